package com.lorrenia.stvideosdk.core.model;

import android.opengl.GLES11Ext;

import com.lorrenia.stvideosdk.core.gl.FrameBufferObject;

/**
 * One camera frame on its way from capture through face detection to rendering: the frame buffer
 * it was drawn into, its timestamps and the face detection result.
 */
public class FrameData {
    public final FrameBufferObject framebuffer = new FrameBufferObject();
    public int textureId = -1;
    public long timestamp;
    public long audioTimestamp;
    public boolean recording;
    /** The detection result handle; -1 when no detection ran on this frame. */
    public long faceResult = -1;
    public int frameIndex;
    protected int rotation;
    protected int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

    public int getWidth() {
        return framebuffer.width;
    }

    public int getHeight() {
        return framebuffer.height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * The texture that holds the frame's pixels: the frame buffer's output texture.
     */
    public int getBufferIndex() {
        return framebuffer.outputTextureId;
    }

    public int getTextureTarget() {
        return textureTarget;
    }

    /** Done with the frame; a pooled frame goes back to its pool. */
    public void release() {
    }

    /** Frees the frame's GL objects, for when the render context is gone. */
    public void recycle() {
        framebuffer.release(false);
        textureId = -1;
    }

    /** Clears the per-frame values. */
    public void reset() {
        textureId = -1;
        timestamp = 0;
        audioTimestamp = 0;
        recording = false;
        faceResult = -1;
        frameIndex = 0;
    }
}
