// Stand-in for the Glide WebP integration's WebpDrawable (com.bumptech.glide.integration.webp;
// its decoder artifact is not served here). Nothing decodes animated WebP into it, so no load
// produces one; it is an Animatable Drawable that draws nothing.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class WebpDrawable extends Drawable implements Animatable {

    private boolean running;
    /** How many times the animation plays; LOOP_FOREVER (0) or less plays endlessly. */
    private int loopCount = LOOP_FOREVER;

    public static final int LOOP_FOREVER = 0;

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    /** Plays again from the first frame. */
    public void startFromFirstFrame() {
        stop();
        start();
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
