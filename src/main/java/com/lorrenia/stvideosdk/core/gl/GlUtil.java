/*
 * Static helpers shared by the drawers, with no state besides a fixed identity matrix. They build
 * float buffers for vertex data, compile shaders and link programs, create textures, upload
 * bitmaps and log GL errors. Failures come back as return values rather than exceptions: 0 from
 * loadShader and createProgram, -1 from loadTextureFromBitmap, and null from createFloatBuffer. GL
 * failures are also written to the log.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL操作工具类
 */
public class GlUtil {
    /**
     * Column-major 4x4 identity matrix, built once by Matrix.setIdentityM.
     */
    public static final float IDENTITY_MATRIX[];

    static {
        AppMethodBeat.i(97851);
        IDENTITY_MATRIX = new float[16];
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
        AppMethodBeat.o(97851);
    }

    public static void checkGlError(String op) {
        AppMethodBeat.i(97787);
        // glGetError returns one pending error flag per call, so any further pending errors stay
        // queued for the next check.
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e("GlUtil", op + ": glError 0x" + Integer.toHexString(error));
        }
        AppMethodBeat.o(97787);
    }

    public static void clearToTransparent() {
        AppMethodBeat.i(97849);
        // Sets only the clear colour to transparent black; the caller still has to issue glClear.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        AppMethodBeat.o(97849);
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        AppMethodBeat.i(97799);
        // Null or empty input yields null rather than an empty buffer.
        if (coords == null || coords.length <= 0) {
            AppMethodBeat.o(97799);
            return null;
        }
        // Four bytes per float, so 8 coordinates need 32 bytes. The buffer is direct and in native
        // order so GL can read it without conversion.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(coords.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(coords);
        // Returns to position 0 so readers start at the first coordinate.
        floatBuffer.position(0);
        AppMethodBeat.o(97799);
        return floatBuffer;
    }

    /**
     * No image storage is allocated here, and the target is left unbound on return.
     */
    public static int createOesTexture() {
        AppMethodBeat.i(97839);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        checkGlError("glGenTextures");
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        // Sets nearest minification, linear magnification and edge clamping on the texture just
        // bound.
        setTexParameters(36197);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        int textureId = textures[0];
        AppMethodBeat.o(97839);
        return textureId;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        AppMethodBeat.i(97772);
        int vertexShader = loadShader(35633, vertexSource);
        if (vertexShader == 0) {
            AppMethodBeat.o(97772);
            return 0;
        }
        int fragmentShader = loadShader(35632, fragmentSource);
        // Deletes the vertex shader that already compiled, so a failed fragment shader leaves no
        // shader behind.
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            AppMethodBeat.o(97772);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        if (program == 0) {
            Log.e("GlUtil", "Could not create program");
        }
        GLES20.glAttachShader(program, vertexShader);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, fragmentShader);
        checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // Any status other than GL_TRUE counts as a failed link; the program is deleted and 0 is
        // returned.
        if (linkStatus[0] != 1) {
            Log.e("GlUtil", "Could not link program: ");
            Log.e("GlUtil", GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // The shaders can be deleted after linking because GL frees an attached shader only once
        // it is detached from the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        AppMethodBeat.o(97772);
        return program;
    }

    public static int loadTexture(Bitmap bitmap) {
        AppMethodBeat.i(97821);
        // Recycles the bitmap after upload, so callers must not use it afterwards.
        int textureId = loadTextureFromBitmap(bitmap, true);
        AppMethodBeat.o(97821);
        return textureId;
    }

    public static int loadTextureFromBitmap(Bitmap bitmap, boolean recycle) {
        AppMethodBeat.i(97830);
        // A null or recycled bitmap returns -1 without generating a texture.
        if (bitmap == null || bitmap.isRecycled()) {
            AppMethodBeat.o(97830);
            return -1;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads at the bitmap's own size and format. The new texture is left bound to
        // GL_TEXTURE_2D on return.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (recycle) {
            bitmap.recycle();
        }
        int textureId = textures[0];
        AppMethodBeat.o(97830);
        return textureId;
    }

    public static int loadShader(int shaderType, String source) {
        AppMethodBeat.i(97779);
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // On a compile failure the info log is written, the shader is deleted and 0 is returned.
        if (compiled[0] == 0) {
            Log.e("GlUtil", "Could not compile shader " + shaderType + ":");
            Log.e("GlUtil", " " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        AppMethodBeat.o(97779);
        return shader;
    }

    public static void setTexParameters(int target) {
        AppMethodBeat.i(97842);
        // These settings apply to whichever texture is bound to target, so the caller must bind it
        // first.
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameter");
        AppMethodBeat.o(97842);
    }

    public static void uploadBitmapToTexture(int textureId, Bitmap bitmap) {
        AppMethodBeat.i(97846);
        // Unlike loadTextureFromBitmap, this writes into an existing texture id, does not recycle
        // the bitmap and does not check it for null. The texture stays bound on return.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        AppMethodBeat.o(97846);
    }
}
