/*
 * Response body wrapper that passes content type and length straight through and wraps the source
 * in a ForwardingSource that counts the bytes read. Each read that raises the count posts a task
 * to the main-thread handler, and that task reports the URL, the running total and the content
 * length to the listener. source() builds the wrapped buffered source only once, so all reads
 * share one counter.
 */
package com.sunfusheng.progress;

import android.os.Handler;
import android.os.Looper;

import http.MediaType;
import http.ResponseBody;

import java.io.IOException;

import listener.DefaultProgressListener;

import stream.Buffer;
import stream.BufferedSource;
import stream.ForwardingSource;
import stream.Okio;
import stream.Source;

/**
 * 报告读取进度的响应体
 */
public class ProgressResponseBody extends ResponseBody {

    public ResponseBody responseBody;
    public String url;
    public ProgressListener progressListener;
    public BufferedSource bufferedSource;

    /**
     * Bound to the main looper, so progress callbacks always run on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressResponseBody(String url, ProgressListener progressListener, ResponseBody responseBody) {
        this.url = url;
        this.progressListener = progressListener;
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Built once, so repeated source() calls share one counter instead of starting new
            // ones.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            long totalBytesRead = 0;
            long lastNotifiedBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream (-1) adds nothing to the total.
                totalBytesRead += bytesRead == -1 ? 0 : bytesRead;

                // Posts only when the total changed, so the final read that returns -1 posts
                // nothing.
                if (progressListener != null && lastNotifiedBytes != totalBytesRead) {
                    lastNotifiedBytes = totalBytesRead;
                    // The posted task reads totalBytesRead when it runs, which may be more than
                    // the total when it was posted.
                    handler.post(() -> notifyProgressListener());
                }

                return bytesRead;
            }

            // The listener must be a DefaultProgressListener, because ProgressListener declares no
            // methods to call.
            private void notifyProgressListener() {
                ((DefaultProgressListener) progressListener).onProgress(url, totalBytesRead, ProgressResponseBody.this.contentLength());
            }

        };
    }

    /**
     * 进度回调接口
     */
    public interface ProgressListener {
    }

}
