package com.jalbetec.peer.zego;

import android.content.Context;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

/**
 * Gives the Zego SDK its external capture device, a ZegoVideoCaptureTexture, and passes the
 * rendered camera textures on to it.
 */
public class ZegoVideoCaptureTextureFactory extends ZegoVideoCaptureFactory implements ITextureFrameObserver {

    public enum CaptureOrigin {
        CaptureOrigin_CameraTexture, CaptureOrigin_Buffer
    }

    private final CaptureOrigin origin;
    private Context context;
    private ZegoVideoCaptureTexture device;

    public ZegoVideoCaptureTextureFactory(CaptureOrigin origin) {
        this.origin = origin;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected ZegoVideoCaptureDevice create(String deviceId) {
        device = new ZegoVideoCaptureTexture();
        return device;
    }

    @Override
    protected void destroy(ZegoVideoCaptureDevice captureDevice) {
        if (captureDevice == device) {
            device = null;
        }
    }

    @Override
    public void onFrameAvailable(int textureId, int width, int height) {
        ZegoVideoCaptureTexture current = device;
        if (current != null) {
            current.onFrameAvailable(textureId, width, height);
        }
    }
}
