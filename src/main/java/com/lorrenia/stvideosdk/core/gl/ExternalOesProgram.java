/*
 * Draws an external OES texture across the full viewport. The constructor passes a shader pair
 * that transforms positions by uMVPMatrix and texture coordinates by uSTMatrix, then samples a
 * samplerExternalOES. checkReady looks up both uniforms and onPreDraw uploads both matrices. draw
 * first lets the SurfaceRenderer update stMatrix and then takes the texture id to draw from it.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.FloatBuffer;

/**
 * 外部OES绘制类
 */
public class ExternalOesProgram extends TextureProgram {
    /**
     * One full-screen vertex buffer shared by all instances.
     */
    private static final FloatBuffer VERTEX_BUFFER;

    static {
        AppMethodBeat.i(97805);
        VERTEX_BUFFER = GlUtil.createFloatBuffer(GeometryUtils.VERTICES);
        AppMethodBeat.o(97805);
    }

    private int uMVPMatrixHandle;
    private int uSTMatrixHandle;

    /**
     * Starts as identity and nothing in this class changes it, so positions pass through
     * unchanged.
     */
    private float[] mvpMatrix = new float[16];
    /**
     * Starts as identity; draw hands it to updateFrameMatrix every frame, so the frame's transform
     * is what gets uploaded as uSTMatrix.
     */
    private float[] stMatrix = new float[16];
    private FloatBuffer texCoordBuffer;


    public ExternalOesProgram() {
        super("uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uSTMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  gl_Position = uMVPMatrix * aPosition;\n" +
                "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                "}\n", "#extension GL_OES_EGL_image_external : require\n" +
                "precision highp float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n",
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        AppMethodBeat.i(97763);
        texCoordBuffer = GlUtil.createFloatBuffer(GeometryUtils.TEXTURE_COORDS);
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(stMatrix, 0);
        AppMethodBeat.o(97763);
    }

    @Override
    protected boolean checkReady() {
        AppMethodBeat.i(97795);
        uMVPMatrixHandle = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        uSTMatrixHandle = GLES20.glGetUniformLocation(programHandle, "uSTMatrix");
        AppMethodBeat.o(97795);
        // Always reports ready. A uniform that is not found has location -1, and the later
        // glUniformMatrix4fv calls ignore that location.
        return true;
    }

    @Override
    protected void onPreDraw() {
        AppMethodBeat.i(97801);
        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(uSTMatrixHandle, 1, false, stMatrix, 0);
        AppMethodBeat.o(97801);
    }

    public void draw(SurfaceRenderer surfaceRenderer) {
        AppMethodBeat.i(97790);
        // Called before super.draw so stMatrix already holds this frame's transform when the draw
        // runs.
        surfaceRenderer.updateFrameMatrix(stMatrix);
        int frameTextureId = surfaceRenderer.getTextureId();
        super.draw(frameTextureId, VERTEX_BUFFER, texCoordBuffer);
        AppMethodBeat.o(97790);
    }

    /**
     * 设置纹理坐标
     *
     * @param texCoords 纹理坐标数组
     */
    public void setTexCoords(float[] texCoords) {
        AppMethodBeat.i(97769);
        // Overwrites the coordinates in place and returns to position 0; the array must fit the
        // buffer's capacity.
        texCoordBuffer.put(texCoords).position(0);
        AppMethodBeat.o(97769);
    }
}
