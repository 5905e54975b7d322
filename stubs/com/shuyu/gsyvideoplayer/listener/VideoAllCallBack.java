// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): player event callback; the app only ever
// passes null (to drop it), so it declares no events.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
