/*
 * Shows a saved local recording, looked up by the id in the launching intent, for preview before
 * it is published. The recording plays through the shared player in an audio or video area, and
 * the user can edit a description, crop a new cover, delete the recording, record again or
 * publish. A main-thread Handler runs a progress refresh loop and timed hide and show requests for
 * the seek bar, while two ValueAnimators fade the controls and their callbacks keep isSeekBarShown
 * and isSeekBarAnimating in step. Publishing saves the edits, starts the upload and overlays
 * CreateRecordFragment; ResultEvents from the event bus then update or remove that overlay, and
 * onCreateRecordComplete passes the filled PublishRecordBean on to the next screen.
 */
package com.lorrenia.quasato.publish;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.common.smdialogs.ButtonType;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.dialog.BottomSheetMenu;
import com.lorrenia.framework.base.BackHandledFragment;
import com.lorrenia.framework.base.BackHandledInterface;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.recorder.RecorderRouter;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.BitmapUtils2;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MediaFileUtils;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.recorderinterfacelib.CreateRecordFragment;
import com.lorrenia.recorderinterfacelib.CreateRecordFragment.CreateRecordListener;
import com.lorrenia.recorderinterfacelib.bean.LogPublishReasonEntity;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.audio.parms.SMParams;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.general.event.CancelEvent;
import com.lorrenia.quasato.general.event.ResultEvent;
import com.lorrenia.quasato.general.recorder.LyricDownloader;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.player.PlayerDispatcher;
import com.lorrenia.quasato.player.PlayerHolder;
import com.lorrenia.quasato.player.event.PlaylistChangeEvent;
import com.lorrenia.quasato.publish.analytics.PublishEvents;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.publish.view.VideoPlayView;
import com.lorrenia.quasato.sing.bean.SongBean;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.utils.AudioUtils2;
import com.lorrenia.quasato.utils.TrackTypeChecker;
import com.lorrenia.quasato.view.animView.LoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import com.lorrenia.recorderinterfacelib.model.SongRecordDraftInfo;

/**
 * The single activity is the listener for both seek bar animators, the seek bar, the lyric
 * downloader and the create-record overlay. The animator callbacks compare their argument against
 * seekBarHideAnimator and seekBarShowAnimator to tell which fade is running.
 */
public class SaveLocalPostActivity extends SMBaseActivity
        implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener,
        SeekBar.OnSeekBarChangeListener, LyricDownloader.LyricDownloadListener,
        BackHandledInterface, CreateRecordListener {

    /**
     * Base refresh period in milliseconds. The refresh loop reposts itself after half of this, so
     * progress and lyrics update every 50 ms.
     */
    private static final long TIME_INTERVAL_UPDATE = 100;
    /**
     * Delay in milliseconds before the seek bar auto-hides, counted from the start of playback or
     * from the end of a show animation while playing.
     */
    private static final long TIME_INTERVAL_AUTO_HIDE_SEEK_BAR = 3 * 1000;
    /**
     * Message codes for mHandler. The refresh code reposts itself, and the two seek bar codes each
     * start one fade.
     */
    private static final int MESSAGE_REFRESH_TIME_SEEKER = 101;
    private static final int MESSAGE_HIDE_SEEK_BAR = 102;
    private static final int MESSAGE_SHOW_SEEK_BAR = 103;
    private static final boolean playSwitch = true;
    /**
     * Flipped only when a fade finishes, in the runnable posted by onAnimationEnd. clickPreview
     * reads it to choose between hiding and showing.
     */
    private boolean isSeekBarShown = true;
    /**
     * Set when either fade starts and cleared when it ends. While it is true, both animateTo
     * methods return early, so a request made during a fade is dropped rather than queued.
     */
    private boolean isSeekBarAnimating = false;
    private long mSuspend = 0;
    /**
     * Records whether playback was running when the user grabbed the seek bar. onStopTrackingTouch
     * resumes playback only when this is true.
     */
    private boolean mIsPlayingWhenSeekStart = false;
    @Nullable
    private AlertDialog mOprationDialog;
    @Nullable
    private SMAlertDialog mConfirmDeleteDialog;
    @BindView(R.id.rl_player)
    RelativeLayout mRLTitleBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_opration)
    ImageView mIvOpration;
    // Points at the audio or the video play toggle once the view is set up
    ToggleButton mTbtnPreview;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_seekbar)
    RelativeLayout mRlSeekbar;
    @BindView(R.id.aiv_cover)
    AppCompatImageView mAivCover;
    @BindView(R.id.aet_desc)
    EditText mAetDesc;
    @BindView(R.id.abtn_post)
    AppCompatButton mAbtnPost;
    @BindView(R.id.abtn_re_record)
    AppCompatButton mAbtnReRecord;
    @BindView(R.id.atv_title_current_time)
    AppCompatTextView mAtvCurrentTime;
    @BindView(R.id.atv_title_duration_time)
    AppCompatTextView mAtvDurationTime;
    @BindView(R.id.sb_progress)
    SeekBar mSbProgress;
    @BindView(R.id.pb_progress)
    ProgressBar mPbProgress;
    @BindView(R.id.nlv_lyric)
    PlayLyricView mNlvLyric;
    @BindView(R.id.v_play_area_shadow)
    View mVPlayAreaShadow;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    @BindView(R.id.btn_upload_mv)
    TextView mAbtnUploadMv;
    @BindView(R.id.erl_play_area)
    EnhancedRelativeLayout mErlPlayArea;
    @BindView(R.id.vpv_video)
    VideoPlayView mVpvVideo;
    @BindView(R.id.rl_video_play_area)
    RelativeLayout mRlVideoPlayArea;
    @BindView(R.id.iv_audio_play_area_bg)
    ImageView mIvAudioPlayAreaBg;
    @BindView(R.id.aiv_audio_play_cover)
    AppCompatImageView mAivAudioPlayCover;
    @BindView(R.id.tbtn_audio_play)
    ToggleButton mTbtnAudioPlay;
    @BindView(R.id.tbtn_video_play)
    ToggleButton mTbtnVideoPlay;
    @BindView(R.id.rl_audio_play_area)
    RelativeLayout mRlAudioPlayArea;
    @BindView(R.id.aiv_video_cover)
    AppCompatImageView mAivVideoCover;
    /**
     * Null when no recording matches mId. Most actions then return early, and initView leaves the
     * layout as inflated.
     */
    private MyRecordings mMyRecordings;
    private long mDuration;
    private LyricDownloader mLyricDownloader;
    /**
     * Read from the "key_recording_id" extra and 0 when that extra is absent; clickPost refuses
     * any value of 0 or below.
     */
    private long mId;
    /**
     * Created only in publish. createSongSuccessListener ignores results while it is null, and
     * onCreateRecordComplete fills in its recordingId.
     */
    private PublishRecordBean mPublishRecordBean;
    /**
     * Path returned when the camera capture is launched. onActivityResult reads it back for
     * request 2, because the camera result carries no data.
     */
    private String mPathTakeAPhoto;
    /**
     * Cover path. It starts as the recording's stored cover and is replaced only by a crop result
     * whose file exists; publish saves it and sends it in the bean.
     */
    private String mPathPhoto;
    LocalConfigManager mSMAppDataUtils;
    /**
     * Non-null only while the publish overlay exists: showCreateRecordFragment creates it and
     * removeCreateRecordFragment clears it. back() routes to it while it is set.
     */
    private BackHandledFragment mCreateRecordFragment;
    private FragmentManager mFragmentManager;
    private ValueAnimator seekBarHideAnimator;
    private ValueAnimator seekBarShowAnimator;
    /**
     * Holds the playlist subscription and song detail requests, and is disposed in onDestroy.
     */
    private CompositeDisposable mSubs;
    /**
     * Latest upload result from the event bus. If it reports failure when the activity is
     * destroyed, that failure is logged.
     */
    private ResultEvent mCreateRecordingEvent;
    private Disposable playUpdateDisposable;
    /**
     * 0 until a crop produces an existing file, then 1. It is sent with the publish click log.
     */
    private int logIsChangeCover;

    /**
     * Created with no looper argument, so it handles messages on the thread that constructs the
     * activity. onDestroy's removeCallbacksAndMessages(null) is the last thing that ends the
     * refresh loop.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_REFRESH_TIME_SEEKER:
                    refreshTimeSeeker();
                    // The loop reposts unconditionally every 50 ms, even while paused.
                    // refreshTimeSeeker itself returns early when nothing is playing.
                    mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_TIME_SEEKER, TIME_INTERVAL_UPDATE / 2);
                    break;
                case MESSAGE_HIDE_SEEK_BAR:
                    animateToHideSeekBar();
                    break;
                case MESSAGE_SHOW_SEEK_BAR:
                    animateToShowSeekBar();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Shared player taken from PlayerHolder. This screen opens, pauses, seeks and stops it, so any
     * other screen using the same instance sees these changes.
     */
    private PlayerDispatcher player = PlayerHolder.getPlayerInstance();

    @OnClick(R.id.iv_back)
    public void clickBack() {
        back();
    }

    @OnClick(R.id.aiv_cover)
    public void clickCover() {
        showSelectPictureDialog();
    }

    @OnClick(R.id.iv_opration)
    public void clickOpration() {
        showOprationDialog();
    }

    @OnClick(R.id.tbtn_preview)
    public void clickPreview() {
        // Dropping any pending auto-hide first keeps a delayed hide from firing just after the
        // user toggled the bar by hand.
        mHandler.removeMessages(MESSAGE_HIDE_SEEK_BAR);
        if (isSeekBarShown) {
            mHandler.sendEmptyMessage(MESSAGE_HIDE_SEEK_BAR);
        } else {
            mHandler.sendEmptyMessage(MESSAGE_SHOW_SEEK_BAR);
        }
    }

    @OnClick(R.id.abtn_post)
    public void clickPost() {
        // A missing intent extra gives an id of 0, and a failed lookup gives a null recording;
        // either way there is nothing to publish.
        if (mId <= 0 || mMyRecordings == null) {
            return;
        }
        publish();
    }

    @OnClick(R.id.abtn_re_record)
    public void clickReRecord() {
        // Recording again needs the song details fetched over the network, so an offline device
        // gets the error dialog instead.
        if (!NetworkUtils2.isNetworkConnected(this)) {
            showNetworkErrorDialog();
            return;
        }
        // Pauses playback and shows the loading view while the song details load. onError and
        // onComplete hide it again.
        pausePlay();
        mLvLoading.setVisibility(View.VISIBLE);
        DisposableCacheObserver<SongBean> observer = new DisposableCacheObserver<SongBean>() {
            @Override
            public void onResult(SongBean song) {
                onSongLoaded(song);
            }

            @Override
            public void onError(Throwable e) {
                mLvLoading.hide();
                showNetworkErrorDialog();
            }

            @Override
            public void onComplete() {
                mLvLoading.hide();
            }

            // Logs the click and hands the fetched song to the recorder with this activity as
            // context.
            public void onSongLoaded(SongBean song) {
                logClickRecordAgain();
                RecordingDispatcher.startSongRecording(SaveLocalPostActivity.this, song, -1, SaveLocalPostActivity.this);
            }
        };
        if (mMyRecordings != null) {
            // The request's disposable is added to mSubs, so onDestroy cancels a detail load that
            // is still in flight.
            QuasaToApplication.getComponent().getHttpClient().loadSongDetail(mMyRecordings.getSongId(), observer);
            mSubs.add(observer.getDisposable());
        }
    }

    @OnClick(R.id.btn_upload_mv)
    public void clickUploadMv() {
        RecorderRouter.jump2AlbumActivity(this, AlbumExtra.createDefault());
    }


    @OnClick(R.id.tbtn_audio_play)
    public void clickAudioPlay() {
        mHandler.removeMessages(MESSAGE_HIDE_SEEK_BAR);
        // The toggle has already changed state when the click arrives, so checked means the user
        // asked to play. This path calls the player directly and leaves the lyric view's state
        // alone.
        if (mTbtnAudioPlay.isChecked()) {
            player.resume();
            mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_SEEK_BAR, TIME_INTERVAL_AUTO_HIDE_SEEK_BAR);
        } else {
            player.pause();
        }
    }

    @OnClick(R.id.tbtn_video_play)
    public void clickVideoPlay() {
        mHandler.removeMessages(MESSAGE_HIDE_SEEK_BAR);
        // Unlike the audio toggle, this goes through resumePlay and pausePlay, which also update
        // the lyric view state and schedule the auto-hide.
        if (mTbtnVideoPlay.isChecked()) {
            resumePlay();
        } else {
            pausePlay();
        }
    }

    private void animateToHideSeekBar() {
        if (isSeekBarAnimating) {
            return;
        }
        // Calling cancel before start rewinds the animator to its first value. If it were still
        // running, cancel would also fire onAnimationEnd.
        seekBarHideAnimator.cancel();
        seekBarHideAnimator.start();
        isSeekBarAnimating = true;
    }

    private void animateToShowSeekBar() {
        if (isSeekBarAnimating) {
            return;
        }
        seekBarShowAnimator.cancel();
        seekBarShowAnimator.start();
        isSeekBarAnimating = true;
    }

    private void back() {
        // While the publish overlay exists, Back goes to the overlay's own back handling rather
        // than closing the screen.
        if (mCreateRecordFragment != null) {
            mCreateRecordFragment.onBackPressed();
        } else {
            finish();
        }
    }

    private void deleteCurrentRecording() {
        if (mMyRecordings == null) {
            return;
        }

        // Playback stops before the database row and files are removed. A failed delete is only
        // printed, and the CancelEvent and finish still happen.
        player.stop();

        try {
            RecordingRepository.getInstance().deleteRecordingAndFiles(mId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RxEventBus.getInstance().post(new CancelEvent());

        finish();
    }

    /**
     * Keeps the visible play toggle in step with the player whenever a playlist change event
     * arrives, which registerRxBus delivers on the main thread.
     */
    private void onPlayUpdateEvent(PlaylistChangeEvent event) throws Exception {
        Logger.warning("onPlayUpdateEvent");
        if (mTbtnPreview != null) {
            mTbtnPreview.setChecked(player.isPlaying());
        }
    }

    private String getStartCollabUserAvator(String startCollab) {
        // Parses the collab JSON into SMParams. An empty string returns null, and any parse
        // failure, including JSON null leaving params null, is caught and also returns null.
        if (!TextUtils.isEmpty(startCollab)) {
            try {
                SMParams params = Gsons.defaultGson().fromJson(startCollab, SMParams.class);
                return params.getCollaboratorUserAvatar();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The recorder's draft kept as JSON in the recording's extras (record mode, entry source,
     * headset, chorus part); the log values below are read from it and are null or 0 without one.
     */
    @Nullable
    private SongRecordDraftInfo getRecordDraft() {
        // The draft is parsed again on every call, so each getter below parses the extras once
        // more. Callers must already have checked that mMyRecordings is non-null.
        return SongRecordDraftInfo.Companion.fromJsonStr(mMyRecordings.getExtras(), mMyRecordings.getLyricStartOffset());
    }

    @Nullable
    private String getDraftRecordMode() {
        SongRecordDraftInfo draft = getRecordDraft();
        return draft != null && draft.getSongRecordInfo() != null ? draft.getSongRecordInfo().getRecordType() : null;
    }

    @Nullable
    private String getDraftRecordSource() {
        SongRecordDraftInfo draft = getRecordDraft();
        return draft != null && draft.getLogUploadRecordEntity() != null ? draft.getLogUploadRecordEntity().getSource() : null;
    }

    private int getDraftHeadsetType() {
        SongRecordDraftInfo draft = getRecordDraft();
        return draft != null && draft.getSongRecordInfo() != null ? draft.getSongRecordInfo().getAudioInfo().getHeadsetType() : 0;
    }

    private int getDraftSingPart() {
        SongRecordDraftInfo draft = getRecordDraft();
        return draft != null && draft.getSongRecordInfo() != null ? draft.getSongRecordInfo().getChorusInfo().getPlayRole() : 0;
    }

    /** Avatar of the user who started the collab (the chorus inviter), or null. */
    @Nullable
    private String getDraftStartCollabUserAvatar() {
        SongRecordDraftInfo draft = getRecordDraft();
        return draft != null && draft.getSongRecordInfo() != null ? draft.getSongRecordInfo().getChorusInfo().getPlayerAAvatar() : null;
    }

    private void initAnimator() {
        // Must run before setContentView: onContentChanged calls initView, which sends a hide
        // message that uses these animators. Each animator reports to this activity for both
        // updates and lifecycle events.
        seekBarHideAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(this, R.animator.v);
        seekBarHideAnimator.addUpdateListener(this);
        seekBarHideAnimator.addListener(this);
        seekBarShowAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(this, R.animator.u);
        seekBarShowAnimator.addUpdateListener(this);
        seekBarShowAnimator.addListener(this);
    }

    /**
     * Runs from onContentChanged, after views are bound. It assigns mTbtnPreview to the toggle of
     * the visible play area; when the recording is missing, mTbtnPreview stays null and no hide is
     * scheduled.
     */
    private void initView() {
        mLvLoading.hide();
        mMyRecordings = RecordingRepository.getInstance().findRecordingById(mId);
        if (mMyRecordings != null) {
            Uri uri = Uri.fromFile(new File(mMyRecordings.getRecordingPath()));
            // Opens the recording's local file in the shared player and then puts the player in
            // the paused state.
            player.openUri(uri, playSwitch, false, kotlin.collections.MapsKt.emptyMap());
            player.setPaused(true);
            mTvTitle.setText(mMyRecordings.getSongName());
            mAetDesc.setHint(getResources().getString(R.string.ch9));
            String content = mMyRecordings.getPublishDesc();
            if (!TextUtils.isEmpty(content)) {
                mAetDesc.setText(content);
            }
            mSbProgress.setOnSeekBarChangeListener(this);
            // Called once here, but it only draws something if the player is already playing.
            refreshTimeSeeker();

            mPathPhoto = mMyRecordings.getCoverPath();
            GlideHelper
                .withFragmentActivity(this)
                .load(mPathPhoto)
                .transform(new RoundedCorners(DensityUtils.dpToPx(4)))
                .into(mAivCover);
            // Audio recordings get a blurred song image behind a rounded cover, while video
            // recordings show the video area. Only the matching toggle is made visible.
            if (mMyRecordings.isAudioRecording()) {
                mRlAudioPlayArea.setVisibility(View.VISIBLE);
                mRlVideoPlayArea.setVisibility(View.GONE);
                mTbtnAudioPlay.setVisibility(View.VISIBLE);
                mTbtnVideoPlay.setVisibility(View.GONE);
                GlideHelper
                    .withFragmentActivity(this)
                    .load(mMyRecordings.getSongImgUrl())
                    .transform(new BlurTransformation(this, 50, 4))
                    .into(mIvAudioPlayAreaBg);
                GlideHelper
                    .withFragmentActivity(this)
                    .load(mMyRecordings.getSongImgUrl())
                    .transform(new RoundedCorners(DensityUtils.dpToPx(14)))
                    .into(mAivAudioPlayCover);
                // The audio toggle mirrors the player's state, whereas the video toggle is always
                // set checked.
                mTbtnAudioPlay.setChecked(player.isPlaying());
                mTbtnPreview = mTbtnAudioPlay;
            } else {
                mRlAudioPlayArea.setVisibility(View.GONE);
                mRlVideoPlayArea.setVisibility(View.VISIBLE);
                mTbtnAudioPlay.setVisibility(View.GONE);
                mTbtnVideoPlay.setVisibility(View.VISIBLE);
                mTbtnVideoPlay.setChecked(true);
                mTbtnPreview = mTbtnVideoPlay;
            }

            // If playback is already running, the controls stay visible for 3 s; otherwise the
            // hide fade starts at once.
            if (player.isPlaying()) {
                mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_SEEK_BAR, TIME_INTERVAL_AUTO_HIDE_SEEK_BAR);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_HIDE_SEEK_BAR);
            }
        }
    }

    private void loadLyric() {
        // Skips the download when the downloader already holds this song's lyric. Otherwise it
        // cancels any other download and loads this one, reporting back to onLyricDownload.
        if (mMyRecordings != null && !mLyricDownloader.isCurrentSong(mMyRecordings.getSongId())) {
            mLyricDownloader.cancelDownloads();
            mLyricDownloader.loadLyric(mMyRecordings.getLyricUrl(), mMyRecordings.getSongId(), this);
        }
    }

    private void logClickPublish(String publishResult) {
        // Every exception is caught and printed, so a failure while logging can never stop
        // publishing. The description flag is 1 when the text box is non-empty and 0 otherwise.
        try {
            if (mMyRecordings != null) {
                PublishEvents.logPublishClick(
                    getCurrentPageName(), "publish", getSourceName(),
                    mMyRecordings.getSongId(),
                    mMyRecordings.getTypeKey(),
                    mMyRecordings.getAudioEffect(),
                    getDraftRecordMode(),
                    mMyRecordings.getVideoFilter(),
                    1,
                    logIsChangeCover,
                    TextUtils.isEmpty(mAetDesc.getText().toString()) ? 0 : 1,
                    CommonUtils.millisToSeconds(mDuration),
                    publishResult,
                    getDraftRecordSource()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logClickRecordAgain() {
        // Reads draft values for headset type and chorus part. Like the publish log, it swallows
        // any exception.
        try {
            if (mMyRecordings != null) {
                PublishEvents.logRecordAgainClick(
                    getCurrentPageName(), "record_again", getSourceName(),
                    mMyRecordings.getSongId(),
                    mMyRecordings.getTypeKey(),
                    mMyRecordings.getRecordingDuration(),
                    getDraftHeadsetType(),
                    getDraftSingPart()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logInSaveLocalPage() {
        try {
            PublishEvents.trackSimpleEvent(getCurrentPageName(), "visit", getSourceName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pausePlay() {
        player.pause();
        // 2: paused
        mNlvLyric.setState(2);
        if (mTbtnPreview != null) {
            mTbtnPreview.setChecked(false);
        }
    }


    private void publish() {
        // Offline publish attempts are logged with an error result and go no further.
        if (!NetworkUtils2.isNetworkConnected(this)) {
            showNetworkErrorDialog();
            logClickPublish("error:has no network!!!");
            return;
        }

        if (mMyRecordings == null) {
            return;
        }
        // Both buttons stay disabled until removeCreateRecordFragment re-enables them, which
        // blocks a second publish or a re-record while an upload is under way.
        mAbtnPost.setClickable(false);
        mAbtnReRecord.setClickable(false);

        logClickPublish("success");
        //保存数据

        updateRecordingData();
        //上传
        mPublishRecordBean = new PublishRecordBean(-1, "", mPathPhoto, mAetDesc.getText().toString(),
            "public", mMyRecordings.getSongId(), mMyRecordings.getTypeName());
        // The bean collects the song, artist, database id, collab source and avatar, duration
        // string and score for the screen opened after the upload. Its recordingId is set later,
        // from the task id.
        mPublishRecordBean.songName = mMyRecordings.getSongName();
        mPublishRecordBean.artist = mMyRecordings.getSingerName();
        mPublishRecordBean.recordingDbId = mMyRecordings.getId();
        mPublishRecordBean.startRecordingId = mMyRecordings.getStartRecordingId();
        mPublishRecordBean.startRecordingUserAvatar = getDraftStartCollabUserAvatar();
        mPublishRecordBean.duration = AudioUtils2.formatDuration(mMyRecordings.getRecordingDuration());
        mPublishRecordBean.score = mMyRecordings.getScore();

        // Playback is stopped, not paused, before the overlay covers the preview.
        player.stop();

        RecorderRouter.startActionPublic(this, mId);

        showCreateRecordFragment();
    }

    private void refreshTimeSeeker() {
        if (mMyRecordings == null) {
            return;
        }
        // Nothing updates while paused, so the bar and lyrics stay where they were.
        if (!player.isPlaying()) {
            return;
        }
        long duration = player.getDuration();
        long currentPosition = player.getCurrentPosition();

        mAtvCurrentTime.setText(CommonUtils.formatDuration(currentPosition));
        mAtvDurationTime.setText(AudioUtils2.formatDuration(mMyRecordings.getRecordingDuration()));
        // The percentage is based on the stored recording duration. For example, a position of
        // 45,000 ms in a 180,000 ms recording gives 45000*100/180000 = 25.
        int progress = (int) (currentPosition * 100 / mMyRecordings.getRecordingDuration());
        mSbProgress.setProgress(progress);
        mPbProgress.setProgress(progress);

        // A hook track plays only a section of the song, so the lyric clock is shifted by the hook
        // start. For example, a hook starting at 60,000 ms with 5,000 ms played shows lyrics at
        // 65,000 ms.
        if ("hook".equals(mMyRecordings.getTypeName())) {
            setLyricTime(currentPosition + mMyRecordings.getHookStart());
        } else {
            setLyricTime(currentPosition);
        }
    }

    private void registerRxBus() {
        // Playlist changes are handled on the main thread because the handler touches the toggle.
        // Upload results go to createSongSuccessListener through the base class's addDispose.
        playUpdateDisposable = RxEventBus.getInstance().observe(PlaylistChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayUpdateEvent);
        mSubs.add(playUpdateDisposable);
        addDispose(RxEventBus.getInstance().observe(ResultEvent.class)
                .subscribe(this::createSongSuccessListener));
    }

    private void removeCreateRecordFragment() {
        // Playback resumes even when no overlay exists. Only an existing overlay is reset, removed
        // and cleared, and only then are the buttons re-enabled.
        if (mTbtnPreview != null) {
            mTbtnPreview.setChecked(true);
        }
        resumePlay();
        if (mCreateRecordFragment == null) {
            return;
        }
        ((CreateRecordFragment) mCreateRecordFragment).reset();
        // Uses commitAllowingStateLoss so removal does not throw when a bus event arrives after
        // the state has been saved.
        mFragmentManager.beginTransaction().remove(mCreateRecordFragment).commitAllowingStateLoss();
        mCreateRecordFragment = null;
        mAbtnReRecord.setClickable(true);
        mAbtnPost.setClickable(true);
    }

    @Deprecated
    private void resetTimeSeeker() {
        if (mMyRecordings != null) {
            mAtvCurrentTime.setText(AudioUtils2.formatDuration(0));
            mAtvDurationTime.setText(AudioUtils2.formatDuration(mMyRecordings.getRecordingDuration()));
            mSbProgress.setProgress(0);
            mPbProgress.setProgress(0);
        }
    }

    private void resumePlay() {
        // Besides resuming, this sets the lyric view to playing, schedules the 3 s auto-hide and
        // checks the visible toggle.
        player.resume();
        // 1: playing
        mNlvLyric.setState(1);
        mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_SEEK_BAR, TIME_INTERVAL_AUTO_HIDE_SEEK_BAR);
        if (mTbtnPreview != null) {
            mTbtnPreview.setChecked(true);
        }
    }

    private void showConfirmDeleteDialog() {
        // Built once and then reused. It cannot be cancelled by touch, so the user must choose:
        // the negative button only closes it, and the positive one deletes.
        if (mConfirmDeleteDialog == null) {
            SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
            builder.setCancelableAndTouch(false);
            builder.setMessageText(ResourceUtils.getString(R.string.yz));
            builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.a4v),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.a4z),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCurrentRecording();
                    }
                });
            mConfirmDeleteDialog = builder.create();
        }
        mConfirmDeleteDialog.show();
    }

    private void showCreateRecordFragment() {

        if (mCreateRecordFragment == null) {
            // The overlay is reused if one already exists, and this activity becomes its listener.
            mCreateRecordFragment = new CreateRecordFragment();
            ((CreateRecordFragment) mCreateRecordFragment).setCreateRecordListener(this);

        }

        // The screenshot is taken before the transaction, so the overlay's background shows the
        // preview screen as it looked when Post was pressed.
        Bitmap wholeScreen = BitmapUtils2.captureActivity(this);
        if (wholeScreen != null) {
            ((CreateRecordFragment) mCreateRecordFragment).setBackgroundImage(wholeScreen);
        }

        // The transaction goes on the back stack under a fixed tag, and commitAllowingStateLoss
        // avoids a throw if state has already been saved.
        mFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.bj,
                R.anim.bk,
                R.anim.bj,
                R.anim.bk)
            .replace(R.id.cm6, mCreateRecordFragment, "CreateRecordFragment")
            .addToBackStack("CreateRecordFragment")
            .commitAllowingStateLoss();
    }

    private void showNetworkErrorDialog() {
        // A fresh dialog is built on every call. Its only button dismisses it.
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setMessage(ResourceUtils.getString(R.string.c48));
        builder.setPositiveButton(ResourceUtils.getString(R.string.bix));
        builder.setPositiveListener(new SMAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(@NonNull SMAlertDialog dialog, @NonNull ButtonType which) {
                dialog.dismiss();
            }
        });
        builder.show2();
    }

    private void showOprationDialog() {
        if (mOprationDialog == null) {
            String[] operationArrs;
            // Two entries. Position 0 opens the delete confirmation, and any tap hides the dialog;
            // hide rather than dismiss keeps it ready to show again.
            operationArrs = new String[]{getString(R.string.a4z), getString(R.string.profile_d)};
            STBaseDialogView.Builder builder = new STBaseDialogView.Builder(this);
            builder.setTitleEnable(false);
            builder.setListAdapter(new DialogItemAdapter(operationArrs, this));
            builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        showConfirmDeleteDialog();
                    }
                    if (mOprationDialog != null && mOprationDialog.isShowing()) {
                        mOprationDialog.hide();
                    }
                }
            });
            mOprationDialog = DialogUtils.createViewDialog(this, builder.build(), true);
        }

        // Shows only while the activity is alive, so a late tap cannot show a dialog on a
        // finishing activity.
        if (mOprationDialog != null && ActivityStateUtils.isAlive(this)) {
            mOprationDialog.show();
        }
    }

    private void showSelectPictureDialog() {
        String photo = ResourceUtils.getString(R.string.ch7);
        final BottomSheetMenu bottomSheetMenu = new BottomSheetMenu(this, photo, new BottomSheetMenu.ActionListener() {
            @Override
            public void onFirstOption() {

            }

            @Override
            public void onExtraAction() {

            }

            @Override
            public void onSecondOption() {

            }

            @Override
            public void onThirdOption() {
                // Stores the capture file path, because the camera result returns no data and
                // onActivityResult must find the photo by this path.
                mPathTakeAPhoto = MediaFileUtils.captureImageToFile(SaveLocalPostActivity.this);
            }

            @Override
            public void onFourthOption() {
                MediaFileUtils.pickImageFromGallery(SaveLocalPostActivity.this);
            }
        });
    }

    private void startTimeSeeker() {
        // Clearing pending refresh messages first ensures only one refresh loop runs, even if this
        // is called twice.
        mHandler.removeMessages(MESSAGE_REFRESH_TIME_SEEKER);
        mHandler.sendEmptyMessage(MESSAGE_REFRESH_TIME_SEEKER);
    }

    private void stopTimeSeeker() {
        mHandler.removeMessages(MESSAGE_REFRESH_TIME_SEEKER);
    }

    private void updateRecordingData() {
        if (mMyRecordings != null) {
            mMyRecordings.setPublishDesc(mAetDesc.getText().toString());
            mMyRecordings.setCoverPath(mPathPhoto);
            // Saves the edited description and the cover path, which may be the original or a
            // cropped one.
            RecordingRepository.getInstance().saveRecording(mMyRecordings);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results both go to the cropper with a square aspect ratio and a
        // requested size of 640 by 640; the crop result then becomes the cover.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1:
                    //照片
                    Uri galleryUri = null;
                    if (data != null) {
                        // Needs the picked image's Uri from the result data; without one nothing
                        // happens.
                        galleryUri = data.getData();
                        if (galleryUri != null) {
                            CropImage.ActivityBuilder cropBuilder = CropImage.activity(galleryUri);
                            cropBuilder.setAspectRatio(1, 1);
                            cropBuilder.setRequestedSize(640, 640);
                            cropBuilder.start(this);
                        }
                    }

                    break;
                case 2:
                    // camera
                    Uri cameraUri = null;
                    // Without a stored capture path there is no photo to crop, so the result is
                    // ignored.
                    if (!TextUtils.isEmpty(mPathTakeAPhoto)) {
                        cameraUri = FileUtils.getFileUri(mPathTakeAPhoto);
                        if (cameraUri != null) {
                            CropImage.ActivityBuilder cropBuilder = CropImage.activity(cameraUri);
                            cropBuilder.setAspectRatio(1, 1);
                            cropBuilder.setRequestedSize(640, 640);
                            cropBuilder.start(this);
                        }
                    }

                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // The preview shows the crop at once, but mPathPhoto and the change flag
                    // update only when the cropped file exists on disk.
                    Uri resultUri = CropImage.getActivityResult(data).getUri();
                    GlideHelper
                        .withFragmentActivity(this)
                        .load(resultUri)
                        .transform(new RoundedCorners(DensityUtils.dpToPx(2)))
                        .into(mAivCover);
                    String path = resultUri.getPath();
                    if (!(TextUtils.isEmpty(path) || !new File(path).exists())) {
                        mPathPhoto = path;
                        logIsChangeCover = 1;
                    }
                default:
                    break;
            }

        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            ToastUtils.showShortRes(R.string.v9);
        }
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        if (mRlSeekbar != null) {
            // Posting to the seek bar's message queue defers the state change until after the
            // animator finishes its callback.
            mRlSeekbar.post(new Runnable() {
                @Override
                public void run() {
                    if (animator == seekBarHideAnimator) {
                        // After the hide fade, the seek bar is removed and the toggle, back and
                        // options icons are made unclickable, so taps fall through to the preview
                        // area.
                        mRlSeekbar.setVisibility(View.GONE);
                        if (mTbtnPreview != null) {
                            mTbtnPreview.setClickable(false);
                        }
                        mIvBack.setClickable(false);
                        mIvOpration.setClickable(false);
                        isSeekBarShown = false;
                        isSeekBarAnimating = false;
                    } else if (animator == seekBarShowAnimator) {
                        isSeekBarShown = true;
                        isSeekBarAnimating = false;
                        // The bar auto-hides again after 3 s only if playback is running, so a
                        // paused preview keeps its controls visible.
                        if (player.isPlaying()) {
                            mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_SEEK_BAR, TIME_INTERVAL_AUTO_HIDE_SEEK_BAR);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (animator == seekBarHideAnimator) {

        } else if (animator == seekBarShowAnimator) {
            // Visibility and clickability return at the start of the show fade so the controls can
            // be seen and touched while fading in.
            mRlSeekbar.setVisibility(View.VISIBLE);
            if (mTbtnPreview != null) {
                mTbtnPreview.setClickable(true);
            }
            mIvBack.setClickable(true);
            mIvOpration.setClickable(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Both fades use the same mapping: the seek bar, toggle and title bar take the animated
        // value, and the thin progress bar takes 1 minus it. At 0.25, for example, the seek bar is
        // at 0.25 alpha and the progress bar at 0.75.
        float value = (float) animator.getAnimatedValue();
        if (animator == seekBarHideAnimator) {
            if (mRlSeekbar != null) {
                mRlSeekbar.setAlpha(value);
            }
            if (mPbProgress != null) {
                mPbProgress.setAlpha(1 - value);
            }
            if (mTbtnPreview != null) {
                mTbtnPreview.setAlpha(value);
            }
            if (mRLTitleBar != null) {
                mRLTitleBar.setAlpha(value);
            }
        } else if (animator == seekBarShowAnimator) {
            // The show fade changes alpha only while the bar is still marked hidden; the flag
            // flips when the fade ends.
            if (!isSeekBarShown) {
                if (mRlSeekbar != null) {
                    mRlSeekbar.setAlpha(value);
                }
                if (mPbProgress != null) {
                    mPbProgress.setAlpha(1 - value);
                }
                if (mTbtnPreview != null) {
                    mTbtnPreview.setAlpha(value);
                }
                if (mRLTitleBar != null) {
                    mRLTitleBar.setAlpha(value);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView triggers this, so binding and initView run inside onCreate before mSubs
        // exists and before registerRxBus.
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();

        initView();
        startTimeSeeker();
        // Starts the refresh loop and the lyric download once the views are ready.
        loadLyric();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        mSMAppDataUtils = LocalConfigManager.getInstance();
        // The id must be read before setContentView, because onContentChanged uses it to look up
        // the recording.
        mId = getIntent().getLongExtra("key_recording_id", 0);
        initAnimator();
        mLyricDownloader = new LyricDownloader();
        setContentView(R.layout.ef);
        mSubs = new CompositeDisposable();
        logInSaveLocalPage();
        registerRxBus();
    }

    @Override
    public void onCreateRecordComplete(String taskId) {
        if (mMyRecordings == null) {
            return;
        }
        // Logs completion, stores the upload task id in the bean, and opens the edit screen with a
        // flag telling whether the track is a collab invite; this activity then closes.
        PublishEvents.logCreateRecordComplete(getSourceName(), mMyRecordings.getSongId(), getDraftRecordMode());

        mPublishRecordBean.recordingId = taskId;

        RecorderRouter.jump2EditRecordInfoActivity(this, TrackTypeChecker.isCollabInvite(mMyRecordings.getTypeName()), mPublishRecordBean);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops the shared player, cancels both fades, dismisses dialogs, cancels lyric
        // downloads and disposes subscriptions. Clearing the handler ends the refresh loop.
        player.stop();

        if (seekBarHideAnimator != null) {
            seekBarHideAnimator.cancel();
        }

        if (seekBarShowAnimator != null) {
            seekBarShowAnimator.cancel();
        }

        if (mOprationDialog != null) {
            mOprationDialog.dismiss();
        }

        if (mConfirmDeleteDialog != null) {
            mConfirmDeleteDialog.dismiss();
        }

        if (mLyricDownloader != null) {
            mLyricDownloader.cancelDownloads();
        }

        if (playUpdateDisposable != null) {
            playUpdateDisposable.dispose();
        }

        mSubs.dispose();

        // Only a result that reported failure is logged here, with its timestamp, trace id and
        // detail.
        if (mCreateRecordingEvent != null && !mCreateRecordingEvent.isSuccess()) {
            BackgroundService.logPublishResult(false, mCreateRecordingEvent.timestamp, new LogPublishReasonEntity(false, mCreateRecordingEvent.traceId, mCreateRecordingEvent.detail));
        }

        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public void onLyricDownload(LyricInfo lyric) {
        if (mNlvLyric != null) {
            // Once the lyric arrives, the shadow behind it is shown and the lyric view is set to
            // playing (state 1).
            mNlvLyric.setLyric(lyric);
            mVPlayAreaShadow.setVisibility(View.VISIBLE);
            mNlvLyric.setState(1);
        }
    }

    @Override
    public void onLyricDownloadFailed(int id, String msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen pauses playback and unchecks the toggle, but leaves the lyric state
        // unchanged.
        if (player.isPlaying()) {
            player.pause();
            if (mTbtnPreview != null) {
                mTbtnPreview.setChecked(false);
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Turns off swipe-to-go-back for this activity.
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing while the finger drags keeps the player from moving the thumb during the drag.
        mIsPlayingWhenSeekStart = player.isPlaying();
        player.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // On versions before Lollipop, 100 is lowered to 99, so the seek never lands exactly on
        // the end.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (progress >= 100) {
                progress = 99;
            }
        }
        // Maps the percentage onto the player's own duration. For example, 40 with a duration of
        // 200,000 ms gives 0.4 * 200000 = 80,000 ms.
        long position = (long) (progress / 100.0f * player.getDuration());
        player.seekTo(position);
        if (mIsPlayingWhenSeekStart) {
            player.resume();
        }
    }

    public void setLyricTime(final long progress) {
        // Position in milliseconds; hook tracks pass an offset value from refreshTimeSeeker.
        mNlvLyric.updateProgress(progress);
    }

    @Override
    protected boolean isFullScreen() {
        // Tells the base activity to lay out this screen full screen.
        return true;
    }

    @Override
    public String getCurrentPageName() {
        // Page name sent with every analytics event from this screen.
        return "recording_save";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports focus changes to the method tracing library.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {

    }

    public void createSongSuccessListener(ResultEvent event) {
        // Every result is stored for onDestroy's failure log, but it is acted on only after
        // publish has built the bean. Success passes the message to the overlay; failure removes
        // the overlay and resumes playback.
        mCreateRecordingEvent = event;

        if (mPublishRecordBean != null) {
            if (event.isSuccess()) {
                ((CreateRecordFragment) mCreateRecordFragment).setIsCreateRecordSuccess(
                    event.getMessage(),
                    event.isSuccess());
            } else {
                removeCreateRecordFragment();
            }
        }
    }
}
