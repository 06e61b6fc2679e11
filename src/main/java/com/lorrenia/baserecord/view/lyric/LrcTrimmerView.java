/*
 * Shows time-stamped lyric lines as a vertically scrolling list with two draggable handles that
 * select a contiguous range of lines, and reports that range through OnTrimListener. Lyrics are
 * parsed on an RxJava io thread, from a LyricInfo or from a file, into one LyricLine per word of
 * each sentence inside a time window. applyLines then sorts those lines, builds their layouts and
 * stacks them top to bottom. Handles are kept in content pixels while the list moves by a
 * non-positive scrollOffset. Touches, flings and the public drag and time setters move a handle or
 * the offset and map pixels back to line indices; animateToSelection then fits the range to the
 * min and max time and snaps both handles to line edges.
 */
package com.lorrenia.baserecord.view.lyric;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.lorrenia.baserecord.R;
import com.lorrenia.baserecord.RecordPathUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * setTrimRange and setTrimLineRange index lines without checking, so they need loaded lines and
 * valid indices. The other handle and time setters first check hasLines or an index of -1.
 */
public class LrcTrimmerView extends View {
    private static final String logTag = LrcTrimmerView.class.getSimpleName();
    /**
     * True from a gesture's down until its up or cancel. After a fling, computeScroll snaps the
     * selection only while this is false.
     */
    private boolean touching;
    private int lineGravity;
    /**
     * Minimum gap between the handles before one pushes the other. updateSelection sets it to the
     * layout height of the single selected line, or else of the line under the dragged handle. It
     * keeps the old value when neither handle is dragged over a multi-line range.
     */
    private float lineHeight;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;
    private boolean iconHidden;
    private boolean reverseSide;
    private float firstLineTop;
    /**
     * Lowest allowed scrollOffset, which is the list scrolled furthest down. It is 0 when all
     * content fits inside the view.
     */
    private float minScrollOffset;
    /**
     * Distance from the content top to the bottom of the last line. It caps the end handle's snap
     * target in animateToSelection.
     */
    private float contentEnd;
    /**
     * These two flags are set by onDown, setHandleDragging or adjustStartAndEnd, and they are
     * cleared when the touch or the adjustment ends. They pick which handle a scroll moves and the
     * order in which autoAdjustTrim steps the two sides.
     */
    protected boolean draggingStart;
    protected boolean draggingEnd;
    private int viewWidth;
    private int viewHeight;
    /**
     * Makes autoAdjustTrim call onPlayRequested at most once. The flag is cleared again by
     * setTrimRange, setTrimLineRange and applyLines.
     */
    private boolean playTriggered;
    /**
     * Holds the subscription of the most recent load call only; cancelLoading disposes this one.
     */
    private Disposable loadDisposable;
    private Bitmap handleBitmap;
    private float lineSpacing;
    private float topPadding;
    private float strokeWidth;
    private int normalTextColor;
    private float normalTextSize;
    private int highlightTextColor;
    private float highlightTextSize;
    private int handleSize;
    private int iconSize;
    private float horizontalPadding;
    private OnTrimListener listener;
    private ValueAnimator startAnimator;
    private ValueAnimator endAnimator;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Vertical translation that onDraw applies to the whole canvas. A content y therefore appears
     * on screen at y + scrollOffset. clampScrollOffset keeps it between minScrollOffset and 0.
     */
    private float scrollOffset;
    private boolean flinging;
    /**
     * A value of -1 turns off the upper bound checks in autoAdjustTrim.
     */
    private long trimmerMaxTime;
    private long trimmerMinTime;
    protected final List<LyricLine> lines;
    private final TextPaint lyricPaint;
    private final Paint strokePaint;
    private final TextPaint timePaint;
    private final Paint handlePaint;
    /**
     * Handle positions as distances from the content top. Once snapped, the start handle sits half
     * a line spacing above its line and the end handle half a spacing below its line.
     */
    protected float startHandle;
    protected float endHandle;
    /**
     * Indices in lines of the first and last selected lines. The constructor sets them to -1,
     * which makes applyLines choose a default range.
     */
    protected int startLine;
    protected int endLine;
    /**
     * Set to 1 when the finger or the requested drag moves down, -1 when it moves up and 0 when
     * idle. autoAdjustTrim changes lines only while it is nonzero and a handle is dragged, and
     * adjustBoundaries searches forward only when it is 1.
     */
    private int dragDirection;
    protected boolean linesReady;
    /**
     * Start of the window used by loadLyricFile. adjustStartAndEnd adds it to times given relative
     * to that window. It stays 0 for lyrics loaded through loadLyricAsync.
     */
    private long timeOffset;
    private final GestureDetector.SimpleOnGestureListener gestureListener;

    public LrcTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updateStartLine() {
        startLine = this.findLineIndex(this.startHandle, true);
    }

    /**
     * distance carries GestureDetector's distanceY sign, so a positive value moves the handle up.
     * If moving up brings the handles within lineHeight of each other, the start handle is pushed
     * up by the same amount. Example: start 80, end 150, lineHeight 70 and distance 5 give end
     * 145; the gap of 65 is at most 70, so start becomes 75.
     */
    private void moveEndHandle(float distance, boolean downward) {
        this.endHandle += -distance;
        // Line indices and lineHeight are refreshed before the gap test, so the test uses the
        // height of the line that the move has just reached.
        this.updateSelection();
        if (this.endHandle - this.startHandle <= this.lineHeight && !downward) {
            this.startHandle += -distance;
        }

        this.clampHandles();
    }

    /**
     * Mirror of moveEndHandle. When moving down leaves a gap of lineHeight or less, the end handle
     * is pushed down by the same amount; clampHandles then bounds both handles.
     */
    private void moveStartHandle(float distance, boolean downward) {
        this.startHandle += -distance;
        this.updateSelection();
        if (this.endHandle - this.startHandle <= this.lineHeight && downward) {
            this.endHandle += -distance;
        }

        this.clampHandles();
    }

    private void drawEndHandle(Canvas canvas) {
        this.drawHandle(false, canvas);
    }

    private void drawStartHandle(Canvas canvas) {
        this.drawHandle(true, canvas);
    }

    /**
     * lineWidth receives the line's distance from the content top. Saving and restoring the canvas
     * stops each line's translation from adding onto the next.
     */
    private void drawLyricLine(Canvas canvas, StaticLayout layout, float lineWidth) {
        canvas.save();
        canvas.translate(this.horizontalPadding, lineWidth);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * end() rather than cancel() jumps a running animator to its final value and delivers a last
     * update. A handle therefore lands on its previous target before a new animation starts from
     * there.
     */
    private void cancelAnimators() {
        if (this.startAnimator != null && this.startAnimator.isRunning()) {
            this.startAnimator.end();
        }

        if (this.endAnimator != null && this.endAnimator.isRunning()) {
            this.endAnimator.end();
        }

    }

    /**
     * Lines inside the selection keep the full alpha. Other lines fade by their distance to the
     * nearer end of the range, with a floor of 51. Example: alpha 255 and a line two past the end
     * give 255 / 3 = 85; a line five past gives 42, which is raised to 51.
     */
    private int calcAlpha(int start, int end, int index, int alpha) {
        if (index >= start && index <= end) {
            return alpha;
        } else {
            int distanceToStart = Math.abs(index - start);
            int distanceToEnd = Math.abs(index - end);
            return Math.max(alpha / (Math.min(distanceToStart, distanceToEnd) + 1), 51);
        }
    }

    /**
     * Maps a handle position in content pixels to a line index, using the absolute stored offsets
     * as line tops. It expects at least one line. Example with tops 20, 90 and 160 and heights of
     * 50: 90 or less gives 0, and more than 160 gives the last index.
     */
    private int findLineIndex(float offset, boolean isStart) {
        if (this.lines.size() == 1) {
            return 0;
        } else if (offset <= Math.abs(this.lines.get(1).getLineWidth())) {
            return 0;
        } else if (offset > Math.abs(this.lines.get(this.lines.size() - 1).getLineWidth())) {
            return this.lines.size() - 1;
        } else {
            if (isStart) {
                for(int i = 0; i < this.lines.size() - 1; ++i) {
                    if (offset >= Math.abs(this.lines.get(i).getLineWidth()) - this.lineSpacing / 2.0F && offset < Math.abs(this.lines.get(i).getLineWidth()) + Math.abs(this.lines.get(i).getLayoutHeight()) + this.lineSpacing / 2.0F) {
                        return i;
                    }
                }
            } else {
                for(int i = 1; i < this.lines.size() - 1; ++i) {
                    if (offset >= Math.abs(this.lines.get(i).getLineWidth()) && offset < Math.abs(this.lines.get(i + 1).getLineWidth()) + this.lineSpacing / 2.0F) {
                        return i;
                    }
                }
            }

            return isStart ? this.lines.size() - 1 : 0;
        }
    }

    private int findLineIndexByTime(long time) {
        if (this.lines.isEmpty()) {
            return -1;
        } else if (time < this.lines.get(0).getStartTime()) {
            return 0;
        } else {
            for(int i = 0; i < this.lines.size(); ++i) {
                LyricLine lrcEntry = this.lines.get(i);
                if (time >= lrcEntry.getStartTime() && time < lrcEntry.getEndTime()) {
                    return i;
                }

                if (i > 0 && time >= this.lines.get(i - 1).getEndTime() && time < lrcEntry.getStartTime()) {
                    return i;
                }
            }

            return time >= this.lines.get(this.lines.size() - 1).getEndTime() ? this.lines.size() - 1 : this.lines.size() - 1;
        }
    }

    private float getLineOffset(int index) {
        return this.lines.get(index).getLineWidth();
    }

    /**
     * Measures with timePaint, so the sizes are those of the handle labels. Returns the width,
     * then the height, of the tight glyph bounds, not of the font metrics.
     */
    private float[] measureText(String text) {
        Rect rect = new Rect();
        this.timePaint.getTextBounds(text, 0, text.length(), rect);
        float w = rect.width();
        float h = rect.height();
        return new float[]{w, h};
    }

    /**
     * Reads the styled attributes, then prepares the handle bitmap, the four paints, the gesture
     * detector and the scroller. Runs from the constructor after gestureListener is assigned, so
     * the detector receives that listener.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.LrcTrimmerView);
        this.highlightTextSize = a.getDimension(R.styleable.LrcTrimmerView_ltv_highlightTextSize, this.getResources().getDimension(R.dimen.baserecord_b));
        this.normalTextSize = a.getDimension(R.styleable.LrcTrimmerView_ltv_normalTextSize, this.getResources().getDimension(R.dimen.baserecord_b));
        // An explicit zero normal size falls back to the highlighted size, so unselected lines are
        // never drawn at size 0.
        if (this.normalTextSize == 0.0F) {
            this.normalTextSize = this.highlightTextSize;
        }

        this.lineSpacing = a.getDimension(R.styleable.LrcTrimmerView_ltv_lineSpacing, this.getResources().getDimension(R.dimen.baserecord_a));
        this.topPadding = a.getDimension(R.styleable.LrcTrimmerView_ltv_topPadding, 0.0F);
        long minLineDuration = a.getInt(R.styleable.LrcTrimmerView_ltv_minLineDuration, this.getResources().getInteger(R.integer.baserecord_a));
        this.normalTextColor = a.getColor(R.styleable.LrcTrimmerView_ltv_normalTextColor, this.getResources().getColor(R.color.baserecord_b));
        this.highlightTextColor = a.getColor(R.styleable.LrcTrimmerView_ltv_highlightTextColor, this.getResources().getColor(R.color.baserecord_a));
        this.horizontalPadding = a.getDimension(R.styleable.LrcTrimmerView_ltv_horizontalPadding, 0.0F);
        this.strokeWidth = a.getDimension(R.styleable.LrcTrimmerView_ltv_strokeWidth, this.getResources().getDimension(R.dimen.baserecord_c));
        this.lineGravity = a.getInteger(R.styleable.LrcTrimmerView_ltv_lineGravity, 0);
        this.iconHidden = a.getBoolean(R.styleable.LrcTrimmerView_ltv_iconHidden, false);
        this.reverseSide = a.getBoolean(R.styleable.LrcTrimmerView_ltv_reverseSide, false);
        this.shadowRadius = a.getDimension(R.styleable.LrcTrimmerView_ltv_shadowRadius, 0.0F);
        this.shadowDx = a.getDimension(R.styleable.LrcTrimmerView_ltv_shadowDx, 0.0F);
        this.shadowDy = a.getDimension(R.styleable.LrcTrimmerView_ltv_shadowDy, 0.0F);
        this.shadowColor = a.getColor(R.styleable.LrcTrimmerView_ltv_shadowColor, Color.TRANSPARENT);
        a.getColor(R.styleable.LrcTrimmerView_ltv_shadowColor, Color.TRANSPARENT);
        a.recycle();
        this.handleBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.baserecord_p)).getBitmap();
        // In right-to-left layouts the handle icon is turned 180 degrees into a new bitmap, so it
        // faces the other side.
        if (ResourceUtils.isRtl()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(180.0F);
            int w = this.handleBitmap.getWidth();
            int h = this.handleBitmap.getHeight();
            this.handleBitmap = Bitmap.createBitmap(this.handleBitmap, 0, 0, w, h, matrix, true);
        }

        // handleSize only offsets the icon vertically in drawHandle; iconSize sets the horizontal
        // room kept for the icon.
        RecordPathUtils recordPathUtils = RecordPathUtils.INSTANCE;
        this.handleSize = recordPathUtils.dpToPx(this.getContext(), 8.0F);
        this.iconSize = recordPathUtils.dpToPx(this.getContext(), 22.0F);
        float timeTextSize = recordPathUtils.dpToPx(this.getContext(), 10.0F);
        this.draggingStart = false;
        this.draggingEnd = false;
        this.lyricPaint.setAntiAlias(true);
        this.lyricPaint.setTextSize(this.highlightTextSize);
        this.lyricPaint.setTextAlign(Paint.Align.LEFT);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setColor(Color.parseColor("#c0FFFFFF"));
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.timePaint.setColor(Color.WHITE);
        this.timePaint.setTextSize(timeTextSize);
        this.timePaint.setAntiAlias(true);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.handlePaint.setColor(Color.parseColor("#FF4A90E2"));
        this.handlePaint.setAntiAlias(true);
        // The shadow layer is set only when one of the three shadow values is positive; otherwise
        // the paint keeps no shadow.
        if (this.shadowRadius > 0.0F || this.shadowDx > 0.0F || this.shadowDy > 0.0F) {
            this.lyricPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        }

        this.gestureDetector = new GestureDetector(this.getContext(), this.gestureListener);
        // With long press off, a held finger keeps producing scroll events, so a slow handle drag
        // is not broken up.
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(this.getContext());
    }

    /**
     * Layouts are built for the view width minus horizontal padding on both sides. The width check
     * skips the work before the first layout pass, when getWidth is still 0.
     */
    private void updateLyricLayouts() {
        if (this.hasLines() && this.getWidth() != 0) {
            Iterator<LyricLine> iterator = this.lines.iterator();

            while(iterator.hasNext()) {
                LyricLine lrcEntry = iterator.next();
                lrcEntry.buildLayout(this.lyricPaint, (int)this.getLrcWidth(), this.lineGravity);
            }
        }

    }

    // Line offsets are stored as negative distances from the top of the content.
    private void layoutLines() {
        float offset = -this.lineSpacing - this.topPadding;
        this.lines.get(0).setLineWidth(offset);

        for(int i = 1; i < this.lines.size(); ++i) {
            float nextOffset = offset - (this.lines.get(i - 1).getLayout().getHeight() + this.lineSpacing);
            this.lines.get(i).setLineWidth(nextOffset);
            offset = nextOffset;
        }

    }

    /**
     * Hit band of 30 pixels on either side of the handle, converted to screen coordinates by
     * adding scrollOffset. Example: end handle at 300 with scrollOffset -100 accepts touches with
     * y above 170 and up to 230.
     */
    private boolean isOnEndHandle(MotionEvent event) {
        return event.getY() > this.endHandle - 30.0F + this.scrollOffset && event.getY() <= this.endHandle + 30.0F + this.scrollOffset;
    }

    private boolean isOnStartHandle(MotionEvent event) {
        return event.getY() >= this.startHandle - 30.0F + this.scrollOffset && event.getY() < this.startHandle + 30.0F + this.scrollOffset;
    }

    /**
     * The start animator writes straight into startHandle, so line indices are not recomputed
     * while it runs.
     */
    private void onStartAnimationUpdate(ValueAnimator animation) {
        this.startHandle = (Float)animation.getAnimatedValue();
        this.invalidate();
    }

    private void onEndAnimationUpdate(ValueAnimator animation) {
        this.endHandle = (Float)animation.getAnimatedValue();
        this.invalidate();
    }

    /**
     * Runs on the io scheduler thread and writes timeOffset, startLine and endLine from there.
     * Builds one LyricLine per word between startTime and endTime, then optionally maps an audio
     * selection onto line indices. Each outcome goes to the emitter only while it is not disposed:
     * a missing file gives IllegalArgumentException, and a null or empty lyric gives
     * NullPointerException.
     */
    private void loadLyricFile(String lyricPath, long startTime, long endTime, long audioStart, long audioTime, ObservableEmitter emitter) throws Exception {
        File lyricFile = new File(lyricPath);
        if (lyricFile.exists()) {
            LyricInfo lyricInfo = LyricInfo.fromFile(lyricFile.getAbsolutePath());
            if (lyricInfo != null) {
                lyricInfo.buildMultiLineForRecord(40);
                if (!lyricInfo.lyric.isEmpty()) {
                    this.timeOffset = startTime;
                    List<LyricLine> vs = new ArrayList<>();
                    for (LyricInfo.LyricSentence sentence : lyricInfo.lyric) {
                        // Sentences are assumed ordered by start. Early ones are skipped, and the
                        // first sentence that ends after endTime stops the whole scan, so later
                        // sentences are never read.
                        if (sentence.start < startTime) {
                            continue;
                        }

                        if (sentence.start + sentence.length > endTime) {
                            break;
                        }

                        if (!sentence.words.isEmpty()) {
                            boolean first = true;

                            for(int i = 0; i < sentence.words.size(); ++i) {
                                LyricInfo.LyricWord word = (LyricInfo.LyricWord)sentence.words.get(i);
                                int wordStart = word.start;
                                // Within a sentence, words before startTime are skipped and the
                                // first word ending after endTime stops that sentence. The first
                                // flag marks the first kept word, and the last flag marks the word
                                // at the sentence's final index.
                                if (wordStart >= startTime) {
                                    if (wordStart + word.length > endTime) {
                                        break;
                                    }

                                    vs.add(new LyricLine(wordStart, wordStart + word.length, word.text, "", first, i == sentence.words.size() - 1));
                                    first = false;
                                }
                            }
                        }
                    }

                    // The audio selection applies only when both values are usable. Otherwise
                    // startLine and endLine keep their previous values, and applyLines decides
                    // whether they fit the new lines.
                    if (audioStart >= 0L && audioTime > 0L) {
                        // audioStart and audioTime are both measured from startTime, so audioTime
                        // marks the selection's end rather than its length. Example: startTime
                        // 10000, audioStart 2000 and audioTime 17000 select 12000 to 27000.
                        long selectStart = startTime + audioStart;
                        long selectEnd = audioTime + startTime;
                        LyricLine previous = null;
                        int startIndex = -1;
                        int endIndex = -1;

                        for(int i = 0; i < vs.size(); ++i) {
                            LyricLine current = vs.get(i);
                            if ((current.getStartTime() <= selectStart && selectStart < current.getEndTime() || previous != null && selectStart > previous.getEndTime() && selectStart < current.getStartTime()) && startIndex == -1) {
                                startIndex = i;
                            }

                            // An end matches a line whose start is below it and whose end is at or
                            // above it, or a time in the gap up to the current line's start. An
                            // end in a gap therefore selects the following line.
                            if ((current.getStartTime() < selectEnd && selectEnd <= current.getEndTime() || previous != null && previous.getEndTime() < selectEnd && selectEnd <= current.getStartTime()) && endIndex == -1) {
                                endIndex = i;
                            }

                            if (startIndex != -1 && endIndex != -1) {
                                break;
                            }

                            previous = current;
                        }

                        // An unmatched start falls back to the first line, and an unmatched end to
                        // the last line.
                        this.startLine = startIndex != -1 ? startIndex : 0;
                        this.endLine = endIndex == -1 ? vs.size() - 1 : endIndex;
                    }

                    if (!emitter.isDisposed()) {
                        emitter.onNext(vs);
                        emitter.onComplete();
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException("lycfile is null"));
                }
            } else if (!emitter.isDisposed()) {
                emitter.onError(new NullPointerException("lycfile is null"));
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IllegalArgumentException("lycfile not exists."));
        }

    }

    /**
     * Same word expansion and index matching as loadLyricFile, but the window comes from the
     * lyric's own start and length. The requested selection is given in the same time units as the
     * lines. This path does not touch timeOffset.
     */
    private void parseLyricInfo(LyricInfo lyricInfo, int start, int end, ObservableEmitter emitter) throws Exception {
        if (lyricInfo != null) {
            // The lyric is serialized to JSON and parsed back, so buildMultiLineForRecord runs on
            // a separate instance rather than on the argument.
            LyricInfo copy = LyricInfo.fromJson(JsonUtils.toJson(lyricInfo));
            if (copy != null) {
                copy.buildMultiLineForRecord(40);
                if (!copy.lyric.isEmpty()) {
                    List<LyricLine> vs = new ArrayList<>();
                    for (LyricInfo.LyricSentence sentence : copy.lyric) {
                        if (sentence.start < copy.start) {
                            continue;
                        }

                        if (sentence.start + sentence.length > copy.start + copy.length) {
                            break;
                        }

                        if (!sentence.words.isEmpty()) {
                            boolean first = true;

                            for(int i = 0; i < sentence.words.size(); ++i) {
                                LyricInfo.LyricWord word = (LyricInfo.LyricWord)sentence.words.get(i);
                                int wordStart = word.start;
                                if (wordStart >= copy.start) {
                                    int wordDuration = word.length;
                                    if (wordStart + wordDuration > copy.start + copy.length) {
                                        break;
                                    }

                                    vs.add(new LyricLine(wordStart, wordStart + wordDuration, word.text, "", first, i == sentence.words.size() - 1));
                                    first = false;
                                }
                            }
                        }
                    }

                    LyricLine previous = null;
                    long selectStart;
                    long selectEnd;
                    // Without a valid pair (both positive and end after start), the default
                    // selection covers 30000 from the first line's start. If no word fell inside
                    // the window, reading element 0 throws inside Observable.create, and RxJava
                    // delivers that to onError.
                    if (start > 0 && end > 0 && end > start) {
                        selectStart = start;
                        selectEnd = end;
                    } else {
                        selectStart = vs.get(0).getStartTime();
                        selectEnd = 30000L + selectStart;
                    }

                    int startIndex = -1;
                    int endIndex = -1;

                    for(int i = 0; i < vs.size(); ++i) {
                        LyricLine current = vs.get(i);
                        if ((current.getStartTime() <= selectStart && selectStart < current.getEndTime() || previous != null && selectStart > previous.getEndTime() && selectStart < current.getStartTime()) && startIndex == -1) {
                            startIndex = i;
                        }

                        if ((current.getStartTime() < selectEnd && selectEnd <= current.getEndTime() || previous != null && previous.getEndTime() < selectEnd && selectEnd <= current.getStartTime()) && endIndex == -1) {
                            endIndex = i;
                        }

                        if (startIndex != -1 && endIndex != -1) {
                            break;
                        }

                        previous = current;
                    }

                    this.startLine = startIndex == -1 ? 0 : startIndex;
                    this.endLine = endIndex == -1 ? vs.size() - 1 : endIndex;
                    if (!emitter.isDisposed()) {
                        emitter.onNext(vs);
                        emitter.onComplete();
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException("lycfile is null"));
                }
            } else if (!emitter.isDisposed()) {
                emitter.onError(new NullPointerException("lycfile is null"));
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new NullPointerException("lycfile is null"));
        }

    }

    /**
     * Minimum first and maximum last, so the result always lies between minScrollOffset and 0.
     * applyLines keeps minScrollOffset at or below 0.
     */
    private void clampScrollOffset() {
        scrollOffset = Math.min(scrollOffset, 0.0F);
        scrollOffset = Math.max(scrollOffset, minScrollOffset);
    }

    private void clampHandles() {
        int lastIndex = Math.max(0, this.lines.size() - 1);
        float endHandleOffset = Math.abs(this.lines.get(lastIndex).getLineWidth());
        this.startHandle = Math.max(this.startHandle, Math.abs(this.firstLineTop));
        this.startHandle = Math.min(this.startHandle, endHandleOffset);
        float startHandleOffset = this.lines.size() > 1 ? Math.abs(this.lines.get(1).getLineWidth()) : Math.abs(this.lines.get(0).getLineWidth()) + this.lines.get(0).getLayoutHeight();
        this.endHandle = Math.min(this.endHandle, this.contentEnd - ResourceUtils.scaleDp(-50));
        this.endHandle = Math.max(this.endHandle, startHandleOffset);
    }

    private float getLrcWidth() {
        return (float)this.getWidth() - this.horizontalPadding * 2.0F;
    }

    /**
     * Clears everything first, so a load that arrives before the view has a width leaves no lines
     * and linesReady false.
     */
    private void resetAndApplyLines(List<LyricLine> lyricLines) {
        this.resetState();
        this.applyLines(lyricLines);
    }

    private void resetState() {
        this.cancelAnimators();
        // Stops any fling, so computeScroll does not write an old scroll position over the reset
        // offset.
        this.scroller.forceFinished(true);
        this.touching = false;
        this.flinging = false;
        this.lines.clear();
        this.scrollOffset = 0.0F;
        this.linesReady = false;
        this.invalidate();
    }

    /**
     * Recomputes both indices from the handle pixels before choosing lineHeight, so lineHeight
     * always refers to the current indices.
     */
    private void updateSelection() {
        this.updateStartLine();
        this.updateEndLine();
        if (this.startLine == this.endLine) {
            this.lineHeight = this.lines.get(this.startLine).getLayoutHeight();
        } else if (this.draggingEnd) {
            this.lineHeight = this.lines.get(this.endLine).getLayoutHeight();
        } else if (this.draggingStart) {
            this.lineHeight = this.lines.get(this.startLine).getLayoutHeight();
        }

    }

    // Steps the selected lines until the selected duration fits the trimmer's min and max time.
    private void autoAdjustTrim(boolean earlyReturn, boolean checkMaxValueTime, long time) {
        // A true flag ends the recursion at once. The flag is set further down when the range
        // swings from too long to too short.
        if (checkMaxValueTime) {
            return;
        }

        // The duration is read from the current line indices, so it reflects every step taken by
        // earlier recursive calls.
        long duration = this.getEndSelectTime() - this.getStartSelectTime();
        // time is the duration from the previous recursion level; -1 marks the first call from
        // animateToSelection.
        if (time != -1L) {
            if (this.trimmerMaxTime != -1L) {
                // The previous step went from too short to too long, so the recursion stops rather
                // than swinging back and forth.
                if (time < this.trimmerMinTime && duration > this.trimmerMaxTime) {
                    return;
                }

                // The previous step went from too long to too short. The flag stops the next
                // recursive call in the widening branch, so that widening happens once at most.
                if (time > this.trimmerMaxTime && duration < this.trimmerMinTime) {
                    checkMaxValueTime = true;
                }
            } else if ((long)this.getMaxValueTime() < this.trimmerMinTime) {
                return;
            }
        }

        // The range already fits, and an upper bound is set.
        if (duration >= this.trimmerMinTime && duration <= this.trimmerMaxTime && this.trimmerMaxTime != -1L) {
            return;
        }

        boolean adjusted = false;
        // Too short: when the end handle is dragged, the start is moved back first, and the end
        // forward only if the start cannot move. When the start handle is dragged, the order is
        // reversed. Both directions use the same order, and nothing changes while neither handle
        // is dragged.
        if (duration < this.trimmerMinTime) {
            if (this.draggingEnd && this.dragDirection == 1) {
                if (this.stepStartBackward()) {
                    this.autoAdjustTrim(false, checkMaxValueTime, duration);
                    adjusted = true;
                } else if (this.stepEndForward()) {
                    this.autoAdjustTrim(false, checkMaxValueTime, duration);
                    adjusted = true;
                }
            } else if (this.draggingEnd && this.dragDirection == -1) {
                if (this.stepStartBackward()) {
                    this.autoAdjustTrim(false, checkMaxValueTime, duration);
                    adjusted = true;
                } else if (this.stepEndForward()) {
                    this.autoAdjustTrim(false, checkMaxValueTime, duration);
                    adjusted = true;
                }
            } else if (this.draggingStart && this.dragDirection == 1) {
                if (this.stepEndForward()) {
                    this.autoAdjustTrim(false, checkMaxValueTime, duration);
                    adjusted = true;
                } else if (this.stepStartBackward()) {
                    this.autoAdjustTrim(false, checkMaxValueTime, duration);
                    adjusted = true;
                }
            } else if (this.draggingStart && this.dragDirection == -1) {
                if (this.stepEndForward()) {
                    this.autoAdjustTrim(false, checkMaxValueTime, duration);
                    adjusted = true;
                } else if (this.stepStartBackward()) {
                    this.autoAdjustTrim(false, checkMaxValueTime, duration);
                    adjusted = true;
                }
            }
        } else if (duration > this.trimmerMaxTime && this.trimmerMaxTime != -1L) {
            if (this.draggingEnd && this.dragDirection == 1) {
                if (this.stepStartForward()) {
                    this.autoAdjustTrim(false, false, duration);
                    adjusted = true;
                } else if (this.stepEndBackward()) {
                    this.autoAdjustTrim(false, false, duration);
                    adjusted = true;
                }
            } else if (this.draggingEnd && this.dragDirection == -1) {
                if (this.stepStartForward()) {
                    this.autoAdjustTrim(false, false, duration);
                    adjusted = true;
                } else if (this.stepEndBackward()) {
                    this.autoAdjustTrim(false, false, duration);
                    adjusted = true;
                }
            } else if (this.draggingStart && this.dragDirection == 1) {
                if (this.stepEndBackward()) {
                    this.autoAdjustTrim(false, false, duration);
                    adjusted = true;
                } else if (this.stepStartForward()) {
                    this.autoAdjustTrim(false, false, duration);
                    adjusted = true;
                }
            } else if (this.draggingStart && this.dragDirection == -1) {
                if (this.stepEndBackward()) {
                    this.autoAdjustTrim(false, false, duration);
                    adjusted = true;
                } else if (this.stepStartForward()) {
                    try {
                        this.autoAdjustTrim(false, false, duration);
                    } catch (Throwable e) {
                        throw e;
                    }

                    adjusted = true;
                }
            }
        }

        // earlyReturn is true only for the call from a finished touch. The play request then fires
        // once, after the range was actually changed.
        if (earlyReturn && adjusted && !this.playTriggered) {
            this.playTriggered = true;
            this.listener.onPlayRequested();
        }
    }

    private void adjustEndLine(boolean goForward) {
        if (this.lines.get(this.endLine).isBackground()) {
        } else {
            if (goForward) {
                if (this.endLine == this.lines.size() - 1) {
                    return;
                }

                ++this.endLine;
            } else {
                if (this.endLine == 0) {
                    this.adjustEndLine(true);
                    return;
                }

                --this.endLine;
            }

            this.adjustEndLine(goForward);
        }
    }

    /**
     * Moves endLine down until it lands on a line whose isBackground is true and returns true.
     * When it reaches startLine without a match it returns false, though endLine can be left equal
     * to startLine.
     */
    private boolean stepEndBackward() {
        if (this.endLine == this.startLine) {
            return false;
        } else {
            --this.endLine;
            return this.lines.get(this.endLine).isBackground() ? true : this.stepEndBackward();
        }
    }

    /**
     * Moves endLine up until a line whose isBackground is true, and returns false if it reaches
     * the last line without one. endLine then stays at the last index.
     */
    private boolean stepEndForward() {
        if (this.endLine == this.lines.size() - 1) {
            return false;
        } else {
            ++this.endLine;
            return this.lines.get(this.endLine).isBackground() ? true : this.stepEndForward();
        }
    }

    private void animateToSelection(boolean earlyReturn) {
        this.cancelAnimators();
        this.autoAdjustTrim(earlyReturn, false, -1L);
        this.adjustBoundaries();
        float targetStart = Math.abs(this.lines.get(this.startLine).getLineWidth()) - this.lineSpacing / 2.0F;
        this.startAnimator = ValueAnimator.ofFloat(this.startHandle, targetStart);
        this.startAnimator.setDuration(100L);
        this.startAnimator.setInterpolator(new LinearInterpolator());
        this.startAnimator.addUpdateListener(animation -> onStartAnimationUpdate(animation));
        this.startAnimator.start();
        float targetEnd = Math.abs(this.lines.get(this.endLine).getLineWidth()) + this.lines.get(this.endLine).getLayoutHeight() + this.lineSpacing / 2.0F;
        // The bottom target is capped at contentEnd, so the end handle never settles below the
        // last line.
        if (targetEnd > this.contentEnd) {
            targetEnd = this.contentEnd;
        }

        this.endAnimator = ValueAnimator.ofFloat(this.endHandle, targetEnd);
        this.endAnimator.setDuration(100L);
        this.endAnimator.setInterpolator(new LinearInterpolator());
        this.endAnimator.addUpdateListener(animation -> onEndAnimationUpdate(animation));
        this.endAnimator.start();
    }

    /**
     * Snaps the start to a line whose isDuet is true and the end to a line whose isBackground is
     * true. Both searches go forward only when the drag moved down. If the end lands above the
     * start, it moves one line past its current position and searches forward again.
     */
    private void adjustBoundaries() {
        this.adjustStartLine(this.dragDirection == 1);
        this.adjustEndLine(this.dragDirection == 1);
        if (this.endLine < this.startLine) {
            ++this.endLine;
            this.adjustEndLine(true);
        }

    }

    private void adjustStartLine(boolean goForward) {
        if (this.lines.get(this.startLine).isDuet()) {
        } else {
            if (goForward) {
                if (this.startLine == this.lines.size() - 1) {
                    this.adjustStartLine(false);
                    return;
                }

                ++this.startLine;
            } else {
                if (this.startLine == 0) {
                    return;
                }

                --this.startLine;
            }

            this.adjustStartLine(goForward);
        }
    }

    private boolean stepStartBackward() {
        if (this.startLine == 0) {
            return false;
        } else {
            --this.startLine;
            return this.lines.get(this.startLine).isDuet() ? true : this.stepStartBackward();
        }
    }

    /**
     * Moves startLine up until a line whose isDuet is true, but never past endLine. It returns
     * false when it reaches endLine.
     */
    private boolean stepStartForward() {
        if (this.startLine == this.endLine) {
            return false;
        } else {
            ++this.startLine;
            return this.lines.get(this.startLine).isDuet() ? true : this.stepStartForward();
        }
    }

    private void updateEndLine() {
        this.endLine = this.findLineIndex(this.endHandle, false);
    }

    /**
     * Returns whether lines were already applied. When they were not and lyricInfo is non-null, it
     * starts loadLyricAsync and still returns false, so callers can ask again later. Each call
     * made while not ready starts another load.
     */
    public boolean tryLoadLyric(LyricInfo lyricInfo, int startTime, int endTime) {
        boolean ready = this.linesReady;
        if (!ready && lyricInfo != null) {
            this.loadLyricAsync(lyricInfo, startTime, endTime);
        }

        return ready;
    }

    /**
     * Only the subscription stored by the last load call is disposed. A disposed load's emitter
     * skips onNext, so no lines are applied.
     */
    public void cancelLoading() {
        if (this.loadDisposable != null && !this.loadDisposable.isDisposed()) {
            this.loadDisposable.dispose();
            this.loadDisposable = null;
        }

    }

    /**
     * A positive offset moves the dragged handle, or the list, downward. The value is negated
     * because the move methods expect GestureDetector's distance sign.
     */
    public void dragBy(float offset, boolean forward) {
        if (this.hasLines()) {
            this.dragDirection = forward ? 1 : -1;
            if (this.draggingStart) {
                this.moveStartHandle(-offset, offset > 0.0F);
            } else if (this.draggingEnd) {
                this.moveEndHandle(-offset, offset > 0.0F);
            } else {
                this.scrollOffset += offset;
                this.clampScrollOffset();
            }

            if (this.listener != null) {
                // The listener receives the same state value 8 that onScroll sends for each touch
                // move.
                this.listener.onStateChanged(8);
            }

            this.invalidate();
        }

    }

    // Draws the handle icon, the label bubble with its arrow and the guide line of one handle.
    protected void drawHandle(boolean isStart, Canvas canvas) {
        // offset is the handle position in content pixels; onDraw has already translated the
        // canvas by scrollOffset.
        float offset = isStart ? this.startHandle : this.endHandle;
        int textId = isStart ? R.string.baserecord_g : R.string.baserecord_f;
        float iconLeft;
        // Without reverseSide, left-to-right layouts place the icon at the left edge and the label
        // at the right. reverseSide swaps the sides, and right-to-left layouts mirror them. Every
        // x value below follows the same four-way choice.
        if (this.reverseSide) {
            if (ResourceUtils.isRtl()) {
                iconLeft = (float)(this.iconSize + 10);
            } else {
                iconLeft = (float)(this.viewWidth - this.iconSize - 10);
            }
        } else if (!ResourceUtils.isRtl()) {
            iconLeft = 10.0F;
        } else {
            iconLeft = (float)(this.viewWidth - this.iconSize - 10);
        }

        // The icon's top is half a handleSize above the handle line.
        float iconTop = offset - (float)this.handleSize / 2.0F;
        if (!this.iconHidden) {
            canvas.drawBitmap(this.handleBitmap, iconLeft, iconTop, this.strokePaint);
        }

        float[] textBounds = this.measureText(ResourceUtils.getString(textId));
        float textWidth = textBounds[0];
        float textHeight = textBounds[1];
        RectF rect = new RectF();
        // The label pill is twice the text height tall, centred on the handle, with a corner
        // radius of half its height, so the ends are round.
        rect.top = offset - textHeight;
        rect.bottom = offset + textHeight;
        float radius = (rect.bottom - rect.top) / 2.0F;
        // The arrow's base is shorter than the pill by 5/13 of the radius at each end. Example:
        // text height 12 gives radius 12, and the base spans about 7.4 above and below the handle.
        float arrowInset = radius * 5.0F / 13.0F;
        if (this.reverseSide) {
            if (!ResourceUtils.isRtl()) {
                rect.left = 14.0F;
            } else {
                rect.left = (float)this.viewWidth - textWidth - 33.0F - radius;
            }

            if (!ResourceUtils.isRtl()) {
                rect.right = textWidth + 30.0F + radius;
            } else {
                rect.right = (float)(this.viewWidth - 14);
            }
        } else {
            if (!ResourceUtils.isRtl()) {
                rect.left = (float)this.viewWidth - textWidth - 33.0F - radius;
            } else {
                rect.left = 14.0F;
            }

            if (ResourceUtils.isRtl()) {
                rect.right = textWidth + 30.0F + radius;
            } else {
                rect.right = (float)(this.viewWidth - 14);
            }
        }

        // The arrow is a triangle with its tip 13 pixels outside the pill on the guide line's
        // side, and its base 5 pixels inside the pill, so the two shapes join with no gap.
        Path path = new Path();
        float arrowTip;
        float arrowBase;
        if (this.reverseSide) {
            if (!ResourceUtils.isRtl()) {
                arrowTip = 13.0F + rect.right;
            } else {
                arrowTip = rect.left - 13.0F;
            }

            if (ResourceUtils.isRtl()) {
                arrowBase = rect.left + 5.0F;
            } else {
                arrowBase = rect.right - 5.0F;
            }
        } else {
            if (!ResourceUtils.isRtl()) {
                arrowTip = rect.left - 13.0F;
            } else {
                arrowTip = 13.0F + rect.right;
            }

            if (!ResourceUtils.isRtl()) {
                arrowBase = rect.left + 5.0F;
            } else {
                arrowBase = rect.right - 5.0F;
            }
        }

        path.moveTo(arrowTip, offset);
        path.lineTo(arrowBase, offset - radius + arrowInset);
        path.lineTo(arrowBase, offset + radius - arrowInset);
        canvas.drawPath(path, this.handlePaint);
        canvas.drawRoundRect(rect, radius, radius, this.handlePaint);
        float textX;
        if (this.reverseSide) {
            if (ResourceUtils.isRtl()) {
                textX = (float)this.viewWidth - textWidth - 14.0F - radius;
            } else {
                textX = radius + 14.0F;
            }
        } else if (!ResourceUtils.isRtl()) {
            textX = (float)this.viewWidth - textWidth - 14.0F - radius;
        } else {
            textX = radius + 14.0F;
        }

        // The baseline sits half the text height below the handle, less 2 pixels, which centres
        // the glyph bounds on the line.
        canvas.drawText(ResourceUtils.getString(textId), textX, textHeight / 2.0F + offset - 2.0F, this.timePaint);
        float lineStartX;
        float lineEndX;
        if (this.reverseSide) {
            // The guide line runs between the icon and the arrow tip with a 10-pixel margin, or to
            // 20 pixels from the edge when reverseSide puts the icon elsewhere.
            lineStartX = !ResourceUtils.isRtl() ? arrowTip + 10.0F : iconLeft + 10.0F;
            lineEndX = !ResourceUtils.isRtl() ? (float)(this.viewWidth - 20) : arrowTip - 10.0F;
        } else {
            lineStartX = !ResourceUtils.isRtl() ? iconLeft + (float)this.iconSize + 10.0F : arrowTip + 10.0F;
            lineEndX = !ResourceUtils.isRtl() ? arrowTip - 10.0F : (float)(this.viewWidth - this.iconSize - 20);
        }

        float lineEndY;
        // On releases before Lollipop, the line's end point is lowered by the stroke width, so
        // both ends differ in y.
        if (!DeviceInfoUtils.isLollipopOrLater()) {
            lineEndY = this.strokeWidth + offset;
        } else {
            lineEndY = offset;
        }

        canvas.drawLine(lineStartX, offset, lineEndX, lineEndY, this.strokePaint);
    }

    /**
     * Besides the work of setTrimLineRange, this also clears both drag flags and the direction.
     * The snap then moves only toward the nearest matching lines going up. Indices must be valid
     * for the loaded lines.
     */
    public void setTrimRange(int start, int end) {
        this.startLine = start;
        this.endLine = end;
        this.touching = false;
        this.draggingEnd = false;
        this.draggingStart = false;
        this.dragDirection = 0;
        this.startHandle = Math.abs(this.lines.get(start).getLineWidth()) - this.lineSpacing / 2.0F;
        this.endHandle = Math.abs(this.lines.get(end).getLineWidth()) + this.lines.get(end).getLayoutHeight() + this.lineSpacing / 2.0F;
        // Scrolls when the start handle is above the visible top, or when it lies more than half a
        // view height from the content top. It then sits a quarter view down. Example: handle at
        // 900 in an 800 view gives scrollOffset -700, placing the handle at 200 on screen.
        if (this.startHandle < Math.abs(this.scrollOffset) || this.startHandle > (float)this.viewHeight / 2.0F) {
            this.scrollOffset = -(this.startHandle - (float)this.viewHeight / 4.0F);
        }

        this.clampScrollOffset();
        this.clampHandles();
        this.playTriggered = false;
        this.animateToSelection(false);
    }

    public boolean hasLines() {
        return !this.lines.isEmpty();
    }

    /**
     * Called by the framework while drawing. It copies the fling position into scrollOffset,
     * clamped, and keeps invalidating until the scroller stops.
     */
    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            this.scrollOffset = (float)this.scroller.getCurrY();
            this.clampScrollOffset();
            this.invalidate();
        }

        // When a fling ends with the finger lifted, the selection is snapped as for a touch, but
        // without earlyReturn, so no play request is made.
        if (this.flinging && this.scroller.isFinished()) {
            this.flinging = false;
            if (this.hasLines() && !this.touching) {
                this.animateToSelection(false);
            }
        }

    }

    public long getEndSelectTime() {
        return !this.hasLines() ? 0L : this.lines.get(this.endLine).getEndTime();
    }

    public int getLrcLines() {
        return this.lines.size();
    }

    /**
     * Span from the first line's start to the last line's end, narrowed to int. autoAdjustTrim
     * compares it with the minimum when no maximum is set.
     */
    public int getMaxValueTime() {
        if (this.hasLines()) {
            long lastEndTime = this.lines.get(this.lines.size() - 1).getEndTime();
            long firstStartTime = this.lines.get(0).getStartTime();
            return (int)(lastEndTime - firstStartTime);
        } else {
            return 0;
        }
    }

    public long getStartSelectTime() {
        return !this.hasLines() ? 0L : this.lines.get(this.startLine).getStartTime();
    }

    /**
     * Parses lyricInfo on the io scheduler and applies the lines on the main thread, replacing any
     * current lines. Errors go to onLoadError only while a listener is set.
     */
    public void loadLyricAsync(LyricInfo lyricInfo, int startTime, int endTime) {
        DisposableCacheObserver observer = new DisposableCacheObserver() {
            @Override
            public void onNext(Object value) {
                onLinesLoaded((List) value);
            }

            public void onLinesLoaded(List<LyricLine> lyricLines) {
                LrcTrimmerView.this.resetAndApplyLines(lyricLines);
            }

            @Override
            public void onError(Throwable error) {
                if (LrcTrimmerView.this.listener != null) {
                    LrcTrimmerView.this.listener.onLoadError(error);
                }

            }

            @Override
            public void onComplete() {

            }
        };
        // parseLyricInfo runs inside Observable.create, so exceptions thrown there, along with its
        // explicit errors, reach onError.
        Observable.create(emitter -> parseLyricInfo(lyricInfo, startTime, endTime, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        this.loadDisposable = observer.getDisposable();
    }

    /**
     * File-based counterpart of loadLyricAsync. It also records timeOffset and can preset the
     * selection from audioStart and audioTime.
     */
    public void loadLyricFileAsync(String lyricPath, long startTime, long endTime, long audioStart, long audioTime) {
        DisposableCacheObserver observer = new DisposableCacheObserver() {
            private void applyOnMainThread(List lyricLines) {
                LrcTrimmerView.this.resetAndApplyLines(lyricLines);
            }

            @Override
            public void onNext(Object value) {
                onLinesLoaded((List) value);
            }

            public void onLinesLoaded(List<LyricLine> lyricLines) {
                // The result is already delivered on the main thread; post defers applying it to a
                // later pass of the view's message queue.
                LrcTrimmerView.this.post(() -> applyOnMainThread(lyricLines));
            }

            @Override
            public void onError(Throwable error) {
                if (LrcTrimmerView.this.listener != null) {
                    LrcTrimmerView.this.listener.onLoadError(error);
                }

            }

            @Override
            public void onComplete() {

            }
        };
        Observable.create(emitter -> loadLyricFile(lyricPath, startTime, endTime, audioStart, audioTime, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        this.loadDisposable = observer.getDisposable();
    }

    /**
     * Ignores the call while the view has no width, which leaves lines empty and linesReady false.
     * Otherwise it adds, sorts, measures and stacks the lines, sets the scroll limits, picks the
     * selection and snaps the handles. It then notifies onLyricsLoaded and onTrimChanged and
     * allows drawing.
     */
    protected void applyLines(List<LyricLine> lyricLines) {
        if (this.getWidth() == 0) {
        } else {
            if (lyricLines != null && !lyricLines.isEmpty()) {
                this.lines.addAll(lyricLines);
            }

            if (this.lines.isEmpty()) {
                Logger.debugTagged(logTag, "mLrcEntryList is empty");
            } else {
                // Lines are sorted in LyricLine's natural order before layouts are built, because
                // layoutLines stacks them by list position.
                Collections.sort(this.lines);
                this.updateLyricLayouts();
                this.layoutLines();
                float minOffset = 0.0F;
                this.scrollOffset = 0.0F;
                float lastLineOffset = Math.abs(this.getLineOffset(this.lines.size() - 1));
                // Scrolling is allowed only when the content reaches the view's bottom. The limit
                // is 0.9 × viewHeight − contentEnd. Example: content 1050 tall in an 800 view
                // gives -330, leaving the last line's bottom at nine tenths of the view.
                if (!(lastLineOffset + this.lines.get(this.lines.size() - 1).getLayoutHeight() < (float)this.viewHeight)) {
                    minOffset = this.lines.get(this.lines.size() - 1).getLineWidth() - this.lines.get(this.lines.size() - 1).getLayoutHeight() + (float)this.viewHeight - (float)this.viewHeight / 10.0F;
                }

                this.minScrollOffset = minOffset;
                this.contentEnd = Math.abs(this.lines.get(this.lines.size() - 1).getLineWidth()) + this.lines.get(this.lines.size() - 1).getLayoutHeight();
                // Values of 0 or more come from a loader's selection or from earlier state, since
                // resetState leaves them alone. The constructor's -1, or an index past the new
                // lines, selects the default range below.
                if (this.startLine >= 0 && this.endLine >= 0 && this.startLine < this.lines.size() && this.endLine < this.lines.size()) {
                    this.startHandle = Math.abs(this.lines.get(this.startLine).getLineWidth()) - this.lineSpacing / 2.0F;
                    this.endHandle = Math.abs(this.lines.get(this.endLine).getLineWidth()) + this.lines.get(this.endLine).getLayoutHeight() + this.lineSpacing / 2.0F;
                    if (this.startHandle < Math.abs(this.scrollOffset) || this.startHandle > (float)this.viewHeight / 2.0F) {
                        this.scrollOffset = -(this.startHandle - (float)this.viewHeight / 4.0F);
                    }

                    this.clampScrollOffset();
                } else {
                    this.startLine = 0;
                    this.endLine = 0;
                    long startPoint = this.lines.get(0).getStartTime();

                    for(int i = 0; i < this.lines.size(); ++i) {
                        this.endLine = i;
                        if (this.lines.get(i).getEndTime() - startPoint > 15000L && this.lines.get(this.endLine).isBackground()) {
                            break;
                        }
                    }

                    // firstLineTop is assigned only here, so it stays 0 when a loader's selection
                    // is used.
                    this.startHandle = this.firstLineTop = Math.abs(this.lines.get(0).getLineWidth());
                    this.endHandle = Math.abs(this.lines.get(this.endLine).getLineWidth()) + this.lines.get(this.endLine).getLayoutHeight();
                }

                this.clampHandles();
                this.playTriggered = false;
                // Passing false means this snap never triggers a play request.
                this.animateToSelection(false);
                if (this.listener != null) {
                    this.listener.onLyricsLoaded();
                }

                if (this.listener != null) {
                    this.listener.onTrimChanged();
                }

                this.linesReady = true;
                this.invalidate();
            }
        }
    }

    /**
     * true selects the start handle and false the end handle. It stops a running fling and does
     * nothing without lines or a listener.
     */
    public void setHandleDragging(boolean marks) {
        if (this.hasLines() && this.listener != null) {
            this.scroller.forceFinished(true);
            this.draggingStart = marks;
            this.draggingEnd = !marks;
            if (this.listener != null && (this.draggingEnd || marks)) {
                this.listener.onStateChanged(0);
            }

            this.invalidate();
        }

    }

    /**
     * A non-draggable view drops its listener. onDown then declines gestures, so the view neither
     * scrolls nor drags, and setHandleDragging does nothing.
     */
    public void setTrimListener(boolean draggable, OnTrimListener lsn) {
        if (draggable) {
            if (lsn == null) {
                throw new IllegalArgumentException("if draggable == true, onPlayClickListener must not be null");
            } else {
                this.listener = lsn;
            }
        } else {
            this.listener = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.linesReady) {
            // Handles and lines are drawn in content coordinates after this single translation.
            canvas.translate(0.0F, this.scrollOffset);
            // Handles are drawn first, so lyric text is painted over their guide lines.
            this.drawStartHandle(canvas);
            this.drawEndHandle(canvas);
            int startSelectIndex = this.startLine;
            int endSelectIndex = this.endLine;

            for(int i = 0; i < this.lines.size(); ++i) {
                float offset = Math.abs(this.lines.get(i).getLineWidth());
                // Selected lines get the highlight size and colour at full opacity; the others get
                // the normal style faded by calcAlpha.
                if (i >= startSelectIndex && i <= endSelectIndex) {
                    this.lyricPaint.setTextSize(this.highlightTextSize);
                    this.lyricPaint.setColor(this.highlightTextColor);
                    this.lyricPaint.setAlpha(255);
                } else {
                    this.lyricPaint.setTextSize(this.normalTextSize);
                    this.lyricPaint.setColor(this.normalTextColor);
                    int alpha = this.calcAlpha(startSelectIndex, endSelectIndex, i, 255);
                    this.lyricPaint.setAlpha(alpha);
                }

                this.drawLyricLine(canvas, this.lines.get(i).getLayout(), offset);
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && !this.linesReady) {
            this.updateLyricLayouts();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.touching = false;
            // While a fling is running the snap waits for computeScroll. Otherwise it runs now
            // with earlyReturn, which may ask the listener to play.
            if (this.hasLines() && !this.flinging) {
                this.animateToSelection(true);
            }

            // onTrimChanged is sent only when a handle was dragged, not after a plain list scroll.
            boolean actionComplete = this.draggingEnd || this.draggingStart;
            this.draggingEnd = false;
            this.draggingStart = false;
            this.dragDirection = 0;
            if (this.listener != null) {
                this.listener.onStateChanged(1);
            }

            if (this.listener != null && actionComplete) {
                this.listener.onTrimChanged();
            }
        }

        // The result of onDown decides whether the rest of the gesture reaches this view.
        return this.gestureDetector.onTouchEvent(event);
    }

    /**
     * Sets both indices and places the handles at their line edges, scrolls the start into view,
     * then clamps and animates. The drag flags and direction are left as they are, and the indices
     * must be valid.
     */
    public void setTrimLineRange(int start, int end) {
        this.touching = false;
        this.startLine = start;
        this.endLine = end;
        this.startHandle = Math.abs(this.lines.get(start).getLineWidth()) - this.lineSpacing / 2.0F;
        this.endHandle = Math.abs(this.lines.get(this.endLine).getLineWidth()) + this.lines.get(this.endLine).getLayoutHeight() + this.lineSpacing / 2.0F;
        if (this.startHandle < Math.abs(this.scrollOffset) || this.startHandle > (float)this.viewHeight / 2.0F) {
            this.scrollOffset = -(this.startHandle - (float)this.viewHeight / 4.0F);
        }

        this.clampScrollOffset();
        this.clampHandles();
        this.playTriggered = false;
        this.animateToSelection(false);
    }

    /**
     * Recomputes handle pixels from the current indices without animation or a time fit.
     * postInvalidate allows the call from a thread other than the main one.
     */
    public void refreshTrimPosition() {
        if (this.hasLines()) {
            this.startHandle = Math.abs(this.lines.get(this.startLine).getLineWidth()) - this.lineSpacing / 2.0F;
            this.endHandle = Math.abs(this.lines.get(this.endLine).getLineWidth()) + this.lines.get(this.endLine).getLayoutHeight() + this.lineSpacing / 2.0F;
            if (this.startHandle < Math.abs(this.scrollOffset) || this.startHandle > (float)this.viewHeight / 2.0F) {
                this.scrollOffset = -(this.startHandle - (float)this.viewHeight / 4.0F);
            }

            this.clampScrollOffset();
            this.postInvalidate();
        }
    }

    /**
     * Places the handles at pixel positions proportional to the times within their lines, rather
     * than at line edges, then scrolls so the moving side stays visible.
     */
    public void updateTrimTime(long startTime, long endTime, int size) {
        int startIndex = this.findLineIndexByTime(startTime);
        int endIndex = this.findLineIndexByTime(endTime);
        if (startIndex != -1 && endIndex != -1) {
            LyricLine startEntry = this.lines.get(startIndex);
            LyricLine endEntry = this.lines.get(endIndex);
            // A time in a gap maps to the following line, which starts later, so such times leave
            // the view unchanged.
            if (startTime - startEntry.getStartTime() >= 0L && endTime - endEntry.getStartTime() >= 0L) {
                // Example: a line at top 160, 50 tall, spanning 1000 to 3000, with time 2000 gives
                // leftOffset 25 and a handle at 185.
                float leftOffset = (float)startEntry.getLayoutHeight() / (float)(startEntry.getEndTime() - startEntry.getStartTime()) * (float)(startTime - startEntry.getStartTime());
                float rightOffset = (float)endEntry.getLayoutHeight() / (float)(endEntry.getEndTime() - endEntry.getStartTime()) * (float)(endTime - endEntry.getStartTime());
                float leftIndex = Math.abs(startEntry.getLineWidth()) + leftOffset;
                float rightIndex = Math.abs(endEntry.getLineWidth()) + rightOffset;
                float endShift = Math.abs(rightIndex) - Math.abs(this.endHandle);
                float threshold = Math.abs(startTime) - Math.abs(startTime);
                boolean handleMoved = true;
                boolean adjustStartLine = !(endShift > threshold);
                float shift = leftOffset;
                // adjustStartLine is chosen when endShift does not exceed threshold; otherwise the
                // end side is followed. handleMoved records whether that side's new position lies
                // below its old one.
                if (adjustStartLine) {
                    if (!(Math.abs(leftIndex) > Math.abs(this.startHandle))) {
                        handleMoved = false;
                    }
                } else {
                    if (!(Math.abs(rightIndex) > Math.abs(this.endHandle))) {
                        handleMoved = false;
                    }

                    shift = rightOffset;
                }

                this.startHandle = leftIndex;
                this.endHandle = rightIndex;
                this.startLine = startIndex;
                this.endLine = endIndex;
                // updateSelection overwrites the indices just assigned with those found from the
                // handle pixels, and refreshes lineHeight.
                this.updateSelection();
                // Following the start recentres it when it is above the visible top, or when it is
                // more than a view height below both the visible top and the content top.
                if (adjustStartLine) {
                    if (!(this.startHandle < Math.abs(this.scrollOffset))) {
                        if (this.startHandle > Math.abs(this.scrollOffset) + (float)this.viewHeight && this.startHandle > (float)this.viewHeight) {
                            this.scrollOffset = -(this.startHandle - (float)this.viewHeight / 2.0F);
                        }
                    } else {
                        this.scrollOffset = -(this.startHandle - (float)this.viewHeight / 2.0F);
                    }

                    if (handleMoved && this.endHandle - this.startHandle <= this.lineHeight) {
                        this.endHandle += shift;
                    }
                } else {
                    if (this.endHandle > Math.abs(this.scrollOffset) + (float)this.viewHeight) {
                        this.scrollOffset = -(this.endHandle - (float)this.viewHeight / 2.0F);
                    }

                    // Following the end when it did not move down shifts the list by the end's
                    // line offset. The start is pulled up by the same amount if the handles come
                    // within lineHeight.
                    if (!handleMoved) {
                        this.scrollOffset += shift;
                        if (this.endHandle - this.startHandle <= this.lineHeight) {
                            this.startHandle += -shift;
                        }
                    }
                }

                Logger.warning(logTag + "####updateTrimmerTime###updateStartLine:" + startIndex + "####updateEndLine:" + endIndex + "###tempStartOffset:" + leftIndex + "####tempEndOffset:" + rightIndex + "###adjustStartLine:" + adjustStartLine + "###mOffset:" + this.scrollOffset + "####adjustStartLine:" + adjustStartLine);
                this.clampScrollOffset();
                this.invalidate();
            }
        }
    }

    /**
     * -1 turns off the upper bound; see autoAdjustTrim.
     */
    public void setTrimmerMaxTime(long time) {
        this.trimmerMaxTime = time;
    }

    public void setTrimmerMinTime(long time) {
        this.trimmerMinTime = time;
    }

    /**
     * dragMode 1 or any value other than 2 marks the start handle as dragged, and 2 the end
     * handle. The flags and direction stay set through animateToSelection so autoAdjustTrim and
     * adjustBoundaries can use them, then are cleared before the listener calls.
     */
    public void adjustStartAndEnd(long startTime, long endTime, int dragMode, int direction) {
        if (this.hasLines()) {
            this.dragDirection = direction;
            if (dragMode == 1) {
                this.draggingStart = true;
            } else if (dragMode == 2) {
                this.draggingEnd = true;
            } else {
                this.draggingStart = true;
            }

            // The times are relative to the window start recorded by loadLyricFile.
            long selectStart = startTime + this.timeOffset;
            long selectEnd = endTime + this.timeOffset;
            int startIndex = this.findLineIndexByTime(selectStart);
            int endIndex = this.findLineIndexByTime(selectEnd);
            // The dragged side's index moves one line further in the drag direction, past the line
            // that contains the time.
            if (this.draggingStart) {
                if (this.dragDirection == 1) {
                    ++startIndex;
                } else if (this.dragDirection == -1) {
                    --startIndex;
                }
            }

            if (this.draggingEnd) {
                if (this.dragDirection == 1) {
                    ++endIndex;
                } else if (this.dragDirection == -1) {
                    --endIndex;
                }
            }

            boolean needAdjust;
            boolean adjustStart;
            // Indices that move by two lines or fewer on both sides leave the scroll alone.
            // Otherwise the side that moved less is kept in view. Example: start moving 1 and end
            // 5 gives adjustStart true.
            if (Math.abs(startIndex - this.startLine) <= 2 && Math.abs(this.endLine - endIndex) <= 2) {
                adjustStart = false;
                needAdjust = false;
            } else {
                adjustStart = Math.abs(startIndex - this.startLine) <= Math.abs(this.endLine - endIndex);
                needAdjust = true;
            }

            this.startLine = startIndex;
            this.endLine = endIndex;
            // The shifted indices can fall outside the list and are brought back into its index
            // range.
            if (startIndex < 0) {
                this.startLine = 0;
            }

            if (endIndex < 0) {
                this.endLine = 0;
            }

            if (this.startLine > this.lines.size() - 1) {
                this.startLine = this.lines.size() - 1;
            }

            if (this.endLine > this.lines.size() - 1) {
                this.endLine = this.lines.size() - 1;
            }

            // Clamps the current handle pixels; the new line indices only take effect through
            // animateToSelection below.
            this.clampHandles();
            if (needAdjust) {
                float startOffset = Math.abs(this.lines.get(this.startLine).getLineWidth());
                float endOffset = Math.abs(this.lines.get(this.endLine).getLineWidth()) + this.lines.get(this.endLine).getLayoutHeight();
                // Same visibility rule as updateTrimTime, but using the edges of the target lines.
                if (adjustStart) {
                    if (!(startOffset < Math.abs(this.scrollOffset))) {
                        if (startOffset > Math.abs(this.scrollOffset) + (float)this.viewHeight && startOffset > (float)this.viewHeight) {
                            this.scrollOffset = -(startOffset - (float)this.viewHeight / 2.0F);
                        }
                    } else {
                        this.scrollOffset = -(startOffset - (float)this.viewHeight / 2.0F);
                    }
                } else if (endOffset > Math.abs(this.scrollOffset) + (float)this.viewHeight) {
                    this.scrollOffset = -(endOffset - (float)this.viewHeight / 2.0F);
                }

                this.clampScrollOffset();
            }

            this.animateToSelection(false);
            this.invalidate();
            Logger.warning(logTag + "####adjustStartAndEnd###startLine:" + this.startLine + "####endLine:" + this.endLine + "####startTime:" + selectStart + "####endTime:" + selectEnd);
            this.draggingStart = false;
            this.draggingEnd = false;
            this.dragDirection = 0;
            if (this.listener != null) {
                this.listener.onStateChanged(1);
            }

            if (this.listener != null) {
                this.listener.onTrimChanged();
            }

        }
    }

    public LrcTrimmerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default limits in the same time units as the line times.
        this.trimmerMaxTime = 30000L;
        this.trimmerMinTime = 5000L;
        this.lines = new ArrayList<>();
        this.lyricPaint = new TextPaint();
        this.strokePaint = new Paint();
        this.timePaint = new TextPaint();
        this.handlePaint = new Paint();
        this.startHandle = 50.0F;
        this.endHandle = 100.0F;
        // -1 makes the first applyLines choose the default range.
        this.startLine = -1;
        this.endLine = -1;
        this.dragDirection = 0;
        this.linesReady = false;
        this.timeOffset = 0L;
        // The listener is created before initAttrs, which passes it to the GestureDetector.
        this.gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (hasLines() && listener != null) {
                    scroller.forceFinished(true);
                    LrcTrimmerView.this.touching = true;
                    invalidate();
                    if (isOnEndHandle(e)) {
                        LrcTrimmerView.this.draggingEnd = true;
                    } else if (isOnStartHandle(e)) {
                        LrcTrimmerView.this.draggingStart = true;
                    }

                    if (listener != null && (draggingEnd || draggingStart)) {
                        listener.onStateChanged(0);
                    }

                    return true;
                } else {
                    return super.onDown(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (hasLines()) {
                    // The fling runs from the current offset with limits of minScrollOffset and
                    // firstLineTop. computeScroll clamps the result to 0 and below.
                    scroller.fling(0, (int)scrollOffset, 0, (int)velocityY, 0, 0, (int)minScrollOffset, (int)firstLineTop);
                    flinging = true;
                    return true;
                } else {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (hasLines()) {
                    // The direction comes from the total movement since the down event, not from
                    // this step, so small reversals keep the earlier direction.
                    dragDirection = e2.getY() - e1.getY() > 0.0F ? 1 : -1;
                    if (draggingStart) {
                        moveStartHandle(distanceY, e2.getY() - e1.getY() > 0.0F);
                    } else if (draggingEnd) {
                        moveEndHandle(distanceY, e2.getY() - e1.getY() > 0.0F);
                    } else {
                        // distanceY is positive when the finger moves up, so subtracting it makes
                        // the content follow the finger.
                        scrollOffset = scrollOffset + -distanceY;
                        clampScrollOffset();
                    }

                    if (listener != null) {
                        listener.onStateChanged(8);
                    }

                    invalidate();
                    return true;
                } else {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            }
        };
        this.initAttrs(attrs);
    }

    /**
     * Callback interface for load results, touch state, selection changes and play requests.
     */
    public interface OnTrimListener {
        void onLoadError(Throwable error);

        /**
         * Receives 0 when a handle drag starts, 8 on each move or dragBy, and 1 when a touch or
         * adjustStartAndEnd ends. The returned value is not read here.
         */
        boolean onStateChanged(int touchState);

        void onLyricsLoaded();

        void onTrimChanged();

        void onPlayRequested();
    }
}
