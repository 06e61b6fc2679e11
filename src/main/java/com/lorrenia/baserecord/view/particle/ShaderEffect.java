package com.lorrenia.baserecord.view.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.baserecord.view.particle.animation.TimedUpdater;
import com.lorrenia.baserecord.view.particle.init.FloatRangeInitializer;
import com.lorrenia.baserecord.view.particle.init.ParticleInitializer;
import com.lorrenia.baserecord.view.particle.init.PolarInitializer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A short burst of glowing particles along the score bar. Particles are emitted along a band of
 * the container (unit * widthPercent wide, offsetY below its top) for the emitting time; each one
 * lives timeToLive ms, moves by its vector, and is drawn as the drawable in the given colour with
 * the scale and alpha its tweens give it. The effect adds its own view to the container and removes
 * it once the last particle has died.
 */
public class ShaderEffect {

    /** Particles emitted per second while emitting. */
    private static final int EMISSION_PER_SECOND = 40;

    private final Context context;
    private final Drawable drawable;
    private final long timeToLive;
    private int offsetY;

    private final List<ParticleInitializer> initializers = new ArrayList<>();
    private final List<TimedUpdater> tweens = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Random random = new Random();

    private ParticleView particleView;
    private long startTime;
    private long emittingTime;
    private float bandWidth;
    private int emitted;

    public ShaderEffect(View host, int offsetY, Drawable drawable, long timeToLive) {
        this.context = host.getContext();
        this.offsetY = offsetY;
        this.drawable = drawable == null ? null : drawable.mutate();
        this.timeToLive = timeToLive;
    }

    /** Each particle starts with a random scale in [minScale, maxScale). */
    public void setScaleRange(float minScale, float maxScale) {
        initializers.add(new FloatRangeInitializer(minScale, maxScale));
    }

    /** Each particle gets a random speed in px per ms and a direction in degrees (0 is rightwards). */
    public void setOffsetRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        initializers.add(new PolarInitializer(minSpeed, maxSpeed, minAngle, maxAngle));
    }

    public void addTween(TimedUpdater tween) {
        tweens.add(tween);
    }

    /**
     * Starts emitting into container. The band is unit * widthPercent px wide (the bar up to the
     * score threshold); particles are tinted with color.
     */
    public void start(ViewGroup container, int offsetY, long emittingTime, float unit, int widthPercent, int color) {
        if (container == null || drawable == null) {
            return;
        }
        this.offsetY = offsetY;
        this.emittingTime = emittingTime;
        this.bandWidth = unit * widthPercent;
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        particleView = new ParticleView(context);
        container.addView(particleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        startTime = SystemClock.uptimeMillis();
        particleView.postInvalidateOnAnimation();
    }

    private void step(long now) {
        long elapsed = now - startTime;
        // Emits the particles due by now, at a steady rate over the emitting time.
        long emitUntil = Math.min(elapsed, emittingTime);
        int due = (int) (emitUntil * EMISSION_PER_SECOND / 1000L) + 1;
        while (emitted < due && elapsed <= emittingTime) {
            emit(elapsed);
        }
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle particle = it.next();
            long age = elapsed - particle.bornAt;
            if (age > timeToLive) {
                it.remove();
                continue;
            }
            particle.x = particle.startX + particle.vectorX * age;
            particle.y = particle.startY + particle.vectorY * age;
            for (TimedUpdater tween : tweens) {
                tween.update(particle, age);
            }
        }
    }

    private void emit(long elapsed) {
        Particle particle = new Particle();
        for (ParticleInitializer initializer : initializers) {
            initializer.apply(particle, random);
        }
        particle.startX = random.nextFloat() * bandWidth;
        particle.startY = offsetY;
        particle.x = particle.startX;
        particle.y = particle.startY;
        particle.bornAt = elapsed;
        particles.add(particle);
        emitted++;
    }

    private boolean isFinished(long now) {
        return now - startTime > emittingTime && particles.isEmpty();
    }

    private final class ParticleView extends View {

        ParticleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            long now = SystemClock.uptimeMillis();
            step(now);
            int halfW = drawable.getIntrinsicWidth() / 2;
            int halfH = drawable.getIntrinsicHeight() / 2;
            for (Particle particle : particles) {
                canvas.save();
                canvas.translate(particle.x, particle.y);
                canvas.rotate(particle.rotation);
                canvas.scale(particle.floatValue, particle.floatValue);
                drawable.setBounds(-halfW, -halfH, halfW, halfH);
                drawable.setAlpha(Math.max(0, Math.min(255, particle.intValue)));
                drawable.draw(canvas);
                canvas.restore();
            }
            if (isFinished(now)) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.post(() -> parent.removeView(this));
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
