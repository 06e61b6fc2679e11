/*
 * Wraps one EglCore, built from an optional shared context, and one EglSurfaceHolder for the
 * window surface, and forwards surface creation, make-current, presentation time, buffer swaps and
 * teardown to them. A caller creates the surface with createSurface, then calls makeCurrent before
 * drawing and swapBuffers after. releaseSurface and releaseEgl tear the two parts down separately.
 * Each public method is bracketed by AppMethodBeat.i/o trace calls with a matching id, and o is
 * also called before each early return.
 */
package com.lorrenia.stvideosdk.core.gl;

import android.opengl.EGLContext;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Core EGL state (display, context, config).
 * EGL: OpenGL ES 和 本地平台上已有的窗口系统之间的一个接口层。
 */

public class EglManager {
    private final String tag = EglManager.class.getSimpleName();
    /**
     * EGL display and context
     */
    protected EglCore eglCore;
    /**
     * EGL window surface，绑定了图形缓冲区
     */
    protected EglSurfaceHolder eglWindowSurface = new EglSurfaceHolder();

    public EglManager(EGLContext sharedContext) {
        AppMethodBeat.i(97754);
        eglCore = new EglCore(sharedContext, 1);
        AppMethodBeat.o(97754);
    }

    /**
     * Only an IllegalArgumentException from the holder becomes false; any other exception
     * propagates to the caller.
     */
    public boolean createSurface(Object surface) {
        AppMethodBeat.i(97757);
        try {
            eglWindowSurface.createWindowSurface2(eglCore, surface);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            AppMethodBeat.o(97757);
            return false;
        }
        AppMethodBeat.o(97757);
        return true;
    }

    public void releaseSurface() {
        AppMethodBeat.i(97793);
        eglWindowSurface.destroyWindowSurface2(eglCore);
        AppMethodBeat.o(97793);
    }

    public EGLContext getContext() {
        AppMethodBeat.i(97761);
        EGLContext context = eglCore.getContext();
        AppMethodBeat.o(97761);
        return context;
    }

    /**
     * Reports eglCore's own validity, not the window surface's; makeCurrent needs both this and
     * isEglReady to be true.
     */
    public boolean isSurfaceValid() {
        AppMethodBeat.i(97783);
        boolean valid = eglCore.isValid();
        AppMethodBeat.o(97783);
        return valid;
    }

    public boolean isEglReady() {
        AppMethodBeat.i(97789);
        boolean ready = eglWindowSurface.hasSurface();
        AppMethodBeat.o(97789);
        return ready;
    }

    /**
     * Makes the window surface current for drawing and reading.
     */
    public boolean makeCurrent() {
        AppMethodBeat.i(97766);
        // When either check fails, eglCore.makeCurrent is never called, so false here can mean no
        // surface exists yet as well as a failed bind.
        if (isSurfaceValid() && isEglReady()) {
            boolean current = eglCore.makeCurrent(eglWindowSurface.getSurface());
            AppMethodBeat.o(97766);
            return current;
        } else {
            AppMethodBeat.o(97766);
            return false;
        }
    }

    public void destroyEglSurface() {
        AppMethodBeat.i(97802);
        eglCore.destroySurface();
        AppMethodBeat.o(97802);
    }

    public void releaseEgl() {
        AppMethodBeat.i(97798);
        eglCore.release();
        AppMethodBeat.o(97798);
    }

    public void setPresentationTime(long timeMS) {
        AppMethodBeat.i(97778);
        eglCore.setPresentationTime(eglWindowSurface.getSurface(), timeMS);
        AppMethodBeat.o(97778);
    }

    //窗口的图形只保留在后台缓冲区，在某一时刻来交换这两个buffer,这必须用eglSwapBuffer来完成。
    public boolean swapBuffers() {
        AppMethodBeat.i(97774);
        boolean swapped = eglCore.swapBuffers(eglWindowSurface.getSurface());
        AppMethodBeat.o(97774);
        return swapped;
    }
}
