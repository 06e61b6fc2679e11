package com.lorrenia.ktvlib.fragment;

import android.view.View;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder.SingActionListener;
import com.lorrenia.ktvlib.binder.MessageAnnouncementViewBinder;
import com.lorrenia.ktvlib.binder.MessageChorusUpQueueViewBinder;
import com.lorrenia.ktvlib.binder.MessageCommentViewBinder;
import com.lorrenia.ktvlib.binder.MessageDownQueueViewBinder;
import com.lorrenia.ktvlib.binder.MessageEmojiViewBinder;
import com.lorrenia.ktvlib.binder.MessageFamilyActivityViewBinder;
import com.lorrenia.ktvlib.binder.MessageFinishChorusSingViewBinder;
import com.lorrenia.ktvlib.binder.MessageFinishSingViewBinder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder.OnMessageFriendClickListener;
import com.lorrenia.ktvlib.binder.MessageFriendFollowBinder;
import com.lorrenia.ktvlib.binder.MessageGiftViewBinder;
import com.lorrenia.ktvlib.binder.MessageGiveUpViewBinder;
import com.lorrenia.ktvlib.binder.MessageIntimacyJoinViewBinder;
import com.lorrenia.ktvlib.binder.MessageJoinViewBinder;
import com.lorrenia.ktvlib.binder.MessageKickUserViewBinder;
import com.lorrenia.ktvlib.binder.MessageLeaveViewBinder;
import com.lorrenia.ktvlib.binder.MessageLuckyResultViewBinder;
import com.lorrenia.ktvlib.binder.MessageMultiVoiceDeleteSongViewBinder;
import com.lorrenia.ktvlib.binder.MessageMultiVoiceSeatViewBinder;
import com.lorrenia.ktvlib.binder.MessageRedPacketViewBinder;
import com.lorrenia.ktvlib.binder.MessageSeatSongOpViewBinder;
import com.lorrenia.ktvlib.binder.MessageSingerFollowBinder;
import com.lorrenia.ktvlib.binder.MessageSoloUpQueueViewBinder;
import com.lorrenia.ktvlib.binder.MessageStartSingViewBinder;
import com.lorrenia.ktvlib.binder.MessageTaskGiftViewBinder;
import com.lorrenia.ktvlib.binder.MessageThankBinder;
import com.lorrenia.ktvlib.binder.MessageTopViewBinder;
import com.lorrenia.ktvlib.binder.MessageTurntableStatusViewBinder;
import com.lorrenia.ktvlib.binder.MessageVersionNotifyViewBinder;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController.DrawerCallback;
import com.lorrenia.ktvlib.controller.KtvGiftController.UserDataCardListener;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController.PlayCenterListener;
import com.lorrenia.ktvlib.event.KtvHalfChatFragmentShowEvent;
import com.lorrenia.ktvlib.event.KtvPlayCenterEvent;
import com.lorrenia.ktvlib.event.KtvRoomPkInviteRefusedEvent;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.event.RoomRelationEvent;
import com.lorrenia.ktvlib.event.SongIdEvent;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.presenter.PartyInputPresenter;
import com.lorrenia.ktvlib.view.CommentInputView;
import com.lorrenia.ktvlib.view.KtvResourceView;
import com.lorrenia.live.drawer.group.DrawerGroupEvent;
import com.lorrenia.live.drawer.group.DrawerGroupHolder;
import com.lorrenia.live.giftanim.RechargeConfigLoader;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.chatinterfacelib.position.ConversationChangeEvent;
import com.lorrenia.quasato.chatinterfacelib.position.DeleteConversationEvent;
import com.lorrenia.quasato.chatinterfacelib.position.MessageReadEvent;
import com.lorrenia.quasato.chatinterfacelib.position.MessageReceivedEvent;
import com.lorrenia.quasato.general.album.UserAlbumLoader.AlbumLoadCallback;
import com.lorrenia.quasato.general.event.MediaLogEvent;
import com.lorrenia.quasato.general.event.VoiceEvent;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter.RechargeDialogListener;
import com.lorrenia.quasato.general.pendant.PendantListView;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment.LyricSelectListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.KtvResourceBean;
import com.lorrenia.quasato.ktv.bean.MessageChorusFinishSingBean;
import com.lorrenia.quasato.ktv.bean.MessageChorusUpQueueBean;
import com.lorrenia.quasato.ktv.bean.MessageDownQueueBean;
import com.lorrenia.quasato.ktv.bean.MessageFinishSingBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendFollowBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendGuideBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendThankBean;
import com.lorrenia.quasato.ktv.bean.MessageGiveUpBean;
import com.lorrenia.quasato.ktv.bean.MessageIntimacyJoinBean;
import com.lorrenia.quasato.ktv.bean.MessageLuckyResultBean;
import com.lorrenia.quasato.ktv.bean.MessageMultiVoiceSeatBean;
import com.lorrenia.quasato.ktv.bean.MessageSoloUpQueueBean;
import com.lorrenia.quasato.ktv.bean.MessageStartSingBean;
import com.lorrenia.quasato.ktv.bean.MessageTurntableStatus;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.bean.MessageAnnouncementBean;
import com.lorrenia.quasato.online.bean.MessageCommentBean;
import com.lorrenia.quasato.online.bean.MessageFamilyActivityBean;
import com.lorrenia.quasato.online.bean.MessageGiftBean;
import com.lorrenia.quasato.online.bean.MessageJoinBean;
import com.lorrenia.quasato.online.bean.MessageKickUserBean;
import com.lorrenia.quasato.online.bean.MessageLeaveBean;
import com.lorrenia.quasato.online.bean.MessageMultiVoiceDeleteSongBean;
import com.lorrenia.quasato.online.bean.MessageSeatSongOpBean;
import com.lorrenia.quasato.online.bean.MessageTopBean;
import com.lorrenia.quasato.online.bean.MessageVersionNotifyBean;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog.OnlineQuitCallback;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog.ControlTrayListener;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog.EarBackListener;
import com.lorrenia.quasato.online.model.GiftPlayData;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.online.view.redpacket.RPCountDownView;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.prompt.AppUpgradeDialog;

import kotlin.w;

/**
 * Party room screen. It binds the chat list, comment input, header, resource, pendant and recharge
 * views. It registers a view binder for every chat message type and subscribes to room, drawer,
 * chat-unread and login events.
 */
public class PartyFragment extends PartyBaseFragment implements PageSourceProvider, PartyView,
        SingActionListener, ControlTrayListener, LyricSelectListener, AlbumLoadCallback,
        EarBackListener, UserDataCardListener, View.OnLongClickListener, DrawerCallback,
        RechargeDialogListener, RoomItemClickListener, OnMessageFriendClickListener, OnlineQuitCallback, RoomEventHost.RoomEventListener, PlayCenterListener {

    PartyInputPresenter mPartyInputPresenter;
    private RechargeParticularHelper mRechargeHandlerHelper;

    @BindView(R.id.mInputCommentView)
    CommentInputView mInputCommentView;

    @BindView(R.id.mRecyclerView)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.mDanMuAnimPlayView)
    DanMuAnimPlayView mDanMuAnimPlayView;
    @BindView(R.id.mLytHeader)
    AppBarLayout mLytHeader;
    @BindView(R.id.lyt_bottom_control)
    View lytBottomControl;

    @BindView(R.id.rp_count_down_view)
    RPCountDownView countDownV;

    @BindView(R.id.partyResourceView)
    KtvResourceView partyResourceView;
    @BindView(R.id.partyPendantView)
    PendantListView partyPendantView;
    @BindView(R.id.partyRechargeEnterView)
    RechargeParticularEnterView partyRechargeEnterView;

    private RechargeConfigLoader rechargeTaskManager;
    private SoftKeyboardWatcher softKeyboardStateHelper;
    private SoftKeyboardWatcher.Callback softKeyboardStateListener;
    /**
     * Final, and filled with message binders by initTypeAdapter.
     */
    final MultiTypeAdapter mTypeAdapter;
    /**
     * True between the keyboard watcher's opened and closed callbacks.
     */
    private boolean isOpenKeyboard;

    private void initRechargeTask() {
        // The loader is given showRechargeDialog as its callback. Its timers do not start until
        // scheduleTimers() is called.
        rechargeTaskManager = new RechargeConfigLoader(2, this::showRechargeDialog);
        rechargeTaskManager.scheduleTimers();
    }

    private void initKtvResource() {
        DisposableCacheObserver<KtvResourceBean> dispose = new ApiSubscriber<KtvResourceBean>() {
            @Override
            public void onServerError(int code, String message) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onNetworkError(Throwable e) {

            }

            @Override
            public void onData(KtvResourceBean ktvResourceBean) {
                // A null response is ignored. The error callbacks above are empty, so on any
                // failure the resource view keeps whatever data it already had.
                if (ktvResourceBean == null) {
                    return;
                }

                partyResourceView.setResourceData(ktvResourceBean.getData());
                // The click listener is set again on every successful response, so it always
                // routes the data that is currently shown.
                partyResourceView.setClickListener((data) -> {
                    // deeplink type 2 opens in a half-screen web page
                    if (data.getDeeplinkType() == 2) {
                        showWebPageInHalfScreen(data.getDeeplink());
                    } else {
                        LinkRouter.INSTANCE.openWithDefault(getContext(), data.getDeeplink());
                    }
                });
            }
        };
        // The request is subscribed first, and only afterwards is its disposable added. This order
        // works because dispose was created before the call.
        ApiServiceProvider.INSTANCE.getService()
                .getKtvResource()
                .m(CacheTransformers.defaultTransformer())
                .c(dispose);

        // The subscription is registered with the fragment's disposables, so the request stops
        // being observed once those are cleared.
        addDispose(dispose.getDisposable());
    }

    private void initPendant() {
        if (this.getRoomBean() != null) {
            // Nothing is loaded unless both the room bean and the pendant view are present. The
            // request passes the room's index as its numeric argument and the room's creatorId as
            // a string.
            long creatorId = this.getRoomBean().index;
            String userId = String.valueOf(this.getRoomBean().creatorId);
            if (partyPendantView != null) {
                // Pendants are requested under the "ktv_room" scene.
                partyPendantView.loadPendants("ktv_room", creatorId, 0, userId);
            }
        }
    }

    private void initRechargeEnter() {
        if (getRoomBean() != null && partyRechargeEnterView != null) {
            // The helper is built once and reused on later calls. Every call still issues a new
            // requestRecharge for the current room index.
            if (mRechargeHandlerHelper == null) {
                mRechargeHandlerHelper = new RechargeParticularHelper(getActivity(), partyRechargeEnterView);
            }
            // The recharge entry is requested under the "single_party" scene for this room's
            // index.
            mRechargeHandlerHelper.requestRecharge("single_party", getRoomBean().index);
        }
    }

    private void initRoomPkFragment() {
        // commitAllowingStateLoss lets this run even after the activity has saved its state, where
        // commit() would throw IllegalStateException; the cost is that the transaction can be lost
        // if the state is later restored. Using replace means a second call swaps the fragment in
        // room_pk_container instead of stacking another one.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.room_pk_container, new KtvRoomPkFragment())
                .commitAllowingStateLoss();
    }

    private void initKeyWordHelper() {
        // The fragment must be attached when this runs, because getActivity() is dereferenced here
        // with no null check.
        softKeyboardStateHelper = new SoftKeyboardWatcher(getActivity().getWindow().getDecorView(), getActivity());
        softKeyboardStateHelper.attach(softKeyboardStateListener = new SoftKeyboardWatcher.Callback() {
            @Override
            public void onStatusBarHeight(int statusBarHeight) {

            }

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // isOpenKeyboard is only ever changed by these two callbacks, so it reflects the
                // last keyboard event the watcher reported.
                isOpenKeyboard = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                isOpenKeyboard = false;
            }
        });
    }

    private void initRpView() {
        // Once shown, the count-down view reports its visibility back through the listener below.
        countDownV.showCountDown(2, null, 2);
        countDownV.setCountDownViewListener((isShow) -> {
            // The party data flag follows the count-down view's visibility.
            setPartyDataFlag(isShow);
        });
    }

    private void initRxBus() {
        // RoomInfoChangedEvent, RoomRelationEvent, GiftPlayData, StatusInfo, SongIdEvent and the
        // event classes further down use toObservable. DrawerGroupHolder, DrawerGroupEvent and
        // MediaLogEvent use toStickyObservable instead.
        addEventDisposable(RxEventBus.getInstance().toObservable(RoomInfoChangedEvent.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onRoomUpdateEvent(event)));
        addEventDisposable(RxEventBus.getInstance().toStickyObservable(DrawerGroupHolder.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onRedDotUpdateEvent(event)));
        addEventDisposable(RxEventBus.getInstance().toStickyObservable(DrawerGroupEvent.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onPlayCenterDrawerEvent(event)));
        addEventDisposable(RxEventBus.getInstance().toObservable(RoomRelationEvent.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onPlayCenterRefresh(event)));
        addEventDisposable(RxEventBus.getInstance().toObservable(GiftPlayData.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onFamilyPrivilegeEvent(event)));
        addEventDisposable(RxEventBus.getInstance().toStickyObservable(MediaLogEvent.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onReceivePartyQueueSongEvent(event)));
        addEventDisposable(RxEventBus.getInstance().toObservable(StatusInfo.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onQueueListEvent(event)));
        addEventDisposable(RxEventBus.getInstance().toObservable(SongIdEvent.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onReceivePartyQuickQueueSongEvent(event)));
        // Errors from the unread count stream are logged rather than passed to
        // onDrawerRedDotChanged.
        addEventDisposable(ChatServiceProxy.getUnreadMessageCount()
                .m0(i.b.a0.c.a.a())
                .B0(count -> onDrawerRedDotChanged(count), error -> Logger.log("getChatUnReadCountError")));
        // Reload the unread chat count once at start and again on every chat event
        addEventDisposable(i.b.o.k0(i.b.o.h0(w.a),
                RxEventBus.getInstance().toObservable(ConversationChangeEvent.class).O(event -> event.type == 1),
                RxEventBus.getInstance().toObservable(MessageReceivedEvent.class),
                RxEventBus.getInstance().toObservable(DeleteConversationEvent.class),
                RxEventBus.getInstance().toObservable(MessageReadEvent.class),
                RxEventBus.getInstance().toObservable(VoiceEvent.class))
                .Q(trigger -> ChatServiceProxy.getUnreadMessageCount().p0(i.b.o.h0(0)))
                .m0(i.b.a0.c.a.a())
                .B0(count -> updateDrawerUnreadCount(count), error -> Logger.log("getChatUnReadCountError")));
        addEventDisposable(RxEventBus.getInstance().toObservable(KtvHalfChatFragmentShowEvent.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onHalfMessageEvent(event)));
        addEventDisposable(RxEventBus.getInstance().toObservable(KtvPlayCenterEvent.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onPlayCenterEvent(event)));
        addEventDisposable(RxEventBus.getInstance().toObservable(KtvRoomPkInviteRefusedEvent.class)
                .m0(i.b.a0.c.a.a()).A0(event -> onPlayCenterStateEvent(event)));
        // Login events come from UserManager2 rather than the RxEventBus. Like every other
        // subscription here, it is tracked through addEventDisposable.
        addEventDisposable(UserManager2.INSTANCE.observeLoginEvent().A0(event -> onLoginEvent(event)));
        // This runs after every subscription above has been registered.
        clearQueueSongEvent();
    }

    private void initInputView() {
        this.mInputCommentView.setCustomView(generateSendImageView());
        this.mInputCommentView.setupEditorAction();
        this.mInputCommentView.addSoftKeyboardListener(new CommentInputView.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // On opening, the activity is notified first. Then the header collapses with
                // animation and the list jumps to position 0.
                PartyFragment.this.sendMessage2Activity(740006);
                mLytHeader.setExpanded(false, true);
                mRecyclerView.scrollToPosition(0);
                if (mDanMuAnimPlayView != null) {
                    // Lifts the danmu entrance animation by 40dp while the keyboard is open. At a
                    // density of 3.0, dpToPx(40) is 120 px, so the translation is -120. It is set
                    // back to 0 when the keyboard closes, so the two callbacks must stay paired.
                    mDanMuAnimPlayView.setEnterAnimLayoutTranslationY(-DensityUtils.dpToPx(40.0F));
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (mDanMuAnimPlayView != null) {
                    mDanMuAnimPlayView.setEnterAnimLayoutTranslationY(0);
                }
                // On closing, the danmu offset is reset before the activity is notified, which is
                // the reverse of the opening order.
                PartyFragment.this.sendMessage2Activity(740009);
            }
        });
        this.mInputCommentView.setOnGiftImageClickListener(this::onGiftButtonClick);

        // The presenter is created after the input view is configured, and it receives the current
        // room bean, which may be null, together with the log extras. Only after initRoom is it
        // attached back to the view.
        this.mPartyInputPresenter = new PartyInputPresenter(getActivity(), this.mInputCommentView);
        this.mPartyInputPresenter.initRoom(this.getRoomBean(), getLogExtras());
        this.mInputCommentView.setPresenter(this.mPartyInputPresenter);

        // Every layout change of the bottom control bar re-runs updateInputHolderLayout, so the
        // input holder follows that bar's size.
        this.lytBottomControl.addOnLayoutChangeListener(this::updateInputHolderLayout);
    }

    /**
     * Each message bean class is bound to exactly one view binder. A bean class with no
     * registration here has no binder in this adapter.
     */
    private void initTypeAdapter() {
        final FragmentActivity context = this.getActivity();
        // 顶部
        this.mTypeAdapter.register(MessageTopBean.class, new MessageTopViewBinder(context));
        // 公告
        this.mTypeAdapter.register(MessageAnnouncementBean.class, new MessageAnnouncementViewBinder(context, 0));
        // 评论
        this.mTypeAdapter.register(MessageCommentBean.class, new MessageCommentViewBinder(context, this, 0));
        // 加入
        this.mTypeAdapter.register(MessageJoinBean.class, new MessageJoinViewBinder(context, this));
        // 离开
        this.mTypeAdapter.register(MessageLeaveBean.class, new MessageLeaveViewBinder(context, this));
        // 踢出房间
        this.mTypeAdapter.register(MessageKickUserBean.class, new MessageKickUserViewBinder(context, this));
        // 上下麦
        this.mTypeAdapter.register(MessageMultiVoiceSeatBean.class, new MessageMultiVoiceSeatViewBinder(context, this));
        // 申请上麦（清唱）
        this.mTypeAdapter.register(MessageSoloUpQueueBean.class, new MessageSoloUpQueueViewBinder(context, this));
        // 申请上麦（和声）
        this.mTypeAdapter.register(MessageChorusUpQueueBean.class, new MessageChorusUpQueueViewBinder(context, this));
        // 取消申请上麦（清唱和和声都一样）
        this.mTypeAdapter.register(MessageDownQueueBean.class, new MessageDownQueueViewBinder(context, this));
        // 放弃（过麦）
        this.mTypeAdapter.register(MessageGiveUpBean.class, new MessageGiveUpViewBinder(context, this));
        // 开始唱
        this.mTypeAdapter.register(MessageStartSingBean.class, new MessageStartSingViewBinder(context, this));
        // 唱完了
        this.mTypeAdapter.register(MessageFinishSingBean.class, new MessageFinishSingViewBinder(context, this));
        // Chorus finish messages use a binder of their own, separate from the solo finish binder
        // above.
        this.mTypeAdapter.register(MessageChorusFinishSingBean.class, new MessageFinishChorusSingViewBinder(context, this));
        // 红包
        this.mTypeAdapter.register(RedEnvelopeMsgBean.class, new MessageRedPacketViewBinder(context, this, 0));
        // 礼物
        this.mTypeAdapter.register(MessageGiftBean.class, new MessageGiftViewBinder(context, this));
        // 任务礼物
        this.mTypeAdapter.register(RoomTaskCommMessageBean.class, new MessageTaskGiftViewBinder(context, this));
        // 表情
        this.mTypeAdapter.register(EmojiMessageBean.class, new MessageEmojiViewBinder(context, this));
        // 多人房设置麦位歌曲消息
        this.mTypeAdapter.register(MessageSeatSongOpBean.class, new MessageSeatSongOpViewBinder(this));
        // 多人房删除麦位歌曲消息
        this.mTypeAdapter.register(MessageMultiVoiceDeleteSongBean.class, new MessageMultiVoiceDeleteSongViewBinder(this));
        //大转盘消息
        this.mTypeAdapter.register(MessageTurntableStatus.class, new MessageTurntableStatusViewBinder(this));
        // Lucky result messages.
        this.mTypeAdapter.register(MessageLuckyResultBean.class, new MessageLuckyResultViewBinder(context, this, 0));
        // 单人房关注主唱
        this.mTypeAdapter.register(MessageFriendGuideBean.class, new MessageSingerFollowBinder(this, this));
        // 用户互关
        this.mTypeAdapter.register(MessageFriendFollowBean.class, new MessageFriendFollowBinder(this, this));
        // 答谢
        this.mTypeAdapter.register(MessageFriendThankBean.class, new MessageThankBinder(this, this));
        // 家族礼物礼包
        this.mTypeAdapter.register(MessageFamilyActivityBean.class, new MessageFamilyActivityViewBinder(context, this, 0));
        // 亲密度入场
        this.mTypeAdapter.register(MessageIntimacyJoinBean.class, new MessageIntimacyJoinViewBinder(this));
        //版本更新
        this.mTypeAdapter.register(MessageVersionNotifyBean.class, new MessageVersionNotifyViewBinder(this, 0));
    }

    private void initInterceptSongInfo() {
        // The upgrade dialog is shown only on non-main flavors, and only while an activity is
        // attached.
        if (!AppConfig.isMainFlavor() && getActivity() != null) {
            AppUpgradeDialog.showDialog(getActivity(),false);
        }
    }
}
