/*
 * Turns captured HTTP transactions and WebView JSON payloads into AppMonitor stat commits, and
 * sends two fixed UT custom hits. registerMeasures declares the dimension names for the
 * apm_network and apm_webview points, and later commits use those same point names and dimension
 * keys. reportTransaction uses ErrorUtils.isHttpError to send each transaction to the failure path
 * or the success path. Each path parses the URL, drops excluded hosts, flattens headers to JSON
 * with headersToJson and commits one record. reportWebview parses a JSON object into dimensions,
 * tags slow loads against a threshold and commits under the point named by the payload's type
 * field.
 */
package com.alibaba.apmplus.agent.android.report;

import android.text.TextUtils;

import com.alibaba.apmplus.agent.android.Agent;
import com.alibaba.apmplus.agent.android.RunMode;
import com.alibaba.apmplus.agent.android.instrumentation.net.TransactionData;
import com.alibaba.apmplus.agent.android.logging.Logger;
import com.alibaba.apmplus.agent.android.logging.LoggerFactory;
import com.alibaba.apmplus.agent.android.util.ErrorUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Report for network. Network use alarm
 */
public class NetworkReporter {
    private static final Logger logger = LoggerFactory.getLogger();

    /**
     * Lookup is an exact match on the key against URL.getHost(), so a subdomain of a listed host,
     * or a host written in a different case, is still reported.
     */
    private static final Map<String, String> excludedHosts = new HashMap<String, String>() {
        {
            put("collector.example", "collector.example");
            put("collector-alt.example", "collector.example");
            put("monitor.example", "monitor.example");
            put("portal.example", "portal.example");
        }
    };

    /**
     * Registers the network and webview monitor points
     */
    public static void registerMeasures() {
        // This one empty MeasureSet is shared by all four registrations, so every value is carried
        // as a string dimension and the commits below pass an empty MeasureValueSet.
        MeasureSet measures = MeasureSet.create();

        // measure for net network
        DimensionSet net_success = DimensionSet.create();
        // These names must match the keys reportHttpSuccess sets on its DimensionValueSet; a key
        // set there but not registered here would not belong to the point.
        net_success.addDimension("data_version");
        net_success.addDimension("sent_bytes");
        net_success.addDimension("received_bytes");
        net_success.addDimension("local_timestamp");
        net_success.addDimension("total_time");
        net_success.addDimension("sdk_version");
        net_success.addDimension("protocol");
        net_success.addDimension("url");
        net_success.addDimension("http_method");
        net_success.addDimension("http_req_header");
        net_success.addDimension("http_status_code");
        net_success.addDimension("http_resp_header");
        net_success.addDimension("network_error_code");
        net_success.addDimension("network_error_desc");

        // Same names as the success set plus http_resp_body, which only reportHttpError fills in.
        DimensionSet net_failure = DimensionSet.create();
        net_failure.addDimension("data_version");
        net_failure.addDimension("sent_bytes");
        net_failure.addDimension("received_bytes");
        net_failure.addDimension("local_timestamp");
        net_failure.addDimension("total_time");
        net_failure.addDimension("sdk_version");
        net_failure.addDimension("protocol");
        net_failure.addDimension("url");
        net_failure.addDimension("http_method");
        net_failure.addDimension("http_req_header");
        net_failure.addDimension("http_status_code");
        net_failure.addDimension("http_resp_header");
        net_failure.addDimension("http_resp_body");
        net_failure.addDimension("network_error_code");
        net_failure.addDimension("network_error_desc");

        // measure for webview
        DimensionSet webView_performance = DimensionSet.create();
        // reportWebview copies the payload's keys straight into the dimensions, so the JavaScript
        // side has to use these names; is_slow is the one key added on the Java side, and
        // sdk_version always overrides the payload.
        webView_performance.addDimension("sdk_version");
        webView_performance.addDimension("page_url");
        webView_performance.addDimension("dom_complete_time");
        webView_performance.addDimension("load_time");
        webView_performance.addDimension("white_screen_time");
        webView_performance.addDimension("bytes");
        webView_performance.addDimension("unload_time");
        webView_performance.addDimension("redirect_time");
        webView_performance.addDimension("cache_time");
        webView_performance.addDimension("dns_time");
        webView_performance.addDimension("tcp_time");
        webView_performance.addDimension("request_time");
        webView_performance.addDimension("response_time");
        webView_performance.addDimension("dom_time");
        webView_performance.addDimension("load_event_time");
        webView_performance.addDimension("is_slow");
        webView_performance.addDimension("local_timestamp");
        webView_performance.addDimension("web_activities");

        // Filled the same way, from the payload map; a payload with no type, or an empty type,
        // lands on this jsError point.
        DimensionSet webView_jsError = DimensionSet.create();
        webView_jsError.addDimension("sdk_version");
        webView_jsError.addDimension("page_url");
        webView_jsError.addDimension("js_url");
        webView_jsError.addDimension("lineno");
        webView_jsError.addDimension("colno");
        webView_jsError.addDimension("error_type");
        webView_jsError.addDimension("error_message");
        webView_jsError.addDimension("error_time");
        webView_jsError.addDimension("stack");
        webView_jsError.addDimension("characteristic");

        // net
        AppMonitor.register("apm_network", "success", measures, net_success, false);
        // The point names "success" and "failure" are repeated as string literals in the two
        // commit calls, so a rename has to change both places.
        AppMonitor.register("apm_network", "failure", measures, net_failure, false);

        // webview
        AppMonitor.register("apm_webview", "performance", measures, webView_performance, false);
        // reportWebview commits to whichever point the payload's type names, so only "performance"
        // and "jsError" match a registration here.
        AppMonitor.register("apm_webview", "jsError", measures, webView_jsError, false);
    }

    /**
     * Report a transaction as an http error or a normal transaction
     */
    public static void reportTransaction(final TransactionData txData) {
        // A null transaction is ignored quietly, and nothing is logged or committed.
        if (null == txData) {
            return;
        }

        // Classification depends only on the status code and error code, and any transaction that
        // ErrorUtils does not flag goes to the success point.
        if (ErrorUtils.isHttpError(txData.getStatusCode(), txData.getErrorCode())) {
            reportHttpError(txData);
        } else {
            reportHttpSuccess(txData);
        }
    }

    /**
     * Add report http error entry
     */
    private static void reportHttpError(final TransactionData txData) {
        if (null == txData) {
            return;
        }
        // The body strings are read before the try so that the finally block can hand them to
        // releaseBodies on every exit, including the excluded-host return and exceptions.
        String requestBodyTmpFile = txData.getRequestBody();
        String responseBodyTmpFile = txData.getResponseBody();

        try {
            String urlStr = txData.getUrl();
            // A null or malformed URL throws here and is caught below, so such a transaction is
            // logged and never committed.
            URL url = new URL(urlStr);
            String host = url.getHost();

            // 处理不需要采集网络数据的host
            if (isExcludedHost(host)) {
                // An excluded host is only logged; the return still runs the finally block.
                logger.debug(
                        "addHttpError host[" + host + "]--->excluded" + " [url:" + txData.getUrl() + "][httpMethod:"
                                + txData.getHttpMethod() + "][statusCode:" + txData.getStatusCode() + "][header:"
                                + txData.getRequestHeader() + "]");
                return;
            }
            logger.debug(
                    "addHttpError-->[url:" + txData.getUrl() + "][httpMethod:" + txData.getHttpMethod() + "][statusCode:"
                            + txData.getStatusCode() + "][header:" + txData.getResponseHeader() + "]");

            // long txData size
            long sendSize = txData.getBytesSent();
            long receiveSize = txData.getBytesReceived();
            // This path takes getTimestamp(), while the success path takes getStartTime() for the
            // same local_timestamp dimension.
            long timeStamp = txData.getTimestamp();
            long latency = txData.getTotalTime();

            // general information
            String versionName = Agent.getVersion();
            String protocol = url.getProtocol();
            String method = txData.getHttpMethod();
            int statusCode = txData.getStatusCode();
            txData.getErrorCode();
            Throwable e = txData.getThrowable();
            // When no Throwable was captured, both error fields carry this placeholder text rather
            // than being left out.
            String errorCode = "UnknowException";
            String errorMessage = "UnknowException";
            if (e != null) {
                // The code is the fully qualified class name, for example
                // java.net.SocketTimeoutException, and the description comes from ErrorUtils.
                errorCode = e.getClass().getName();
                errorMessage = ErrorUtils.describeThrowable(e);
            }

            // measure
            MeasureValueSet measures = MeasureValueSet.create();

            // dimension
            DimensionValueSet dimens = DimensionValueSet.create().setValue("data_version", "1")
                                                            .setValue("sent_bytes", "" + sendSize)
                                                            .setValue("received_bytes", "" + receiveSize)
                                                            .setValue("local_timestamp", "" + timeStamp / 1000) // convert to seconds unit
                                                            .setValue("total_time", "" + latency)
                                                            .setValue("sdk_version", versionName)
                                                            .setValue("protocol", protocol)
                                                            .setValue("url", urlStr)
                                                            .setValue("http_method", method)
                                                            .setValue("network_error_code", "" + errorCode)
                                                            .setValue("network_error_desc", errorMessage);

            // The status is only set above 100, so a transaction with no response status (0 or
            // negative) has no http_status_code dimension; for example 503 becomes "503", and 100
            // itself is skipped.
            if (statusCode > 100) {
                dimens.setValue("http_status_code", "" + statusCode);
            }

            // header
            String requestHeader = headersToJson("request", txData.getRequestHeader());
            // headersToJson returns "{}" for a null or empty header map, and "{}" passes this
            // check, so the dimension is then set to "{}".
            if (null != requestHeader && !"".equals(requestHeader)) {
                dimens.setValue("http_req_header", requestHeader);
            }

            String responseHeader = headersToJson("response", txData.getResponseHeader());
            if (null != responseHeader && !"".equals(responseHeader)) {
                dimens.setValue("http_resp_header", responseHeader);
            }

            // http response body
            if (responseBodyTmpFile != null && !"".equals(responseBodyTmpFile)) {
                // The value is whatever getResponseBody() returned, stored as is; null or empty
                // skips the dimension. The commit that follows sends the record to
                // apm_network/failure.
                dimens.setValue("http_resp_body", responseBodyTmpFile);
            }

            // real alarm
            AppMonitor.Stat.commit("apm_network", "failure", dimens, measures);

            // The debug map is filled after the commit and has no effect on what was sent.
            // LinkedHashMap keeps the insertion order, and the status code goes in
            // unconditionally, unlike the dimension above.
            if (Agent.getRunMode() == RunMode.DEBUG) {
                /*
                 * debug mode: assemble the full record
                 */
                Map<String, String> map = new LinkedHashMap<String, String>();
                map.put("data_version", "1");
                map.put("sent_bytes", "" + sendSize);
                map.put("received_bytes", "" + receiveSize);
                map.put("local_timestamp", "" + timeStamp / 1000);
                map.put("total_time", "" + latency);
                map.put("sdk_version", versionName);
                map.put("protocol", protocol);
                map.put("url", urlStr);
                map.put("http_method", method);
                map.put("http_req_header", requestHeader);
                map.put("http_status_code", "" + statusCode);
                map.put("http_resp_header", responseHeader);
                map.put("network_error_code", "" + errorCode);
                map.put("network_error_desc", errorMessage);

                // The request body is included only for POST or PUT, while the response body is
                // included for any method.
                addRequestBody(method, txData.getRequestBodyFile(), map);
                addResponseBody(txData.getResponseBodyFile(), map);
                addContext(txData.getContext(), statusCode, map);
            }
        } catch (Throwable e) {
            // Catching Throwable means no failure in parsing, serializing or committing ever
            // reaches the instrumented network call that reported the transaction.
            logger.error("addHttpError", e);
        } finally {
            // This runs on the normal path, on the excluded-host return and after a caught error
            // alike.
            releaseBodies(requestBodyTmpFile, responseBodyTmpFile);
        }
    }

    /**
     * Add report http normal transaction
     */
    private static void reportHttpSuccess(final TransactionData txData) {
        if (null == txData) {
            return;
        }

        // Read before the try for the same reason as in reportHttpError, so that the finally block
        // always sees them.
        String requestBodyTmpFile = txData.getRequestBody();
        String responseBodyTmpFile = txData.getResponseBody();

        try {
            // A malformed or null URL throws and is caught below, so nothing is committed for that
            // transaction.
            URL url = new URL(txData.getUrl());
            String host = url.getHost();

            // 处理不需要采集网络数据的host
            if (isExcludedHost(host)) {
                logger.debug("addHttpTransaction host[" + host + "]--->excluded" + " " + "[" + txData.toString() + "]");
                return;
            }
            logger.debug("addHttpTransaction---------->[" + txData.toString() + "]");

            // long txData size
            long sendSize = txData.getBytesSent();
            long receiveSize = txData.getBytesReceived();
            // Milliseconds are divided by 1000 in the dimension with integer division, which
            // truncates; for example 12345 ms becomes "12".
            long timeStamp = txData.getStartTime();
            long latency = txData.getTotalTime();

            // general information
            String versionName = Agent.getVersion();
            String protocol = url.getProtocol();
            String urlStr = txData.getUrl();
            String method = txData.getHttpMethod();
            int statusCode = txData.getStatusCode();

            // header
            String requestHeader = headersToJson("request", txData.getRequestHeader());
            // Both header dimensions are always set on this path, and each is at least "{}".
            String responseHeader = headersToJson("response", txData.getResponseHeader());

            // measure
            MeasureValueSet measures = MeasureValueSet.create();

            // dimension
            DimensionValueSet dimens = DimensionValueSet.create().setValue("data_version", "1")
                                                            .setValue("sent_bytes", "" + sendSize)
                                                            .setValue("received_bytes", "" + receiveSize)
                                                            .setValue("local_timestamp", "" + timeStamp / 1000) // convert to seconds unit
                                                            .setValue("total_time", "" + latency)
                                                            .setValue("sdk_version", versionName)
                                                            .setValue("protocol", protocol)
                                                            .setValue("url", urlStr)
                                                            .setValue("http_method", method)
                                                            .setValue("http_req_header", requestHeader)
                                                            .setValue("http_resp_header", responseHeader);

            // Same rule as on the failure path: a status of 100 or less is left out. This path
            // sets no error code, error description or response body dimensions.
            if (statusCode > 100) {
                dimens.setValue("http_status_code", "" + statusCode);
            }

            // Commits to apm_network/success, whose registered set has no http_resp_body
            // dimension.
            AppMonitor.Stat.commit("apm_network", "success", dimens, measures);

            // Debug-only ordered copy of the record, built after the commit and leaving the sent
            // data unchanged.
            if (Agent.getRunMode() == RunMode.DEBUG) {
                /*
                 * debug mode: assemble the full record
                 */
                Map<String, String> map = new LinkedHashMap<String, String>();
                map.put("data_version", "data_version");
                map.put("sent_bytes", "" + sendSize);
                map.put("received_bytes", "" + receiveSize);
                map.put("local_timestamp", "" + timeStamp / 1000);
                map.put("total_time", "" + latency);
                map.put("sdk_version", versionName);
                map.put("protocol", protocol);
                map.put("url", urlStr);
                map.put("http_method", method);
                map.put("http_req_header", requestHeader);
                map.put("http_status_code", "" + statusCode);
                map.put("http_resp_header", responseHeader);

                addRequestBody(method, txData.getRequestBodyFile(), map);
                addResponseBody(txData.getResponseBodyFile(), map);
                addContext(txData.getContext(), statusCode, map);
            }
        } catch (Throwable e) {
            logger.error("addHttpTransaction", e);
        } finally {
            releaseBodies(requestBodyTmpFile, responseBodyTmpFile);
        }
    }

    /**
     * Only use POST or PUT information
     */
    private static void addRequestBody(String httpMethod, String requestBodyTmpFile, Map<String, String> map) {
        // The method is compared in upper case, so "post" qualifies. A null method throws here;
        // that lands in the caller's catch after the stat has already been committed.
        if (!("POST".equals(httpMethod.toUpperCase()) || "PUT".equals(httpMethod.toUpperCase()))) {
            return;
        }

        // Null and empty strings are both treated as no body.
        if (requestBodyTmpFile != null && !"".equals(requestBodyTmpFile)) {
            map.put("http_req_body", requestBodyTmpFile);
        }
    }

    private static void addResponseBody(String responseBodyTmpFile, Map<String, String> map) {
        // Unlike the request body, this is added for every HTTP method.
        if (responseBodyTmpFile != null && !"".equals(responseBodyTmpFile)) {
            map.put("http_resp_body", responseBodyTmpFile);
        }
    }

    private static void addContext(String context, int statusCode, Map<String, String> map) {
    }

    /**
     * Flattens multi-valued headers into one JSON object of strings; tag is used only in the debug
     * log line. For example {"Accept": ["a", "b"], "X": []} becomes {"Accept":"a;b","X":""}.
     */
    private static String headersToJson(String tag, Map<String, List<String>> headers) {

        Map<String, String> headerMap = new HashMap<String, String>();
        String key;
        List<String> value;

        if (headers != null && headers.size() > 0) {
            Set<Map.Entry<String, List<String>>> entrys = headers.entrySet();

            for (Map.Entry<String, List<String>> entry : entrys) {
                // Null entries, null value lists and null or empty keys are skipped, so one bad
                // header does not drop the others.
                if (null == entry) {
                    continue;
                }

                key = entry.getKey();
                value = entry.getValue();
                if (null == value) {
                    continue;
                }

                StringBuffer valuesb = new StringBuffer();
                int sz = value.size();
                for (int i = 0; i < sz; i++) {
                    valuesb.append(value.get(i));
                    // The separator goes only between values, so a single value has no trailing
                    // ";".
                    if (i < (sz - 1))
                        valuesb.append(";");
                }

                // The key check comes after the value is joined, so a header with a null or empty
                // key is built and then discarded.
                if (null != key && !"".equals(key)) {
                    headerMap.put(key, valuesb.toString());
                    logger.debug(tag + " header[" + entry.getKey() + "][" + valuesb.toString() + "]");
                }
            }
        }

        // Never returns null: with no usable headers, the result is the empty JSON object "{}".
        return JSON.toJSONString(headerMap);
    }

    /**
     * Check host is need skip
     */
    private static boolean isExcludedHost(String host) {
        // A null host is allowed, because HashMap accepts a null lookup key, and it returns false.
        return excludedHosts.containsKey(host);
    }

    /**
     * Hook for releasing the captured bodies; does nothing
     */
    private static void releaseBodies(String requestBodyTmpFile, String responseBodyTmpFile) {
    }

    /**
     * Send the crash custom hit
     */
    public static void sendCrashHit() {
        // Both custom hits use the same event and tracker ids and differ only in the model and
        // sub_model properties; version carries the agent version.
        UTHitBuilders.UTHitBuilder customBuilder = new UTHitBuilders.UTCustomHitBuilder("80001");
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", "apm");
        map.put("sub_model", "crash");
        map.put("version", Agent.getVersion());
        customBuilder.setProperties(map);
        UTAnalytics.getInstance().getTracker("10").send(customBuilder.build());
    }

    /**
     * Send the network authorization custom hit
     */
    public static void sendAuthHit() {
        // Same event and tracker as sendCrashHit, tagged auth/network instead of apm/crash.
        UTHitBuilders.UTHitBuilder customBuilder = new UTHitBuilders.UTCustomHitBuilder("80001");
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", "auth");
        map.put("sub_model", "network");
        map.put("version", Agent.getVersion());
        customBuilder.setProperties(map);
        UTAnalytics.getInstance().getTracker("10").send(customBuilder.build());
    }

    /**
     * add webview performance
     */
    public static final void reportWebview(String json) {
        // Any parse or commit failure is logged and swallowed, so a bad payload never reaches the
        // caller.
        try {
            // Null or empty input commits nothing.
            if (!TextUtils.isEmpty(json)) {
                MeasureValueSet measures = MeasureValueSet.create();
                DimensionValueSet dimens = DimensionValueSet.create();
                Map<String, String> jsonMap = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
                });
                // is_slow is added only when load_time is present and non-empty. When a page is
                // not slow, web_activities is removed, so only slow pages keep that detail. For
                // example, "4200" with the default threshold gives is_slow "true" and keeps
                // web_activities.
                if (jsonMap.containsKey("load_time")) {
                    String loadTime = jsonMap.get("load_time");
                    if (!TextUtils.isEmpty(loadTime)) {
                        if (isSlowLoad(loadTime)) {
                            jsonMap.put("is_slow", "true");
                        } else {
                            jsonMap.put("is_slow", "false");
                            jsonMap.remove("web_activities");
                        }
                    }
                }

                // The payload's type chooses the AppMonitor point. It falls back to jsError when
                // missing or empty, and it is removed so that it does not become a dimension.
                String type = "jsError";

                if (jsonMap.containsKey("type")) {
                    type = jsonMap.get("type");
                    if (TextUtils.isEmpty(type)) {
                        type = "jsError";
                    }
                    jsonMap.remove("type");
                }

                logger.info("jsonMap[" + jsonMap + "]");

                // Every remaining payload key becomes a dimension. sdk_version is set after
                // setMap, so the agent version replaces any value the payload sent.
                dimens.setMap(jsonMap);
                dimens.setValue("sdk_version", Agent.getVersion());

                AppMonitor.Stat.commit("apm_webview", type, dimens, measures);
            }
        } catch (Throwable e) {
            logger.error("addWebview", e);
        }
    }

    private static final boolean isSlowLoad(String loadTime) {
        // The default is 3000, and the system property webview_load_threshold can override it. A
        // non-numeric property throws before the assignment, so the default stays.
        int threshold_int = 3000;
        try {
            String threshold = System.getProperty("webview_load_threshold", "3000");
            threshold_int = Integer.parseInt(threshold);
        } catch (Exception e) {
        }
        // A load time that is not a plain integer, such as "1234.5", parses to nothing and counts
        // as 0, so it is not slow while the threshold is positive.
        int spend_time = 0;
        try {
            spend_time = Integer.parseInt(loadTime);
        } catch (Exception e) {
        }
        // The comparison is inclusive: with the default threshold, a load time of exactly "3000"
        // counts as slow.
        if (spend_time >= threshold_int) {
            return true;
        }
        return false;
    }
}
