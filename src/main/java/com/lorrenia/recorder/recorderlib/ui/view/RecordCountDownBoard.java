/*
 * Shows a seconds countdown as a large centred number inside a rotating ring image. startCountDown
 * creates a CountDownTimer that ticks every 50 ms; each tick stores the remaining time, lowers the
 * number as whole seconds pass, advances the ring angle, sets the state to RUNNING and
 * invalidates, and onDraw paints only in that state. On finish the listener runs first, then the
 * state becomes FINISH, which blanks the view. cancelCountDown returns the last ticked remaining
 * time, and resume restarts from it.
 */
package com.lorrenia.recorder.recorderlib.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.recorder.recorderlib.R;

public class RecordCountDownBoard extends View {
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
    private CountDownBoardTicker ticker;
    private BoardFinishListener finishListener;
    /**
     * 显示数值
     */
    private int countValue = 0;
    /**
     * 当前字体颜色
     */
    private int textColor;
    /**
     * 当前字体大小
     */
    private int textSize;
    /**
     * 当前角度
     */
    private float rotationAngle;

    private BoardState state = BoardState.START;
    /**
     * Updated on every tick and never cleared, so after a finished run it holds the last tick's
     * value.
     */
    private long remainingMillis = 0;

    public RecordCountDownBoard(Context context) {
        this(context, null);
    }

    public RecordCountDownBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordCountDownBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        this.context = context;
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);
        textSize = ResourceUtils.dp(100);
        textColor = Color.WHITE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        switch (state) {
            case RUNNING:
                drawRing(canvas);
                drawNumber(canvas);
                break;
            case START:
                break;
            case FINISH:
                break;
        }
    }

    private void drawRing(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.recorderlib_countdown_circle);
        Matrix m = new Matrix();
        m.setRotate(rotationAngle, getWidth() / 2, getHeight() / 2);
        // Pre-translation happens before the rotation, so the bitmap is first centred and then
        // spun about the view centre.
        m.preTranslate(viewWidth / 2 - bitmap.getWidth() / 2, viewHeight / 2 - bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, m, paint);
    }

    private void drawNumber(Canvas canvas) {
        String text = String.valueOf(countValue);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        float top = paint.getFontMetrics().top;
        float bottom = paint.getFontMetrics().bottom;
        // Top is negative and bottom positive, so subtracting their average centres the glyphs
        // vertically; with top -90 and bottom 20 the baseline sits 35 px below the middle.
        int baseLineY = (int) (viewHeight / 2 - top / 2 - bottom / 2);
        canvas.drawText(text, viewWidth / 2, baseLineY, paint);
    }

    public void setOnCountDownFinishListener(BoardFinishListener listener) {
        finishListener = listener;
    }

    public void startCountDown(long millis) {
        // A zero or negative request, including resume after remainingMillis ended at 0, falls
        // back to 4000 ms.
        long duration = millis <= 0 ? 4000 : millis;
        // The display starts one above the whole seconds, so 3000 ms shows 4 first.
        countValue = (int) (duration / 1000) + 1;
        rotationAngle = 0;
        // Only one ticker runs at a time; a restart stops the old one so two timers never change
        // the same fields.
        if (ticker != null) {
            ticker.cancel();
        }
        ticker = new CountDownBoardTicker(duration, 50);
        ticker.start();
    }

    /**
     * Stops ticks without changing state, so the last frame stays on screen.
     */
    public long cancelCountDown() {
        if (ticker != null) {
            ticker.cancel();
        }
        return remainingMillis;
    }

    public void resume() {
        startCountDown(remainingMillis);
    }

    class CountDownBoardTicker extends CountDownTimer {

        public CountDownBoardTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
            // Drops the number once per whole second passed: with countValue 4 and 2950 ms left,
            // 2950/1000+1 is 3, so it becomes 3.
            if ((millisUntilFinished / 1000 + 1) < countValue) {
                countValue = countValue - 1;
            }
            // The ring turns by a fixed step each 50 ms tick, kept within 0 to 360.
            rotationAngle = (rotationAngle + 7.826087F) % 360;
            state = BoardState.RUNNING;
            invalidate();
        }

        @Override
        public void onFinish() {
            // The listener is called while the state is still RUNNING; the blank FINISH frame is
            // requested only afterwards.
            if (finishListener != null) {
                finishListener.onFinish();
            }
            state = BoardState.FINISH;
            invalidate();
        }
    }

    public interface BoardFinishListener {

        void onFinish();
    }

    /**
     * 控件状态（引导，渲染，结束）
     */
    public enum BoardState {
        START, RUNNING, FINISH
    }
}
