/*
 * Wraps a ResponseBody so that reading it counts bytes and reports the running total for one URL
 * to a ProgressListener. The length and media type come straight from the wrapped body. source()
 * builds the counting, buffered source once and caches it. Each report is posted to the main
 * looper, so the listener runs on the UI thread after the read that triggered it has returned.
 */
package com.valvinor.moushi.glide.progress;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Source;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private ProgressListener listener;

    private ResponseBody responseBody;
    private okio.BufferedSource bufferedSource;

    private String url;

    ProgressResponseBody(String url, ProgressListener listener, ResponseBody responseBody) {
        this.url = url;
        this.listener = listener;
        this.responseBody = responseBody;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead;
            long lastBytesNotified;

            private void notifyProgress() {
                // The total is read when the posted task runs, not when it was posted, so a report
                // can show more bytes than the read that scheduled it.
                listener.onProgress(url,totalBytesRead, contentLength());
            }

            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing, so the total stays at the
                // number of bytes actually received.
                totalBytesRead += bytesRead == -1 ? 0 : bytesRead;
                // A report is posted only when the total has changed, so reads that return no new
                // bytes, such as the final end-of-stream read, post nothing.
                if (listener != null && lastBytesNotified != totalBytesRead) {
                    lastBytesNotified = totalBytesRead;
                    MAIN_HANDLER.post(()->notifyProgress());
                }
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public okio.BufferedSource source() {
        // Caching keeps a single wrapped source, so the byte count is never reset by a second
        // call.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    interface ProgressListener {
        void onProgress(String url, long downloadSizeBytes, long totalSizeBytes);
    }

}
