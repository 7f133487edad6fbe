/*
 * Records page-navigation analytics and click-jump records by handing DataReportTask or UploadTask
 * objects to one shared cached thread pool. Each report method passes the current value of
 * currentPage as the source page, then sets currentPage to the given page, so successive calls
 * form a chain of page-to-page events. reportLoanPage keeps a separate path for the loan page
 * through previousPage. The static page fields are read and written on the callers' threads
 * without locking. Each public method except getCurrentPage returns at once when enabled is false.
 */
package com.elmelor.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DKHelperUpload {

    /**
     * Checked at the start of each reporting method; with true, every call queues its task.
     */
    private static final boolean enabled = true;
    private static final boolean debugMode = false;    // 调试模式

    // 5分钟
    private static final long cacheTimeoutMs = 5 * 60 * 1000;

    /**
     * A cached pool creates threads on demand and reuses idle ones. Queued reports may run at the
     * same time and finish in any order.
     */
    private static final ExecutorService executor =
        Executors.newCachedThreadPool();

    /**
     * The page the next event is reported as coming from. It stays null until the first report.
     */
    private static String currentPage = null;
    /**
     * Set only by reportLoanPage, and used once to restore the page path after a later loan-page
     * call.
     */
    private static String previousPage = null;

    // 将当前的页面设置为参数page的值，且在event中上传前一个的页面名称如currentPage
    // 指定具体的position请换用reportEventWithIndex做上报打点
    @Deprecated
    public static void reportEvent(String page, String event) {
        if (!enabled) {
            return;
        }
        try {
            // currentPage is read before it is updated, so the task gets the previous page as its
            // source and position -1. If execute throws, for example after shutdown, currentPage
            // stays unchanged.
            executor.execute(new DataReportTask(currentPage, page, event, -1, false));
            currentPage = page;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将当前的页面设置为参数page的值，且在event中上传前一个的页面名称如currentPage
    public static void reportEventWithExtra(String page, String event, String extra) {
        if (!enabled) {
            return;
        }
        try {
            // Same as reportEvent, with an extra string passed to the task.
            executor.execute(new DataReportTask(currentPage, page, event, -1, false, extra));
            currentPage = page;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 指定具体的position
     @Deprecated
    public static void reportEventWithIndex(String page, String event, int position) {
        if (!enabled) {
            return;
        }
        try {
            // The caller's position goes to the task in place of -1.
            executor.execute(new DataReportTask(currentPage, page, event, position, false));
            currentPage = page;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 指定具体的position,拓展参数
    public static void reportEventWithIndexExtra(String page, String event, int position, String appendix) {
        if (!enabled) {
            return;
        }
        try {
            executor.execute(new DataReportTask(currentPage, page, event, position, false, appendix));
            currentPage = page;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加上flag
    @Deprecated
    public static void reportEventFlag(String page, String event, boolean flag) {
        if (!enabled) {
            return;
        }
        try {
            // The given flag goes to the task in place of false.
            executor.execute(new DataReportTask(currentPage, page, event, -1, flag));
            currentPage = page;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 加上flag,拓展参数
    public static void reportEventFlagExtra(String page, String event, boolean flag, String appendix) {
        if (!enabled) {
            return;
        }
        try {
            executor.execute(new DataReportTask(currentPage, page, event, -1, flag, appendix));
            currentPage = page;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports an event whose target is always "贷款页", then updates currentPage along one of three
     * paths.
     */
    public static void reportLoanPage(String event, int position) {
        if (!enabled) {
            return;
        }
        try {
            // 修正当新建贷款页路径是xxxxxx-贷款页的时候修改为正确路径
            if (currentPage != null && currentPage.endsWith("-贷款页")) {
                // "-贷款页" is 4 characters, so this removes exactly that suffix. For example,
                // "首页|头部区-贷款页" becomes "首页|头部区" before it is sent as the source.
                currentPage = currentPage.substring(0, currentPage.length() - 4);
            }

            executor.execute(new DataReportTask(currentPage, "贷款页", event, position, false));

            // A source from one of these three home areas becomes "<source>-贷款页" and is saved in
            // previousPage. For example, "首页|专题区" becomes "首页|专题区-贷款页". A later call from another
            // page, such as "X", restores that saved path once and then clears previousPage. With
            // nothing saved, currentPage falls back to "贷款页".
            if (currentPage != null && (currentPage.startsWith("首页|快贷通道-更多")
                    || currentPage.startsWith("首页|头部区")
                            || currentPage.startsWith("首页|专题区"))) {
                currentPage = currentPage + "-" + "贷款页";
                previousPage = currentPage;
            } else {
                if (previousPage != null) {
                    currentPage = previousPage;
                    previousPage = null;
                } else {
                    currentPage = "贷款页";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The caller gives the source page explicitly instead of using currentPage, and currentpage
     * becomes the new current page.
     */
    public static void reportEventFrom(String from, String currentpage, String action, String appendix) {
        if (!enabled) {
            return;
        }
        try {
            executor.execute(new DataReportTask(from, currentpage, action, -1, false, appendix));
            currentPage = currentpage;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues a task built with no arguments. Any exception from execute is ignored without
     * printing.
     */
    public static void reportInit() {
        if (!enabled) {
            return;
        }
        try {
            executor.execute(new DataReportTask());
        } catch (Exception e) {
        }
    }

    /**
     * An instance method that shuts down the static pool. After it, every static method's execute
     * call is rejected and the exception is printed, so currentPage is not advanced.
     */
    public void shutdown() {
        if (!enabled) {
            return;
        }
        executor.shutdown();
    }

    /**
     * 统计点击跳转记录(来源页、点击、目标页、接口、结果码、结果信息)，由 UploadTask 记录并上传
     */
    public static void upload(String sourcePage, String sourceClick, String targetPage, String targetUrl,
                              String resCode, String resMsg) {
        if (!enabled) {
            return;
        }
        try {
            // The record is passed to UploadTask together with -1. Nothing here touches
            // currentPage.
            executor.execute(new UploadTask(sourcePage, sourceClick, targetPage, targetUrl, resCode, resMsg, -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传未上传的跳转记录
     */
    public static void uploadPending() {
        if (!enabled) {
            return;
        }
        try {
            executor.execute(new UploadTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the page set by the last report call that succeeded, or null before any such call.
     */
    public static String getCurrentPage() {
        return currentPage;
    }

}
