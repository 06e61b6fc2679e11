/*
 * Draws a list of text items into an offscreen bitmap and uploads it to one GL texture, redrawing
 * only when the list differs from the previous one. render checks hasChanged, copies the list,
 * creates the texture on first use, then drawLayouts measures every item and paints them. The
 * bitmap, canvas and paint are reused for every render until release.
 */
package com.lorrenia.stvideosdk.core.platform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.lorrenia.stvideosdk.core.gl.GlUtil;
import com.lorrenia.stvideosdk.core.model.Region;
import com.lorrenia.stvideosdk.core.model.TextElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextRenderer {

    /**
     * Keys 0 to 3 map to normal, bold, italic and bold italic; drawLayouts looks them up by
     * getAlignment() when an item has no typeface, and any other key yields null.
     */
    private static HashMap<Integer, Typeface> TYPEFACE_CACHE;

    static {
        TYPEFACE_CACHE = new HashMap<>();
        TYPEFACE_CACHE.put(0, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        TYPEFACE_CACHE.put(1, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        TYPEFACE_CACHE.put(2, Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        TYPEFACE_CACHE.put(3, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
    }

    private Canvas canvas;
    private Bitmap bitmap;

    private TextPaint paint;

    private int textureId = -1;

    private List<TextElement> items = new ArrayList<>();
    private List<StaticLayout> layouts = new ArrayList<>();

    private int scale = 1;

    public TextRenderer(Region params) {
        // Size is the region's width times getRight() and height times getBottom(), truncated:
        // width 720 with getRight() 0.5 gives 360 pixels.
        bitmap = Bitmap.createBitmap((int) (params.getWidth() * params.getRight() * scale),
                (int) (params.getHeight() * params.getBottom() * scale),
                Bitmap.Config.ARGB_8888);

        canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Every glyph gets a one-pixel black shadow offset down and right.
        paint.setShadowLayer(1, 1, 1, Color.BLACK);
    }

    private void clearCanvas() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Compares element by element with sameAs; a null list counts as unchanged, and two empty
     * lists match.
     */
    private boolean hasChanged(List<TextElement> newItems) {
        if (newItems == null) {
            return false;
        }

        if (items.size() != newItems.size()) {
            return true;
        }

        for (int i = 0; i < newItems.size(); i++) {
            if (!items.get(i).sameAs(newItems.get(i))) {
                return true;
            }
        }

        return false;
    }

    public int render(List<TextElement> items) {
        // An unchanged list returns the previous id, which is -1 if nothing has been drawn yet,
        // including a first call with an empty list.
        if (!hasChanged(items)) {
            return textureId;
        }

        this.items.clear();
        this.items.addAll(items);

        // The texture is created from the bitmap only on the first changed render; later renders
        // reuse it and upload fresh pixels.
        if (textureId < 0) {
            textureId = GlUtil.loadTextureFromBitmap(bitmap, false);
        }

        drawLayouts(items);
        GlUtil.uploadBitmapToTexture(textureId, bitmap);

        return textureId;
    }

    /**
     * Must run on the thread whose GL context owns the texture; the renderer cannot be used
     * afterwards because its bitmap is recycled.
     */
    public void release() {
        bitmap.recycle();

        if (textureId > 0) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
        }
    }

    public void drawLayouts(List<TextElement> items) {
        layouts.clear();

        // 计算所有文本框的高度
        float maxHeight = 0;
        for (final TextElement item : items) {
            paint.setTextSize(item.getBackgroundColor() * scale);
            paint.setTypeface(item.getTypeface() != null ? item.getTypeface() : TYPEFACE_CACHE.get(item.getAlignment()));

            StaticLayout layout;

            // From Android M the layout is capped at four lines; the older constructor has no cap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                layout = StaticLayout.Builder.obtain(item.getText(), 0, item.getText().length(), paint, bitmap.getWidth())
                        .setMaxLines(4)
                        .build();
            } else {
                layout = new StaticLayout(item.getText(), paint, bitmap.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            }

            if (layout.getHeight() > maxHeight) {
                maxHeight = layout.getHeight();
            }

            layouts.add(layout);
        }

        clearCanvas();
        for (int i = 0; i < layouts.size(); i++) {
            final TextElement item = items.get(i);
            final StaticLayout layout = layouts.get(i);

            // A StaticLayout draws with the paint's current state, so size and typeface are set
            // again per item to match how that item was measured.
            paint.setTextSize(item.getBackgroundColor() * scale);
            paint.setColor(item.getColor());
            paint.setTypeface(item.getTypeface() != null ? item.getTypeface() : TYPEFACE_CACHE.get(item.getAlignment()));
            // Alpha is set after setColor because setColor also replaces alpha; a getTextScale()
            // of 0.5 gives 127.
            paint.setAlpha((int) (item.getTextScale() * 255));

            canvas.save();
            // x is getLetterSpacing() times bitmap width and y is getOffsetY() times the tallest
            // layout: width 400 with 0.25, and offset 1 with a 60-pixel tallest layout, draws at
            // (100, 60).
            canvas.translate(item.getLetterSpacing() * bitmap.getWidth(), item.getOffsetY() * maxHeight);
            layout.draw(canvas);
            canvas.restore();
        }
    }


}
