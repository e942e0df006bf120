/* Stand-in for the RxEasyHttp library (not served): the request builder (form fields, files, JSON body,
 * headers, timeouts, retries) and its run on okhttp3. The callback gets onStart, then onSuccess(body text)
 * or onError(ApiException), then onFinish, all on the main thread. */
package com.zhouyou.http.request;

import android.util.Log;

import api.callback.ResponseCallback;
import app.network.RequestFactory;

import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    /** Code of an ApiException for a request that got no HTTP reply (no connection, timeout). */
    public static final int NETWORK_ERROR = 1002;

    private final RequestFactory config = RequestFactory.getInstance();
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();
    private String json;
    private long readTimeout = config.readTimeout, writeTimeout = config.writeTimeout;
    private int retryCount = config.retryCount, retryDelay = config.retryDelay;

    static class FilePart {
        String key, fileName;
        File file;
        MediaType mediaType;
        UIProgressResponseCallBack progress;
    }

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** Sent as a multipart part named key; progress hears when the upload is done. */
    public R addFileParams(String key, File file, String fileName, MediaType mediaType, UIProgressResponseCallBack progress) {
        FilePart part = new FilePart();
        part.key = key;
        part.file = file;
        part.fileName = fileName;
        part.mediaType = mediaType;
        part.progress = progress;
        files.add(part);
        return self();
    }

    public R headers(HttpHeaders httpHeaders) {
        for (Map.Entry<String, String> header : httpHeaders.headersMap.entrySet()) {
            headers.set(header.getKey(), header.getValue());
        }
        return self();
    }

    /** The body becomes this JSON text instead of the form fields. */
    public R upJson(String json) {
        this.json = json;
        return self();
    }

    public R retryCount(int count) {
        retryCount = count;
        return self();
    }

    public R retryDelay(int millis) {
        retryDelay = millis;
        return self();
    }

    public R readTimeOut(long millis) {
        readTimeout = millis;
        return self();
    }

    public R writeTimeOut(long millis) {
        writeTimeout = millis;
        return self();
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (FilePart part : files) {
            multipart.addFormDataPart(part.key, part.fileName, RequestBody.create(part.mediaType, part.file));
        }
        return multipart.build();
    }

    /**
     * Posts in the background; a request that gets no HTTP reply is tried again retryCount times,
     * retryDelay (plus the global increase per try) apart.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final ResponseCallback<?> callBack) {
        // Returns nothing, so a request started here cannot be cancelled, whereas the library's
        // execute returns a Disposable for that.
        final OkHttpClient client = config.client.newBuilder().cookieJar(config.cookieJar)
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).build();
        final Request request = new Request.Builder().url(url).headers(headers.build()).post(body()).build();
        config.mainHandler.post(callBack::onStart);
        client.dispatcher().executorService().execute(() -> {
            String result = null;
            ApiException error = null;
            for (int attempt = 0; ; attempt++) {
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        error = null;
                        result = response.body().string();
                    } else {
                        error = new ApiException(response.code(), "HTTP " + response.code() + " " + response.message());
                    }
                    break;
                } catch (IOException e) {
                    error = new ApiException(NETWORK_ERROR, String.valueOf(e.getMessage()));
                    if (attempt >= retryCount) {
                        break;
                    }
                    try {
                        Thread.sleep(retryDelay + (long) attempt * config.retryIncreaseDelay);
                    } catch (InterruptedException interrupted) {
                        break;
                    }
                }
            }
            if (config.logTag != null) {
                Log.d(config.logTag, url + " -> " + (error == null ? result : error.toString()));
            }
            final String body = result;
            final ApiException failure = error;
            config.mainHandler.post(() -> {
                if (failure == null) {
                    // Upload progress is reported only once, as complete, after a successful
                    // reply, and never after a failure; the library reports it repeatedly while
                    // the file body is being written.
                    for (FilePart part : files) {
                        if (part.progress != null) {
                            part.progress.onUIResponseProgress(part.file.length(), part.file.length(), true);
                        }
                    }
                    ((ResponseCallback) callBack).onSuccess(body);
                } else {
                    callBack.onError(failure);
                }
                callBack.onFinish();
            });
        });
    }
}
