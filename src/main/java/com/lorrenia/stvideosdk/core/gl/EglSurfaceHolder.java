/*
 * Holds at most one EGL window surface at a time, created and destroyed through the EglCore passed
 * into each call. EGL_NO_SURFACE marks the empty state that hasSurface tests.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.platform.Logger;

/**
 * 持有窗口EglSurface
 */
public class EglSurfaceHolder {

    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    /**
     * 将Surface创建为EglSurface，已有的先销毁
     * @param eglCore opengl核心
     * @param surface 系统surface
     */
    public void createWindowSurface2(EglCore eglCore, Object surface) {
        AppMethodBeat.i(97826);
        // Detaches the context before releasing the old surface, then creates the replacement, so
        // the holder never keeps two surfaces.
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            Logger.error("createWindowSurface()--->>destroy--->>" + surface);
            eglCore.makeNothingCurrent();
            eglCore.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
        eglSurface = eglCore.createWindowSurface(surface);
        AppMethodBeat.o(97826);
    }

    public void destroyWindowSurface2(EglCore eglCore) {
        AppMethodBeat.i(97837);
        Logger.error("destroyWindowSurface()--->>destroy--->>");
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            eglCore.destroySurface(eglSurface);
        }
        // Reset even when nothing was held, so a repeated call does nothing except log.
        eglSurface = EGL14.EGL_NO_SURFACE;
        AppMethodBeat.o(97837);
    }

    public EGLSurface getSurface() {
        return this.eglSurface;
    }

    public boolean hasSurface() {
        return this.eglSurface != EGL14.EGL_NO_SURFACE;
    }
}
