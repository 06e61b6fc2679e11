/*
 * Draws a lyric as stacked rows, highlights the sentence that matches a playback time and scrolls
 * it into view, optionally filling rows by sung progress in karaoke mode. setLyric stores the
 * sentences and lays them out; updateProgress then maps a time to a sentence with findLineIndex,
 * scrolls there when it changes, and refreshes per-row progress with computeLineProgress. Every
 * onDraw reruns layoutLines before drawLyrics, because the current line, state and scroll offset
 * all move rows. Scrolling is kept in scrollOffsetX/scrollOffsetY instead of the View's own
 * scroll, and OverScroller animations feed it through computeScroll and onOverScrolled.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;

import java.util.List;

public class PlayLyricView extends View {

    /**
     * Only the value 1 has an effect: with it, the current sentence is laid out and drawn with the
     * highlight paints.
     */
    private int state;

    private TextPaint normalPaint;
    private TextPaint highlightPaint;
    private TextPaint fillPaint;
    private float lineGap;
    private int overflingDistance;
    private float wordGap;
    private int maxCharsPerLine;
    private boolean smoothScroll;
    private boolean leftAligned;
    /**
     * Alpha factor from 0 to 1 for sentences other than the current one; drawLyrics turns 0.5 into
     * paint alpha 127.
     */
    private float unfocusedAlpha = 1.0f;
    private OverScroller scroller;

    /**
     * When off, computeLineProgress always returns -1 and the current sentence is drawn in the
     * plain highlight color with no fill.
     */
    private boolean karaokeMode = false;

    private int scrollOffsetX;
    /**
     * Subtracted from every row's baseline in layoutLines; sentence tops and bottoms stay
     * unscrolled so they can serve directly as scroll targets.
     */
    private int scrollOffsetY;
    private LyricInfo lyricInfo;
    private List<LyricInfo.LyricSentence> lines;

    private int viewWidth = 0, viewHeight = 0;

    // 当前行索引
    private int currentLine = -1;

    private Rect textBounds = new Rect();

    /**
     * Returns the progress of the row being sung in sentence lineIdx, or -1 when none applies, and
     * marks earlier rows finished and later rows unsung. Example: three rows where row 1's
     * updateProgress gives 0.4: row 0 is set to 1.0, row 2 to -1.0, row 1 keeps what
     * updateProgress left, and 0.4 is returned. If no row reports progress, wordIdx stays -1, so
     * every row is set to -1.
     */
    private float computeLineProgress(long timestamp, int lineIdx) {
        AppMethodBeat.i(81688);
        if (lines == null || lines.size() <= lineIdx) {
            AppMethodBeat.o(81688);
            return -1.0f;
        }

        // A negative index, such as the initial -1 before any line is current, also returns -1
        // here.
        if (lineIdx < 0 || !karaokeMode) {
            AppMethodBeat.o(81688);
            return -1.0f;
        }

        LyricInfo.LyricSentence lineObj = lines.get(lineIdx);
        if (lineObj == null || lineObj.getLines() == null || lineObj.getLines().isEmpty()) {
            AppMethodBeat.o(81688);
            return -1.0f;
        }

        // index of the word being sung, -1 if none
        int wordIdx = -1;
        float rst = -1.0f;
        int index = -1;
        // The first row whose updateProgress is non-negative is taken as the one being sung; the
        // loop stops there, so later rows are not queried.
        for (LyricInfo.LyricLine line : lineObj.getLines()) {
            index++;
            float progress = line.updateProgress(timestamp);
            if (progress >= 0f) {
                rst = progress;
                wordIdx = index;
                break;
            }
        }

        for (int i = 0; i < lineObj.getLines().size(); i++) {
            LyricInfo.LyricLine word = lineObj.getLines().get(i);
            if (i < wordIdx) {
                //已经完成了
                word.setProgress(1.0f);
            } else if (i > wordIdx) {
                //未演唱
                word.setProgress(-1.0f);
            }
        }

        // Past the end of the final sentence no row reports progress, so the whole final sentence
        // is forced to finished and 1 is returned, keeping it fully filled after playback ends.
        if (lines.size() - 1 == lineIdx && timestamp >= (lines.get(lines.size() - 1).start + lines.get(lines.size() - 1).length)) {
            for (LyricInfo.LyricLine word : lineObj.getLines()) {
                word.setProgress(1.0f);
            }
            AppMethodBeat.o(81688);
            return 1.0f;
        }

        AppMethodBeat.o(81688);
        return rst;
    }

    public PlayLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(81601);
        initAttributes(attrs, 0);
        AppMethodBeat.o(81601);
    }

    /**
     * Paints every row at the position set by layoutLines; rows of the current sentence with state
     * 1 use the highlight paints, others use the normal paint at the unfocused alpha.
     */
    private void drawLyrics(Canvas canvas) {
        AppMethodBeat.i(81767);
        if (lines == null) {
            AppMethodBeat.o(81767);
            return;
        }

        for (int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
            LyricInfo.LyricSentence line = lines.get(lineIdx);
            TextPaint paint;
            if (lineIdx == currentLine && state == 1) {
                paint = highlightPaint;
                // Alpha is set on the shared paint for every sentence, so a value left by an
                // earlier sentence never carries over.
                paint.setAlpha(255);
            } else {
                paint = normalPaint;
                paint.setAlpha((int) (255 * unfocusedAlpha));
            }

            List<LyricInfo.LyricLine> words = line.getLines();
            for (int wordIdx = 0; wordIdx < words.size(); wordIdx++) {
                LyricInfo.LyricLine word = words.get(wordIdx);
                float textWidth = word.getWidth();
                float textHeight = word.getHeight();
                float baseY = word.getY();

                // Skips rows whose baseline is above the top edge or more than one row height
                // below the bottom edge, i.e. scrolled out of view.
                if (baseY < 0 || baseY > viewHeight + textHeight) {
                    continue;
                }

                if (lineIdx == currentLine && state == 1) {
                    if (karaokeMode) {
                        if (line.isFinished()) {
                            //整行都已经唱完
                            word.drawText(canvas, fillPaint);
                        } else {
                            float progress = word.getProgress();
                            if (progress == -1.0f) {
                                //尚未演唱
                                progress = 0.0f;
                            }
                            // Fill width in pixels: an 80 px row at progress 0.25 fills 20 px; an
                            // unsung row (-1) counts as 0, so nothing is filled.
                            int fillTo = (int) (textWidth * progress);
                            word.drawProgress(canvas, highlightPaint, fillPaint, fillTo);
                        }
                    } else {
                        word.drawText(canvas, paint);
                    }
                } else {
                    word.drawText(canvas, paint);
                }
            }
        }
        AppMethodBeat.o(81767);
    }

    /**
     * Uses the tight glyph bounds of the text; when they are empty, for example for a blank row,
     * the height of "j" is used so the row still takes vertical space.
     */
    private float getWordHeight(TextPaint paint, LyricInfo.LyricLine word) {
        AppMethodBeat.i(81737);
        String text = word.getText();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        if (textBounds.height() == 0) {
            paint.getTextBounds("j", 0, 1, textBounds);
        }
        float height = (float) textBounds.height();
        AppMethodBeat.o(81737);
        return height;
    }

    private float getWordWidth(TextPaint paint, LyricInfo.LyricLine word) {
        AppMethodBeat.i(81734);
        float measureText = paint.measureText(word.getText());
        AppMethodBeat.o(81734);
        return measureText;
    }

    /**
     * Maps a time to a line index. Before lyricInfo.start it returns 0. After the last line ends
     * it returns the last line's index. In a gap between two lines it returns the
     * earlier line. Anything unmatched returns defaultVal. It expects lyricInfo to be set and
     * lines to be non-empty.
     */
    private int findLineIndex(long t, int defaultVal) {
        AppMethodBeat.i(81681);
        if (lines == null) {
            AppMethodBeat.o(81681);
            return defaultVal;
        }

        int len = lines.size();
        if (t < lyricInfo.start) {
            AppMethodBeat.o(81681);
            return 0;
        }

        if (t > lines.get(len - 1).start + lines.get(len - 1).length) {
            AppMethodBeat.o(81681);
            return len - 1;
        }

        // Each sentence covers the half-open range [start, start + length). Example with
        // lyricInfo.start 0 and sentences at 0–1000 and 1500–2500: t = 1200 lies in the gap and
        // returns 0, t = 1500 returns 1.
        for (int i = 0; i < len; i++) {
            LyricInfo.LyricSentence line = lines.get(i);
            int start = line.start;
            int end = start + line.length;

            if (t >= start && t < end) {
                AppMethodBeat.o(81681);
                return i;
            } else if (i < len - 1) {
                // 时间在两行之间
                if (t >= end && t < lines.get(i + 1).start) {
                    AppMethodBeat.o(81681);
                    return i;
                }
            }
        }

        AppMethodBeat.o(81681);
        return defaultVal;
    }

    /**
     * Reads the styled attributes, then builds three bold-italic paints: normal for other
     * sentences, highlight for the current one, and fill for the sung part in karaoke mode; fill
     * uses the highlight size so both measure text alike.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        AppMethodBeat.i(81636);
        initScroller();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PlayLyricView, defStyle, 0);

        unfocusedAlpha = typedArray.getFloat(R.styleable.PlayLyricView_unfocusedAlpha, 1.0f);
        int textColor = typedArray.getColor(R.styleable.PlayLyricView_textColor, Color.GRAY);
        // Defaults are raw pixel values, since getDimension returns its default without unit
        // conversion.
        float textSize = typedArray.getDimension(R.styleable.PlayLyricView_textSize, 15);
        int fillColor = typedArray.getColor(R.styleable.PlayLyricView_fillColor, Color.RED);
        int hlTextColor = typedArray.getColor(R.styleable.PlayLyricView_highlightTextColor, Color.WHITE);
        float hlTextSize = typedArray.getDimension(R.styleable.PlayLyricView_highlightTextSize, 15);
        lineGap = typedArray.getDimension(R.styleable.PlayLyricView_lineGap, 10);
        wordGap = typedArray.getDimension(R.styleable.PlayLyricView_wordGap, 4);
        maxCharsPerLine = typedArray.getInt(R.styleable.PlayLyricView_maxCharsPerLine, 20);
        smoothScroll = typedArray.getBoolean(R.styleable.PlayLyricView_smoothScroll, false);
        typedArray.getInt(R.styleable.PlayLyricView_textGravity, 1);
        leftAligned = typedArray.getBoolean(R.styleable.PlayLyricView_leftAligned, false);

        int shadowColor = typedArray.getColor(R.styleable.PlayLyricView_shadowColor, 0xff000000);
        float shadowRadius = typedArray.getDimension(R.styleable.PlayLyricView_shadowRadius, 0);
        float shadowDeltaX = typedArray.getDimension(R.styleable.PlayLyricView_shadowDx, 0);
        float shadowDeltaY = typedArray.getDimension(R.styleable.PlayLyricView_shadowDy, 0);

        typedArray.recycle();

        normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(textColor);
        normalPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));

        highlightPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(hlTextColor);
        highlightPaint.setTextSize(hlTextSize);
        highlightPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));

        fillPaint = new TextPaint();
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setTextSize(hlTextSize);
        fillPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));

        // A shadow is added only when the radius or an offset is positive; negative offsets with a
        // zero radius leave the paints without a shadow.
        if (shadowRadius > 0 || shadowDeltaX > 0 || shadowDeltaY > 0) {
            normalPaint.setShadowLayer(shadowRadius, shadowDeltaX, shadowDeltaY, shadowColor);
            highlightPaint.setShadowLayer(shadowRadius, shadowDeltaX, shadowDeltaY, shadowColor);
            fillPaint.setShadowLayer(shadowRadius, shadowDeltaX, shadowDeltaY, shadowColor);
        }

        AppMethodBeat.o(81636);
    }

    /**
     * Maximum vertical scroll: the last sentence's bottom plus the view height, e.g. content
     * ending at 900 in a 600 px view gives 1500; with no lines it is just the view height.
     */
    private int getScrollRange() {
        AppMethodBeat.i(81731);
        int scrollRange = 0;
        if (lines != null && lines.size() > 0) {
            int lastLine = lines.size() - 1;
            scrollRange = lines.get(lastLine).getBottom();
        }
        scrollRange += viewHeight;
        AppMethodBeat.o(81731);
        return scrollRange;

    }

    private void initScroller() {
        AppMethodBeat.i(81642);
        scroller = new OverScroller(getContext());
        // Needed so that onDraw runs for this View.
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Used as the vertical overscroll allowance in computeScroll.
        overflingDistance = configuration.getScaledOverflingDistance();
        AppMethodBeat.o(81642);
    }

    /**
     * Passing currentLine as the fallback keeps the current sentence when the time matches
     * nothing. The scroll starts before currentLine changes, and a redraw is requested only while
     * a row of the current sentence reports progress or the last sentence has ended.
     */
    private void updateCurrentLine(long currentMs) {
        AppMethodBeat.i(81669);
        if (lyricInfo == null) {
            AppMethodBeat.o(81669);
            return;
        }

        int newIdx = findLineIndex(currentMs, currentLine);
        if (currentLine != newIdx) {
            scrollToLine(newIdx);
            currentLine = newIdx;
        }

        if (computeLineProgress(currentMs, currentLine) >= 0) {
            invalidate();
        }
        AppMethodBeat.o(81669);
    }

    /**
     * Stacks sentences top to bottom, with each row of a sentence on its own line, centered unless
     * leftAligned. Each sentence adds lineGap, then each row adds its height plus wordGap, and the
     * row's baseline sits at that running height minus scrollOffsetY and the font's bottom metric.
     * Example: lineGap 10, row height 20, wordGap 4 give the first sentence top 0, one row ending
     * at 34 and bottom 34; the next sentence then starts at 34.
     */
    private void layoutLines() {
        AppMethodBeat.i(81757);
        if (lines == null) {
            AppMethodBeat.o(81757);
            return;
        }

        int absHeight = 0;
        for (int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
            LyricInfo.LyricSentence line = lines.get(lineIdx);
            line.setTop(absHeight);
            TextPaint paint;
            // The current sentence is measured with the highlight paint, whose size may differ, so
            // heights can shift when the current line moves.
            if (lineIdx == currentLine && state == 1) {
                paint = highlightPaint;
            } else {
                paint = normalPaint;
            }

            absHeight += lineGap;
            List<LyricInfo.LyricLine> words = line.getLines();
            for (int wordIdx = 0; wordIdx < words.size(); wordIdx++) {
                LyricInfo.LyricLine word = words.get(wordIdx);
                float wordWidth = getWordWidth(paint, word);
                float wordHeight = getWordHeight(paint, word);
                absHeight += wordHeight + wordGap;
                word.setPosition(leftAligned ? 0 : (viewWidth - wordWidth) / 2, absHeight - scrollOffsetY - paint.getFontMetrics().bottom, wordWidth, wordHeight);
            }
            line.setBottom(absHeight);
        }
        AppMethodBeat.o(81757);
    }

    public void setKaraokeMode(boolean karaokeMode) {
        this.karaokeMode = karaokeMode;
    }

    @Override
    public void computeScroll() {
        AppMethodBeat.i(81725);
        // Each frame advances the animation started by scrollToLineAt; overScrollBy clamps to
        // 0..getScrollRange with overflingDistance of slack and calls onOverScrolled, which stores
        // the offsets and invalidates, so drawing keeps calling back here until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            final int oldX = scrollOffsetX;
            final int oldY = scrollOffsetY;
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                final int rangeY = getScrollRange();
                overScrollBy(x - oldX, y - oldY, oldX, oldY, 0, rangeY,
                        0, overflingDistance, false);
                onScrollChanged(scrollOffsetX, scrollOffsetY, oldX, oldY);
            }
        }
        AppMethodBeat.o(81725);
    }

    public int getState() {
        return state;
    }

    // 歌词进度
    public void updateProgress(long millis) {
        // Meant to be called repeatedly with the playback time in milliseconds.
        AppMethodBeat.i(81662);
        updateCurrentLine(millis);
        AppMethodBeat.o(81662);
    }

    /**
     * Clears the progress of the current sentence and schedules a redraw; postInvalidate allows
     * this to be called off the UI thread.
     */
    public void refreshCurrentLine() {
        AppMethodBeat.i(81696);
        if (currentLine == -1) {
            AppMethodBeat.o(81696);
            return;
        }
        if (lines != null && lines.size() - 1 >= currentLine) {
            lines.get(currentLine).resetProgress();
            postInvalidate();
        }
        AppMethodBeat.o(81696);
    }

    public void reset() {
        AppMethodBeat.i(81701);
        // Runs before currentLine is cleared, because it needs the index of the sentence to reset.
        refreshCurrentLine();
        scroller.abortAnimation();
        currentLine = -1;
        scrollOffsetX = 0;
        scrollOffsetY = 0;
        postInvalidate();
        AppMethodBeat.o(81701);
    }

    /** Turns the animated (smooth) scroll between lines on or off; the smoothScroll attribute sets it too. */
    public void setScrollEnabled(boolean enabled) {
        smoothScroll = enabled;
    }

    /**
     * Scroll to the n'th line (starting from 0), using the configured scroll mode.
     *
     * @param line the line to be displayed
     */
    public void scrollToLine(int line) {
        AppMethodBeat.i(81653);
        scrollToLineAt(line, smoothScroll);
        AppMethodBeat.o(81653);
    }

    /**
     * Scroll to the n'th line (starting from 0)
     *
     * @param line   the line to be displayed
     * @param smooth whether to use smooth scroll
     */
    public void scrollToLineAt(int line, boolean smooth) {
        AppMethodBeat.i(81660);
        if (lines == null) {
            AppMethodBeat.o(81660);
            return;
        }

        if (line < 0 || line >= lines.size()) {
            AppMethodBeat.o(81660);
            return;
        }

        if (smooth) {
            // The smooth path targets the sentence top plus the fill paint's descent and animates
            // over 300 ms, while the direct jump uses the top alone.
            int disY = (int) (lines.get(line).getTop() + fillPaint.getFontMetrics().descent);
            scroller.startScroll(0, scrollOffsetY, 0, disY - scrollOffsetY, 300);
            invalidate();
        } else {
            scrollOffsetY = lines.get(line).getTop();
            invalidate();
        }
        AppMethodBeat.o(81660);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(81705);
        super.onDetachedFromWindow();
        AppMethodBeat.o(81705);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(81746);
        layoutLines();

        drawLyrics(canvas);
        AppMethodBeat.o(81746);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(81742);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // get view width and height
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        AppMethodBeat.o(81742);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        AppMethodBeat.i(81709);
        // While an animation runs, the offsets are set directly; afterwards scrollTo applies them
        // only if they changed.
        if (!scroller.isFinished()) {
            final int oldX = scrollOffsetX;
            final int oldY = scrollOffsetY;
            scrollOffsetX = scrollX;
            scrollOffsetY = scrollY;
            invalidate();
            onScrollChanged(scrollOffsetX, scrollOffsetY, oldX, oldY);
        } else {
            scrollTo(scrollX, scrollY);
        }
        AppMethodBeat.o(81709);
    }

    @Override
    public void scrollBy(int x, int y) {
        AppMethodBeat.i(81716);
        scrollTo(scrollOffsetX + x, scrollOffsetY + y);
        AppMethodBeat.o(81716);
    }

    @Override
    public void scrollTo(int x, int y) {
        AppMethodBeat.i(81713);
        if (scrollOffsetX != x || scrollOffsetY != y) {
            final int oldX = scrollOffsetX;
            final int oldY = scrollOffsetY;
            scrollOffsetX = x;
            scrollOffsetY = y;
            invalidate();
            onScrollChanged(scrollOffsetX, scrollOffsetY, oldX, oldY);
        }
        AppMethodBeat.o(81713);
    }

    public void setLyric(@Nullable LyricInfo lyricInfo) {
        // A null lyric is ignored and the previous one is kept. Layout runs after
        // buildMultiLineForPlay, so it measures the lyric as that call leaves it; viewWidth may
        // still be 0 here, which the next onDraw corrects.
        AppMethodBeat.i(81646);
        if (lyricInfo == null) {
            AppMethodBeat.o(81646);
            return;
        }
        this.lyricInfo = lyricInfo;
        lines = lyricInfo.lyric;
        lyricInfo.buildMultiLineForPlay(maxCharsPerLine);

        layoutLines();
        invalidate();
        AppMethodBeat.o(81646);
    }

    public void setState(int state) {
        // Does not redraw; the new state shows on the next draw.
        this.state = state;
    }
}
