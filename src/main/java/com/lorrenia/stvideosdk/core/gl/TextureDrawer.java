/*
 * Draws a texture across a full viewport of the given size. It uses a static vertex buffer shared
 * by all instances and its own flipped texture coordinates. Unlike BlendTextureDrawer, it neither
 * clears nor blends.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.opengl.GLES20;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.FloatBuffer;

/**
 * 纹理绘制
 */
public class TextureDrawer extends TextureProgram {
    private static final FloatBuffer VERTEX_BUFFER;

    private FloatBuffer texCoordBuffer;

    static {
        AppMethodBeat.i(97874);
        VERTEX_BUFFER = GlUtil.createFloatBuffer(GeometryUtils.VERTICES);
        AppMethodBeat.o(97874);
    }

    public TextureDrawer() {
        AppMethodBeat.i(97860);
        texCoordBuffer = GlUtil.createFloatBuffer(GeometryUtils.TEXTURE_COORDS_FLIPPED);
        AppMethodBeat.o(97860);
    }

    public void drawTexture(int textureId, int width, int height) {
        AppMethodBeat.i(97871);
        // The viewport must match the target size; PixelReader passes its FBO size here.
        GLES20.glViewport(0, 0, width, height);
        super.draw(textureId, VERTEX_BUFFER, texCoordBuffer);
        AppMethodBeat.o(97871);
    }

    public void setTexCoords(float[] coords) {
        AppMethodBeat.i(97865);
        // Overwrites the coordinates in place and returns to position 0; the array must fit the
        // buffer's capacity.
        texCoordBuffer.put(coords).position(0);
        AppMethodBeat.o(97865);
    }
}
