/*
 * Bridges a render engine thread and one client at a time. It starts the engine, receives its
 * surface, error and draw callbacks, and forwards them to the registered process callback, message
 * listener and error callback. Draw messages 1003 and 1005 are processed, swapped and then
 * reported to the message listener, while any other code only reaches the process callback.
 * Clients post work with sendMessage, hand over an output surface with forwardSurface, and shut
 * down with stop followed by clear.
 */
package com.lorrenia.stvideosdk.core;

import android.content.Context;
import android.opengl.EGLContext;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.app.StVideoEnvironment;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.gl.EglManager;
import com.lorrenia.stvideosdk.core.model.ErrorListener;
import com.lorrenia.stvideosdk.core.model.FrameData;
import com.lorrenia.stvideosdk.core.model.RenderMessage;
import com.lorrenia.stvideosdk.core.engine.DrawListener;
import com.lorrenia.stvideosdk.core.engine.EngineListener;
import com.lorrenia.stvideosdk.core.engine.EngineThread;
import com.lorrenia.stvideosdk.core.engine.ProcessListener;
import com.lorrenia.stvideosdk.core.platform.Logger;

public class RenderController implements DrawListener, EngineListener {
    private EngineThread renderEngine;
    private ProcessListener renderCallback;
    private RenderMsgListener msgListener;
    private ErrorListener errorCallback;

    /**
     * Stores the application context in the shared environment, creates the engine thread,
     * registers this object for both its engine and draw callbacks, and asks the engine to start.
     */
    public RenderController(Context context) {
        AppMethodBeat.i(97016);
        StVideoEnvironment.instance.setContext(context.getApplicationContext());
        renderEngine = new EngineThread();
        renderEngine.setCallback(this);
        renderEngine.setDataCallback(this);
        renderEngine.sendStartEngineMessage();
        AppMethodBeat.o(97016);
    }

    @Override
    public void onEngineStarted() {

    }

    @Override
    public void onSurfaceUpdate(Object surface, int width, int height) {
        AppMethodBeat.i(97085);
        // Each callback may be null, for example after a client detaches it, and the event is then
        // dropped.
        if (renderCallback != null) {
            renderCallback.onSurfaceUpdate(surface, width, height);
        }
        AppMethodBeat.o(97085);
    }

    @Override
    public void onSurfaceDestroyed() {
        AppMethodBeat.i(97090);
        if (renderCallback != null) {
            renderCallback.onSurfaceDestroyed();
        }
        AppMethodBeat.o(97090);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onError(STVideoException e) {
        AppMethodBeat.i(97080);
        if (errorCallback != null) {
            errorCallback.onError(e.getErrCode(), e);
        }
        AppMethodBeat.o(97080);
    }

    @Override
    public void onDraw(EglManager eglManager, RenderMessage msg) {
        AppMethodBeat.i(97068);
        // Dispatches on the message code. Processing comes before the swap, and the message
        // listener is told only after the swap, so it sees a presented frame.
        switch (msg.what) {
            case 1003: {
                // Only with a valid surface is the frame processed and, if EGL is ready, swapped.
                if (eglManager.isSurfaceValid()) {
                    if (renderCallback != null) {
                        renderCallback.onProcess(msg);
                    }
                    if (eglManager.isEglReady()) {
                        eglManager.swapBuffers();
                    }
                    if (msgListener != null) {
                        msgListener.onRenderMessage(msg);
                    }

                } else {
                    Logger.error("handleRenderMsg()--->>EGLContextInvalid--->>>" + msg);
                    // 渲染线程的EGL上下文不正确，释放资源
                    FrameData frameData = (FrameData) msg.obj;
                    if (frameData != null) {
                        frameData.recycle();
                    }
                }
                break;
            } case 1005: {
                // frame message carrying the presentation time split into arg1 (high) and arg2 (low)
                if (eglManager.makeCurrent()) {
                    if (renderCallback != null) {
                        renderCallback.onProcess(msg);
                    }
                    // The rebuilt 64-bit time is set as the presentation time before swapping, so
                    // the swapped frame carries it; from the mixer this value is in nanoseconds.
                    long pts = msg.arg1;
                    pts = pts << 32;
                    pts = pts | ((long) msg.arg2 & 0xFFFFFFFFL);
                    eglManager.setPresentationTime(pts);
                    eglManager.swapBuffers();
                    if (msgListener != null) {
                        msgListener.onRenderMessage(msg);
                    }
                }
                break;
            } default: {
                if (renderCallback != null) {
                    renderCallback.onProcess(msg);
                }
            }
        }
        AppMethodBeat.o(97068);
    }

    public void stop() {
        AppMethodBeat.i(97032);
        // Asks the engine thread to destroy itself.
        renderEngine.sendDestroyMessage();
        AppMethodBeat.o(97032);
    }

    public EngineThread getRenderEngine() {
        return renderEngine;
    }

    public EGLContext getEglContext() {
        AppMethodBeat.i(97045);
        EGLContext eglContext = renderEngine.getEglContext();
        AppMethodBeat.o(97045);
        return eglContext;
    }

    public void sendMessage(RenderMessage msg) {
        AppMethodBeat.i(97055);
        renderEngine.sendData(msg);
        AppMethodBeat.o(97055);
    }

    public void clear() {
        AppMethodBeat.i(97059);
        // Sends the engine its release message and drops the error callback, so later errors are
        // not reported.
        renderEngine.sendReleaseMessage();
        errorCallback = null;
        AppMethodBeat.o(97059);
    }

    public void setErrorCallback(ErrorListener callback) {
        this.errorCallback = callback;
    }

    public void setMsgListener(RenderMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    public void setRenderCallback(ProcessListener renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void forwardSurface(Object surface, int width, int height) {
        AppMethodBeat.i(97028);
        renderEngine.sendUpdateSurfaceMessage(surface, width, height);
        AppMethodBeat.o(97028);
    }

    public interface RenderMsgListener {
        void onRenderMessage(RenderMessage msg);
    }
}
