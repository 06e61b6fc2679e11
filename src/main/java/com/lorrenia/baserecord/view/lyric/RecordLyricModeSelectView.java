/*
 * Lays out and paints a whole song's lyric sentences as a vertical stack, coloured by which singer
 * each sentence belongs to. setLyric stores the sentences, wraps them with buildMultiLineForRecord
 * and requests layout. onMeasure then walks the list, adding spacing and line heights, and writes
 * each sentence's top and bottom and each line's position. onDraw walks the same list and draws at
 * those stored positions, so a measure pass must follow any change before drawing is correct.
 * setDisplayMode picks filtering and paints and triggers layout again, and loadMarkerImages fills
 * the singer marker bitmaps, some of them asynchronously.
 */
package com.lorrenia.baserecord.view.lyric;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.BitmapUtils2;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;

import java.util.List;

public class RecordLyricModeSelectView extends View {
    /**
     * Range tested against each sentence's and line's start and start + length. It is used only in
     * display mode 0; modes 1, 2 and 3 reset it to 0 and -1.
     */
    public int visibleStart;
    public int visibleEnd;
    private TextPaint paintFirst;
    private TextPaint paintSecond;
    private TextPaint paintThird;
    private TextPaint paintDefault;
    private Rect textBounds;
    //passed to buildMultiLineForRecord
    private int wrapWidth;
    /**
     * The list from LyricInfo.lyric, held by reference; setLyric compares a new list against it
     * with equals.
     */
    private List<LyricInfo.LyricSentence> lyricLines;
    //spacing before a sentence whose type differs from the previous one
    private float groupSpacing;
    //extra spacing added after each line
    private float lineSpacing;
    //spacing before the other sentences
    private float defaultSpacing;
    //record highlight image
    private Bitmap markerBitmap1;
    private Bitmap markerBitmap2;
    private Bitmap markerBitmap3;
    //shadow attr
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColorFirst;
    private int shadowColorSecond;

    /**
     * Last measured size, stored at the end of onMeasure.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    //0 draws only the lines inside the visible range, 2 and 3 paint the lines by their type
    private int displayMode = 1;

    public RecordLyricModeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(133236);
        textBounds = new Rect();
        initAttributes(attrs, 0);
        AppMethodBeat.o(133236);
    }

    /**
     * Returns null for any type outside 1 to 3, and for a type whose marker loadMarkerImages has
     * not yet set.
     */
    private Bitmap getMarkerBitmap(int type) {
        switch (type) {
            case 1:
                return markerBitmap1;
            case 2:
                return markerBitmap2;
            case 3:
                return markerBitmap3;
            default:
                return null;
        }
    }

    private float measureLineHeight(TextPaint paint, LyricInfo.LyricLine line) {
        AppMethodBeat.i(133281);
        // Height comes from the bounds of one fixed glyph, so every line drawn with a given paint
        // gets the same height whatever its text.
        String text = "\u95e8";
        paint.getTextBounds(text, 0, 1, textBounds);
        float dimensionPixelSize = textBounds.height();
        AppMethodBeat.o(133281);
        return dimensionPixelSize;
    }

    private float measureLineWidth(TextPaint paint, LyricInfo.LyricLine line) {
        AppMethodBeat.i(133276);
        // Width of the whole line text in one run; no wrapping happens here.
        float measureText = paint.measureText(line.getText());
        AppMethodBeat.o(133276);
        return measureText;
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        AppMethodBeat.i(133245);
        final TypedArray a =
                getContext().obtainStyledAttributes(attrs, R.styleable.RecordLyricModeSelectView, defStyle, 0);
        // getDimension returns pixels, so the fallbacks 15, 10, 10 and 4 below are raw pixel
        // values.
        float lyricSize = a.getDimension(R.styleable.RecordLyricModeSelectView_lyricTextSize, 15);
        int color = a.getColor(R.styleable.RecordLyricModeSelectView_lyricColorFirst,
                Color.RED);
        int color_second = a.getColor(R.styleable.RecordLyricModeSelectView_lyricColorSecond,
                Color.BLUE);
        int color_third = a.getColor(R.styleable.RecordLyricModeSelectView_lyricColorThird,
                Color.BLUE);
        int color_default = a.getColor(R.styleable.RecordLyricModeSelectView_lyricColorDefault, Color.WHITE);
        shadowRadius = a.getDimension(R.styleable.RecordLyricModeSelectView_lyricShadowRadius, 0);
        shadowDx = a.getDimension(R.styleable.RecordLyricModeSelectView_lyricShadowDx, 0);
        shadowDy = a.getDimension(R.styleable.RecordLyricModeSelectView_lyricShadowDy, 0);
        // Both shadow colours start from the same attribute; setDisplayMode later decides which
        // paint uses which.
        shadowColorFirst = a.getColor(R.styleable.RecordLyricModeSelectView_lyricShadowColor, 0);
        shadowColorSecond = a.getColor(R.styleable.RecordLyricModeSelectView_lyricShadowColor, 0);
        groupSpacing = a.getDimension(R.styleable.RecordLyricModeSelectView_groupSpacing, 10);
        defaultSpacing = a.getDimension(R.styleable.RecordLyricModeSelectView_defaultSpacing, 10);
        lineSpacing = a.getDimension(R.styleable.RecordLyricModeSelectView_lineSpacing, 4);
        wrapWidth = a.getInt(R.styleable.RecordLyricModeSelectView_wrapWidth, 20);

        a.recycle();

        paintFirst = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paintFirst.setTextSize(lyricSize);
        paintFirst.setColor(color);
        paintSecond = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paintSecond.setColor(color_second);
        paintSecond.setTextSize(lyricSize);
        paintThird = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paintThird.setColor(color_third);
        paintThird.setTextSize(lyricSize);
        paintDefault = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paintDefault.setColor(color_default);
        paintDefault.setTextSize(lyricSize);

        // apply the shadow from the attributes to all paints
        if (shadowRadius > 0 || shadowDx > 0 || shadowDy > 0) {
            // Only a positive value enables the shadows: radius 0 with dx -2 skips this block and
            // the paints stay without a shadow.
            paintFirst.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorFirst);
            paintDefault.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorFirst);
            paintThird.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorFirst);
            paintSecond.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorFirst);
        }
        AppMethodBeat.o(133245);
    }

    public void loadMarkerImages(final boolean isSpecialTheme, String headUrl1, String headUrl2) {
        AppMethodBeat.i(133272);
        // The third marker is loaded once and kept, so a later call with another theme keeps the
        // first choice; its height sizes the head images below.
        if (markerBitmap3 == null) {
            markerBitmap3 = ResourceUtils.getBitmap(isSpecialTheme ? R.drawable.lyric_marker_third_special : R.drawable.lyric_marker_third);
        }
        int height = markerBitmap3.getHeight();
        final int padding = DensityUtils.dpToPx(1.0f);
        // Head images fill the marker height minus one dp on each side: a 48 px marker at density
        // 2 gives 48 - 4 = 44 px.
        final int size = height - padding * 2;
        // Without a URL the plain marker resource is used at once. With a URL, markerBitmap1 keeps
        // its earlier value, possibly null, until Glide delivers the image.
        if (headUrl1 == null) {
            markerBitmap1 = ResourceUtils.getBitmap(isSpecialTheme ? R.drawable.lyric_marker_first_special : R.drawable.lyric_marker_first);
        } else {
            GlideHelper.with(getContext()).asBitmap().load(headUrl1)
                    .transform(new RoundedCorners(DensityUtils.dpToPx(size / 2f)))
                    .downsample(DownsampleStrategy.NONE).into(new SimpleTarget<Bitmap>(size, size) {
                public void applyBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    AppMethodBeat.i(133227);
                    int resId = isSpecialTheme ? R.drawable.lyric_marker_first_special : R.drawable.lyric_marker_first;
                    // The downloaded head is combined with the marker frame, by overlayWithMargin
                    // below Lollipop and by overlayAtEdge otherwise; both receive the one dp
                    // padding.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        markerBitmap1 = BitmapUtils2.overlayWithMargin(bitmap, ResourceUtils.getBitmap(resId), size, padding, isSpecialTheme);
                    } else {
                        markerBitmap1 = BitmapUtils2.overlayAtEdge(bitmap, ResourceUtils.getBitmap(resId), padding, isSpecialTheme);
                    }
                    // Markers 1 and 2 are drawn only in mode 3, so the other modes skip the
                    // redraw.
                    if (displayMode == 3) {
                        postInvalidate();
                    }
                    AppMethodBeat.o(133227);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    AppMethodBeat.i(133231);
                    applyBitmap(resource, transition);
                    AppMethodBeat.o(133231);
                }
            });
        }
        // Same handling as for the first marker, here for the second singer.
        if (headUrl2 == null) {
            markerBitmap2 = ResourceUtils.getBitmap(isSpecialTheme ? R.drawable.lyric_marker_second_special : R.drawable.lyric_marker_second);
        } else {
            GlideHelper.with(getContext()).asBitmap().load(headUrl2)
                    .transform(new RoundedCorners(DensityUtils.dpToPx(size / 2.0f)))
                    .downsample(DownsampleStrategy.NONE).into(new SimpleTarget<Bitmap>(size, size) {

                public void applyBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    AppMethodBeat.i(133229);
                    int resId = isSpecialTheme ? R.drawable.lyric_marker_second_special : R.drawable.lyric_marker_second;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        markerBitmap2 = BitmapUtils2.overlayWithMargin(bitmap, ResourceUtils.getBitmap(resId), size, padding, isSpecialTheme);
                    } else {
                        markerBitmap2 = BitmapUtils2.overlayAtEdge(bitmap, ResourceUtils.getBitmap(resId), padding, isSpecialTheme);
                    }
                    if (displayMode == 3) {
                        postInvalidate();
                    }
                    AppMethodBeat.o(133229);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    AppMethodBeat.i(133232);
                    applyBitmap(resource, transition);
                    AppMethodBeat.o(133232);
                }
            });
        }
        AppMethodBeat.o(133272);
    }

    public void setDisplayMode(int displayMode, int element_pen, int visibleStart, int visibleEnd) {
        AppMethodBeat.i(133284);
        this.displayMode = displayMode;
        // Mode 0 keeps the caller's range and modes 1, 2 and 3 reset it; any other value stores
        // the mode and leaves the range and the paints unchanged.
        switch (displayMode) {
            case 0: {
                this.visibleEnd = visibleEnd;
                this.visibleStart = visibleStart;
            }
            break;
            case 3:
            case 2: {
                this.visibleStart = 0;
                this.visibleEnd = -1;
                // element_pen arranges the shadow colours of the first two paints. 1 gives
                // paintFirst shadowColorFirst and paintSecond shadowColorSecond, 2 swaps them, and
                // anything else gives both shadowColorSecond. The third and default paints keep
                // the shadow set in initAttributes.
                if (element_pen == 1) {
                    paintSecond.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorSecond);
                    paintFirst.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorFirst);
                } else if (element_pen == 2) {
                    paintFirst.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorSecond);
                    paintSecond.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorFirst);
                } else {
                    paintFirst.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorSecond);
                    paintSecond.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorSecond);
                }
            }
            break;
            case 1: {
                this.visibleStart = 0;
                this.visibleEnd = -1;
            }
            break;
        }
        // A mode change alters spacing, filtering and paint widths, so a new measure pass must
        // reposition the lines before the next draw.
        requestLayout();
        AppMethodBeat.o(133284);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(133251);
        super.onDetachedFromWindow();
        AppMethodBeat.o(133251);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(133265);
        if (lyricLines == null || lyricLines.size() == 0) {
            AppMethodBeat.o(133265);
            return;
        }
        // lastType starts at 0, so the first drawn sentence with any nonzero singer type counts as
        // a change and can get a marker.
        int lastType = 0;
        for (int i = 0; i < lyricLines.size(); i++) {
            LyricInfo.LyricSentence sentence = lyricLines.get(i);
            int type = sentence.getPlayer();
            // In mode 0, sentences outside the range are skipped before lastType is updated, so
            // the next drawn sentence is compared with the last one actually drawn.
            if (displayMode == 0 && !isOverlapping(visibleStart, visibleEnd, sentence.start, sentence.start + sentence.length)) {
                continue;
            }
            TextPaint paint;
            // The paint choice must match onMeasure, since line positions were centred using the
            // width measured with this same paint.
            if (displayMode == 2 || displayMode == 3) {
                if (type == 1) {
                    paint = paintFirst;
                } else if (type == 2) {
                    paint = paintSecond;
                } else {
                    paint = paintThird;
                }
            } else {
                paint = paintDefault;
            }

            List<LyricInfo.LyricLine> lines = sentence.getLines();
            if (lines == null) {
                continue;
            }
            for (int l = 0; l < lines.size(); l++) {
                LyricInfo.LyricLine line = lines.get(l);
                if (displayMode == 0 && !isOverlapping(visibleStart, visibleEnd, line.start, line.start + line.length)) {
                    continue;
                }
                // Draws at the position stored by onMeasure.
                line.drawText(canvas, paint);
                // A marker goes only on a sentence's first line, and only when its singer differs
                // from the previous sentence; if that first line is filtered out in mode 0, the
                // sentence gets no marker. Mode 3 uses each singer's own marker, while mode 2
                // draws only the third.
                if (type != lastType && l == 0) {
                    if (displayMode == 3) {
                        Bitmap markerBitmap = getMarkerBitmap(type);
                        line.drawIcon(canvas, paint, markerBitmap);
                    } else if (displayMode == 2 && type == 3) {
                        line.drawIcon(canvas, paint, markerBitmap3);
                    }
                }
            }
            lastType = type;
        }
        AppMethodBeat.o(133265);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(133260);
        int measuredHeight = 0;
        // Width follows the spec, but height ignores heightMeasureSpec and comes only from the
        // content.
        int measureWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (lyricLines != null && lyricLines.size() > 0) {
            int lastType = 0;
            for (int i = 0; i < lyricLines.size(); i++) {
                LyricInfo.LyricSentence sentence = lyricLines.get(i);
                // Top is set before the mode 0 filter, so skipped sentences still get a top but
                // keep their old bottom.
                sentence.setTop(measuredHeight);
                int type = sentence.getPlayer();

                TextPaint paint;
                if (displayMode == 2 || displayMode == 3) {
                    if (type == 1) {
                        paint = paintFirst;
                    } else if (type == 2) {
                        paint = paintSecond;
                    } else {
                        paint = paintThird;
                    }
                } else {
                    paint = paintDefault;
                }

                if (displayMode == 0 && !isOverlapping(visibleStart, visibleEnd, sentence.start, sentence.start + sentence.length)) {
                    continue;
                }
                // With group spacing 16, default spacing 10, line spacing 4 and one 30 px line per
                // sentence, types 1 then 2 in mode 2 give 10 + 34 = 44 for the first bottom and 44
                // + 16 + 34 = 94 for the second, which becomes the measured height. Mode 1 always
                // uses defaultSpacing.
                if (i != 0 && displayMode != 1 && lastType != type) {
                    measuredHeight += groupSpacing;
                } else {
                    measuredHeight += defaultSpacing;
                }
                List<LyricInfo.LyricLine> lines = sentence.getLines();
                if (lines == null) {
                    // A sentence without lines still takes up its spacing.
                    sentence.setBottom(measuredHeight);
                } else {
                    for (int l = 0; l < lines.size(); l++) {
                        LyricInfo.LyricLine line = lines.get(l);
                        // Measured before the filter; lines skipped in mode 0 keep the position
                        // from an earlier pass.
                        float width = measureLineWidth(paint, line);
                        float height = measureLineHeight(paint, line);
                        if (displayMode == 0 && !isOverlapping(visibleStart, visibleEnd, line.start, line.start + line.length)) {
                            continue;
                        }
                        // Each line adds its height plus lineSpacing; centring a 400 px line in a
                        // 1080 px view puts x at 340.
                        measuredHeight += height + lineSpacing;
                        // x centers on the width measured in this pass. The baseline sits
                        // fontMetrics.bottom above the running height so the descent stays inside
                        // the line.
                        line.setPosition((measureWidth - width) / 2, measuredHeight - (paint.getFontMetrics().bottom), width, height);
                    }
                    sentence.setBottom(measuredHeight);
                }
                lastType = type;
            }
        }
        viewWidth = measureWidth;
        viewHeight = measuredHeight;
        setMeasuredDimension(measureWidth, measuredHeight);
        AppMethodBeat.o(133260);
    }

    public void setLyric(LyricInfo lyricInfo) {
        AppMethodBeat.i(133248);
        // Ignores null input and a list equal to the current one, so unchanged lyrics are neither
        // rewrapped nor re-measured.
        if (lyricInfo == null || lyricInfo.lyric == null || (lyricLines != null && lyricLines.equals(lyricInfo.lyric))) {
            AppMethodBeat.o(133248);
            return;
        }
        this.lyricLines = lyricInfo.lyric;
        // Wrapping runs after the list is stored and before requestLayout, so the next onMeasure
        // reads the sentences' lines as they stand after it.
        lyricInfo.buildMultiLineForRecord(wrapWidth);
        requestLayout();
        AppMethodBeat.o(133248);
    }

    private boolean isOverlapping(long start1, long end1, long start2, long end2) {
        // True when range 1 covers range 2, or when either end of range 1 falls strictly inside
        // range 2. Touching ends do not count: [100, 200] against [200, 300] is false, while
        // against [150, 300] it is true because 200 lies inside.
        return (end1 >= end2 && start1 <= start2) || (start1 > start2 && start1 < end2) || (end1 > start2 && end1 < end2);
    }
}
