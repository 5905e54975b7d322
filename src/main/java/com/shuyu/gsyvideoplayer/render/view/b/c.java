/*
 * Four callbacks each receive an Android Surface; b also gets width and height, and d returns a
 * boolean.
 */
package com.shuyu.gsyvideoplayer.render.view.b;

import android.view.Surface;

public interface c {

    void a(Surface surface);

    void b(Surface surface, int width, int height);

    boolean d(Surface surface);

    void h(Surface surface);
}
