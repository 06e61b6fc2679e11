// Stand-in for ZegoExternalVideoCapture of the Zego LiveRoom SDK (com.zego.zegoavkit2, not served by
// any Maven registry): registers the factory of the external capture device. A plain stand-in.
package com.zego.zegoavkit2;

public class ZegoExternalVideoCapture {
    private static ZegoVideoCaptureFactory factory;

    public static void setVideoCaptureFactory(ZegoVideoCaptureFactory captureFactory, int channelIndex) {
        factory = captureFactory;
    }
}
