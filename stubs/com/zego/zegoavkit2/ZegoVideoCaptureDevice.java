// Stand-in for ZegoVideoCaptureDevice of the Zego LiveRoom SDK (com.zego.zegoavkit2, not served by
// any Maven registry): the base of an external video capture device. The SDK calls these methods;
// the Client receives the captured frames. A plain stand-in.
package com.zego.zegoavkit2;

import android.view.View;

public abstract class ZegoVideoCaptureDevice {

    public interface Client {
        void destroy();

        void setFlipMode(int mode);

        void onTextureCaptured(int textureId, int width, int height, double timestamp);
    }

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected abstract int startCapture();

    protected abstract int stopCapture();

    protected abstract int supportBufferType();

    protected abstract int setFrameRate(int framerate);

    protected abstract int setResolution(int width, int height);

    protected abstract int setFrontCam(int front);

    protected abstract int setView(View view);

    protected abstract int setViewMode(int mode);

    protected abstract int setViewRotation(int rotation);

    protected abstract int setCaptureRotation(int rotation);

    protected abstract int startPreview();

    protected abstract int stopPreview();

    protected abstract int enableTorch(boolean enable);

    protected abstract int takeSnapshot();

    protected abstract int setPowerlineFreq(int freq);
}
