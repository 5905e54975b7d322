/*
 * Declares one callback taking a value, a message, an integer and a rotate flag.
 */
package com.shuyu.gsyvideoplayer.render.view.b;

public interface b {

    void a(com.shuyu.gsyvideoplayer.o.c.a what, String msg, int arg1, boolean isRotate);
}
