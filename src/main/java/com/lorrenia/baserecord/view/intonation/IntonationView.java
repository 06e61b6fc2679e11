/*
 * Draws the same intonation display as the SurfaceView variant, but on an ordinary View. Painting
 * happens in onDraw on the UI thread, while a background loop advances the renderer roughly every
 * 30 ms and then requests a redraw. The loop starts when setSMIntonationData supplies data and
 * stops in release. The loop's advance, onDraw and the data, timing and size setters all hold the
 * shared lock.
 */
package com.lorrenia.baserecord.view.intonation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * @see IntonationRenderer
 */
public class IntonationView extends View implements Runnable {
    private final IntonationRenderer renderer;
    /**
     * Guards the renderer between the background loop, onDraw on the UI thread, and the setters.
     */
    private final Object lock = new Object();
    private Thread renderThread;
    private volatile boolean running;
    // 1: playing, 2: paused, 3: stopped
    private volatile int state;

    public IntonationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntonationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // SRC_OVER blending here, where the SurfaceView variant uses CLEAR; setTransparentBg keeps
        // SRC_OVER.
        renderer = new IntonationRenderer(null, PorterDuff.Mode.SRC_OVER,25,false);
        System.currentTimeMillis();
        renderer.init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs on the UI thread and waits for any advance or data update in progress on the
        // renderer.
        synchronized (lock) {
            renderer.draw(canvas, state);
        }
    }

    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();
            advanceRender();
            // postInvalidate may be called from this background thread. onDraw runs later on the
            // UI thread and reads the renderer under the lock.
            postInvalidate();
            // About 30 ms per pass; a pass taking 8 ms sleeps 22 ms, and one longer than 30 ms
            // continues at once. Interrupts are ignored, so only running ends the loop.
            long subTime = 30 - (System.currentTimeMillis() - startTime);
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

    private void advanceRender() {
        // Paused and stopped skip the advance, but redraws are still posted each pass.
        if (!(1 == state)) return;
        synchronized (lock) {
            // The cursor update and the tick share one lock, so onDraw never sees one without the
            // other.
            prepareRenderer();
            renderer.tickPlayPosition();
        }
    }

    private void startThread() {
        if (renderThread == null) {
            renderThread = new Thread(this);
            // running is set before start so the new thread's first check passes.
            renderThread.setPriority(Thread.NORM_PRIORITY);
            running = true;
            renderThread.start();
        }
    }

    private void stopThread() {
        if (renderThread == null) return;
        running = false;
        // 重试直到完成
        while (true) {
            // Waits up to one second per attempt; a timeout also breaks out, and only an interrupt
            // repeats the wait.
            try {
                renderThread.join(1000);
                break;
            } catch (InterruptedException e) {
                // Wait...
            }
        }
        // Clearing the reference lets a later setSMIntonationData start a fresh loop.
        renderThread = null;
    }

    public void release() {
        state = 3;
        // Reads the field once into a local, then stops the loop only if a thread exists and is
        // not marked interrupted.
        Thread thread = renderThread;
        if (thread != null && !thread.isInterrupted()) stopThread();
        renderer.onStop();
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
        // The render loop reads state without the lock, while the renderer is resumed under it.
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
        // The new size and the reload happen under one lock, so onDraw never runs between them.
        synchronized (lock) {
            renderer.setSize(getContext(), w, h, oldw, oldh);
            renderer.reload();
        }
    }

    public void setCurrentPlayer(int roleType) {
        renderer.setGradientMode(roleType);
    }

    public void setNeedCorrectNote(boolean correctNote) {
        renderer.setAutoScroll(correctNote);
    }

    public void setSMIntonationData(IntonationData result) {
        // Providing the data also starts the loop; repeated calls reuse the running thread because
        // startThread checks for null.
        setIntonationData(0, result);
        startThread();
    }

    public void setSupportControlOverLay(boolean supportControlOverLay) {
        // No-op: only the SurfaceView variant supports overlay ordering.
    }

    public void setTransparentBg(boolean transparentBg) {
        // Only the renderer's background mode changes; this variant has no z-order to switch.
        renderer.setBackgroundMode(transparentBg, PorterDuff.Mode.SRC_OVER);
    }
}
