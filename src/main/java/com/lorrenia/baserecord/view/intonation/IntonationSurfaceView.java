/*
 * Draws an intonation display onto a transparent SurfaceView from its own background thread, and
 * hands all layout and painting to an IntonationRenderer. The thread starts in surfaceCreated and
 * stops in surfaceDestroyed. On each loop pass, while state is 1, it advances the renderer's play
 * position, then locks the surface canvas and draws. Callers on other threads switch state through
 * startPlayback, pause and release. They push timing, data and size into the renderer under the
 * same lock that the draw holds.
 */
package com.lorrenia.baserecord.view.intonation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ResourceUtils;

public class IntonationSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private final SurfaceHolder holder;
    /**
     * Uses CLEAR blending, and setTransparentBg passes CLEAR again, whereas IntonationView builds
     * its renderer with SRC_OVER.
     */
    private IntonationRenderer renderer = new IntonationRenderer(new Object(), PorterDuff.Mode.CLEAR, 60, false);
    /**
     * Shared by the render thread and the public setters; draw, tickPlayPosition and data or size
     * changes each run while holding it.
     */
    private final Object lock = new Object();
    private Thread renderThread;
    /**
     * True only between surfaceCreated and surfaceDestroyed; volatile so the render loop sees it
     * change without taking a lock.
     */
    private volatile boolean surfaceReady;
    /**
     * Loop condition of run; clearing it lets the current pass finish and the thread end.
     */
    private volatile boolean running;
    // 1: playing, 2: paused, 3: stopped
    private volatile int state;

    public IntonationSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(IntonationSurfaceView.this);
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        // The buffer is fixed at screen width by 80 dp whatever size the view is laid out at.
        holder.setFixedSize(DisplayUtils.getScreenWidth(), ResourceUtils.dp2px(80));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
        renderer.init(getContext(), attrs);
    }

    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();
            advanceRender();
            drawFrame();
            // Targets about 15 ms per frame. A pass that took 4 ms sleeps 11 ms, while one that
            // took 20 ms gives -5 and the next pass starts at once. An interrupted sleep is
            // ignored, so only clearing running ends the loop.
            long subTime = 15 - (System.currentTimeMillis() - startTime);
            if (subTime > 0) {
                try {
                    Thread.sleep(subTime);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    private void prepareRenderer() {
        renderer.updateCursorPosition();
    }

    private void drawFrame() {
        // Skipped outside the surface's lifetime so that no canvas is requested after
        // surfaceDestroyed.
        if (!surfaceReady) return;
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            // lockCanvas happens outside the lock, so setters are held off only while the renderer
            // paints.
            synchronized (lock) {
                renderer.draw(canvas, state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only a canvas that was actually locked is posted; an exception thrown by draw still
            // reaches this post, so the surface is unlocked for the next frame.
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void advanceRender() {
        // Paused and stopped states skip this, so later frames redraw the last position without
        // moving it.
        if (!(1 == state)) return;
        prepareRenderer();
        synchronized (lock) {
            renderer.tickPlayPosition();
        }
    }

    private void startThread() {
        // No thread is started before the surface exists, and the null check keeps a second call
        // from starting another loop.
        if (!surfaceReady) return;
        if (renderThread == null) {
            renderThread = new Thread(this);
            // Set before start so that the new thread's first check of running passes.
            running = true;
            renderThread.start();
        }
    }

    private void stopThread() {
        if (renderThread == null) return;
        running = false;
        // 重试直到完成
        while (true) {
            // Waits up to one second per attempt; a join that times out also breaks out, and only
            // an interrupt repeats the wait.
            try {
                renderThread.join(1000);
                break;
            } catch (InterruptedException e) {
                // Wait...
            }
        }
        // Clearing the reference lets a later startThread create a fresh thread.
        renderThread = null;
    }

    /**
     * 停止整个View
     */
    public void release() {
        // Stops playback progress but leaves the render thread running until surfaceDestroyed.
        state = 3;
        renderer.onStop();

    }

    /**
     * The sung pitch now (band of the note) and whether it hits the note.
     */
    public void updateNote(int note, boolean hit) {
        synchronized (lock) {
            renderer.updatePitch(note, hit);
        }
    }

    /**
     * 停止播放
     */
    public void pause() {
        state = 2;
        renderer.onStop();
    }

    /**
     * 开始绘制
     */
    public void startPlayback(long startTime) {
        // The render loop reads state without the lock, while the renderer itself is resumed under
        // it.
        state = 1;
        synchronized (lock) {
            renderer.resume(startTime);
        }
    }

    /**
     * 播放过程中更新当前播放时间
     */
    public void updatePlayback(long timeMillis) {
        // Time updates that arrive while paused or stopped are dropped.
        if (1 == state) {
            synchronized (lock) {
                renderer.syncPlayPosition(timeMillis);
            }
        }
    }

    public void setLineVisible(int index, boolean lineVisible) {
        renderer.updatePitch(index, lineVisible);
    }

    public void setIntonationData(int index, IntonationData result) {
        synchronized (lock) {
            renderer.setRenderData(index, result);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new size and the reload happen under one lock, so no frame draws between the size
        // change and the rebuilt layout.
        synchronized (lock) {
            renderer.setSize(getContext(), w, h, oldw, oldh);
            renderer.reload();
        }
    }

    public void setCurrentPlayer(int roleType) {
        renderer.setGradientMode(roleType);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If a loop from an earlier surface is still referenced, asks it to end and waits up to
        // one second before marking the new surface ready.
        if (renderThread != null) {
            running = false;
            try {
                renderThread.join(1000);
            } catch (InterruptedException e) {
            }
        }
        // Must be set before startThread, which returns early while this flag is false.
        surfaceReady = true;
        startThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop is stopped before the flag is cleared, so drawing ends before the surface goes
        // away.
        stopThread();
        surfaceReady = false;
    }

    public void setNeedCorrectNote(boolean correctNote) {
        renderer.setAutoScroll(correctNote);
    }

    public void setSMIntonationData(IntonationData result) {
        // The single-track setter always writes track index 0.
        setIntonationData(0, result);
    }

    public void setSupportControlOverLay(boolean supportControlOverLay) {
        if (supportControlOverLay) {
            setZOrderMediaOverlay(true);
        } else {
            setZOrderMediaOverlay(false);
        }
    }

    public void setTransparentBg(boolean transparentBg) {
        // Z-order on top keeps the transparent surface above the window, and the renderer's
        // background mode switches along with it.
        if (transparentBg) {
            setZOrderOnTop(true);
        } else {
            setZOrderOnTop(false);
        }
        renderer.setBackgroundMode(transparentBg, PorterDuff.Mode.CLEAR);
    }
}
