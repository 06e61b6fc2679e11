/*
 * Draws a round record button with three states (not recording, recording and suspended) and
 * reports touches to a listener. setStatus drives the changes. Moving to recording plays a short
 * shrink of the inner circle, then commits the state and starts an endless breathing loop; the
 * other two states apply at once. setSize picks the radii for each state and stores them as the
 * defaults the animations scale from. onDraw paints a filled inner circle, a "HOLD" label seen
 * only when not recording, and a centered bitmap when suspended.
 */
package com.quasato.lorrenia.capturelib.capture.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quasato.lorrenia.capturelib.R;
import com.lorrenia.baserecord.RecordPathUtils;

/**
 * rec 录音按钮类
 *
 */
@Deprecated
public class SMRecButton extends AppCompatImageView {
    private float innerCircleRadius;
    private float outerCircleRadius;
    private float defaultInnerCircleRadius;
    private float defaultOuterCircleRadius;
    private float textSize;
    /**
     * Holds one of the three STATUS_ constants. During the shrink into recording it still holds
     * the previous state, because it changes only when that animation ends.
     */
    private int mStatus;
    public static final int STATUS_NOT_RECORD = 0;//默认状态
    public static final int STATUS_RECORDING = 1;//录音中
    public static final int STATUS_SUSPEND = 2;//录音暂停

    private Paint mPaint;
    private Matrix mMatrix;
    private Bitmap mPauseBmp;
    /**
     * Last touch position, handed to onDrag as the previous point. ACTION_DOWN does not reset it,
     * so callers seed it through setTouchPoint.
     */
    private PointF prePointF = new PointF(0, 0);

    private ValueAnimator mBreatheAnimator;
    private ValueAnimator mSwitchAnimator;

    private static final int BREATHE_ANIM_TIME = 500;
    private static final int SWITCH_ANIM_TIME = 150;

    private static final int ALPHA_ANIM_TIME = 200;

    private Context mContext;


    public SMRecButton(Context context) {
        super(context);
        mStatus = STATUS_NOT_RECORD;
        this.mContext = context;
        init();
    }

    public SMRecButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStatus = STATUS_NOT_RECORD;
        this.mContext = context;

        init();
    }

    /**
     * Runs on construction and after each state change. It restores full alpha, which the shrink
     * animation lowers, and reloads the radii for the current mStatus.
     */
    private void init() {
        setScaleType(ScaleType.CENTER_INSIDE);
        setAlpha(1f);
        setSize();
    }

    /**
     * The bitmap and its matrix are built once and then reused, so the centering offset comes from
     * the view size at the first call; for a 200 px wide view and a 60 px bitmap, startX is 70.
     */
    private void initPauseRes() {
        if (mPauseBmp == null) {
            mPauseBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.V);
        }

        if (mMatrix == null) {
            int totalWidth = this.getWidth();
            int totalHeight = this.getHeight();
            int bitmapWidth = mPauseBmp.getWidth();
            int bitmapHeight = mPauseBmp.getHeight();
            int startX = (totalWidth - bitmapWidth) / 2;
            int startY = (totalHeight - bitmapHeight) / 2;

            mMatrix = new Matrix();
            mMatrix.setTranslate(startX, startY);
        }
    }

    /**
     * Sizes are passed as 35/45 when not recording, 45/55 when recording and 42/45 when suspended.
     * Copying them into the defaults gives the animations a fixed base, so scaling does not
     * compound across frames.
     */
    private void setSize() {
        if (mStatus == STATUS_RECORDING) {
            innerCircleRadius = RecordPathUtils.INSTANCE.dpToPx(mContext, 45);
            outerCircleRadius = RecordPathUtils.INSTANCE.dpToPx(mContext, 55);
        } else if (mStatus == STATUS_NOT_RECORD) {
            innerCircleRadius = RecordPathUtils.INSTANCE.dpToPx(mContext, 35);
            outerCircleRadius = RecordPathUtils.INSTANCE.dpToPx(mContext, 45);
        } else if (mStatus == STATUS_SUSPEND) {
            innerCircleRadius = RecordPathUtils.INSTANCE.dpToPx(mContext, 42);
            outerCircleRadius = RecordPathUtils.INSTANCE.dpToPx(mContext, 45);
        }
        defaultInnerCircleRadius = innerCircleRadius;
        defaultOuterCircleRadius = outerCircleRadius;

        textSize = RecordPathUtils.INSTANCE.dpToPx(mContext, 16);
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            mPaint = new Paint();
        }

        if (mStatus == STATUS_NOT_RECORD) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.j));
        } else if (mStatus == STATUS_RECORDING) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.j));
        } else if (mStatus == STATUS_SUSPEND) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.j));
        }

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        float lineWidth = outerCircleRadius - innerCircleRadius;
        // Half the width serves as both x and y of the center, so the circle is centered only in a
        // square view.
        float center = this.getWidth() / 2;

        mPaint.setStrokeWidth(lineWidth);
        mPaint.reset();
        if (mStatus == STATUS_NOT_RECORD) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.j));
        } else if (mStatus == STATUS_RECORDING) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.j));
        } else if (mStatus == STATUS_SUSPEND) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.j));
        }

        mPaint.setAntiAlias(true);
        // After reset the paint is back to fill style, so this draws a solid disc of the inner
        // radius.
        canvas.drawCircle(center, center, innerCircleRadius, mPaint);

        mPaint.reset();
        // Only the not-recording state gives the label an opaque white color; the other two use a
        // fully transparent one, so "HOLD" is drawn but not seen.
        if (mStatus == STATUS_NOT_RECORD) {
            mPaint.setColor(Color.parseColor("#FFFFFFFF"));
        } else if (mStatus == STATUS_RECORDING) {
            mPaint.setColor(Color.parseColor("#00000000"));
        } else if (mStatus == STATUS_SUSPEND) {
            mPaint.setColor(Color.parseColor("#00000000"));
        }
        mPaint.setTextSize(textSize);
        mPaint.setStyle(Paint.Style.FILL);
        //绘制文本时的原点由文本的对齐方式来决定，这里选取正中心
        mPaint.setTextAlign(Paint.Align.CENTER);
        //测量文字高度
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        //计算绘制文本时y轴位置，使文字垂直居中
        int width = this.getWidth() > this.getHeight() ? this.getHeight() : this.getWidth();
        // Font top is negative and bottom positive, so subtracting their halves centers the glyph
        // box vertically: with a smaller side of 200, top -20 and bottom 5, the baseline is 100 +
        // 10 - 2.5 = 107.5, truncated to 107.
        int baseLineY = (int) ((this.getHeight() > this.getWidth() ? this.getWidth() : this.getHeight()) / 2 - top / 2 - bottom / 2);
        canvas.drawText("HOLD", width / 2, baseLineY, mPaint);

        if (mStatus == STATUS_SUSPEND) {
            initPauseRes();
            canvas.drawBitmap(mPauseBmp, mMatrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or while disabled, the event gets only the default image view
        // handling.
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (mListener != null) {
                    mListener.onTouchDown(new PointF(eventX, eventY));
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The stored point is updated after the callback, so the listener gets the
                // previous and current positions. Each event's result still comes from
                // super.onTouchEvent.
                mListener.onDrag(prePointF, new PointF(eventX, eventY));

                prePointF.x = eventX;
                prePointF.y = eventY;

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mListener.onTouchUp();
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setTouchPoint(PointF pointF) {
        prePointF = pointF;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the breathing loop, so it is restarted here if the button is still
        // recording.
        if (mBreatheAnimator != null && mStatus == STATUS_RECORDING) {
            mBreatheAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The switch animation is ended rather than cancelled, so its end callback still commits
        // the recording status and creates the breathing animator, which the next step then
        // cancels; reattaching restarts it.
        if (mSwitchAnimator != null && mSwitchAnimator.isRunning()) {
            mSwitchAnimator.end();
        }
        if (mBreatheAnimator != null) {
            mBreatheAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private RecButtonListener mListener;

    public void setOnRecListener(RecButtonListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks fire from onTouchEvent only while a listener is set and the view is enabled.
     */
    public static interface RecButtonListener {
        void onDrag(PointF preDragPoint, PointF dragPoint);

        void onTouchDown(PointF downPoint);

        void onTouchUp();
    }

    public void setStatus(final int status) {

        //取消两个动画，防止状态间的强制冲突
        if (mBreatheAnimator != null) {
            mBreatheAnimator.cancel();
            mBreatheAnimator = null;
        }
        if (mSwitchAnimator != null) {
            mSwitchAnimator.cancel();
            mSwitchAnimator = null;
        }

        // A status other than the three constants only stops the animations and leaves the state
        // as it is.
        if (status == STATUS_RECORDING) {
            //从默认变为录制的响应动画
            mSwitchAnimator = ValueAnimator.ofFloat(1f, 0.9f);
            mSwitchAnimator.setRepeatCount(0);
            mSwitchAnimator.setDuration(SWITCH_ANIM_TIME);
            //添加更新数据
            mSwitchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(
                        ValueAnimator animation) {
                    float curValue = (float) animation.getAnimatedValue();
                    //设置新值
                    SMRecButton.this.innerCircleRadius = defaultInnerCircleRadius * curValue;
                    // Alpha is 1 / (2 × value): 0.5 at the start and about 0.56 at 0.9. init()
                    // restores full alpha once the animation ends.
                    setAlpha(1 / (2f * curValue));
                    //重绘
                    invalidate();
                }
            });

            mSwitchAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The button is not clickable while the shrink runs.
                    setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setClickable(true);
                    mStatus = status;
                    // Calling init() after assigning mStatus loads the recording radii, so the
                    // breathing loop scales from the new default of 45, between 40.5 and 47.25.
                    init();
                    //录制响应动画
                    mBreatheAnimator = ValueAnimator.ofFloat(0.9f, 1.05f);
                    mBreatheAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
                    mBreatheAnimator.setRepeatMode(ValueAnimator.REVERSE);//重复模式：往返
                    mBreatheAnimator.setDuration(BREATHE_ANIM_TIME);
                    mBreatheAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // Updates resize the circle only while the status is recording.
                            if (mStatus == STATUS_RECORDING) {
                                float curValue = (float) valueAnimator.getAnimatedValue();
                                //设置新值
                                SMRecButton.this.innerCircleRadius = defaultInnerCircleRadius * curValue;
                                //重绘
                                invalidate();
                            }

                        }
                    });
                    mBreatheAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mSwitchAnimator.start();
        } else if (status == STATUS_NOT_RECORD) {
            setClickable(true);
            mStatus = status;
            init();
            invalidate();
        } else if (status == STATUS_SUSPEND) {//暂停
            // Prepares the pause bitmap and its position before the redraw that shows it.
            initPauseRes();
            mStatus = status;
            init();
            invalidate();
        }

    }

}
