package com.jalbetec.peer.zego;

/**
 * Receives each frame rendered into an external texture. ZegoVideoCaptureTexture forwards these
 * frames only while it is capturing.
 */
public interface ITextureFrameObserver {
    /**
     * 外部纹理的回调接口
     *
     * @param textureId texture id
     * @param width     帧宽
     * @param height    帧高
     */
    void onFrameAvailable(int textureId, int width, int height);
}
