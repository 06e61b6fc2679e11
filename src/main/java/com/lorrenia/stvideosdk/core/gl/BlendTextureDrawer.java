/*
 * Draws a whole texture into a cleared, transparent viewport with blending. It uses its own vertex
 * and flipped texture-coordinate buffers, and callers can overwrite both. draw uses the size
 * stored by setSize, while drawTexture takes the size as arguments.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.opengl.GLES20;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.FloatBuffer;

/**
 * 混合纹理绘制类
 */
public class BlendTextureDrawer extends TextureProgram {

    private FloatBuffer texCoordBuffer;
    private FloatBuffer vertexBuffer;
    private int width;
    private int height;

    public BlendTextureDrawer() {
        AppMethodBeat.i(97852);
        vertexBuffer = GlUtil.createFloatBuffer(GeometryUtils.VERTICES);
        texCoordBuffer = GlUtil.createFloatBuffer(GeometryUtils.TEXTURE_COORDS_FLIPPED);
        AppMethodBeat.o(97852);
    }

    public void draw(int textureId) {
        AppMethodBeat.i(97864);
        // Uses the size from setSize; both values stay 0 until setSize is called.
        drawTexture(textureId, this.width, height);
        AppMethodBeat.o(97864);
    }

    public void drawTexture(int textureId, int width, int height) {
        AppMethodBeat.i(97869);
        // Clears colour, depth and stencil to transparent black first, so the blended result
        // depends only on this texture.
        GlUtil.clearToTransparent();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glViewport(0, 0, width, height);
        super.draw(textureId, this.vertexBuffer, this.texCoordBuffer);
        GLES20.glDisable(GLES20.GL_BLEND);
        AppMethodBeat.o(97869);
    }

    public void setTexCoords(float[] coords) {
        AppMethodBeat.i(97861);
        // Writes from the buffer's current position and then returns to position 0. An array
        // longer than the buffer throws BufferOverflowException.
        this.texCoordBuffer.put(coords).position(0);
        AppMethodBeat.o(97861);
    }

    public void setVertexCoords(float[] coords) {
        AppMethodBeat.i(97858);
        this.vertexBuffer.position(0);
        this.vertexBuffer.put(coords).rewind();
        AppMethodBeat.o(97858);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
