// Stand-in for xUtils' HttpUtils: real HTTP handed on to Apache HttpClient (synchronous sends and file downloads).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final int DEFAULT_TIMEOUT = 15000;

    private int connectTimeout = DEFAULT_TIMEOUT;
    private int soTimeout = DEFAULT_TIMEOUT;
    private int retryCount = 3;
    private String responseTextCharset = "UTF-8";
    private long currentHttpCacheExpiry;
    private long defaultHttpCacheExpiry;
    private int threadPoolSize = 3;
    private ExecutorService executor;

    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public HttpUtils configResponseTextCharset(String charset) {
        if (charset != null && charset.length() > 0) {
            responseTextCharset = charset;
        }
        return this;
    }

    /** Replies are never cached here; the expiry is kept for callers that read it back. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        currentHttpCacheExpiry = expiry;
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        defaultHttpCacheExpiry = expiry;
        return this;
    }

    /** Number of threads that run downloads. */
    public synchronized HttpUtils configRequestThreadPoolSize(int size) {
        threadPoolSize = Math.max(size, 1);
        executor = null;
        return this;
    }

    private CloseableHttpClient newClient() {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(connectTimeout)
                .setConnectionRequestTimeout(connectTimeout)
                .setSocketTimeout(soTimeout)
                .build();
        // Plain sockets registered by hand: the SSL factory reads a field that Android's own org.apache.http lacks
        return HttpClientBuilder.create()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .build()))
                .setDefaultRequestConfig(config)
                .setRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false))
                .build();
    }

    /** Sends the request on the calling thread; a transport failure or a status outside 2xx is an HttpException. */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        CloseableHttpClient client = newClient();
        try {
            HttpPost post = new HttpPost(url);
            HttpEntity entity = params == null ? null : params.getEntity();
            if (entity != null) {
                post.setEntity(entity);
            }
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            if (status < 200 || status >= 300) {
                client.close();
                throw new HttpException(response.getStatusLine().getReasonPhrase());
            }
            return new ResponseStream(client, response, responseTextCharset);
        } catch (IOException e) {
            closeQuietly(client);
            throw new HttpException(e);
        } catch (IllegalArgumentException e) {
            closeQuietly(client);
            throw new HttpException(e);
        }
    }

    /**
     * Downloads url into target on a pool thread, resuming from the end of an existing file when autoResume
     * and the server answers the range. Callbacks run on the main thread.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        final Handler main = new Handler(Looper.getMainLooper());
        executor().execute(new Runnable() {
            @Override
            public void run() {
                CloseableHttpClient client = newClient();
                try {
                    File file = new File(target);
                    long existing = autoResume && file.exists() ? file.length() : 0;
                    HttpRequestBase get = new HttpGet(url);
                    if (existing > 0) {
                        get.addHeader("Range", "bytes=" + existing + "-");
                    }
                    HttpResponse response = client.execute(get);
                    int status = response.getStatusLine().getStatusCode();
                    if (status == 416 && existing > 0) {
                        deliverSuccess(main, callback, handler, file);
                        return;
                    }
                    if (status < 200 || status >= 300) {
                        throw new HttpException(response.getStatusLine().getReasonPhrase());
                    }
                    boolean append = status == 206;
                    long current = append ? existing : 0;
                    HttpEntity entity = response.getEntity();
                    final long total = entity.getContentLength() < 0 ? -1 : entity.getContentLength() + current;
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    InputStream in = entity.getContent();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while (!handler.isCancelled() && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long done = current;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onLoading(total, done, false);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (!handler.isCancelled()) {
                        deliverSuccess(main, callback, handler, file);
                    }
                } catch (final HttpException e) {
                    deliverFailure(main, callback, handler, e);
                } catch (final IOException e) {
                    deliverFailure(main, callback, handler, new HttpException(e));
                } finally {
                    closeQuietly(client);
                }
            }
        });
        return handler;
    }

    private static void deliverSuccess(Handler main, final RequestCallBack<File> callback,
                                       final HttpHandler<File> handler, final File file) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callback.onSuccess(new ResponseInfo<File>(file));
                }
            }
        });
    }

    private static void deliverFailure(Handler main, final RequestCallBack<File> callback,
                                       final HttpHandler<File> handler, final HttpException e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callback.onFailure(e, e.getMessage());
                }
            }
        });
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
        return executor;
    }

    private static void closeQuietly(CloseableHttpClient client) {
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }
}
