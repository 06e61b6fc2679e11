/*
 * Plays a vocal file together with a selectable accompaniment through a LiveEvent controller, and
 * shows playback progress on a seek bar. onCreate binds the views and wires the listeners. It then
 * configures the controller from the stored audio parameters and loads the vocal, whose duration
 * sizes the progress bar, and the first accompaniment. Finally it starts playback and a
 * ProgressTicker whose ticks refresh the position text and bar. Buttons step between two
 * accompaniment paths, toggle play and pause, and open a volume tray that a touch on the root
 * layout closes again. Seek-bar drags and tray changes go straight to the controller, and
 * controller error and end callbacks appear as toasts on the UI thread.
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
import com.lorrenia.quasato.controller.LiveEvent;
import com.lorrenia.quasato.general.db2.AudioConfigManager;
import com.lorrenia.quasato.general.recorder.ProgressTicker;
import com.lorrenia.quasato.general.recorder.ui.VolumeTrayView;

/**
 * BGM测试界面.
 *
 */
public class TestBgmActivity extends SMBaseActivity implements View.OnClickListener, IimListener {

    private static final String TAG = TestBgmActivity.class.getSimpleName();
    /**
     * Number of entries in musicPathArray; the wrap-around index arithmetic in onClick depends on
     * it matching the array length.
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
     * Created in onCreate; every later handler and onDestroy call into it, so it must exist before
     * any of them runs.
     */
    private LiveEvent mBgmEditController;
    /**
     * Set to true after onCreate starts playback; the play button flips it and passes the new
     * value to playOrPause.
     */
    private boolean mIsPlaying = false;
    /**
     * Accompaniment files chosen by mCurMusicIndex; the previous and next buttons step through
     * them cyclically, so their order matters.
     */
    private String[] musicPathArray = new String[]{
            "/sdcard/sm-sdk/audio_acc_02.m4a.data",
            "/sdcard/sm-sdk/audio_acc_01.m4a.data"
    };
    private String mVocalPath = "/sdcard/sm-sdk/audio_voice.wav";

    private String mAccPath;

    private int mCurMusicIndex = 0;
    /**
     * Vocal length from loadVocal, used for seeking and progress; it stays -1 when no audio info
     * comes back, and updateProgress then skips every update because it needs a positive duration.
     */
    private long mVocalDuration = -1;
    /**
     * Formatted once in onCreate before the first updateProgress call, because updateProgress
     * writes it into the duration text.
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
            // Maps the bar position to a time in the vocal: progress 50 of max 100 with a 60000
            // duration gives 50 / 100 × 60000 = 30000 for seekTo. Multiplying by 1f forces float
            // division, so any value below max does not truncate to 0.
            long seekOffset = (long) (seekBar.getProgress() * 1f / seekBar.getMax() * mVocalDuration);
            mBgmEditController.seekTo(seekOffset);
        }
    };

    private VolumeTrayView.VolumeChangeListener onVolumeChangeListener = new VolumeTrayView.VolumeChangeListener() {
        @Override
        public void onVolumeChanged(int progress, int max) {
            // The first argument selects the setting and the second carries its value: 1 sends the
            // value to setDelay, 2 sends it to setOffset, and any other selector is ignored.
            if (progress == 1) {
                mBgmEditController.setDelay(max);
            } else if (progress == 2) {
                mBgmEditController.setOffset(max);
            }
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
        // The layout must be set and bound before initView, which attaches listeners to the bound
        // views.
        setContentView(R.layout.fa);
        ButterKnife.bind(this);
        initView();
        try {
            mAccPath = musicPathArray[mCurMusicIndex];

            mBgmEditController = new LiveEvent();
            SystemAudioInfo bundle = AudioConfigManager.getAudioParams();
            // The parameters come from the stored system audio settings, except the channel count,
            // which is fixed at 2, and they are handed to the controller before prepare.
            SMAudioServerParam param = SMAudioServerParam.create();
            param.setSampleRate(bundle.getSamplerate());
            param.setChannelCount(2);
            param.setRecordChannelCount(bundle.getRecordChannelCount());
            param.setStreamType(bundle.getStreamType());
            param.setBufferSize(bundle.getBufferSize());
            mBgmEditController.setServerParam(param);
            // This activity is passed as the listener, so onError and onPlayEnd below receive the
            // controller's callbacks.
            mBgmEditController.prepare(this);
            SMAudioInfo vocalAudioInfo = mBgmEditController.loadVocal(mVocalPath);
            if (vocalAudioInfo != null) {
                mVocalDuration = (long) vocalAudioInfo.getDuration();
                Logger.verboseTagged(TAG, "mVocalDuration = " + mVocalDuration);
            }
            // If no vocal info was returned, this formats -1 and the updateProgress call below
            // does nothing.
            mDurationTimeStr = CommonUtils.formatDuration(mVocalDuration);
            updateProgress(0, mVocalDuration);

            // The accompaniment is loaded with 30000 and 45000 as further arguments; the previous
            // and next buttons pass the same values when they reload a track.
            mBgmEditController.loadAccompany(mAccPath, 30 * 1000, 45 * 1000);
            mBgmEditController.setFlag(true);

            // The ticker is set up before start, so progress updates can begin right after
            // playback starts.
            mRecordTimer = new ProgressTicker();
            mRecordTimer.setListener((progressPos) -> onRecordTick(progressPos));

            mBgmEditController.start();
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
     * Only undoes what the volume button opened, hiding the tray and showing the bottom controls
     * again. Returning false leaves the touch unconsumed for other handlers.
     */
    private boolean onRootTouch(View v, MotionEvent event) {
        if (mVolumeTrayView.isShown()) {
            mVolumeTrayView.setVisibility(View.GONE);
            mBottomControllerLayout.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * The ticker's value is ignored; the position is read from the controller, so the bar follows
     * actual playback.
     */
    private void onRecordTick(Long progressPos) {
        updateProgress(mBgmEditController.getCurrentPosition(), mVocalDuration);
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
     * Playing sets the playing icon, resumes the controller and restarts ticks. Pausing swaps the
     * icon, pauses the controller and stops ticks, so the bar stays still while paused.
     */
    private void playOrPause(boolean playFlag) {
        if (playFlag) {
            mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.cgl));
            mBgmEditController.resume();
            mRecordTimer.scheduleUpdate(0);
        } else {
            mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.cgn));
            mBgmEditController.pause();
            mRecordTimer.cancelUpdates();
        }
    }


    private void updateProgress(long curPosition, long duration) {
        if (duration > 0) {
            // Position as a whole percentage of duration: 45000 of 60000 gives 75, and 59999 gives
            // 99 because the integer division truncates.
            int progress = (int) (100 * curPosition / duration);
            // Positions past the duration are clamped, so the bar is never set above 100.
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
                // Adding MUSIC_COUNT before subtracting keeps the operand non-negative, so index 0
                // wraps to (0 + 2 - 1) % 2 = 1 instead of -1.
                mCurMusicIndex = (mCurMusicIndex + MUSIC_COUNT - 1) % MUSIC_COUNT;
                Toast.makeText(this, "上一首 " + mCurMusicIndex, Toast.LENGTH_SHORT).show();
                mAccPath = musicPathArray[mCurMusicIndex];
                Logger.verboseTagged(TAG, "mAccPath = " + mAccPath);
                try {
                    // Reloads with the same arguments as onCreate; a failure is only printed, and
                    // the index and path have already moved to the new track.
                    mBgmEditController.loadAccompany(mAccPath, 30 * 1000, 45 * 1000);
                    mBgmEditController.setFlag(true);
                } catch (SMAudioException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ls:   // 播放/暂停
                mIsPlaying = !mIsPlaying;
                playOrPause(mIsPlaying);
                break;
            case R.id.lr:   // 下一首
                // Steps forward with wrap-around: index 1 gives (1 + 2 + 1) % 2 = 0.
                mCurMusicIndex = (mCurMusicIndex + MUSIC_COUNT + 1) % MUSIC_COUNT;
                Toast.makeText(this, "下一首 " + mCurMusicIndex, Toast.LENGTH_SHORT).show();
                mAccPath = musicPathArray[mCurMusicIndex];
                Logger.verboseTagged(TAG, "mAccPath = " + mAccPath);
                try {
                    mBgmEditController.loadAccompany(mAccPath, 30 * 1000, 45 * 1000);
                    mBgmEditController.setFlag(true);
                } catch (SMAudioException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lu:   // 音量、降噪、延迟
                // Swaps the bottom controls for the volume tray; a touch on the root layout swaps
                // them back.
                if (!mVolumeTrayView.isShown()) {
                    mVolumeTrayView.setVisibility(View.VISIBLE);
                    mBottomControllerLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is null if setup failed before it was created, so its ticks are stopped only
        // when it exists; the controller is then stopped and reset before the base teardown.
        if (mRecordTimer != null) {
            mRecordTimer.cancelUpdates();
        }
        mBgmEditController.stop();
        mBgmEditController.reset();
        super.onDestroy();
    }

    @Override
    public void onError(int code) {
        // The toast is posted to the UI thread, so it shows whichever thread reports the error.
        runOnUiThread(() -> showPlayError(code));
    }

    @Override
    public void onPlayEnd() {
        // The end-of-playback notice is posted to the UI thread in the same way.
        runOnUiThread(() -> showPlayEnd());
    }
}
