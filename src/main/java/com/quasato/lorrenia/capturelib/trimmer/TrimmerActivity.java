/*
 * Hosts a VideoTrimmerView for a video path passed in the launch extras and, after a trim, opens
 * the edit screen with the result. init builds a CaptureInfo whose video and vocal audio output
 * paths are handed to the trimmer, then registers this activity as its TrimCallback. The trimmer
 * reports through onStartTrim, onTrimFailed and onTrimSuccess, which queue their UI work through
 * ThreadUtils. On success, the output's size and duration are written into the shared CaptureInfo
 * before CaptureEditActivity receives it. While the loading dialog shows, back presses are
 * ignored.
 */
package com.quasato.lorrenia.capturelib.trimmer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasato.lorrenia.capturefacade.bean.CaptureInfo;
import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.media.MediaUtils;
import com.quasato.lorrenia.capturelib.media.TrimVideoUtils;
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity;
import com.lorrenia.config.AppConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.dialog.LoadingDialog2;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.recorder.RecorderRouter;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.ThreadUtils;
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean;

import kotlin.Pair;

public class TrimmerActivity extends SMBaseActivity implements TrimCallback {
    private static final String TAG = "java_bing";
    /**
     * Extra keys shared by open, openForResult and init; the source page travels under a literal
     * "from" key in the same methods.
     */
    private static final String BUNDLE_KEY_PATH = "path";
    private static final String BUNDLE_KEY_IS_VIP = "isVip";
    private static final String BUNDLE_KEY_IS_FOR_RESULT = "isForResult";
    private static final String BUNDLE_KEY_DELETE_FILE = "delete_file";
    @BindView(R.id.trimmer_view)
    VideoTrimmerView trimmerView;
    private String filePath;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_next)
    TextView btnNext;
    /**
     * Set only through open; when true, the file at filePath is deleted in onDestroy.
     */
    private boolean needDeleteFile = false;
    private LoadingDialog2 mProgressDialog;
    /**
     * 是否会员
     */
    boolean isVip = false;
    /**
     * 是否是返回结果
     */
    boolean isForResult = false;
    /**
     * Created in init and completed by onTrimSuccess; this is the object passed to
     * CaptureEditActivity.
     */
    private CaptureInfo mCaptureInfo;

    /**
     * Page this screen was opened from.
     */
    String fromPage = "";

    /**
     * Marks the launch as for-result, but sets neither the delete flag nor the source page, so
     * init reads false and an empty string for them. An empty path starts nothing and gives the
     * caller no signal.
     */
    public static void openForResult(Activity activity, String path, boolean isVip, int request) {
        AppMethodBeat.i(123762);
        if (TextUtils.isEmpty(path)) {
            AppMethodBeat.o(123762);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_PATH, path);
        bundle.putBoolean(BUNDLE_KEY_IS_VIP, isVip);
        bundle.putBoolean(BUNDLE_KEY_IS_FOR_RESULT, true);
        Intent intent = new Intent(activity, TrimmerActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, request);
        AppMethodBeat.o(123762);
    }

    /**
     * Returns false without starting anything when path is empty, and true once the activity has
     * been started.
     */
    public static boolean open(Activity activity, String path, boolean isVip, String from, boolean needDeleteFile) {
        AppMethodBeat.i(123766);

        if (TextUtils.isEmpty(path)) {
            AppMethodBeat.o(123766);
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_PATH, path);
        bundle.putBoolean(BUNDLE_KEY_IS_VIP, isVip);
        bundle.putBoolean(BUNDLE_KEY_IS_FOR_RESULT, false);
        bundle.putBoolean(BUNDLE_KEY_DELETE_FILE, needDeleteFile);
        bundle.putString("from", from);
        Intent intent = new Intent(activity, TrimmerActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        AppMethodBeat.o(123766);
        return true;
    }


    @Override
    public void onBackPressed() {
        AppMethodBeat.i(123776);
        // Back is swallowed while the non-cancelable loading dialog shows, so the screen cannot
        // close mid-trim; the toolbar's navigation button routes here as well.
        if (!isLoading()) {
            finish();
        }
        AppMethodBeat.o(123776);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(123767);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        ButterKnife.bind(this);
        init();
        AppMethodBeat.o(123767);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(123787);
        super.onDestroy();
        // Deletes the source file only when the caller asked for it through open.
        if (needDeleteFile) {
            FileUtils.deleteRecursively(filePath);
        }
        AppMethodBeat.o(123787);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(123780);
        super.onPause();
        // Pauses playback and sets the restore flag; onResume then calls resumePlayback.
        trimmerView.pauseIfPlaying();
        trimmerView.setRestoreState(true);
        AppMethodBeat.o(123780);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(123770);
        super.onPostCreate(savedInstanceState);
        // Turns off swipe-back for this activity, leaving back navigation to onBackPressed.
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false);
        AppMethodBeat.o(123770);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(123778);
        super.onResume();
        trimmerView.resumePlayback();
        AppMethodBeat.o(123778);
    }

    /**
     * 开始截取
     */
    @Override
    public void onStartTrim() {
        AppMethodBeat.i(123782);
        // The callbacks queue their UI work through ThreadUtils.executeQueued instead of touching
        // the dialog from the calling thread.
        ThreadUtils.executeQueued(this::showLoading);
        AppMethodBeat.o(123782);
    }

    /**
     * 截取失败
     */
    @Override
    public void onTrimFailed() {
        AppMethodBeat.i(123792);
        ThreadUtils.executeQueued(this::showTrimFailed);
        AppMethodBeat.o(123792);
    }

    /**
     * 截取完成
     */
    @Override
    public void onTrimSuccess(final String videoPath, final String audioPath) {
        AppMethodBeat.i(123784);
        // Size and duration are read from the produced file on the calling thread before the UI
        // step is queued, so CaptureInfo is complete when toCaptureEditActivity passes it on. The
        // pair's first value is stored as width and the second as height.
        Pair<Integer, Integer> size = MediaUtils.INSTANCE.getVideoSize(videoPath);
        mCaptureInfo.getVideoInfo().setOutputVideoWidth(size.getFirst());
        mCaptureInfo.getVideoInfo().setOutputVideoHeight(size.getSecond());
        long duration = MediaUtils.INSTANCE.getVideoDuration(videoPath);
        mCaptureInfo.getVideoInfo().setDuration(duration);

        ThreadUtils.executeQueued(() -> onFinishTrim(videoPath, audioPath));
        AppMethodBeat.o(123784);
    }

    private void onFinishTrim(String videoPath, String audioPath) {
        AppMethodBeat.i(123815);

        // Success is logged before the paths are checked, so an empty video or audio path still
        // counts as success and then only shows a toast.
        logTrimResult(true);
        hideLoading();

        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(audioPath)) {
            Logger.debug("java_bing onFinishTrim method, the output is null.");
            ToastUtils.showShort(ResourceUtils.getString(R.string.trim_output_invalid));
        } else {
            // This activity stays open beneath the edit screen.
            toCaptureEditActivity();

        }
        AppMethodBeat.o(123815);
    }

    private void onNavigationClick(View v) {
        AppMethodBeat.i(123819);
        onBackPressed();
        AppMethodBeat.o(123819);
    }

    private void onNextClick(View btnNext) {
        AppMethodBeat.i(123818);
        if (trimmerView != null) {
            // Hands the VIP flag to publishVideo; the click is tracked only when the trimmer view
            // is bound.
            trimmerView.publishVideo(isVip);
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "next", getSourceName(), null);
        }
        AppMethodBeat.o(123818);
    }

    private void logTrimResult(boolean isSuccess) {
        AppMethodBeat.i(123796);
        String result = isSuccess ? "success" : "failed";
        // Recorded as a click on trim_btn, with a result of success or failed, under this page's
        // name and source.
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "trim_btn", getSourceName(), CollectionUtils.buildMap("result", result));
        AppMethodBeat.o(123796);
    }

    private void showTrimFailed() {
        AppMethodBeat.i(123812);
        logTrimResult(false);
        hideLoading();
        ToastUtils.showShort(ResourceUtils.getString(R.string.trim_failed));
        AppMethodBeat.o(123812);
    }

    private void showLoading() {
        AppMethodBeat.i(123802);
        if (mProgressDialog == null) {
            // Created once and reused. setCancelable(false) keeps it showing until hideLoading,
            // which is what lets isLoading block back presses.
            mProgressDialog = new LoadingDialog2(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(ResourceUtils.getString(R.string.trimming));
        }
        mProgressDialog.show();
        AppMethodBeat.o(123802);
    }

    private void hideLoading() {
        AppMethodBeat.i(123805);
        // Does nothing when the dialog was never created or is already hidden.
        if (null != mProgressDialog
                && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        AppMethodBeat.o(123805);
    }

    private boolean isLoading() {
        AppMethodBeat.i(123808);
        final boolean isLoading = null != mProgressDialog
                && mProgressDialog.isShowing();
        AppMethodBeat.o(123808);
        return isLoading;
    }

    private void init() {
        AppMethodBeat.i(123775);
        mCaptureInfo = new CaptureInfo(MediaUtils.INSTANCE.createCaptureDir(), 1, 2);

        // The CaptureInfo is built before the extras are read; if it lacks a video output path or
        // a vocal audio path, the screen closes at once.
        if (null == mCaptureInfo.getVideoInfo().getOriginVideoOutputFilePath() || null == mCaptureInfo.getVideoInfo().getAudioVocal()
                || null == mCaptureInfo.getVideoInfo().getAudioVocal().getPath()) {
            Logger.debugTagged(TAG, "java_bing outputPath the params is null.");
            finish();
            AppMethodBeat.o(123775);
            return;
        }
        mCaptureInfo.getVideoInfo().getAudioVocal().setSelected(true);

        Bundle data = getIntent().getExtras();
        // Without extras, filePath stays null and the check below catches it.
        if (null != data) {
            filePath = data.getString(BUNDLE_KEY_PATH);
            isVip = data.getBoolean(BUNDLE_KEY_IS_VIP);
            needDeleteFile = data.getBoolean(BUNDLE_KEY_DELETE_FILE, false);
            isForResult = data.getBoolean(BUNDLE_KEY_IS_FOR_RESULT);
            fromPage = data.getString("from", "");
            mCaptureInfo.getVideoInfo().setSourceVideoPath(filePath);
        }

        // A missing view or path throws in debug builds and finishes the screen otherwise.
        if (null == trimmerView || TextUtils.isEmpty(filePath)) {
            if (AppConfig.isDebug()) {
                AppMethodBeat.o(123775);
                throw new RuntimeException("java_bing init the params is null.");
            } else {
                Logger.debugTagged(TAG, "java_bing init the params is null.");
                finish();
            }
        }

        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        btnNext.setOnClickListener(this::onNextClick);

        if (null != trimmerView) {
            int maxTime = TrimVideoUtils.getMaxTrimSeconds(isVip);
            // Output paths, maximum length and callback are all set before setVideoURI hands the
            // trimmer its source.
            trimmerView.setOutputPaths(mCaptureInfo.getVideoInfo().getOriginVideoOutputFilePath(), mCaptureInfo.getVideoInfo().getAudioVocal().getPath());
            trimmerView.setMaxDuration(maxTime);
            trimmerView.setOnTrimVideoListener(this);
            trimmerView.setVideoURI(filePath);
        }
        AppMethodBeat.o(123775);
    }

    private void toCaptureEditActivity() {
        AppMethodBeat.i(123791);
        Intent intent = new Intent(this, CaptureEditActivity.class);
        // Carries the CaptureInfo with the output size and duration filled in by onTrimSuccess,
        // and passes on the source page.
        intent.putExtra("extra_capture_info", mCaptureInfo);
        intent.putExtra("from", fromPage);
        startActivity(intent);
        AppMethodBeat.o(123791);
    }

    @Override
    public String getCurrentPageName() {
        // Page name used by the Next-click and trim-result events.
        return "video_cut";
    }

    private void notifyResult(PublishMediaBean mediaBean) {
        AppMethodBeat.i(123799);
        if (isForResult) {
            Intent intent = new Intent();
            intent.putExtra("key_publish_media_bean", mediaBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            RecorderRouter.jump2PicassoActivity(this, mediaBean);
        }
        AppMethodBeat.o(123799);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
