// Stand-in for the Umeng verify SDK (com.umeng.umverify, not served by any registry): token result callback; both get a JSON string.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
