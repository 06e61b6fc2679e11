/*
 * Wraps one framebuffer whose colour attachment is a single RGBA texture, so drawing between bind
 * and unbind lands in outputTextureId. ensureSize is the entry point. It reuses the current pair
 * when the size matches and otherwise releases and recreates it. It also records the creating
 * thread, so a call from a different thread drops the old objects and starts over. release deletes
 * both GL objects and resets every field to its empty value.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.opengl.GLES20;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.platform.Logger;

import java.util.concurrent.locks.ReentrantLock;

/**
 * OpenGL FrameBuffer
 */
public class FrameBufferObject {

    /**
     * 输出纹理id
     */
    public int outputTextureId = -1;

    /**
     * Size of the current texture; 0 after release.
     */
    public int width = 0;
    public int height = 0;

    /**
     * -1 means no framebuffer exists.
     */
    private int framebufferId = -1;
    /**
     * Id of the thread that last created the objects; 0 means no owner.
     */
    private long ownerThreadId = 0;

    public FrameBufferObject() {
        AppMethodBeat.i(97813);
        new ReentrantLock(true);
        AppMethodBeat.o(97813);
    }

    private boolean createFrameBuffer(int width, int height) {
        AppMethodBeat.i(97845);
        int[] framebuffers = new int[1];
        int[] textures = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // Null data allocates width x height RGBA storage without filling it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Attaches the texture as colour attachment 0, then unbinds the texture and the
        // framebuffer so both bindings are 0 when this returns.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        this.framebufferId = framebuffers[0];
        this.outputTextureId = textures[0];
        this.width = width;
        this.height = height;
        Logger.info("createFrameBuffer()--->>width = " + width + ", height = " + height + ", mFBO = " + this.framebufferId + ", mOutputTextureId = " + this.outputTextureId);
        AppMethodBeat.o(97845);
        // Returns true in every case.
        return true;
    }

    /**
     * 绑定FrameBuffer
     */
    public void bind() {
        AppMethodBeat.i(97820);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
        AppMethodBeat.o(97820);
    }

    public void deleteFramebuffer() {
        AppMethodBeat.i(97838);
        if (this.framebufferId != -1) {
            // Detaches the texture before deleting the framebuffer. The texture itself survives
            // here, and release deletes it.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, new int[]{this.framebufferId}, 0);
        }
        this.ownerThreadId = 0;
        this.framebufferId = -1;
        AppMethodBeat.o(97838);
    }

    /**
     * 确保FBO宽高一致。如果不一致，删除旧的，新创建
     */
    public boolean ensureSize(int width, int height) {
        AppMethodBeat.i(97816);
        long id = Thread.currentThread().getId();
        // An owner id of 0 or less means no owner, so the first caller on any thread takes
        // ownership. Example: objects created on thread 12 and then requested from thread 15 cause
        // an error log and a release, and the new objects are owned by thread 15.
        if (this.ownerThreadId == id || this.ownerThreadId <= 0) {
            // Reuses the objects only when the size matches and a texture still exists.
            if (this.width == width && this.height == height && this.outputTextureId != -1) {
                AppMethodBeat.o(97816);
                return true;
            }
            release(true);
        } else {
            Logger.error("ERROR: FrameBuffer can't cross thread");
            release(false);
        }
        this.ownerThreadId = id;
        boolean created = createFrameBuffer(width, height);
        AppMethodBeat.o(97816);
        return created;
    }

    public void release(boolean sameThread) {
        AppMethodBeat.i(97848);
        Logger.info("FrameBuffer release FB: " + this.framebufferId + ", Tex: " + outputTextureId + " (" + width + ", " + height + ")");
        deleteFramebuffer();
        if (this.outputTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.outputTextureId}, 0);
        }
        // Every field returns to its empty value, so the next ensureSize always creates new
        // objects.
        this.width = 0;
        this.height = 0;
        this.ownerThreadId = 0;
        this.framebufferId = -1;
        this.outputTextureId = -1;
        AppMethodBeat.o(97848);
    }

    /**
     * 恢复 Framebuffer 默认值
     */
    public void unbind() {
        AppMethodBeat.i(97824);
        // Binding 0 restores the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        AppMethodBeat.o(97824);
    }
}
