/*
 * Keeps one process-wide disk cache of strings in a DiskLruCache of up to 100 MB with one value
 * per entry. The cache lives in the external cache directory when storage is mounted and write
 * permission is granted, otherwise in the internal one, and keys are replaced by their MD5 hex
 * digest first. All cache access holds the lock object; initializing starts true and is cleared by
 * initDiskCache, while getString and remove wait on the lock until it is false. Writes are queued
 * to ThreadPool and run later, reads run on the caller's thread, and getObject and getList parse
 * the stored text as JSON through UtilJson.
 */
package com.elmelor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {
    /**
     * 缓存目录
     */
    private File cacheDir;
    private static final String logTag = "CacheUtils";
    private static CacheManager instance;
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, the size limit passed to DiskLruCache.
     */
    private static final int maxCacheSize = 1024 * 1024 * 100;
    private final Object lock = new Object();
    private DiskLruCache diskCache;
    private static final String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final int permissionGranted = PackageManager.PERMISSION_GRANTED;
    /**
     * Starts true so that readers block until the constructor's initDiskCache has finished;
     * clearCache sets it again while it rebuilds the cache.
     */
    private boolean initializing = true;

    private CacheManager() {
        // The directory must be resolved before initDiskCache, which opens the cache inside it.
        cacheDir = getCacheDir();
        initDiskCache();
    }

    public static CacheManager getInstance() {
        // The first call builds the instance, which at once resolves the directory and opens the
        // disk cache.
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 生成用于缓存的key
     */
    public String hashKey(String key) {
        // MD5 gives 16 bytes, which become 32 lowercase hex characters, a form DiskLruCache
        // accepts as a key; the fallback uses hashCode, which may be negative, such as "-12345".
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The 0xFF mask maps a signed byte to 0-255: byte 0x0A becomes "a", padded to "0a",
            // and -1 becomes "ff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public File getCacheDir() {
        File cacheDir = null;
        Context context = DkHelperAppaction.getInstance();
        // The external directory is used only when storage is mounted and permission is granted;
        // if either check fails, or getExternalCacheDir returns null, the internal directory is
        // used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasStoragePermission(context)) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // If both lookups fail, null is still returned and only a debug log records it.
        if (cacheDir == null) {
            UtilLog.logDebug(logTag, "Can't define system cache directory! " +
                    "The app should be re-installed.");
        }
        return cacheDir;
    }

    private boolean hasStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(storagePermission);
        return perm == permissionGranted;
    }

    public void initDiskCache() {
        synchronized (lock) {
            // A cache that is open is kept as it is. The app version code is passed as the cache
            // version, and DiskLruCache discards stored entries whose version differs, so a new
            // version code starts with an empty cache. The value count is 1, so every entry uses
            // index 0.
            if (diskCache == null || diskCache.isClosed()) {
                try {
                    diskCache = DiskLruCache.open(cacheDir, UtilApp.getVersionCode(DkHelperAppaction.getInstance()),
                            1, maxCacheSize);
                    UtilLog.logDebug(logTag, "Disk cache initialized");
                } catch (IOException e) {
                    UtilLog.logInfo(logTag, "initDiskCache - " + e);
                }
            }
            // The flag is cleared and waiters are woken even when open failed, so they go on with
            // diskCache null and get null instead of waiting for ever.
            initializing = false;
            lock.notifyAll();
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        synchronized (lock) {
            if (diskCache != null && !diskCache.isClosed()) {
                // Monitors are reentrant, so initDiskCache can take the same lock inside this
                // block; it opens a fresh, empty cache and clears the flag again. When the cache
                // is null or closed, this method does nothing, and it does not reopen it.
                initializing = true;
                try {
                    diskCache.delete();
                    UtilLog.logDebug(logTag, "Disk cache cleared");
                } catch (IOException e) {
                    UtilLog.logInfo(logTag, "clearCache - " + e);
                }
                diskCache = null;
                initDiskCache();
            }
        }
    }

    public void flush() {
        synchronized (lock) {
            if (diskCache != null) {
                try {
                    diskCache.flush();
                    UtilLog.logDebug(logTag, "Disk cache flushed");
                } catch (IOException e) {
                    UtilLog.logInfo(logTag, "flush - " + e);
                }
            }
        }
    }

    public void close() {
        synchronized (lock) {
            if (diskCache != null) {
                try {
                    if (!diskCache.isClosed()) {
                        diskCache.close();
                        // The field is set to null only after a successful close; after that
                        // getString returns null until initDiskCache runs again.
                        diskCache = null;
                        UtilLog.logDebug(logTag, "Disk cache closed");
                    }
                } catch (IOException e) {
                    UtilLog.logDebug(logTag, "close - " + e);
                }
            }
        }
    }

    public void putString(final String key, final String value) {
        // The write runs later on the pool, so a getString right after putString may not yet see
        // the value.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (diskCache != null) {
                        String hk = CacheManager.this.hashKey(key);
                        OutputStream out = null;
                        DiskLruCache.Editor editor = null;
                        try {
                            editor = diskCache.edit(hk);
                            // edit returns null while another edit of the same entry is open; the
                            // value is then dropped without a log.
                            if (editor != null) {
                                out = editor.newOutputStream(0);
                                // Stored as UTF-8, while getString decodes with the platform
                                // default charset.
                                out.write(value.getBytes("UTF-8"));
                                // Only commit makes the entry readable; on an exception abort
                                // discards the partial write.
                                editor.commit();
                            }
                        } catch (Exception e) {
                            UtilLog.logInfo(logTag, "addStringDataToCache - " + e);
                            if (editor != null) {
                                try {
                                    editor.abort();
                                } catch (Exception abortError) {
                                    UtilLog.logInfo(logTag, "addStringDataToCache abort - " + abortError);
                                }
                            }
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    UtilLog.logInfo(CacheManager.logTag, e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public String getString(String key) {
        String hashKey = hashKey(key);
        synchronized (lock) {
            // Re-checks the flag after each wake-up; an interrupt is logged and waiting goes on.
            while (initializing) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    UtilLog.logInfo(logTag, e.getLocalizedMessage());
                }
            }
            if (diskCache != null) {
                InputStream inputStream = null;
                try {
                    DiskLruCache.Snapshot snapshot = diskCache.get(hashKey);
                    if (snapshot != null) {
                        UtilLog.logDebug(logTag, "Disk cache hit");
                        inputStream = snapshot.getInputStream(0);
                        if (inputStream != null) {
                            // The buffer is sized by available() and filled by one read, then
                            // decoded with the default charset.
                            byte[] buffer = new byte[inputStream.available()];
                            inputStream.read(buffer);
                            // Returning inside the try still runs the finally block, which closes
                            // the stream.
                            return new String(buffer);
                        }
                    }
                } catch (IOException e) {
                    UtilLog.logInfo(logTag, "getFileDataFromCache - " + e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            UtilLog.logInfo(CacheManager.logTag, e.getLocalizedMessage());
                        }
                    }
                }
            }
        }
        return null;
    }

    public <T> T getObject(String key, Class<T> tClass) {
        String objstr = getString(key);
        // A miss or empty text gives null; a parse failure prints the stack trace and also gives
        // null.
        if (!TextUtils.isEmpty(objstr)) {
            try {
                return UtilJson.fromJson(objstr, tClass);
            } catch (BusinessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public <T> List<T> getList(String key, Class<T> tClass) {
        String listStr = getString(key);
        // On a miss or a parse failure the new empty list is returned.
        List<T> list = new ArrayList<T>();
        if (!TextUtils.isEmpty(listStr)) {
            try {
                return UtilJson.fromJsonList(listStr, tClass);
            } catch (BusinessException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void remove(String key) {
        String hashKey = hashKey(key);
        synchronized (lock) {
            // Waits for initialization in the same way as getString; removing an absent key is not
            // treated as an error.
            while (initializing) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    UtilLog.logInfo(logTag, e.getLocalizedMessage());
                }
            }
            if (diskCache != null) {
                try {
                    diskCache.remove(hashKey);
                } catch (IOException e) {
                    UtilLog.logInfo(logTag, "removeFromCache - " + e);
                }
            }
        }
    }
}
