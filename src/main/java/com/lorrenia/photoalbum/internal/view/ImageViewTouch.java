package com.lorrenia.photoalbum.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase with gestures: pinch and double tap zoom, drag to pan a zoomed picture, and a
 * single tap reported to the tap listener. The swipe listener hears whether the picture is back at
 * its fitted size (true: the page may be swiped away) or zoomed in (false).
 */
public class ImageViewTouch extends ImageViewTouchBase {

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public interface OnSwipeListener {
        void onSwipe(boolean isSwiped);
    }

    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnSingleTapListener mSingleTapListener;
    private OnSwipeListener mSwipeListener;
    private boolean mLastSwiped = true;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > getMinScale()) {
                    resetZoom();
                } else {
                    zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= getMinScale() || mScaleDetector.isInProgress()) {
                    return false;
                }
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    public void setSwipeListener(OnSwipeListener listener) {
        mSwipeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (getScale() > getMinScale() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onZoomChanged(float scale) {
        boolean swiped = scale <= getMinScale();
        if (swiped != mLastSwiped) {
            mLastSwiped = swiped;
            if (mSwipeListener != null) {
                mSwipeListener.onSwipe(swiped);
            }
        }
    }
}
