/*
 * Draws one glowing particle per call that drifts along a random cubic Bézier curve while its
 * radius swells and shrinks. All per-particle state lives in the caller's int array. draw reads
 * elapsed, lifetime and the four curve points from it, and seeds a new curve when the particle has
 * finished and looping is on. It then advances the pulse through updatePulse, evaluates the curve
 * with bezierPoint and writes the state back. Because the fields are overwritten from the array on
 * every call, one drawer can animate many particles as long as each particle has its own array.
 */
package com.lorrenia.baserecord.view.intonation;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Random;

public class IntonationParticleDrawer {
    /**
     * When false, a finished particle is not re-seeded, so later calls keep drawing it with radius
     * 0.
     */
    public boolean looping;
    /**
     * Current circle radius, from 0 up to 7 at mid-life; only updatePulse changes it after
     * construction.
     */
    private float radius;
    //寿命
    private float lifetime;
    //已存活时间
    private float elapsed;
    private final Random random;
    private Point startPoint = new Point();
    private Point endPoint = new Point();
    private Point controlPoint1 = new Point();
    private Point controlPoint2 = new Point();
    /**
     * RGB triples chosen by colorMode; draw picks the alpha separately for each frame.
     */
    private final int[] defaultColors = new int[]{255, 255, 255};
    private final int[] warmColors = new int[]{255, 69, 114};
    private final int[] coolColors = new int[]{66, 188, 255};
    private final int[] greenColors = new int[]{63, 207, 155};
    /**
     * 1 selects warm, 2 cool and 3 green; 0 or any other value falls back to white.
     */
    private int colorMode;
    private Paint paint;

    public IntonationParticleDrawer() {
        AppMethodBeat.i(133162);
        radius = 0f;
        lifetime = 30f;
        elapsed = 0f;
        random = new Random();
        looping = false;
        initPaint();
        AppMethodBeat.o(133162);
    }

    public void setColorMode(int mode) {
        colorMode = mode;
    }

    //贝塞尔曲线三次
    private Point bezierPoint(float t, Point p0, Point p1, Point p2, Point p3) {
        AppMethodBeat.i(133190);
        // Cubic Bernstein weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 are applied to p0
        // through p3; at t = 0.5 they are 0.125, 0.375, 0.375 and 0.125.
        float mt = 1 - t;
        float tt = t * t;
        float mtmt = mt * mt;
        float mtmtmt = mtmt * mt;
        float ttt = tt * t;
        // Each coordinate is cast to int after every added term, so truncation can pull the result
        // a few pixels off the exact curve point.
        Point newPoint = new Point((int) (p0.x * mtmtmt), (int) (p0.y * mtmtmt));
        newPoint.x = (int) (newPoint.x + p1.x * (mtmt * 3 * t));
        newPoint.y = (int) (newPoint.y + p1.y * (mtmt * 3 * t));
        newPoint.x = (int) (newPoint.x + p2.x * (mt * 3 * tt));
        newPoint.y = (int) (newPoint.y + p2.y * (mt * 3 * tt));
        newPoint.x = (int) (newPoint.x + p3.x * ttt);
        newPoint.y = (int) (newPoint.y + p3.y * ttt);
        AppMethodBeat.o(133190);
        return newPoint;
    }

    private int randomDistance(int range, int big) {
        AppMethodBeat.i(133182);
        int result;
        // Any nonzero big narrows the bound to a quarter of range. draw passes random.nextInt(15),
        // so 14 times in 15 the bound is range / 4: with range 160 that gives 0 to 39, otherwise 0
        // to 159. Both bounds must stay positive, since Random.nextInt rejects zero.
        if (big != 0) {
            result = random.nextInt(range / 4);
        } else {
            result = random.nextInt(range);
        }
        AppMethodBeat.o(133182);
        return result;
    }

    private int randomSign(boolean random, int a) {
        AppMethodBeat.i(133185);
        int result;
        // With random false the offset is always negated, so randomPointOnCircle keeps x at or
        // left of the centre.
        if (random) {
            result = this.random.nextBoolean() ? a : -a;
            AppMethodBeat.o(133185);
            return result;
        }
        result = -a;
        AppMethodBeat.o(133185);
        return result;
    }

    private Point randomPointOnCircle(int cx, int cy, int radius) {
        AppMethodBeat.i(133179);
        // Clamped to 1 so nextInt gets a positive bound; a radius of 0 then yields the point at
        // distance 1 straight above or below the centre.
        if (radius <= 0) {
            radius = 1;
        }
        // Picks the x offset in [0, radius) and derives y from x² + y² = r², so the point lies on
        // the circle's left half, upper or lower at random. Radius 5 with x offset 3 gives y 4 and
        // the point (cx - 3, cy ± 4).
        int randomX = random.nextInt(radius);
        int randomY = (int) Math.sqrt(radius * radius - randomX * randomX);
        randomX = cx + randomSign(false, randomX);
        randomY = cy + randomSign(true, randomY);
        Point point = new Point(randomX, randomY);
        AppMethodBeat.o(133179);
        return point;
    }

    private void initPaint() {
        AppMethodBeat.i(133194);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        // The solid blur halo is set only up to API level Q; on later versions circles are drawn
        // without a mask filter.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            paint.setMaskFilter(new BlurMaskFilter(3f, BlurMaskFilter.Blur.SOLID));
        }
        AppMethodBeat.o(133194);
    }

    /**
     * Elapsed steps by 2, so an odd lifetime is overshot rather than hit. Radius climbs to 7 at
     * half the lifetime and falls back. With lifetime 20, elapsed 4 gives 2.8 and elapsed 14 gives
     * 4.2; at exactly 10 it is 7.
     */
    private void updatePulse() {
        elapsed += 2;
        if (elapsed < lifetime / 2 && elapsed != 0) {
            radius = elapsed / (lifetime / 2) * 7;
        } else if (elapsed >= lifetime / 2 && elapsed < lifetime) {
            radius = 7 - (elapsed / (lifetime / 2) - 1) * 7;
        } else if (elapsed >= lifetime) {
            //Move on to the next pulse
            elapsed = 0f;
            // Zeroing both marks the particle finished: draw then stores 0 and 0, and the next
            // call sees elapsed equal to lifetime and, if looping, seeds a new path.
            lifetime = 0f;
            radius = 0f;
        }
    }

    /**
     * @param canvas
     * @param dx         粒子起点x坐标
     * @param dy         粒子起点y坐标
     * @param values     暂存数据
     * @param viewHeight view高度
     * @return 粒子状态信息
     */
    public int[] draw(Canvas canvas, int dx, int dy, int[] values, int viewHeight) {
        AppMethodBeat.i(133171);
        // values must hold at least ten ints: elapsed and lifetime, then x and y of the start
        // point, end point, first control point and second control point.
        elapsed = values[0];
        lifetime = values[1];

        // A fresh array of zeros also passes this test, so the first looping call seeds a path.
        // Lifetime is randomDistance plus 1, so it is at least 1. The end point sits on a circle
        // whose radius equals that lifetime, and each control point sits on a circle of random
        // radius below viewHeight / 16 around the start or end point.
        if (elapsed == lifetime && looping) {
            int speed = randomDistance(viewHeight / 4, random.nextInt(15)) + 1;
            lifetime = speed;
            elapsed = 0;
            startPoint = new Point(dx, dy);
            int max = (int) lifetime;
            endPoint = randomPointOnCircle(startPoint.x, startPoint.y, max);
            controlPoint1 = randomPointOnCircle(startPoint.x, startPoint.y, random.nextInt(viewHeight / 16));
            controlPoint2 = randomPointOnCircle(endPoint.x, endPoint.y, random.nextInt(viewHeight / 16));
        } else {
            startPoint.set(values[2], values[3]);
            endPoint.set(values[4], values[5]);
            controlPoint1.set(values[6], values[7]);
            controlPoint2.set(values[8], values[9]);
        }

        // The pulse advances before the curve is sampled, so t is taken after the step; with
        // lifetime 20 the first frame samples t = 0.1.
        updatePulse();
        Point point = bezierPoint(elapsed / lifetime, startPoint, controlPoint1, controlPoint2, endPoint);

        int[] colors;
        switch (colorMode) {
            case 1:
                colors = warmColors;
                break;
            case 2:
                colors = coolColors;
                break;
            case 3:
                colors = greenColors;
                break;
            case 0:
            default:
                colors = defaultColors;
                break;
        }
        // Alpha is re-rolled between 0 and 127 on every frame, so the particle flickers.
        paint.setColor(Color.argb(random.nextInt(128), colors[0], colors[1], colors[2]));
        canvas.drawCircle(point.x, point.y, radius, paint);

        // After updatePulse this holds only when the pulse has just reset both counters to zero,
        // so only they are cleared and the old points stay in the array.
        if (elapsed == lifetime) {
            values[0] = 0;
            values[1] = 0;
        } else {
            values[0] = (int) elapsed;
            values[1] = (int) lifetime;
            values[2] = startPoint.x;
            values[3] = startPoint.y;
            values[4] = endPoint.x;
            values[5] = endPoint.y;
            values[6] = controlPoint1.x;
            values[7] = controlPoint1.y;
            values[8] = controlPoint2.x;
            values[9] = controlPoint2.y;
        }
        AppMethodBeat.o(133171);
        return values;
    }
}
