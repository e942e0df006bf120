/*
 * Keeps one shared OkHttpClient, built on first use, whose interceptor wraps every response body
 * in a ProgressResponseBody tagged with the request URL. A synchronized map holds one
 * ProgressCallback for each URL string. notifyProgress turns byte counts into a percentage, calls
 * the callback for that URL and removes the callback once the percentage reaches 100. Callers
 * register with addListener using exactly the URL string that the request will have.
 */
package com.sunfusheng.progress;

import android.text.TextUtils;

import http.Interceptor;
import http.OkHttpClient;
import http.Request;
import http.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import listener.DefaultProgressListener;
import listener.ProgressCallback;

public class ProgressManager {

    public static OkHttpClient client;
    /**
     * Keys must equal request.url().toString() exactly to be found.
     */
    public static Map<String, ProgressCallback> listeners = Collections.synchronizedMap(new HashMap<String, ProgressCallback>());
    public static final ProgressResponseBody.ProgressListener listener = DefaultProgressListener.INSTANCE;

    public static OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    final Request request = chain.request();
                    Response originalResponse = chain.proceed(request);
                    Response.Builder responseBuilder = originalResponse.newBuilder();
                    // The full request URL string is passed on, so it must equal the key given to
                    // addListener.
                    responseBuilder.body(new ProgressResponseBody(request.url().toString(), listener, originalResponse.body()));
                    return responseBuilder.build();
                }
            });
            client = builder.build();
        }
        return client;
    }

    /**
     * 更新加载进度
     */
    public static void notifyProgress(final String url, final long totalBytesRead, final long totalBytes) {
        ProgressCallback onProgressListener = getListener(url);
        if (onProgressListener == null) {
            return;
        }

        // Float division. For example, 512 of 1024 gives 50. A total of 0 gives NaN (0 percent)
        // when nothing was read, or Integer.MAX_VALUE, which counts as complete, once bytes were
        // read.
        int percent = (int) (totalBytesRead * 1.0f / totalBytes * 100);
        boolean isComplete = percent >= 100;
        onProgressListener.onProgress(isComplete, percent, totalBytesRead, totalBytes);

        // After completion the callback is removed, so later calls for this URL do nothing.
        if (isComplete) {
            removeListener(url);
        }
    }

    public static void addListener(String url, ProgressCallback listener) {
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }

        listeners.put(url, listener);
        // An immediate callback with 1 percent and zero bytes marks the registration.
        listener.onProgress(false, 1, 0, 0);
    }

    public static void removeListener(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        listeners.remove(url);
    }

    public static ProgressCallback getListener(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (listeners == null || listeners.size() == 0) {
            return null;
        }

        ProgressCallback listener = listeners.get(url);
        if (listener != null) {
            return listener;
        }

        return null;
    }

    /**
     * Only forwards to notifyProgress with the same arguments.
     */
    public static void updateProgress(String url, long bytesRead, long totalBytes) {
        ProgressManager.notifyProgress(url, bytesRead, totalBytes);
    }

}
