/*
 * Acts as an external video capture device for the Zego SDK, fed with frames already drawn into
 * textures instead of driving a camera. The SDK hands it a client in allocateAndStart and switches
 * capture with startCapture and stopCapture. Meanwhile the texture producer calls
 * onFrameAvailable, which forwards a texture to the client only while capture is on.
 * stopAndDeAllocate destroys the client and clears the reference.
 */
package com.jalbetec.peer.zego;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ZegoVideoCaptureTexture extends ZegoVideoCaptureDevice implements ITextureFrameObserver {
  private boolean mIsCapture = false;
  private Client mClient = null;
  private int mImageWidth = 0;
  private int mImageHeight = 0;

  ZegoVideoCaptureTexture() {
  }

  /**
   * Stamps each frame with SystemClock.elapsedRealtime, in milliseconds since boot. It passes the
   * frame's own width and height, not the values stored by setResolution.
   */
  @Override
  public void onFrameAvailable(int textureId, int width, int height) {
    AppMethodBeat.i(25392);
    if (mIsCapture) {
      long timeStamp = SystemClock.elapsedRealtime();
      mClient.onTextureCaptured(textureId, width, height, timeStamp);
    }
    AppMethodBeat.o(25392);
  }

  /**
   * Reports 15 whatever rate is requested.
   */
  @Override
  protected int setFrameRate(int i) {
    return 15;
  }

  @Override
  protected int setFrontCam(int i) {
    return 0;
  }

  @Override
  protected int supportBufferType() {
    return 8;
  }

  @Override
  protected void allocateAndStart(Client client) {
    AppMethodBeat.i(25376);
    mClient = client;
    // Flip mode 0 is set once per allocation, before any frame can be forwarded to this client.
    mClient.setFlipMode(0);
    AppMethodBeat.o(25376);
  }

  @Override
  protected void stopAndDeAllocate() {
    AppMethodBeat.i(25380);
    mClient.destroy();
    mClient = null;
    AppMethodBeat.o(25380);
  }

  @Override
  protected int setView(View view) {
    return 0;
  }

  @Override
  protected int setViewMode(int i) {
    return 0;
  }

  @Override
  protected int setViewRotation(int i) {
    return 0;
  }

  @Override
  protected int setCaptureRotation(int i) {
    return 0;
  }

  @Override
  protected int startPreview() {
    return 0;
  }

  @Override
  protected int stopPreview() {
    return 0;
  }

  @Override
  protected int startCapture() {
    // From here until stopCapture, onFrameAvailable forwards frames to mClient.
    mIsCapture = true;
    return 0;
  }

  @Override
  protected int stopCapture() {
    mIsCapture = false;
    return 0;
  }

  @Override
  protected int enableTorch(boolean enable) {
    return 0;
  }

  @Override
  protected int takeSnapshot() {
    return 0;
  }

  @Override
  protected int setResolution(int width, int height) {
    mImageWidth = width;
    mImageHeight = height;
    return 0;
  }

  @Override
  protected int setPowerlineFreq(int i) {
    return 0;
  }
}
