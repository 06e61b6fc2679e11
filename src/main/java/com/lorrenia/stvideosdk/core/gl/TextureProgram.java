/*
 * Compiles a vertex and fragment shader pair on first use and draws one textured quad as a
 * four-vertex triangle strip. The default shaders pass position and texture coordinate through and
 * sample a sampler2D. Subclasses can supply other shaders and a texture target, and hook in
 * through checkReady, bindTexture and onPreDraw. programHandle is -1 whenever no program exists.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.opengl.GLES20;

import com.lorrenia.stvideosdk.core.platform.Logger;

import java.nio.FloatBuffer;

/**
 * Shader program drawing a texture.
 */
public abstract class TextureProgram {
    private static final String TEXTURE_VERTEX_SHADER = "attribute vec4 aPosition;\nattribute vec2 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n   vTextureCoord = aTextureCoord;\n   gl_Position = aPosition;\n}\n";
    private static final String TEXTURE_FRAGMENT_SHADER = "precision highp float;\nvarying vec2 vTextureCoord;\nuniform sampler2D uTexture;\nvoid main() {\n   gl_FragColor = texture2D(uTexture, vTextureCoord);\n}\n";

    private int textureTarget;

    protected int programHandle = -1;
    private int positionLocation;
    private int textureLocation;
    private int texCoordLocation;

    private boolean initialized = false;

    private String vertexShader;
    private String fragmentShader;

    protected TextureProgram() {
        this(TEXTURE_VERTEX_SHADER, TEXTURE_FRAGMENT_SHADER
                , GLES20.GL_TEXTURE_2D);
    }

    protected TextureProgram(String vertexShader, String fragmentShader, int textureTarget) {
        this.textureTarget = textureTarget;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    //检测是否准备完成
    protected boolean checkReady() {
        return true;
    }

    //创建shader
    private boolean createProgram2(String vertexShader, String fragmentShader) {

        // Attribute and uniform locations are fetched only when a new program is built; a name
        // absent from the shaders yields -1 from GL.
        if (programHandle == -1) {
            programHandle = GlUtil.createProgram(vertexShader, fragmentShader);
            Logger.error("createProgram()--->>" + "mProgramHandle = " + programHandle);
            if (programHandle <= 0) {
                programHandle = -1;
                return false;
            }

            positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
            texCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
            textureLocation = GLES20.glGetUniformLocation(programHandle, "uTexture");
        }
        return checkReady();
    }

    private void unbindTexture() {
        GLES20.glBindTexture(textureTarget, 0);
    }

    protected void onPreDraw() {
    }

    protected void bindTexture(int textureId) {
        // Binds to unit 0 and points the sampler uniform at 0; the two must stay in step if the
        // unit changes.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniform1i(textureLocation, 0);
    }

    //draw
    protected void draw(int textureId
            , FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {

        // A failed build leaves initialized false, so every later draw retries the compile.
        if (!initialized) {
            initialized = createProgram2(vertexShader, fragmentShader);
        }
        if (programHandle == -1) {
            return;
        }

        GLES20.glUseProgram(programHandle);
        bindTexture(textureId);

        // stride: two floats per vertex
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Stride 8 is two 4-byte floats; both buffers must hold four (x, y) pairs from their
        // current position on.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8
                , vertexBuffer);

        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8
                , texCoordBuffer);

        // Runs after the attributes are set and before the draw call, so subclasses can set extra
        // uniforms here.
        onPreDraw();

        // Draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Attributes are disabled and the texture unbound so the next program does not inherit
        // this state.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        unbindTexture();
    }

    public boolean init() {
        if (!initialized) {
            initialized = createProgram2(vertexShader, fragmentShader);
        }
        return initialized;
    }

    public void release3() {
        try {
            Logger.error("release()--->>" + "mProgramHandle = " + programHandle);
            // Delete program
            if (programHandle != -1) {
                // initialized stays true after this, so a later draw sees programHandle -1 and
                // returns without building a new program.
                GLES20.glDeleteProgram(programHandle);
                programHandle = -1;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
