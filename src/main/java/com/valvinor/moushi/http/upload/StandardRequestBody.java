/*
 * Streams a file as an octet-stream request body in reads of up to 8 KiB. After each read it posts
 * the percentage written so far to an UploadObserver on the main thread. contentLength reports the
 * file's size, and writeTo divides the bytes written by that size.
 */
package com.valvinor.moushi.http.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file's body that tells its observer, on the main thread, how much of it has been written.
 */
public class StandardRequestBody<T> extends RequestBody {
    private static final int SEGMENT_SIZE = 8 * 1024;
    private final File file;
    private final UploadObserver<T> observer;
    /**
     * The handler is bound to the main looper, so onProgress runs on the UI thread while writeTo
     * runs on the thread that writes the request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StandardRequestBody(File file, UploadObserver<T> observer) {
        this.file = file;
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        int last = -1;
        try (Source source = Okio.source(file)) {
            long read;
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                // Each segment is flushed before it is counted, so the percentage follows data
                // pushed past this sink's buffer.
                sink.flush();
                // An empty file reports 100 at once instead of dividing by zero. With 20,000 of
                // 80,000 bytes written, the value is 2,000,000 / 80,000 = 25.
                final int progress = total == 0 ? 100 : (int) (written * 100 / total);
                // A percentage is posted only when it changes. Since the value only grows from 0
                // to 100, one writeTo call posts at most 101 updates.
                if (progress != last) {
                    last = progress;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onProgress(progress);
                        }
                    });
                }
            }
        }
    }
}
