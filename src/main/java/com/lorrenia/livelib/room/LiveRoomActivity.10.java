package com.lorrenia.livelib.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.jalbetec.config.PushResponse;
import com.jalbetec.config.RawData;
import com.jalbetec.streamer.LiveMainStreamer;
import com.jalbetec.streamer.LiveViewer;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.call.LiveCallController;
import com.lorrenia.livelib.room.call.LiveDanmuPresenter;
import com.lorrenia.livelib.room.call.LiveInputDelegate;
import com.lorrenia.livelib.room.call.LiveLyricPresenter;
import com.lorrenia.livelib.room.call.LiveReportPresenter;
import com.lorrenia.livelib.room.call.LiveRoomCallPresenter;
import com.lorrenia.livelib.room.call.LiveRoomPkDelegate;
import com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate;
import com.lorrenia.livelib.room.call.LiveRoomVideoDelegate;
import com.lorrenia.livelib.room.dialog.LiveUserInfoDialogFragment;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.livelib.room.sdk.RtcProviderConstants;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.livelib.utils.QueryStringBuilder;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.SliderChangeRoomGuideFragment;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;
import java.util.Map;

public class LiveRoomActivity extends LiveBaseActivity
        implements LiveRoomDelegate, SoftKeyboardWatcher.Callback, RoomMainView.InteractiveListener, LiveMainStreamer.LiveStreamInfoRequester, RecordingPermissionFragment.ClickListener, OnlineQuitDialog.OnlineQuitCallback {

    private String TAG;
    private LiveViewer mLiveViewer;
    private LiveMainStreamer mLiveMainStreamer;
    private Fragment mGuideFragment;
    private LiveReportPresenter mLiveReportDelegate;
    private LiveDanmuPresenter mLiveRoomDanMuDelegate;
    private LiveInputDelegate mLiveRoomInputDelegate;
    private LiveRoomPkDelegate mLiveRoomPkDelegate;
    private LiveLyricPresenter mLiveRoomSongDelegate;
    private LiveRoomVerticalSwitchDelegate mLiveRoomVerticalSwitchDelegate;
    private LiveCallController mLiveRoomVideoCallDelegate;
    private LiveRoomVideoDelegate mLiveRoomVideoDelegate;
    private ViewGroup mPlayerFrameLayout;
    private LiveUserInfoDialogFragment mUserInfoDialog;

    @Override
    public void onSeeMore() {
        AppMethodBeat.i(127589);
        if (mLiveRoomVerticalSwitchDelegate == null || !mLiveRoomVerticalSwitchDelegate.hasMultipleLives()) {
            ToastUtils.showShortRes(R.string.B3);
            AppMethodBeat.o(127589);
            return;
        }

        if (mQuitDialog != null && mQuitDialog.isAdded()) {
            mQuitDialog.dismissAllowingStateLoss();
        }

        // The cast assumes the call controller is a LiveRoomCallPresenter; any other type throws
        // ClassCastException. The call is ended before the switch starts.
        if (mLiveRoomVideoCallDelegate != null) {
            ((LiveRoomCallPresenter) mLiveRoomVideoCallDelegate).endVideoCall();
        }

        if (mLiveRoomVerticalSwitchDelegate != null) {
            mLiveRoomVerticalSwitchDelegate.switchLive(true);
        }

        // Re-attached after switchLive so the video delegate keeps receiving viewer events for the
        // new room.
        if (mLiveViewer != null && mLiveRoomVideoDelegate != null) {
            mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
        }

        if (mLiveRoomVerticalSwitchDelegate != null) {
            mLiveRoomVerticalSwitchDelegate.logRoomName(true);
        }

        AppEventLogger.getInstance().trackClick("live_room", "room_see_more", source, null);

        AppMethodBeat.o(127589);
    }

    class QuitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AppMethodBeat.i(127094);
            // leaving while a PK is running goes through the PK exit flow
            if (PkManager.Companion.getInstance().isPkActive() && LiveRoomState.INSTANCE.isPanelVisible()) {
                onExitDuringPk();
                AppMethodBeat.o(127094);
                return;
            }
            onRoomExit();
            AppMethodBeat.o(127094);
        }
    }

    private OnlineQuitDialog mQuitDialog;

    // 系统状态信息
    private int mKeyboardHeightInPx;

    // 顶部半透明状态栏的高度
    private int mStatusBarHeight;


    @Override
    public void onSoftKeyboardClosed() {
        AppMethodBeat.i(127469);
        // Must reset to 0 so later status bar changes skip the song and PK panel adjustments.
        mKeyboardHeightInPx = 0;
        if (mRoomInteractiveView != null) {
            mRoomInteractiveView.onKeyboardClosed();
        }

        if (mLiveRoomInputDelegate != null) {
            mLiveRoomInputDelegate.showInputEntry();
        }
        if (mLiveRoomSongDelegate != null) {
            mLiveRoomSongDelegate.onPanelShow();
        }
        // While false, onStatusBarHeight translates by the status bar height instead of the
        // keyboard offset.
        isKeyboard = false;
        if (mLiveRoomPkDelegate != null) {
            mLiveRoomPkDelegate.clearPkPanel();
        }
        Logger.verboseTagged(TAG, "onSoftKeyboardClosed");
        AppMethodBeat.o(127469);
    }

    @Override
    public void onSoftKeyboardOpened(final int keyboardHeightInPx) {
        AppMethodBeat.i(127466);
        mKeyboardHeightInPx = keyboardHeightInPx;
        if (mRoomInteractiveView != null) {
            mRoomInteractiveView.translateContent(keyboardHeightInPx - mStatusBarHeight);
        }
        if (mLiveRoomSongDelegate != null) {
            mLiveRoomSongDelegate.onPanelHide(keyboardHeightInPx);
        }
        if (mLiveRoomInputDelegate != null) {
            mLiveRoomInputDelegate.hideInputEntry();
        }
        isKeyboard = true;
        // A zero height never puts the PK panel into keyboard mode.
        if (mLiveRoomPkDelegate != null && mKeyboardHeightInPx != 0) {
            mLiveRoomPkDelegate.setPkPanelMode(keyboardHeightInPx);

        }
        Logger.verboseTagged(TAG, "onSoftKeyboardOpened keyboardHeightInPx=" + keyboardHeightInPx);
        AppMethodBeat.o(127466);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(127281);
        super.onStart();
        // Resumes the pendant animation paused in onStop.
        if (mRoomInteractiveView != null && mRoomInteractiveView.pendantListView != null) {
            mRoomInteractiveView.pendantListView.resumeAnimation2();
        }
        registerDisturbReceiver();
        AppMethodBeat.o(127281);
    }

    /**
     * Runs only when the height actually changes; mStatusBarHeight is assigned last, so every
     * branch below still sees the previous height.
     */
    @Override
    public void onStatusBarHeight(int height) {
        AppMethodBeat.i(127460);
        if (mStatusBarHeight != height) {
            if (mRoomInteractiveView != null) {
                if (isKeyboard) {
                    // Keyboard open: re-applies the keyboard offset against the old status bar
                    // height, e.g. keyboard 900 with old bar 72 translates by 828.
                    mRoomInteractiveView.translateContent(mKeyboardHeightInPx - mStatusBarHeight);
                } else {
                    // First non-zero height after 0 keeps content at 0; later changes translate by
                    // the new height, e.g. 72 to 96 translates by 96.
                    if (height > 0 && mStatusBarHeight == 0) {
                        mRoomInteractiveView.translateContent(0);
                    } else {
                        mRoomInteractiveView.translateContent(height);
                    }
                }
            }

            // Panels are re-laid out only while a keyboard height is recorded; a closed keyboard
            // leaves it at 0 and skips both.
            if (mLiveRoomSongDelegate != null && mKeyboardHeightInPx != 0) {
                mLiveRoomSongDelegate.onPanelHide(mKeyboardHeightInPx);
            }

            if (mLiveRoomPkDelegate != null && mKeyboardHeightInPx != 0) {
                mLiveRoomPkDelegate.setPkPanelMode(mKeyboardHeightInPx);
            }

            mStatusBarHeight = height;

        }
        AppMethodBeat.o(127460);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(127295);
        super.onStop();
        if (getLikeLayout() != null) {
            getLikeLayout().pause();
        }
        // Pauses animations while the activity is not visible; onStart resumes the pendant one.
        if (mRoomInteractiveView != null && mRoomInteractiveView.pendantListView != null) {
            mRoomInteractiveView.pendantListView.pauseAnimation2();
        }
        AppMethodBeat.o(127295);
    }

    @Override
    public boolean reCreateLiveViewer() {
        AppMethodBeat.i(127192);
        createLiveViewer();
        mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
        boolean result = mLiveViewer.initStreamController();
        mLiveViewer.enterRoom(2, LiveRoomState.INSTANCE.getHostUid(), mPlayerFrameLayout);
        mLiveViewer.setStreamMode(LiveRoomState.INSTANCE.getViewerCount());
        AppMethodBeat.o(127192);
        return result;
    }

    @Override
    public void removeSelfLiveCall() {
        AppMethodBeat.i(127266);
        // The same cast rule as in onSeeMore; only video rooms end the call.
        if (mLiveRoomVideoCallDelegate != null && LiveRoomState.INSTANCE.isVideoRoom())
            ((LiveRoomCallPresenter) mLiveRoomVideoCallDelegate).endVideoCall();
        AppMethodBeat.o(127266);
    }

    @Override
    public void requestNewLiveStreamInfo(long liveId, final String provider, final LiveMainStreamer.StreamEngineSwitchCallback callback) {
        AppMethodBeat.i(127275);
        DisposableCacheObserver<PushResponse> pushDataApiSubscriber = new ApiSubscriber<PushResponse>() {
            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(127079);
                // Every result is dropped once mLiveMainStreamer is null or no callback was given,
                // so a late response after teardown reaches nobody.
                if (mLiveMainStreamer != null && callback != null) {
                    callback.onNetError();
                }
                AppMethodBeat.o(127079);
            }

            @Override
            public void onData(PushResponse pushData) {
                AppMethodBeat.i(127073);
                if (mLiveMainStreamer != null && callback != null) {
                    // A fresh RawData replaces any streamAppId from the response; a provider not
                    // matched below keeps it empty.
                    pushData.data.streamAppId = new RawData();
                    if (provider.equals("zorro")) {
                        pushData.data.streamAppId.tag = "Live";
                    } else if (provider.equals("bigo")) {
                        // This branch reads streamToken.appId, so the response must carry a
                        // streamToken.
                        pushData.data.streamAppId.tag = pushData.data.streamToken.appId;
                    } else if (provider.equals("zego")) {
                        pushData.data.streamAppId.tag = "YOUR_ZEGO_APP_ID";
                        pushData.data.streamAppId.payload = RtcProviderConstants.emptyBytes;

                    } else if (provider.equals("zegoplus")) {
                        pushData.data.streamAppId.tag = "YOUR_ZEGO_APP_ID";
                        pushData.data.streamAppId.payload = RtcProviderConstants.emptyBytes;
                    }
                    callback.onCreateStreamInfo(pushData);
                }
                AppMethodBeat.o(127073);
            }

            @Override
            public void onServerError(int type, String desc) {
                AppMethodBeat.i(127077);
                if (mLiveMainStreamer != null && callback != null) {
                    callback.onApiError(type, desc);
                }
                AppMethodBeat.o(127077);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(127075);
                if (mLiveMainStreamer != null && callback != null) {
                    callback.onUnused();
                }
                AppMethodBeat.o(127075);
            }
        };
        String userId = UserManager2.INSTANCE.getCurrentUserId();
        // A missing user id is sent as an empty string rather than null.
        String userKey = userId == null ? "" : userId;
        List<Map.Entry<String, String>> createParams = mLiveMainStreamer.getStreamCreateParams(UserManager2.INSTANCE.getCurrentUserId(), UserPrefs.INSTANCE.getLiveStreamSetting());
        // No create params gives an empty query string.
        String streamCreateParams = createParams != null ? QueryStringBuilder.buildQuery(createParams) : "";
        LiveApiRepository.INSTANCE.getApiService().getNewLiveStreamInfo(liveId, provider, userKey, streamCreateParams)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(pushDataApiSubscriber);
        // Handed to addDispose so the request is disposed with the activity's other subscriptions.
        addDispose(pushDataApiSubscriber.getDisposable());
        AppMethodBeat.o(127275);
    }

    @Override
    public boolean sendDanmuComment(String comment, Map<String, Long> giftMap) {
        AppMethodBeat.i(127272);
        // Returns false when no danmu delegate exists.
        boolean result =  mLiveRoomDanMuDelegate != null && mLiveRoomDanMuDelegate.sendDanmuGift(comment, giftMap);
        AppMethodBeat.o(127272);
        return result;
    }

    /**
     * Nothing is shown unless isNoNullLiveModel() holds; the dialog is kept in a field so
     * onChatClick can dismiss it.
     */
    public void showDialogUserInfo(UserInfo userInfo, int show) {
        AppMethodBeat.i(127472);
        if (isNoNullLiveModel()) {
            mUserInfoDialog = LiveUserInfoDialogFragment.newInstance(userInfo, show);
            mUserInfoDialog.setMOnDialogViewClickListener(new LiveUserInfoDialogFragment.DialogViewClickListener() {
                @Override
                public void onProfileAction(String otherPrivacyUid) {
                    AppMethodBeat.i(127086);
                    openUserProfile(otherPrivacyUid);
                    AppMethodBeat.o(127086);
                }

                @Override
                public void onPostsClick(String uid) {
                    AppMethodBeat.i(127085);
                    openUserPost(uid);
                    AppMethodBeat.o(127085);
                }

                @Override
                public void onSecondaryAction(String uid) {
                    AppMethodBeat.i(127087);
                    inviteFollowing(uid);
                    AppMethodBeat.o(127087);
                }

                @Override
                public void onChatClick(UserModel userModel) {
                    AppMethodBeat.i(127091);
                    // 打开半屏私信
                    Message msg = new Message();
                    msg.what = 5012;
                    msg.obj = userModel;
                    handleLiveMessage(msg);
                    mUserInfoDialog.dismissAllowingStateLoss();
                    AppEventLogger.getInstance().trackClick(getCurrentPageName(), "half_message_card", source, null);
                    AppMethodBeat.o(127091);
                }

                @Override
                public void onRemoveFromRoom(UserInfo userInfo) {
                    AppMethodBeat.i(127083);
                    removeUserFromRoom(userInfo);
                    AppMethodBeat.o(127083);
                }

                @Override
                public void onRemoveAdminSuccess(String uid) {

                }

                @Override
                public boolean interceptManagerAction(@NonNull String action) {
                    AppMethodBeat.i(127093);
                    if (mLiveReportDelegate != null) {
                        mLiveReportDelegate.sendLiveMessageWithCode(7016);
                    }
                    AppMethodBeat.o(127093);
                    return true;
                }
            });
            // Allows state loss so a late request after onSaveInstanceState does not throw.
            ViewExtKt.showAllowingStateLoss(mUserInfoDialog, getSupportFragmentManager(), null);
        }
        AppMethodBeat.o(127472);
    }

    private boolean isKeyboard;
    private RoomMainView mRoomInteractiveView;

    public void showSliderChangeRoomGuide() {
        AppMethodBeat.i(127627);
        if (AppPreferences.INSTANCE.shouldShowSliderGuide()) {
            // The keyboard is hidden first so it does not cover the guide.
            KeyboardUtils.hideKeyboardFromActivity(this);
            // The null check adds the guide at most once per activity instance.
            if (mGuideFragment == null) {
                mGuideFragment = SliderChangeRoomGuideFragment.newInstance(getString(R.string.J3));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.g, R.anim.h);
                transaction.add(R.id.G0, mGuideFragment);
                // On the back stack, so Back removes the guide.
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                AppPreferences.INSTANCE.setSliderGuideShown(false);
            }
        }
        AppMethodBeat.o(127627);
    }

    @Override
    public String getCurrentPageName() {
        return "live_room";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    private boolean isBlockByPhone;

    /**
     * Every broadcast registers a new PhoneStateListener for call state.
     */
    private class DisturbReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(127092);
            Logger.verboseTagged(TAG, "onReceive: ACTION_PHONE_STATE_CHANGED");
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null)
                tm.listen(new PhoneStateListener(){
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                AppMethodBeat.i(127090);
                super.onCallStateChanged(state, incomingNumber);
                if (state == TelephonyManager.CALL_STATE_OFFHOOK){
                    // The flag makes repeated OFFHOOK states hold the room only once.
                    if(!isBlockByPhone){
                        isBlockByPhone = true;
                        holdVideoRoom();
                    }
                }else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    reLiveVideoRoom();
                    isBlockByPhone = false;
                }
                AppMethodBeat.o(127090);
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
            AppMethodBeat.o(127092);
        }
    }

}
