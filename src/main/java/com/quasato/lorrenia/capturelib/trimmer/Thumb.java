package com.quasato.lorrenia.capturelib.trimmer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * One of RangeSeekBarView's two thumbs: index 0 is the left thumb, 1 the right one. pos is the left
 * x of its bitmap; value is the inner edge that bounds the selection (see RangeSeekBarView).
 */
public class Thumb {

    private final int index;
    private int value;
    private int pos;
    private Bitmap bitmap;
    private int width;
    private int height;
    private float lastTouchX;
    private float lastTouchY;

    private Thumb(int index) {
        this.index = index;
    }

    /**
     * Builds the left and right thumbs for a view of the given width: the left one starts at
     * edgePadding, the right one ends edgePadding before the right edge; both values are their inner
     * edges.
     */
    public static List<Thumb> initThumbs(Resources resources, int viewWidth, int edgePadding,
                                         int leftThumbRes, int rightThumbRes) {
        List<Thumb> thumbs = new ArrayList<>(2);
        Thumb left = new Thumb(0);
        left.setBitmap(decode(resources, leftThumbRes));
        left.setPos(edgePadding);
        left.setValue(left.getPos() + left.getWidth());
        thumbs.add(left);

        Thumb right = new Thumb(1);
        right.setBitmap(decode(resources, rightThumbRes));
        right.setPos(viewWidth - edgePadding - right.getWidth());
        right.setValue(right.getPos());
        thumbs.add(right);
        return thumbs;
    }

    /** The widest thumb bitmap, 0 without thumbs. */
    public static int getThumbWidth(List<Thumb> thumbs) {
        int width = 0;
        if (thumbs != null) {
            for (Thumb thumb : thumbs) {
                width = Math.max(width, thumb.getWidth());
            }
        }
        return width;
    }

    /** A missing or undecodable drawable gives an empty 1x1 bitmap, so drawing never fails. */
    private static Bitmap decode(Resources resources, int res) {
        Bitmap bitmap = null;
        if (res != 0) {
            bitmap = BitmapFactory.decodeResource(resources, res);
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getLastTouchX() {
        return lastTouchX;
    }

    public void setLastTouchX(float lastTouchX) {
        this.lastTouchX = lastTouchX;
    }

    public float getLastTouchY() {
        return lastTouchY;
    }

    public void setLastTouchY(float lastTouchY) {
        this.lastTouchY = lastTouchY;
    }
}
