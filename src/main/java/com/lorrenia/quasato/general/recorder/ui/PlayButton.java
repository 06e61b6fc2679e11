package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round record button: a ring that fills with the progress (0..100) around a mark for the
 * status — a dot to start, two bars while running, a dot again when paused, and only the ring
 * while the song is downloading.
 */
public class PlayButton extends View {

    public enum Status {
        DOWNLOADING,
        START,
        RUNNING,
        PAUSE
    }

    private static final int COLOR_RING = Color.parseColor("#33FFFFFF");
    private static final int COLOR_PROGRESS = Color.parseColor("#FF3D6E");
    private static final int COLOR_MARK = Color.parseColor("#FF3D6E");
    private static final int COLOR_MARK_DISABLED = Color.parseColor("#80FF3D6E");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final RectF barRect = new RectF();

    private Status status = Status.START;
    private int progress = 0;

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(COLOR_RING);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(COLOR_PROGRESS);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(COLOR_MARK);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        if (status == null || this.status == status) {
            return;
        }
        this.status = status;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(100, progress));
        if (this.progress == value) {
            return;
        }
        this.progress = value;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        markPaint.setColor(enabled ? COLOR_MARK : COLOR_MARK_DISABLED);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float stroke = ringPaint.getStrokeWidth();
        float radius = size / 2f - stroke / 2f;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (progress > 0) {
            canvas.drawArc(arcRect, -90f, 360f * progress / 100f, false, progressPaint);
        }
        float inner = radius - stroke * 2f;
        switch (status) {
            case DOWNLOADING:
                break;
            case RUNNING: {
                float barWidth = inner / 3f;
                float barHeight = inner;
                barRect.set(cx - barWidth * 1.5f, cy - barHeight / 2f, cx - barWidth * 0.5f, cy + barHeight / 2f);
                canvas.drawRoundRect(barRect, barWidth / 4f, barWidth / 4f, markPaint);
                barRect.set(cx + barWidth * 0.5f, cy - barHeight / 2f, cx + barWidth * 1.5f, cy + barHeight / 2f);
                canvas.drawRoundRect(barRect, barWidth / 4f, barWidth / 4f, markPaint);
                break;
            }
            case PAUSE:
            case START:
            default:
                canvas.drawCircle(cx, cy, inner, markPaint);
                break;
        }
    }
}
