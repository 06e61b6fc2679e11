/*
 * Runs the anchor's setup screen before going live. It inflates a camera preview, a prepare view
 * and a filter panel from view stubs, starts the camera preview through the streamer, and turns
 * prepare-view events into dialogs, camera actions, cover capture and the final hand-off to
 * LiveCallback. The beauty/filter and props panels are fragments added to one container and back
 * stack, found again by their class simple name; the shared filter panel and level seek bar are
 * shown or hidden as they open and close. Cover images return through onActivityResult, are
 * cropped, and the crop path goes to the prepare view's handler. initViews must run before
 * startLive, and onDestroy releases the receiver, handler and prepare view.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalbetec.streamer.LiveMainStreamer;
import com.jalbetec.video.preview.CameraPreviewView;
import com.jalbetec.video.preview.CameraPreviewCallback;
import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.MediaFileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveFilterBean;
import com.lorrenia.livelib.beautify.LiveFilterDialogFragment;
import com.lorrenia.livelib.props.LivePropsDialogFragment;
import com.lorrenia.livelib.room.LiveFilterManager;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.livelib.room.view.LiveRoomPrepareView;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.quasato.general.publish.ClipImageActivity;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.general.view.dialog.HeadphonePopupWindow;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.stvideosdk.core.exception.STCameraException;
import com.lorrenia.stvideosdk.core.effect.EffectRequest;
import com.lorrenia.stvideosdk.core.platform.Logger;

import app.filelog.FileLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on the base presenter for the activity field, live message sending, click tracking and
 * the getDelegate lookup used by the headset receiver; every fragment operation casts activity to
 * FragmentActivity, so the host must be one.
 */
public class LivePrepareDelegate extends LiveRoomBasePresenter {

    /**
     * Cleared in onDestroy, which is why every use checks it for null first.
     */
    private LiveCallback liveCallback;

    // state
    private boolean started = false;
    /**
     * Set at the end of registerHeadsetReceiver and cleared only when unregisterReceiver succeeds,
     * so unregisterHeadsetReceiver does nothing if startLive never ran.
     */
    private boolean receiverRegistered = false;
    /**
     * Seeded when the receiver is registered, then kept current by HeadsetReceiver; read by
     * applyHeadsetMonitor and isHeadsetPlugged.
     */
    private boolean headsetPlugged = false;
    /**
     * Starts true and is flipped on each onChangeCamera call.
     */
    private boolean useFrontCamera = true;
    /**
     * Last prop id chosen through applyMagicEffect; passed to LivePropsDialogFragment.newInstance
     * each time the props panel opens.
     */
    private int magicId;

    // ui
    private View closeButton;
    /**
     * Preview and panel views are assigned only in initViews; setFilterPanelVisible dereferences
     * filterPanel and levelSeekBar without a null check, so panel callbacks need the filter stub
     * to have been inflated.
     */
    private CameraPreviewView cameraPreview;
    private LiveRoomPrepareView prepareView;
    private LinearLayout filterPanel;
    private BubbleSeekBar levelSeekBar;

    // resources
    private HeadsetReceiver headsetReceiver;
    /**
     * Created lazily on the first showHeadphoneTip and reused after that.
     */
    private HeadphonePopupWindow headsetPopup;
    /**
     * Null until setupLiveComponents fetches it, so each streamer call is guarded.
     */
    private LiveMainStreamer streamEngine;
    /**
     * Written by captureCameraImage or by onPermissionsResult, then read when request code 2
     * returns so the captured file can be cropped.
     */
    private String cameraImagePath;

    // dialogs
    private LiveFilterDialogFragment filterDialog;
    /**
     * Built at the end of setupLiveComponents and attached to each new filter dialog; a dialog
     * opened before that gets null.
     */
    private LiveFilterDialogFragment.FilterSelectListener filterSelectListener;

    // filter
    private List<LiveFilterBean> primaryFilters;
    /**
     * Hold the last selections committed by the filter dialog; showBeautifyDialog passes them back
     * in, paired with their filter types, so a reopened dialog starts from the last commit.
     */
    private List<LiveFilterBean> secondaryFilters;
    /**
     * Handler given by requestCover; it receives the delayed capture and the crop result message
     * (what 3), and onDestroy empties and clears it.
     */
    private LiveRoomPrepareView.CoverHandler previewHandler;

    /**
     * Turns on the video SDK logger as soon as the delegate is built.
     */
    public LivePrepareDelegate(Activity activity,
                               LiveRoomDelegate anchorTaskDelegate,
                               LiveCallback liveCallback) {
        super(activity, anchorTaskDelegate);
        this.liveCallback = liveCallback;
        Logger.setEnabled(true);
    }

    /**
     * Records that the user chose earback and stores the choice, but voice goes to the headphone
     * only when a headset is also plugged; for example with headsetPlugged false and newValue true
     * the streamer gets false.
     */
    private void applyHeadsetMonitor(boolean newValue) {
        RecordParamsStore.getInstance().setEarbackByUser();
        RecordParamsStore.getInstance().setNeedEarback(newValue);
        if (streamEngine != null) {
            streamEngine.setVoiceBackToHeadphone(headsetPlugged && newValue);
        }

    }

    /**
     * During a PK lock a toast is shown and nothing changes, magicId included. An empty file
     * clears the effect with message 7015; otherwise the file is wrapped in an EffectRequest and
     * sent with message 7014. Both paths log a click carrying magic_id.
     */
    private void applyMagicEffect(int magicId, String magicFile) {
        if (PkManager.Companion.getInstance().isPkLocked()) {
            ToastUtils.showShortRes(R.string.livelib_g2);
            return;
        }
        this.magicId = magicId;
        if (TextUtils.isEmpty(magicFile)) {
            sendLiveMessageWithData(7015, "effect_anchor_set");
        } else {
            EffectRequest request = new EffectRequest(6, magicFile);
            sendLiveMessageWithData(7014,
                    new GiftEffectComponent.EffectPlayModel("effect_anchor_set", request));
        }

        Map<String, Object> params = new HashMap<>();
        params.put("magic_id", magicId);
        trackClick("live_room", "magic_mask", params);
    }

    /**
     * ACTION_HEADSET_PLUG is a sticky broadcast, so registerReceiver returns the last plug intent;
     * a state above 0 means plugged. AudioManager.isWiredHeadsetOn is then ORed in, so a sticky
     * state of 0 with the audio manager reporting a wired headset still gives true.
     */
    private void registerHeadsetReceiver() {
        if (activity == null) {
            return;
        }
        headsetReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.setPriority(Integer.MAX_VALUE);
        Intent intent = null;
        // A registration failure is only printed; intent stays null and the AudioManager check
        // alone decides the plug state.
        try {
            intent = activity.registerReceiver(headsetReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent != null && intent.hasExtra("state")) {
            headsetPlugged = intent.getIntExtra("state", 0) > 0;
        }
        headsetPlugged = headsetPlugged || ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
        receiverRegistered = true;
    }

    /**
     * showType 0 comes from the beautify button or message 3009, and 1 from the filter button or
     * message 3011. A new fragment is built each time and added to container R.id.p under a
     * back-stack entry named by its class, which is how handleBackPressed and dismissFilterDialog
     * find it again; commitAllowingStateLoss lets the add go through even after state was saved.
     */
    private void showBeautifyDialog(int showType) {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return;
        }
        filterDialog = LiveFilterDialogFragment.newInstance(showType,
                new Pair<>(primaryFilters, LiveFilterManager.getBeautyFilterType()),
                new Pair<>(secondaryFilters, LiveFilterManager.getStyleFilterType()));
        filterDialog.setDialogListener(new LiveFilterDialogFragment.DialogCallback() {
            @Override
            public void onSubPanelShown(boolean show) {
                // The panel is always shown here, and the seek bar follows whether the sub-panel
                // is shown.
                setFilterPanelVisible(true, show);
            }


            @Override
            public void onLevelVisibilityChanged(boolean hasSubFilter) {
                // Hides the prepare view's bottom controls so they do not sit under the level
                // controls.
                if (prepareView != null) {
                    prepareView.hideBottomLayout();
                }
                setFilterPanelVisible(true, hasSubFilter);
            }

            @Override
            public void onFiltersCommitted(@Nullable List<LiveFilterBean> beautySelected, @Nullable List<LiveFilterBean> clorSelected) {
                // Stores the committed lists for the next dialog, restores the bottom controls and
                // hides both panel and seek bar; the filter report is sent only once the live has
                // started.
                primaryFilters = beautySelected;
                secondaryFilters = clorSelected;
                if (prepareView != null) {
                    prepareView.showBottomLayout();
                }
                setFilterPanelVisible(false, false);
                if (activity != null && started) {
                    LiveFilterManager.reportLiveFilter(getSourceName(), "close_beautify_dialog");
                }
            }

        });
        filterDialog.setSelectListener(filterSelectListener);
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.f, R.anim.e, R.anim.f, R.anim.e)
                .add(R.id.p, filterDialog, LiveFilterDialogFragment.class.getSimpleName())
                .addToBackStack(LiveFilterDialogFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * The seek bar can be visible only while the panel is; passing false for the panel hides both,
     * whatever seekBarVisible says.
     */
    private void setFilterPanelVisible(boolean filterPanelVisible, boolean seekBarVisible) {
        if (filterPanelVisible) {
            filterPanel.setVisibility(View.VISIBLE);
            levelSeekBar.setVisibility(seekBarVisible ? View.VISIBLE : View.GONE);
        } else {
            filterPanel.setVisibility(View.GONE);
            levelSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same container, animations and back-stack naming as the filter dialog. While it is
     * shown the panel is visible without the seek bar, and a chosen prop goes to applyMagicEffect,
     * which holds the PK check.
     */
    private void showPropsDialog() {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return;
        }
        LivePropsDialogFragment fragment = LivePropsDialogFragment.newInstance(magicId);
        fragment.setDialogListener(new LivePropsDialogFragment.DialogListener() {
                                       @Override
                                       public void onDismissed() {
                                           if (prepareView != null) {
                                               prepareView.showBottomLayout();
                                           }
                                           setFilterPanelVisible(false, false);
                                       }

                                       @Override
                                       public void onShown() {
                                           if (prepareView != null) {
                                               prepareView.hideBottomLayout();
                                           }
                                           setFilterPanelVisible(true, false);
                                       }
                                   }
        );
        fragment.setSelectListener(this::applyMagicEffect);
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.f, R.anim.e, R.anim.f, R.anim.e)
                .add(R.id.p, fragment, LivePropsDialogFragment.class.getSimpleName())
                .addToBackStack(LivePropsDialogFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Null uri or activity does nothing. The crop is fixed to a 1:1 ratio at 640 by 640 and runs
     * in ClipImageActivity; its result comes back to onActivityResult.
     */
    private void cropImage(Uri uri) {
        if (uri == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        CropImage.ActivityBuilder builder = CropImage.activity(uri);
        builder.setAspectRatio(1, 1);
        builder.setRequestedSize(640, 640);
        builder.start(activity, ClipImageActivity.class);
    }

    /**
     * headsetReceiver is dropped after the attempt even if unregistering threw, so a later call
     * only retries when receiverRegistered is still true.
     */
    private void unregisterHeadsetReceiver() {
        if (receiverRegistered) {
            try {
                activity.unregisterReceiver(headsetReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headsetReceiver = null;
        }
    }

    /**
     * Looks the dialog up by its class-name tag, so it is a no-op when the dialog is not attached.
     */
    private void dismissFilterDialog() {
        final Fragment fragment = ((FragmentActivity) activity)
                .getSupportFragmentManager()
                .findFragmentByTag(LiveFilterDialogFragment.class.getSimpleName());
        if (fragment instanceof LiveFilterDialogFragment) {
            ((LiveFilterDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    private void dismissPropsDialog() {
        final Fragment fragment = ((FragmentActivity) activity)
                .getSupportFragmentManager()
                .findFragmentByTag(LivePropsDialogFragment.class.getSimpleName());
        if (fragment instanceof LivePropsDialogFragment) {
            ((LivePropsDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Starts the preview at 720 by 1280 on the application context. The started and error
     * callbacks move to the main thread with scheduleDirect before touching filters, views or
     * toasts; the open-error and permission-denied callbacks forward the exception as live message
     * 96 directly.
     */
    private void setupLiveComponents() {
        streamEngine = getLiveMainStreamer();
        if (streamEngine != null) {
            streamEngine.startCameraPreview(App.INSTANCE.getApplicationContext(),
                    cameraPreview, 720, 1280, 20,
                    new CameraPreviewCallback() {
                        @Override
                        public void onCameraPreviewStarted() {
                            AndroidSchedulers.mainThread().scheduleDirect(() -> onCameraReady());
                        }

                        // Applies default filters and hands the streamer to the debug controller
                        // on every preview start, but opens the beautify prompt only while the
                        // live has not started and the activity is alive.
                        private void onCameraReady() {
                            LiveFilterManager.applyDefaultFilters(streamEngine);
                            LiveDebugController.INSTANCE.setPlayer(streamEngine);
                            if (!started && ActivityStateUtils.isAlive(activity)) {
                                if (prepareView != null) {
                                    prepareView.showBeautifyIfEnabled();
                                }
                            }
                        }

                        @Override
                        public void onCameraOpened(STCameraException e) {
                            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                // The code is formatted with Locale.ENGLISH, so a code of 3 always
                                // appends "(code: 3)" whatever the device locale.
                                ToastUtils.showShort(ResourceUtils.getString(R.string.livelib_B2) + String.format(Locale.ENGLISH, "(code: %d)", e.getCode()));
                            });
                        }

                        @Override
                        public void onCameraError(STCameraException e) {
                            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                ToastUtils.showShort(ResourceUtils.getString(R.string.livelib_C2) + String.format(Locale.ENGLISH, "(code: %d)", e.getCode()));
                            });
                        }

                        @Override
                        public void onCameraOpenError(STCameraException e) {
                            sendLiveMessageWithData(96, e);
                        }

                        @Override
                        public void onCameraPermissionDenied(STCameraException e) {
                            sendLiveMessageWithData(96, e);
                        }
                    });
        }

        if (prepareView != null) {
            prepareView.setPrepareListener(new LiveRoomPrepareView.PrepareListener() {
                @Override
                public List<Map.Entry<String, String>> getExtraParams() {
                    // Returns null until the streamer exists; otherwise the streamer builds the
                    // create parameters from the current user id and stored stream setting.
                    if (streamEngine != null)
                        return streamEngine.getStreamCreateParams(UserManager2.INSTANCE.getCurrentUserId(), UserPrefs.INSTANCE.getLiveStreamSetting());
                    return null;
                }

                @Override
                public void onBeautify() {
                    showBeautifyDialog(0);
                    AppEventLogger.getInstance().trackClick("open_live", "beauty_btn", getSourceName(), null);
                }

                @Override
                public void onFilter() {
                    showBeautifyDialog(1);
                    AppEventLogger.getInstance().trackClick("open_live", "filter_btn", getSourceName(), null);
                }

                @Override
                public void onChangeCamera() {
                    // Only pauses capture and flips the flag; no other camera call is made here.
                    if (streamEngine != null) {
                        streamEngine.pauseVideoCapture();
                    }
                    useFrontCamera = !useFrontCamera;
                }

                @Override
                public void onHdChanged(boolean enable) {
                    ToastUtils.showShortCentered(ResourceUtils.getString(enable ? R.string.livelib_y2 : R.string.livelib_x2));
                }

                @Override
                public void onStartLive(LiveModel model, String systemCallBack) {
                    // A finishing activity ignores the request. Otherwise the model is saved, the
                    // prepare view is hidden and its listener detached so it sends no more prepare
                    // events, and only then is the callback told.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    saveLiveModel(model);
                    if (prepareView != null) {
                        prepareView.setVisibility(View.GONE);
                        prepareView.setPrepareListener(null);
                    }
                    if (liveCallback != null) {
                        liveCallback.onLivePrepared(model, systemCallBack);
                    }
                }

                @Override
                public void onCertificationTip() {
                    sendLiveMessageWithCode(114);
                    AppEventLogger.getInstance().trackClick("open_live", "verified_broadcaster_entrance", getSourceName(), null);
                }

                @Override
                public void requestCover(int coverType, LiveRoomPrepareView.CoverHandler handler) {
                    // The handler is stored for every cover type, but only type 1 hides and stops
                    // the preview; onActivityResult shows the preview again for request code 2.
                    previewHandler = handler;
                    // cover taken with the camera
                    if (coverType == 1) {
                        if (cameraPreview != null) {
                            cameraPreview.setVisibility(View.INVISIBLE);
                        }
                        if (streamEngine != null) {
                            streamEngine.stopCameraPreview();
                            // The capture runs 500 ms later, after the preview has been stopped.
                            // onDestroy removes it if it is still pending.
                            handler.postDelayed(this::captureCameraImage,
                                    500);
                        }
                    }
                }

                private void captureCameraImage() {
                    // An empty path, used when activity is gone, is skipped by the
                    // TextUtils.isEmpty check in onActivityResult.
                    cameraImagePath = activity == null ? "" : MediaFileUtils.captureImageToFile(activity);
                }

                @Override
                public void onClose() {
                    // Finishes the host activity unless it is already finishing or destroyed.
                    if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                        FileLog.info(getClassName(), "activity finish by liveCreateDelegate onLivePrepareCancel");
                        activity.finish();
                    }
                }
            });
            prepareView.startPrepare();
        }

        // Only filter type 0 is applied to the streamer here; every type moves the seek bar, which
        // takes 0 to 100, so a level of 0.35 becomes progress 35.
        filterSelectListener = new LiveFilterDialogFragment.FilterSelectListener() {
            @Override
            public void onFilterChanged(LiveFilterBean previousSelected, int filterType, LiveFilterBean selected) {
                if (filterType == 0) {
                    LiveFilterManager.applySingleFilter(streamEngine, selected);
                }
                levelSeekBar.setProgress(selected.getLevel() * 100.0F);
            }

            @Override
            public void onSubFilterChanged(LiveFilterBean selected, int secondaryType) {
                // Type 0 applies the filter with its sub-filters and type 1 applies a style
                // filter; any other type only moves the seek bar.
                if (secondaryType == 0) {
                    LiveFilterManager.applyFilterWithSubFilters(streamEngine, selected);
                } else if (secondaryType == 1) {
                    LiveFilterManager.applyStyleFilter(streamEngine, selected);
                }
                levelSeekBar.setProgress(selected.getLevel() * 100.0F);
            }
        };
    }

    /**
     * Close-button handler; it removes whichever of the two panels is attached.
     */
    private void dismissDialogs(View v) {
        dismissFilterDialog();
        dismissPropsDialog();
    } 

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // camera capture request
        if (requestCode == 2) {
            // Shown again whatever the result code, since requestCover hid it before capturing.
            if (cameraPreview != null) {
                cameraPreview.setVisibility(View.VISIBLE);
            }
        }
        // Case 203 reads the crop result and sends its file path to the cover handler as message
        // what 3; case 2 crops the file from cameraImagePath; case 1 crops the uri picked in data.
        // Result code 204 only shows a toast.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 203:
                    Uri Credential = CropImage.getActivityResult(data).getUri();
                    String imagePath = Credential.getPath();
                    if (previewHandler != null) {
                        Message message = new Message();
                        message.obj = imagePath;
                        message.what = 3;
                        previewHandler.sendMessage(message);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(cameraImagePath)) {
                        Uri uri = FileUtils.getFileUri(cameraImagePath);
                        cropImage(uri);
                    }
                    break;
                case 1:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            cropImage(uri);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 204) {
            ToastUtils.showShortRes(R.string.livelib_n);
        }
    }

    /**
     * Returns true when it consumed the press. An open filter dialog first gets the press itself
     * and is popped inclusively only if it declines; otherwise an open props dialog is popped.
     * With an empty back stack, or neither tag found, the prepare view decides.
     */
    public boolean handleBackPressed() {
        if (((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount() != 0) {
            final Fragment fragment = ((FragmentActivity) activity)
                    .getSupportFragmentManager()
                    .findFragmentByTag(LiveFilterDialogFragment.class.getSimpleName());
            if (fragment instanceof LiveFilterDialogFragment) {
                final LiveFilterDialogFragment filterFragment = (LiveFilterDialogFragment) fragment;
                if (!filterFragment.onBackPressed()) {
                    ((FragmentActivity) activity).getSupportFragmentManager().popBackStackImmediate(LiveFilterDialogFragment.class.getSimpleName(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                return true;
            }
            if (((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(LivePropsDialogFragment.class.getSimpleName()) instanceof LivePropsDialogFragment) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .popBackStackImmediate(LivePropsDialogFragment.class.getSimpleName(),
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            }
        }
        return prepareView != null && prepareView.handleBackPress();
    }

    /**
     * For request 10 the capture runs only when the first permission in the result was granted; an
     * empty result array does nothing.
     */
    public void onPermissionsResult(int requestCode,
                                    @NonNull String[] permissions,
                                    @NonNull int[] grantResults) {
        if (10 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraImagePath = MediaFileUtils.captureImageToFile(activity);
            }
        }
    }

    /**
     * Opens only if not already showing; toggling inside the popup goes to applyHeadsetMonitor.
     */
    public void showHeadphoneTip(View location) {
        if (headsetPopup == null) {
            headsetPopup = new HeadphonePopupWindow(activity);
            headsetPopup.setCheckedListener(this::applyHeadsetMonitor);
        }
        if (!headsetPopup.isShowing()) {
            headsetPopup.show(location);
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 3009:
                showBeautifyDialog(0);
                AppEventLogger.getInstance().trackClick("live_room", "beauty_btn", getSourceName(), null);
                break;
            case 3011:
                showBeautifyDialog(1);
                AppEventLogger.getInstance().trackClick("live_room", "beauty_btn", getSourceName(), null);
                break;
            case 3016:
                if (PkManager.Companion.getInstance().isPkLocked()) {
                    ToastUtils.showShortRes(R.string.livelib_g2);
                    return;
                }
                showPropsDialog();
                AppEventLogger.getInstance().trackClick("live_room", "props_btn", getSourceName(), null);
                break;
            case 3010:
                dismissFilterDialog();
                dismissPropsDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending callbacks and messages are removed from the cover handler before it is dropped,
        // so the delayed capture and crop message cannot reach a released prepare view.
        unregisterHeadsetReceiver();

        if (previewHandler != null) {
            previewHandler.removeCallbacksAndMessages(null);
            previewHandler = null;
        }

        if (prepareView != null) {
            prepareView.release();
            prepareView = null;
        }

        if (headsetPopup != null && headsetPopup.isShowing()) {
            headsetPopup.dismiss();
            headsetPopup = null;
        }
        liveCallback = null;
        // Undoes the showPanel call made in initViews.
        LiveRoomState.INSTANCE.hidePanel();
        super.onDestroy();
    }

    @Override
    public void onHide() {
        // Removes both panels before the base hide logic runs.
        dismissFilterDialog();
        dismissPropsDialog();
        super.onHide();
    }

    /**
     * Each stub is found and inflated at most once per call, and a missing stub leaves its fields
     * unset. Views come first because setupLiveComponents uses cameraPreview and prepareView, and
     * invites stay allowed until startLive turns them off.
     */
    public void initViews() {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return;
        }
        ViewStub vs = activity.findViewById(R.id.Y7);
        if (vs != null) {
            View cameraPreviewRoot = vs.inflate();
            vs.setVisibility(View.VISIBLE);
            if (cameraPreviewRoot != null) {
                cameraPreview = cameraPreviewRoot.findViewById(R.id.X7);
                cameraPreview.setVisibility(View.VISIBLE);
            }
        }

        vs = activity.findViewById(R.id.J8);
        if (vs != null) {
            View prepareWrap = vs.inflate();
            vs.setVisibility(View.VISIBLE);
            if (prepareWrap != null) {
                prepareView = prepareWrap.findViewById(R.id.K8);
                prepareView.setVisibility(View.VISIBLE);
            }
        }

        vs = activity.findViewById(R.id.I8);
        if (vs != null) {
            View filterContainer = vs.inflate();
            vs.setVisibility(View.VISIBLE);
            if (filterContainer != null) {
                filterPanel = filterContainer.findViewById(R.id.O6);
                closeButton = filterContainer.findViewById(R.id.Ec);
                levelSeekBar = filterContainer.findViewById(R.id.w);
                closeButton.setOnClickListener(this::dismissDialogs);
                // Only user drags update the dialog, so setProgress calls from the filter listener
                // are not sent back; progress is divided by 100, so 60 becomes a level of 0.6.
                levelSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                        super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                        if (filterDialog != null && fromUser) {
                            filterDialog.setCurrentFilterLevel(progress / 100.f);
                        }
                    }

                    @Override
                    public void onProgressFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                        super.onProgressFinally(bubbleSeekBar, progress, progressFloat, fromUser);
                        if (filterDialog != null && fromUser) {
                            filterDialog.setCurrentFilterLevel(progress / 100.f);
                        }
                    }
                });
            }
        }

        setupLiveComponents();
        LiveRoomState.INSTANCE.setInviteAllowed(true);
        LiveRoomState.INSTANCE.showPanel();
        GiftBackpackState.INSTANCE.clearAssets();
    }

    /**
     * Runs once: the started flag returns early on later calls, so the receiver is never
     * registered twice.
     */
    public void startLive() {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity) || started) {
            return;
        }
        started = true;
        registerHeadsetReceiver();
        LiveRoomState.INSTANCE.setInviteAllowed(false);
    }

    public boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Listens for plug changes after startLive. Earback counts as enabled only when a headset is
     * plugged, the earback feature is on and no other participant is connected, and the popup is
     * closed when it is not. The streamer sends voice to the headphone when plugged, the feature
     * is on and the user wants it; for example, plugged with the feature on but no user choice
     * gives false.
     */
    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                return;
            }

            String action = intent.getAction();

            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                headsetPlugged = intent.getIntExtra("state", 0) > 0;
                boolean withOtherParticipant = getDelegate() != null
                        && getDelegate().hasParticipantConnected();
                boolean isAnchorHeadphoneFeatureEnabled = headsetPlugged
                        && RecordParamsStore.getInstance().isFeatureEarback()
                        && !withOtherParticipant;
                if (liveCallback != null) {
                    liveCallback.onHeadsetStateChanged(isAnchorHeadphoneFeatureEnabled);
                }
                if (!isAnchorHeadphoneFeatureEnabled && headsetPopup != null && headsetPopup.isShowing()) {
                    headsetPopup.dismiss();
                }
                if (streamEngine != null) {
                    streamEngine.setVoiceBackToHeadphone(headsetPlugged && RecordParamsStore.getInstance().isFeatureEarback()
                            && RecordParamsStore.getInstance().isNeedEarback());
                }
            }
        }
    }

    /**
     * Implemented by the host to take over once setup is done and to react to headset earback
     * changes.
     */
    public interface LiveCallback {
        void onLivePrepared(LiveModel model, String rtmpServerCallback);

        void onHeadsetStateChanged(boolean shouldMuteAnchorAuidoWhenHeadphonePlugged);
    }

}
