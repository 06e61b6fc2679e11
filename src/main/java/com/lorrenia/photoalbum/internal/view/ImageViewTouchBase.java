package com.lorrenia.photoalbum.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its picture through a matrix: a base matrix that fits the picture into
 * the view (per DisplayType) and a user matrix for zoom and pan on top of it.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    /** How the picture is fitted when it is set: not at all, always to the view, or only when larger. */
    public enum DisplayType {
        NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
    }

    protected static final float MIN_SCALE = 1f;
    protected static final float MAX_SCALE = 4f;

    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final RectF mBitmapRect = new RectF();
    private DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;
    private boolean mBitmapChanged;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public DisplayType getDisplayType() {
        return mDisplayType;
    }

    public void setDisplayType(DisplayType type) {
        if (type != mDisplayType) {
            mDisplayType = type;
            mBitmapChanged = true;
            requestLayout();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mSuppMatrix != null) {
            mSuppMatrix.reset();
        }
        mBitmapChanged = true;
        if (getWidth() > 0 && getHeight() > 0) {
            updateBaseMatrix();
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || mBitmapChanged) {
            updateBaseMatrix();
        }
    }

    private void updateBaseMatrix() {
        mBitmapChanged = false;
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float scale = Math.min(viewWidth / w, viewHeight / h);
        if (mDisplayType == DisplayType.NONE || (mDisplayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
            scale = 1f;
        }
        mBaseMatrix.postScale(scale, scale);
        mBaseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
        applyMatrix();
    }

    protected Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    protected void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }

    /** The user zoom on top of the fitted picture: 1 when not zoomed. */
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return MIN_SCALE;
    }

    public float getMaxScale() {
        return MAX_SCALE;
    }

    /** The picture's bounds on screen, or null while there is no picture. */
    protected RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        mBitmapRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(mBitmapRect);
        return mBitmapRect;
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(getMinScale(), Math.min(scale, getMaxScale()));
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta, centerX, centerY);
        center();
        applyMatrix();
        onZoomChanged(getScale());
    }

    public void resetZoom() {
        mSuppMatrix.reset();
        applyMatrix();
        onZoomChanged(getScale());
    }

    protected void postTranslate(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        center();
        applyMatrix();
    }

    /** Keeps the picture over the view: centred when smaller, edges at the view's edges when larger. */
    protected void center() {
        RectF rect = getBitmapRect();
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (dx != 0 || dy != 0) {
            mSuppMatrix.postTranslate(dx, dy);
        }
    }

    protected void onZoomChanged(float scale) {
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScale() <= getMinScale()) {
            return false;
        }
        RectF rect = getBitmapRect();
        if (rect == null) {
            return false;
        }
        return direction < 0 ? rect.left < 0 : rect.right > getWidth();
    }
}
