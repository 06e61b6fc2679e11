/*
 * Renders a whole lyric as a static, non-scrolling column whose height fits its content, coloring
 * each sentence by its player value: 1 lead, 2 harmony, anything else normal. setLyric stores the
 * sentences and requests layout; onMeasure then positions every row and sets the height, and
 * onDraw only paints at those positions, so drawing depends on a measure pass having run after
 * setLyric. An icon marks the start of each run of sentences with player 3.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.BitmapUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;

import java.util.List;

public class PreviewChorusLyricView extends View {
    private TextPaint normalPaint;
    private TextPaint leadPaint;
    private TextPaint harmonyPaint;
    private float lineGap;
    /**
     * Vertical gap before a sentence whose player differs from the previous one; lineGap is used
     * otherwise.
     */
    private float groupGap;
    private float wordGap;
    private int maxCharsPerLine;
    private Bitmap iconBitmap;

    private List<LyricInfo.LyricSentence> lines;

    private int viewWidth = 0, viewHeight = 0;
    private Rect textBounds = new Rect();

    public PreviewChorusLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(81612);
        initAttributes(attrs, 0);
        AppMethodBeat.o(81612);
    }

    /**
     * Tight glyph-bounds height; a row with no visible glyphs gets 0 and adds only wordGap to the
     * layout.
     */
    private float getWordHeight(TextPaint paint, LyricInfo.LyricLine word) {
        AppMethodBeat.i(81671);
        String text = word.getText();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float height = (float) textBounds.height();
        AppMethodBeat.o(81671);
        return height;
    }

    private float getWordWidth(TextPaint paint, LyricInfo.LyricLine word) {
        AppMethodBeat.i(81668);
        float measureText = paint.measureText(word.getText());
        AppMethodBeat.o(81668);
        return measureText;
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        AppMethodBeat.i(81630);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PreviewChorusLyricView, defStyle, 0);

        float textSize = typedArray.getDimension(R.styleable.PreviewChorusLyricView_textSize, 15);
        int leadColor = typedArray.getColor(R.styleable.PreviewChorusLyricView_leadColor, Color.RED);
        int harmonyColor = typedArray.getColor(R.styleable.PreviewChorusLyricView_harmonyColor, Color.BLUE);
        int normalColor = typedArray.getColor(R.styleable.PreviewChorusLyricView_normalColor, Color.BLUE);

        groupGap = typedArray.getDimension(R.styleable.PreviewChorusLyricView_groupGap, 10);
        lineGap = typedArray.getDimension(R.styleable.PreviewChorusLyricView_lineGap, 10);
        wordGap = typedArray.getDimension(R.styleable.PreviewChorusLyricView_wordGap, 4);
        maxCharsPerLine = typedArray.getInt(R.styleable.PreviewChorusLyricView_maxCharsPerLine, 20);

        typedArray.recycle();

        // All three paints share textSize and differ only in color, so switching players does not
        // change row heights.
        leadPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        leadPaint.setTextSize(textSize);
        leadPaint.setColor(leadColor);

        harmonyPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        harmonyPaint.setColor(harmonyColor);
        harmonyPaint.setTextSize(textSize);

        normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(normalColor);
        normalPaint.setTextSize(textSize);

        AppMethodBeat.o(81630);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(81643);
        super.onDetachedFromWindow();
        AppMethodBeat.o(81643);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(81666);
        if (lines == null || lines.size() == 0) {
            AppMethodBeat.o(81666);
            return;
        }

        // Starts at 0, which no player-3 sentence matches, so a first sentence with player 3 gets
        // the icon.
        int lastIdentity = 0;
        TextPaint paint;
        for (int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
            LyricInfo.LyricSentence line = lines.get(lineIdx);
            int identity = line.getPlayer();
            if (identity == 1) {
                paint = leadPaint;
            } else if (identity == 2) {
                paint = harmonyPaint;
            } else {
                paint = normalPaint;
            }

            List<LyricInfo.LyricLine> words = line.getLines();
            if (words != null) {
                for (int wordIdx = 0; wordIdx < words.size(); wordIdx++) {
                    LyricInfo.LyricLine word = words.get(wordIdx);
                    word.drawText(canvas, paint);
                    // icon marks the first word of a new identity-3 group
                    if (identity == 3 && identity != lastIdentity && wordIdx == 0) {
                        word.drawIcon(canvas, paint, iconBitmap);
                    }
                }
                // Updated only for sentences that have rows, so a sentence without rows does not
                // break a run of player 3.
                lastIdentity = identity;
            }
        }
        AppMethodBeat.o(81666);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(81657);
        // The height ignores heightMeasureSpec and is the stacked content height, or 0 when there
        // are no lines.
        int viewHeight = 0;
        int viewWidth = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        TextPaint paint;
        if (lines != null && lines.size() > 0) {
            int lastIdentity = 0;
            int absHeight = 0;
            for (int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
                LyricInfo.LyricSentence line = lines.get(lineIdx);
                line.setTop(absHeight);
                int identity = line.getPlayer();
                if (identity == 1) {
                    paint = leadPaint;
                } else if (identity == 2) {
                    paint = harmonyPaint;
                } else {
                    paint = normalPaint;
                }
                // Example: players 1, 1, 2 give lineGap, lineGap, groupGap; the first sentence
                // always gets lineGap.
                absHeight += lineIdx != 0 && lastIdentity != identity ?
                        groupGap : lineGap;
                List<LyricInfo.LyricLine> words = line.getLines();
                // A sentence without rows still gets its gap and a zero-height span, and still
                // counts for the next gap decision.
                if (words == null) {
                    line.setBottom(absHeight);
                    lastIdentity = identity;
                    continue;
                }
                for (int wordIdx = 0; wordIdx < words.size(); wordIdx++) {
                    LyricInfo.LyricLine word = words.get(wordIdx);
                    float wordWidth = getWordWidth(paint, word);
                    float wordHeight = getWordHeight(paint, word);
                    absHeight += wordHeight + wordGap;
                    // Rows are always centered; the baseline is the running height minus the
                    // font's bottom metric.
                    word.setPosition((viewWidth - wordWidth) / 2, absHeight - paint.getFontMetrics().bottom,
                            wordWidth, wordHeight);
                }
                line.setBottom(absHeight);
                lastIdentity = identity;
            }
            viewHeight = absHeight;
        }

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        setMeasuredDimension(viewWidth, viewHeight);
        AppMethodBeat.o(81657);
    }

    public void setLyric(LyricInfo lyricInfo) {
        AppMethodBeat.i(81638);
        lines = lyricInfo.lyric;
        // The sentence list is taken before buildMultiLineForRecord runs with maxCharsPerLine.
        lyricInfo.buildMultiLineForRecord(maxCharsPerLine);
        // The icon is scaled to 80% in both directions, using the rtl drawable when the lyric is
        // right-to-left.
        iconBitmap = BitmapUtils2.toScaledBitmap(ResourceUtils.getDrawable(lyricInfo.mIsLyricRtl ?
                        R.drawable.chorus_icon_rtl : R.drawable.chorus_icon),
                0.8F, 0.8F);
        // Requests layout rather than a plain redraw, because row positions and the view height
        // are computed in onMeasure.
        requestLayout();
        AppMethodBeat.o(81638);
    }
}
