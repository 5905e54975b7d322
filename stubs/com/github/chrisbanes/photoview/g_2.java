// Stand-in for chrisbanes' PhotoView library (not served by any registry): the listener PhotoView tells about each pinch-zoom step.
package com.github.chrisbanes.photoview;

public interface g_2 {
    void a(float scaleFactor, float focusX, float focusY);
}
