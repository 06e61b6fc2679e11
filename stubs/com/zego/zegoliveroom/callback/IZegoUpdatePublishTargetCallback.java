// Stand-in for IZegoUpdatePublishTargetCallback of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoliveroom.callback;

public interface IZegoUpdatePublishTargetCallback {
    void onUpdatePublishTargetState(int p0, String p1);
}
