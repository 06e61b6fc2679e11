package com.lorrenia.livelib.room;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import com.jalbetec.streamer.LiveMainStreamer;
import com.jalbetec.streamer.LiveViewer;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.adapter.SimplePagerAdapter;
import com.lorrenia.livelib.room.call.AnchorVideoCallPresenter;
import com.lorrenia.livelib.room.call.BaseVideoCallPresenter;
import com.lorrenia.livelib.room.call.GiftEffectComponent;
import com.lorrenia.livelib.room.call.LiveInputDelegate;
import com.lorrenia.livelib.room.call.LiveRoomPkDelegate;
import com.lorrenia.livelib.room.call.LiveStreamController;
import com.lorrenia.livelib.room.call.RechargePresenter;
import com.lorrenia.livelib.room.call.LiveRecommendDelegate;
import com.lorrenia.livelib.room.call.RedEnvelopeEntryView;
import com.lorrenia.livelib.room.call.NewTaskEntryView;
import com.lorrenia.livelib.room.call.LiveLyricPresenter;
import com.lorrenia.livelib.room.call.AnchorTopComponent;
import com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate;
import com.lorrenia.livelib.room.call.LiveVideoPermissionDelegate;
import com.lorrenia.livelib.room.call.LiveRoomVideoDelegate;
import com.lorrenia.livelib.room.call.LiveRoomCallPresenter;
import com.lorrenia.livelib.room.call.StickerOverlayPresenter;
import com.lorrenia.livelib.room.call.RoomLoadingPresenter;
import com.lorrenia.livelib.room.call.LiveReportPresenter;
import com.lorrenia.livelib.room.call.RoomChatDelegate;
import com.lorrenia.livelib.room.call.LivePrepareDelegate;
import com.lorrenia.livelib.room.call.LiveDanmuPresenter;
import com.lorrenia.livelib.room.call.LiveEventPresenter;
import com.lorrenia.livelib.room.call.RoomLiveFinishPresenter;
import com.lorrenia.livelib.room.call.LiveRoomGatewayDelegate;
import com.lorrenia.livelib.room.call.LiveGiftController;
import com.lorrenia.livelib.room.call.GuardianPresenter;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.view.LiveRoomSwitchPreviewView;
import com.lorrenia.livelib.room.view.StickerPanelView;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.livelib.room.view.RecommendView;
import com.lorrenia.livelib.room.view.RoomSwitchLayout;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.view.NoScrollViewPager;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import app.filelog.FileLog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;
import com.lorrenia.livelib.floatwindow.LiveFloatWindowManager;
import com.lorrenia.livelib.room.pusher.PusherPermissionManager;
import com.lorrenia.livelib.utils.LiveLogManager;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;
import com.lorrenia.quasato.audio.monitor.EarBackHelper;
import com.lorrenia.quasato.general.db2.LatencyRepository;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.jalbetec.audio.SystemAudioInfo;
import com.jalbetec.stream.PlayerController;
import com.jalbetec.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomActivity extends LiveBaseActivity implements LiveRoomDelegate, SoftKeyboardWatcher.Callback, RoomMainView.InteractiveListener, LiveMainStreamer.LiveStreamInfoRequester, RecordingPermissionFragment.ClickListener, OnlineQuitDialog.OnlineQuitCallback {
    private String TAG;
    private int latencyAdjust;
    private ViewGroup mVideoLayout;
    private LiveRoomVerticalSwitchDelegate mLiveRoomVerticalSwitchDelegate;
    private RoomSwitchLayout.RoomSwitchListener mSwitchRoomListener;
    private LiveRoomSwitchPreviewView.Callback mSwitchPreviewCallback;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private View.OnClickListener mQuitListener;
    private LiveRoomPkDelegate mLiveRoomPkDelegate;
    private SystemAudioInfo systemAudioInfo;
    private LiveViewer mLiveViewer;
    private LiveReportPresenter mLiveReportDelegate;
    private ViewGroup mPlayerFrameLayout;
    private LivePrepareDelegate mLiveRoomCreateDelegate;
    private LiveRecommendDelegate mLiveRoomRecommendDelegate;
    private RoomLoadingPresenter mLiveLoadingDelegate;
    private LiveMainStreamer mLiveMainStreamer;
    private LiveStreamController mLivePublishDelegate;
    private LiveRoomVideoDelegate mLiveRoomVideoDelegate;
    private BaseVideoCallPresenter mLiveRoomVideoCallDelegate;
    private RecommendView mRoomRecommendView;
    private GuardianPresenter mLiveRoomGuardDelegate;
    private RoomLiveFinishPresenter mLiveRoomFinishDelegate;
    private LiveRoomSwitchPreviewView mPrevView, mNextView;
    private boolean mHasHeadphones;
    boolean needPreload;
    boolean preloadResult;
    private LiveGiftController mLiveRoomGiftDelegate;
    private LiveRoomGatewayDelegate mLiveRoomGatewayDelegate;
    private RoomChatDelegate mLiveRoomChatDelegate;
    private PusherPermissionManager mLivePermissionManager;
    private NewTaskEntryView mLiveRoomResourceEntryDelegate;
    private RedEnvelopeEntryView mLiveRoomRedPacketDelegate;
    private AnchorTopComponent mLiveRoomUserDelegate;
    private StickerOverlayPresenter mLiveStickerDelegate;
    private LiveEventPresenter mLiveEventContainerDelegate;
    private String mCategoryId;
    private LiveLyricPresenter mLiveRoomSongDelegate;
    private LiveInputDelegate mLiveRoomInputDelegate;
    private RechargePresenter mLiveRoomRechargeDialogDelegate;
    private LiveDanmuPresenter mLiveRoomDanMuDelegate;
    private EventDispatcher mEffectsQueueManager;
    private LiveVideoPermissionDelegate mLiveRoomVideoPermissionDelegate;
    private View mBtnQuit;
    private RoomMainView mRoomInteractiveView;
    private StickerPanelView mRoomHideView;
    private NoScrollViewPager mInteractiveViewPager;
    private SimplePagerAdapter mInteractiveApater;

    private void initCommonView() {
        AppMethodBeat.i(127360);
        Logger.verboseTagged(TAG, "initCommonView");
        initCreatorProfileBean();
        // Both switch previews share one callback and, further down, one quit listener, so the
        // pager pages, the finish view and the previews all report room switches the same way.
        mPrevView = findViewById(R.id.e7);
        mPrevView.setMCallback(mSwitchPreviewCallback);
        mNextView = findViewById(R.id.d7);
        mNextView.setMCallback(mSwitchPreviewCallback);

        mInteractiveViewPager = findViewById(R.id.Oc);

        // Page order is fixed by the adds below: 0 is the sticker panel, 1 is the main interactive
        // view and 2 is the recommend view, which exists only in video rooms. setCurrentItem(1)
        // depends on this order.
        List<View> countryData = new ArrayList<>();
        mRoomHideView = new StickerPanelView(this);

        mRoomHideView.setPrevView(mPrevView);
        mRoomHideView.setNextView(mNextView);
        mRoomHideView.setFollowDragView(mVideoLayout);
        mRoomHideView.setRoomSwitchListener(mSwitchRoomListener);
        mRoomHideView.setCallback(this::onCloseClick);

        countryData.add(mRoomHideView);

        // Must run after mPrevView and mNextView are found, because the main view is wired to
        // them, and before it is added as page 1.
        initInteractiveView();
        countryData.add(mRoomInteractiveView);
        if(LiveRoomState.INSTANCE.isVideoRoom()) {
            //推荐引导页
            mRoomRecommendView = new RecommendView(this);
            mRoomRecommendView.setPrevView(mPrevView);
            mRoomRecommendView.setNextView(mNextView);
            mRoomRecommendView.setFollowDragView(mVideoLayout);
            mRoomRecommendView.setRoomSwitchListener(mSwitchRoomListener);
            countryData.add(mRoomRecommendView);
        }
        mInteractiveViewPager.addOnPageChangeListener(mPageChangeListener);
        mInteractiveApater = new SimplePagerAdapter(countryData);
        mInteractiveViewPager.setAdapter(mInteractiveApater);
        // Opens on the main interactive view, so the sticker panel sits one swipe to the side.
        mInteractiveViewPager.setCurrentItem(1);
        if(LiveRoomState.INSTANCE.isVideoRoom()) {
            // In video rooms the user cannot swipe between pages, so the pager stays on the main
            // view unless it is moved in code.
            mInteractiveViewPager.setScroll(false);
        }
        if (mNextView != null) {
            mNextView.setQuitClickListenter(mQuitListener);
        }
        if (mPrevView != null) {
            mPrevView.setQuitClickListenter(mQuitListener);
        }

        AppMethodBeat.o(127360);
    }



    /**
     * Builds the room controllers. Audio rooms publish through mLiveMainStreamer, and other rooms
     * watch through a LiveViewer. Controllers created here bind to mRoomInteractiveView, so that
     * view must already exist.
     */
    private void initDelegate() {
        AppMethodBeat.i(127440);
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            mLivePublishDelegate = new LiveStreamController(this, this);
            mLiveMainStreamer.setStreamerListener(mLivePublishDelegate);
            mLivePublishDelegate.bindBottomPanel(mRoomInteractiveView.bottomPanelView);
            mLivePublishDelegate.startLiveRoom();
            // Only adaptation type 3 is rechecked. If the streamer reports ear-back off, the type
            // is normalized and the latency is looked up again. Otherwise latencyAdjust keeps its
            // previous value, and that value is what the log below prints.
            if (systemAudioInfo.getAdaptationType() == 3) {
                //拿到库后才能确定是否开耳返
                if (mLiveMainStreamer != null && !mLiveMainStreamer.isEarBackEnabled()) {
                    systemAudioInfo.setAdaptationType(EarBackHelper.normalizeMode(3));
                    // The latency lookup is keyed on the adaptation type that was just updated,
                    // together with sample rate, channel count and stream type. It must run after
                    // setAdaptationType.
                    latencyAdjust = LatencyRepository.getInstance().getLatencyInfoWithFallback(systemAudioInfo.getAdaptationType(),
                            systemAudioInfo.getSampleRate(), systemAudioInfo.getRecordChannelCount(), systemAudioInfo.getStreamType()).getLatencyPlug();
                    mLiveMainStreamer.setHardwareLatency(latencyAdjust);
                }
            }
            FileLog.info(TAG, TAG + "adaptationType=" + systemAudioInfo.getAdaptationType() + "samplerate=" + systemAudioInfo.getSampleRate() + "recordChannelCount=" + systemAudioInfo.getRecordChannelCount() + "streamType=" + systemAudioInfo.getStreamType() + "latencyAdjust=" + latencyAdjust + "bufferSize=" + systemAudioInfo.getBufferSize() + "streamEngineType=" + mLiveMainStreamer.getStreamEngineType());
            EventTracker.INSTANCE.trackEvent("mainstreamer", TAG, "adaptationType=" + systemAudioInfo.getAdaptationType(), "samplerate=" + systemAudioInfo.getSampleRate(), "recordChannelCount=" + systemAudioInfo.getRecordChannelCount(), "streamType=" + systemAudioInfo.getStreamType(),
                    "latencyAdjust=" + latencyAdjust, "bufferSize=" + systemAudioInfo.getBufferSize(), "streamEngineType=" + mLiveMainStreamer.getStreamEngineType());
        } else {
            // When preloadResult is already true, a preloaded stream is attached and this block is
            // skipped. In that case mLiveRoomVideoDelegate must already exist.
            if (!preloadResult) {
                mLiveRoomVideoDelegate = new LiveRoomVideoDelegate(this, this);
                createLiveViewer();
                mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
                PlayerController playerController = LiveFloatWindowManager.INSTANCE.getPeerStream();
                // If the float window holds a peer stream, the viewer enters the room and reuses
                // that player instead of pulling a new stream, and the float window is hidden.
                if (playerController != null) {
                    preloadResult = true;
                    mLiveViewer.enterRoom(2, getLiveModel().creator.userID, mPlayerFrameLayout);
                    mLiveViewer.attachStreamController(playerController, mPlayerFrameLayout);
                    LiveFloatWindowManager.INSTANCE.hideForFullScreen();
                }
            }
            mLiveRoomVideoDelegate.bindBottomPanel(mRoomInteractiveView.bottomPanelView);
            // true only when no stream was reused, so watching starts fresh. A reused stream keeps
            // playing.
            mLiveRoomVideoDelegate.restartWatch(!preloadResult);
        }
        // Created once and kept across repeated calls. The gift controller and the guardian
        // presenter both use this same dispatcher.
        if (mEffectsQueueManager == null) {
            mEffectsQueueManager = new EventDispatcher();
        }
        mLiveRoomDanMuDelegate = new LiveDanmuPresenter(this, this);
        mLiveRoomDanMuDelegate.bindView(mRoomInteractiveView);


        mLiveRoomInputDelegate = new LiveInputDelegate(this, this);
        mLiveRoomInputDelegate.bindView(mRoomInteractiveView);

        mLiveRoomGiftDelegate = new LiveGiftController(this, this);
        mLiveRoomGiftDelegate.bindView(mRoomInteractiveView);
        mLiveRoomGiftDelegate.bindAnchorTaskQueue(mEffectsQueueManager);

        mLiveRoomChatDelegate = new RoomChatDelegate(this, this);
        mLiveRoomChatDelegate.bindView(mRoomInteractiveView);
        // The hint message is added after the chat controller is bound to the view.
        addChatHintMsg();

        // The recommend view exists only in video rooms. showRecommend defaults to true when the
        // intent lacks the extra.
        if (mRoomRecommendView != null) {
            boolean showRecommend = getIntent().getBooleanExtra("showRecommend", true);
            mLiveRoomRecommendDelegate = new LiveRecommendDelegate(this, this);
            mLiveRoomRecommendDelegate.setVisible(showRecommend);
            mLiveRoomRecommendDelegate.bindView(mRoomRecommendView);
        }

        mLiveRoomUserDelegate = new AnchorTopComponent(this, this);
        mLiveRoomUserDelegate.bindView(mRoomInteractiveView.extraView);
        mLiveRoomGuardDelegate = new GuardianPresenter(this, this);
        mLiveRoomGuardDelegate.bindView(mRoomInteractiveView.extraView);
        mLiveRoomGuardDelegate.bindHorseView(mRoomInteractiveView.horseView);
        mLiveRoomGuardDelegate.onGiftSent(mEffectsQueueManager);
        // The loading and finish presenters are created only on the first call. Later calls keep
        // them and only rebind the hint view.
        if (mLiveLoadingDelegate == null) {
            mLiveLoadingDelegate = new RoomLoadingPresenter(this, this);
            mLiveLoadingDelegate.bindView(mRoomInteractiveView.loadingView);
            mLiveLoadingDelegate.setupLoadingView();
        }
        mLiveLoadingDelegate.bindHintView(mRoomInteractiveView.findViewById(R.id.F6));
        // Audio rooms get the anchor-side call presenter, and all other rooms get the viewer-side
        // one.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            mLiveRoomVideoCallDelegate = new AnchorVideoCallPresenter(this,this);//主播专属的连麦逻辑
        } else {
            mLiveRoomVideoCallDelegate = new LiveRoomCallPresenter(this, this);
        }
        mLiveRoomVideoCallDelegate.bindView(mRoomInteractiveView);

        mLiveRoomVideoPermissionDelegate = new LiveVideoPermissionDelegate(this, this);
        if (LiveRoomState.INSTANCE.isVideoRoom()) {
            mLiveRoomVerticalSwitchDelegate = new LiveRoomVerticalSwitchDelegate(this, this, mCategoryId);
        }
        if (mLiveRoomFinishDelegate == null) {
            mLiveRoomFinishDelegate = new RoomLiveFinishPresenter(this, this);
            mLiveRoomFinishDelegate.finishView.setPrevView(mPrevView);
            mLiveRoomFinishDelegate.finishView.setNextView(mNextView);
            mLiveRoomFinishDelegate.finishView.setFollowDragView(mVideoLayout);
            mLiveRoomFinishDelegate.finishView.setRoomSwitchListener(mSwitchRoomListener);
        }
        mLiveRoomPkDelegate = new LiveRoomPkDelegate(this, this, mRoomInteractiveView.pkContainer);
        mLiveRoomPkDelegate.bindView(mRoomInteractiveView);

        mLiveRoomRedPacketDelegate = new RedEnvelopeEntryView(this, this);
        mLiveRoomRedPacketDelegate.bindView(mRoomInteractiveView);

        mLiveRoomGatewayDelegate = new LiveRoomGatewayDelegate(this, this);
        mLiveRoomGatewayDelegate.setBackgroundView(mRoomInteractiveView.gatewayBackgroundView);
        // Gateway events go to the chat manager, so the chat controller must be created before
        // this line.
        mLiveRoomGatewayDelegate.setEventListener(mLiveRoomChatDelegate.getChatManager());
        mLiveRoomRechargeDialogDelegate = new RechargePresenter(this, this);


        mLiveRoomSongDelegate = new LiveLyricPresenter(this, this);
        mLiveRoomSongDelegate.bindView(mRoomInteractiveView);
        // In this method mLiveMainStreamer is only used in audio rooms, so the accompaniment
        // listener is set only there.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            mLiveMainStreamer.setAccompanyListener(mLiveRoomSongDelegate);
        }

        mLiveRoomResourceEntryDelegate = new NewTaskEntryView(this, this);
        mLiveRoomResourceEntryDelegate.bindView(mRoomInteractiveView);
        mLiveStickerDelegate = new StickerOverlayPresenter(this, this);
        mLiveStickerDelegate.bindView(mRoomInteractiveView);
        mLiveStickerDelegate.setVisualPanel(findViewById(R.id.h6));
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            mLiveStickerDelegate.setMovementPanel(mRoomInteractiveView.stickerMovementPanel);
        }
        mLiveEventContainerDelegate = new LiveEventPresenter(this, this);
        mLiveEventContainerDelegate.bindView(mRoomInteractiveView);
        mLiveReportDelegate = new LiveReportPresenter(this, this);

        AppMethodBeat.o(127440);
    }


    /**
     * Reads the room to open from the intent. It accepts either a full LiveModel under "data" or a
     * bare "uid" and optional "liveId".
     */
    private void initIntentData(Intent intent) {
        AppMethodBeat.i(127154);
        Logger.verboseTagged(TAG, "initIntentData");
        mCategoryId = intent.getStringExtra("key_category_id");
        // The mode defaults to 2. A non-empty "publish" string overrides it.
        int mode = intent.getIntExtra("type", 2);
        String publish = intent.getStringExtra("publish");
        if (!TextUtils.isEmpty(publish)) {
            mode = StringUtils.toInt(publish);
        }
        LiveModel liveModel = intent.getParcelableExtra("data");
        if (liveModel != null && liveModel.creator != null) {
            // The full model JSON is logged only in debug builds.
            if (AppConfig.INSTANCE.isDebug()) {
                Logger.warningTagged(TAG, "mLiveModel=" + JsonUtils.toJson(liveModel));
            }
            // When the float window was not closed for this host, preloading is turned off. The
            // model's live statistics are reset and the enter time is recorded with source 3. The
            // uid branch uses source 4.
            boolean closeFloatWindow = checkAndCloseFloatWindow(liveModel.creator.getUid());
            if (!closeFloatWindow) {
                needPreload = false;
                liveModel.resetLiveStaticData();
                liveModel.recordEnterRoomTime(3);
            }
            setLiveModel(liveModel);
        } else {
            String uid = intent.getStringExtra("uid");
            String liveId = intent.getStringExtra("liveId");
            boolean closeFloatWindow = checkAndCloseFloatWindow(uid);
            if (!closeFloatWindow) {
                needPreload = false;
                LiveModel model = getLiveModel();
                if (model != null) {
                    model.resetLiveStaticData();
                    model.recordEnterRoomTime(4);
                }
            }
            LiveRoomState.INSTANCE.setHostUid(uid);
            // The live id is set only when present. It is parsed as a long.
            if (!TextUtils.isEmpty(liveId)) {
                LiveRoomState.INSTANCE.setLiveId(StringUtils.toLong(liveId));
            }
        }
        // The room type is stored after the model or host is set. isAudioRoom and isVideoRoom
        // reflect this intent only from here on, and parseLiveModel runs last.
        LiveRoomState.INSTANCE.setRoomType(mode);
        LiveRoomState.INSTANCE.setLogBypass(intent.getParcelableExtra("log_bypass_bean"));
        Logger.verboseTagged(TAG, "initIntentData mode: " + mode);
        parseLiveModel();
        AppMethodBeat.o(127154);
    }

    /**
     * Builds the main interactive view and wires it into the same previews, drag view and switch
     * listener as the other pages.
     */
    private void initInteractiveView() {
        AppMethodBeat.i(127398);
        mRoomInteractiveView = new RoomMainView(this);//主视图ui管理者
        mRoomInteractiveView.setInteractiveListener(this);
        mRoomInteractiveView.setPrevView(mPrevView);
        mRoomInteractiveView.setNextView(mNextView);
        mRoomInteractiveView.setFollowDragView(mVideoLayout);
        mRoomInteractiveView.setRoomSwitchListener(mSwitchRoomListener);
        // This branch runs only if the publish controller already exists. That controller is
        // created in initDelegate. The headphone icon is also driven by onHeadsetStateChanged.
        if (LiveRoomState.INSTANCE.isAudioRoom() && mLivePublishDelegate != null) {
            mHasHeadphones = mLiveRoomCreateDelegate != null && mLiveRoomCreateDelegate.isHeadsetPlugged();
            // The headphone icon shows only when a headset is plugged in, ear-back is enabled and
            // there are no sub windows.
            mRoomInteractiveView.setImgHeadphoneVisibility(mHasHeadphones && RecordParamsStore.getInstance().isFeatureEarback() && !mLivePublishDelegate.hasSubWindows());
        }

        mRoomInteractiveView.shadowView.setOnClickListener(LiveRoomActivity .this::onShadowClick);
        AppMethodBeat.o(127398);
    }

    /**
     * Publishing setup for the anchor: create the streamer, the prepare flow and the permission
     * request. Room UI setup continues only after permissions are granted.
     */
    private void initLivePublish() {
        AppMethodBeat.i(127182);
        // The streamer must exist before the controllers that register listeners on it are
        // created.
        initMainStreamer();
        new GiftEffectComponent(this, this);
        mLiveRoomCreateDelegate = new LivePrepareDelegate(this, this, new LivePrepareDelegate.LiveCallback() {//管理主播设置

            @Override
            public void onLivePrepared(LiveModel model, String where) {
                AppMethodBeat.i(127056);
                Logger.verboseTagged(TAG, "onLivePrepared," + model);
                // A WhatsApp share continues the flow only if the share call returns true. A
                // Facebook share does not continue it here. Any other source continues directly.
                if ("share_value_whatsapp".equals(where)) {
                    if (LiveRouter.shareLiveRoomToApp(LiveRoomActivity.this, 1, model)) {
                        access$100(LiveRoomActivity.this);
                    }
                } else if ("share_value_facebook".equals(where)) {
                    LiveRouter.shareLiveRoomToApp(LiveRoomActivity.this, 2, model);
                } else {
                    access$100(LiveRoomActivity.this);
                }
                AppMethodBeat.o(127056);
            }

            @Override
            public void onHeadsetStateChanged(boolean hasHeadset) {
                AppMethodBeat.i(127059);
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.setImgHeadphoneVisibility(hasHeadset);
                }
                AppMethodBeat.o(127059);
            }
        });
        mLivePermissionManager = new PusherPermissionManager(this, new PusherPermissionManager.PermissionCallback() {//权限管理
            @Override
            public void onGranted() {
                AppMethodBeat.i(127070);
                // The callback can arrive after the activity has died, so views are touched only
                // while it is alive.
                if (ActivityStateUtils.isAlive(LiveRoomActivity.this)) {
                    // The quit button is hidden once permissions are granted, and the prepare
                    // views take over.
                    mBtnQuit.setVisibility(View.GONE);
                    mLiveRoomCreateDelegate.initViews();
                    LiveLogManager.INSTANCE.disableLogUpload();
                    checkUpdateVersion();
                }
                AppMethodBeat.o(127070);
            }

            @Override
            public void onCancel() {
                AppMethodBeat.i(127068);
                FileLog.info(TAG, "activity finish by cancel permission");
                // Declining the permissions closes the room.
                finish();
                AppMethodBeat.o(127068);
            }
        });
        mLivePermissionManager.requestPermissions();
        AppMethodBeat.o(127182);
    }
}
