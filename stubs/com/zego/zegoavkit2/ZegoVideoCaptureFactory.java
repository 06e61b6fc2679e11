// Stand-in for ZegoVideoCaptureFactory of the Zego LiveRoom SDK (com.zego.zegoavkit2, not served by
// any Maven registry): makes the external capture device for a channel. A plain stand-in.
package com.zego.zegoavkit2;

public abstract class ZegoVideoCaptureFactory {
    protected abstract ZegoVideoCaptureDevice create(String deviceId);

    protected abstract void destroy(ZegoVideoCaptureDevice device);
}
