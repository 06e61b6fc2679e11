/*
 * Shows a countdown as a row of filled dots, one removed per passed second. startCountDown sets
 * RUNNING at once, sizes the dot count and gaps from the duration and current width, then starts a
 * 50 ms CountDownTimer whose ticks drop dots and invalidate. onDraw mirrors the canvas
 * horizontally for right-to-left layouts and draws dots only while RUNNING. The finish listener is
 * called before the state turns FINISH, and reset clears the dots without changing state.
 */
package com.lorrenia.recorder.recorderlib.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.recorder.recorderlib.R;

public class RecordCountDownPoint extends View {
    /**
     * 当前View的宽
     */
    private float viewWidth;
    /**
     * 当前View的高
     */
    private float viewHeight;
    /**
     * 画笔
     */
    private Paint paint;
    private Context context;
    private CountDownPointTicker ticker;
    private PointFinishListener finishListener;
    /**
     * 控件状态
     */
    private PointState state = PointState.START;
    private int dotRadius;
    private int dotSpacing;
    private int dotCount = 0;
    private int dotColor = ResourceUtils.color(R.color.recorderlib_recoding_count_down_point);
    /**
     * 是否翻转
     */
    private boolean mirrored = false;

    public RecordCountDownPoint(Context context) {
        this(context, null);
    }

    public RecordCountDownPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordCountDownPoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        this.context = context;
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(dotColor);
        paint.setStyle(Paint.Style.FILL);
        dotRadius = ResourceUtils.dp(5);
        // Read once at construction, so later direction changes are not picked up.
        mirrored = ResourceUtils.isRtl();
    }

    public void setOnCountDownFinishListener(PointFinishListener listener) {
        finishListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (mirrored) {
            // Flips around the vertical centre line so the row starts from the right edge in
            // right-to-left layouts.
            canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
        }
        switch (state) {
            case RUNNING:
                drawDots(canvas);
                break;
            case START:
                break;
            case FINISH:
                break;
        }
        super.onDraw(canvas);
    }

    private void drawDots(Canvas canvas) {
        for (int i = 0; i < dotCount; i++) {
            // Dot i is centred at x = r + i(2r + spacing) along the top edge; with r 15 and
            // spacing 26, centres fall at 15, 71, 127.
            canvas.drawCircle(dotRadius + i * dotRadius * 2 + i * dotSpacing, dotRadius, dotRadius, paint);
        }
    }

    public void startCountDown(long millis) {
        state = PointState.RUNNING;
        // Non-positive input uses 5000 ms, giving six dots.
        long duration = millis <= 0 ? 5000 : millis;
        dotCount = (int) (duration / 1000) + 1;
        // Uses the current width, so the view should already be laid out; the gap fits four dot
        // diameters across, e.g. width 200 and radius 15 give (200-120)/3 = 26.
        dotSpacing = (getWidth() - dotRadius * 4 * 2) / 3;
        if (ticker != null) {
            ticker.cancel();
        }
        ticker = new CountDownPointTicker(duration, 50);
        ticker.start();
    }

    public void cancelCountDown() {
        if (ticker != null) {
            ticker.cancel();
        }
    }

    public void reset() {
        cancelCountDown();
        dotCount = 0;
        // State stays RUNNING, so the next draw shows an empty row.
        invalidate();
    }

    class CountDownPointTicker extends CountDownTimer {

        public CountDownPointTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Same whole-second rule as the number board: a dot is removed once the remaining
            // seconds plus one fall below the count.
            if ((millisUntilFinished / 1000 + 1) < dotCount) {
                dotCount = dotCount - 1;
            }
            invalidate();
        }

        @Override
        public void onFinish() {
            if (finishListener != null) {
                finishListener.onFinish();
            }
            state = PointState.FINISH;
            invalidate();
        }
    }

    public interface PointFinishListener {

        void onFinish();
    }

    /**
     * 控件状态（引导，渲染，结束）
     */
    public enum PointState {
        START, RUNNING, FINISH
    }
}
