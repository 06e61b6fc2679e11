/*
 * Draws a scrolling intonation view onto a Canvas. Each frame has a background overlay with a
 * gradient band, a 2 px playhead at one sixth of the width, and time-placed pitch tracks that
 * scroll left; outside mode 1 it also draws a cursor bitmap and particles. The playback clock
 * comes from elapsed realtime measured from lastSyncRealtime, which resume sets and
 * syncPlayPosition re-bases when the reported time drifts more than 200 ms. Pitch samples from
 * updatePitch set a target that currentValue reaches either at once or through a ValueAnimator,
 * and updateCursorPosition maps currentValue to the cursor's y. Call order matters: init before
 * setSize (setSize uses the rects and cursor built in init), and setSize before setRenderData so
 * tracks get the real width and height.
 */
package com.lorrenia.baserecord.view.intonation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lorrenia.baserecord.R;
import com.lorrenia.baserecord.util.PitchUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 渲染绘制引擎
 */
class IntonationRenderer {
    private static final String TAG = IntonationRenderer.class.getSimpleName();
    private Bitmap cursorBitmap;
    private IntonationParticleDrawer pitchRenderer;

    private int minPitch;
    private int maxPitch;
    private int viewWidth;
    private int viewHeight;
    /**
     * Allocated in init as bandCount rows of 10 ints; drawPitchGrid passes each row to the
     * particle drawer on every frame.
     */
    private int[][] bandBuffer;
    // 频谱的数目
    private int bandCount = 60;

    /**
     * Pitch value the cursor shows. It is written by setTargetValue and by the animator's update
     * listener, and read under syncLock when one was given.
     */
    private AtomicInteger currentValue = new AtomicInteger();
    private int targetValue;
    /**
     * Value units per millisecond used to size the animator duration; animateToTarget sets it
     * again before each use.
     */
    private float animSpeed;

    /**
     * Playback position in ms. tickPlayPosition and syncPlayPosition only move it forward; resume
     * can set it to any value.
     */
    private long playPosMs;
    /**
     * elapsedRealtime at which the playback position would have been zero, so position = now -
     * lastSyncRealtime.
     */
    private long lastSyncRealtime;

    private boolean mirrored = false;
    /**
     * resetting marks a slow glide toward 0; snappingToNote marks a glide toward a note's mode
     * offset by 8. While either is set, setTargetValue always animates instead of jumping.
     */
    private boolean resetting = false;
    private boolean snappingToNote = false;
    /**
     * Only 0 and 1 are handled. Mode 1 hides the cursor and particles, also draws extraSegments,
     * and forces the colorWrong scheme in setRenderData.
     */
    private int renderMode = 0;
    /**
     * Set in setSize to viewHeight / 15 * 66; updateCursorPosition moves at most scrollStep * 15 /
     * 1000 px per call.
     */
    private int scrollStep;
    private boolean autoScroll = true;
    /**
     * switchCounter and pendingFlag latch a true snapToCenter across a window of updatePitch calls
     * (see updatePitch).
     */
    int switchCounter = 0;
    boolean snapToCenter = false;
    boolean pendingFlag = false;
    /**
     * Counts pitch samples that land 40 or more away from currentValue; the eighth such sample is
     * accepted as the target.
     */
    int slowCounter = 0;

    // 渲染组件
    private Paint whitePaint;
    private Paint progressPaint;
    private RectF markerRect;
    private RectF overlayRect;
    private RectF progressRect;
    // 音高游标
    private PlayheadCursor cursor;

    /**
     * Horizontal scroll speed: one second of playback spans 80 dp.
     */
    private int pxPerSecond = ResourceUtils.dp2px(80);

    // 音高线段数据
    private List<IntonationTrack> segments;
    private List<IntonationTrack> extraSegments;
    private IntonationData pitchData;


    private boolean debugEnabled = false;

    private RectF boundsRect = new RectF();
    private Shader normalGradient;
    private Shader sharpGradient;
    private Shader flatGradient;
    private Shader activeGradient;

    /**
     * Optional monitor shared with the caller; when it is null, reads and target updates run
     * without locking.
     */
    private @Nullable
    Object syncLock;
    /**
     * colorMode is passed to tracks as a colour; particleColorMode is the particle drawer's mode
     * (1 to 3, or 0 for neutral).
     */
    private int colorMode = IntonationTrack.colorBase;
    private int particleColorMode = 1;

    // 是否要清除背景
    private volatile boolean drawBackground = true;
    private PorterDuff.Mode blendMode = PorterDuff.Mode.SRC_OVER;


    public IntonationRenderer(@Nullable Object syncLock, PorterDuff.Mode mode, int bandCount, boolean debugEnabled) {
        this.syncLock = syncLock;
        this.blendMode = mode;
        this.bandCount = bandCount;
        this.debugEnabled = debugEnabled;
    }

    /**
     * 使当前值向目标值滑动
     */
    private void animateToTarget() {
        // Already at the target: clear only one flag, snappingToNote before resetting, and start
        // no animation.
        if (currentValue.get() == targetValue) {
            // 已到达目标值，直接清除状态
            if (snappingToNote) {
                snappingToNote = false;
            } else if (resetting) {
                resetting = false;
            }
            return;
        }
        // Listeners are removed before cancel so the old animator's onAnimationCancel cannot clear
        // the flags meant for the new glide, and its update listener stops writing currentValue.
        if (animator != null && animator.isStarted()) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(currentValue.get(), targetValue);
        if (resetting) {
            // 重置时慢速滑动
            animSpeed = 0.01f;

        } else {
            // 正常速度
            animSpeed = 0.5f;
        }
        // Duration = distance / speed. For example, going from 60 to 10 takes 50 / 0.5 = 100 ms
        // normally, but 50 / 0.01 = 5000 ms while resetting.
        animator.setDuration((long) (Math.abs(currentValue.get() - targetValue) / animSpeed));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animated int goes straight into currentValue, which updateCursorPosition
                // reads on the next frame.
                currentValue.set((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both flags are cleared when the glide finishes or is cancelled, so
                // updateTargetFromPosition may start a new snap or reset.
                resetting = false;
                snappingToNote = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetting = false;
                snappingToNote = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 绘制背景层
     */
    private void drawBackgroundLayer(Canvas canvas) {

        if (drawBackground) {
            // With drawBackground the canvas is filled with transparent using blendMode, so the
            // effect depends on the mode from setBackgroundMode; otherwise it is painted opaque
            // black. A 0x66 alpha black overlay covers the whole view, and the active gradient
            // fills the strip left of the playhead.
            canvas.drawColor(Color.TRANSPARENT, blendMode);

        } else {
            canvas.drawColor(Color.BLACK);
        }

        //使用遮罩改变背景
        canvas.drawRect(overlayRect, overlayPaint);
        //设置渐变
        progressPaint.setShader(activeGradient);
        //画矩形
        canvas.drawRect(progressRect, progressPaint);
    }

    private Paint overlayPaint;

    /**
     * 前景
     */
    private void drawCursor(Canvas canvas) {
        cursor.draw(canvas);
    }

    /**
     * 随着声音的变化而变化
     */
    private void drawPitchGrid(Canvas canvas, int[][] buffer) {

        // looping is true only while the rows are drawn. Every row is drawn at the playhead x and
        // the cursor's vertical centre.
        pitchRenderer.looping = true;
        for (int[] aBuffer : buffer) {
            int particleXPos = viewWidth / 6;
            pitchRenderer.draw(canvas, particleXPos, cursor.getY() + cursor.getHeight() / 2, aBuffer, viewWidth / 2);
        }

        pitchRenderer.looping = false;

    }

    /**
     * 绘制播放指针线
     */
    private void drawPlayhead(Canvas canvas) {
        // Colour and style are set again on each call because the same Paint is passed to every
        // track's draw later in the frame.
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(markerRect, whitePaint);
    }

    private IntonationTrack currentSegment;

    /**
     * 绘制音高线段，仅在状态为1或2时绘制
     */
    private void drawSegments(Canvas canvas, long updatePos, int state) {
        // Also requires setRenderData to have run with non-null data, since segments stays null
        // until then.
        if (!(state == 1 || state == 2)) {
            return;
        }

        Object lock = syncLock;
        if (lock != null) {
            synchronized (lock) {
                currentValue.get();
            }
        } else {
            currentValue.get();
        }

        currentSegment = null;
        // The loop stops at the first track whose leadTime is still ahead, so segments must be
        // ordered by leadTime. Tracks that ended more than one screen width of time ago are
        // skipped: with viewWidth 1080 and pxPerSecond 240 the window is 4.5 s, so a track with
        // leadTime 10 s and scale 2 s is skipped after 16500 ms.
        for (IntonationTrack segment : segments) {
            // 只绘制处于当前位置范围内的数据
            if (updatePos < segment.getLeadTime() * 1000) {
                break;
            }
            if (updatePos > (segment.getLeadTime() + segment.getScale() + viewWidth * 1.0d / pxPerSecond) * 1000) {
                continue;
            }
            // 滚动偏移位置
            segment.setScrollOffset(viewWidth - (int) ((updatePos * 0.001 - segment.getLeadTime()) * 1.0d * pxPerSecond));
            // The offset set just above is viewWidth minus the pixels scrolled since leadTime: the
            // track starts at the right edge and is at viewWidth - pxPerSecond one second later. A
            // track is current while updatePos is in [startSeconds, startSeconds + scale).
            if (updatePos >= segment.getStartSeconds() * 1000 && updatePos < (segment.getStartSeconds() + segment.getScale()) * 1000) {
                this.currentSegment = segment;
                // Mode 0 uses the scoring colour only while snapToCenter is latched. Mode 1 uses
                // it only with autoScroll, and then also aims the cursor at the track's mode.
                if (renderMode == 0) {
                    if (snapToCenter) {
                        segment.setBaseColor(colorMode);
                        segment.onSeek(colorMode);
                        pitchRenderer.setColorMode(particleColorMode);
                        segment.updateLine(colorMode, updatePos);
                    } else {
                        pitchRenderer.setColorMode(0);
                        segment.updateLine(segment.getHighlightColor(), updatePos);
                    }

                } else if (renderMode == 1) {
                    if (autoScroll) {
                        segment.setBaseColor(colorMode);
                        segment.onSeek(colorMode);
                        pitchRenderer.setColorMode(particleColorMode);
                        segment.updateLine(colorMode, updatePos);
                        setTargetValue(segment.getMode());
                    } else {
                        pitchRenderer.setColorMode(0);
                        segment.updateLine(segment.getHighlightColor(), updatePos);
                    }

                }

            } else if (updatePos < segment.getStartSeconds() * 1000) {
                // 时间位置处于规定开始时间之前
                segment.setBaseColor(segment.getHighlightColor());
                // A track not yet reached shows its highlight base, dim seek colour and reset
                // sublines, which also undoes colouring left over from a seek backward.
                segment.onSeek(segment.getDimColor());
                segment.resetSublines();
            } else {
                // A passed track keeps the scoring colour it was given while current; any other
                // base colour is reset to its highlight and dim pair.
                if (segment.getBaseColor() != colorMode) {
                    segment.setBaseColor(segment.getHighlightColor());
                    segment.onSeek(segment.getDimColor());
                }
            }
            segment.draw(canvas, whitePaint);
        }
        // With no current track the particles fall back to the neutral mode 0.
        if (currentSegment == null) {
            pitchRenderer.setColorMode(0);
        }

        if (renderMode == 1 && extraSegments != null && !extraSegments
                .isEmpty()) {
            // 绘制其他组
            for (IntonationTrack segment : extraSegments) {
                if (updatePos < segment.getLeadTime() * 1000) {
                    break;
                }
                if (updatePos > (segment.getLeadTime() + segment.getScale() + viewWidth * 1.0d / pxPerSecond) * 1000) {
                    continue;
                }
                // 偏移位置
                segment.setScrollOffset(viewWidth - (int) ((updatePos * 0.001 - segment.getLeadTime()) * 1.0d * pxPerSecond));
                // 超过时间范围且autoScroll==true时跳过
                if (updatePos > (segment.getStartSeconds() + segment.getScale()) * 1000 && autoScroll) {
                    continue;
                }
                // Both branches apply the same highlight base, dim seek and subline reset, so a
                // drawn extra track always shows its own colours, never colorMode.
                if (updatePos < segment.getStartSeconds() * 1000) {
                    // 时间位置处于规定开始时间之前
                    segment.setBaseColor(segment.getHighlightColor());
                    segment.onSeek(segment.getDimColor());
                    segment.resetSublines();
                } else {
                    segment.setBaseColor(segment.getHighlightColor());
                    segment.onSeek(segment.getDimColor());
                    segment.resetSublines();
                }
                segment.draw(canvas, whitePaint);
            }
        }

    }

    private ValueAnimator animator;

    /**
     * 加载滑轮图片
     *
     * @param context 上下文
     */
    private void loadCursorBitmap(Context context) {
        // Decoded once in init and handed to the cursor in setSize.
        cursorBitmap = decodeBitmap(context, R.drawable.baserecord_m);
    }

    private Bitmap decodeBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 根据播放位置和音高更新目标值
     */
    private void updateTargetFromPosition(int pitch, boolean snapToCenter) {
        // The loop ends at size - 2 so that nextSegment exists; the last track never takes part in
        // gap handling, and lists of zero or one track skip the loop.
        for (int index = 0; index < segments.size() - 1; index++) {
            IntonationTrack segment = segments.get(index);
            if (playPosMs < segment.getLeadTime() * 1000) {
                continue;
            }
            if (playPosMs > (segment.getLeadTime() + segment.getScale() + viewWidth * 1.0d / pxPerSecond) * 1000) {
                continue;
            }
            IntonationTrack nextSegment = segments.get(index + 1);
            // Playback sits in the gap between this track's end and the next track's start; the
            // incoming pitch is ignored here.
            if (playPosMs > (segment.getStartSeconds() + segment.getScale()) * 1000 && playPosMs < nextSegment
                    .getStartSeconds() * 1000) {
                // Within 500 ms of the next start, the target becomes this track's mode offset by
                // 8 toward currentValue's side, set once per snap. For example, mode 60 with
                // currentValue 70 gives 68, and with currentValue 50 gives 52.
                if (nextSegment.getStartSeconds() * 1000 - playPosMs < 500) {
                    // 距下一段不足500毫秒
                    resetting = false;
                    if (!snappingToNote) {
                        snappingToNote = true;
                        if (currentValue.get() > segment.getMode()) {
                            setTargetValue(segment.getMode() + 8);
                        } else {
                            setTargetValue(segment.getMode() - 8);
                        }
                    }
                } else {
                    // In a longer gap the cursor glides slowly to 0, started only once per reset.
                    snappingToNote = false;
                    if (!resetting) {
                        resetting = true;
                        setTargetValue(0);
                    }
                }
                return;
            }

        }

        // 直接更新位置
        if (pitch <= 0) {
            if (!snappingToNote && !resetting) {
                // 滚向第一个声音的位置
                if (!segments.isEmpty() && playPosMs < segments.get(0).getStartSeconds() * 1000) {
                    if (segments.get(0).getStartSeconds() * 1000 - playPosMs < 500) {
                        // 不足500毫秒
                        resetting = false;
                        snappingToNote = true;
                        setTargetValue(segments.get(0).getMode() - 8);
                    } else {
                        snappingToNote = false;
                        resetting = true;
                        setTargetValue(0);
                    }
                    return;
                }

                snappingToNote = false;
                resetting = true;
                setTargetValue(0);
            }

        } else {
            // A voiced sample clears both glides. It is followed at once when snapToCenter is set
            // or it is within 40 of currentValue. For example, with currentValue 100 and pitch 150
            // it is only accepted on the eighth such far sample.
            snappingToNote = false;
            resetting = false;
            if (snapToCenter || Math.abs(currentValue.get() - pitch) < 40) {
                if (snapToCenter) {
                    slowCounter = 0;
                }
                setTargetValue(pitch);
            } else {
                slowCounter++;

                if (slowCounter >= 8) {
                    slowCounter = 0;
                    setTargetValue(pitch);
                }
            }

        }

    }

    public void setTargetValue(int what) {
        targetValue = what;

        // Steps under 4 jump directly unless a snap or reset glide is running. For example, going
        // from 60 to 62 sets 62 at once, while going to 70 animates.
        if (Math.abs(targetValue - currentValue.get()) < 4.0f && !snappingToNote && !resetting) {
            currentValue.set(targetValue);
        } else {
            animateToTarget();
        }
    }

    /**
     * 更新播放指针位置
     */
    public void tickPlayPosition() {
        // Position only moves forward, so a re-based clock that lags the current position leaves
        // it unchanged until real time catches up.
        long newPosMs = SystemClock.elapsedRealtime() - lastSyncRealtime;

        if (newPosMs > playPosMs) {
            playPosMs = newPosMs;
        }
    }

    /**
     * 根据当前音高值更新游标位置
     */
    public void updateCursorPosition() {
        Object lock = syncLock;
        int currentVal = 0;
        if (lock != null) {
            synchronized (lock) {
                currentVal = currentValue.get();
            }
        } else {
            currentVal = currentValue.get();
        }
        // Maps the value to y, centres the cursor on it and clamps it so the whole bitmap stays
        // inside 0..viewHeight.
        int cursorY = PitchUtils.pitchToY(currentVal, viewHeight, minPitch, maxPitch);
        cursorY -= cursor.getHeight() / 2;

        if (cursorY < 0) {
            cursorY = 0;
        }
        if (cursorY > viewHeight - cursor.getHeight()) {
            cursorY = viewHeight - cursor.getHeight();
        }

        // Without snapToCenter the cursor moves at most scrollStep * 15 / 1000 px per call, and
        // jumps only when the remaining distance is smaller. With viewHeight 300, scrollStep is
        // 1320 and the step is 19 px.
        if (!snapToCenter) {
            if (cursor.getY() > cursorY) {
                int newCursorY = cursor.getY() - scrollStep * 15 / 1000;

                if (newCursorY > cursorY) {
                    cursorY = newCursorY;
                }
            } else {
                int newCursorY = cursor.getY() + scrollStep * 15 / 1000;

                if (newCursorY < cursorY) {
                    cursorY = newCursorY;
                }
            }
        }
        cursor.setY(cursorY);
    }

    /**
     * Must run before setSize and draw, which use the paints, rects, drawer and cursor created
     * here.
     */
    public void init(Context context, AttributeSet attributeSet) {
        whitePaint = new Paint();
        progressPaint = new Paint();
        overlayPaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setAntiAlias(true);
        whitePaint.setFilterBitmap(true);
        whitePaint.setDither(true);

        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setFilterBitmap(true);
        overlayPaint.setDither(true);
        overlayPaint.setColor(0x66000000);

        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        progressPaint.setFilterBitmap(true);
        progressPaint.setDither(true);

        markerRect = new RectF();
        overlayRect = new RectF();
        progressRect = new RectF();
        pitchRenderer = new IntonationParticleDrawer();
        cursor = new PlayheadCursor();

        loadCursorBitmap(context);

        mirrored = ResourceUtils.isRtl();

        // One row of 10 ints per band; bandCount comes from the constructor.
        bandBuffer = new int[bandCount][10];
    }

    /**
     * Layers are drawn back to front: background, playhead, tracks, then cursor and particles on
     * top. In RTL the canvas is flipped horizontally around its centre first.
     */
    public void draw(Canvas canvas, int state) {
        if (canvas != null) {
            if (mirrored) {
                canvas.scale(-1, 1, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            }

            drawBackgroundLayer(canvas);
            drawPlayhead(canvas);
            drawSegments(canvas, playPosMs, state);

            if (renderMode != 1) {
                drawCursor(canvas);
                drawPitchGrid(canvas, bandBuffer);
            }
        }
    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * 所用时间和playPosMs精准同步
     */
    public void resume(long startTimeMs) {
        // Re-bases the clock so tickPlayPosition yields startTimeMs right away. For example,
        // startTimeMs 5000 at elapsedRealtime 100000 gives lastSyncRealtime 95000, and a tick 100
        // ms later gives 5100. Unlike the tick, this may move playPosMs backward.
        lastSyncRealtime = SystemClock.elapsedRealtime() - startTimeMs;
        playPosMs = startTimeMs;

        if (debugEnabled) {
            Logger.verboseTagged(TAG, "onResume()-->onUpdate()--->mRealPlayPosMs = " + playPosMs + ", startTimeMs = " +
                    startTimeMs);
        }
    }

    /**
     * 播放进度回调，偏差超过200毫秒时重新同步
     */
    public void syncPlayPosition(long updateTime) {
        long currentPosMs = playPosMs;

        // Drifts up to 200 ms are ignored. Beyond that the clock is re-based on updateTime, but
        // playPosMs only jumps forward: if it is 5000 and updateTime is 4700, it holds at 5000
        // until about 300 ms of real time pass.
        if (Math.abs(currentPosMs - updateTime) > 200) {
            if (debugEnabled) {
                Logger.debugTagged(TAG, "onUpdate()---->>>mRealPlayPosMs = " + playPosMs + ", updateTime = " +
                        updateTime);
            }

            lastSyncRealtime = SystemClock.elapsedRealtime() - updateTime;

            if (updateTime > playPosMs) {
                playPosMs = updateTime;
            }
        }

    }

    /**
     * Also resets activeGradient to the normal gradient, replacing any choice made earlier by
     * setGradientMode or setRenderData.
     */
    public void setSize(Context context, int w, int h, int minFreq, int maxFreq) {
        viewWidth = w;
        viewHeight = h;
        boundsRect.set(0, 0, w, h);
        // Each gradient runs from x = viewWidth / 6 back to 0, so its first colour sits at the
        // playhead and its second at the left edge, clamped beyond.
        markerRect.set(viewWidth / 6, 0, viewWidth / 6 + 2, viewHeight);
        //半透明背景
        overlayRect.set(0, 0, viewWidth, viewHeight);
        progressRect.set(0, 0, viewWidth / 6, viewHeight);

        // 渐变色的渲染效果
        normalGradient = new LinearGradient(viewWidth / 6, 0, 0, 0,
                new int[]{ResourceUtils.getColor(R.color.baserecord_h), ResourceUtils.getColor(R.color.baserecord_e)}, null, Shader.TileMode.CLAMP);
        sharpGradient = new LinearGradient(viewWidth / 6, 0, 0, 0,
                new int[]{ResourceUtils.getColor(R.color.baserecord_f), ResourceUtils.getColor(R.color.baserecord_c)}, null, Shader.TileMode.CLAMP);
        flatGradient = new LinearGradient(viewWidth / 6, 0, 0, 0,
                new int[]{ResourceUtils.getColor(R.color.baserecord_g), ResourceUtils.getColor(R.color.baserecord_d)}, null, Shader.TileMode.CLAMP);
        activeGradient = normalGradient;

        cursor.setup(context, viewWidth, viewHeight, cursorBitmap);
        // For example, viewHeight 300 gives 300 / 15 * 66 = 1320.
        scrollStep = (int) (1.0d * viewHeight / 15 * 66);
    }

    /**
     * 更新声音信息
     *
     * @param newBandBuffer 当前采集到的音高值
     */
    public void updatePitch(int newBandBuffer, boolean snapToCenter) {
        // minPitch and maxPitch come from setRenderData.
        if (minPitch < 0 || maxPitch < minPitch) {
            // 音高范围无效时不刷新
            return;
        }

        // A true snapToCenter seen during the first three calls of a window keeps the latched flag
        // true until the fourth call, which resets the counter and takes the flag from that call
        // alone. The raw flag, not the latched one, is what updateTargetFromPosition receives.
        if (switchCounter < 3) {
            if (snapToCenter) {
                pendingFlag = true;
            }
            switchCounter++;
        } else {
            switchCounter = 0;
            pendingFlag = snapToCenter;
        }

        this.snapToCenter = (pendingFlag || snapToCenter);

        Object lock = syncLock;
        if (lock != null) {
            synchronized (lock) {
                updateTargetFromPosition(newBandBuffer, snapToCenter);
            }
        } else {
            updateTargetFromPosition(newBandBuffer, snapToCenter);
        }
    }


    /**
     * Ranks 1, 2 and 3 pick the normal, sharp and flat gradients with matching track and particle
     * colours; other values change nothing. The gradients exist only after setSize.
     */
    public void setGradientMode(int indexRank) {
        switch (indexRank) {
            case 1:
                colorMode = IntonationTrack.colorBase;
                activeGradient = normalGradient;
                particleColorMode = 1;
                break;
            case 2:
                colorMode = IntonationTrack.colorCorrect;
                activeGradient = sharpGradient;
                particleColorMode = 2;
                break;

            case 3:
                colorMode = IntonationTrack.colorWrong;
                activeGradient = flatGradient;
                particleColorMode = 3;
                break;
        }
    }

    /**
     * 设置是否启动自动滚动功能
     *
     * @param autoScroll 是否启动
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * Wraps the tracks stored in pitchData again with the current view size, for example after
     * setSize changes it.
     */
    public void reload() {
        setRenderData(renderMode, pitchData);
    }

    /**
     * 设置渲染数据
     */
    public void setRenderData(int mode, IntonationData pitchData) {
        // Mode 1 always uses the colorWrong scheme and the flat gradient, which is null until
        // setSize has run.
        renderMode = mode;
        if (renderMode == 1) {
            colorMode = IntonationTrack.colorWrong;
            activeGradient = flatGradient;
            particleColorMode = 3;
        }

        if (pitchData != null) {
            this.pitchData = pitchData;
            minPitch = this.pitchData.getMinValue();
            maxPitch = this.pitchData.getMaxValue();
            animSpeed = 1.0f * (maxPitch - minPitch) / 200;
            if (segments == null) {
                segments = new LinkedList<>();
            } else {
                segments.clear();
            }
            // Each source track is wrapped in a new IntonationTrack built with the current view
            // size, pitch range and pxPerSecond.
            for (IntonationTrack data : this.pitchData.getSegments()) {
                IntonationTrack segment = new IntonationTrack(viewWidth, viewHeight,
                        this.pitchData.getMinValue(),
                        this.pitchData.getMaxValue(),
                        pxPerSecond,
                        data);
                segments.add(segment);
            }
            // The caller's list is overwritten with the wrapped tracks, so getSegments must return
            // a mutable list; reload then wraps these again.
            this.pitchData.getSegments().clear();
            this.pitchData.getSegments().addAll(segments);


            if (extraSegments == null) {
                extraSegments = new LinkedList<>();
            } else {
                extraSegments.clear();
            }
            // Extra tracks also keep the highlight and dim colours of their source track.
            if (this.pitchData.getExtraSegments() != null) {
                for (IntonationTrack data : this.pitchData.getExtraSegments()) {
                    IntonationTrack segment = new IntonationTrack(viewWidth, viewHeight,
                            this.pitchData.getMinValue(),
                            this.pitchData.getMaxValue(),
                            pxPerSecond,
                            data, data.getHighlightColor(),
                            data.getDimColor());
                    extraSegments.add(segment);
                }

                this.pitchData.getExtraSegments().clear();
                this.pitchData.getExtraSegments().addAll(extraSegments);
            }
        }
    }


    public void setBackgroundMode(boolean drawBackground, PorterDuff.Mode blendMode) {
        this.drawBackground = drawBackground;
        this.blendMode = blendMode;
    }
}
