/*
 * Layout that plays concentric ripples centred on itself. The constructor reads the ripple
 * attributes, builds one shared Paint and adds rippleCount hidden RippleView children of equal
 * size. Each child gets an endless animator that scales it up while fading it out, and the start
 * delays are staggered so the ripples follow one another. startRipple shows the ripples and starts
 * the set, stopRipple ends it, and the running flag stops either call from acting twice. Every
 * RippleView draws with the outer paint and strokeWidth, so setColor only has to change the paint
 * and redraw them.
 */
package com.lorrenia.quasato.general.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {

    private Paint paint;
    private boolean running = false;
    private ArrayList<RippleView> ripples = new ArrayList<>();
    private AnimatorSet animatorSet;
    /**
     * Width of the ring outline; it is forced to 0 for the filled type, so it neither shrinks the
     * circle nor enlarges the child.
     */
    private float strokeWidth;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(82286);

        initFromAttributes(context, attrs);

        AppMethodBeat.o(82286);
    }

    /**
     * 初始化动画等信息
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        AppMethodBeat.i(82298);
        // In the layout editor preview, no paint, ripples or animators are created.
        if (isInEditMode()) {
            AppMethodBeat.o(82298);
            return;
        }


        // This is the only constructor, and it refuses a null attribute set.
        if (attrs == null) {
            IllegalArgumentException e = new IllegalArgumentException("Attributes should be provided to this view,");
            AppMethodBeat.o(82298);
            throw e;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        final int rippleColor = a.getColor(R.styleable.RippleBackground_rippleColor, -65536);

        strokeWidth = a.getDimension(R.styleable.RippleBackground_rippleStrokeWidth, 20.0f);

        final float radius = a.getDimension(R.styleable.RippleBackground_rippleRadius, 20.0f);
        final int duration = a.getInt(R.styleable.RippleBackground_rippleDuration, 3000);
        final int rippleCount = a.getInt(R.styleable.RippleBackground_rippleCount, 6);
        final float scale = a.getFloat(R.styleable.RippleBackground_rippleScale, 6.0f);
        final int type = a.getInt(R.styleable.RippleBackground_rippleType, 0);
        a.recycle();

        // Gap between ripple starts: 3000 ms over 6 ripples gives 500 ms, so ripple i starts at
        // i*500 ms and the ripples are evenly spread over one cycle.
        final int rippleDelay = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        // Type 0 draws filled discs; any other value draws rings of strokeWidth.
        if (type == 0) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
        paint.setColor(rippleColor);



        // Each ripple is a centred square twice radius plus stroke wide: with radius 20 and stroke
        // 20 that is 80 px, or 40 px for the filled type.
        final LayoutParams rippleParams = new LayoutParams(
                (int) (2 * (radius + strokeWidth)),
                (int) (2 * (radius + strokeWidth)));
        rippleParams.addRule(CENTER_IN_PARENT, TRUE);

        createRippleAnimators(duration, rippleCount, scale, rippleDelay, rippleParams);

        AppMethodBeat.o(82298);

    }

    /**
     * 创建动画
     */
    private void createRippleAnimators(final int duration, final int rippleCount, final float scale, final long rippleDelay, final LayoutParams rippleParams) {
        AppMethodBeat.i(82305);
        animatorSet = new AnimatorSet();
        // The set passes this interpolator to every child animator, so each ripple eases in and
        // out over its cycle.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        ArrayList<Animator> animatorList = new ArrayList<>();

        for (int i = 0; i < rippleCount; i++) {
            final RippleView rippleView = new RippleView(getContext());
            addView(rippleView, rippleParams);
            ripples.add(rippleView);

            // The property names resolve to View setters, so each ripple grows from its base size
            // to scale times that size while its alpha falls from 1 to 0.
            final PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("ScaleX", 1.0f, scale);

            final PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("ScaleY", 1.0f, scale);

            final PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("Alpha", 1.0f, 0f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rippleView, scaleXHolder, scaleYHolder, alphaHolder);

            // Each animator repeats by itself forever, restarting from scale 1 and full alpha;
            // only its first run waits for the start delay.
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);

            animator.setStartDelay(i * rippleDelay);
            animator.setDuration(duration);
            animatorList.add(animator);
        }

        animatorSet.playTogether(animatorList);
        AppMethodBeat.o(82305);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 开始动画
     */
    public void startRipple() {
        AppMethodBeat.i(82311);
        // The ripples are created invisible, so they are shown here before the set starts.
        if (!isRunning()) {
            for (RippleView ripple : ripples) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
        AppMethodBeat.o(82311);
    }

    /**
     * 停止动画
     */
    public void stopRipple() {
        AppMethodBeat.i(82313);
        if (isRunning()) {
            animatorSet.end();
            running = false;
        }
        AppMethodBeat.o(82313);
    }

    /**
     * 设置颜色
     */
    public void setColor(@ColorInt final int color) {
        AppMethodBeat.i(82307);
        paint.setColor(color);
        // All ripples share this paint, so invalidating each one is enough to redraw it in the new
        // color.
        for (int n = 0; n < ripples.size(); ++n) {
            final RippleView rippleView = ripples.get(n);
            rippleView.invalidate();
        }
        AppMethodBeat.o(82307);
    }

    private class RippleView extends View {

        public RippleView(Context context) {
            super(context);
            AppMethodBeat.i(82275);
            // Stays hidden until startRipple makes it visible.
            this.setVisibility(View.INVISIBLE);
            AppMethodBeat.o(82275);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            AppMethodBeat.i(82280);

            // The circle is centred in the square child, with its radius reduced by strokeWidth:
            // for an 80 px child with stroke 20, the ring is centred on radius 20.
            final int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);

            AppMethodBeat.o(82280);
        }
    }

}
