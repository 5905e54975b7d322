package com.valvinor.moushi.database;

import android.util.Log;

/**
 * A logger with its own tag, made by LogFactory.
 */
public class CommonLog {
    private String tag = "CommonLog";

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void error(Exception e) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
