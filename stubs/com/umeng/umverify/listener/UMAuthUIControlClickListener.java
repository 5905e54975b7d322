// Stand-in for the Umeng verify SDK (com.umeng.umverify, not served by any registry): login-page control clicks
// (700002 login button, 700003 privacy check box, with {"isChecked":bool}).
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
