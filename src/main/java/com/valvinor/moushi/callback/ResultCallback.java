package com.valvinor.moushi.callback;

/**
 * @ProjectName: MouShi
 * @ClassName: ResultCallback
 * @PackageName: com.valvinor.moushi.module.base.callback
 * @Description: 结果回调
 */
public interface ResultCallback {
    /**
     * Receives a request's result code ("OK" on success), its reply data or error message, and the
     * request's tag, its URL.
     */
    void onResult(String code, String result, String url);
}
