/*
 * Runs the singing and recording screen. It takes an SMMediaBean, lets the user choose audio or
 * video and a full, chorus or hook mode, records against an accompaniment and then passes the
 * result to SMPreviewActivity. RecordPresenter loads the song and handles permissions, and reports
 * back through onSongLoaded, the download callbacks and the error callbacks. buildEnvironment then
 * feeds the accompaniment, guide vocal, lyrics and notes into a RecordMediaController, which
 * createMediaController builds and initAudioEngine configures. recordState moves from INIT through
 * DOWNLOADING and READY, then PENDING_RECORD for the video countdown, then RECORDING and PAUSE,
 * and ends at FINISH; most handlers branch on it. Engine callbacks reach the views only through
 * runOnUiThread, and a PerformanceClock tick drives progress, lyrics and intonation.
 */
package com.lorrenia.recorder.recorderlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appsflyer.AppsFlyerLib;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quasato.app.model.GetUserSongResponse;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lorrenia.baserecord.utils.RecordUtils;
import com.lorrenia.baserecord.view.FilterPanelFragment;
import com.lorrenia.baserecord.view.RecordScoreView;
import com.lorrenia.baserecord.view.intonation.IntonationSurfaceView;
import com.lorrenia.baserecord.view.score.ScorePopup;
import com.lorrenia.common.utils.VideoPicker;
import com.lorrenia.common.view.MenuPopupWindow;
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventTracker;
import com.lorrenia.framework.network.NetworkState;
import com.lorrenia.framework.stat.RecordMonitor;
import com.lorrenia.framework.stat.RecordReporter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.AppLogger;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.DisplayModeDetector;
import com.lorrenia.framework.utils.LogUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.framework.utils.ScreenshotUtils;
import com.lorrenia.framework.utils.StorageUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxBus;
import com.lorrenia.framework.utils.view.ViewUtils;
import com.lorrenia.framework.view.AutoScrollTextView;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.glidesdk.GlideRequestManager;
import com.lorrenia.recorder.recorderlib.contract.RecordContract;
import com.lorrenia.recorder.recorderlib.fragment.MicrophoneChooseFragment;
import com.lorrenia.recorder.recorderlib.fragment.RecordScoreAndGradeFragment;
import com.lorrenia.recorder.recorderlib.fragment.RecordTipsFragment;
import com.lorrenia.recorder.recorderlib.log.RecordLogger;
import com.lorrenia.recorder.recorderlib.presenter.RecordPresenter;
import com.lorrenia.recorder.recorderlib.ui.DistortionTestDialog;
import com.lorrenia.recorder.recorderlib.ui.HeadsetDialog;
import com.lorrenia.recorder.recorderlib.ui.RecorderDialogs;
import com.lorrenia.recorder.recorderlib.ui.TipPopupWindow;
import com.lorrenia.recorder.recorderlib.ui.view.ChorusPlayersBar;
import com.lorrenia.recorder.recorderlib.ui.view.PitchLayout;
import com.lorrenia.recorder.recorderlib.ui.view.RecordCountDownBoard;
import com.lorrenia.recorder.recorderlib.ui.view.RecordCountDownPoint;
import com.lorrenia.recorder.recorderlib.ui.view.RecordIndicator;
import com.lorrenia.recorder.recorderlib.util.HeadsetPlugDetector;
import com.lorrenia.recorder.recorderlib.util.RecordHelper;
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel;
import com.lorrenia.quasato.audio.AudioDeviceConfig;
import com.lorrenia.quasato.audio.SMLyricSentence;
import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.audio.effect.AudioEffect;
import com.lorrenia.quasato.audio.exception.SMAudioErrors;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.GlobParam;
import com.lorrenia.quasato.audio.parms.SMAsyncTask;
import com.lorrenia.quasato.audio.parms.SMAsyncTaskListener;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioParamBuilder;
import com.lorrenia.quasato.audio.parms.SMAudioRecordListener;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMFinishResult;
import com.lorrenia.quasato.audio.parms.SMMediaSourceParam;
import com.lorrenia.quasato.audio.parms.SMRecordEntry;
import com.lorrenia.quasato.audio.parms.SMVideoParamBuilder;
import com.lorrenia.quasato.audio.parms.effect.AECustomParam;
import com.lorrenia.quasato.audio.parms.effect.AEToneShiftParam;
import com.lorrenia.quasato.audio.server.AudioServerEvents;
import com.lorrenia.quasato.audio.server.SMAudioServer;
import com.lorrenia.quasato.common.SMMediaException;
import com.lorrenia.quasato.general.audio.AudioConfigManager;
import com.lorrenia.quasato.general.bean.LatencyInfo;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.event.AudioFocusEvent;
import com.lorrenia.quasato.general.event.CaptureSourceInfo;
import com.lorrenia.quasato.general.event.RecordPageEvent;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.PerformanceClock;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;
import com.lorrenia.quasato.general.recorder.performance.NoteBean;
import com.lorrenia.quasato.general.recorder.performance.PerformanceDataCache;
import com.lorrenia.quasato.general.recorder.settings.RecordSettings;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.general.recorder.ui.RecordModeTrayView;
import com.lorrenia.quasato.general.recorder.ui.SMControlTrayView;
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView;
import com.lorrenia.quasato.general.utils.AlertHelper;
import com.lorrenia.quasato.general.utils.DebugToggle;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.utils.ScoreUtils;
import com.lorrenia.quasato.general.utils.WeakHandler;
import com.lorrenia.quasato.general.utils.filter.BeautyUtils;
import com.lorrenia.quasato.general.utils.filter.FilterUtils;
import com.lorrenia.quasato.general.view.dialog.HeadphonePopupWindow;
import com.lorrenia.quasato.general.view.glide.BlurTransformation;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.utils.DeviceSupport;
import com.lorrenia.quasato.utils.FileUtils;
import com.lorrenia.quasato.utils.TimeFormatUtils;
import com.lorrenia.quasato.video.model.RecordFilterBean;
import com.lorrenia.quasato.video.utils.AudioRouteUtils;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.listener.VideoErrorListener;
import com.lorrenia.stvideosdk.core.surface.STSurfaceView;
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 录制Activity
 * 分为配置录制参数和录制两部分
 */
public class SMRecordActivity extends BaseActivity implements DisplayModeDetector.Listener, RecordContract.View, SMAsyncTaskListener, SMAudioRecordListener, RecordingPermissionFragment.Listener, LyricSelectFragment.Listener, VideoErrorListener {

    /**
     * Nothing in this class assigns the static index, page and source values. They are only read
     * here, to tag log calls and reports, including the invalid-entry report in start.
     */
    public static int recordIndex;
    private static final String TAG = SMRecordActivity.class.getSimpleName();
    public static String page = "";
    public static String source = "";
    @BindView(R.id.audio_bg_img)
    ImageView audioBgImg;
    @BindView(R.id.audio_chorus_players_bar_activity_sm_record_performance)
    ChorusPlayersBar audioChorusPlayersBar;
    @BindView(R.id.audio_effect_btn)
    TextView audioEffectBtn;
    @BindView(R.id.bottom_control_lyt)
    RelativeLayout bottomControlContainer;
    @BindView(R.id.ll_control_activity_sm_record_performance)
    RelativeLayout bottomControlLyt;
    @BindView(R.id.bsb_filter_level_beauty_level_seek_bar_recorderlib_activity_sm_record_performance)
    BubbleSeekBar bsbFilterLevel;
    @BindView(R.id.camera_stsv_activity_sm_record_performance)
    STSurfaceView cameraSurfaceView;
    @BindView(R.id.camera_view_mask)
    View cameraViewMask;
    @BindView(R.id.cb_media_typr_activity_sm_record_performance)
    CheckBox cbMediaType;
    @BindView(R.id.finish_tv)
    TextView finishTv;
    @BindView(R.id.guide_btn)
    TextView guideBtn;
    @BindView(R.id.iv_intonation_activity_sm_record_performance)
    IntonationSurfaceView intonationView;
    @BindView(R.id.iv_headphone)
    ImageView ivHeadphone;
    @BindView(R.id.iv_menu_activity_sm_record_performance)
    ImageView ivMenu;
    @BindView(R.id.iv_microphone_choose_activity_sm_record_performance)
    ImageView ivMicrophoneChoose;
    @BindView(R.id.reverse_camera_img)
    ImageView ivReverseCamera;
    @BindView(R.id.ll_beauty_recorderlib_activity_sm_record_performance)
    LinearLayout llBeauty;
    @BindView(R.id.ll_bottom_outside_area_recorderlib_activity_sm_record_performance)
    LinearLayout llBottomOutSideArea;
    @BindView(R.id.ll_filter_recorderlib_activity_sm_record_performance)
    LinearLayout llFilter;
    @BindView(R.id.lyric_lyt)
    LinearLayout lyricLyt;
    @BindView(R.id.lrv_activity_sm_record_performance)
    RecordLyricView lyricView;
    @BindView(R.id.stroke_progress_bar)
    ProgressBar progressPb;
    @BindView(R.id.record_btn)
    PlayButton recordBtn;
    @BindView(R.id.record_countdown_board_activity_sm_record_performance)
    RecordCountDownBoard recordCountDownBoard;
    @BindView(R.id.record_countdown_point_activity_sm_record_performance)
    RecordCountDownPoint recordCountDownPoint;
    @BindView(R.id.record_indicator_activity_sm_record_performance)
    RecordIndicator recordIndicator;
    /**
     * 视频/音频录制view
     */
    @BindView(R.id.rl_record_activity_sm_record_performance)
    RelativeLayout recordLyt;
    @BindView(R.id.record_pitch_btn)
    TextView recordPitchBtn;
    @BindView(R.id.record_score_view_activity_sm_record_performance)
    RecordScoreView recordScoreView;
    @BindView(R.id.record_time_tv)
    TextView recordTimeTv;
    @BindView(R.id.skip_prelude_tv)
    TextView skipPreludeTv;
    @BindView(R.id.lrv_background_activity_sm_record_performance)
    View slIntonationAndLyric;
    @BindView(R.id.sm_control_tray_activity_sm_record_performance)
    SMControlTrayView smControlTray;
    @BindView(R.id.tv_artist_name)
    TextView songArtistTv;
    @BindView(R.id.tv_song_name)
    AutoScrollTextView songNameTv;
    @BindView(R.id.stub_guide_activity_sm_record_performance)
    FrameLayout stubGuide;
    @BindView(R.id.stub_record_video_collab_tip)
    ViewStub stubRecordVideoCollabTip;
    @BindView(R.id.ll_bottom_container)
    LinearLayout titleLyt;
    @BindView(R.id.tv_skip_end)
    TextView tvSkipEnd;
    @BindView(R.id.v_bottom_outside_area_recorderlib_activity_sm_record_performance)
    View vBottomOutSideArea;
    @BindView(R.id.video_chorus_players_bar_activity_sm_record_performance)
    ChorusPlayersBar videoChorusPlayersBar;
    @BindView(R.id.video_lyt)
    EnhancedRelativeLayout videoLyt;
    @BindView(R.id.volume_btn)
    TextView volumeBtn;

    /**
     * 头戴式耳机检测
     */
    private HeadsetPlugDetector headphoneDetector;
    /**
     * Created by createMediaController and replaced on every rebuild. It stays null until
     * permission is granted, and it is not replaced if creation throws, which is why most handlers
     * null-check it before use.
     */
    private RecordMediaController mediaController;
    /**
     * Built once in initData. It loads the song, runs the permission flow, holds the chosen
     * microphone and starts voice correction after a scored finish.
     */
    private RecordPresenter recorderController;
    /**
     * Ticks while recording and drives onClockTick. startRecord and resumeFrom start it at a
     * position, and doPause and finishRecord stop it.
     */
    private PerformanceClock performanceClock;
    /**
     * Current phase of the screen. switchMode, onHeadsetChanged and checkResetIOStatus compare
     * ordinals, so the declaration order of RecordStatus, with PENDING_RECORD before RECORDING, is
     * part of the logic.
     */
    private RecordStatus recordState;
    private SMMediaBean mediaBean;
    private LyricInfo lyricInfo;
    private GetUserSongResponse songResponse;
    private SMNoteInfo noteInfo;
    private FragmentManager fragmentManager;
    private RecordingPermissionFragment permissionFragment;
    private RecordTipsFragment tipsFragment;
    private List<RecordFilterBean> filterList;
    private List<RecordFilterBean> beautyList;
    private SMRecordEntry recordEntry;
    private RecordScoreAndGradeFragment scoreFragment;
    /**
     * Holds the engine's running total (allScore), not the last line's score. It is what
     * onRecordFinish grades and what finishRecord stores on the source param.
     */
    private int currentScore;
    /**
     * Set to 100 per scorable lyric line in startRecord. While it stays 0, onRecordFinish skips
     * grading and gradeIndex keeps its previous value.
     */
    private int maxScore;
    /**
     * Either "click" (the user finished through a dialog or the menu) or "auto" (playback ended).
     * It is passed to logRecordFinish.
     */
    private String finishReason;
    /**
     * The effect applied to the voice. applyEffect may force it back to NONE when ear-back is on
     * and AUTOTUNE was selected.
     */
    private AudioEffect currentEffect;
    /**
     * Built in onCreate only when the intent carries a non-empty capture_source. Log and preview
     * calls pass null when it is absent.
     */
    private CaptureSourceInfo captureSource;
    private View collabTipView;
    private PitchLayout pitchGuide;
    private ScorePopup scoreCountdownView;
    private FilterPanelFragment filterPanel;
    /**
     * Decides whether the finger lifting on the video preview counts as a tap (CLICK) or a drag
     * (MOVE); see initVideoTouch.
     */
    private EnhancedRelativeLayout.TouchAction touchAction;
    /**
     * Posts delayed tip popups and collab playback. Message 1 starts the four-second countdown
     * point before the first lyric. onPause and onDestroy clear everything it has queued.
     */
    private RecordHandler handler;
    private MenuPopupWindow menuPopup;
    private HeadphonePopupWindow headphonePopup;
    private TipPopupWindow tipPopup;
    private androidx.appcompat.app.c alertDialog;
    private androidx.appcompat.app.c errorDialog;
    /**
     * 头戴式耳机提示对话框
     */
    private HeadsetDialog headsetDialog;
    /**
     * Per-recording cache directory from RecordHelper. It holds video.mp4 and audio_voice_as.wav
     * and is deleted on exit, when opening the distortion tool and on a clearing rebuild.
     */
    private String cachePath;
    private String videoPath;
    /**
     * True when the device has a notch. Both the FLAG_FULLSCREEN window flag and the base class
     * status-bar setup are then skipped.
     */
    private boolean fullScreen = false;
    /**
     * Set on the first startRecord. It stops updateMediaTypeSwitchVisibility from showing the
     * audio/video switch again afterwards.
     */
    boolean recordStarted = false;
    RecordSettings debugToggle = RecordSettings.getInstance();
    /**
     * Recording window in ms into the accompaniment. In hook mode both ends come from the media
     * bean. Otherwise they start as 0 and -1, and buildEnvironment replaces -1 with the
     * accompaniment duration.
     */
    private long hookStart = 0L;
    private long hookEnd = 0L;
    private String lastTimeText = "";
    /**
     * Ensures the headset dialog is shown at most once per activity instance, even though
     * showHeadsetDialog is called from both onStart and onPermissionGranted.
     */
    private boolean headsetDialogShown = false;
    /**
     * Updated by the plug detector. It selects latency, adaptation type, ear-back, guide playback
     * and the visibility of the headphone icon.
     */
    private boolean hasHeadphones = false;
    /**
     * The headphone state the engine's IO was last configured for. checkResetIOStatus compares it
     * with hasHeadphones to decide whether IO must be reset.
     */
    private boolean headphoneStateSet = false;
    /**
     * Position captured just before pausing. Video resumes exactly here, while audio resumes from
     * the start of the lyric line instead.
     */
    private long pausedPosition = 0L;
    /**
     * Mode chosen in the control tray: 0 is the full song, 1 is chorus and 2 is hook, matching the
     * media types set in switchMode and onMediaTypeClick.
     */
    private int currentMode = 0;
    private boolean hasNotes = false;
    private boolean scoreEnabled = false;
    /**
     * Set while a prelude skip is in progress, so updateSkipPrelude keeps the skip button hidden.
     * A restart from the menu and switchMode in READY clear it.
     */
    private boolean skippingPrelude = false;
    /**
     * Grade sent to the preview, and to the score fragment when the lyrics have sentences.
     * onRecordFinish recomputes it only when maxScore is positive.
     */
    private int gradeIndex = 2;
    /**
     * Pending 30-second reward report. It is disposed before a new one is scheduled and in onStop,
     * so at most one is ever pending.
     */
    private Disposable finishSubscription = null;
    /**
     * Wall-clock time of the last startRecord. onStop logs the seconds elapsed since then whenever
     * it is positive.
     */
    private long recordStartTime = 0L;
    /**
     * True only when the engine accepted the lyric and note data (setScoreData returned note
     * info). Together with hasNotes it enables scoring.
     */
    private boolean lyricValid = false;
    private boolean noiseReduction = false;
    /**
     * Toggled by the overflow menu item. showIntonation respects it so a hidden pitch view stays
     * hidden after a resume.
     */
    private boolean intonationVisible = true;
    /**
     * Set only by updateDisplayMode, so it stays 0, which is not portrait, until recording starts.
     * That keeps the headphone icon hidden and the score popup off before then.
     */
    private int displayMode = 0;
    private String instrumentalPath = null;
    private String vocalPath = null;
    /**
     * engineReady means initAudioEngine succeeded. onHeadsetChanged only reconfigures the engine
     * when it is true.
     */
    private boolean engineReady = false;
    /**
     * Despite its name, this becomes true once createMediaController succeeds. initAudioEngine and
     * showHeadsetDialog both require it.
     */
    private boolean cameraReady = false;
    /**
     * Set by openPreview, so the score fragment's finish callback does not open the preview a
     * second time.
     */
    private boolean repairSaved = false;
    /**
     * Makes onError handle only the first fatal error. initAudioEngine clears it each time the
     * engine is rebuilt.
     */
    private boolean errorReported = false;
    private boolean distortionToolEnabled = false;
    /**
     * Set when leaving for the distortion tool and cleared when that activity returns. While it is
     * set, headphone plug changes are ignored.
     */
    private boolean showingDistortionTool = false;
    /**
     * True when the guide volume is above zero. Guide playback also needs no headphones and an
     * available guide (see shouldPlayGuide).
     */
    private boolean mixTrackEnabled = false;

    /**
     * RecordPresenter is constructed directly in initData, so nothing is stored from this call.
     */
    @Override
    public void setPresenter(RecordContract.Presenter presenter) {
    }

    /**
     * With a null bean it shows a toast, reports an invalid entry and starts nothing. Otherwise it
     * turns DebugToggle off and puts the bean under "container data" and the source under
     * "capture_source", the keys initData and onCreate read back. FLAG_ACTIVITY_REORDER_TO_FRONT
     * brings an existing instance of this activity forward instead of stacking another one.
     */
    public static void start(Context context, SMMediaBean recordingBean, String capture_source) {
        if (recordingBean == null) {
            ToastUtils.show(R.string.record_dialog_sorry_message);
            String msg = "enter SMRecordActivity with Invalid Argments! recordingBean is null!" + ", PAGE = " + page + ", SOURCE = " + source + ", INDEX = " + recordIndex;
            RecordLogger.reportInvalidEnter(page, msg);
            BuglyLog.e(TAG, msg);
            return;
        }
        DebugToggle.setEnabled(false);
        Intent intent = new Intent(context, SMRecordActivity.class);
        intent.putExtra("container data", recordingBean);
        intent.putExtra("capture_source", capture_source);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and requestWindowFeature are applied before super.onCreate and
        // setContentView, because a window feature cannot be requested once content has been set.
        if (RecordUtils.isHighPerformanceDevice()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        fullScreen = DeviceUtils.hasNotch(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // initData runs before any layout exists. When the intent has no media bean, the activity
        // finishes here without inflating anything.
        if (!initData()) {
            finish();
            return;
        }
        if (getIntent().getStringExtra("capture_source") != null && !getIntent().getStringExtra("capture_source").isEmpty()) {
            captureSource = new CaptureSourceInfo(getIntent().getStringExtra("capture_source"), "", "");
        }
        // setContentView triggers onContentChanged, which binds the views and runs every init*
        // step. The view setup therefore happens inside this call.
        setContentView(R.layout.recorderlib_activity_sm_record_performance);
        AppsFlyerLib.getInstance().trackEvent(this, "record_show", null);
        AppConfig.INSTANCE.setRecordPageEntered(true);
    }

    /**
     * The handler cannot be passed as a plain method reference because onAudioFocusEvent declares
     * Exception. The subscription is registered with addDisposable.
     */
    private void registerAudioFocusEvent() {
        addDisposable(RxBus.getInstance().toObservable(AudioFocusEvent.class).e(event -> {
            onAudioFocusEvent(event);
        }));
    }

    private void onAudioFocusEvent(AudioFocusEvent event) throws Exception {
        // -1 and -2 are the AudioManager focus-loss codes, permanent and transient. Only an active
        // recording is paused; a later focus gain does not resume it.
        if (event.focusChange == -1 || event.focusChange == -2) {  // 音频焦点丢失
            if (recordState == RecordStatus.RECORDING) {
                pauseRecord();
            }
        }
    }

    @Override
    protected Map<String, Object> getLogParams() {
        Map<String, Object> event = super.getLogParams();
        if (event == null) event = new HashMap<>();
        if (captureSource != null) {
            event.put("capture_source", captureSource.getSource());
        }
        return event;
    }

    /**
     * Asks for transient focus on STREAM_MUSIC, with no listener, only when other music is already
     * playing. onDestroy abandons it with the same null listener.
     */
    private void requestAudioFocus() {
        AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Request audio focus for playback
        boolean isMusicActive = mAudioManager.isMusicActive();
        AppLogger.info("requestAudioFocus()--->>isMusicActive = " + isMusicActive);

        if (isMusicActive) {
            int result = mAudioManager.requestAudioFocus(null,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            AppLogger.info("requestAudioFocus()--->>result = " + result);
        }
    }

    /**
     * Order matters. resolveMediaType rewrites the bean's type before RecordHelper.initRecordEntry
     * copies it into recordEntry. The headset detector is registered before any engine setup, so
     * hasHeadphones is correct when latency and adaptation are chosen. Returns false only when the
     * intent carries no bean.
     */
    private boolean initData() {
        RxBus.getInstance().post(new RecordPageEvent(0));
        mediaBean = (SMMediaBean) getIntent().getParcelableExtra("container data");
        if (mediaBean == null) {
            CrashReport.postCatchedException(new Exception("finish SMRecordingActivity the RecordingBean is null."));
            return false;
        }

        resolveMediaType();

        // Monitoring is enabled only when drafts are disabled. Exit paths save a draft when either
        // one is enabled.
        if (!AppConfig.INSTANCE.isDraftEnabled()) {
            RecordMonitor.enableMonitor();
        } else {
            RecordMonitor.disableMonitor();
        }

        initHeadsetDetector();
        registerAudioFocusEvent();
        requestAudioFocus();

        fragmentManager = getSupportFragmentManager();
        handler = new RecordHandler(this);
        recordEntry = new SMRecordEntry();

        RecordHelper.initRecordEntry(mediaBean, recordEntry);

        // The presenter is told whether this is a chorus join, which RecordHelper derived from the
        // bean just above.
        recorderController = new RecordPresenter(this, this, mediaBean, recordEntry.isChorusJoin());

        performanceClock = new PerformanceClock();
        performanceClock.setOnTickListener(time -> onClockTick(time));

        recordState = RecordStatus.INIT;
        return true;
    }

    /**
     * Progress is measured relative to the hook window. For example, a position of 45000 with
     * hookStart 30000 and hookEnd 90000 reports 15000 of 60000, or 25%. Lyrics and intonation use
     * the absolute position, and the skip-prelude check runs only for audio.
     */
    private void onClockTick(Long time) {
        if (mediaController != null) {
            long pts = mediaController.getCurrentPosition();
            long hookBegin = hookStart;
            updateProgress(pts - hookBegin, hookEnd - hookBegin);
            lyricView.updateTime(pts, time);
            intonationView.updatePosition(pts);
            if (recordEntry.isAudio()) {
                updateSkipPrelude(pts);
            }
        }
    }

    /**
     * Only solo and chorus-invite beans follow the stored default. With default "video",
     * "audio_collab_invite" becomes "video_collab_invite" and plain "audio" becomes "video", which
     * is then mapped to "video_native". Join types keep their own type.
     */
    private void resolveMediaType() {
        if (mediaBean.isSoloMediaType() || mediaBean.isChorusInvite()) {
            String defaultType = AppConfig.INSTANCE.getDefaultMediaType();
            String type = mediaBean.getMedia_type().replace("audio", defaultType);
            type = type.replace("video", defaultType);
            if ("video".equals(type)) {
                type = "video_native";
            }
            mediaBean.setMediaType(type);
        }
    }

    /**
     * Unless the user has adjusted latency by hand, the adjustment comes from the stored latency
     * info: the plug value with headphones, the default value without, and 0 when no info exists.
     * It runs at each startRecord, so it follows the headphone state at that moment.
     */
    private void updateControlLatencyAdjust() {
        if (!debugToggle.isLatencyAdjusted()) {
            LatencyInfo info = RecordSettings.getInstance().getLatencyInfo();
            if (info != null) {
                int index = hasHeadphones ? info.getLatencyPlug() : info.getLatencyDefault();
                RecordSettings.getInstance().setControlLatencyAdjust(index);
            } else {
                RecordSettings.getInstance().setControlLatencyAdjust(0);
            }
        }
        AppLogger.info("Corvin", "getControlLatencyAdjust = " + RecordSettings.getInstance().getControlLatencyAdjust());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        initSongInfo();
        initMediaTypeSwitch();
        initLyricView();
        initCountDown();
        initVideoTouch();
        initMenu();
        initControlTray();
        initFilterLevelBar();
        updateHeadphoneIcon();
        initRecordMode();
    }

    /**
     * The bar runs from 0 to 100 and the panel level from 0 to 1, so progress 70 sets 0.7. Only
     * user-driven changes are forwarded, so setProgress calls made after a filter is selected do
     * not echo back into the panel.
     */
    private void initFilterLevelBar() {
        bsbFilterLevel.setRtl(ResourceUtils.isRtl());
        bsbFilterLevel.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (filterPanel != null && fromUser) {
                    filterPanel.setLevel(progress / 100f);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (filterPanel != null && fromUser) {
                    filterPanel.setLevel(progress / 100f);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
    }

    private void initSongInfo() {
        songNameTv.setTextScrolled(true);
        songNameTv.setText(mediaBean.getSongName());
        songArtistTv.setText(mediaBean.getSongerName());
        // Blurs the cover art (radius 30, sampling 2) to use as the audio-mode background.
        GlideRequestManager.with(this).load(mediaBean.getCoverImgUrl()).transform(new BlurTransformation(this, 30, 2)).into(audioBgImg);
    }

    /**
     * The switch's visibility is settled right away, using the state at bind time (INIT), so it
     * appears only for non-hook entries on devices that support video.
     */
    private void initMediaTypeSwitch() {
        cbMediaType.setOnClickListener(view -> onMediaTypeClick(view));
        updateMediaTypeSwitchVisibility();
    }

    /**
     * Moves between paired audio and video types: solo goes to video_native, and collab invite or
     * join goes to the matching video type with mode 1. The reverse mapping also turns hook into
     * plain audio. The choice is saved as the default media type for future sessions, and the tips
     * fragment is shown only in audio.
     */
    private void onMediaTypeClick(View view) {
        if (cbMediaType.isChecked()) {
            recordEntry.setMediaCategory("video");
            if (recordEntry.isAudioSolo()) {
                recordEntry.setMediaType("video_native");
                currentMode = 0;
            } else if (recordEntry.isAudioCollabInvite()) {
                recordEntry.setMediaType("video_collab_invite");
                currentMode = 1;
                showCollabTip();

            } else if (recordEntry.isAudioCollabJoin()) {
                showCollabTip();
                recordEntry.setMediaType("video_collab_join");
                currentMode = 1;
            }
            if (debugToggle.isShowVideoGuide()) {
                showVideoGuide();
            }
            AppConfig.INSTANCE.setDefaultMediaType("video");
        } else {
            recordEntry.setMediaCategory("audio");
            if (recordEntry.isVideoSolo() || recordEntry.isHook()) {
                recordEntry.setMediaType("audio");
                currentMode = 0;
            } else if (recordEntry.isVideoCollabInvite()) {
                recordEntry.setMediaType("audio_collab_invite");
                currentMode = 1;
                hideCollabTip();
            } else if (recordEntry.isVideoCollabJoin()) {
                recordEntry.setMediaType("audio_collab_join");
                currentMode = 1;
                hideCollabTip();
            }
            AppConfig.INSTANCE.setDefaultMediaType("audio");
        }
        updateMediaTypeViews();
        smControlTray.setCurrentMode(currentMode);
        if (recordEntry.isVideo()) {
            hideTipsFragment();
        } else {
            showTipsFragment();
        }

    }

    /**
     * Hook mode is offered only for video; the non-short-circuit & still evaluates both sides. The
     * video preview stays INVISIBLE, not GONE, in audio mode, presumably so its layout size stays
     * known, and the blurred cover takes its place.
     */
    private void updateMediaTypeViews() {
        boolean isVideo = recordEntry.isVideo();
        smControlTray.setHasChorusMode(mediaBean.isChorusEnable());
        smControlTray.setHasHookMode(mediaBean.isHookeEnable() & isVideo);
        titleLyt.setBackgroundColor(isVideo ? ResourceUtils.getColor(R.color.recorderlib_recoding_video_control_bg_color) : ResourceUtils.getColor(R.color.recorderlib_recoding_audio_control_bg_color));
        bottomControlLyt.setBackgroundColor(isVideo ? ResourceUtils.getColor(R.color.recorderlib_recoding_video_control_bg_color) : ResourceUtils.getColor(R.color.recorderlib_recoding_audio_control_bg_color));
        videoLyt.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
        audioBgImg.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Changes visibility only in READY or INIT. In later states the switch keeps whatever
     * visibility startRecord or earlier calls gave it.
     */
    private void updateMediaTypeSwitchVisibility() {
        if (recordState == RecordStatus.READY || recordState == RecordStatus.INIT) {
            if (recordEntry.isHook()) {
                cbMediaType.setVisibility(View.GONE);
            } else {
                if (!recordStarted && isVideoSupported()) {
                    cbMediaType.setVisibility(View.VISIBLE);
                } else {
                    cbMediaType.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * The point countdown is the short lead-in before lyrics; the board countdown is the
     * five-second pre-roll before a video recording starts.
     */
    private void initCountDown() {
        recordCountDownPoint.setOnCountDownFinishListener(() -> onPointCountDownFinish());
        recordCountDownBoard.setOnCountDownFinishListener(() -> onBoardCountDownFinish());
    }

    /**
     * State 1 is the lyric state that showLyric and resumeFrom also set when singing is live.
     */
    private void onPointCountDownFinish() {
        lyricView.setState(1);
    }

    /**
     * The headphone icon is refreshed first because updateDisplayMode has just fixed the
     * orientation that the icon depends on.
     */
    private void onBoardCountDownFinish() {
        updateHeadphoneIcon();
        startRecord();
    }

    private void initControlTray() {
        smControlTray.setControlTrayListener(new SMControlTrayView.ControlTrayListener() {
            @Override
            public void onModeSelect(int mode, RecordModeTrayView.OnSelectNotify onSelectNotify) {
                // Choosing a different mode asks for confirmation, since switching restarts the
                // recording. The message names the target mode. Choosing the current mode simply
                // resumes a paused recording and closes the tray.
                if (mode != currentMode) {
                    String content = ResourceUtils.getString(R.string.recorderlib_recording_select_mode_dialog_msg);
                    if (mode == 0) {
                        content = String.format(content, ResourceUtils.getString(R.string.recorderlib_recording_select_mode_dialog_msg_full));
                    } else if (mode == 2) {
                        content = String.format(content, ResourceUtils.getString(R.string.recorderlib_recording_select_mode_dialog_msg_hook));
                    } else if (mode == 1) {
                        content = String.format(content, ResourceUtils.getString(R.string.recorderlib_recording_chorus_mode_dialog_msg));
                    } else {
                        content = "";
                    }
                    // The dialog helper can return null, and the activity may be dying. Either
                    // case returns before listeners are attached.
                    androidx.appcompat.app.c dialog = DialogUtils.createConfirmDialog(SMRecordActivity.this, null, content, ResourceUtils.getString(R.string.recorderlib_recording_select_mode_dialog_sure), (dialogInterface, i) -> onModeDialogConfirm(mode, onSelectNotify, dialogInterface, i), ResourceUtils.getString(R.string.recorderlib_recording_select_mode_dialog_cancel), (dialogInterface, i) -> onModeDialogCancel(onSelectNotify, dialogInterface, i), null);
                    if (dialog == null || !ActivityUtils.isAlive(SMRecordActivity.this)) {
                        return;
                    }
                    dialog.setOnCancelListener(dialogInterface -> onModeDialogDismissed(onSelectNotify, dialogInterface));
                    if (ActivityUtils.isAlive(SMRecordActivity.this)) {
                        dialog.show();
                    }
                } else {
                    if (recordState == RecordStatus.PAUSE) {
                        resumeRecord();
                    }
                    onSelectNotify.notifySelected(false);
                    smControlTray.hide();
                }
            }

            // After switching, onRecordButtonClick starts the new mode right away: a chorus in
            // READY opens the part selector, and other modes go through startRecordFlow.
            private void onModeDialogConfirm(int mode, RecordModeTrayView.OnSelectNotify onSelectNotify, DialogInterface dialogInterface, int i) {
                switchMode(mode, onSelectNotify);
                onRecordButtonClick();
            }

            // Cancel notifies the tray only when a paused recording is resumed. Dismissing by back
            // or outside tap always notifies, so the tray's selection is reset either way.
            private void onModeDialogCancel(RecordModeTrayView.OnSelectNotify onSelectNotify, DialogInterface dialogInterface, int i) {
                smControlTray.hide();
                if (recordState == RecordStatus.PAUSE) {
                    resumeRecord();
                    onSelectNotify.notifySelected(false);
                }
            }

            private void onModeDialogDismissed(RecordModeTrayView.OnSelectNotify onSelectNotify, DialogInterface dialogInterface) {
                onSelectNotify.notifySelected(false);
                smControlTray.hide();
                if (recordState == RecordStatus.PAUSE) {
                    resumeRecord();
                }
            }

            // Picking CUSTOM while the effect panel is open opens the custom sliders. applyEffect
            // then applies the effect, or refuses it under ear-back.
            @Override
            public void onEffectSelect(AudioEffect effect) {
                AppLogger.info("Corvin666", "onEffectSelect()--->>" + effect.name());
                if (effect == AudioEffect.CUSTOM && smControlTray.isEffectPanelShowing()) {
                    smControlTray.showCustomEffectPanel();
                }
                applyEffect(effect);
            }

            // Type 1 is the accompaniment volume and type 2 the voice volume, the same indices
            // initAudioEngine uses. The setting is always saved, even before a controller exists.
            @Override
            public void onVolumeChange(int type, int value) {
                RecordSettings.getInstance().setVolume(type, value);
                if (mediaController != null) {
                    if (type == 1) {
                        mediaController.setVolume(1, value);
                    } else if (type == 2) {
                        mediaController.setVolume(2, value);
                    }
                }
            }

            // Guide playback is switched only when the volume crosses zero. Moving from 0 to 40
            // enables it, and 40 to 60 only changes the volume.
            @Override
            public void onGuideVolumeChange(int value) {
                if (mediaController != null) {
                    mediaController.setVolume(3, value);
                    boolean isEnable = mixTrackEnabled;
                    mixTrackEnabled = value > 0 ? true : false;
                    if (isEnable != mixTrackEnabled) {
                        mediaController.setGuideEnabled(shouldPlayGuide());
                    }
                }
            }

            @Override
            public void onPitchChange(int value) {
                if (mediaController != null) {
                    mediaController.setToneShift(value);
                }
            }

            // Type 0 is reverb wet and type 1 room size, each scaled from a 0–100 slider, so 35
            // becomes 0.35. The parameters are edited in place on the controller's CUSTOM param
            // and then re-applied.
            @Override
            public void onCustomEffectParamChange(int type, int value) {
                AppLogger.debug(TAG, "onCustomEffectParamChange()--->>>type = " + type + ", progress = " + value);
                currentEffect = AudioEffect.CUSTOM;
                if (mediaController != null) {
                    AECustomParam param = (AECustomParam) mediaController.getSourceParam().getEffectParam(currentEffect);
                    if (type == 0) {
                        param.setReverbWet(value / 100.f);
                    } else if (type == 1) {
                        param.setRoomSize(value / 100.f);
                    }
                    AppLogger.debug(TAG, "onCustomEffectParamChange()--->>>aeCustomParam = " + param);
                    mediaController.setEffect(currentEffect, param);
                }

            }

            private void showBottomControl() {
                bottomControlContainer.setVisibility(View.VISIBLE);
            }

            // The bottom controls become visible again only when the hide animation stops, so they
            // do not overlap the tray while it animates.
            @Override
            public void onTrayHide() {
                ViewAnimator.animate(bottomControlContainer).z().onStop(() -> showBottomControl()).duration(1000L).start();
            }

            @Override
            public void onRoomSizeChange(int roomsize) {
                mediaController.setRoomSize(roomsize);
            }
        });
    }

    /**
     * Dragging the lyrics pauses an active recording and hides the finish button. Releasing while
     * paused resumes from the dragged time through resumeFrom, which adds the four-second lead-in
     * for audio.
     */
    private void initLyricView() {
        lyricView.setLyricViewDragListener(new RecordLyricView.LyricViewDragListener() {
            @Override
            public void onDragStart() {
                logLyricDrag();
                if (recordState == RecordStatus.RECORDING) {
                    pauseRecord();
                }
                finishTv.setVisibility(View.GONE);
            }

            @Override
            public void onDragEnd(long time) {
                if (recordState == RecordStatus.PAUSE) {
                    resumeFrom(time);
                }
            }
        });
        lyricView.setLyricViewPlayerChangeListener(i -> onLyricPlayerChanged(i));
    }

    /**
     * Picks the players bar on the same rule as updateChorusPlayersBar (video without scoring uses
     * the video bar), and keeps intonation in step with the singer.
     */
    private void onLyricPlayerChanged(int player) {
        AppLogger.debug(TAG, "player:" + player);
        if (recordEntry.isVideo() && !scoreEnabled) {
            videoChorusPlayersBar.setCurrentPlayer(player);
        } else {
            audioChorusPlayersBar.setCurrentPlayer(player);

        }
        intonationView.setCurrentPlayer(player);
    }

    /**
     * A touch counts as a tap unless it moves horizontally more than the system touch slop. Only a
     * tap reaches the controller's preview-click handler. Returning true keeps the whole gesture
     * on this view.
     */
    private void initVideoTouch() {
        videoLyt.setOnTouchListener(new View.OnTouchListener() {
            float startX = 0f;
            int touchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float endX = event.getX();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchAction = EnhancedRelativeLayout.TouchAction.CLICK;
                        startX = endX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveDistance = Math.abs(endX - startX);
                        if (moveDistance > touchSlop) {
                            touchAction = EnhancedRelativeLayout.TouchAction.MOVE;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (touchAction == EnhancedRelativeLayout.TouchAction.CLICK && mediaController != null) {
                            mediaController.onPreviewClick();
                        }
                        break;
                }
                return true;
            }
        });
        // Surface changes are forwarded to the controller so the camera preview follows the
        // current surface. On destroy the controller drops its surface.
        cameraSurfaceView.setSurfaceCallback(new SurfaceCallback() {
            @Override
            public void onSurfaceDestroyed(Object surface) {
                if (mediaController != null) {
                    mediaController.releaseSurface();
                }
            }

            @Override
            public void onSurfaceChanged(Object surface, int width, int height) {
                if (mediaController != null) {
                    mediaController.setSurface((Surface) surface, width, height);
                }
            }
        });
    }

    /**
     * The single menu item collapses or expands the intonation view over 80dp in 200 ms. The menu
     * button stays disabled until the animation ends, so it cannot be toggled again mid-animation.
     */
    private void initMenu() {
        menuPopup = new MenuPopupWindow(this);
        MenuPopupWindow.Item item = new MenuPopupWindow.Item();
        menuPopup.addItem(item);
        menuPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuPopup.dismissPopup();
                if (position == 0) {
                    ivMenu.setEnabled(false);
                    int space = ResourceUtils.dp2px(80);
                    if (intonationVisible) {
                        ViewUtils.collapseHeight(intonationView, space, 200L, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // ivMenu is checked because the animation can end after the views
                                // are gone.
                                if (ivMenu != null) {
                                    ivMenu.post(() -> enableMenu());
                                    intonationView.setVisibility(View.GONE);
                                }
                            }

                            private void enableMenu() {
                                ivMenu.setEnabled(true);
                            }
                        });
                        intonationVisible = false;
                    } else {
                        intonationView.setVisibility(View.VISIBLE);
                        ViewUtils.expandHeight(intonationView, space, 200L, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (ivMenu != null) {
                                    ivMenu.post(() -> enableMenu());
                                }
                            }

                            private void enableMenu() {
                                ivMenu.setEnabled(true);
                            }
                        });
                        intonationVisible = true;
                    }
                }
            }
        });
    }

    /**
     * Created lazily on the first headphone tap. The distortion-tool flag is read at creation from
     * the song setting and the network state; the later onClick branch that refreshes it lies
     * after an identical earlier check on the same id.
     */
    private void initHeadphonePopup() {
        if (headphonePopup == null) {
            headphonePopup = new HeadphonePopupWindow(this);
            headphonePopup.setDistortionToolEnabled(isDistortionToolVisible());
            headphonePopup.setOnEarBackCheckedListener(checked -> onEarBackChecked(checked));
            headphonePopup.setOnDistortionToolClickListener(() -> showDistortionTestDialog());
        }
    }

    /**
     * The setting is saved regardless, but the engine gets ear-back only with headphones plugged
     * in. The effect is then re-applied, because ear-back blocks AUTOTUNE.
     */
    private void onEarBackChecked(boolean checked) {
        RecordSettings.getInstance().markEarBackChanged();
        RecordSettings.getInstance().setEarBackEnabled(checked);
        if (mediaController != null) {
            mediaController.setEarBackEnabled(hasHeadphones && checked);
        }
        applyEffect(currentEffect);

    }

    /**
     * Shows the distortion test dialog and pauses an active recording after the dialog is up.
     * Opening the tool from it leaves this screen.
     */
    private void showDistortionTestDialog() {
        DistortionTestDialog shareDialog = new DistortionTestDialog(this, UserManager.INSTANCE.getCurrentUserId(), mediaBean.getSongId());

        shareDialog.setListener(new DistortionTestDialog.Listener() {
            @Override
            public void onOpenToolClick() {
                if (!isActivityDestroyed()) {
                    RecordLogger.logDistortionToolShow("recording", mediaBean.getSongId());
                    RecorderDialogs.showDistortionToolDialog(SMRecordActivity.this, (materialDialog, dialogAction) -> openDistortionTool(materialDialog, dialogAction), null, null);
                }
            }

            // Tears down the engine and cache before starting the tool with request code 10001,
            // then finishes this activity. showingDistortionTool is set so headphone plug events
            // are ignored while away.
            private void openDistortionTool(MaterialDialog materialDialog, DialogAction dialogAction) {
                if (mediaController != null)
                    mediaController.stop();
                releaseMedia();
                deleteCacheDir();
                SMDistortionToolActivity.start(SMRecordActivity.this, mediaBean, 10001);
                SMRecordActivity.this.finish();
                showingDistortionTool = true;

            }

            @Override
            public void onTestFinished(boolean hasSdCard) {
            }

            @Override
            public void onTestStarted(boolean hasSdCard) {

            }
        });

        shareDialog.showDialog();
        headphonePopup.dismiss();

        if (recordState == RecordStatus.RECORDING) {
            pauseRecord();
        }

    }

    /**
     * For audio collab invites on devices that support video, the tip appears after 1.5 s and is
     * dismissed at 4.5 s, so it stays up for three seconds. It is shown only while the stored flag
     * allows it, and showing it clears the flag.
     */
    private void showVideoCollabTip() {
        if (recordEntry.isAudioCollabInvite()) {
            if (isVideoSupported() && debugToggle.isShowMediaTypeTip()) {
                if (tipPopup == null) {
                    tipPopup = new TipPopupWindow(this);
                }
                handler.postDelayed(() -> showCollabTipPopup(), 1500L);
                handler.postDelayed(() -> dismissCollabTipPopup(), 4500L);
            }
        }

    }

    /**
     * The popup anchors to the media-type switch, and the one-time flag is cleared only when it is
     * actually shown.
     */
    private void showCollabTipPopup() {
        tipPopup.setText(getResources().getString(R.string.recorderlib_record_video_collab_tip));
        if (!isActivityDestroyed()) {
            tipPopup.show(cbMediaType);
            debugToggle.setShowMediaTypeTip(false);
        }
    }

    private void dismissCollabTipPopup() {
        if (!isActivityDestroyed()) {
            if (tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
        }
    }

    /**
     * Uses the same one-time flag, timing and anchor as the collab tip, but only for audio solo
     * entries.
     */
    private void showFilterTip() {
        if (recordEntry.isAudioSolo()) {
            if (debugToggle.isShowMediaTypeTip()) {
                if (tipPopup == null) {
                    tipPopup = new TipPopupWindow(this);
                }
                handler.postDelayed(() -> showFilterTipPopup(), 1500L);
                handler.postDelayed(() -> dismissFilterTipPopup(), 4500L);
            }
        }
    }

    private void showFilterTipPopup() {
        if (!ActivityUtils.isDestroyed(this)) {
            tipPopup.setText(getResources().getString(R.string.recorderlib_recording_popwindow_latest_filter_tips));
            tipPopup.show(cbMediaType);
            debugToggle.setShowMediaTypeTip(false);
        }
    }

    private void dismissFilterTipPopup() {
        if (!ActivityUtils.isDestroyed(this)) {
            if (tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
        }
    }

    /**
     * Maps the entry's media type to the switch state, the media category and the tray mode (0
     * solo, 1 collab, 2 hook). It then reads back the mode and effect the tray reports, so the
     * tray stays the source of both.
     */
    private void initRecordMode() {

        boolean isAudo = recordEntry.isAudioSolo();
        if (isAudo) {
            recordEntry.setMediaCategory("audio");
            smControlTray.setHasChorusMode(mediaBean.isChorusEnable());
            smControlTray.setCurrentMode(0);
        } else if (recordEntry.isVideoSolo()) {
            cbMediaType.setChecked(true);
            recordEntry.setMediaCategory("video");
            smControlTray.setHasChorusMode(mediaBean.isChorusEnable());
            smControlTray.setCurrentMode(0);
        } else if (recordEntry.isAudioCollabInvite()) {
            recordEntry.setMediaCategory("audio");
            smControlTray.setHasChorusMode(mediaBean.isChorusEnable());
            smControlTray.setCurrentMode(1);
        } else if (recordEntry.isAudioCollabJoin()) {
            recordEntry.setMediaCategory("audio");
            smControlTray.setHasChorusMode(mediaBean.isChorusEnable());
            smControlTray.setCurrentMode(1);
        } else if (recordEntry.isHook()) {
            cbMediaType.setChecked(true);
            recordEntry.setMediaCategory("video");
            smControlTray.setCurrentMode(2);
        } else if (recordEntry.isVideoCollabInvite()) {
            cbMediaType.setChecked(true);
            recordEntry.setMediaCategory("video");
            smControlTray.setCurrentMode(1);
            showCollabTip();
        } else if (recordEntry.isVideoCollabJoin()) {
            cbMediaType.setChecked(true);
            recordEntry.setMediaCategory("video");
            smControlTray.setCurrentMode(1);
            showCollabTip();
        }

        updateMediaTypeViews();
        currentMode = smControlTray.getCurrentMode();
        currentEffect = smControlTray.getCurrentEffect();
        ivMicrophoneChoose.setVisibility(AppConfig.INSTANCE.isMicChooseEnabled() ? View.VISIBLE : View.GONE);
        showTipsFragment();
        showPitchGuide();
    }

    /**
     * Checks are in priority order: score screen, then the lyric part selector, then an open
     * filter panel (which may handle back itself), then the tray, then exit when idle. While
     * recording or paused, back pauses and shows the record menu.
     */
    @Override
    public void onBackPressed() {
        final FilterPanelFragment e = (FilterPanelFragment) getSupportFragmentManager().findFragmentByTag(FilterPanelFragment.class.getSimpleName());
        if (isScoreFragmentShowing()) {
            openPreview();
        } else if (RecordHelper.isLyricSelectShowing(fragmentManager)) {
            RecordUtils.showExitDialog(this, (materialDialog, dialogAction) -> onExitConfirmed(materialDialog, dialogAction));
        } else if (getSupportFragmentManager().getBackStackEntryCount() != 0 && e != null) {
            if (!e.handleBack()) {
                getSupportFragmentManager().popBackStack(FilterPanelFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } else if (smControlTray.getVisibility() == View.VISIBLE) {
            smControlTray.hide();
        } else if (recordState != RecordStatus.RECORDING && recordState != RecordStatus.PAUSE) {
            exit();
        } else {
            pauseRecord();
            showRecordMenuDialog();
        }
    }

    /**
     * Stops the engine, then saves a draft if monitoring or drafts are enabled; it exits in both
     * cases.
     */
    private void onExitConfirmed(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (mediaController != null) {
            mediaController.stop();
        }
        if (RecordMonitor.isMonitorEnabled() || AppConfig.INSTANCE.isDraftEnabled()) {
            RecordNavigator.saveDraft(getApplicationContext(), mediaBean, getCurrentPageName());
            exit();
        } else {
            exit();
        }
    }

    /**
     * Both readiness flags are cleared so later setup has to recreate the controller and engine
     * before recording.
     */
    public void releaseMedia() {
        if (mediaController != null) {
            mediaController.release();
        }
        engineReady = false;
        cameraReady = false;
    }

    private void deleteCacheDir() {
        if (!TextUtils.isEmpty(cachePath)) {
            FileUtils.deleteFile(new File(cachePath));
        }
    }

    /**
     * Order: release the engine, delete the recording cache, finish, then let RecordNavigator
     * return to the screen the user came from.
     */
    public void exit() {
        releaseMedia();
        deleteCacheDir();
        finish();
        RecordNavigator.backToSource(this);
    }

    @OnClick({R.id.back_img, R.id.volume_btn, R.id.guide_btn, R.id.audio_effect_btn, R.id.iv_menu_activity_sm_record_performance, R.id.iv_microphone_choose_activity_sm_record_performance, R.id.reverse_camera_img, R.id.record_btn, R.id.finish_tv, R.id.skip_prelude_tv, R.id.skip_end_tv, R.id.iv_headphone, R.id.ll_filter_recorderlib_activity_sm_record_performance, R.id.ll_beauty_recorderlib_activity_sm_record_performance, R.id.v_bottom_outside_area_recorderlib_activity_sm_record_performance,
            R.id.record_pitch_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_img) {
            onBackPressed();
        } else if (id == R.id.volume_btn) {
            bottomControlContainer.setVisibility(View.GONE);
            smControlTray.show();
            smControlTray.showVolumePanel();
            RecordLogger.logClick("recording", "volume", pageSource, (Map) null);
        } else if (id == R.id.guide_btn) {
            if (smControlTray.hasGuide()) {
                bottomControlContainer.setVisibility(View.GONE);
                smControlTray.show();
                smControlTray.showGuidePanel();
            } else {
                ToastUtils.show(R.string.recorderlib_record_no_guide);
            }
            RecordLogger.logClick("recording", "guide", pageSource, (Map) null);
        } else if (id == R.id.audio_effect_btn) {
            bottomControlContainer.setVisibility(View.GONE);
            // The effect panel is told whether ear-back is active before it opens, so it can mark
            // effects that ear-back blocks.
            smControlTray.setIsHaveEffectForbidden(shouldEnableEarBack());
            smControlTray.show();
            smControlTray.showEffectPanel();
            RecordLogger.logClick("recording", "effect", pageSource, (Map) null);
        } else if (id == R.id.iv_menu_activity_sm_record_performance) {
            menuPopup.setItemText(0, getString(intonationVisible ? R.string.recorderlib_menu_hide_intonation : R.string.recorderlib_menu_show_intonation));
            menuPopup.show(ivMenu);
        } else if (id == R.id.iv_microphone_choose_activity_sm_record_performance) {
            showMicrophoneChooser();
        } else if (id == R.id.reverse_camera_img) {
            if (mediaController != null) {
                mediaController.switchCamera();
                // The stored camera facing flips between 0 and 1, so the next session opens the
                // same camera.
                debugToggle.setCameraFacing(debugToggle.getCameraFacing() == 0 ? 1 : 0);
            }
        } else if (id == R.id.record_btn) {
            onRecordButtonClick();
        } else if (id == R.id.finish_tv) {
            showFinishDialog();
        } else if (id == R.id.skip_prelude_tv) {
            skipPrelude();
        } else if (id == R.id.skip_end_tv) {
            skipEnd();
        } else if (id == R.id.iv_headphone) {
            initHeadphonePopup();
            if (!headphonePopup.isShowing() && !isActivityDestroyed()) {
                headphonePopup.show(ivHeadphone);
            }
        } else if (id == R.id.ll_filter_recorderlib_activity_sm_record_performance) {
            // -1 means no current filter. The panel then opens on the default filter type 30001;
            // beauty uses 20201 the same way.
            int filterType = -1;
            if (mediaController != null && mediaController.getSourceParam() != null) {
                RecordFilterBean filterBean = mediaController.getSourceParam().getFilter();
                if (filterBean != null) {
                    filterType = filterBean.filterType;
                }
            }
            showFilterPanel(0, filterType == -1 ? 30001 : filterType);
        } else if (id == R.id.ll_beauty_recorderlib_activity_sm_record_performance) {
            int beautyType = -1;
            if (mediaController != null && mediaController.getSourceParam() != null) {
                RecordFilterBean filterBean = mediaController.getSourceParam().getBeauty();
                if (filterBean != null) {
                    beautyType = filterBean.filterType;
                }
            }
            showFilterPanel(1, beautyType == -1 ? 20201 : beautyType);
        } else if (id == R.id.v_bottom_outside_area_recorderlib_activity_sm_record_performance) {
            // A tap outside closes the filter panel if it is on the back stack, otherwise the
            // tray.
            final FilterPanelFragment e = (FilterPanelFragment) getSupportFragmentManager().findFragmentByTag(FilterPanelFragment.class.getSimpleName());
            if (getSupportFragmentManager().getBackStackEntryCount() != 0 && e != null) {
                getSupportFragmentManager().popBackStack(FilterPanelFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if (smControlTray.getVisibility() == View.VISIBLE) {
                smControlTray.hide();
            }
        } else if (id == R.id.record_pitch_btn) {
            bottomControlContainer.setVisibility(View.GONE);
            smControlTray.show();
            smControlTray.showPitchPanel();
            RecordLogger.logClick("recording", "pitch", pageSource, (Map) null);
        } else if (id == R.id.record_btn) {
            onRecordButtonClick();
        } else if (id == R.id.finish_tv) {
            showFinishDialog();
        } else if (id == R.id.skip_prelude_tv) {
            skipPrelude();
        } else if (id == R.id.iv_headphone) {
            initHeadphonePopup();
            if (!headphonePopup.isShowing() && !isActivityDestroyed()) {
                headphonePopup.setDistortionToolEnabled(isDistortionToolVisible());
                headphonePopup.show(ivHeadphone);
            }
        }
    }


    /**
     * Preselects the presenter's current microphone, or the stored default when none is chosen.
     * Choosing one turns ear-back off in the engine.
     */
    private void showMicrophoneChooser() {
        if (AppConfig.INSTANCE.isMicChooseEnabled()) {
            RecordLogger.logMediaClick("recording", "choose_mic", source, getMediaType());
            MicrophoneChooseFragment fragment = MicrophoneChooseFragment.newInstance(recorderController.getMicrophone() == null ? RecordSettings.getInstance().getDefaultMicrophone() : recorderController.getMicrophone().model);
            fragment.setOnMicrophoneSelectedListener(new MicrophoneChooseFragment.OnMicrophoneSelectedListener() {
                @Override
                public void onMicrophoneSelected(MicrophoneItemModel model) {
                    recorderController.setMicrophone(model);
                    if (mediaController != null) {
                        mediaController.setEarBackEnabled(false);
                    }
                }
            });
            ViewUtils.showDialogFragment(fragment, getSupportFragmentManager(), MicrophoneChooseFragment.class.getSimpleName());
        }
    }

    /**
     * Type 0 passes the filter list and type 1 the beauty list. Both stay null until a panel has
     * been dismissed and returned its list. Any other type returns without showing anything.
     */
    private void showFilterPanel(int type, int value) {
        List<RecordFilterBean> list;
        switch (type) {
            case 0:
                list = this.filterList;
                break;
            case 1:
                list = this.beautyList;
                break;
            default:
                return;
        }
        filterPanel = FilterPanelFragment.newInstance(list, value, type);
        filterPanel.setPanelListener(new FilterPanelFragment.PanelListener() {
            @Override
            public void onPanelShow(boolean isShow) {
                updateFilterPanelViews(true, isShow);
            }

            @Override
            public void onPanelDismiss(List<RecordFilterBean> filterBeanList, int type) {
                // The panel's edited list is kept so the next panel of the same type opens with
                // it. The filter and beauty buttons come back only when a list is returned.
                if (filterBeanList != null) {
                    if (type == 0) {
                        filterList = filterBeanList;
                    } else if (type == 1) {
                        beautyList = filterBeanList;
                    }
                    updateFilterPanelViews(false, false);
                }
            }

            @Override
            public void onPanelChanged(boolean isShow) {
                updateFilterPanelViews(true, isShow);
            }
        });
        filterPanel.setFilterSelectListener(new FilterPanelFragment.FilterSelectListener() {
            @Override
            public void onFilterSelect(RecordFilterBean filterBean, int type) {
                LogUtils.d("Select " + type + " Filter:" + filterBean.filterType);
                if (mediaController != null) {
                    if (type == 0) {
                        mediaController.setFilter(filterBean);
                    } else if (type == 1) {
                        mediaController.setBeauty(filterBean);
                    }
                    // Levels run from 0 to 1 and the bar from 0 to 100, so 0.7 shows as 70.
                    bsbFilterLevel.setProgress(filterBean.level * 100);
                }

            }

            @Override
            public void onSubFilterSelect(RecordFilterBean selectID, int type, RecordFilterBean subSelectId) {

                LogUtils.d("Select Sub Filter:" + subSelectId.filterType + ", level:" + subSelectId.level);
                if (mediaController != null) {

                    if (type == 1) {  //滤镜不需要调整
                        mediaController.setBeauty(selectID);
                    }

                    bsbFilterLevel.setProgress(subSelectId.level * 100);
                }
            }
        });
        // The panel is placed in the bottom control area and added to the back stack under its
        // class name. That is the name onBackPressed and the outside-area tap pop.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_up_in, R.anim.fade_down_out, R.anim.fade_up_in, R.anim.fade_down_out).f(R.id.bottom_control_lyt, filterPanel, FilterPanelFragment.class.getSimpleName()).addToBackStack(FilterPanelFragment.class.getSimpleName()).e();
    }

    /**
     * While a panel is open, the outside-area catcher is shown and the filter and beauty buttons
     * are hidden. The level bar appears only when the panel asks for it.
     */
    private void updateFilterPanelViews(boolean showOutsideArea, boolean showFilterAndBeautyView) {
        if (showOutsideArea) {
            llBottomOutSideArea.setVisibility(View.VISIBLE);
            bsbFilterLevel.setVisibility(showFilterAndBeautyView ? View.VISIBLE : View.GONE);
            llFilter.setVisibility(View.GONE);
            llBeauty.setVisibility(View.GONE);
        } else {
            llBottomOutSideArea.setVisibility(View.GONE);
            bsbFilterLevel.setVisibility(View.GONE);
            llFilter.setVisibility(View.VISIBLE);
            llBeauty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Minimum lengths are measured from hookStart. Freestyle collab invites need 60 s, hooks 15 s
     * and other non-collab recordings 30 s; e.g. 20 s into a full song shows the too-short dialog
     * with 30. Non-freestyle collab invites always get the chorus finish dialog.
     */
    private void showFinishDialog() {
        MaterialDialog.SingleButtonCallback confirmListener = (materialDialog, dialogAction) -> onFinishDialogAction(materialDialog, dialogAction);
        long hooked = mediaController.getCurrentPosition() - hookStart;
        if (songResponse.isFreeStyle() && recordEntry.isCollabInvite()) {
            if (hooked < 60 * 1000) {
                RecordUtils.showTooShortDialog(this, 60, confirmListener);
            } else {
                RecordUtils.showFinishDialog(this, confirmListener);
            }
        } else if (recordEntry.isCollabInvite()) {
            RecordUtils.showChorusFinishDialog(this, confirmListener);
        } else if (recordEntry.isHook() && hooked < 15 * 1000) {
            RecordUtils.showTooShortDialog(this, 15, confirmListener);
        } else if (!recordEntry.isHook() && hooked < 30 * 1000) {
            RecordUtils.showTooShortDialog(this, 30, confirmListener);
        } else {
            RecordUtils.showFinishDialog(this, confirmListener);
        }
    }

    /**
     * Only the positive button finishes. Any other action resumes the paused recording.
     */
    private void onFinishDialogAction(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (dialogAction == DialogAction.POSITIVE) {
            finishReason = "click";
            onRecordFinish(currentScore);
        } else {
            resumeRecord();
        }
    }

    /**
     * Logs the start first; it only logs in READY. A chorus in READY hides lyrics and intonation
     * and opens the part selector, whose onSelectPlayer callback starts recording. Later taps
     * toggle pause and resume.
     */
    private void onRecordButtonClick() {
        logRecordStart();
        if (recordEntry.isChorus()) {
            if (recordState == RecordStatus.READY) {
                hideLyric();
                hideIntonation();
                RecordHelper.showLyricSelect(fragmentManager, R.id.rl_root_activity_sm_record_performance, lyricInfo, recordEntry.getMediaType(), recordEntry.getChorusPart(), recordEntry.getPlayer());
            } else if (recordState == RecordStatus.PAUSE) {
                resumeRecord();

            } else if (recordState == RecordStatus.RECORDING) {
                pauseRecord();
            }
        } else {
            startRecordFlow();
        }
    }

    /**
     * Video errors stop the engine on the calling thread, then show the error dialog on the UI
     * thread.
     */
    @Override
    public void onVideoError(int errcode, STVideoException exception) {
        LogUtils.e("onVideoError(), errorCode:" + errcode, exception);
        if (mediaController != null) {
            mediaController.stop();
        }
        runOnUiThread(() -> onVideoErrorOnUi());
    }

    private void onVideoErrorOnUi() {
        showErrorDialog();
    }

    /**
     * Every error is reported until a fatal one is handled. Code 20018 opens the
     * microphone-occupied dialog, which also stops the engine; fatal codes set errorReported, stop
     * the engine and show the generic error dialog. One code can trigger both dialogs.
     */
    @Override
    public void onError(int errorCode) {
        AppLogger.info("Corvin66", "onError()--->errcode = " + errorCode);
        if (errorReported) {
            return;
        }
        RecordMonitor.reportError(TAG, String.valueOf(errorCode));
        RecordLogger.logRecordError("recording", songResponse != null ? songResponse.getSongId() : "", errorCode, "error in recording!");
        if (errorCode == 20018) {
            runOnUiThread(() -> onMicOccupied());
        }
        if (SMAudioErrors.isFatalError(errorCode)) {
            errorReported = true;
            if (mediaController != null) {
                mediaController.stop();
            }
            runOnUiThread(() -> onFatalError());
        }
    }

    private void onMicOccupied() {
        showMicErrorDialog();
    }

    private void onFatalError() {
        showErrorDialog();
    }

    /**
     * Pitch updates go straight to the intonation view, which is expected to handle being called
     * from the engine's thread.
     */
    @Override
    public void onNoteChanged(int gt, boolean isStable) {
        intonationView.onNoteChanged(gt, isStable);
    }

    /**
     * Fills both progress indicators to 100 and finishes with reason "auto" on the UI thread.
     */
    @Override
    public void onPlayEnd() {
        AppLogger.info("Corvin66", "onPlayEnd()---->>>");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishOnPlayEnd();
            }
        });

    }

    private void finishOnPlayEnd() {
        recordBtn.setProgress(100);
        progressPb.setProgress(100);
        finishReason = "auto";
        onRecordFinish(currentScore);
    }

    /**
     * Scores are ignored before a controller exists or when scoring is off. Accepted ones are
     * applied on the UI thread.
     */
    @Override
    public void onScoreChanged(final int position, final int score, final int allScore) {
        AppLogger.debug(TAG, "Index: " + position + "<---->score:" + score + "<---->allScore:" + allScore);
        if (mediaController != null && scoreEnabled) {
            runOnUiThread(() -> updateScore(position, allScore, score));
        }
    }

    /**
     * Only lines sung by this user count. In portrait, a positive line score pops up first and the
     * bar catches up a second later, reading currentScore at that moment. A line with no score
     * updates the bar at once. Landscape updates the bar directly.
     */
    private void updateScore(int position, int allScore, int score) {
        if (isMyLine(position)) {
            if (isPortrait()) {
                if (scoreCountdownView == null) {
                    scoreCountdownView = new ScorePopup(this);
                    scoreCountdownView.attachTo(recordCountDownPoint);
                }
                if (currentScore != allScore) {
                    currentScore = allScore;
                    if (score > 0) {
                        scoreCountdownView.showScore(score);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recordScoreView.setProgress(currentScore);
                            }
                        }, 1000L);
                    } else {
                        recordScoreView.setProgress(allScore);
                    }
                }
            } else {
                if (currentScore != allScore) {
                    currentScore = allScore;
                    recordScoreView.setProgress(allScore);
                }
            }
        }

    }

    /**
     * Solo recordings count every line. In a chorus, a line counts when its player is this user's
     * part or 3, which the lyric data uses for lines every singer scores.
     */
    private boolean isMyLine(int position) {
        if (recordEntry.isChorus()) {
            int player = lyricInfo.getPlayerByLine(position);
            if (player != recordEntry.getPlayer() && player != 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * The storage check runs on every start. When space is short it logs details instead of
     * loading. The song is loaded only in INIT, so returning to the screen does not reload. The
     * headset dialog waits until no permission request is pending.
     */
    @Override
    public void onStart() {
        super.onStart();
        boolean hasEnoughSize = RecordReporter.hasEnoughSpace(this, true, true);
        if (!hasEnoughSize) {
            StringBuilder msg = new StringBuilder();
            msg.append("Record Spaces is full : ");
            try {
                String filePath = FileUtils.getRecordDir(this);
                boolean isInValidPath = TextUtils.isEmpty(filePath);
                boolean isFileExist = !isInValidPath && new File(filePath).exists();
                msg.append("\nfilePath = ").append(filePath)
                        .append("\nisPathNull = ").append(isInValidPath)
                        .append("\tisFileExist = ").append(isFileExist)
                        .append("\tgetFreeSpaceInBytes = ").append(StorageUtils.getFreeSpaceInBytes(filePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecordLogger.logStorageFull(getCurrentPageName(), msg.toString());
        }
        // The song is loaded only from INIT, so a visible restart after READY does not reload it.
        if (recordState == RecordStatus.INIT && hasEnoughSize) {
            recorderController.loadSong();
        }
        if (!recorderController.isRequestingPermission() && hasEnoughSize) {
            showHeadsetDialog();
        }
    }

    /**
     * The display-mode listener is registered only while resumed. In READY the camera switch and
     * the filter buttons return, unless a filter panel is still open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DisplayModeDetector.getInstance(App.INSTANCE).addListener(this);
        if (recordState == RecordStatus.READY) {
            ivReverseCamera.setVisibility(View.VISIBLE);
            if (llBottomOutSideArea.getVisibility() != View.VISIBLE) {
                llFilter.setVisibility(View.VISIBLE);
                llBeauty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A pending video countdown cannot survive the background, so queued messages and the board
     * are cancelled and the screen returns to READY. An active recording is paused instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DisplayModeDetector.getInstance(App.INSTANCE).removeListener(this);
        if (recordState == RecordStatus.PENDING_RECORD) {
            handler.removeCallbacksAndMessages(null);
            recordCountDownBoard.cancel();
            recordState = RecordStatus.READY;
            updateRecordButton();
        }
        if (recordState == RecordStatus.RECORDING) {
            pauseRecord();
        }
    }

    /**
     * Stops the presenter, drops any pending reward report and logs the seconds since the last
     * recording start.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (recorderController != null) {
            recorderController.onStop();
        }
        if (finishSubscription != null && !finishSubscription.isDisposed()) {
            finishSubscription.dispose();
        }
        if (recordStartTime > 0) {
            Map<String, Object> attr = new HashMap<>();
            attr.put("duration", (System.currentTimeMillis() - recordStartTime) / 1000L);
            EventTracker.getInstance().logEvent(getCurrentPageName(), "sing_start_btn", getSourceName(), attr);
        }
    }

    /**
     * Releases the headset receiver, audio focus, queued messages, the intonation view, open
     * dialogs and the score popup. The presenter is destroyed last, before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        releaseHeadsetDetector();
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        RecordLogger.setFlushInterval(EventTracker.DEFAULT_INTERVAL);
        if (intonationView != null) {
            intonationView.release();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (headsetDialog != null) {
            headsetDialog.dismiss();
        }
        if (scoreCountdownView != null) {
            scoreCountdownView.hide();
        }
        if (recorderController != null) {
            recorderController.destroy();
        }
        super.onDestroy();
    }

    /**
     * The navigation bar is hidden again each time the window regains focus, for example after a
     * dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            DeviceUtils.hideNavigationBar(this);
        }
    }

    /**
     * Any other alert is closed first so only the error dialog remains. Its button exits the
     * screen.
     */
    private void showErrorDialog() {
        if (!isActivityDestroyed()) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            errorDialog = RecorderDialogs.createErrorDialog(this, (DialogInterface.OnClickListener) (dialogInterface, i) -> onErrorDialogClick(dialogInterface, i));
            errorDialog.show();
        }
    }

    private void onErrorDialogClick(DialogInterface dialog, int which) {
        exit();
    }

    /**
     * Stops the engine so it no longer holds the microphone, then offers only exit.
     */
    private void showMicErrorDialog() {
        if (!isActivityDestroyed()) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (mediaController != null) {
                mediaController.stop();
            }
            errorDialog = RecorderDialogs.createMicOccupiedDialog(this, (DialogInterface.OnClickListener) (dialogInterface, i) -> onMicErrorDialogClick(dialogInterface, i));
            errorDialog.show();
        }
    }

    private void onMicErrorDialogClick(DialogInterface dialog, int which) {
        exit();
    }

    /**
     * Retry asks the presenter to load again; cancel exits.
     */
    private void showRetryDialog() {
        if (!isActivityDestroyed()) {
            alertDialog = AlertHelper.createRetryDialog(this, (di, ii) -> onRetryClick(di, ii), (dii, i) -> onRetryCancel(dii, i));
            alertDialog.show();
        }
    }

    private void onRetryClick(DialogInterface di, int ii) {
        recorderController.loadSong();
    }

    private void onRetryCancel(DialogInterface dii, int i) {
        exit();
    }

    /**
     * The load-failed dialog offers only exit.
     */
    private void showLoadFailedDialog() {
        if (!isActivityDestroyed()) {
            alertDialog = AlertHelper.createLoadFailedDialog(this, (dialogInterface, i) -> onLoadFailedClick(dialogInterface, i));
            alertDialog.show();
        }
    }

    private void onLoadFailedClick(DialogInterface dialogInterface, int i) {
        exit();
    }

    /**
     * Reporting runs in its own try block, so a reporting failure cannot stop the dialog. Both
     * buttons leave the screen; feedback first opens an email prefilled with the song details and
     * app version.
     */
    private void showLyricErrorDialog() {
        try {
            RecordLogger.logLyricInvalid("recording", "lyric_invalid", source, mediaBean.getSongId(), recordIndex, getMediaType());
            Map event = new androidx.if_.f<>();
            event.put("song_id", mediaBean.getSongId());
            event.put("page", "recording");
            event.put("media_type", getMediaType());
            RecordReporter.report("101001007", "", event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isActivityDestroyed()) {
            MaterialDialog.Builder normalBuilder = new MaterialDialog.Builder(this);
            normalBuilder.content(ResourceUtils.getString(R.string.recorderlib_sm_record_songs_lyric_error_feedback_dialog_msg));
            normalBuilder.negativeText(ResourceUtils.getString(R.string.recorderlib_dialog_cancel));
            normalBuilder.positiveText(ResourceUtils.getString(R.string.recorderlib_feedback));
            normalBuilder.onNegative((normaliDialog, b1) -> onLyricErrorCancel(normaliDialog, b1));
            normalBuilder.onPositive((normaliDialog, b1) -> onLyricErrorFeedback(normaliDialog, b1));
            normalBuilder.show();
        }
    }

    private void onLyricErrorCancel(MaterialDialog normaliDialog, DialogAction b1) {
        exit();
    }

    private void onLyricErrorFeedback(MaterialDialog normaliDialog, DialogAction b1) {
        AlertHelper.sendFeedbackEmail(this, ResourceUtils.getString(R.string.recorderlib_feedback) + " - " + ResourceUtils.getString(R.string.recorderlib_sm_song_issue) + " - " + ResourceUtils.getString(R.string.app_name) + " - Android - " + DeviceUtils.getVersionName(), RecordUtils.getFeedbackContent(mediaBean));
        exit();
    }

    /**
     * Records the offline song, tells the user to pick another and exits. Nothing happens once the
     * activity is destroyed.
     */
    private void onSongOffline(SongBean songBean) {
        if (!isActivityDestroyed()) {
            RecordMonitor.notifySongOffline(this, songBean.title);
            ToastUtils.show(R.string.recorderlib_sm_record_songs_offline_and_chosen_another_tips);
            exit();
        }
    }


    /**
     * Chorus joins get the switch-model list instead of the exit list. Tapping outside cancels it,
     * which onRecordMenuCancel turns into continuing the recording.
     */
    private void showRecordMenuDialog() {
        if (!isActivityDestroyed()) {
            alertDialog = DialogUtils.createListDialog(this, null, recordEntry.isChorusJoin() ? ResourceUtils.getStringArray(R.array.recorderlib_record_switch_model_confirm) : ResourceUtils.getStringArray(R.array.recorderlib_record_confirm_exit), (dialog, which) -> onRecordMenuItemClick(dialog, which), dialog -> onRecordMenuCancel(dialog));
            if (alertDialog == null || !ActivityUtils.isAlive(this)) {
                return;
            }
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    /**
     * Chorus joins have no mode item, so positions after the first move up one: list item 1
     * becomes case 2 (finish) and item 2 becomes case 3 (delete). Case 0 restarts by tearing down
     * and rebuilding the engine.
     */
    private void onRecordMenuItemClick(DialogInterface dialog, int which) {
        if (recordEntry.isChorusJoin() && which > 0) {
            which += 1;
        }
        switch (which) {
            case 0:
                if (mediaController != null) {
                    mediaController.stop();
                    mediaController.releaseSurface();
                    releaseMedia();
                    // A rebuild sets READY, so startRecordFlow begins a fresh take, including the
                    // countdown for video. skippingPrelude is cleared afterwards and the lead-in
                    // point is cancelled.
                    if (rebuildEnvironment()) {
                        startRecordFlow();
                        skippingPrelude = false;
                        if (recordCountDownPoint != null) {
                            recordCountDownPoint.cancel();
                        }
                    }
                }
                break;
            case 1:
                if (!recordEntry.isChorusJoin()) {
                    if (recordState == RecordStatus.RECORDING) {
                        pauseRecord();
                    }
                    bottomControlContainer.setVisibility(View.GONE);
                    smControlTray.show();
                    smControlTray.showModePanel();
                }
                break;
            case 2:
                finishReason = "click";
                onRecordFinish(currentScore);
                break;
            case 3:
                showDeleteDialog();
                break;
        }
    }

    /**
     * A video still in READY resumes its countdown board. Every other case goes through
     * startRecordFlow, which resumes a paused recording.
     */
    private void onRecordMenuCancel(DialogInterface dialog) {
        if (recordState == RecordStatus.READY && recordEntry.isVideo()) {
            recordCountDownBoard.resume();
        } else {
            startRecordFlow();
        }
    }

    /**
     * Only the positive button has an action; cancelling leaves the paused recording as it is.
     */
    private void showDeleteDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(ResourceUtils.getString(R.string.recorderlib_publish_exit_dialog_msg));
        builder.negativeText(ResourceUtils.getString(R.string.recorderlib_dialog_cancel));
        builder.positiveText(ResourceUtils.getString(R.string.recorderlib_dialog_delete));
        builder.onPositive((materialDialog, b1) -> onDeleteConfirmed(materialDialog, b1));
        builder.show();
    }

    /**
     * The sung length in seconds is logged before leaving so longer takes still count as sing
     * events. A draft is saved when monitoring or drafts are enabled, and the screen exits either
     * way.
     */
    private void onDeleteConfirmed(MaterialDialog materialDialog, DialogAction dialogAction) {

        if (mediaController != null) {
            mediaController.stop();
            logSingEvent((mediaController.getCurrentPosition() - hookStart) / 1000L, recordEntry.isVideo());
        }
        if (RecordMonitor.isMonitorEnabled() || AppConfig.INSTANCE.isDraftEnabled()) {
            RecordNavigator.saveDraft(getApplicationContext(), mediaBean, getCurrentPageName());
            exit();
        } else {
            exit();
        }
    }

    /**
     * Creates the controller, removes the permission screen and, for video, attaches the existing
     * camera surface, which may already exist before the controller does. One-time tips and the
     * headset dialog follow.
     */
    @Override
    public void onPermissionGranted() {
        createMediaController(false);
        removePermissionFragment();
        if (mediaController != null) {
            if (cameraReady) {
                if (isVideoSupported()) {
                    if (cameraSurfaceView.getHolder().getSurface() != null) {
                        mediaController.setSurface(cameraSurfaceView.getHolder().getSurface(), cameraSurfaceView.getWidth(), cameraSurfaceView.getHeight());
                    }
                }
            }
        }
        showFilterTip();
        showVideoCollabTip();
        showHeadsetDialog();
    }

    /**
     * Needs a controller (cameraReady). Without headphones it shows the dialog once, with a
     * different message for songs that support audio correction. With headphones it may show the
     * video guide. The mic guide runs in both cases.
     */
    private void showHeadsetDialog() {
        if (!headsetDialogShown) {
            if (!cameraReady) {
                return;
            }
            if (!hasHeadphones) {
                if (headsetDialog == null) {
                    headsetDialog = new HeadsetDialog(this);
                    headsetDialog.setOnDismissListener(dialogInterface -> onHeadsetDialogDismiss(dialogInterface));
                }
                if (ActivityUtils.isAlive(this) && !headsetDialog.isShowing()) {
                    if (mediaBean.getSong() != null && mediaBean.getSong().isSupoortCorrectAudio()) {
                        String msg = ResourceUtils.getString(R.string.recorderlib_recording_headset_dialog_msg_correct);
                        headsetDialog.setMessage(msg);
                    }
                    headsetDialog.show();
                    headsetDialogShown = true;
                }
            } else if (debugToggle.isShowVideoGuide() && recordEntry.isVideo()) {
                showVideoGuide();
            }
            showMicGuide();
        }
    }

    private void onHeadsetDialogDismiss(DialogInterface dialogInterface) {
        if (recordEntry.isVideo() && debugToggle.isShowVideoGuide()) {
            showVideoGuide();
        }

    }

    /**
     * Opens the microphone chooser once, the first time the feature is enabled and not yet marked
     * as shown.
     */
    private void showMicGuide() {
        if (AppConfig.INSTANCE.isMicGuideEnabled()) {
            if (!AppConfig.INSTANCE.isMicGuideShown()) {
                showMicrophoneChooser();
                AppConfig.INSTANCE.setMicGuideDone(true);
            }
        }
    }

    /**
     * Request code 5201 is the guide-video pick; onActivityResult checks the code.
     */
    @Override
    public void openGuideVideoPicker() {
        VideoPicker.pickVideo(this, 5201);
    }

    /**
     * The failure is reported with its code and message before the load-failed dialog, which only
     * offers exit.
     */
    @Override
    public void onLoadSongError(int errcode, String errmsg) {
        if (mediaBean != null) {
            Map event = new androidx.if_.f<>();
            event.put("song_id", mediaBean.getSongId());
            event.put("errorType", 10);
            event.put("errorCode", errcode);
            event.put("errorMsg", errmsg);
            RecordReporter.report("101001010", event);
        }
        showLoadFailedDialog();
    }

    @Override
    public void onNetworkError() {
        if (mediaBean != null) {
            Map event = new androidx.if_.f<>();
            event.put("song_id", mediaBean.getSongId());
            event.put("errorCode", 100001);
            RecordReporter.report("101001010", event);
        }
        showRetryDialog();
    }

    @Override
    public void onDownloadStart() {
        recordState = RecordStatus.DOWNLOADING;
        updateRecordButton();
    }

    @Override
    public void onDownloadProgress(int progress) {
        recordBtn.setProgress(progress);
    }


    /**
     * The state becomes READY before the environment is built. The record button is enabled even
     * if setup fails, and in that case an error dialog is already showing.
     */
    @Override
    public void onSongLoaded(GetUserSongResponse songResponse) {
        recordState = RecordStatus.READY;
        this.songResponse = songResponse;
        buildEnvironment();
        updateRecordButton();
    }

    /**
     * Initialises the engine, then loads the accompaniment, guide, output path, lyrics, notes and
     * score data in that order, so later steps can use the hook window from the accompaniment. It
     * returns false on engine or file setup failures and true otherwise, including when lyrics or
     * scoring are unavailable.
     */
    private boolean buildEnvironment() {

        if (!initAudioEngine()) {
            return false;
        }
        distortionToolEnabled = songResponse.isDistortionToolEnable();
        mediaController.getSourceParam().setCachePath(cachePath);

        AppLogger.debug(TAG, "buildEnvironment()--->>>isNoiseReductionEnable = " + songResponse.isNoiseReductionEnable());
        noiseReduction = songResponse.isNoiseReductionEnable();
        mediaController.setNoiseReductionEnabled(noiseReduction);
        AppLogger.debug(TAG, "buildEnvironment()--->>>mNoiseReductionEnable = " + noiseReduction + "--->>>CPU_ABI = " + Build.CPU_ABI);

        // A chorus join sings over the existing chorus recording rather than the instrumental, and
        // it gets no guide vocal.
        if (recordEntry.isChorusJoin()) {
            if (mediaBean.recording != null) {
                instrumentalPath = mediaBean.recording.getChorusPath(this);
            }
        } else {
            instrumentalPath = songResponse.getInstrumentalPath(this);
        }
        vocalPath = songResponse.getVocalPath(this);
        if (recordEntry != null) {
            if (recordEntry.isChorusJoin()) {
                vocalPath = "";
                songResponse.resetVocalPath();
            }
        }
        if (recordEntry.isHook()) {
            hookStart = mediaBean.getHookStart();
            hookEnd = mediaBean.getHookEnd();
        } else {
            hookStart = 0L;
            hookEnd = -1L;
        }
        if (mediaController != null) {
            mediaController.setKeyChanges(songResponse.getSMKeyChanges());

            SMAudioInfo aacInfo = null;
            try {
                aacInfo = mediaController.setAccompany(instrumentalPath, hookStart, hookEnd);
            } catch (SMAudioException e) {
                e.printStackTrace();
                RecordLogger.logRecordError("recording", songResponse.getSongId(), e.getErrorCode(), e.getErrorMsg());
                LogUtils.e("setAACParam error", e);
                showErrorDialog();
                return false;
            }
            // Without a hook, hookEnd is -1 until the accompaniment is known. A 215000 ms track
            // then gives a window from 0 to 215000 and a duration of 215000.
            if (aacInfo != null) {
                if (hookEnd == -1L) {
                    hookEnd = (long) aacInfo.getDuration();
                }
                AppLogger.debug(TAG, "aacInfo = " + aacInfo);
            }

            if (!TextUtils.isEmpty(vocalPath)) {
                SMAudioInfo guideInfo = mediaController.setGuide(vocalPath, hookStart, hookEnd);
                AppLogger.debug(TAG, "guideInfo = " + guideInfo);
            }

            mediaController.getSourceParam().setDuration(hookEnd - hookStart);

            // The voice track is written to the cache folder, so deleteCacheDir removes it with
            // the video.
            String file = new File(cachePath, "audio_voice_as.wav").toString();
            try {
                mediaController.setVoiceOutputPath(file);
            } catch (SMAudioException e) {
                e.printStackTrace();
                RecordLogger.logRecordError("recording", songResponse.getSongId(), e.getErrorCode(), e.getErrorMsg());
                showErrorDialog();
                return false;
            }
        }

        // Lyrics are parsed once and reused on rebuilds. Without lyrics the lyric start time is
        // recorded as 0.
        if (lyricInfo == null) {
            lyricInfo = songResponse.getLyricInfo(this);
            if (lyricInfo != null) {
                lyricView.setLyric(lyricInfo);
                mediaBean.setLyricStartTime(lyricInfo.start);
            } else {
                mediaBean.setLyricStartTime(0);
            }
        }
        if (recordEntry.isVideoCollabJoin() && lyricInfo != null) {
            mediaController.setCollabSentences(recordEntry.getPlayer(), lyricInfo.getCollabSentenceBeans());
        }
        // Note times come in seconds and are converted to whole milliseconds: a note starting at
        // 1.25 s lasting 0.4 s becomes 1250 and 400. The pitch is truncated to an int.
        List<NoteBean> notes = songResponse.getNotes(this);
        ArrayList<SMMidiNote> midiNotes = null;
        if (notes != null && notes.size() > 0) {
            midiNotes = new ArrayList<>();
            for (NoteBean note : notes) {
                midiNotes.add(new SMMidiNote((int) (note.getStartTime() * 1000.0), (int) (note.getDuration() * 1000.0), (int) note.getPitch()));
            }
            hasNotes = true;
        } else {
            hasNotes = false;
        }
        lyricValid = false;
        noteInfo = null;
        // Score data needs lyrics. The engine's note info decides lyricValid, and it also supplies
        // the number of valid sentences stored for the preview.
        if (lyricInfo != null) {
            try {
                noteInfo = mediaController.setScoreData(lyricInfo.getSmLyricSentBeanList(), midiNotes);
                if (noteInfo != null) {
                    lyricValid = true;
                    mediaController.getSourceParam().setValidSentenceNum(noteInfo.getValidSentenceNum());
                    AppLogger.debug(TAG, "getValidSentenceNum = " + noteInfo.getValidSentenceNum());
                } else {
                    lyricValid = false;
                }
            } catch (SMAudioException e) {
                e.printStackTrace();
                lyricValid = false;
            }
        }
        updateScoreEnabled();
        RecordHelper.setupIntonation(lyricValid, noteInfo, intonationView);
        RecordHelper.setupGuide(smControlTray, guideBtn, vocalPath);
        if (recordEntry.isChorus()) {
            mediaBean.updateParams(songResponse);
        }
        recordEntry.setFreeStyle(songResponse.isFreeStyle());
        return true;
    }

    private void updateScoreEnabled() {
        if (lyricValid && hasNotes) {
            scoreEnabled = true;
        } else {
            scoreEnabled = false;
        }
    }

    /**
     * Video needs device support and a media type other than audio collab join.
     */
    private boolean isVideoSupported() {
        return !mediaBean.isAudioCollabJoinMediaType() && DeviceSupport.isVideoRecordSupported();
    }

    /**
     * Always creates a clean controller. With a loaded song it sets READY, reattaches the camera
     * surface for video and rebuilds; the result is the build result. Without a song it goes back
     * to INIT and returns whether the controller was created.
     */
    private boolean rebuildEnvironment() {
        createMediaController(true);
        if (songResponse != null) {
            recordState = RecordStatus.READY;
            if (recordEntry.isVideo()) {
                mediaController.setSurface(cameraSurfaceView.getHolder().getSurface(), cameraSurfaceView.getWidth(), cameraSurfaceView.getHeight());
            }
            boolean builded = buildEnvironment();
            return builded;
        } else {
            recordState = RecordStatus.INIT;
            if (cameraReady) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Both flags are cleared first, so a failed creation leaves the engine unusable. With clear
     * set, the old cache folder is deleted before a new one is chosen.
     */
    private void createMediaController(boolean clear) {
        cameraReady = false;
        engineReady = false;
        try {
            if (clear) {
                deleteCacheDir();
            }
            cachePath = RecordHelper.getRecordCacheDir(this, cachePath);
            File file = new File(cachePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            videoPath = new File(cachePath, "video.mp4").toString();
            // Operator precedence makes this 2 only when the entry is a video collab join, video
            // is supported, and it is not a clearing rebuild of an audio entry; every other case
            // uses 1.
            int mode = clear && !recordEntry.isVideo() || !isVideoSupported() || !recordEntry.isVideoCollabJoin() ? 1 : 2;
            mediaController = new RecordMediaController(this, mode);
            mediaController.setVideoErrorListener(this);
            initFilters();
            RecordLogger.logInit("recording", null, null, true, 0, "");
            cameraReady = true;
        } catch (SMMediaException e) {
            cameraReady = false;
            int code = e.getErrorCode();
            // Codes 100001 and 100002 are logged as initialisation failures, and any other code as
            // a recording error. Both show the error dialog.
            switch (code) {
                case 100001:
                case 100002:
                    RecordLogger.logInit("recording", null, null, false, e.getErrorCode(), e.getErrorMsg());
                    showErrorDialog();
                    break;
                default:
                    RecordLogger.logRecordError("recording", "", e.getErrorCode(), e.getErrorMsg());
                    showErrorDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A filter type stored as a hint overrides the defaults. Without one, the latest filter or the
     * default 30001 is used at level 0.7. The hint is then reset to 0 so it applies only once.
     * Beauty follows the same pattern with its own defaults at level 1.0.
     */
    private void initFilters() {
        int filterType = debugToggle.getFilterType();
        RecordFilterBean recordFilterBean = null;
        int defaultFilterType = FilterUtils.getDefaultFilter(filterType);

        if (defaultFilterType != 30001) {
            recordFilterBean = new RecordFilterBean(defaultFilterType, FilterUtils.getFilterName(defaultFilterType), FilterUtils.getFilterIcon(defaultFilterType), 0.7F, null);
        } else {
            //设置为默认最近使用的滤镜
            recordFilterBean = debugToggle.getLatestFilter();
            if (recordFilterBean == null) {

                recordFilterBean = new RecordFilterBean(30001, FilterUtils.getFilterName(30001), FilterUtils.getFilterIcon(30001), 0.7F, null);
            }
        }

        LogUtils.d("recordFilterBean>>>>>" + recordFilterBean.toString());

        mediaController.setFilter(recordFilterBean);
        //重置最新滤镜
        debugToggle.setFilterType(0);

        RecordFilterBean recordBeautyBean = null;
        int currentBeauty = BeautyUtils.getDefaultBeauty(filterType);

        if (currentBeauty != 20001) {
            recordBeautyBean = new RecordFilterBean(currentBeauty, BeautyUtils.getBeautyName(currentBeauty), false, 1.0F, null);
        } else {
            recordBeautyBean = debugToggle.getLatestBeauty();
            if (recordBeautyBean == null) {
                recordBeautyBean = new RecordFilterBean(20201, BeautyUtils.getBeautyName(20201), false, 1.0F, null);
            }
        }
        mediaController.setBeauty(recordBeautyBean);
    }

    /**
     * Requires a controller. It configures audio from the device config and fixed stereo, sets
     * video to a 480x480 hardware encode, and attaches the listeners. Afterwards it re-applies
     * pitch, effect and volumes from the tray, so rebuilds keep the user's choices. It returns
     * false on any init failure.
     */
    private boolean initAudioEngine() {
        if (!cameraReady) {
            return false;
        }
        try {
            engineReady = false;
            AudioDeviceConfig answeString = AudioConfigManager.getDeviceConfig();
            // Without headphones the adaptation type is forced to 2. checkResetIOStatus applies
            // the same rule when the plug state changes.
            int adaptationType = hasHeadphones ? answeString.getAdaptationType() : 2;
            AppLogger.debug(TAG, "adaptationType = " + adaptationType + ", mHasHeadphones = " + hasHeadphones);
            AppLogger.debug(TAG, "getHardwareLatency = " + debugToggle.getHardwareLatency() + ",\n" + GlobParam.getInstance().toString() + ",\n" + answeString.toString());
            SMAudioParamBuilder param = SMAudioParamBuilder.create()
                    .serverType(SMAudioServerParam.Type.RECORDER)
                    .sampleRate(answeString.getSampleRate())
                    .bufferSize(answeString.getBufferSize())
                    .channelCount(2)
                    .audioApi(answeString.getAudioApi())
                    .hardwareLatency((int) debugToggle.getHardwareLatency())
                    .streamType(answeString.getStreamType())
                    .adaptationType(adaptationType)
                    .controlLatencyAdjust(RecordSettings.getInstance().getControlLatencyAdjust());
            AudioConfigManager.applyParam(param);

            SMVideoParamBuilder smVideoParam = SMVideoParamBuilder.create()
                    .hardwareEncode(true)
                    .profile(101)
                    .width(480)
                    .height(480)
                    .bitRate(524288);

            // The engine is being configured for the current plug state, so later changes are
            // measured against it.
            headphoneStateSet = hasHeadphones;
            mediaController.init(param, smVideoParam);
            errorReported = false;
            mediaController.setAudioRecordListener(this);
            mediaController.setVideoOutputPath(videoPath);
            mediaController.setAsyncTaskListener(this);
            engineReady = true;
        } catch (SMMediaException e) {
            Log.e(TAG, "init SMMediaException error", e);
            engineReady = false;
            // Code 20018 gets the microphone-occupied dialog and any other code the generic error.
            // Both are logged.
            if (e.getErrorCode() != 20018) {
                RecordLogger.logRecordError("recording", "", e.getErrorCode(), e.getErrorMsg());
                showErrorDialog();
            } else {
                RecordLogger.logRecordError("recording", "", e.getErrorCode(), e.getErrorMsg());
                showMicErrorDialog();
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "init Exception error", e);
            engineReady = false;
            return false;
        }
        // The tray's pitch slider is limited to the engine's supported shift range before the
        // current pitch is applied.
        AEToneShiftParam param = mediaController.getPresetToneShiftParams();
        AppLogger.debug(TAG, "getPresetToneShiftParams()--->>getMinShift = " + param.getMinShift());
        AppLogger.debug(TAG, "getPresetToneShiftParams()--->>getMaxShift = " + param.getMaxShift());
        smControlTray.setPitchRange(param.getMinShift(), param.getMaxShift());// 设置SeekBar滚动的范围
        mediaController.setToneShift(smControlTray.getPitchValue());

        //恢复特效
        applyEffect(currentEffect);

        mediaController.setVolume(1, smControlTray.getCurrentMusicVolume());
        mediaController.setVolume(2, smControlTray.getCurrentVoiceVolume());
        mediaController.setVolume(3, smControlTray.getCurrentGuideVolume());

        return true;
    }


    /**
     * When the engine reports START or RESUME, the intonation view starts from the current
     * position so its pitch line lines up with playback.
     */
    @Override
    public void onSetStatusComplete(SMAsyncTask<AudioServerEvents.Status> task) {
        if (task == null) {
            return;
        }
        if (task.isSuccess()) {
            AudioServerEvents.Status status = task.getResult();
            AppLogger.info(TAG, "SMAsyncTaskListener.onSetStatusComplete()--->>>" + status.name());
            switch (status) {
                case START:
                case RESUME:
                    if (intonationView != null) {
                        intonationView.start(mediaController.getCurrentPosition());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only logs the position reached by a successful seek.
     */
    @Override
    public void onSeekComplete(SMAsyncTask<Long> task) {
        if (task == null) {
            return;
        }
        if (task.isSuccess()) {
            AppLogger.info(TAG, "SMAsyncTaskListener.onSeekComplete()--->>>onUpdate()-->" + mediaController.getCurrentPosition());
        }
    }

    /**
     * The error code from the resource loader is reported as the event id, with the song id when a
     * bean exists.
     */
    @Override
    public void onResourceError(String errorCode) {
        if (mediaBean != null) {
            RecordReporter.report(errorCode, getSongParams());
        }
        showLoadFailedDialog();
    }

    @Override
    public void onLyricDownloadFailed() {
        RecordReporter.report("101001003", getSongParams());
        showLoadFailedDialog();
    }

    /**
     * Returns null when there is no media bean, so callers report without parameters.
     */
    private Map getSongParams() {
        if (mediaBean != null) {
            Map attr = new androidx.if_.f<>();
            attr.put("song_id", mediaBean.getSongId());
            return attr;
        }
        return null;
    }

    @Override
    public void onLyricInvalid() {
        showLyricErrorDialog();
    }

    @Override
    public void onSongUnavailable(SongBean recordSongBean) {
        if (mediaBean != null) {
            RecordReporter.report("101001011", getSongParams());
        }
        onSongOffline(recordSongBean);
    }

    /**
     * The voice track now points at the formatted file and is flagged as formatted, which the
     * preview receives through the source param.
     */
    @Override
    public void onVoiceFormatted(String smFormatPath) {
        if (mediaController.getSourceParam() != null) {
            mediaController.getSourceParam().getVoiceTrack().setPath(smFormatPath);
            mediaController.getSourceParam().setVoiceFormatted(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(TAG, "onActivityResult()--->requestCode = " + requestCode + ", resultCode = " + resultCode);
        // With requestCode 10001 the first clause is always true, so any return from the
        // distortion tool clears the flag and plug changes are handled again.
        if ((resultCode != 0 || requestCode != 5201) && requestCode == 10001) {
            showingDistortionTool = false;
        }
    }

    /**
     * 开始录制
     */
    private void startRecordFlow() {
        // In READY it fixes the orientation, stops listening for display changes, shows the timer
        // and lyric area, and starts. Video starts through a countdown; audio prepares the engine
        // and records at once. In other states it toggles pause and resume.
        if (recordState == RecordStatus.READY) {
            updateDisplayMode();
            DisplayModeDetector.getInstance(App.INSTANCE).removeListener(this);
            recordTimeTv.setVisibility(View.VISIBLE);
            slIntonationAndLyric.setVisibility(View.VISIBLE);
            hideTipsFragment();
            resetScore();
            if (recordEntry.isVideo()) {
                if (recordEntry.isVideoCollabInvite()) {
                    showCollabTipView(false);
                } else {
                    hideCollabTip();
                }
                startCountDown();
            } else {
                updateHeadphoneIcon();
                if (mediaController != null)
                    mediaController.prepareAudio();
                startRecord();
            }

        } else if (recordState == RecordStatus.PAUSE) {
            resumeRecord();
        } else if (recordState == RecordStatus.RECORDING) {
            pauseRecord();
        }
    }

    /**
     * Chorus entries and mode 4 are treated as portrait. Modes 2 and 3 rotate the record layout
     * +90 or -90 degrees at the preview's size, anchored at the bottom for video and centred for
     * audio. Other values leave the layout as it is. The local value is then stored in the field.
     */
    private void updateDisplayMode() {
        int displayMode = DisplayModeDetector.getInstance(App.INSTANCE).getDisplayMode();
        if (recordEntry.isChorus() || displayMode == 4) {
            displayMode = 1;
        }
        if (displayMode == 1) {
            recordLyt.setRotation(0.0F);
            recordCountDownBoard.setRotation(0.0F);
            ViewUtils.setWidth(recordLyt, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewUtils.setHeight(recordLyt, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewUtils.setGravity(recordLyt, Gravity.NO_GRAVITY);
        } else if (displayMode == 2) {
            ViewUtils.setWidth(recordLyt, videoLyt.getWidth());
            ViewUtils.setHeight(recordLyt, videoLyt.getHeight());
            if (recordEntry.isVideo()) {
                ViewUtils.setGravity(recordLyt, Gravity.BOTTOM);
            } else {
                ViewUtils.setGravity(recordLyt, Gravity.CENTER);
            }
            recordLyt.setRotation(90.0F);
            recordCountDownBoard.setRotation(90.0F);
        } else if (displayMode == 3) {
            ViewUtils.setWidth(recordLyt, videoLyt.getWidth());
            ViewUtils.setHeight(recordLyt, videoLyt.getHeight());
            if (recordEntry.isVideo()) {
                ViewUtils.setGravity(recordLyt, Gravity.BOTTOM);
            } else {
                ViewUtils.setGravity(recordLyt, Gravity.CENTER);
            }
            recordLyt.setRotation(-90.0F);
            recordCountDownBoard.setRotation(-90.0F);
        }
        this.displayMode = displayMode;
    }

    /**
     * Only mode 1 counts as portrait, and displayMode stays 0 until recording starts.
     */
    private boolean isPortrait() {
        return displayMode == 1;
    }

    /**
     * 显示音视频录制前的倒数
     */
    private void startCountDown() {
        // Enters PENDING_RECORD, which disables the button, and runs the five-second board whose
        // finish calls startRecord. For video collab joins the partner's video starts two seconds
        // into the countdown.
        recordState = RecordStatus.PENDING_RECORD;
        updateRecordButton();
        recordCountDownBoard.start(5000L);
        if (mediaController != null) {
            mediaController.prepare();
            if (recordEntry.isVideoCollabJoin()) {
                handler.postDelayed(() -> playCollabVideo(), 2000L);
            }
        }
    }

    /**
     * The controller may be gone if the countdown was cancelled in the meantime.
     */
    private void playCollabVideo() {
        if (mediaController != null) {
            mediaController.startCollabPlayback();
        }
    }

    /**
     * Scored or collab recordings need 54dp at the top for the score view or players bar; other
     * recordings use 40dp.
     */
    private void updateLyricPadding() {
        if (scoreEnabled || recordEntry.isCollab()) {
            slIntonationAndLyric.setPadding(0, ResourceUtils.dp2px(54), 0, 0);
        } else {
            slIntonationAndLyric.setPadding(0, ResourceUtils.dp2px(40), 0, 0);
        }
    }

    /**
     * Video without scoring uses the video players bar and every other chorus uses the audio bar.
     * Both start on player 0, and solo hides both.
     */
    private void updateChorusPlayersBar() {
        if (recordEntry.isChorus()) {
            if (recordEntry.isVideo() && !scoreEnabled) {
                audioChorusPlayersBar.setVisibility(View.GONE);
                videoChorusPlayersBar.setVisibility(View.VISIBLE);
                videoChorusPlayersBar.setSMRecordEntry(recordEntry);
                videoChorusPlayersBar.setCurrentPlayer(0);
            } else {
                videoChorusPlayersBar.setVisibility(View.GONE);
                audioChorusPlayersBar.setVisibility(View.VISIBLE);
                audioChorusPlayersBar.setSMRecordEntry(recordEntry);
                audioChorusPlayersBar.setCurrentPlayer(0);
            }
        } else {
            videoChorusPlayersBar.setVisibility(View.GONE);
            audioChorusPlayersBar.setVisibility(View.GONE);
        }
    }

    private void hideLyric() {
        lyricLyt.setVisibility(View.INVISIBLE);
    }

    /**
     * Chorus lyrics get the entry, including right-to-left text direction, so they can show parts.
     * Lyric type 2 is chorus and 1 is solo, and the view is reset to its live state.
     */
    public void showLyric() {
        lyricLyt.setVisibility(View.VISIBLE);
        if (recordEntry.isChorus()) {
            if (lyricInfo != null) {
                recordEntry.setLyricRtl(lyricInfo.mIsLyricRtl);
            }
            lyricView.setSMRecordEntry(recordEntry);
        }
        lyricView.setLyricType(recordEntry.isChorus() ? 2 : 1);
        lyricView.setAudioMode(recordEntry.isAudio());
        lyricView.setVisibility(View.VISIBLE);
        lyricView.reset();
        lyricView.setState(1);
    }

    /**
     * Stops if the activity is destroyed or no controller exists. It then sets RECORDING, adjusts
     * the layout for audio or video, sets up scoring, and passes the hook window, orientation,
     * guide and ear-back to the engine before start. The clock starts at 0, and lyrics starting
     * after four seconds get a lead-in message.
     */
    private void startRecord() {
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }
        if (mediaController == null) {
            AppLogger.info("startRecord failed mMediaController is null");
            return;
        }
        if (lyricInfo != null && recordEntry.isChorus()) {
            lyricView.setLyric(lyricInfo);
        }
        recordStarted = true;
        updateControlLatencyAdjust();
        recordState = RecordStatus.RECORDING;
        updateRecordButton();
        RecordLogger.setFlushInterval(1000);
        if (recordEntry.isVideo()) {
            songNameTv.setVisibility(View.INVISIBLE);
            songArtistTv.setVisibility(View.INVISIBLE);
            songArtistTv.setVisibility(View.INVISIBLE);
            cbMediaType.setVisibility(View.INVISIBLE);
            cameraViewMask.setVisibility(View.VISIBLE);
            ViewUtils.setTopMargin(lyricLyt, ResourceUtils.dp2px(240));
        } else {
            ViewUtils.setTopMargin(lyricLyt, ResourceUtils.dp2px(45));
            titleLyt.setVisibility(View.INVISIBLE);
        }
        updateLyricPadding();
        updateChorusPlayersBar();
        showLyric();
        showIntonation();
        ivMenu.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
        ivMicrophoneChoose.setVisibility(View.GONE);
        if (scoreEnabled) {

            recordScoreView.setVisibility(View.VISIBLE);
            if (scoreCountdownView != null) {
                scoreCountdownView.show();
            }
            UserModel user = UserManager.INSTANCE.getCurrentUser();
            if (user != null) {
                recordScoreView.setAvatar(user.avatar);
            }
            if (lyricInfo.getSmLyricSentBeanList() != null && lyricInfo.getSmLyricSentBeanList().size() > 0) {
                if (recordEntry.isHook()) {
                    maxScore = (lyricInfo.getLineIndexByTime(mediaBean.getHookEnd()) - lyricInfo.getLineIndexByTime(mediaBean.getHookStart())) * 100;
                } else if (recordEntry.isChorus()) {
                    maxScore = lyricInfo.getPlayerLines(recordEntry.getPlayer()).size() * 100;
                } else {
                    maxScore = lyricInfo.getSmLyricSentBeanList().size() * 100;
                }
                AppLogger.debug(TAG, "mMaxScore:" + maxScore + "<--->" + lyricInfo.getLineIndexByTime(mediaBean.getHookEnd()) + "<--->" + lyricInfo.getLineIndexByTime(mediaBean.getHookStart()));
                recordScoreView.setMaxProgress(maxScore);
            }
        } else {
            recordScoreView.setVisibility(View.GONE);
            if (scoreCountdownView != null) {
                scoreCountdownView.hide();
            }
        }
        // The start and end times written here are the hook window; finishRecord later replaces
        // the end time with the actual stop position.
        mediaController.getSourceParam().setStartTime(hookStart);
        mediaController.getSourceParam().setEndTime(hookEnd);
        recordEntry.setDisplayMode(displayMode);
        mediaController.getSourceParam().setVideoOrientation(RecordUtils.toVideoOrientation(displayMode));
        mediaController.setGuideEnabled(shouldPlayGuide());
        mediaController.setEarBackEnabled(shouldEnableEarBack());
        if (!checkResetIOStatus()) {
            showErrorDialog();
            return;
        }
        if (recordEntry.isVideo()) {
            if (recordEntry.isVideoCollabInvite()) {
                // Collab invite video is recorded with both options off; other videos turn on the
                // first and pass whether this is a collab join.
                mediaController.setVideoRecordOptions(false, false);
            } else {
                mediaController.setVideoRecordOptions(true, recordEntry.isVideoCollabJoin());
            }
        }
        mediaController.start();
        performanceClock.start(0L);
        // For a lyric starting at 12000 ms, message 1 fires at 8000 ms and the four-second
        // countdown point ends as the first line begins. Hooks skip this because the window starts
        // mid-song.
        if (!recordEntry.isHook()) {
            if (lyricInfo != null && lyricInfo.start > 4000) {
                long delay = lyricInfo.start - 4000;
                handler.sendEmptyMessageDelayed(1, delay);
            }
        }
        if (finishSubscription != null && !finishSubscription.isDisposed()) {
            finishSubscription.dispose();
        }
        // The 30-second report is scheduled only while the reward is active (status 1) and not yet
        // earned (count 0).
        if (UserPrefs.INSTANCE.getSingRewardStatus() == 1 && UserPrefs.INSTANCE.getSingRewardCount() == 0) {
            finishSubscription = io.reactivex.bb.c(Integer.valueOf(0)).e(30L, TimeUnit.SECONDS).e(integer -> onSingThirtySeconds(integer));
        }
        recordStartTime = System.currentTimeMillis();

    }

    /**
     * Static, so the delayed subscription holds no reference to the activity.
     */
    private static void onSingThirtySeconds(Integer integer) throws Exception {
        RecordReporter.reportSingThirtySeconds();
    }

    private void pauseRecord() {
        doPause(true);
    }

    /**
     * Sets PAUSE before touching the engine. For audio, unless it is the listed song, showWarning
     * shows the drag tip so the user can pick a resume point. The position is captured before
     * pause for video resume. The lead-in message and countdown are cancelled so they do not fire
     * while paused.
     */
    private void doPause(boolean showWarning) {
        recordState = RecordStatus.PAUSE;
        updateRecordButton();
        RecordLogger.setFlushInterval(EventTracker.DEFAULT_INTERVAL);

        if (!isSpecialSong(lyricInfo)) {
            if (showWarning) {
                if (recordEntry.isAudio()) {
                    lyricView.setState(2);
                    lyricView.stopScroll();
                    lyricView.showDragTip();
                }
            }
        }
        handler.removeMessages(1);
        recordCountDownPoint.cancel();
        intonationView.pause();
        performanceClock.stop();
        pausedPosition = mediaController.getCurrentPosition();
        mediaController.pause();
    }

    /**
     * Audio resumes from the start of the current lyric line (unless it is the listed song), so
     * the line is sung again whole. Video resumes exactly where it paused.
     */
    private void resumeRecord() {
        long startPosition = mediaController.getCurrentPosition();
        if (recordEntry.isAudio() && lyricInfo != null) {
            if (!isSpecialSong(lyricInfo)) {
                startPosition = lyricInfo.getLineStartTime(startPosition);
            }
        } else if (recordEntry.isVideo()) {
            startPosition = pausedPosition;
        }
        resumeFrom(startPosition);
    }

    /**
     * One hard-coded song id is excluded from line snapping and the drag tip.
     */
    private boolean isSpecialSong(LyricInfo lyric) {
        return lyric != null && "611752105017040221".equals(lyric.songId);
    }

    /**
     * Audio resumes with a four-second lead-in. For position 10000 it seeks with 6000 and 4000 and
     * runs the countdown point. For position 2500 it seeks with 0 and 2500 and shows live lyrics.
     * Video seeks straight to the position and, for full songs, schedules the lead-in before the
     * first lyric.
     */
    private void resumeFrom(long startPosition) {
        recordState = RecordStatus.RECORDING;
        updateRecordButton();
        RecordLogger.setFlushInterval(1000);
        performanceClock.start(startPosition);
        if (recordEntry.isAudio()) {
            if (startPosition > 4000L) {
                mediaController.seekTo(startPosition - 4000L, 4000L);
                mediaController.resume();
                recordCountDownPoint.start(4000L);
            } else {
                mediaController.seekTo(0L, startPosition);
                mediaController.resume();
                lyricView.setState(1);
            }
        } else if (recordEntry.isVideo()) {
            // For the remaining time before the first lyric: 9000 ms posts the countdown message
            // after 5000 ms, and 3000 ms starts the point immediately for those 3000 ms.
            if (recordEntry.isFullSong()) {
                if (lyricInfo != null && lyricInfo.start > startPosition) {
                    long duration = lyricInfo.start - startPosition;
                    if (duration > 4000L) {
                        handler.sendEmptyMessageDelayed(1, duration - 4000L);
                    } else {
                        recordCountDownPoint.start(duration);
                    }
                }
            }
            mediaController.seekTo(startPosition, 0L);
            mediaController.resume();
        }
    }

    /**
     * Stores the real end position, stops the engine and collects the final analysis into the
     * source param for the preview. A global adaptation type of 1 is reset to 0. The engine is
     * released but the controller object is kept, so its source param can still be read and passed
     * on.
     */
    private void finishRecord() {
        recordState = RecordStatus.FINISH;
        updateRecordButton();
        mediaController.getSourceParam().setEndTime(mediaController.getCurrentPosition());
        mediaController.stop();
        performanceClock.stop();
        int answerType = GlobParam.getInstance().getAudioAdaptationType();
        if (answerType == 1) {
            GlobParam.getInstance().setAudioAdaptationType(0);
            SMAudioServer.updateGlobParam(GlobParam.getInstance());
        }
        int avgValidScore = AppConfig.INSTANCE.getAvgValidScore();
        SMFinishResult mSMFinishResult = mediaController.finishRecord(avgValidScore, -14.57f);
        float voicePreGain = 1;
        int singedValidSentenceNum = -1;
        float notSingRate = 0;
        int voiceStartTimeMs = 0;
        int voiceEndTimeMs = 0;
        int validSentenceNum = 0;
        if (mSMFinishResult != null) {
            AppLogger.debug(TAG, "finishResult = " + mSMFinishResult);
            voicePreGain = mSMFinishResult.getAudioVoiceGain();
            singedValidSentenceNum = mSMFinishResult.getSingedValidSentenceNum();
            notSingRate = mSMFinishResult.getNotSingRate();
            voiceStartTimeMs = mSMFinishResult.getVoiceStartTimeMs();
            voiceEndTimeMs = mSMFinishResult.getVoiceEndTimeMs();
            validSentenceNum = mSMFinishResult.getFirstFewValidSentNum();
        }

        // Without a result the gain stays 1, so the stored pre-gain is 1.5; a result gain of 0.8
        // becomes 1.2.
        voicePreGain *= 1.5f;
        AppLogger.debug(TAG, "voicePreGain = " + voicePreGain + ", singedValidSentenceNum = " + singedValidSentenceNum + ", notSingRate = " + notSingRate + ", voiceStartTimeMs = " + voiceStartTimeMs + ", voiceEndTimeMs = " + voiceEndTimeMs + ", firstFewValidSentNum = " + validSentenceNum);
        mediaController.getSourceParam().setVoicePreGain(voicePreGain);
        mediaController.getSourceParam().setSingedValidSentenceNum(singedValidSentenceNum);
        mediaController.getSourceParam().setNotSingRate(notSingRate);
        // Times are stored in whole seconds, rounded: 12345 ms becomes 12 and 12600 ms becomes 13.
        mediaController.getSourceParam().setVoiceStartTime(Math.round(voiceStartTimeMs / 1000f));
        mediaController.getSourceParam().setVoiceEndTime(Math.round(voiceEndTimeMs / 1000f));
        // Compares the engine's count of valid sentences at the start with the configured average
        // valid score; see isValidSentenceEnough.
        mediaController.getSourceParam().setFirstFewSentencesValid(isValidSentenceEnough(validSentenceNum));

        String vFormat = recordEntry.isAudio() ? "" : "480x480";
        mediaController.getSourceParam().setVideoFormat(vFormat);
        mediaController.getSourceParam().setScoreEnabled(scoreEnabled);
        mediaController.getSourceParam().setScore(currentScore);
        mediaController.getSourceParam().setGrade(gradeIndex);
        if (recordEntry.isChorusJoin()) {
            mediaController.getSourceParam().setChorusRoles(recordEntry.getRoles());
        }
        releaseMedia();


        logRecordFinish(finishReason);
        if (lyricInfo != null && lyricInfo.lyric != null) {
            PerformanceDataCache.getCache().put("lyric_info", lyricInfo);
        }

        mediaController.getSourceParam().setMediaCategory(recordEntry.getMediaCategory());

        logRecordScore(mediaController.getSourceParam());
    }

    /**
     * Used when scoring is off: finishes and goes straight to the preview.
     */
    private void finishAndPreview() {
        finishRecord();
        openPreview();
    }

    /**
     * Sets repairSaved before leaving so a later score-fragment callback does nothing. The lyric
     * info goes through PerformanceDataCache under "lyric_info", the key passed here, rather than
     * inside the intent.
     */
    private void openPreview() {
        repairSaved = true;
        mediaBean.updateRepairVoiceParams(songResponse.getCorrectionLyricFileName(), songResponse.getDictBinFileName());
        SMPreviewActivity.start(this, mediaBean, mediaController.getSourceParam(), recordEntry, false, "lyric_info", noteInfo, recorderController.getMicrophone(), captureSource == null ? null : captureSource.getSource());
        finish();
    }

    /**
     * Pauses without the drag tip, then 100 ms later resumes at the first lyric time. For audio
     * that means a four-second lead-in: a first lyric at 20000 seeks with 16000. The flag hides
     * the skip button until it is reset.
     */
    private void skipPrelude() {
        if (lyricInfo != null) {
            logSkipPreludeClick();
            skippingPrelude = true;
            long lastTimarker = lyricInfo.start;
            doPause(false);
            handler.postDelayed(() -> resumeAfterSkip(lastTimarker), 100L);
        }
    }

    private void resumeAfterSkip(long lastTimarker) {
        resumeFrom(lastTimarker);
    }

    /**
     * Seeks to 1 ms before the stored end time and resumes, so playback reaches the end and
     * onPlayEnd finishes the recording.
     */
    private void skipEnd() {
        pauseRecord();
        mediaController.seekTo(mediaController.getSourceParam().getEndTime() - 1L, 0L);
        mediaController.resume();
    }

    /**
     * Maps each state to the button and related views. INIT and FINISH change nothing, so the
     * views keep their previous state. Only PAUSE shows the finish button.
     */
    public void updateRecordButton() {
        if (recordState == RecordStatus.DOWNLOADING) {
            recordBtn.setEnabled(false);
            recordBtn.setStatus(PlayButton.Status.DOWNLOADING);
        } else if (recordState == RecordStatus.READY) {
            recordBtn.setEnabled(true);
            recordBtn.setStatus(PlayButton.Status.START);
            finishTv.setVisibility(View.GONE);
            cbMediaType.setEnabled(true);
            recordCountDownBoard.setVisibility(View.GONE);
        } else if (recordState == RecordStatus.PENDING_RECORD) {
            recordBtn.setEnabled(false);
            recordBtn.setStatus(PlayButton.Status.START);
            finishTv.setVisibility(View.GONE);
            cbMediaType.setEnabled(false);
            recordCountDownBoard.setVisibility(View.VISIBLE);
            ivReverseCamera.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            lyricView.setVisibility(View.GONE);
            llBeauty.setVisibility(View.GONE);
        } else if (recordState == RecordStatus.RECORDING) {
            recordBtn.setEnabled(true);
            recordBtn.setStatus(PlayButton.Status.RUNNING);
            recordCountDownBoard.setVisibility(View.GONE);
            recordIndicator.start();
            finishTv.setVisibility(View.GONE);
        } else if (recordState == RecordStatus.PAUSE) {
            recordBtn.setEnabled(true);
            recordBtn.setStatus(PlayButton.Status.PAUSE);
            recordIndicator.stop();
            finishTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The show event is logged only when the button goes from GONE to visible, not on every tick.
     */
    private void updateSkipPrelude(long position) {
        if (!skippingPrelude && lyricInfo != null && lyricInfo.canSkipPrelude(position)) {
            if (skipPreludeTv.getVisibility() == View.GONE) {
                logSkipPreludeShow();
            }
            skipPreludeTv.setVisibility(View.VISIBLE);
        } else {
            skipPreludeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Audio only. The button appears once playback is past the end of the last lyric line with at
     * least five seconds left: at 200000 of 210000 it shows, at 206000 it hides.
     */
    private void updateSkipEnd(long position, long duration) {
        if (lyricInfo == null || (!recordEntry.isAudio())) {
            tvSkipEnd.setVisibility(View.GONE);
            return;
        }
        int lineIndex = lyricInfo.getLineIndexByTime(position);
        if (lineIndex == lyricInfo.getSmLyricSentBeanList().size() - 1 && position > ((SMLyricSentence) lyricInfo.getSmLyricSentBeanList().get(lineIndex)).getEndTime()) {
            // 判断是否是尾奏
            if (duration - position >= 5000L) {
                tvSkipEnd.setVisibility(View.VISIBLE);
            } else {
                tvSkipEnd.setVisibility(View.GONE);
            }
        } else {
            tvSkipEnd.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the duration is known. For 30000 of 120000 both bars show 25. The
     * progress is capped at 100 if the position overruns. The remaining-time text is set only when
     * the formatted string changes.
     */
    private void updateProgress(long position, long duration) {
        if (duration > 0) {
            progressPb.setVisibility(View.VISIBLE);
            int progress = (int) (position * 100 / duration);
            if (progress > 100) {
                progress = 100;
            }
            progressPb.setProgress(progress);
            recordBtn.setProgress(progress);
            String formatTime = TimeFormatUtils.formatTime(duration - position);
            if (!TextUtils.equals(formatTime, lastTimeText)) {
                recordTimeTv.setText(formatTime);
                this.lastTimeText = formatTime;
            }
            updateSkipEnd(position, duration);
        }
    }

    /**
     * Visible only with headphones, ear-back support and portrait layout. If any of these stops
     * holding, an open headphone popup is closed too.
     */
    private void updateHeadphoneIcon() {
        if (ivHeadphone != null) {
            ivHeadphone.setVisibility(hasHeadphones && RecordSettings.getInstance().isEarBackSupported() && isPortrait() ? View.VISIBLE : View.GONE);
            if (headphonePopup != null && (!hasHeadphones || (!RecordSettings.getInstance().isEarBackSupported()) || !isPortrait())) {
                headphonePopup.dismiss();
            }
        }
    }

    /**
     * At or after PENDING_RECORD the engine is stopped, released and rebuilt for the new mode.
     * Audio maps mode 0 to audio and 1 to collab invite; video maps 0 to video_native, 2 to hook
     * and 1 to collab invite. Score, tips, collab hint and scoring flag are all refreshed before
     * the tray is notified and closed.
     */
    private void switchMode(int mode, RecordModeTrayView.OnSelectNotify onSelectNotify) {
        if (recordState.ordinal() >= RecordStatus.PENDING_RECORD.ordinal()) {
            if (mediaController != null) {
                mediaController.stop();
                releaseMedia();
            }
        }

        AppLogger.warn(TAG, TAG + " currentRecordMode:" + currentMode + ", mode:" + mode);
        currentMode = mode;
        smControlTray.setCurrentMode(mode);
        if (recordEntry.isAudio()) {
            if (mode == 0) {
                recordEntry.setMediaType("audio");
            } else if (mode == 1) {
                recordEntry.setMediaType("audio_collab_invite");
            }
            if (recordState == RecordStatus.READY) {
                skippingPrelude = false;
            }
        } else {
            if (mode == 0) {
                recordEntry.setMediaType("video_native");
            } else if (mode == 2) {
                recordEntry.setMediaType("hook");
            } else if (mode == 1) {
                recordEntry.setMediaType("video_collab_invite");
            }
        }
        if (recordState.ordinal() >= RecordStatus.PENDING_RECORD.ordinal()) {
            rebuildEnvironment();
        }
        intonationView.setCurrentPlayer(1);
        resetScore();
        updateMediaTypeSwitchVisibility();
        updateMediaTypeViews();
        showTipsFragment();
        if (recordEntry.isCollab()) {
            showCollabTip();
        } else {
            hideCollabTip();
        }

        updateScoreEnabled();
        onSelectNotify.notifySelected(true);
        smControlTray.hide();
    }

    private void resetScore() {
        currentScore = 0;
        recordScoreView.setProgress(0);
    }

    // 耳机
    private void initHeadsetDetector() {
        // register returns 1 when headphones are already plugged in, so the initial state is known
        // before any change event.
        headphoneDetector = new HeadsetPlugDetector();
        headphoneDetector.setOnPlugStatusChangedListener(i -> onPlugStatusChanged(i));

        hasHeadphones = (headphoneDetector.register(this) == 1);
    }

    /**
     * Status 1 means plugged. Changes are ignored while the distortion tool is open, because this
     * screen's engine has already been released.
     */
    private void onPlugStatusChanged(int status) {
        hasHeadphones = (status == 1);
        AppLogger.debug(TAG, "onPlugStatusChanged()--->mHasHeadphones = " + hasHeadphones + ", mIsShowingDistortionTool = " + showingDistortionTool);
        if (!showingDistortionTool) {
            onHeadsetChanged();
        }
    }

    private void releaseHeadsetDetector() {
        if (headphoneDetector != null) {
            headphoneDetector.unregister(this);
        }
    }

    /**
     * Permission results go to the presenter, which started the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        recorderController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 没有权限的时候 显示提示
     */
    @Override
    public void showPermissionTip() {
        showPermissionFragment();
    }

    /**
     * A plug change pauses recording, so routing changes do not happen mid-take. Once the engine
     * is ready, effect, ear-back and, once recording has started, guide are re-applied and IO is
     * reset if needed. Plugging in closes the headset dialog.
     */
    private void onHeadsetChanged() {
        updateHeadphoneIcon();
        if (recordState == RecordStatus.RECORDING) {
            pauseRecord();
        }
        if (mediaController != null && engineReady) {
            applyEffect(currentEffect);
            mediaController.setEarBackEnabled(shouldEnableEarBack());
            if (recordState.ordinal() >= RecordStatus.RECORDING.ordinal()) {
                mediaController.setGuideEnabled(shouldPlayGuide());
            }
            if (!checkResetIOStatus()) {
                showErrorDialog();
                return;
            }
        }
        if (hasHeadphones && headsetDialog != null && headsetDialog.isShowing()) {
            headsetDialog.dismiss();
        }
    }

    /**
     * One fragment instance is reused and placed over the root layout under a fixed tag.
     */
    private void showPermissionFragment() {
        if (permissionFragment == null) {
            permissionFragment = new RecordingPermissionFragment();
        }
        fragmentManager.beginTransaction().c(R.id.rl_root_activity_sm_record_performance, permissionFragment, "RecordingPermissionFragment").e();

    }

    private void removePermissionFragment() {
        if (permissionFragment == null) {
            return;
        }
        fragmentManager.beginTransaction().f(permissionFragment).e();

    }

    @Override
    public void onRequestPermissionClick() {
        recorderController.requestPermissions();
    }

    @Override
    public void onPermissionBack() {
        onBackPressed();
    }

    /**
     * Closing the part selector asks to exit, with the same draft handling as onExitConfirmed.
     */
    @Override
    public void onLyricSelectClose() {
        RecordUtils.showExitDialog(this, (materialDialog, dialogAction) -> onLyricSelectExitConfirmed(materialDialog, dialogAction));
    }

    private void onLyricSelectExitConfirmed(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (mediaController != null) {
            mediaController.stop();
        }
        if (RecordMonitor.isMonitorEnabled() || AppConfig.INSTANCE.isDraftEnabled()) {
            RecordNavigator.saveDraft(getApplicationContext(), mediaBean, getCurrentPageName());
            exit();
        } else {
            exit();
        }

    }

    /**
     * After a part is picked the selector is removed. For collab invites the current user becomes
     * the first or second role (player 1 or 2) and the other role is cleared. Recording then
     * starts through startRecordFlow in READY.
     */
    @Override
    public void onSelectPlayer(int selectPlayer) {
        AppLogger.debug(TAG, "onSelectPlayer: " + selectPlayer);
        RecordHelper.removeLyricSelect(fragmentManager);
        recordEntry.setPlayer(selectPlayer);
        if (recordEntry.isCollabInvite()) {
            if (recordEntry.getPlayer() == 1) {
                recordEntry.setFirstRole(RecordHelper.createCurrentUserRole());
                recordEntry.setSecondRole(null);
            } else if (recordEntry.getPlayer() == 2) {
                recordEntry.setFirstRole(null);
                recordEntry.setSecondRole(RecordHelper.createCurrentUserRole());
            }
        } else {
            recordEntry.isChorusJoin();
        }
        startRecordFlow();
    }

    /**
     * The pitch view is shown only when notes exist, the user has not hidden it, and the engine
     * accepted the score data.
     */
    private void showIntonation() {
        if (hasNotes && intonationVisible) {
            if (intonationView != null) {
                if (lyricValid) {
                    intonationView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void hideIntonation() {
        if (intonationView != null) {
            intonationView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call creates the fragment with the entry and attaches it. Later calls push the
     * updated entry into the same instance and run a transaction on it instead of creating
     * another.
     */
    private void showTipsFragment() {

        if (tipsFragment == null) {
            tipsFragment = new RecordTipsFragment();
            tipsFragment.setRecordEntry(recordEntry);
            fragmentManager.beginTransaction().f(R.id.fl_tips_activity_sm_record_performance, tipsFragment, "RecordTipsFragment").e();
        } else {
            tipsFragment.updateRecordEntry(recordEntry);
            fragmentManager.beginTransaction().d(tipsFragment).e();
        }
    }

    private void hideTipsFragment() {
        if (tipsFragment == null) {
            return;
        }
        fragmentManager.beginTransaction().c(tipsFragment).e();

    }

    private void showCollabTip() {
        showCollabTipView(true);
    }

    /**
     * The stub is inflated once and the view is reused. hasFrame shows the face frame and first
     * tip; without it only the second tip shows, which startRecordFlow uses for collab invite
     * videos.
     */
    private void showCollabTipView(boolean hasFrame) {
        if (collabTipView == null) {
            collabTipView = stubRecordVideoCollabTip.inflate();
        }
        collabTipView.setVisibility(View.VISIBLE);
        collabTipView.findViewById(R.id.face_frame_iv).setVisibility(hasFrame ? View.VISIBLE : View.INVISIBLE);
        collabTipView.findViewById(R.id.face_tip_tv).setVisibility(hasFrame ? View.VISIBLE : View.INVISIBLE);
        collabTipView.findViewById(R.id.face_tip_2_tv).setVisibility(hasFrame ? View.INVISIBLE : View.VISIBLE);
    }

    private void hideCollabTip() {
        if (collabTipView != null) {
            collabTipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shown once, when the stored flag allows it. The guide's arrow is placed on every layout
     * change of the bottom controls, and a tap anywhere on the guide removes it. The flag is
     * cleared as soon as it is shown.
     */
    private void showPitchGuide() {
        if (debugToggle.isShowPitchGuide() && pitchGuide == null) {
            pitchGuide = (PitchLayout) LayoutInflater.from(this).inflate(R.layout.recorderlib_popwindow_pitch_guide, null);
            stubGuide.addView(pitchGuide);

            final AppCompatImageView imgArrowBottomLeft = (AppCompatImageView) pitchGuide.findViewById(R.id.img_pitch_arrow_bottom_left);

            pitchGuide.setRatio(((float) (Math.sqrt(2) / 2)));
            pitchGuide.setShape(2);
            pitchGuide.setAnchor(recordPitchBtn);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            bottomControlLyt.measure(widthSpec, heightSpec);
            recordPitchBtn.measure(widthSpec, heightSpec);

            bottomControlLyt.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onBottomControlLayoutChange(imgArrowBottomLeft, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

            // 使之可点击，阻止点击往下传递
            pitchGuide.setOnClickListener(view -> onPitchGuideClick(view));

            debugToggle.setShowPitchGuide(false);
        }
    }

    /**
     * The margin splits half the screen width. For a 1080 px screen, a record-button dimension of
     * 120 and a pitch button 100 wide, (540 − 60 − 200) / 4 = 70, plus 100 gives 170. The bottom
     * margin is half of screen height minus the layout's top plus the button width.
     */
    private void onBottomControlLayoutChange(AppCompatImageView imgArrowBottomLeft, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imgArrowBottomLeft.getLayoutParams();
        int leftHalfScreenWidth = ScreenUtils.getScreenWidth() / 2;
        float twoMarginNoDocking = (leftHalfScreenWidth - getResources().getDimension(R.dimen.recorderlib_recordbtn_radius) / 2f - recordPitchBtn.getMeasuredWidth() * 2) / 4f;
        int startMargin = (int) (twoMarginNoDocking + recordPitchBtn.getMeasuredWidth());

        layoutParams.setMarginStart(layoutParams.leftMargin = startMargin);
        layoutParams.bottomMargin = (ScreenUtils.getScreenHeight() - top + recordPitchBtn.getMeasuredWidth()) / 2;
        imgArrowBottomLeft.setLayoutParams(layoutParams);
    }

    /**
     * The view reference is cleared so showPitchGuide could build it again, but the flag is
     * already off.
     */
    private void onPitchGuideClick(View v) {
        pitchGuide.setVisibility(View.GONE);
        stubGuide.removeView(pitchGuide);
        pitchGuide = null;
    }

    /**
     * Without scoring it goes straight to the preview. Otherwise the grade comes from the
     * percentage: 1800 of 2500 is 72. The score fragment is shown over a screenshot taken before
     * intonation is hidden, and voice correction may start behind it.
     */
    private void onRecordFinish(int score) {
        if (!scoreEnabled) {
            finishAndPreview();
            return;
        }
        if (maxScore > 0) {
            gradeIndex = ScoreUtils.getGrade((currentScore * 100) / maxScore);
        }
        finishRecord();
        if (scoreFragment == null) {
            scoreFragment = new RecordScoreAndGradeFragment();
            scoreFragment.setOnFinishListener(() -> onScoreFragmentFinish());
            scoreFragment.setScore(score);
            if (lyricInfo.getSmLyricSentBeanList() != null && lyricInfo.getSmLyricSentBeanList().size() > 0) {
                scoreFragment.setGrade(gradeIndex);
            }
        }
        Bitmap bitmap = ScreenshotUtils.capture(this);
        if (bitmap != null) {
            scoreFragment.setBackgroundBitmap(bitmap);
        }
        hideIntonation();
        if (mediaBean.getSong() != null && mediaBean.getSong().isSupoortCorrectAudio()) {  // 支持本地化纠音
            if (mediaController.getSourceParam() != null) {
                // Correction runs on the voice track after finishRecord, while the score fragment
                // is on screen.
                recorderController.startVoiceCorrection(mediaController.getSourceParam().getSourceInfo(), mediaController.getSourceParam().getVoiceTrack().getPath(), mediaController.getSourceParam().getVoiceOffset());
            }
        }

        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Custom fade animations are applied only below API 21.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                transaction.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit, R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit);
            }
            transaction.c(R.id.rl_root_activity_sm_record_performance, scoreFragment, "RecordScoreAndGradeFragment").e();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the preview when the score screen finishes, unless openPreview has already run.
     */
    private void onScoreFragmentFinish() {
        if (!repairSaved) {
            openPreview();
        }
    }

    private boolean isScoreFragmentShowing() {
        return scoreFragment != null && scoreFragment.isShowing();
    }

    /**
     * Only the first start from READY is logged, not resumes. A failure building the detailed log
     * does not stop the simpler event.
     */
    private void logRecordStart() {
        if (recordState == RecordStatus.READY) {
            try {
                int reflectionFPS = DeviceUtils.getReflectionFps();
                RecordLogger.logRecordStart("recording", "start", source, page, mediaBean.getSongId(), recordIndex, mediaBean.getRInfo(), getMediaType(), "", RecordUtils.getRecordModeName(recordEntry.getRecordMode()), hasHeadphones, reflectionFPS, captureSource != null ? captureSource.getSource() : null, null, 0L, 0L);

            } catch (Exception e) {
                e.printStackTrace();
            }
            RecordHelper.logRecordEvent("recording_start", -1L, recordEntry.isVideo(), mediaBean);
        }
    }

    /**
     * Falls back to "audio" when no entry exists, which can only happen before initData.
     */
    private String getMediaType() {
        return recordEntry != null ? recordEntry.getMediaType() : "audio";
    }

    /**
     * Uses the stored end time and the valid vocal duration. A full song counts as completed when
     * under 10 s of it had no valid vocals; a hook needs under 1 s. The sing event uses the valid
     * vocal seconds.
     */
    private void logRecordFinish(String finishFrom) {
        if (mediaController != null) {
            long finishPosition = mediaController.getSourceParam().getEndTime();
            long validVocalDuration = mediaController.getSourceParam().getValidVocalDuration();
            long hooked = validVocalDuration / 1000L;
            int reflectionFPS = DeviceUtils.getReflectionFps();
            try {
                String route = AudioRouteUtils.getRouteName(mediaController.getSourceParam().getAudioRoute());
                boolean hasPitch = mediaController.getSourceParam().isToneShifted();
                int pitch = mediaController.getSourceParam().getToneShiftParam().getToneShift();
                int correctValue = mediaController.getSourceParam().getCorrectionValue();
                RecordLogger.logRecordFinish("recording", "finish", source, page, mediaBean.getSongId(), recordIndex, mediaBean.getRInfo(), getMediaType(), "", finishFrom, TimeUnit.SECONDS.convert(finishPosition, TimeUnit.MILLISECONDS), hooked, route, hasPitch, pitch, correctValue, reflectionFPS, captureSource != null ? captureSource.getSource() : null, null, 0L, 0L);

            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean iscc = recordEntry.isVideo();

            RecordHelper.logRecordEvent("recording_finished", hooked, iscc, mediaBean);
            if (recordEntry.isFullSong() && finishPosition - validVocalDuration < 10 * 1000) {
                RecordHelper.logRecordEvent("recording_completed", hooked, iscc, mediaBean);
            } else if (recordEntry.isHook() && finishPosition - validVocalDuration < 1000) {
                RecordHelper.logRecordEvent("hook_completed", hooked, iscc, mediaBean);
            }
            logSingEvent(hooked, iscc);
        }
    }

    private void logSkipPreludeShow() {
        try {
            RecordLogger.logSkipPreludeShow("recording", "info", source, mediaBean.getSongId(), recordIndex, getMediaType());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logSkipPreludeClick() {
        try {
            RecordLogger.logSkipPreludeClick("recording", "info", source, mediaBean.getSongId(), recordIndex, getMediaType());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logLyricDrag() {
        try {
            RecordLogger.logLyricDrag("recording", "lyric", source, mediaBean.getSongId(), recordIndex, getMediaType());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sessions with more than 10 seconds of singing send the sing event to the analytics
     * services.
     */
    private void logSingEvent(long hooked, boolean iscc) {
        if (hooked > 10) {
            RecordHelper.logRecordEvent("recording_10Seconds", hooked, iscc, mediaBean);
            AppsFlyerLib.getInstance().trackEvent(App.INSTANCE, "Sing", null);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.INSTANCE);
            firebaseAnalytics.logEvent("Sing", null);
        }
    }

    /**
     * Logged only when scoring was on and there were valid sentences. An allScore of 2400 over 30
     * valid sentences logs an average of 80, using integer division.
     */
    private void logRecordScore(SMMediaSourceParam mMediaSourceParam) {
        if (scoreEnabled) {
            if (mediaBean != null && lyricInfo != null) {
                int validSentence = mMediaSourceParam.getValidSentenceNum();
                if (validSentence > 0) {
                    int sungSentence = mMediaSourceParam.getSungSentenceNum();
                    int avgScore = mMediaSourceParam.getAllScore() / validSentence;
                    AppLogger.debug(TAG, "logRecordScore()--->validSentence = " + validSentence + ",sungSentence = " + sungSentence + "\n, avgScore = " + avgScore + ", allScore = " + mMediaSourceParam.getAllScore());
                    RecordLogger.logRecordScore(mediaBean.getSongId(), recordEntry.getMediaType(), mMediaSourceParam.getAllScore(), ScoreUtils.formatLineScores(mMediaSourceParam.getLineScores()), validSentence, sungSentence, avgScore, hasNotes);
                }
            }
        }
    }


    /**
     * Notch devices skip the base status-bar setup, matching the window flags chosen in onCreate.
     */
    @Override
    public void initStatusBar() {
        if (!fullScreen) {
            super.initStatusBar();
        }

    }

    /**
     * While ear-back is active, AUTOTUNE is refused with a toast; if it was current it falls back
     * to NONE, and the tray shows the effect actually applied. CUSTOM takes its reverb and room
     * size from the tray sliders scaled to 0–1. Errors are only printed, so a failed effect never
     * breaks recording.
     */
    private void applyEffect(AudioEffect effect) {
        try {
            smControlTray.setIsHaveEffectForbidden(shouldEnableEarBack());
            if (shouldEnableEarBack() && effect == AudioEffect.AUTOTUNE) {

                ToastUtils.show(ResourceUtils.getString(R.string.recorderlib_recording_effect_not_available, effect.name()));
                if (currentEffect == AudioEffect.AUTOTUNE) {
                    currentEffect = AudioEffect.NONE;
                    if (mediaController != null) {
                        mediaController.setEffect(currentEffect, mediaController.getSourceParam().getEffectParam(currentEffect));
                    }
                }
                smControlTray.setCurrentEffect(currentEffect);
            } else {
                currentEffect = effect;
                if (mediaController != null) {
                    if (effect == AudioEffect.CUSTOM) {
                        AECustomParam customParam = (AECustomParam) mediaController.getSourceParam().getEffectParam(effect);
                        customParam.setReverbWet(smControlTray.getCurrentCustomReverb() / 100f);
                        customParam.setRoomSize(smControlTray.getCurrentCustomRoomsize() / 100f);
                        mediaController.setEffect(effect, customParam);
                    } else {
                        mediaController.setEffect(effect, mediaController.getSourceParam().getEffectParam(effect));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ear-back needs headphones, device support, the user setting and no block flag; all four must
     * hold.
     */
    private boolean shouldEnableEarBack() {
        return hasHeadphones && RecordSettings.getInstance().isEarBackSupported() && RecordSettings.getInstance().isEarBackEnabled() && !RecordSettings.getInstance().isEarBackForbidden();
    }

    /**
     * The distortion tool needs the song's flag and a network connection at the moment of the
     * check.
     */
    private boolean isDistortionToolVisible() {
        return distortionToolEnabled && NetworkState.INSTANCE.isConnected();
    }

    /**
     * Acts only when the plug state differs from the one the engine was set up for. Before
     * recording it updates the global adaptation type (2 without headphones) and resets IO. During
     * recording it resets IO only when the type is not 2. Returns true on every path.
     */
    private boolean checkResetIOStatus() {
        AppLogger.debug(TAG, "checkResetIOStatus()--->mHasSetedPlugHeadPhoneStatus = " + headphoneStateSet + "\uff0cmHasHeadphones = " + hasHeadphones);
        if (headphoneStateSet != hasHeadphones) {
            headphoneStateSet = hasHeadphones;
            if (recordState.ordinal() < RecordStatus.RECORDING.ordinal()) {
                AudioDeviceConfig param = AudioConfigManager.getDeviceConfig();
                GlobParam.getInstance().setAudioAdaptationType(hasHeadphones ? param.getAdaptationType() : 2);
                SMAudioServer.updateGlobParam(GlobParam.getInstance());
                mediaController.resetIO();
            } else {
                if (GlobParam.getInstance().getAudioAdaptationType() != 2) {
                    mediaController.resetIO();
                }
            }
        }
        AppLogger.debug(TAG, "checkResetIOStatus()--->out");
        return true;
    }

    /**
     * Compares the count of valid sentences at the start with the configured average valid score
     * value.
     */
    private boolean isValidSentenceEnough(int score) {
        return score >= AppConfig.INSTANCE.getAvgValidScore();
    }

    /**
     * The guide vocal plays only through speakers, only when a guide exists, and only when its
     * volume is above zero.
     */
    private boolean shouldPlayGuide() {
        return !hasHeadphones && smControlTray.hasGuide() && mixTrackEnabled;

    }

    private void showVideoGuide() {

    }

    @Override
    public String getCurrentPageName() {
        return "recording";
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onDisplayModeChanged(int displayMode) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResetIOComplete(SMAsyncTask<Void> task) {

    }

    /**
     * Message 1 starts the four-second countdown point before the next lyric. The activity
     * instance is passed to handleMessage by WeakHandler.
     */
    static class RecordHandler extends WeakHandler<SMRecordActivity> {
        RecordHandler(SMRecordActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg, SMRecordActivity activity) {
            if (msg.what == 1) {
                activity.recordCountDownPoint.start(4000L);
            }
        }
    }

}
