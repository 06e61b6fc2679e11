/*
 * Plays an accompaniment together with a vocal track through a BackgroundMusicController, and
 * shows progress on a seek bar sized by the accompaniment's duration. onCreate binds the views and
 * configures the controller from the stored audio parameters. It then loads the first
 * accompaniment and the vocal, sets speed 0.5 and the audio flags, and starts playback with a
 * ProgressTicker driving the position display. The play button pauses and resumes both the
 * controller and the ticker, and the previous and next buttons only move the index and path. The
 * volume button opens a tray that a root-layout touch closes, and controller errors and end of
 * playback appear as toasts on the UI thread.
 */
package com.lorrenia.quasato.test;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.IimListener;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.controller.BackgroundMusicController;
import com.lorrenia.quasato.general.db2.AudioConfigManager;
import com.lorrenia.quasato.general.recorder.ProgressTicker;
import com.lorrenia.quasato.general.recorder.ui.VolumeTrayView;

import java.io.File;

/**
 * 录制测试界面.
 *
 */
public class TestCaptureRecordActivity extends SMBaseActivity implements View.OnClickListener, IimListener {

    private static final String TAG = TestCaptureRecordActivity.class.getSimpleName();
    /**
     * Length of musicPathArray; the wrap-around index arithmetic in onClick relies on the two
     * matching.
     */
    private static final int MUSIC_COUNT = 2;

    @BindView(R.id.d61)
    RelativeLayout mRootView;

    @BindView(R.id.ka)
    RelativeLayout mBottomControllerLayout;

    @BindView(R.id.a07)
    TextView mCurPositionTv;
    @BindView(R.id.c34)
    TextView mMusicDurationTv;
    @BindView(R.id.cc2)
    SeekBar mProgressSeekBar;

    @BindView(R.id.lt)
    ImageButton mPlayPreBtn;
    @BindView(R.id.lr)
    ImageButton mPlayNextBtn;
    @BindView(R.id.ls)
    ImageButton mPlayBtn;
    @BindView(R.id.lu)
    ImageButton mPlayVolumeBtn;

    @BindView(R.id.h3)
    VolumeTrayView mVolumeTrayView;

    /**
     * Created first in onCreate and used by every handler and by onDestroy.
     */
    private BackgroundMusicController mCaptureController;
    private boolean mIsPlaying = false;
    private String[] musicPathArray = new String[]{
            "/sdcard/sm-sdk/audio_acc_02.m4a.data",
            "/sdcard/sm-sdk/audio_acc_01.m4a.data"
    };

    private String mVocalPath = "/sdcard/sm-sdk/capture_audio_man.wav";

    private String mAccPath;

    private int mCurMusicIndex = 0;
    /**
     * Accompaniment length from loadAccompany; it stays -1 if no audio info is returned, and
     * updateProgress then ignores every update because it needs a positive duration.
     */
    private long mDuration = -1;
    /**
     * Formatted before the first updateProgress call, which writes it into the duration text.
     */
    private String mDurationTimeStr;
    private ProgressTicker mRecordTimer;

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Float division maps the bar position to a time: progress 25 of max 100 with an 80000
            // duration gives 0.25 × 80000 = 20000 for seekTo.
            long seekOffset = (long) (seekBar.getProgress() * 1f / seekBar.getMax() * mDuration);
            mCaptureController.seekTo(seekOffset);
        }
    };

    private VolumeTrayView.VolumeChangeListener onVolumeChangeListener = new VolumeTrayView.VolumeChangeListener() {
        @Override
        public void onVolumeChanged(int progress, int max) {

        }

        @Override
        public void onDenoiseChanged(int level) {

        }

        @Override
        public void onEarFeedbackChange(boolean isOn) {

        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be set and bound before initView attaches listeners to them.
        setContentView(R.layout.fa);
        ButterKnife.bind(this);
        initView();
        try {
            mAccPath = musicPathArray[mCurMusicIndex];

            mCaptureController = new BackgroundMusicController();
            SystemAudioInfo bundle = AudioConfigManager.getAudioParams();
            // The parameters come from the stored audio settings, except the channel count fixed
            // at 2. They are set before prepare, which registers this activity for onError and
            // onPlayEnd.
            SMAudioServerParam param = SMAudioServerParam.create();
            param.setSampleRate(bundle.getSamplerate());
            param.setChannelCount(2);
            param.setRecordChannelCount(bundle.getRecordChannelCount());
            param.setStreamType(bundle.getStreamType());
            param.setBufferSize(bundle.getBufferSize());
            mCaptureController.setServerParam(param);
            mCaptureController.prepare(this);
            // Here the accompaniment's returned info, not the vocal's, supplies the duration that
            // scales the seek bar and the time text.
            SMAudioInfo audioInfo = mCaptureController.loadAccompany(mAccPath);
            if (audioInfo != null) {
                mDuration = (long) audioInfo.getDuration();
                Logger.verboseTagged(TAG, "mDuration = " + mDuration);
            }
            mDurationTimeStr = CommonUtils.formatDuration(mDuration);
            updateProgress(0, mDuration);

            File vocalFile = new File(mVocalPath);
            // File.length returns 0 for a missing file, so a 0 here is the first sign that the
            // vocal path is absent.
            Logger.debugTagged(TAG, "vocalFile.length = " + vocalFile.length());

            // The vocal is loaded with 0 as the second argument, after the accompaniment and
            // before the speed and flags are set.
            mCaptureController.loadVocal(mVocalPath, 0);

            mCaptureController.setSpeed(0.5f);

            mRecordTimer = new ProgressTicker();
            mRecordTimer.setListener((progressPos) -> onRecordTick(progressPos));

            // The flags are set and the ticker created before start, so ticking begins right after
            // playback starts.
            mCaptureController.setAudioFlags(true, false);
            mCaptureController.start();
            mRecordTimer.scheduleUpdate(0);
            mIsPlaying = true;
            mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.cgl));
        } catch (SMAudioException e) {
            e.printStackTrace();
            ToastUtils.showShort("Controller init error!");
            finish();
        }
    }

    /**
     * Only hides the tray and restores the bottom controls; returning false leaves the touch
     * unconsumed for other handlers.
     */
    private boolean onRootTouch(View v, MotionEvent event) {
        if (mVolumeTrayView.isShown()) {
            mVolumeTrayView.setVisibility(View.GONE);
            mBottomControllerLayout.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * The tick value is ignored; the controller's reported position drives the display.
     */
    private void onRecordTick(Long progressPos) {
        updateProgress(mCaptureController.getCurrentPosition(), mDuration);
    }

    private void initView() {
        mRootView.setOnTouchListener((v, event) -> onRootTouch(v, event));
        mProgressSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mPlayPreBtn.setOnClickListener(this);
        mPlayNextBtn.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        mPlayVolumeBtn.setOnClickListener(this);
        mVolumeTrayView.setOnVolumeChangeListener(onVolumeChangeListener);
    }

    private void showPlayError(int code) {
        Toast.makeText(this, "play error : " + code, Toast.LENGTH_SHORT).show();
    }

    private void showPlayEnd() {
        Toast.makeText(this, "play end", Toast.LENGTH_SHORT).show();
    }

    /**
     * The icon, controller and ticker switch together, so the bar stops moving while paused and
     * resumes with playback.
     */
    private void playOrPause(boolean playFlag) {
        if (playFlag) {
            mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.cgl));
            mCaptureController.resume();
            mRecordTimer.scheduleUpdate(0);
        } else {
            mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.cgn));
            mCaptureController.pause();
            mRecordTimer.cancelUpdates();
        }
    }


    private void updateProgress(long curPosition, long duration) {
        if (duration > 0) {
            // Whole percent of the duration: 20000 of 80000 gives 25, and integer division
            // truncates, so 79999 gives 99; anything past the end is clamped to 100 below.
            int progress = (int) (100 * curPosition / duration);
            if (progress > 100) {
                progress = 100;
            }
            mProgressSeekBar.setProgress(progress);

            String curPositionStr = CommonUtils.formatDuration(curPosition);
            mCurPositionTv.setText(curPositionStr);
            mMusicDurationTv.setText(mDurationTimeStr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lt:   // 上一首
                // Adding MUSIC_COUNT keeps the left operand non-negative, so index 0 wraps to (0 +
                // 2 - 1) % 2 = 1.
                mCurMusicIndex = (mCurMusicIndex + MUSIC_COUNT - 1) % MUSIC_COUNT;
                Toast.makeText(this, "上一首 " + mCurMusicIndex, Toast.LENGTH_SHORT).show();
                // Only the index and path change here; this method does not hand the new path to
                // the controller.
                mAccPath = musicPathArray[mCurMusicIndex];
                Logger.verboseTagged(TAG, "mAccPath = " + mAccPath);
                break;
            case R.id.ls:   // 播放/暂停
                mIsPlaying = !mIsPlaying;
                playOrPause(mIsPlaying);
                break;
            case R.id.lr:   // 下一首
                // Index 1 wraps forward to (1 + 2 + 1) % 2 = 0.
                mCurMusicIndex = (mCurMusicIndex + MUSIC_COUNT + 1) % MUSIC_COUNT;
                Toast.makeText(this, "下一首 " + mCurMusicIndex, Toast.LENGTH_SHORT).show();
                mAccPath = musicPathArray[mCurMusicIndex];
                Logger.verboseTagged(TAG, "mAccPath = " + mAccPath);
                break;
            case R.id.lu:   // 音量、降噪、延迟
                // Replaces the bottom controls with the volume tray; a root touch reverses this.
                if (!mVolumeTrayView.isShown()) {
                    mVolumeTrayView.setVisibility(View.VISIBLE);
                    mBottomControllerLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a setup failure before the timer existed; the controller is
        // stopped and reset before the base teardown.
        if (mRecordTimer != null) {
            mRecordTimer.cancelUpdates();
        }
        mCaptureController.stop();
        mCaptureController.reset();
        super.onDestroy();
    }

    @Override
    public void onError(int code) {
        // Posting to the UI thread lets the toast show whichever thread reports the error.
        runOnUiThread(() -> showPlayError(code));
    }

    @Override
    public void onPlayEnd() {
        runOnUiThread(() -> showPlayEnd());
    }
}
