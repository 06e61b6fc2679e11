/*
 * Creates and owns an EGL display, context and surface so GL work can run on the calling thread
 * without losing whatever context that thread already had. The public constructor builds the
 * state: it initialises the default display, chooses one config, creates a context that may share
 * objects with another helper's context, and adds a window or pbuffer surface. runInContext
 * switches to that state through makeCurrent, which first snapshots the current state with
 * saveCurrent, and restores the snapshot afterwards. release destroys surface and context and
 * terminates the display.
 */
package sdk.stari.av;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class EglHelper {
    private static final int[] contextAttribs = {12440, 2, 12344};
    private static final int[] pbufferAttribs = {12375, 1, 12374, 1, 12344};
    /**
     * The pbuffer and window lists match except in one value, so both kinds of helper pick from
     * otherwise equal configs.
     */
    private static final int[] pbufferConfig = {12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12326, 0, 12352, 4, 12339, 1, 12344};
    private static final int[] windowConfig = {12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12326, 0, 12352, 4, 12339, 4, 12344};
    private EGLContext context;
    private EGLDisplay display;
    /**
     * For a constructed helper, readSurface and drawSurface are the same surface; they differ only
     * in snapshots taken by saveCurrent.
     */
    private EGLSurface readSurface;
    private EGLSurface drawSurface;

    /**
     * Creates a window surface for {@code nativeWindow}, or a 1x1 pbuffer surface when it is null.
     */
    EglHelper(Object nativeWindow, EglHelper eglHelper) {
        AppMethodBeat.i(95599);
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        this.display = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (this.display == EGL10.EGL_NO_DISPLAY) {
            RuntimeException exception = new RuntimeException("eglGetDisplay failed");
            AppMethodBeat.o(95599);
            throw exception;
        } else if (egl10.eglInitialize(this.display, new int[2])) {
            int[] numConfigs = new int[1];
            int[] configAttribs = nativeWindow == null ? pbufferConfig : windowConfig;
            // This first call passes no config array and only counts the configs that match.
            if (!egl10.eglChooseConfig(this.display, configAttribs, null, 0, numConfigs)) {
                RuntimeException exception = new RuntimeException("eglChooseConfig failed");
                AppMethodBeat.o(95599);
                throw exception;
            }
            EGLConfig[] configs = new EGLConfig[1];
            // The second call fetches at most one config; a count of zero means nothing matched
            // and also ends in an exception.
            if (!egl10.eglChooseConfig(this.display, configAttribs, configs, 1, numConfigs) || numConfigs[0] == 0) {
                RuntimeException exception = new RuntimeException("eglChooseConfig failed");
                AppMethodBeat.o(95599);
                throw exception;
            }
            // Passing another helper's context makes the two share GL objects such as textures;
            // with no helper, the new context shares nothing.
            this.context = egl10.eglCreateContext(this.display, configs[0], eglHelper == null ? EGL10.EGL_NO_CONTEXT : eglHelper.context, contextAttribs);
            if (this.context == EGL10.EGL_NO_CONTEXT || egl10.eglGetError() != 12288) {
                RuntimeException exception = new RuntimeException("eglCreateContext failed");
                AppMethodBeat.o(95599);
                throw exception;
            }
            if (nativeWindow == null) {
                this.drawSurface = egl10.eglCreatePbufferSurface(this.display, configs[0], pbufferAttribs);
            } else {
                this.drawSurface = egl10.eglCreateWindowSurface(this.display, configs[0], nativeWindow, null);
            }
            // When the surface fails, the context and display set up above are released before
            // throwing, so this failure leaves no EGL objects behind.
            if (this.drawSurface == EGL10.EGL_NO_SURFACE || egl10.eglGetError() != 12288) {
                egl10.eglDestroyContext(this.display, this.context);
                egl10.eglTerminate(this.display);
                RuntimeException exception = new RuntimeException("eglCreateWindowSurface failed");
                AppMethodBeat.o(95599);
                throw exception;
            }
            this.readSurface = this.drawSurface;
            AppMethodBeat.o(95599);
        } else {
            RuntimeException exception = new RuntimeException("eglInitialize failed");
            AppMethodBeat.o(95599);
            throw exception;
        }
    }

    /**
     * Used only by saveCurrent, to hold a snapshot without creating any EGL objects.
     */
    private EglHelper() {
    }

    /**
     * Captures the EGL state that is current on the calling thread.
     */
    private static EglHelper saveCurrent() {
        AppMethodBeat.i(95605);
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EglHelper eglHelper = new EglHelper();
        eglHelper.display = egl10.eglGetCurrentDisplay();
        eglHelper.context = egl10.eglGetCurrentContext();
        eglHelper.drawSurface = egl10.eglGetCurrentSurface(12378);
        eglHelper.readSurface = egl10.eglGetCurrentSurface(12377);
        // With nothing current, the default display stands in, so that restoring this snapshot
        // later unbinds the thread's context instead of failing on a missing display.
        if (eglHelper.display == EGL10.EGL_NO_DISPLAY) {
            eglHelper.display = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        }
        AppMethodBeat.o(95605);
        return eglHelper;
    }

    /**
     * Makes this state current and returns the state that was current before, or null when the
     * switch fails.
     */
    private EglHelper makeCurrent() {
        AppMethodBeat.i(95620);
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        // The snapshot must be taken before the switch; taken after, it would record this helper's
        // own state and nothing would be restored.
        EglHelper previous = saveCurrent();
        if (egl10.eglMakeCurrent(this.display, this.drawSurface, this.readSurface, this.context)) {
            AppMethodBeat.o(95620);
            return previous;
        }
        Log.e("stari", "EGL error: " + egl10.eglGetError());
        AppMethodBeat.o(95620);
        return null;
    }

    void runInContext(Runnable runnable) {
        AppMethodBeat.i(95615);
        EglHelper previous = makeCurrent();
        // A failed switch is logged and the work is skipped, so no GL work runs without this
        // context.
        if (previous == null) {
            AppMethodBeat.o(95615);
            return;
        }
        // If the runnable throws, the earlier state is still restored.
        try {
            runnable.run();
        } finally {
            // The result of the restore is dropped; if the restore fails, it is only logged.
            previous.makeCurrent();
        }
        AppMethodBeat.o(95615);
    }

    void release() {
        AppMethodBeat.i(95622);
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        // Surface and context are destroyed before the display they belong to is terminated, and
        // each handle is nulled once gone, so a second release finds all three null and does
        // nothing.
        EGLSurface surface = this.drawSurface;
        if (surface != null) {
            egl10.eglDestroySurface(this.display, surface);
            this.drawSurface = null;
        }
        this.readSurface = null;
        EGLContext context = this.context;
        if (context != null) {
            egl10.eglDestroyContext(this.display, context);
            this.context = null;
        }
        EGLDisplay display = this.display;
        if (display != null) {
            egl10.eglTerminate(display);
            this.display = null;
        }
        AppMethodBeat.o(95622);
    }
}
