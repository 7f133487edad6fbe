package com.galsanex.gfd.network.volley.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.galsanex.gfd.network.volley.NetworkResponse;
import com.galsanex.gfd.network.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 请求队列：交给 OkHttp 执行，结果在主线程回调
 */
public class VolleyUtil {
    private static OkHttpClient client;
    private static Handler mainHandler;

    public static void init(Context context) {
        client = new OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void addRequest(final UTF8StringRequest request) {
        Map<String, String> params = request.getParams();
        Request.Builder builder = new Request.Builder();
        if (request.getMethod() == UTF8StringRequest.Method.POST) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(request.getUrl()).post(form.build());
        } else {
            Uri.Builder uri = Uri.parse(request.getUrl()).buildUpon();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        uri.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(uri.build().toString());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                deliverError(request, new VolleyError(new NetworkResponse(0, null), e));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                byte[] body;
                try {
                    body = response.body().bytes();
                } catch (IOException e) {
                    deliverError(request, new VolleyError(new NetworkResponse(0, null), e));
                    return;
                }
                if (response.isSuccessful()) {
                    final String result = new String(body, StandardCharsets.UTF_8);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RespListener listener = request.getListener();
                            if (listener != null && listener.onRespSuccess != null) {
                                listener.onRespSuccess.dismiss();
                                listener.onRespSuccess.onSuccess(result, result);
                            }
                        }
                    });
                } else {
                    deliverError(request, new VolleyError(new NetworkResponse(response.code(), body), null));
                }
            }
        });
    }

    private static void deliverError(final UTF8StringRequest request, final VolleyError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RespListener listener = request.getListener();
                if (listener == null) {
                    return;
                }
                if (listener.onRespSuccess != null) {
                    listener.onRespSuccess.dismiss();
                }
                if (listener.onRespError != null) {
                    listener.onRespError.onError(error.networkResponse.statusCode, error, request.getUrl());
                }
            }
        });
    }

    /**
     * 加载网络图片，加载中显示 defaultRes，失败显示 errorRes
     */
    public static void getImage(String url, ImageView imageView, int defaultRes, int errorRes) {
        if (!ImageLoader.getInstance().isInited()) {
            imageView.setImageResource(defaultRes);
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(errorRes)
                .showImageOnFail(errorRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
