package com.valvinor.moushi.callback;

/**
 * @ProjectName: MouShi
 * @ClassName: ResultCallback
 * @PackageName: com.valvinor.moushi.module.base.callback
 * @Description: 结果回调
 */
public interface ResultCallback {
    /**
     * Receives the path, MIME type and orientation strings of a produced result, in that order.
     */
    void onResult(String path, String mimeType, String orientation);
}
