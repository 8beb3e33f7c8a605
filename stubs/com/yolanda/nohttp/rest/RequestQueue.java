// NoHttp 的替身：在后台线程用 HttpURLConnection 发送请求，IO 异常时重试，在主线程回调结果。
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestQueue {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts a new thread for each request in this stub, where NoHttp dispatches requests from a
     * fixed set of queue threads.
     */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        new Thread(() -> {
            mainHandler.post(() -> listener.onStart(what));
            Response<T> response = send(request, request.retryCount);
            mainHandler.post(() -> {
                if (response.getException() == null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        }).start();
    }

    private static <T> Response<T> send(Request<T> request, int retryCount) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.requestMethod.name());
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while (in != null && (len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            connection.disconnect();
            return new Response<>(new Headers(code), (T) out.toString("utf-8"), null);
        } catch (IOException e) {
            return retryCount > 0 ? send(request, retryCount - 1) : new Response<T>(null, null, e);
        }
    }
}
