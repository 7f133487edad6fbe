/*
 * Catches uncaught exceptions for the whole app. init stores the context and the previous default
 * handler, then installs this singleton through ThreadInstrumentation. On a crash, a separate
 * Looper thread shows a toast with the exception message, and the handler waits three seconds
 * before killing the process. collectDeviceInfo and saveCrashInfoToFile fill one shared Properties
 * object with device, package and stack-trace details, which is written to a private .cr file.
 * cleanOldCrashFiles deletes those files. init must run before a crash or a cleanup, because both
 * rely on the stored context.
 */
package com.elmelor.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.apmplus.agent.android.instrumentation.ThreadInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    public static final boolean DEBUG = true;
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static CrashHandler instance;
    private static final String VERSION_NAME_KEY = "versionName";
    private static final String VERSION_CODE_KEY = "versionCode";
    private static final String STACK_TRACE_KEY = "STACK_TRACE";

    private static final String CRASH_FILE_SUFFIX = ".cr";
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Shared by collectDeviceInfo and saveCrashInfoToFile. Entries build up across calls and are
     * all written together by store.
     */
    private Properties crashInfo = new Properties();

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Keeps the previous default handler as a fallback, then installs this instance as the
     * process-wide default through ThreadInstrumentation.
     */
    public void init(Context ctx) {
        this.context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        ThreadInstrumentation.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // showErrorToast returns true for every input, so the else branch runs. The 3000 ms sleep
        // gives the toast thread time to show its message before the process is killed and exits
        // with status 10.
        if (!showErrorToast(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "Error : ", e);
            }
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * A new thread is used because Toast needs a thread with a Looper. Looper.prepare and
     * Looper.loop give it one, and loop blocks that thread until the process dies. A null ex shows
     * no toast but still returns true.
     */
    private boolean showErrorToast(Throwable ex) {
        if (ex != null) {
            final String localizedMessage = ex.getLocalizedMessage();
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(context, "程序出错啦:" + localizedMessage, Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
        }
        return true;
    }

    /**
     * Adds versionName (or "not set" when it is null) and versionCode. It then adds every static
     * field of Build, read through reflection and stored under the field's own name. A failure on
     * one field is logged and the remaining fields are still read.
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                crashInfo.put(VERSION_NAME_KEY, pi.versionName == null ? "not set" : pi.versionName);
                crashInfo.put(VERSION_CODE_KEY, pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error while collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                crashInfo.put(field.getName(), field.get(null));
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "Error while collect crash info", e);
            }
        }
    }

    /**
     * Prints ex and then each cause down the chain into one string, stored under STACK_TRACE. It
     * then writes all of crashInfo to a private file named like crash-12345.cr. Returns that file
     * name, or null if writing fails.
     */
    private String saveCrashInfoToFile(Throwable ex) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = info.toString();
        printWriter.close();
        crashInfo.put(STACK_TRACE_KEY, result);
        try {
            long timestamp = System.currentTimeMillis();
            String fileName = "crash" + "-" + timestamp + CRASH_FILE_SUFFIX;
            FileOutputStream trace = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            crashInfo.store(trace, "");
            trace.flush();
            trace.close();
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing report file...", e);
        }
        return null;
    }

    /**
     * Deletes every .cr file in the files directory, not only old ones. It visits them in name
     * order and calls onCrashFileRemoved on each one just before deleting it.
     */
    private void removeOldCrashFiles(Context ctx) {
        String[] crFiles = listCrashFiles(ctx);
        if (crFiles != null && crFiles.length > 0) {
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(crFiles));

            for (String fileName : sortedFiles) {
                File crashFile = new File(ctx.getFilesDir(), fileName);
                onCrashFileRemoved(crashFile);
                crashFile.delete();
            }
        }
    }

    /**
     * Returns the names that end in .cr. File.list gives null when the directory cannot be read,
     * and removeOldCrashFiles checks for that.
     */
    private String[] listCrashFiles(Context ctx) {
        File dir = ctx.getFilesDir();
        String[] crFiles = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(CRASH_FILE_SUFFIX);
            }
        });
        return crFiles;
    }

    private void onCrashFileRemoved(File file) {

    }


    /**
     * Uses the context stored by init, so init must be called first.
     */
    public void cleanOldCrashFiles() {
        removeOldCrashFiles(context);
    }
}
