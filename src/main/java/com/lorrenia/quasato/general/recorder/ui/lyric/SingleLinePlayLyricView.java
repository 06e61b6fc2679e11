/*
 * Renders a timed lyric as a column of sentences, each split into LyricLine rows, and shows the
 * sentence that matches the playback position. Callers feed positions through updatePlayback.
 * findLineIndex picks the sentence whose time window holds the position, scrollToLine moves the
 * private scrollY to that sentence's top, and computeLineProgress sets per-row progress so onDraw
 * can split a row between the highlight and progress paints. onDraw lays out every sentence from
 * the top on each pass and stores each sentence's top and bottom and each row's position, so
 * scroll targets and the scroll range always come from the last draw. Scroll offsets live in this
 * view's own fields, and computeScroll advances the OverScroller through overScrollBy and
 * onOverScrolled.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;

import java.util.List;

/**
 * DESC: 演唱歌词 支持断句
 */


public class SingleLinePlayLyricView extends View {
    /**
     * Only STATE_PLAYING (1) makes onDraw use the highlight paint and the progress split for the
     * current sentence; it is set from outside through setState.
     */
    private int state;
    private static final int STATE_PLAYING = 1;

    private TextPaint normalPaint;
    private TextPaint highlightPaint;
    private TextPaint progressPaint;
    private float lineSpacing;
    private float paragraphSpacing;
    private boolean boldText;

    private LyricInfo lyricInfo;
    /**
     * Sentence list taken from the LyricInfo in setLyric; it is null until then, and every method
     * that indexes it checks for null first.
     */
    private List<LyricInfo.LyricSentence> lines;

    /**
     * Starts false and nothing in this class sets it true, so computeLineProgress returns -1 and
     * onDraw draws the current sentence as plain text.
     */
    private boolean progressEnabled = false;

    // scrolling
    private OverScroller scroller;
    /**
     * Extra distance a fling may run past 0 or past getScrollRange in computeScroll, taken from
     * the platform's scaled overfling setting.
     */
    private int overflingDistance;
    /**
     * This view's own scroll offsets, kept apart from View's scroll state: scrollTo and
     * onOverScrolled write them, and onDraw subtracts scrollY itself.
     */
    private int scrollX;
    private int scrollY;

    private boolean smoothScroll;

    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Passed to buildMultiLineForPlay in setLyric; read from the lineWrapCount attribute, with a
     * default of 20.
     */
    private int lineWrapCount;

    /**
     * Index into lines of the sentence being sung, or -1 when there is none.
     */
    private int currentLine = -1;
    /**
     * Elapsed-realtime value of the last match in findLineIndex, or -1 before any match; it drives
     * the 2000 ms hold on the previous line.
     */
    private long lastChangeTime = -1;
    /**
     * Reused by measureTextHeight, so no Rect is allocated per row on each draw.
     */
    private Rect textBounds = new Rect();

    public SingleLinePlayLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    /**
     * Returns the progress of the sung row in sentence lineIndex, or -1 when there are no lines,
     * the index is out of range, progress is off, or the sentence has no rows. As a side effect it
     * rewrites every row's progress: earlier rows read 1, later rows read -1, and the sung row
     * keeps the value updateProgress gave it.
     */
    private float computeLineProgress(long recordPosition, int lineIndex) {
        // 歌词都没有或者小于行数
        if (lines == null || lines.size() <= lineIndex) {
            return -1;
        }
        // 没有当前行或者未开启进度时
        if (lineIndex < 0 || !progressEnabled) {
            return -1;
        }
        LyricInfo.LyricSentence sentence = lines.get(lineIndex);
        if (sentence == null || sentence.getLines() == null || sentence.getLines().isEmpty()) {
            return -1;
        }
        float progress = -1;
        int currentIndex = -1;
        int index = -1;
        // 高亮的字
        for (LyricInfo.LyricLine line : sentence.getLines()) {
            index++;
            progress = line.updateProgress(recordPosition);
            // 说明有高亮
            if (progress >= 0) {
                currentIndex = index;
                break;
            }
        }
        // no highlighted word in this line
        if (currentIndex == -1) {
            progress = -1;
        }
        // 恢复当前行的正常颜色 和 高亮颜色
        for (int i = 0; i < sentence.getLines().size(); i++) {
            LyricInfo.LyricLine lyricLine = sentence.getLines().get(i);
            if (i < currentIndex) {
                lyricLine.setProgress(1);
            } else if (i > currentIndex) {
                lyricLine.setProgress(-1);
            }
        }
        // 播完了 最后一个lyric 就是当前行
        if (lines.size() - 1 == lineIndex && recordPosition >= lines.get(lines.size() - 1).start + lines.get(lines.size() - 1).length) {
            for (LyricInfo.LyricLine lyricLine : sentence.getLines()) {
                lyricLine.setProgress(1);
            }
            return 1;
        }
        return progress;
    }

    /**
     * Height of the row's glyph bounds. When that height is zero, as for an empty or blank row,
     * the bounds of "j" are used so the row still takes vertical space in onDraw.
     */
    private float measureTextHeight(TextPaint paint, LyricInfo.LyricLine lyricLine) {
        String text = lyricLine.getText();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        if (textBounds.height() == 0)
            paint.getTextBounds("j", 0, 1, textBounds);
        return textBounds.height();
    }

    private float measureTextWidth(TextPaint paint, LyricInfo.LyricLine lyricLine) {
        return paint.measureText(lyricLine.getText());
    }

    /**
     * Scans linearly for the sentence whose window [start, start + length) holds pos; start 1000
     * with length 2500 matches positions 1000 to 3499. With no match it returns start, except that
     * a start of -1 within 2000 ms of the last match returns currentLine, which holds the previous
     * line briefly across gaps.
     */
    private int findLineIndex(long pos, int start) {
        if (lines == null) return start;
        for (int i = 0, s = lines.size(); i < s; i++) {
            LyricInfo.LyricSentence sentency = lines.get(i);
            int start_time = sentency.start;
            int end_time = sentency.length + start_time;
            if (pos >= start_time && pos < end_time) {
                // Any match, including one found through getLineIndexAt, restarts the hold window.
                lastChangeTime = SystemClock.elapsedRealtime();
                return i;
            }
        }
        if (start == -1 && SystemClock.elapsedRealtime() - lastChangeTime < 2000)
            return currentLine;
        return start;
    }

    /* Handles this element's initialization which is called from the constructor:
     * reads the styled attributes and sets up the paints. */
    private void initAttributes(AttributeSet attrs, int defStyle) {

        initScroller();

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.SingleLinePlayLyricView, defStyle, 0);
        int normalColor = a.getColor(R.styleable.SingleLinePlayLyricView_normalTextColor, Color.GRAY);
        // These defaults are raw pixel values and are not scaled by density.
        float normalSize = a.getDimension(R.styleable.SingleLinePlayLyricView_normalTextSize, 15);

        int progressColor = a.getColor(R.styleable.SingleLinePlayLyricView_progressTextColor, Color.RED);
        int foreignColor = a.getColor(R.styleable.SingleLinePlayLyricView_highlightTextColor, Color.WHITE);
        float foreignSize = a.getDimension(R.styleable.SingleLinePlayLyricView_highlightTextSize, 15);

        paragraphSpacing = a.getDimension(R.styleable.SingleLinePlayLyricView_paragraphSpacing, 10);
        lineSpacing = a.getDimension(R.styleable.SingleLinePlayLyricView_lineSpacing, 4);
        lineWrapCount = a.getInt(R.styleable.SingleLinePlayLyricView_lineWrapCount, 20); // 默认20
        smoothScroll = a.getBoolean(R.styleable.SingleLinePlayLyricView_smoothScroll, false); // 是否平滑滚动
        // The TypedArray is recycled once every value is read and must not be used after this
        // point.
        a.recycle();

        normalPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(normalSize);
        normalPaint.setColor(normalColor);

        highlightPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(foreignColor);
        highlightPaint.setTextSize(foreignSize);
        highlightPaint.setTypeface(boldText ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        progressPaint = new TextPaint();
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        // Progress text shares the highlight size so both halves of a split row line up.
        progressPaint.setTextSize(foreignSize);
        progressPaint.setTypeface(boldText ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

    }


    private void initScroller() {
        scroller = new OverScroller(getContext());
        // Needed so onDraw runs; without it the framework may skip drawing this view.
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        overflingDistance = configuration.getScaledOverflingDistance();
    }


    /**
     * Bottom of the last sentence as stored by the last onDraw, plus one view height; with no
     * lines the range is viewHeight alone.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (lines != null && lines.size() > 0) {
            scrollRange = lines.get(lines.size() - 1).getBottom();
        }
        scrollRange += viewHeight;
        return scrollRange;
    }

    /**
     * Scrolls and changes currentLine only when the found index differs; a found index of -1
     * clears currentLine without scrolling, because scrollToLineAt ignores it. A redraw is
     * requested here only when the sung row's progress is above zero, while a line change redraws
     * through scrollToLineAt.
     */
    private void updateCurrentLine(long progress) {
        if (lyricInfo == null) return;
        int lineIndex = findLineIndex(progress, currentLine);
        if (currentLine != lineIndex) {
            scrollToLine(lineIndex);
            this.currentLine = lineIndex;
        }

        float lineProgress = computeLineProgress(progress, currentLine);
        if (lineProgress > 0) {
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the OverScroller animates. The delta goes through overScrollBy,
        // which clamps it to 0..range with overflingDistance of slack and calls onOverScrolled to
        // store the new offsets.
        if (scroller.computeScrollOffset()) {
            int oldX = scrollX;
            int oldY = scrollY;
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                final int range = getScrollRange();
                overScrollBy(x - oldX, y - oldY, oldX, oldY, 0, range, 0,
                        overflingDistance, false);
                onScrollChanged(scrollX, scrollY, oldX, oldY);
            }
        }
    }


    /**
     * Lookup that leaves currentLine unchanged. A position in a gap returns currentLine within
     * 2000 ms of the last match and -1 after that, and any match still resets the hold timer.
     */
    public int getLineIndexAt(long progress) {
        return findLineIndex(progress, -1);
    }

    public int getState() {
        return state;
    }

    public void updatePlayback(long progress) {
        updateCurrentLine(progress);
    }

    /**
     * 结束当前句子
     */
    public void finishCurrentLine() {
        // Guards against -1 and an index past the end; onDraw draws a finished sentence as plain
        // text.
        if (currentLine == -1) return;
        if (lines == null || lines.size() - 1 < currentLine) return;
        LyricInfo.LyricSentence sentence = lines.get(currentLine);
        sentence.finish();
        this.postInvalidate();
    }


    public void reset() {
        // Must run before currentLine is cleared, because it reads currentLine to find the
        // sentence to finish.
        finishCurrentLine();
        scroller.abortAnimation();
        currentLine = -1;
        scrollX = 0;
        // The offsets are cleared directly, so onScrollChanged is not called here.
        scrollY = 0;
        this.postInvalidate();
    }

    public void scrollToLine(int line) {
        scrollToLineAt(line, smoothScroll);
    }

    public void scrollToLineAt(int line, boolean smooth) {
        if (lines == null) return;
        if (line < 0 || line >= lines.size()) return;
        if (smooth) {
            // The smooth target is the sentence top plus the progress paint's descent, animated
            // over 300 ms from the current scrollY; the jump path below uses the bare top.
            int y = (int) (lines.get(line).getTop() + progressPaint.getFontMetrics().descent);
            final int distance = y - scrollY;
            scroller.startScroll(0, scrollY, 0, distance, 300);
            invalidate();
        } else {
            this.scrollY = lines.get(line).getTop();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (lines == null) {
            return;
        }
        TextPaint windowPaint;
        float textWidth, textHeight;
        float x, y;
        int top = 0;
        for (int i = 0; i < lines.size(); i++) {
            LyricInfo.LyricSentence sentency = lines.get(i);
            sentency.setTop(top);
            windowPaint = i == currentLine && state == STATE_PLAYING ? highlightPaint : normalPaint;

            // draw paragraph text
            top += paragraphSpacing;
            List<LyricInfo.LyricLine> lineWindows = sentency.getLines();
            for (int j = 0; j < lineWindows.size(); j++) {
                LyricInfo.LyricLine lyricLine = lineWindows.get(j);
                textWidth = measureTextWidth(windowPaint, lyricLine);
                textHeight = measureTextHeight(windowPaint, lyricLine);
                top += lineSpacing + textHeight;

                x = (viewWidth - textWidth) / 2;
                y = top - scrollY - windowPaint.getFontMetrics().bottom;
                lyricLine.setPosition(x, y, textWidth, textHeight);

                // Only rows whose baseline falls between 0 and the view height plus one row height
                // are painted; positions are still stored for the other rows.
                if (y >= 0 && y <= viewHeight + textHeight) {
                    if (i == currentLine && state == STATE_PLAYING) {
                        if (progressEnabled && !sentency.isFinished()) {
                            float progress = lyricLine.getProgress();
                            // A value of -1 means no progress yet and is treated as 0. A width of
                            // 200 at progress 0.25 puts the pivot between the two paints at 50 px.
                            progress = progress != -1 ? progress : 0;
                            int pivot = (int) (textWidth * progress);
                            lyricLine.drawProgress(canvas, highlightPaint, progressPaint, pivot);
                        } else {
                            lyricLine.drawText(canvas, windowPaint);
                        }
                    } else {
                        // Any sentence that is not the current one while playing is drawn with
                        // normalPaint at alpha 0, so it does not show. The alpha stays 0 on
                        // normalPaint for later draws.
                        windowPaint.setAlpha(0);
                        lyricLine.drawText(canvas, windowPaint);
                    }
                }
            }
            // record body position
            sentency.setBottom(top);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for centring rows in onDraw and for the scroll range.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }


    @Override
    protected void onOverScrolled(int newX, int newY, boolean clampedX, boolean clampedY) {
        // While the scroller runs, the offsets are set directly and invalidate is called so
        // computeScroll runs again on the next frame. Once the scroller has finished, scrollTo
        // applies the value and redraws only if it changed.
        if (!scroller.isFinished()) {
            final int oldX = scrollX;
            final int oldY = scrollY;
            scrollX = newX;
            scrollY = newY;
            invalidate();
            onScrollChanged(scrollX, scrollY, oldX, oldY);
        } else {
            scrollTo(newX, newY);
        }

    }

    @Override
    public void scrollBy(int x, int y) {
        // Relative to this view's own offsets, not to View's.
        scrollTo(scrollX + x, scrollY + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Does nothing when the offset is unchanged, so no redraw or onScrollChanged call occurs.
        if (scrollX != x || scrollY != y) {
            int oldX = scrollX;
            int oldY = scrollY;
            scrollX = x;
            scrollY = y;
            invalidate();
            onScrollChanged(scrollX, scrollY, oldX, oldY);
        }
    }

    public void setLyric(LyricInfo lyric) {
        this.lyricInfo = lyric;
        // lyric must not be null; lines refers to the list held by the LyricInfo and is read
        // before buildMultiLineForPlay runs.
        this.lines = lyric.lyric;
        lyric.buildMultiLineForPlay(lineWrapCount);
        invalidate();
    }

    public void setState(int state) {
        // Nothing is redrawn here; the new state shows on the next draw.
        this.state = state;
    }
}
