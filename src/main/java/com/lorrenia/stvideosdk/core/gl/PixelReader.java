/*
 * Reads a texture back into CPU memory. It draws the texture into an offscreen FrameBufferObject
 * of the requested size with a TextureDrawer, then copies the result out with glReadPixels. Two
 * direct buffers alternate when swapBuffer is true, so the previous result stays intact while the
 * next one is read.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.opengl.GLES20;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * OpenGL读取像素
 */
public class PixelReader {

    private ByteBuffer pixelBuffer;
    private FrameBufferObject frameBuffer = new FrameBufferObject();
    private ByteBuffer[] pixelBuffers = new ByteBuffer[2];
    private int bufferIndex = 0;

    public PixelReader() {
        AppMethodBeat.i(97814);
        AppMethodBeat.o(97814);
    }

    /**
     * 读取纹理像素。配合FBO使用
     */
    public ByteBuffer readPixels(TextureDrawer textureDrawer, int textureId, int width, int height, boolean swapBuffer) {
        AppMethodBeat.i(97822);
        // Four bytes per RGBA pixel, so 720x1280 needs 3,686,400 bytes.
        int size = width * height * 4;
        if (swapBuffer) {
            // The index alternates 0, 1, 0 on successive swapping calls.
            this.bufferIndex = (this.bufferIndex + 1) % this.pixelBuffers.length;
        }
        this.pixelBuffer = this.pixelBuffers[this.bufferIndex];
        if (this.pixelBuffer == null || this.pixelBuffer.capacity() != size) {
            // Any size change reallocates both slots, so the two buffers always share one
            // capacity.
            for (int index = 0; index < this.pixelBuffers.length; index++) {
                this.pixelBuffers[index] = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            }
            this.pixelBuffer = this.pixelBuffers[this.bufferIndex];
        }
        this.frameBuffer.ensureSize(width, height);
        this.frameBuffer.bind();
        textureDrawer.drawTexture(textureId, width, height);
        // Reads while the FBO is still bound, so the pixels come from its texture.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, this.pixelBuffer);
        this.frameBuffer.unbind();
        ByteBuffer result = this.pixelBuffer;
        AppMethodBeat.o(97822);
        return result;
    }

    public void release() {
        AppMethodBeat.i(97825);
        frameBuffer.release(true);
        AppMethodBeat.o(97825);
    }
}
