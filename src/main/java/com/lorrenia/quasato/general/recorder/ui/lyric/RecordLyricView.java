/*
 * A scrolling lyric display that stacks lyric sentences as centred word rows, follows playback
 * time, and lets the user drag or fling to seek. setLyric and setLyricType fill `lines`, which is
 * the whole lyric or, in loop mode, only the sentences overlapping the loop range. Each onDraw
 * lays out word positions from the private scrollY and then paints each word with a paint chosen
 * from currentLine, highlightLine and state. updateProgress maps a time to a line, animates the
 * OverScroller toward it and updates each word's fill progress. Touch input moves scrollY through
 * overScrollBy; after release, a delayed SeekTask or a polling ScrollWatcher snaps to the nearest
 * line and reports that line's start time to the drag listener.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.utils.BitmapUtils2;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.audio.parms.SMRecordVars;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo.LyricLine;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo.LyricSentence;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class RecordLyricView extends View {
    /**
     * When false, onTouchEvent returns false at once, so there is no dragging, flinging or click
     * callback.
     */
    private boolean touchEnabled;
    /**
     * When false, computeLineProgress returns -1 and the current line is drawn fully in fillPaint,
     * with no partial word fill.
     */
    private boolean karaokeEnabled;
    /**
     * Indices held in currentLine and highlightLine refer to this list. In loop mode it is a
     * filtered copy that holds the same sentence objects as the lyric.
     */
    private List<LyricSentence> lines;
    /**
     * Taken from the measured size in onMeasure. It is used to centre word rows horizontally and
     * to skip drawing rows below the view.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * The sentence under the current scroll offset, recomputed by findLineIndex on every scroll
     * step. It is drawn with focusPaint.
     */
    private int highlightLine;
    /**
     * The playback line from findLineAt: -1 before the lyric start or in a gap between sentences,
     * and lines.size() after the last sentence ends.
     */
    private int currentLine;
    private LineChangeListener lineChangeListener;
    private TextPaint normalPaint;
    /**
     * Built from the highlightText attributes and used for highlightLine. activePaint below is
     * built from the focusText attributes and used for the playing line.
     */
    private TextPaint focusPaint;
    private TextPaint activePaint;
    /**
     * Paints the sung part of each word on top of activePaint text, so it shares activePaint's
     * size and bold typeface.
     */
    private TextPaint fillPaint;
    /**
     * Fill colours for player numbers 1, 2 and 3. They are used only when lyricType is 2.
     */
    private int colorType1;
    private int colorType2;
    private int colorType3;
    private LyricInfo lyric;
    /**
     * Icons for player numbers 1 to 3, chosen by getLineBitmap. bitmapOne and bitmapTwo are
     * replaced asynchronously when an avatar URL finishes loading.
     */
    private Bitmap bitmapOne, bitmapTwo, bitmapThree;
    /**
     * The most recent time passed to updateProgress, stored even when the update is otherwise
     * ignored. syncToPlayback reads it.
     */
    private long lastTime;
    /**
     * A scratch rectangle reused by wordHeight, so measuring does not allocate on each frame.
     */
    private Rect textBounds;
    private int scrollX; // in pixels
    /**
     * Separate from View's own scroll state: the canvas is never translated, and layoutLines
     * subtracts this value from each word's y instead.
     */
    private int scrollY; // in pixels
    /**
     * 1 turns on playback tracking and the karaoke fill of the current line; 2 draws the first
     * line or highlightLine in focusPaint. Other values disable both.
     */
    private int state = 0;
    private LyricViewDragListener dragListener;
    private LyricViewPlayerChangeListener playerChangeListener;
    /**
     * Drives both the animated jumps to a line and the flings; computeScroll reads it once per
     * frame.
     */
    private OverScroller scroller;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int overscrollDistance;
    /**
     * All five limits come from ViewConfiguration in initScroller, so they scale with screen
     * density.
     */
    private int overflingDistance;
    /*
     * Last Y position of the user's finger while dragging
     */
    private int lastTouchY;
    /**
     * Obtained lazily and recycled by resetDrag at the end of each drag.
     */
    private VelocityTracker velocityTracker;
    private SeekTask seekTask;
    private ScrollWatcher scrollWatcher;
    /**
     * Becomes true once a move exceeds touchSlop and stays true until up or cancel. While it is
     * set, playback does not auto-scroll.
     */
    private boolean dragging;
    private Paint linePaint;
    /**
     * A fixed y position, 20dp from the top, for the red indicator line drawn while dragging.
     */
    private int indicatorY;
    /**
     * The scrollY seen at the previous ScrollWatcher sample; two equal samples in a row mean the
     * scroll has settled.
     */
    private int lastScrollPos = -1;
    private int playingColor;
    /**
     * The last player number reported to playerChangeListener. It starts at 0, so the first
     * non-zero player is always reported.
     */
    private int currentPlayer;
    /**
     * Added above every word row, while lineSpacing is added once above each sentence.
     */
    private float verticalSpacing;
    /**
     * Passed to lyric.buildMultiLineForRecord on each refreshLines; changing it has no effect
     * until the next refresh.
     */
    private int maxLineLength;
    private float lineSpacing;
    /**
     * An opacity multiplier from 0 to 1, applied only to normalPaint in drawLines.
     */
    private float alpha;
    /**
     * 1 and 3 fill the playing line with playingColor; 2 fills per word with player colours, draws
     * player icons and reports player changes; 3 also enables the loop range filter.
     */
    private int lyricType = 1;
    private long loopStart;
    private long loopEnd;

    /**
     * Only the XML-inflation constructor exists. It sets default state and then builds the
     * scroller and paints through initAttributes with no default style.
     */
    public RecordLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentPlayer = 0;
        viewWidth = 0;
        viewHeight = 0;
        highlightLine = -1;
        currentLine = -1;
        lastTime = 0;
        textBounds = new Rect();
        alpha = 1f;
        indicatorY = 0;
        touchEnabled = true;
        karaokeEnabled = true;
        initAttributes(attrs, 0);
    }

    /**
     * bitmapThree is loaded once and its height sets the avatar size: iconSize is that height
     * minus twice the 1dp radius, so a 60px icon at 3px per dp gives 54px avatars. With a null URL
     * the plain resource drawable is used. Otherwise Glide loads the avatar as an iconSize square
     * with rounded corners and merges it with the player drawable when ready. Until then the field
     * keeps its previous bitmap, and no invalidate is issued when the load finishes.
     */
    public void loadBitmaps(final boolean isArabic, String playerAUrl, String playerBUrl) {
        if (bitmapThree == null) {
            bitmapThree = ResourceUtils.getBitmap(isArabic ? R.drawable.ic_lyric_player_three_ar : R.drawable.ic_lyric_player_three);
        }
        int tmpHeight = bitmapThree.getHeight();
        int radius = DensityUtils.dpToPx(1.0F);
        final int iconSize = tmpHeight - radius * 2;

        // set bitmap one
        if (playerAUrl == null) {
            bitmapOne = ResourceUtils.getBitmap(isArabic ? R.drawable.ic_lyric_player_one_ar : R.drawable.ic_lyric_player_one);
        } else {
            final int finalRadius = radius;
            GlideHelper.withContext(getContext())
                    .asBitmap()
                    .load(playerAUrl)
                    .transform(new RoundedCorners(DensityUtils.dpToPx(iconSize / 2f)))
                    .downsample(DownsampleStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>(iconSize, iconSize) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            onBitmapReady(resource, transition);
                        }

                        // A plain helper, not a Glide override. Below Lollipop it uses
                        // overlayWithMargin, which also takes iconSize; from Lollipop on it uses
                        // overlayAtEdge.
                        public void onBitmapReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int drawRes = isArabic ? R.drawable.ic_lyric_player_one_ar : R.drawable.ic_lyric_player_one;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                bitmapOne = BitmapUtils2.overlayWithMargin(resource, ResourceUtils.getBitmap(drawRes), iconSize, finalRadius, isArabic);
                            } else {
                                bitmapOne = BitmapUtils2.overlayAtEdge(resource, ResourceUtils.getBitmap(drawRes), finalRadius, isArabic);
                            }
                        }
                    });
        }

        // set bitmap two
        if (playerBUrl == null) {
            bitmapTwo = ResourceUtils.getBitmap(isArabic ? R.drawable.ic_lyric_player_two_ar : R.drawable.ic_lyric_player_two);
        } else {
            final int finalRadius = radius;
            GlideHelper.withContext(getContext())
                    .asBitmap()
                    .load(playerBUrl)
                    .transform(new RoundedCorners(DensityUtils.dpToPx(iconSize / 2f)))
                    .downsample(DownsampleStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>(iconSize, iconSize) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            onBitmapReady(resource, transition);
                        }

                        public void onBitmapReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int drawRes = isArabic ? R.drawable.ic_lyric_player_two_ar : R.drawable.ic_lyric_player_two;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                bitmapTwo = BitmapUtils2.overlayWithMargin(resource, ResourceUtils.getBitmap(drawRes), iconSize, finalRadius, isArabic);
                            } else {
                                bitmapTwo = BitmapUtils2.overlayAtEdge(resource, ResourceUtils.getBitmap(drawRes), finalRadius, isArabic);
                            }
                        }
                    });
        }
    }

    /**
     * The RTL flag selects the _ar drawable variants for all three player icons.
     */
    private void applyRecordEntry(SMRecordVars entry) {
        final boolean isArabic = entry.isLyricRtl();
        loadBitmaps(isArabic, entry.getPlayerAUrl(), entry.getPlayerBUrl());
    }

    public void setProgress(long time, long duration) {
        updateProgress(time, duration);
    }

    /**
     * Only stores the value. Drawing and tracking pick it up on the next updateProgress or onDraw.
     */
    public void setState(int _state) {
        state = _state;
    }

    /**
     * Returns the first line whose bottom lies below yPos, the last line when yPos is at or past
     * the last bottom, and 0 for an empty or null list. With bottoms 40, 90 and 140: yPos 50 gives
     * 1, yPos 200 gives 2 and yPos -10 gives 0.
     */
    private int findLineIndex(final int yPos) {
        int ret = 0;
        if (lines != null && !lines.isEmpty()) {
            int count = lines.size();
            ret = count - 1;
            if (yPos < lines.get(count - 1).getBottom()) {
                for (ret = 0; ret < count; ret++) {
                    if (lines.get(ret).getBottom() > yPos) {
                        break;
                    }
                }
            }
        }
        return ret;
    }

    private void animateToLine(int line) {
        scrollToLine(line, true);
    }

    /**
     * Indices outside the list, including -1 and lines.size(), are ignored. The animated path ends
     * at the line top plus fillPaint's descent and runs over 1000ms; the immediate path sets
     * scrollY to the top directly.
     */
    private void scrollToLine(int line, boolean animation) {
        if (lines == null) {
            return;
        }
        if (line >= 0 && line < lines.size()) {
            if (animation) {
                final int endY = (int) (lines.get(line).getTop() + fillPaint.getFontMetrics().descent);
                scroller.startScroll(0, scrollY, 0, endY - scrollY, 1000);
                invalidate();
            } else {
                scrollY = lines.get(line).getTop();
                invalidate();
            }
        }
    }

    public interface LineChangeListener {
        void onLineChanged(int line);
    }

    public interface LyricViewDragListener {
        void onDragSeek(long position);

        void onDragStart();

        void onClick();
    }

    public interface LyricViewPlayerChangeListener {
        void onPlayerChanged(int player);
    }

    /**
     * Snaps to the top of the line under scrollY and reports that line's start time. In loop mode
     * the time is made relative to loopStart: with loopStart 30000 and a line starting at 42000,
     * 12000 is reported.
     */
    private void onScrollSettled() {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        int line = findLineIndex(scrollY);
        long time = lines.get(line).start;
        final int endY = lines.get(line).getTop();
        startScrollTo(endY);
        if (lyricType == 3) {
            time -= loopStart;
        }
        if (dragListener != null) {
            dragListener.onDragSeek(time);
        }
    }

    /**
     * postInvalidateOnAnimation schedules the next frame, whose computeScroll advances the
     * scroller.
     */
    private void startScrollTo(int endY) {
        scroller.startScroll(0, scrollY, 0, endY - scrollY, 1000);
        postInvalidateOnAnimation();
    }

    /**
     * Rebuilds lines but does not relayout or redraw. onDraw relayouts on the next frame.
     */
    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
        refreshLines();
    }

    public void setMaxLineLength(int maxLineLength) {
        this.maxLineLength = maxLineLength;
    }

    /**
     * Stores the time, then returns early unless state is 1. On a line change outside a drag, it
     * notifies the line listener, reports the player for type 2 and animates to the new line.
     * currentLine is updated even during a drag, so the view does not jump later. The word fill is
     * recomputed on every call.
     */
    private void updateProgress(long time, long duration) {
        if (lyric == null) {
            return;
        }
        lastTime = time;
        // duration is a lower bound, not the song length: callers pass 0 (always update), the
        // time itself, or a start time (the party sing page's lineStarTime) not yet reached.
        if (time < duration) {
            return;
        }
        if (state != 1) {
            return;
        }
        int line = findLineAt(time);
        if (currentLine != line) {
            if (!dragging) {
                if (line > 0 && lineChangeListener != null) {
                    // Reports line - 1, the sentence just left, and nothing when the new line is 0
                    // or -1.
                    lineChangeListener.onLineChanged(line - 1);
                }
                if (lyricType == 2) { // update player
                    notifyPlayerChanged(line);
                }
                animateToLine(line);
            }
            currentLine = line;
        }
        // Called for its side effect on each word's progress; the returned value is not used here.
        computeLineProgress(time, currentLine);
        invalidate();
    }

    /**
     * Reports only when the player differs from the last one reported, so repeated lines by the
     * same singer produce one callback.
     */
    private void notifyPlayerChanged(int line) {
        if (line < 0) {
            return;
        }
        int player = lyric.getPlayerByLine(line);
        if (player != currentPlayer) {
            if (playerChangeListener != null) {
                playerChangeListener.onPlayerChanged(player);
            }
            currentPlayer = player;
        }
    }

    public void finishCurrentLine() {
        if (currentLine == -1) {
            return;
        }
        // Excludes currentLine == lines.size(), the value used after the last sentence ends. A
        // finished sentence is drawn in full by drawLines.
        if (lines != null && lines.size() - 1 >= currentLine) {
            LyricSentence line = lines.get(currentLine);
            line.finish();
            postInvalidate();
        }
    }

    public void reset() {
        // Runs before currentLine is cleared, because finishCurrentLine reads currentLine to find
        // the sentence.
        finishCurrentLine();
        scroller.abortAnimation();
        currentLine = -1;
        highlightLine = -1;
        scrollX = 0;
        scrollY = 0;
        postInvalidate();
    }

    /**
     * Unlike reset, this sets the line indices to 0 rather than -1, so the first line counts as
     * current, and no sentence is marked finished.
     */
    public void rewindToStart() {
        if (lyric == null) {
            return;
        }
        scroller.abortAnimation();
        currentLine = 0;
        highlightLine = 0;
        scrollX = 0;
        scrollY = 0;
        postInvalidate();
    }

    /**
     * The last sentence's bottom plus one view height, so content can scroll a full screen past
     * the last line. A last bottom of 2000 and a height of 800 give 2800.
     */
    private int getScrollRange() {
        int ret = 0;
        if (lines != null && lines.size() > 0) {
            int count = lines.size();
            final LyricSentence lastLine = lines.get(count - 1);
            ret = lastLine.getBottom();
        }
        ret += viewHeight;
        return ret;
    }

    /**
     * Tops and bottoms are stored in unscrolled content coordinates, while each word's y is a
     * baseline in view coordinates (currentY - scrollY - font bottom). With lineSpacing 10,
     * verticalSpacing 4 and two 30px rows, a sentence has top 0, rows at 44 and 78, and bottom 78.
     * The paint choice mirrors drawLines so measured widths match the paint that draws them.
     */
    private void layoutLines() {
        if (lines == null) {
            return;
        }
        int currentY = 0;
        for (int i = 0; i < lines.size(); i++) {
            LyricSentence line = lines.get(i);
            line.setTop(currentY);
            TextPaint p;
            boolean needFocus = ((i == currentLine || i == 0) && state == 1);
            boolean needHighlight = (i == highlightLine || i == 0 && state == 2);
            if (needFocus) {
                p = activePaint;
            } else if (needHighlight) {
                p = focusPaint;
            } else {
                p = normalPaint;
            }
            currentY = (int) (currentY + lineSpacing);
            List<LyricLine> words = line.getLines();
            // A sentence with no word rows still takes lineSpacing, so its top and bottom differ
            // by that amount.
            if (words == null) {
                line.setBottom(currentY);
                continue;
            }
            for (int j = 0; j < words.size(); j++) {
                LyricLine word = words.get(j);
                float width = wordWidth(p, word);
                float height = wordHeight(p, word);
                currentY = (int) (currentY + (verticalSpacing + height));
                word.setPosition((viewWidth - width) / 2, currentY - scrollY - p.getFontMetrics().bottom, width, height);
            }
            line.setBottom(currentY);
        }
    }

    /**
     * Asks each word in turn for its progress at time. The first non-negative answer marks the
     * active word: earlier words are set to 1, later ones to -1, and the active word keeps its own
     * value. If no word answers, hitPos stays -1 and every word gets -1. Once time passes the end
     * of the last sentence, all its words are forced to 1.
     */
    private float computeLineProgress(long time, int line) {
        if (lines == null || lines.size() <= line) {
            return -1;
        }
        if (line < 0) {
            return -1;
        }

        if (!karaokeEnabled) return -1;

        float progress = -1;
        LyricSentence lyricLine = lines.get(line);
        if (lyricLine == null || lyricLine.getLines() == null || lyricLine.getLines().isEmpty()) {
            return progress;
        }

        int hitPos = -1;
        int wordPos = -1;
        for (LyricLine word : lyricLine.getLines()) {
            wordPos++;
            progress = word.updateProgress(time);
            if (progress >= 0) {
                hitPos = wordPos;
                break;
            }
        }
        if (hitPos < 0) {
            progress = -1;
        }
        for (int i = 0; i < lyricLine.getLines().size(); i++) {
            LyricLine word = lyricLine.getLines().get(i);
            if (i < hitPos) {
                word.setProgress(1);
            } else if (i > hitPos) {
                word.setProgress(-1);
            }
        }
        if (lines.size() - 1 == line && time >= lines.get(lines.size() - 1).start + lines.get(lines.size() - 1).length) {
            for (LyricLine wd : lyricLine.getLines()) {
                wd.setProgress(1);
            }
            return 1;
        }
        return progress;
    }

    /**
     * Measured with the paint chosen for the line, so bold and larger paints give wider rows and a
     * different centring.
     */
    private float wordWidth(TextPaint paint, LyricLine lyric) {
        return paint.measureText(lyric.getText());
    }

    /**
     * Returns -1 before the lyric start and in gaps between sentences, count after the last end,
     * and otherwise the sentence containing pos, with its end excluded. With sentences [1000,3000)
     * and [4000,6000): 3500 gives -1, 2000 gives 0 and 7000 gives 2.
     */
    private int findLineAt(long pos) {
        if (lines == null || lines.size() == 0) {
            return -1;
        }
        int count = lines.size();
        if (pos < lyric.start) {
            return -1;
        }
        if (pos > lines.get(count - 1).start
                + lines.get(count - 1).length) {
            return count;
        }
        for (int i = 0; i < count; i++) {
            LyricSentence line = lines.get(i);
            int start = line.start;
            int end = line.length + start;
            if (pos >= start && pos < end) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the word's ink bounds rather than font metrics, so row heights vary with the glyphs in
     * each row.
     */
    private float wordHeight(TextPaint paint, LyricLine line) {
        String word = line.getText();
        paint.getTextBounds(word, 0, word.length(), textBounds);
        return textBounds.height();
    }

    /**
     * Feeds each scroller step through overScrollBy with the full scroll range and
     * overflingDistance, which then calls onOverScrolled to apply it.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final int oldX = scrollX;
            final int oldY = scrollY;
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                final int rangeY = getScrollRange();
                overScrollBy(x - oldX, y - oldY, oldX, oldY, 0, rangeY,
                        0, overflingDistance, false);

                onScrollChanged(scrollX, scrollY, oldX, oldY);
            }
        }
    }

    /**
     * While the scroller runs, the position is written directly; otherwise, as on the drag path
     * after ACTION_DOWN aborts the scroller, it goes through scrollTo. Both paths recompute
     * highlightLine.
     */
    @Override
    protected void onOverScrolled(int x, int y, boolean clampedX, boolean clampedY) {
        if (!scroller.isFinished()) {
            final int oldX = scrollX;
            final int oldY = scrollY;
            scrollX = x;
            scrollY = y;
            int line = findLineIndex(y);
            if (line != highlightLine) {
                highlightLine = line;
            }
            invalidate();
            onScrollChanged(scrollX, scrollY, oldX, oldY);
        } else {
            scrollTo(x, y);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(scrollX + x, scrollY + y);
    }

    /**
     * Overridden so scrolling moves the private fields and highlightLine instead of View's offset;
     * only a real change triggers a redraw.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (scrollX != x || scrollY != y) {
            final int oldX = scrollX;
            final int oldY = scrollY;
            scrollX = x;
            scrollY = y;
            int line = findLineIndex(y);
            if (line != highlightLine) {
                highlightLine = line;
            }
            invalidate();
            onScrollChanged(scrollX, scrollY, oldX, oldY);
        }
    }

    /**
     * Left empty: width and height are captured in onMeasure instead.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    /**
     * The layout here may run before measurement, when viewWidth is 0; onDraw lays out again on
     * each frame.
     */
    public void setLyric(LyricInfo lyric) {
        this.lyric = lyric;
        refreshLines();
        layoutLines();
        invalidate();
    }

    /**
     * Layout runs every frame because word y depends on scrollY and the paint choice depends on
     * line and state fields that change between frames.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        layoutLines();
        drawLines(canvas);
    }

    /**
     * lastPlayer carries the previous sentence's player, so in type 2 an icon is drawn on the
     * first row of each sentence whose singer changes. It starts at 0, so a first sentence with a
     * non-zero player gets an icon. Rows are skipped when their baseline is above 0 or more than
     * one row height below the view.
     */
    private void drawLines(Canvas canvas) {
        if (lines == null) {
            return;
        }
        int lastPlayer = 0;
        for (int i = 0; i < lines.size(); i++) {
            LyricSentence line = lines.get(i);
            int player = line.getPlayer();
            TextPaint p;
            boolean needFocus = ((i == currentLine || i == 0) && state == 1);
            boolean needHighlight = (i == highlightLine || i == 0 && state == 2);
            if (needFocus) {
                p = activePaint;
                // Alpha is set again each time because the three paints are shared by all lines,
                // and normalPaint's alpha differs.
                p.setAlpha(255);
            } else if (needHighlight) {
                p = focusPaint;
                p.setAlpha(255);
            } else {
                p = normalPaint;
                p.setAlpha((int) (255 * alpha));
            }
            List<LyricLine> words = line.getLines();
            if (words == null) {
                lastPlayer = player;
                continue;
            }
            for (int j = 0; j < words.size(); j++) {
                LyricLine word = words.get(j);
                float width = word.getWidth();
                float height = word.getHeight();
                float y = word.getY();
                boolean needDrawBitmap = lyricType == 2 && player != lastPlayer && j == 0;
                if (y >= 0 && y <= viewHeight + height) {

                    if (i == currentLine && state == 1) {
                        if (lyricType == 1 || lyricType == 3) {
                            fillPaint.setColor(playingColor);
                        } else if (word.getPlayer() == 1) {
                            fillPaint.setColor(colorType1);
                        } else if (word.getPlayer() == 2) {
                            fillPaint.setColor(colorType2);
                        } else if (word.getPlayer() == 3) {
                            fillPaint.setColor(colorType3);
                        }

                        if (!karaokeEnabled || line.isFinished()) {
                            word.drawText(canvas, fillPaint);
                        } else {
                            float progress = word.getProgress();
                            if (progress == -1) { // failed to fetch progress
                                progress = 0;
                            }
                            // A 200px word at progress 0.35 gets a 70px fill; progress -1 is
                            // treated as 0, so the word shows no fill.
                            int fillWidth = (int) (width * progress);
                            word.drawProgress(canvas, p, fillPaint, fillWidth);
                        }
                    } else if (i == highlightLine && state == 2) {
                        word.drawText(canvas, p);
                        // draw indicator
                        if (dragging) {
                            // Drawn once per visible row of the highlighted line, always at the
                            // same fixed y.
                            canvas.drawLine(0, indicatorY, viewWidth, indicatorY, linePaint);
                        }
                    } else {
                        word.drawText(canvas, p);
                    }

                    if (needDrawBitmap) { // draw player icon
                        word.drawIcon(canvas, p, getLineBitmap(player));
                    }
                }
            }
            lastPlayer = player;
        }
    }

    private Bitmap getLineBitmap(int player) {
        switch (player) {
            case 1:
                return bitmapOne;
            case 2:
                return bitmapTwo;
            case 3:
                return bitmapThree;
            default:
                return null;
        }
    }

    /**
     * The deferred snap after a slow release. It is posted with a 500ms delay and cancelled by the
     * next ACTION_DOWN or by detachment.
     */
    private class SeekTask implements Runnable {

        @Override
        public void run() {
            onScrollSettled();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void resetDrag() {
        dragging = false;
        recycleVelocityTracker();
    }

    private void postSeekTask(int delay) {
        if (seekTask == null) {
            seekTask = new SeekTask();
        }
        postDelayed(seekTask, delay);
    }

    private void cancelSeekTask() {
        if (seekTask != null) {
            removeCallbacks(seekTask);
        }
    }

    /**
     * Polls scrollY every 100ms after a fling and settles when two samples match: samples 500,
     * 620, 700 and 700 settle on the fourth. It then snaps and seeks once and stops polling.
     */
    private class ScrollWatcher implements Runnable {

        @Override
        public void run() {
            final int scrollY = RecordLyricView.this.scrollY;
            if (lastScrollPos - scrollY == 0) {
                onScrollSettled();
                cancelScrollWatcher();
            } else {
                lastScrollPos = RecordLyricView.this.scrollY;
                postScrollWatcher(100);
            }
        }
    }

    private void cancelScrollWatcher() {
        if (scrollWatcher != null) {
            removeCallbacks(scrollWatcher);
        }
    }

    private void postScrollWatcher(int delay) {
        if (scrollWatcher == null) {
            scrollWatcher = new ScrollWatcher();
        }
        postDelayed(scrollWatcher, delay);
    }

    /**
     * Skips a fling that would push further past the top (scrollY at most 0, moving up) or past
     * the range end. The fling stops at the range minus the view height, so with a range of 2800
     * and a height of 800 it stops at 2000, and no overfling is allowed.
     */
    private void flingScroll(int velocityY) {
        final int oldY = scrollY;
        final boolean canFling = (oldY > 0 || velocityY > 0) && (oldY < getScrollRange() || velocityY < 0);
        if (canFling) {
            final int height = getHeight();
            final int bottom = getScrollRange();

            scroller.fling(scrollX, scrollY, 0, velocityY, 0, 0, 0,
                    Math.max(0, bottom - height), 0, 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Looks up the line for the start time that getLineStartTime gives for lastTime and scrolls to
     * it without changing currentLine. Results of -1 or past the end are ignored by scrollToLine.
     */
    public void syncToPlayback() {
        if (lyric == null) {
            return;
        }
        int index = findLineAt(lyric.getLineStartTime(lastTime));
        if (currentLine != index && !dragging) {
            animateToLine(index);
        }
    }

    /**
     * Removes pending runnables so no snap or seek fires after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelSeekTask();
        cancelScrollWatcher();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * Every event is consumed while touch is enabled, so the view gets the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        ensureVelocityTracker();

        final int eventType = ev.getActionMasked();
        switch (eventType) {
            case MotionEvent.ACTION_MOVE:
                final int y = (int) ev.getY();
                // A positive delta means the finger moved up, which increases scrollY. lastTouchY
                // is updated only while dragging, so before a drag starts the delta is measured
                // from the down point.
                int deltaY = lastTouchY - y;
                if (!dragging) {
                    if (Math.abs(deltaY) > touchSlop) {
                        dragging = true;
                        if (deltaY > 0) {
                            // Removes the slop once when a drag starts, so content does not jump:
                            // with slop 16 and delta 25, the first step scrolls 9px.
                            deltaY -= touchSlop;
                        } else {
                            deltaY += touchSlop;
                        }
                        if (dragListener != null) {
                            dragListener.onDragStart();
                        }
                    }
                }
                if (dragging) {
                    lastTouchY = y;
                    int scrollRangeY = getScrollRange();
                    overScrollBy(0, deltaY, 0, scrollY,
                            0, scrollRangeY, 0, overscrollDistance, true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                resetVelocityTracker();
                // Also cancels a pending seek, so catching the content mid-flight does not report
                // a stale position.
                if (!scroller.isFinished()) { // Let the user "catch" the flinging view
                    scroller.abortAnimation();
                }
                cancelSeekTask();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is in pixels per second, capped at maxFlingVelocity. It is negated
                    // for the fling because a downward finger movement should lower scrollY.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int initialVelocity = (int) velocityTracker.getYVelocity();

                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                        flingScroll(-initialVelocity);
                        postScrollWatcher(0);
                    } else {
                        postSeekTask(500);
                    }
                    resetDrag();
                } else {
                    // Any release without a drag counts as a click, whatever the press duration.
                    notifyClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Returns the content into the range 0 to getScrollRange() if a cancelled drag
                    // left it overscrolled.
                    if (scroller.springBack(scrollX, scrollY, 0, 0, 0, getScrollRange())) {
                        postInvalidateOnAnimation();
                    }
                    resetDrag();
                }
                break;
            default:
                break;
        }

        // The null check covers ACTION_UP and ACTION_CANCEL, where resetDrag has already recycled
        // the tracker.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return true;
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void notifyClick() {
        if (dragListener != null) {
            dragListener.onClick();
        }
    }

    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * TypedArray returns the defaults as given, so the 15, 10 and 4 dimension defaults are raw
     * pixels, not dp. A shadow is applied to the text paints only when the radius or an offset is
     * positive.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        initScroller();

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RecordLyricView, defStyle, 0);
        int normalColor = ta.getColor(R.styleable.RecordLyricView_normalTextColor, Color.GRAY);
        float normalSize = ta.getDimension(R.styleable.RecordLyricView_normalTextSize, 15);
        int focusColor = ta.getColor(R.styleable.RecordLyricView_focusTextColor, Color.WHITE);
        float focusSize = ta.getDimension(R.styleable.RecordLyricView_focusTextSize, 15);
        int highlightColor = ta.getColor(R.styleable.RecordLyricView_highlightTextColor, Color.GREEN);
        float highlightSize = ta.getDimension(R.styleable.RecordLyricView_highlightTextSize, 15);
        int indicatorColor = ta.getColor(R.styleable.RecordLyricView_indicatorColor, Color.RED);
        alpha = ta.getFloat(R.styleable.RecordLyricView_normalTextAlpha, 1);

        int fillColor = ta.getColor(R.styleable.RecordLyricView_playingColor, Color.RED);
        playingColor = fillColor;
        colorType1 = ta.getColor(R.styleable.RecordLyricView_playerOneColor, Color.RED);
        colorType2 = ta.getColor(R.styleable.RecordLyricView_playerTwoColor, Color.BLUE);
        colorType3 = ta.getColor(R.styleable.RecordLyricView_playerThreeColor, Color.GREEN);

        int shadowColor = ta.getColor(R.styleable.RecordLyricView_shadowColor, Color.BLACK);
        float shadowSize = ta.getDimension(R.styleable.RecordLyricView_shadowRadius, 0);
        float shadowX = ta.getDimension(R.styleable.RecordLyricView_shadowDx, 0);
        float shadowY = ta.getDimension(R.styleable.RecordLyricView_shadowDy, 0);
        lineSpacing = ta.getDimension(R.styleable.RecordLyricView_lineSpacing, 10);
        verticalSpacing = ta.getDimension(R.styleable.RecordLyricView_verticalSpacing, 4);
        maxLineLength = ta.getInt(R.styleable.RecordLyricView_maxLineLength, 20);
        indicatorY = DensityUtils.dpToPx(20.0F);
        ta.recycle();

        normalPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(normalSize);
        normalPaint.setColor(normalColor);

        focusPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        focusPaint.setTextSize(highlightSize);
        focusPaint.setColor(highlightColor);
        focusPaint.setTypeface(Typeface.DEFAULT_BOLD);

        activePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        activePaint.setColor(focusColor);
        activePaint.setTextSize(focusSize);
        activePaint.setTypeface(Typeface.DEFAULT_BOLD);

        fillPaint = new TextPaint();
        fillPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setTextSize(focusSize);
        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);

        if (shadowSize > 0 || shadowX > 0 || shadowY > 0) {
            normalPaint.setShadowLayer(shadowSize, shadowX, shadowY, shadowColor);
            focusPaint.setShadowLayer(shadowSize, shadowX, shadowY, shadowColor);
            activePaint.setShadowLayer(shadowSize, shadowX, shadowY, shadowColor);
            fillPaint.setShadowLayer(shadowSize, shadowX, shadowY, shadowColor);
        }

        linePaint = new Paint();
        linePaint.setStrokeWidth(2);
        linePaint.setColor(indicatorColor);

    }

    /**
     * setWillNotDraw(false) ensures onDraw runs for this view.
     */
    private void initScroller() {
        this.scroller = new OverScroller(getContext());
        setWillNotDraw(false);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        overscrollDistance = vc.getScaledOverscrollDistance();
        overflingDistance = vc.getScaledOverflingDistance();
    }

    /**
     * Loop filtering applies only to type 3 with a non-empty range, and a valid loopEnd. Any other
     * case clears the loop range, so onScrollSettled subtracts 0. buildMultiLineForRecord is
     * called on the whole lyric, whichever list is chosen.
     */
    private void refreshLines() {
        if (lyric == null) {
            return;
        }
        if (lyricType == 3 && loopStart < loopEnd && loopEnd > 0) {
            List<LyricSentence> newLines = new ArrayList<>();
            for (LyricSentence srcLine : lyric.lyric) {
                if (isRangeOverlap(loopStart, loopEnd, srcLine.start, srcLine.start + srcLine.length)) {
                    newLines.add(srcLine);
                }
            }
            lines = newLines;
        } else {
            loopStart = 0;
            loopEnd = 0;
            lines = lyric.lyric;
        }
        lyric.buildMultiLineForRecord(maxLineLength);
    }

    private boolean isRangeOverlap(long start1, long end1, long start2, long end2) {
        return (end1 >= end2 && start1 <= start2)
                || (start1 > start2 && start1 < end2)
                || (end1 > start2 && end1 < end2);
    }

    public void setLyricViewDragListener(LyricViewDragListener listener) {
        dragListener = listener;
    }

    public void setLyricViewPlayerChangeListener(LyricViewPlayerChangeListener listener) {
        playerChangeListener = listener;
    }

    public void setLineChangeListener(LineChangeListener listener) {
        lineChangeListener = listener;
    }

    public int getState() {
        return state;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setKaraokeEnabled(boolean enabled) {
        karaokeEnabled = enabled;
    }

    /**
     * A null entry is ignored, and the current icons are kept.
     */
    public void setSMRecordEntry(SMRecordVars recordEntry) {
        if (recordEntry == null) return;
        applyRecordEntry(recordEntry);
    }

    /**
     * Only stores the range. It takes effect at the next setLyric or setLyricType, which calls
     * refreshLines.
     */
    public void setLoopRange(long start, long end) {
        loopStart = start;
        loopEnd = end;
    }

}
