/*
 * Base renderer that routes controller messages into setup, per-frame rendering and teardown, and
 * applies filter effects. The constructor queues two default effect requests and starts a
 * background handler. The messageHandler field dispatches by message type: 1001 runs onRenderInit,
 * which builds the processor, effect manager and surface drawer and then applies the queued
 * requests; 1003 hands a frame to the subclass only while renderIdle is false; 1004 runs
 * onRenderFinish. Filter calls made before filterChain exists go into a 10-slot array. Once it
 * exists, they are posted to the background handler and their results come back through callbacks.
 */
package com.lorrenia.stvideosdk.core;

import android.content.Context;
import android.opengl.GLES20;

import com.lorrenia.stvideosdk.app.StVideoEnvironment;
import com.lorrenia.stvideosdk.core.model.ErrorListener;
import com.lorrenia.stvideosdk.core.model.LifecycleListener;
import com.lorrenia.stvideosdk.core.model.RenderMessage;
import com.lorrenia.stvideosdk.core.engine.ProcessListener;
import com.lorrenia.stvideosdk.core.effect.EffectFactory;
import com.lorrenia.stvideosdk.core.effect.EffectListener;
import com.lorrenia.stvideosdk.core.effect.EffectManager;
import com.lorrenia.stvideosdk.core.effect.EffectRequest;
import com.lorrenia.stvideosdk.core.effect.EffectResources;
import com.lorrenia.stvideosdk.core.effect.StatusCallback;
import com.lorrenia.stvideosdk.core.effect.ToggleCallback;
import com.lorrenia.stvideosdk.core.gl.BlendTextureDrawer;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.gl.GlUtil;
import com.lorrenia.stvideosdk.core.jni.BitmapTextureCallback;
import com.lorrenia.stvideosdk.core.jni.NativeBridge;
import com.lorrenia.stvideosdk.core.platform.BackgroundHandler;
import com.lorrenia.stvideosdk.core.platform.FpsCounter;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.platform.OrientationTracker;
import com.lorrenia.stvideosdk.core.processor.FilterOperations;

public abstract class BaseRenderer {
    /**
     * Starts true and is set true again when the surface goes away; only onSurfaceSizeChanged
     * clears it, after setting the viewport.
     */
    protected volatile boolean surfaceDirty;
    protected FilterOperations processor;
    /**
     * Stays null until onRenderInit; while it is null, every add/set filter method buffers its
     * request instead of posting it. It is volatile so other threads see the assignment.
     */
    protected volatile EffectManager filterChain;
    protected RenderController dispatcher;
    protected BitmapTextureCallback nativeCore;
    /**
     * Requests buffered before init, applied in order by flushPendingFilters; slots may hold null,
     * which the flush skips.
     */
    protected EffectRequest[] pendingFilters;
    protected BackgroundHandler renderThread;
    protected BlendTextureDrawer surfaceRenderer;
    protected LifecycleListener statusListener;
    protected ErrorListener callback;
    /**
     * True before init completes and again from the moment teardown starts; while true, frame
     * messages of type 1003 fall through to onOtherMessage.
     */
    protected volatile boolean renderIdle;
    protected FpsCounter frameTimer;
    /**
     * When true, nativeListener is attached to NativeBridge on init and detached on finish; it is
     * false after construction.
     */
    protected boolean useNativeCallback;
    protected int pendingFilterCount;

    public BaseRenderer(Context context) {
        this.surfaceDirty = true;
        this.renderIdle = true;
        this.frameTimer = new FpsCounter();
        this.useNativeCallback = false;
        this.pendingFilterCount = 0;
        // Stored globally so onRenderInit can later start OrientationTracker with the application
        // context.
        StVideoEnvironment.instance.setContext(context.getApplicationContext());
        this.pendingFilters = new EffectRequest[10];
        this.nativeCore = new BitmapTextureCallback();
        this.dispatcher = new RenderController(context);
        // messageHandler is a field initializer, and those run before the constructor body, so it
        // is already non-null here.
        this.dispatcher.setRenderCallback(this.messageHandler);
        // These two defaults fill slots 0 and 1, leaving room for 8 more requests before init.
        this.pendingFilters[this.pendingFilterCount++] = EffectResources.create(0x4e21);
        this.pendingFilters[this.pendingFilterCount++] = EffectResources.create(0x7531);
        // Filter changes made after init run on this thread; onRenderFinish quits it.
        this.renderThread = new BackgroundHandler();
        this.renderThread.start();
    }

    /**
     * Runs from onRenderInit once filterChain exists. Sharing the monitor with the add methods
     * keeps any request from being appended mid-flush. Resetting the count makes later buffering
     * start at slot 0 again.
     */
    private synchronized void flushPendingFilters() {
        if (this.pendingFilterCount > 0) {
            Logger.error("handleRenderMsg()--->MSG_RENDER_INIT--->>FilterNumSetBeforeInit = " + this.pendingFilterCount);
            for (int i = 0; i < this.pendingFilterCount; ++i) {
                if (this.pendingFilters[i] == null) {
                    continue;
                }
                this.filterChain.apply(this.pendingFilters[i]);
            }
            this.pendingFilterCount = 0;
        }
    }

    /**
     * Before init, returns false only when all 10 slots are taken; a null request is still
     * buffered. After init, true means only "posted"; the outcome of apply reaches statusCallback,
     * which is skipped for a null request.
     */
    public synchronized boolean addFilter(final EffectRequest request, final StatusCallback statusCallback) {
        if (this.filterChain == null) {
            if (this.pendingFilterCount < 10) {
                this.pendingFilters[this.pendingFilterCount] = request;
                ++this.pendingFilterCount;
                return true;
            }
            return false;
        }
        this.renderThread.post(new Runnable() {
            @Override
            public void run() {
                boolean success = BaseRenderer.this.filterChain.apply(request);
                if (statusCallback != null && request != null) {
                    statusCallback.onStatus(request.type, request.path, success);
                }
            }
        });
        return true;
    }

    protected void pause() {
        this.dispatcher.stop();
    }

    /**
     * Reports the frame timer's rate, which counts one frame for each type 1003 message rendered
     * while not idle.
     */
    public float getProgress() {
        return this.frameTimer.getFps();
    }

    protected void postInitMessage() {
        final RenderMessage msg = new RenderMessage(1001);
        this.dispatcher.sendMessage(msg);
    }

    /**
     * Idle is set first, so frames arriving during teardown are no longer rendered. Native and GL
     * resources are then released, the dispatcher is cleared and unhooked, and the background
     * thread is quit last.
     */
    protected boolean onRenderFinish(final RenderMessage msg) {
        Logger.error("handleRenderMsg()--->MSG_RENDER_FINISH");
        this.renderIdle = true;
        if (this.useNativeCallback) {
            NativeBridge.detach(this.nativeListener);
        }
        this.nativeCore.releaseAll();
        if (this.processor != null) {
            this.processor.release();
        }
        if (this.surfaceRenderer != null) {
            this.surfaceRenderer.release3();
        }
        this.dispatcher.clear();
        this.dispatcher.setRenderCallback(null);
        OrientationTracker.stop();
        this.renderThread.quit();
        return true;
    }

    /**
     * The processor comes from the subclass and may be null, in which case nativeListener is
     * neither bound nor attached. renderIdle is cleared only at the end, so frames render only
     * after the drawer exists and the buffered requests have been applied.
     */
    protected boolean onRenderInit(final RenderMessage msg) {
        Logger.error("handleRenderMsg()--->MSG_RENDER_INIT");
        this.processor = this.createProcessor();
        this.filterChain = new EffectManager(this.getOutputSize());
        if (this.processor != null) {
            this.processor.setImageTextureCallback(this.nativeCore);
            this.filterChain.bindObserver(this.nativeListener);
            if (this.useNativeCallback) {
                NativeBridge.attach(this.nativeListener);
            }
        }
        (this.surfaceRenderer = new BlendTextureDrawer()).setTexCoords(GeometryUtils.TEXTURE_COORDS);
        this.flushPendingFilters();
        OrientationTracker.start(StVideoEnvironment.instance.getContext());
        this.renderIdle = false;
        return true;
    }

    protected void onSurfaceReleased() {
        this.surfaceDirty = true;
    }

    /**
     * Sets the viewport to the whole surface, clears it to transparent, marks the surface clean,
     * and gives the drawer the new size.
     */
    protected void onSurfaceSizeChanged(final Object surface, final int width, final int height) {
        Logger.error("onSurfaceUpdate()--->w = " + width + ", h = " + height);
        GLES20.glViewport(0, 0, width, height);
        GlUtil.clearToTransparent();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.surfaceDirty = false;
        this.surfaceRenderer.setSize(width, height);
    }

    /**
     * Teardown is asynchronous: it happens when the 1004 message reaches onRenderFinish.
     */
    protected void release() {
        this.callback = null;
        final RenderMessage message = new RenderMessage(1004);
        this.dispatcher.sendMessage(message);
    }

    @Deprecated
    protected synchronized boolean addFilterWithStrength(final int filterType, final float strength, final ToggleCallback toggleCallback) {
        if (this.filterChain == null) {
            if (this.pendingFilterCount < 10) {
                final EffectRequest request = EffectResources.create(filterType);
                if (request != null) {
                    request.setIntensity(strength);
                }
                this.pendingFilters[this.pendingFilterCount] = request;
                ++this.pendingFilterCount;
                return true;
            }
            return false;
        } else {
            this.renderThread.post(new Runnable() {
                @Override
                public void run() {
                    boolean success = BaseRenderer.this.filterChain.setIntensity(filterType, strength);
                    if (toggleCallback != null) {
                        toggleCallback.onToggle(filterType, success);
                    }
                }
            });
            return true;
        }
    }

    @Deprecated
    protected synchronized boolean setFilter(final int filterType, final ToggleCallback toggleCallback) {
        Logger.error("setFilter()--->>>filterType = " + filterType);
        if (this.filterChain == null) {
            if (this.pendingFilterCount < 10) {
                this.pendingFilters[this.pendingFilterCount] = EffectResources.create(filterType);
                ++this.pendingFilterCount;
                return true;
            }
            return false;
        } else {
            this.renderThread.post(new Runnable() {
                @Override
                public void run() {
                    boolean success = BaseRenderer.this.filterChain.setIntensity(filterType, 9999.0f);
                    if (toggleCallback != null) {
                        toggleCallback.onToggle(filterType, success);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Also hands the listener to the dispatcher, so clearing the field in release does not clear
     * the dispatcher's copy.
     */
    public void setCallback(final ErrorListener callback) {
        this.callback = callback;
        this.dispatcher.setErrorCallback(this.callback);
    }

    @Deprecated
    protected synchronized boolean addLutFilter(final int filterType, final String path, final StatusCallback statusCallback) {
        if (this.filterChain == null) {
            if (this.pendingFilterCount < 10) {
                this.pendingFilters[this.pendingFilterCount] = new EffectRequest(EffectFactory.getCounterpartType(filterType), path, false);
                ++this.pendingFilterCount;
                return true;
            }
            return false;
        } else {
            this.renderThread.post(new Runnable() {
                @Override
                public void run() {
                    boolean success = BaseRenderer.this.filterChain.setResourcePath(filterType, path);
                    if (statusCallback != null) {
                        statusCallback.onStatus(filterType, path, success);
                    }
                }
            });
            return true;
        }
    }

    public void setStatusListener(final LifecycleListener listener) {
        this.statusListener = listener;
    }

    protected void postSurface(final Object surface, final int width, final int height) {
        this.dispatcher.forwardSurface(surface, width, height);
    }

    /**
     * Called once per init; returning null skips native listener wiring.
     */
    protected abstract FilterOperations createProcessor();

    /**
     * Passed to the EffectManager constructor during init.
     */
    protected abstract int[] getOutputSize();

    /**
     * Renders one frame for a type 1003 message; its return value goes back to the dispatcher.
     */
    protected abstract boolean onCustomMessage(final RenderMessage p0);

    /**
     * Receives every type not matched above, including 1003 while idle, and reports success by
     * default.
     */
    protected boolean onOtherMessage(final RenderMessage msg) {
        return true;
    }

    private ProcessListener messageHandler = new ProcessListener() {
        @Override
        public void onSurfaceUpdate(final Object surface, final int width, final int height) {
            BaseRenderer.this.onSurfaceSizeChanged(surface, width, height);
        }

        @Override
        public void onSurfaceDestroyed() {
            BaseRenderer.this.onSurfaceReleased();
        }

        @Override
        public boolean onProcess(final RenderMessage renderMessage) {
            // Example: a 1003 message while renderIdle is true fails this test, matches neither
            // 1004 nor 1001, and reaches onOtherMessage.
            if (renderMessage.type == 1003 && !BaseRenderer.this.renderIdle) {
                BaseRenderer.this.frameTimer.onFrame();
                return onCustomMessage(renderMessage);
            }
            if (renderMessage.type == 1004) {
                return onRenderFinish(renderMessage);
            }
            if (renderMessage.type == 1001) {
                return onRenderInit(renderMessage);
            }
            return onOtherMessage(renderMessage);
        }
    };
    /**
     * Forwards effect changes from the chain to the processor; it is bound only when the processor
     * is non-null.
     */
    protected EffectListener nativeListener = new EffectListener() {
        @Override
        public void onEffectChanged(final int type, final int feature, final String name) {
            BaseRenderer.this.processor.setFilterArgs(type, feature, name);
        }

        @Override
        public void onEffectToggled(final int type, final boolean enabled) {
            BaseRenderer.this.processor.setFilterEnable(type, enabled);
        }
    };
}
