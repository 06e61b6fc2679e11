/*
 * Lets the user pick a time range of a video to trim, by dragging two range thumbs over a
 * horizontally scrolling strip of thumbnails while the clip plays in a preview surface.
 * pixelToTime turns thumb pixel positions plus the strip's scroll offset into startTime and
 * endTime in milliseconds. While playing, a weakly held Handler polls the player about every 10 ms
 * to move the progress SeekBar and to seek back to startTime once endTime is reached. When the
 * player reports the video size, onVideoPrepared2 sizes the surface, sets the pixel-to-time scale
 * and requests thumbnails, or restores an earlier selection. publishVideo checks the length and
 * then trims on a background thread, reporting through the TrimCallback. setMaxDuration,
 * setOutputPaths and setOnTrimVideoListener are expected before the video is prepared or
 * published.
 */
package com.quasato.lorrenia.capturelib.trimmer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.R2;
import com.quasato.lorrenia.capturelib.media.MediaUtils;
import com.quasato.lorrenia.capturelib.media.TrimVideoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.ServerClock;
import com.lorrenia.framework.utils.ThreadUtils;
import com.lorrenia.quasato.player2.ExoVideoPlayer;
import com.lorrenia.quasato.player2.VideoPlayer;
import com.lorrenia.quasato.video.preview.SMRecordingPreviewView;
import com.lorrenia.stvideosdk.core.model.SizeListener;
import com.lorrenia.stvideosdk.core.player.VideoPlayer.SeekCompleteListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerView extends FrameLayout implements SizeListener, SeekCompleteListener {

    /**
     * Both set by setOutputPaths and only passed on to TrimVideoUtils.trimVideo in exportVideo.
     */
    private String outputPath;
    private String outputFileName;

    /**
     * Caps the span of video that the thumb range maps onto; while it is still 0, getDuration
     * returns 0 for any video with a positive length, so pixelToTime also yields 0.
     */
    private long maxDurationMs;
    /**
     * Selection bounds in milliseconds of the source video; totalDuration stays 0 until
     * onVideoPrepared2 reads it from the player.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long totalDuration = 0;
    /**
     * Routes polled player positions to onProgressUpdate; assigned in initListeners.
     */
    private OnRangeChangedListener progressListener;
    private TrimCallback trimListener;

    /**
     * Filled lazily by getScrollXDistance; init keeps its manager in a local of the same name, so
     * this stays null until the first scroll measurement.
     */
    private LinearLayoutManager layoutManager = null;
    /**
     * When true, the next onVideoPrepared2 keeps the current selection and only redraws, then
     * clears this flag.
     */
    private boolean restoreState = false;

    @BindView(R2.id.mLinearVideo)
    RelativeLayout mLinearVideo;
    @BindView(R2.id.mVideoView)
    SMRecordingPreviewView mVideoView;

    @BindView(R2.id.video_play_btn)
    ImageView mPlayView;
    @BindView(R2.id.videoStartTime)
    TextView videoStartTime;
    @BindView(R2.id.videoEndTime)
    TextView videoEndTime;
    @BindView(R2.id.video_shoot_tip)
    TextView videoShootTip;

    @BindView(R2.id.video_thumb_list_view)
    RecyclerView videoThumbListView;
    @BindView(R2.id.range_seek_bar)
    RangeSeekBarView mRangeSeekBarView;
    @BindView(R2.id.time_seek_bar)
    SeekBar mSeekBarView;

    /**
     * Pixel width of one thumbnail, used only to work out how many thumbnails fit between the
     * range thumbs.
     */
    private int thumbWidth = 0;
    /**
     * Pixel distance between the thumbs at preparation time; it is the denominator of pixelToTime
     * and maps onto getDuration milliseconds.
     */
    private long selectedRangePixels;
    /**
     * Pixel x positions of the left and right range thumbs, as reported by the range bar
     * callbacks.
     */
    private int leftThumbValue;
    private int rightThumbValue;
    /**
     * Milliseconds of video covered by each thumbnail image, passed to the thumbnail generator.
     */
    private float msPerThumb;
    /**
     * Copy of the range bar's left margin, taken in onRangeMoved and used to offset the progress
     * bar.
     */
    private int progressMargin = 0;

    private VideoPlayer player;
    private String videoPath;
    private ThumbnailAdapter thumbAdapter;
    private Context context;
    /**
     * The handler holds the view weakly, so delayed progress messages do not keep a detached view
     * alive.
     */
    private final PlaybackHandler handler = new PlaybackHandler(this);

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 调度方法，更新进度条状态
     */
    private static class PlaybackHandler extends Handler {

        /**
         * Cleared once the view is garbage collected; handleMessage then ignores the message.
         */
        private final WeakReference<VideoTrimmerView> viewRef;

        PlaybackHandler(VideoTrimmerView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Each tick syncs the progress bar with the player, then reposts itself 10 ms later only
         * while the player is still playing; removing first keeps at most one tick pending.
         */
        @Override
        public void handleMessage(Message msg) {
            VideoTrimmerView view = viewRef.get();
            if (view == null || view.mVideoView == null) {
                return;
            }

            view.syncPlayerPosition();
            if (view.player.isPlaying()) {
                removeMessages(SHOW_PROGRESS);
                sendEmptyMessageDelayed(SHOW_PROGRESS, 10);
            }
        }
    }

    /**
     * Inflate and bind must come before initPlayer, because the player draws into the bound
     * mVideoView's surface holder.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);
        ButterKnife.bind(this);
        initPlayer();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        videoThumbListView.setLayoutManager(layoutManager);
        thumbAdapter = new ThumbnailAdapter();
        videoThumbListView.setAdapter(thumbAdapter);
        videoThumbListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only horizontal movement changes which part of the video lies under the thumbs.
                if (dx != 0) {
                    onThumbListScrolled(recyclerView.getScrollState());
                }
            }
        });
        initListeners();
    }

    /**
     * Player size events arrive in onSizeChanged, which runs the preparation logic and starts
     * playback.
     */
    private void initPlayer() {
        player = new ExoVideoPlayer(true);
        player.setSizeListener(this);
        player.setPlaybackListener(this);
        player.setRepeatMode(1);
        player.setSurfaceHolder(mVideoView.getHolder());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player when the view leaves the window.
        if (player != null) {
            player.release();
        }
        super.onDetachedFromWindow();
    }


    private void initListeners() {
        // Only the position argument is used; end and scrollValue are ignored.
        progressListener = (start, end, scrollValue) -> onProgressUpdate(start, end, scrollValue);
        mRangeSeekBarView.addListener(new RangeSeekBarListener() {
            @Override
            public void onRangeStart(RangeSeekBarView rangeSeekBarView, int thumbIndex, int value) {
                // Index 0 is the left thumb and any other index is the right one; the value is
                // stored before onRangeChanged reads it.
                if (thumbIndex == 0) {
                    leftThumbValue = value;
                } else {
                    rightThumbValue = value;
                }
                VideoTrimmerView.this.onRangeChanged(thumbIndex);
            }

            @Override
            public void onRangeEnd(RangeSeekBarView rangeSeekBarView, int thumbIndex, int value) {
                // Pausing also cancels the polling ticks.
                pausePlayback();
            }

            @Override
            public void onRangeSeekChanged(RangeSeekBarView rangeSeekBarView, int thumbIndex, int value) {
                // Puts the progress bar back at startTime and restarts playback and polling.
                resetProgressBar();
                startPlayback();
            }

            @Override
            public void onRangeMoved(RangeSeekBarView rangeSeekBarView, int leftThumb, int rightThumb, int paddingLeftOrRight) {
                leftThumbValue = leftThumb;
                rightThumbValue = rightThumb;

                // Both sides of the strip get the same padding, the range bar's own padding plus
                // the offset it reports.
                videoThumbListView.setPaddingRelative(rangeSeekBarView.getPaddingLeftOrRight() + paddingLeftOrRight, 0, rangeSeekBarView.getPaddingLeftOrRight() + paddingLeftOrRight, 0);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRangeSeekBarView.getLayoutParams();
                progressMargin = lp.leftMargin;

                updateProgressBarLayout(leftThumb, rightThumb);
            }
        });

        // The SeekBar is display only: disabled and with every touch consumed, so progress changes
        // come from setProgress calls.
        mSeekBarView.setEnabled(false);
        mSeekBarView.setOnTouchListener((v, event) -> true);
        mSeekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.warning("mSeekBarView onProgressChanged progress:" + progress);
                // Progress counts milliseconds from startTime; minus the time at the left edge of
                // the range (the right thumb's mirror in RTL), reaching the selection length means
                // the end was passed, so playback jumps back to startTime.
                if (progress - pixelToTime(ResourceUtils.isRtl() ? getWidth() - rightThumbValue : leftThumbValue) >= (endTime - startTime)) {
                    seekPlayer(startTime);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pauseAndSync();
                Logger.warning("mSeekBarView onStartTrackingTouch ");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                pausePlayer();
                Logger.warning("mSeekBarView onStopTrackingTouch ");
            }
        });

        mPlayView.setOnClickListener(v -> onPlayClick(v));
    }

    private void onPlayClick(View v) {
        togglePlay();
    }

    /**
     * Forwards only the polled player position.
     */
    private void onProgressUpdate(int start, int end, float scrollValue) {
        onPlaybackPosition(start);
    }

    /**
     * Stops polling and sets progress to 0, because setProgressBarPosition measures from
     * startTime.
     */
    private void resetProgressBar() {
        handler.removeMessages(SHOW_PROGRESS);
        setProgressBarPosition(startTime);
    }

    /**
     * Stretches the progress bar between the thumbs; example: view width 1000, left 0, right 800,
     * margin 20 gives left 20, margins 40 and 180, width 780. It returns unchanged when left is
     * not before right.
     */
    private void updateProgressBarLayout(int left, int right) {
        if (left == 0) {
            left = progressMargin;
        }
        if (left >= right) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSeekBarView.getLayoutParams();
        int rightMargin = getWidth() - right;

        layoutParams.setMargins(left + progressMargin, layoutParams.topMargin, rightMargin - progressMargin, 0);
        layoutParams.width = right - left;
        Logger.verboseTagged("VideoTrimmerView", "setUpProgressBarMarginsAndWidth()--->>>start = " + left + ", end = " + right + ", margin = " + progressMargin);
        mSeekBarView.setLayoutParams(layoutParams);
    }

    /**
     * Thumbnail callback; the bitmaps are posted through UiThreadExecutor with no delay before
     * touching the adapter, and the integer argument is ignored.
     */
    private void onThumbsReady(final ArrayList<Bitmap> thumbs, Integer integer) {
        // 更新界面, 显示所有缩略图
        UiThreadExecutor.runTask("", () -> addThumbs(thumbs), 0);
    }

    private void addThumbs(ArrayList<Bitmap> thumbs) {
        thumbAdapter.addBitmaps(thumbs);
    }

    /**
     * Idle, dragging and settling are the states RecyclerView reports, so every horizontal scroll
     * reaches this recomputation.
     */
    private void onThumbListScrolled(int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            // The new start is the time under the left thumb after scrolling, and the new end
            // keeps the same pixel span; example: 800 px mapping 15000 ms, left 100, scroll 400
            // gives start 9375 ms. Starts at or past the video's end are ignored.
            long newStartTime = pixelToTime(leftThumbValue + getScrollXDistance());
            if (newStartTime < totalDuration) {
                long newEndTime = pixelToTime(rightThumbValue - leftThumbValue) + newStartTime;
                // the selection must not exceed the maximum duration
                if (newEndTime - newStartTime > maxDurationMs) {
                    return;
                }
                // Example: with totalDuration 20000 and a computed end of 21500, endTime becomes
                // 20000.
                long clampedEndTime = newEndTime >= totalDuration ? totalDuration : newEndTime;
                startTime = newStartTime;
                endTime = clampedEndTime;
                setProgressBarPosition(newStartTime);
                seekPlayer(startTime);
                updateTimeLabels(startTime, endTime);
            }
        }
    }

    /**
     * Recomputes the bound moved by thumb 0 (left) or thumb 1 (right), seeks to it, then refreshes
     * the SeekBar max, the labels and the progress bar layout.
     */
    @SuppressLint("StringFormatInvalid")
    private void onRangeChanged(int flag) {
        if (flag == 0) {
            if (ResourceUtils.isRtl()) {
                // In RTL the left thumb sets the end, measured from the right edge as width minus
                // its x plus the scroll offset, clamped to totalDuration.
                endTime = pixelToTime(getScrollXDistance() + getWidth() - leftThumbValue);
                if (endTime > totalDuration) {
                    endTime = totalDuration;
                }
                seekPlayer(endTime);
            } else {
                // Since the position equals the new startTime, progress becomes 0.
                setProgressBarPosition(startTime = pixelToTime(leftThumbValue + getScrollXDistance()));
                seekPlayer(startTime);
            }
        } else if (flag == 1) {
            if (ResourceUtils.isRtl()) {
                // In RTL the right thumb sets the start, mirrored from the right edge.
                setProgressBarPosition(startTime = pixelToTime(getWidth() - rightThumbValue + getScrollXDistance()));
                String TEST = "mStartTime:" + startTime + "<--->" + getScrollXDistance() + "<--->" + rightThumbValue;
                seekPlayer(startTime);
            } else {
                // Right thumb in LTR sets the end, clamped to totalDuration.
                endTime = pixelToTime(getScrollXDistance() + rightThumbValue);
                if (endTime > totalDuration) {
                    endTime = totalDuration;
                }
                seekPlayer(endTime);
            }
        }
        // Must follow the bound updates so the max equals the new selection length.
        updateSeekBarMax();
        updateTimeLabels(startTime, endTime);
        updateProgressBarLayout(leftThumbValue, rightThumbValue);
    }

    private void pauseAndSync() {
        pausePlayback();
        handler.removeMessages(SHOW_PROGRESS);
        syncPlayerPosition();
    }

    /**
     * Does nothing before the video is prepared; otherwise feeds the player position through
     * progressListener into onPlaybackPosition.
     */
    private void syncPlayerPosition() {
        if (totalDuration == 0) return;

        int currentPosition = (int) player.getCurrentPosition();
        progressListener.onRangeChanged(currentPosition, 0, 0f);
    }

    /**
     * Positions are passed to the player as int milliseconds.
     */
    private void seekPlayer(long millis) {
        player.seekTo((int) millis);
    }

    /**
     * Progress units are milliseconds relative to startTime, so the max is the selection length.
     */
    private void updateSeekBarMax() {
        mSeekBarView.setMax((int) (endTime - startTime));
    }

    /**
     * Both bounds go through ServerClock.toDisplayTime before formatting; the tip shows their
     * difference.
     */
    private void updateTimeLabels(long start, long end) {
        long displayStart = ServerClock.toDisplayTime(start);
        long displayEnd = ServerClock.toDisplayTime(end);

        videoStartTime.setText(MediaUtils.INSTANCE.formatDuration(displayStart));
        videoEndTime.setText(MediaUtils.INSTANCE.formatDuration(displayEnd));
        String TEST = "endTime:" + end + "<---->startTime:" + start;
        videoShootTip.setText(MediaUtils.INSTANCE.formatDuration(displayEnd - displayStart));
    }

    /**
     * Message code for the progress polling ticks.
     */
    private static final int SHOW_PROGRESS = 2;

    /**
     * Called on every polling tick with the player position in milliseconds.
     */
    private void onPlaybackPosition(int position) {
        if (mVideoView == null) return;
        // At or past endTime, pending ticks are cleared and the player seeks back to startTime;
        // the pause and play icon apply only when the player already reports not playing. When
        // called from a tick, handleMessage reposts afterwards if playback continues.
        if (position >= endTime) {
            handler.removeMessages(SHOW_PROGRESS);
            if (!player.isPlaying()) {
                player.pause();
                setPlayPauseViewIcon(false);
            }
            seekPlayer(startTime);
            return;
        }

        if (mSeekBarView != null) {
            setProgressBarPosition(position);
        }
    }

    /**
     * Example: position 7000 with startTime 2000 sets progress 5000.
     */
    private void setProgressBarPosition(long position) {
        mSeekBarView.setProgress((int) (position - startTime));
    }

    /**
     * Scales pixels linearly onto getDuration; example: 15000 ms over 750 px makes 300 px 6000 ms.
     * Returns 0 until a pixel span is known.
     */
    private long pixelToTime(float position) {
        if (selectedRangePixels == 0) return 0;
        return (long) (getDuration() * position / selectedRangePixels);
    }

    /**
     * The smaller of the video length and the maximum duration, i.e. the time the thumb span
     * represents.
     */
    private long getDuration() {
        return totalDuration > maxDurationMs ? maxDurationMs : totalDuration;
    }

    private boolean getRestoreState() {
        return restoreState;
    }

    /**
     * Estimates the strip's scroll offset as the first visible item index times its width,
     * adjusted by how far that item sits past the edge, which assumes equal item widths; example:
     * item 3, width 100, left -40 gives 340.
     */
    private int getScrollXDistance() {
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) videoThumbListView.getLayoutManager();
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        if (firstVisibleChildView == null) {
            // With no child to measure, the offset cancels the thumb position (left thumb in LTR,
            // mirrored right thumb in RTL), so the computed time comes out 0.
            return ResourceUtils.isRtl() ? rightThumbValue - getWidth() : -leftThumbValue;
        }
        int itemWidth = firstVisibleChildView.getWidth();
        int retPosition;
        if (ResourceUtils.isRtl()) {
            // RTL measures from the right edge, using the gap between the item's right side and
            // the view width.
            retPosition = (position * itemWidth) - (getWidth() - firstVisibleChildView.getRight());
        } else {
            // LTR measures from the left edge.
            retPosition = (position * itemWidth) - firstVisibleChildView.getLeft();
        }
        Logger.debugTagged("VideoTrimmerView", "getScrollXDistance()--->>>\nitemWidth = " + itemWidth + ", position = " + position + ", getLeft() = " + firstVisibleChildView.getLeft() + ", retPosition = " + retPosition);
        return retPosition;
    }

    private void setPlayPauseViewIcon(boolean playing) {
        mPlayView.setImageResource(playing ? R.drawable.ic_trim_pause : R.drawable.ic_trim_play);
    }

    /**
     * Fits the video into the container while keeping its aspect ratio; example: 1920x1080 in
     * 1080x1440 gives 1080x607.
     */
    private void onVideoPrepared2(int width, int height) {
        ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
        float videoProportion = (float) width / (float) height;
        int parentWidth = mLinearVideo.getWidth();
        int parentHeight = mLinearVideo.getHeight();
        float containerProportion = (float) parentWidth / (float) parentHeight;
        // A video wider than the container fills the width, otherwise it fills the height.
        if (videoProportion > containerProportion) {
            params.width = parentWidth;
            params.height = (int) ((float) parentWidth / videoProportion);
        } else {
            params.width = (int) (videoProportion * (float) parentHeight);
            params.height = parentHeight;
        }
        mVideoView.setLayoutParams(params);

        // First point where totalDuration is non-zero, which enables syncPlayerPosition.
        totalDuration = player.getDuration();
        if (!getRestoreState()) {
            setupNewVideo();
            thumbWidth = TrimVideoUtils.getThumbWidth(videoPath, videoThumbListView.getHeight());
            // Uses the thumb positions already reported by the range bar; if both are still 0, the
            // span is 0 and pixelToTime returns 0.
            long selectedRangePixels = Math.abs(rightThumbValue - leftThumbValue);
            this.selectedRangePixels = selectedRangePixels;
            float thumbAllowShowNumber = selectedRangePixels * 1f / thumbWidth;
            // Example: 800 px span and 80 px thumbnails fit 10 thumbnails, so 15000 ms gives 1500
            // ms per thumbnail.
            this.msPerThumb = getDuration() / thumbAllowShowNumber;
            Logger.verboseTagged("VideoTrimmerView", "onVideoPrepared()--->>>thumbWidth = " + thumbWidth + ", getDuration():" + getDuration() + ", \nleftThumbValue = " + leftThumbValue + ", rightThumbValue = " + rightThumbValue + ", \nthumbAllowShowNumber = " + thumbAllowShowNumber + ", mTimeMsPerThumb = " + msPerThumb + ", getWidth():" + getWidth());
            // 确保slider不越界
            int minLimit = (int) selectedRangePixels;
            int maxLimit = (int) selectedRangePixels;
            if (getDuration() > 0) {
                // Minimum and maximum thumb spans in pixels for 5 s and 15 s of the mapped
                // duration, rounded up; example: 800 px over 15000 ms gives 267 and 800.
                minLimit = (int) Math.ceil(Math.abs(rightThumbValue - leftThumbValue) * 5000 * 1f / getDuration());
                maxLimit = (int) Math.ceil(Math.abs(rightThumbValue - leftThumbValue) * 15 * 1000f / getDuration());
            }
            // Without a duration both limits stay at the full span.
            mRangeSeekBarView.setPixelRangeMin(minLimit);
            mRangeSeekBarView.setPixelRangeMax(maxLimit, true);
            // Thumbnails come back through onThumbsReady, which posts them to the adapter.
            TrimVideoUtils.generateThumbnails(videoPath, msPerThumb, (thumbs, integer) -> onThumbsReady(thumbs, integer), videoThumbListView.getHeight());
        } else {
            // Clearing the flag first makes any later preparation compute a fresh selection.
            setRestoreState(false);
            restoreViews();
        }
        // onSizeChanged calls startPlayback right after this.
        togglePlay();
    }

    private void togglePlay() {
        if (player.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * The icon follows the player's reported state after the pause call.
     */
    private void pausePlayback() {
        player.pause();
        handler.removeMessages(SHOW_PROGRESS);
        setPlayPauseViewIcon(player.isPlaying());
    }

    /**
     * Sends the first tick at once; handleMessage keeps it going while playing.
     */
    private void startPlayback() {
        player.start();
        mSeekBarView.setVisibility(VISIBLE);
        handler.sendEmptyMessage(SHOW_PROGRESS);
        setPlayPauseViewIcon(player.isPlaying());
    }

    /**
     * Redraws from the stored bounds and thumb pixels, without requesting thumbnails.
     */
    private void restoreViews() {
        seekPlayer(startTime);
        updateProgressBarLayout(leftThumbValue, rightThumbValue);
        updateSeekBarMax();
        setProgressBarPosition(startTime);
        updateTimeLabels(startTime, endTime);
    }

    /**
     * The start keeps its current value, 0 for a new view, and the end becomes the mapped
     * duration.
     */
    private void setupNewVideo() {
        seekPlayer(startTime);
        // The end is set before updateSeekBarMax reads it.
        endTime = getDuration();
        updateSeekBarMax();
        setProgressBarPosition(startTime);
        updateTimeLabels(startTime, getDuration());
    }

    private void pausePlayer() {
        player.pause();
    }

    /**
     * Exposed public API
     */

    public void setMaxDuration(int maxDurationInSeconds) {
        // Read by getDuration, so it should be set before the video is prepared.
        this.maxDurationMs = maxDurationInSeconds * 1000;
    }

    /**
     * Unlike pausePlayback, this also rewinds to startTime.
     */
    public void pauseIfPlaying() {
        if (player.isPlaying()) {
            handler.removeMessages(SHOW_PROGRESS);
            player.pause();
            seekPlayer(startTime);
            setPlayPauseViewIcon(false);
        }
    }

    /**
     * Resumes through player.resume and restarts polling.
     */
    public void resumePlayback() {
        player.resume();
        mSeekBarView.setVisibility(VISIBLE);
        handler.sendEmptyMessage(SHOW_PROGRESS);
        setPlayPauseViewIcon(player.isPlaying());
    }

    public void publishVideo(boolean isSmallVideo) {
        // Rounds the selection to whole seconds; example: 2499 ms gives 2 and is rejected, 30499
        // gives 30 and passes, 30500 gives 31 and is rejected.
        long duration = Math.round((endTime - startTime) * 1f / 1000);
        if (duration < 3) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.trim_video_too_short, 3));
            Logger.debug("the video is less 5s, can't upload.");
            return;
        }
        // Both branches apply the same 30 s limit; isSmallVideo is otherwise only passed to
        // trimVideo.
        if (isSmallVideo) {
            if (duration > 30) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.trim_video_too_long, 30));
                Logger.debug("The video cannot be longer than 30 seconds and cannot be uploaded.");
                return;
            }
        } else if (duration > 30) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.trim_video_too_long, 30));
            Logger.debug("The video cannot be longer than 30 seconds and cannot be uploaded.");
            return;
        }
        pausePlayer();
        Logger.warning("publish video the output path is:" + outputPath);
        // Trimming runs off the UI thread; the result is reported to trimListener by
        // TrimVideoUtils.
        ThreadUtils.executeParallel(() -> exportVideo(isSmallVideo));
    }

    private void exportVideo(boolean isSmallVideo) {
        // Uses the stored bounds, so startTime and endTime should not change while export runs.
        TrimVideoUtils.trimVideo(videoPath, outputPath, outputFileName, startTime, endTime, isSmallVideo, trimListener);
    }

    /**
     * Holds thumbnail bitmaps in arrival order; they are only ever appended.
     */
    private class ThumbnailAdapter extends RecyclerView.Adapter {

        private List<Bitmap> bitmaps = new ArrayList<>();

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        public ThumbnailViewHolder createThumbHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_thumb, parent, false);
            return new ThumbnailViewHolder(view);
        }

        public void bindThumb(@NonNull ThumbnailViewHolder holder, int position) {
            holder.thumbImage.setImageBitmap(bitmaps.get(position));
        }

        /**
         * Appends the batch and refreshes the whole list.
         */
        public void addBitmaps(List<Bitmap> bitmaps) {
            this.bitmaps.addAll(bitmaps);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return bitmaps == null ? 0 : bitmaps.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindThumb((ThumbnailViewHolder) holder,position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return createThumbHolder(viewGroup,viewType);
        }

        class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                thumbImage = itemView.findViewById(R.id.iv_thumb);
            }
        }
    }

    /**
     * Needed before publishVideo, since exportVideo passes these values on.
     */
    public void setOutputPaths(@NonNull String outputPath, @NonNull String outputFileName) {
        this.outputPath = outputPath;
        this.outputFileName = outputFileName;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Receives the trimming result from TrimVideoUtils.trimVideo.
     */
    public void setOnTrimVideoListener(TrimCallback onTrimVideoListener) {
        trimListener = onTrimVideoListener;
    }

    /**
     * Only takes effect if set before the player reports the video size.
     */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    /**
     * {@link SizeListener#onSizeChanged(int, int)}
     */
    @Override
    public void onSizeChanged(int width, int height) {
        // The player's size callback is the preparation point: the layout, duration, scale and
        // thumbnails are set up, then playback starts.
        onVideoPrepared2(width, height);
        startPlayback();
    }

    /**
     * The path is kept for thumbnail generation and trimming; preparing the player later triggers
     * onSizeChanged.
     */
    public void setVideoURI(String videoPath) {
        String TEST = "reviceved videoPath:" + videoPath;
        this.videoPath = videoPath;
        player.prepare(videoPath);
        mVideoView.requestFocus();
    }

    /**
     * Seek completion needs no handling here.
     */
    @Override
    public void onSeekComplete2(com.lorrenia.stvideosdk.core.player.VideoPlayer player) {

    }

}
