/*
 * Hands out CommonLog instances: a new one for each custom tag, or one shared instance whose tag
 * is reset to the default on every call.
 */
package com.valvinor.moushi.database;

public class LogFactory {

    private static final String TAG = "CommonLog";
    private static CommonLog log;

    //使用TAG来区分
    public static CommonLog createLog(String TAG_) {
        CommonLog l = new CommonLog();
        l.setTag(TAG_);
        return l;
    }

    //使用默认TAG
    public static CommonLog createLog() {
        if (log == null)
            log = new CommonLog();

        log.setTag(TAG);
        return log;
    }
}
