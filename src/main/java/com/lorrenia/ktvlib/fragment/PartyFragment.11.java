package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.KtvStageModeActivity;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.component2.PartyActivityModule;
import com.lorrenia.ktvlib.component2.PartyInjectorImpl;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.presenter.PartyInputPresenter;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.PartyRoomHolder;
import com.lorrenia.live.dialog.BaseRechargeDialog;
import com.lorrenia.live.giftanim.RechargeConfigLoader;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.drawer.bean.DrawerInfoEntity;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.general.bean.ChatFinishEvent;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.album.mv.AlbumController;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.pendant.PendantListView;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.download.HorseDanmuController;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.fragment.redpacket.RPGrabFragment;
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.online.view.redpacket.RPCountDownView;
import com.lorrenia.quasato.user.prompt.AppUpgradeDialog;

/**
 * Main party-room screen. It binds views, gets its dependencies injected, and routes drawer, gift,
 * effect, follow and sing callbacks to the presenter and controllers.
 */
public class PartyFragment extends PartyBaseFragment
        implements PageSourceProvider, PartyView, KtvSingActionViewHolder.SingActionListener,
        KTVAudioEffectTrayFragmentDialog.ControlTrayListener, LyricSelectFragment.LyricSelectListener,
        UserAlbumLoader.AlbumLoadCallback, KTVAudioEffectTrayFragmentDialog.EarBackListener,
        KtvGiftController.UserDataCardListener, View.OnLongClickListener,
        KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener, RoomItemClickListener,
        MessageFriendBaseViewBinder.OnMessageFriendClickListener, OnlineQuitDialog.OnlineQuitCallback,
        RoomEventHost.RoomEventListener, KtvPlayCenterDrawerController.PlayCenterListener {
    @BindView(R.id.mRecyclerView)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.mDanMuAnimPlayView)
    DanMuAnimPlayView mDanMuAnimPlayView;
    @BindView(R.id.ic_left_count_down)
    RPCountDownView countDownV;
    @BindView(R.id.tv_play_center_unread)
    TextView tvPlayCenterUnreadCount;
    @BindView(R.id.iv_share)
    ImageView mShareViewRoot;
    @BindView(R.id.mGiftTips)
    View mGiftTips;
    @BindView(R.id.partyPendantView)
    PendantListView partyPendantView;
    final MultiTypeAdapter mTypeAdapter;

    private boolean mHasHeadphones;
    protected ObjectList mItems;
    private SoftKeyboardWatcher softKeyboardStateHelper;
    private SoftKeyboardWatcher.Callback softKeyboardStateListener;
    private BaseRechargeDialog rechargeDialog;

    private Handler mMainHandler;
    private RedEnvelopeMsgBean mRedEnvelopeMsgBean;
    private Runnable mHideJoinFamilyTipRunnable;
    private Runnable mShowJoinFamilyRunnable;
    private Runnable mHideQueueTipsRunnable;
    private Runnable mHideGiftTipRunnable;
    private boolean isRoomPkMatching;
    BaseSingFragment singFragment;
    private AlbumController mAlbumController;              //相册
    private RechargeParticularHelper mRechargeHandlerHelper;    //全站充值的处理类
    private RechargeConfigLoader rechargeTaskManager;

    private KtvGiftController mGiftViewController;//礼物相关控制器
    private HorseDanmuController mHorsePlayManager;

    PartyInputPresenter mPartyInputPresenter;

    private KtvDrawerController mKtvDrawerController;

    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;

    private long pageOpenTime;

    private AlertDialog mSingFinishDialog;

    @OnClick(R.id.iv_gift)
    public void onClickGift() {
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        Logger.verboseTagged("PartyFragment", "Send gift in!!!");
        Singer singer = getMPartyDataManager().getCurrentSinger();
        KtvRoomManager roomManager = KtvRoomManager.INSTANCE;
        // 1 when the room's gift selector status is on, 0 otherwise. The selector view may not
        // exist yet.
        int status = roomManager.getRoomData().isGiftSelectorStatusOn() ? 1 : 0;
        GiftSelectorView selectorView = mGiftViewController.getGiftSelectorView();
        if (selectorView != null) {
            selectorView.setStatus(status);
        }
        if (Singer.isSingerSinging(singer)) {
            mGiftViewController.setCurrentSingId(roomManager.getRoomData().getCurrentSingId());
            // sing_way 0 sends the gift straight to the current singer. A chorus opens a dialog so
            // the user picks the receiver. Any other sing_way opens no panel.
            if (singer.sing_way == 0) {
                getPresenter().selectGiftReceiver(singer.uid);
                if (mGiftTips.getVisibility() == View.VISIBLE) {
                    // The tip is hidden through the main handler, so it goes on a later main-loop
                    // turn rather than inside this click.
                    mMainHandler.post(mHideGiftTipRunnable);
                }
                mGiftViewController.showGiftPanel();
            } else if (singer.isChorus()) {
                // chorus: let the user pick which singer receives the gift
                KTVGiftReceiverDialogFragment fragment = new KTVGiftReceiverDialogFragment();
                fragment.show(getChildFragmentManager(), "gift_receiver", getMPartyDataManager().getCurrentSinger());
                fragment.setOnReceiverSelected(receiverId -> onGiftReceiverSelected(receiverId));
            }
        } else {
            // With nobody singing, the sing id is cleared to 0 and the room creator receives the
            // gift.
            mGiftViewController.setCurrentSingId(0L);
            getPresenter().selectGiftReceiver(getRoomBean().creatorId);
            if (mGiftTips.getVisibility() == View.VISIBLE) {
                mMainHandler.post(mHideGiftTipRunnable);
            }
            mGiftViewController.showGiftPanel();
        }
    }

    @OnClick(R.id.ic_left_count_down)
    public void onCountDownVClick() {
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        ViewExtKt.animateScale(countDownV, 0.9f, 1f, 0.9f, 1f, 150L);
        // Type 0 only shows a toast. Type 1 opens the grab dialog only when a red envelope is
        // known and the activity is attached.
        if (countDownV.getMCurrentType() == 0) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.Ia));
        } else if (countDownV.getMCurrentType() == 1 && mRedEnvelopeMsgBean != null && getActivity() != null) {
            // The count-down button is disabled before the grab dialog opens, so further taps are
            // ignored. grabRedPacketFinish runs from the dialog's callback.
            countDownV.setEnabled(false);
            RPGrabFragment.Companion.show(getActivity(), mRedEnvelopeMsgBean.red_envelope_id, "" + getRoomId(), 2, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return grabRedPacketFinish();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verboseTagged("PartyFragment", "onCreate: addr = " + System.identityHashCode(this));
        registerHeadsetPlugReceiver();
        SystemUtils.setAudioMode(getContext(), 0);
        pageOpenTime = System.currentTimeMillis();
        initEffectRes();
        initTypeAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.verboseTagged("PartyFragment", "onCreateView: addr = " + System.identityHashCode(this));
        FragmentActivity activity = getActivity();
        // Without an activity, the base view is returned and no binding or injection happens, so
        // bound and injected fields stay null.
        if (activity == null) return super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.N0, container, false);
        // ButterKnife must bind before anything touches the @BindView fields.
        ButterKnife.bind(this, view);
        PartyInjectorImpl.PartyInjectorBuilder builder = PartyInjectorImpl.newBuilder();
        // The host must be a PartyActivity, otherwise this cast throws ClassCastException.
        PartyActivityModule module = new PartyActivityModule((PartyActivity) activity);
        builder.setActivityModule(module);
        builder.build().injectPartyFragment(this);
        // Room-dependent setup runs only when a room bean exists. The family and PK fragments
        // below are set up either way.
        if (!checkRoomBeanIsNull()) {
            initKeyWordHelper();
            initHeadToolBar();
            initHeadViewPager();
            initTypeRecyclerView();
            initInputView();
            initUpdateVersion();
            initGift();
            initAlbum();
            initInterceptSongInfo();
            initDanMuView();
            initUserHorseView();
            initRpView();
            initPendant();
            initRechargeEnter();
            initKtvTask();
            initKtvResource();
        }
        initFamilyActivityFragment();
        initRoomPkFragment();
        return view;
    }

    @Override
    public void onClose() {
        AppEventLogger.getInstance()
                .trackClick("party_room", "room_dropout", source, null);
        // Stays longer than 20 seconds (20000 ms) leave through ChatFinishEvent.send with
        // leavePartyRoom as its callback; shorter stays leave the room directly.
        if (System.currentTimeMillis() - pageOpenTime > 20000L) {
            ChatFinishEvent.send(this::leavePartyRoom, 1);
        } else {
            leavePartyRoom();
        }
    }

    @Override
    public void onDestroy() {
        AppUpgradeDialog.dismissDialog();
        Logger.verboseTagged("PartyFragment", "onDestroy: addr = " + System.identityHashCode(this));
        // Dismissed only while showing. Otherwise the reference is kept.
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            rechargeDialog.dismiss();
            rechargeDialog = null;
        }
        resetPitch();
        PartyRoomHolder.unregisterActivity((PartyActivity) getActivity());
        MessageBaseBean.isNightMode = false;
        //reset差分
        RecordParamsStore.getInstance()
                .setKtvVolumePrefix(1, 50);
        RecordParamsStore.getInstance()
                .setKtvVolumePrefix(2, 70);
        RecordParamsStore.getInstance()
                .setKtvVolumePrefix(3, 50);
        unregisterHeadsetPlugReceiver();
        if (mPartyInputPresenter != null) {
            mPartyInputPresenter.stop();
        }
        if (mAlbumController != null) {
            if (mAlbumController.isPlaying()) {
                mAlbumController.stop();
            }
            mAlbumController.release();
            mAlbumController = null;
        }
        if (mGiftViewController != null) {
            mGiftViewController.release();
            mGiftViewController = null;
        }
        // Drops every pending runnable and message on the main handler, including the gift-tip
        // hide.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mDanMuAnimPlayView != null) {
            mDanMuAnimPlayView.release();
            mDanMuAnimPlayView = null;
        }
        if (mHorsePlayManager != null) {
            mHorsePlayManager.release();
        }
        if (mRechargeHandlerHelper != null) {
            mRechargeHandlerHelper.release();
        }
        if (mKtvDrawerController != null) {
            mKtvDrawerController.dismissDialog();
        }
        if (mKtvPlayCenterDrawerController != null) {
            mKtvPlayCenterDrawerController.release();
        }
        if (mSingFinishDialog != null && mSingFinishDialog.isShowing()) {
            mSingFinishDialog.dismiss();
        }
        if (softKeyboardStateHelper != null) {
            softKeyboardStateHelper.detach(softKeyboardStateListener);
            softKeyboardStateHelper = null;
        }
        // super.onDestroy runs before the presenter is stopped. stop() is also called from
        // onDestroyView, so it can run twice.
        super.onDestroy();
        if (!checkRoomBeanIsNull()) {
            getPresenter().stop();
        }
        mMainHandler.removeCallbacks(mShowJoinFamilyRunnable);
        mMainHandler.removeCallbacks(mHideJoinFamilyTipRunnable);
        mMainHandler.removeCallbacks(mHideQueueTipsRunnable);
        if (rechargeTaskManager != null) rechargeTaskManager.release();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the base view teardown. Subscriptions are disposed after
        // it.
        if (getPresenter() != null) {
            getPresenter().stop();
        }
        super.onDestroyView();
        disposeEventSet();
        Logger.verboseTagged("PartyFragment", "onDestroyView: addr = " + System.identityHashCode(this));
        if (partyPendantView != null) {
            partyPendantView.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.verboseTagged("PartyFragment", "onDetach: addr = " + System.identityHashCode(this));
    }

    @Override
    public void onDrawerItemClick(final DrawerInfoEntity item) {
        // Unknown categories are only logged.
        switch (item.getCategory()) {
            case 2:
                KtvActivityJumper.openRoomProfile(getActivity(), getRoomBean());
                break;
            case 3:
                getPresenter().openHorseLamp();
                break;
            case 4:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    String url = item.getUrl();
                    RoomBean roomBean = getRoomBean();
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // The "ROOMID" placeholder is replaced with the room id. For id 123,
                            // "a?r=ROOMID" becomes "a?r=123". Any exception while building or
                            // opening the URL is printed and swallowed.
                            String roomUrl = url.replace("ROOMID", "" + roomBean.id);
                            if (item.isShowInHalfScreen()) {
                                showWebPageInHalfScreen(roomUrl);
                            } else {
                                LinkRouter.INSTANCE.openWithDefault(activity, roomUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 5:
            case 6:
                replaceUrl(item);
                break;
            case 8:
                // Without a network, only a toast is shown and the method returns before opening
                // the background list.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showShortRes(R.string.B);
                    return;
                }
                KtvActivityJumper.openBgImageList(getActivity(), getRoomBean().id);
                break;
            case 23:
                showNewUserGuideDialog(false);
                break;
            case 24:
                showShiedAnimDialog();
                break;
            case 29:
                clickActShare(mShareViewRoot);
                break;
            case 34:
                // While a PK match is in progress the badge's tag is sent. Otherwise 1 or 0 is
                // sent, depending on whether the unread badge is visible.
                if (isRoomPkMatching) {
                    sendMessage(740013, tvPlayCenterUnreadCount.getTag());
                } else {
                    sendMessage(740011, tvPlayCenterUnreadCount.getVisibility() == View.VISIBLE ? 1 : 0, 0, 0);
                }
                break;
            case 37:
                if (ActivityStateUtils.isContextFinished(getContext())) {
                    KtvStageModeActivity.Companion.launch(getContext(), getRoomId());
                }
                break;
            case 38:
                showHalfChatDialog(null);
                AppEventLogger.getInstance()
                        .trackClick(getCurrentPageName(), "half_message_outer", source, null);
                break;
            case 39:
                KtvActivityJumper.openPartyControlCenter(getActivity(), getRoomId());
                AppEventLogger.getInstance()
                        .trackClick(getCurrentPageName(), "room_control", source, null);
                break;
            default:
                Logger.verboseTagged("PartyFragment", "忽略的drawer点击事件:" + item.getCategory());
                break;
        }
    }

    public void onLoading() {
        showLoadingDialog();
    }

    @Override
    public void onGiveUpSing() {
        updateQueueState();
    }

    //房间的音效变化了， 分发
    @Override
    public void onEffectSelect(AudioEffects audioEffect, int effectId, AEParam param) {
        if (singFragment != null) {
            singFragment.onEffectSelect(audioEffect, param);
        }
    }

    @Override
    public void onEnableEarBack(boolean isEarBack) {
        if (singFragment != null) {
            boolean hasEarBack = true;
            // Ear back stays on only when headphones are plugged in and the user asks for it.
            // Without headphones it is forced off whatever isEarBack says. Nothing changes while
            // no singFragment exists.
            if (!mHasHeadphones) {
                hasEarBack = false;
            } else if (!isEarBack) {
                hasEarBack = false;
            }
            singFragment.onEarBackChange(hasEarBack);
            //修改耳返引擎效果
            RecordParamsStore.getInstance()
                    .setNeedEarback(hasEarBack);
            RecordParamsStore.getInstance()
                    .setEarbackByUser();
        }
    }

    @Override
    public void onFollowChanged(final UserInfo ownerUser, final UserInfo currentUser, final boolean isFollow) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The follow update is limited to rows up to 10 past the last fully visible one and capped
        // at the last index. With 50 items and row 12 last visible this gives 22; with row 45 last
        // visible it gives 49.
        int toPosition = Math.min(mItems.size() - 1, layoutManager.findLastCompletelyVisibleItemPosition() + 10);
        // Items are scanned on the io scheduler and each (index, item) pair is applied on the main
        // thread. The disposable goes into mSubs with the fragment's other subscriptions.
        Observable.create(emitter -> emitFollowChangedItems(toPosition, currentUser, isFollow, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCacheObserver() {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                        super.onSubscribed(disposable);
                        mSubs.add(disposable);
                    }

                    @Override
                    public void onNextValue(Object o) {
                        updateItem((Pair<Integer, Object>) o);
                    }

                    void updateItem(Pair<Integer, Object> pair) {
                        mItems.set(pair.first, pair.second);
                        mTypeAdapter.notifyItemChanged(pair.first);
                    }

                    @Override
                    public void onComplete() {
                        // The follow message is sent only once every emitted row is updated, and
                        // only when following, not unfollowing. An error skips it.
                        if (isFollow) {
                            getPresenter().sendFollowMessage(ownerUser, currentUser);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verboseTagged("PartyFragment", e.getMessage());
                    }
                });
    }


    @Override
    public void onGiftSend(UserInfo user, GiftPlayModel gift) {
        // A null model, or one without gift data, leaves challenge progress unchanged.
        if (gift == null) return;
        if (gift.gift != null) {
            if (gift.gift.isReduceScoreGift()) {
                // Score-reducing gifts count against the challenge. Starlight 10 sent 3 times adds
                // -30; a normal gift with the same values adds 30.
                addGiftChallengeProgress(-(gift.gift.starlight * gift.count));
            } else {
                addGiftChallengeProgress(gift.gift.starlight * gift.count);
            }
        }
    }

    @Override
    public void onGiftReceive(GiftPlayModel gift, UserInfo sender, UserInfo receiver) {
        // Skipped once onDestroy has released the controller or when the fragment is no longer
        // added.
        if (mGiftViewController != null && isAdded()) {
            // needReal is true only for a big-gift play while the shield-big-gift preference is
            // on.
            boolean needReal = gift.isBigGiftPlay() && LiveGuidePrefs.INSTANCE.isShieldKtvBigGiftAnimation2();
            mGiftViewController.playGiftAnimation(gift, needReal);
        }
    }
}
