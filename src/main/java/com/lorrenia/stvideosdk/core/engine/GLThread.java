/*
 * Wraps an EGL context in its own HandlerThread and funnels work onto it. Each public surface call
 * first checks whether it is on that thread; if not, it posts a message whose handler calls the
 * same method again there. Codes 101 to 104 cover surface update, surface destroy, render data and
 * release, and any other code goes to the subclass's handleOtherMessage. Lifecycle events leave
 * through an EngineListener and render data through a DrawListener, while postAndWait lets another
 * thread block until a posted task has run.
 */
package com.lorrenia.stvideosdk.core.engine;

import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.gl.EglManager;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.model.RenderMessage;

import java.lang.ref.WeakReference;

/**
 * OpenGl Thread.
 */
@SuppressWarnings("unused")
public abstract class GLThread {
    private static String TAG = "d";
    /**
     * OpenGL context.
     */
    final EglManager eglCoreWrapper;
    /**
     * Bound to the GL thread's looper. It is also the monitor that postAndWait waits on and that
     * runAndNotify and release notify.
     */
    final Handler handler;
    ImageReader imageReader = null;
    SurfaceTexture surfaceTexture = null;
    Surface surface = null;
    EngineListener callback;
    private DrawListener dataCallback;

    /**
     * Inits a new instance.
     */
    GLThread(EGLContext eglSharedContext) {
        // getTag() is called here before subclass fields are set, so overrides must return
        // something already available, as the static tags in the subclasses are.
        eglCoreWrapper = new EglManager(eglSharedContext);

        HandlerThread handlerThread = new HandlerThread(getTag(),
                Process.THREAD_PRIORITY_FOREGROUND);
        handlerThread.start();
        handler = new GLHandler(handlerThread.getLooper(), this);
    }

    /**
     * Render data is dropped when the message is null or no DrawListener is set.
     */
    private void dispatchData(RenderMessage message) {
        if (message == null) {
            return;
        }
        if (dataCallback != null) {
            dataCallback.onDraw(eglCoreWrapper, message);
        }
    }

    /**
     * Handles messages not handled by the base class.
     */

    protected abstract void handleOtherMessage(Message msg);

    /**
     * Checks whether is called from GL Thread.
     *
     * @return true: is not in GL Thread.
     */
    private boolean isNotGlThread() {
        return Looper.myLooper() != handler.getLooper();
    }

    private void runAndNotify(Runnable runnable) {
        runnable.run();
        synchronized (handler) {
            handler.notifyAll();
        }
    }

    // --------------------------------------------------------------------
    //
    // Logger
    //
    // --------------------------------------------------------------------

    protected void logInfo(String msg) {
        Logger.error(getTag() + "::" + msg);
    }

    protected void logError(String msg, Throwable throwable) {
        Logger.errorWithCause(getTag() + "::" + msg, throwable);
    }

    // --------------------------------------------------------------------
    //
    // Exposed API
    //
    // --------------------------------------------------------------------

    public EGLContext getEglContext() {
        logInfo("getEGLContext()--->>>");
        return eglCoreWrapper.getContext();
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    protected String getTag() {
        return TAG;
    }

    /**
     * Off the GL thread this only queues message 102; on it, the EGL surface is released and the
     * callback is told.
     */
    public void destroySurface() {
        if (isNotGlThread()) {
            sendDestroyMessage();
            return;
        }
        logInfo("handleDestroySurfaceInGLThread()--->>");
        eglCoreWrapper.releaseSurface();
        // notify platform
        if (callback != null) {
            callback.onSurfaceDestroyed();
        }
    }

    /**
     * Order matters here. The callback hears onRelease while EGL is still alive, pending messages
     * are dropped, and waiters are woken, since their queued tasks were just removed and would
     * never notify them. Only then are EGL and the surface objects freed and the GL thread's
     * looper quit, after which no further messages are handled.
     */
    public void release() {
        if (isNotGlThread()) {
            sendReleaseMessage();
            return;
        }

        logInfo("handleReleaseInGLThread()--->>>");

        // notify
        if (callback != null) {
            callback.onRelease();
        }

        // clear
        handler.removeCallbacksAndMessages(null);
        synchronized (handler) {
            handler.notifyAll();
        }

        // release
        eglCoreWrapper.releaseEgl();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (imageReader != null) {
                imageReader.close();
            }
        } else {
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            if (surface != null) {
                surface.release();
            }
        }

        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    public void updateSurface(Object newSurface, int width, int height) {
        if (isNotGlThread()) {
            sendUpdateSurfaceMessage(newSurface, width, height);
            return;
        }

        logInfo("UpdateSurfaceTask()--->>createSurface");

        // Only a valid android.view.Surface is accepted; anything else is logged and ignored
        // without a callback.
        if (!(newSurface instanceof Surface)) {
            logInfo("UpdateSurfaceTask()--->>newSurface is not Surface!");
            return;
        }

        Surface realSurface = (Surface) newSurface;
        if (!realSurface.isValid()) {
            logInfo("UpdateSurfaceTask()--->>Surface is invalid");
            return;
        }

        // destroyed surface
        eglCoreWrapper.destroyEglSurface();
        // The old EGL surface was destroyed just above. The thread then pauses 30 ms before
        // creating the new one, and an interrupt only cuts that pause short.
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // create surface
        boolean createResult;
        // A RuntimeException from createSurface is reported to the callback as STVideoException
        // code 4097, while a plain false result returns with no report.
        try {
            createResult = eglCoreWrapper.createSurface(realSurface);
        } catch (RuntimeException e) {
            logError("mEglCoreWrapper.createSurface() error", e);
            if (callback != null) {
                callback.onError(new STVideoException(4097,
                        "mEglCoreWrapper.createSurface() error", e));
            }
            return;
        }

        // failed
        if (!createResult) {
            return;
        }

        // makeCurrent is called inside this log message, so the line cannot be removed without
        // keeping the call.
        logInfo("UpdateSurfaceTask()--->>>makeCurrent = " + Boolean
                .toString(eglCoreWrapper.makeCurrent()));

        if (callback != null) {
            callback.onSurfaceUpdate(realSurface, width, height);
        }
    }

    public void sendData(RenderMessage message) {
        // Message 103 carries the RenderMessage, which is handed to the DrawListener on the GL
        // thread in queue order.
        handler.sendMessage(handler.obtainMessage(103, message));
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * The post happens while this thread holds the handler's monitor, and wait releases it, so the
     * GL thread cannot reach runAndNotify's notify before this thread is waiting. The call returns
     * when the task has run, release() runs or the timeout in ms passes, and a timeout of 0 waits
     * with no limit. An interrupt restores the thread's interrupt flag and returns.
     */
    public void postAndWait(Runnable runnable, long timeout) {
        synchronized (handler) {
            handler.post(new RunnableTask(this, runnable));
            try {
                handler.wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public void sendDestroyMessage() {
        handler.sendEmptyMessage(102);
    }

    public void sendReleaseMessage() {
        handler.sendEmptyMessage(104);
    }

    public void sendUpdateSurfaceMessage(Object newSurface, int width, int height) {
        handler.sendMessage(
                handler.obtainMessage(101, width, height, newSurface));
    }

    public void removeCallback(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void setCallback(EngineListener callback) {
        this.callback = callback;
    }

    public void setDataCallback(DrawListener dataCallback) {
        this.dataCallback = dataCallback;
    }

    private static class GLHandler extends Handler {
        /**
         * Held weakly so the queued handler does not keep the GLThread alive; once it is
         * collected, every message is dropped.
         */
        private WeakReference<GLThread> engineRef;

        private GLHandler(Looper looper, GLThread engine) {
            super(looper);
            engineRef = new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message msg) {
            GLThread engine = engineRef.get();
            if (engine == null) {
                return;
            }

            switch (msg.what) {
                case 101: // update surface
                    engine.updateSurface(msg.obj, msg.arg1, msg.arg2);
                    break;
                case 102: // destroy surface
                    engine.destroySurface();
                    break;
                case 104: // release
                    engine.release();
                    break;
                case 103: // data
                    engine.dispatchData((RenderMessage)msg.obj);
                    break;
                default:
                    engine.handleOtherMessage(msg);
                    break;
            }
        }
    }

    /**
     * Wraps a postAndWait task. If the GLThread has been collected, the task is skipped and the
     * waiter wakes only at its timeout.
     */
    private static class RunnableTask implements Runnable {
        private WeakReference<GLThread> engineRef;

        private Runnable task;

        private RunnableTask(GLThread engine, Runnable runnable) {
            engineRef = new WeakReference<>(engine);
            task = runnable;
        }

        @Override
        public void run() {
            GLThread engine = engineRef.get();
            if (engine == null) {
                return;
            }
            engine.runAndNotify(task);
        }
    }
}
