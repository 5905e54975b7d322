// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): the GL render type named by the in-tree
// error listener render.view.b.b; the stand-in player draws with android.widget.VideoView, so no GL render exists.
package com.shuyu.gsyvideoplayer.o.c;

public abstract class a {
}
