/*
 * Holds the position and size of the pitch cursor bitmap and draws it stretched into its bounds.
 * setup must run before draw; it fixes the size and places the cursor so its right edge meets the
 * playhead at one sixth of the width, vertically centred. The renderer then moves only y.
 */
package com.lorrenia.baserecord.view.intonation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.lorrenia.framework.utils.ResourceUtils;

/**
 * 音高游标
 */
public class PlayheadCursor {
    private Bitmap bitmap;
    private int x;
    private int y;
    private int width;
    private int height;
    private RectF bounds = new RectF();

    public void draw(Canvas canvas) {
        canvas.save();
        bounds.set(x, y, x + width, y + height);
        canvas.drawBitmap(bitmap, null, bounds, null);
        canvas.restore();
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public void setup(Context context, int w, int h, Bitmap bitmap) {
        this.bitmap = bitmap;

        width = ResourceUtils.dp2px(12);
        // Height keeps the bitmap's aspect ratio. For example, a 24x36 bitmap drawn 36 px wide
        // becomes 54 px high.
        height = (int) (1.0f * width / bitmap.getWidth() * bitmap.getHeight());

        x = w / 6 - width;
        y = h / 2 - height / 2;
    }

    public void setY(int y) {
        this.y = y;
    }
}
