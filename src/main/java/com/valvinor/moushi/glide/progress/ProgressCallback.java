package com.valvinor.moushi.glide.progress;

/**
 * Download progress of one image URL, reported by ProgressManager while the bytes arrive.
 */
public interface ProgressCallback {
    /**
     * @param finished        true once the image is complete
     * @param percent         0 to 100
     * @param downloadedBytes bytes read so far
     * @param totalBytes      content length, 0 or -1 when unknown
     */
    void onProgress(boolean finished, int percent, long downloadedBytes, long totalBytes);
}
