package com.lorrenia.ktvlib.fragment;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filelog.FileLog;
import butterknife.BindView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.event.KtvRoomPkInviteRefusedEvent;
import com.lorrenia.ktvlib.event.SongIdEvent;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.log.PartyLogger;
import com.lorrenia.ktvlib.party.PartyPreferences;
import com.lorrenia.ktvlib.party.PartyRoomSession;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.UserNameSpan;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.event.MediaLogEvent;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.RoomOwnerFamilyInfo;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.bean.AppUpgradeInfoBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.network.OnlineApi;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.UserTaskView;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.AdvanceUserModel;
import com.lorrenia.quasato.user.model.LoginEvent;
import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PartyFragment extends PartyBaseFragment implements PageSourceProvider, PartyView, RoomEventHost.RoomEventListener, KtvSingActionViewHolder.SingActionListener, KTVAudioEffectTrayFragmentDialog.ControlTrayListener,
        KTVAudioEffectTrayFragmentDialog.EarBackListener, KtvGiftController.UserDataCardListener, View.OnLongClickListener,
        OnlineQuitDialog.OnlineQuitCallback,
        KtvDrawerController.DrawerCallback,
        GiftPanelPresenter.RechargeDialogListener,
        KtvPlayCenterDrawerController.PlayCenterListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener, RoomItemClickListener,
        LyricSelectFragment.LyricSelectListener, UserAlbumLoader.AlbumLoadCallback {

    final MultiTypeAdapter mTypeAdapter;

    @BindView(R.id.message_container)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.tv_new_message)
    TextView tvNewMessage;
    @BindView(R.id.tv_new_at_message)
    TextView tvNewAtMessage;
    private int posNewAtMessage;
    private int numNewMessage;
    private int numNewAtMessage;
    @BindView(R.id.queue_btn)
    PlayButton queueBtn;
    @BindView(R.id.normal_join_msg_layout)
    View normalJoinMsgLayout;
    @BindView(R.id.tv_normal_join_msg_name)
    LinearGradientTextView normalJoinMsgTvName;
    @BindView(R.id.familyEnter)
    View mFamilyEnter;
    @BindView(R.id.iv_join_family_tips)
    View mJoinFamilyTip;
    @BindView(R.id.fl_bottom)
    View lytPlayCenterEntrance;
    @BindView(R.id.userTaskView)
    UserTaskView mUserTaskView;

    private SMAlertDialog mErrorDialog;
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;
    private KtvSingActionViewHolder mActionViewHolder;
    BaseSingFragment singFragment;
    private Runnable mHideJoinFamilyTipRunnable;
    private Runnable mHideQueueTipsRunnable;
    SMAlertDialog mDownloadErrorDialog;

    protected ObjectList mItems;
    ApiSubscriber<RoomExtraBean> loadAlbumCallback;

    private boolean isJoinFamilyTipsShowed;

    private RoomTaskBoxRequestBean mRoomTaskBoxRequestBean;

    boolean isShowGiftTips;

    boolean isShowGiftChallengeTips;

    boolean isShowShareTips;

    private void initTypeRecyclerView() {
        AppMethodBeat.i(150338);
        mItems = getMPartyDataManager().getMessageItems();
        mTypeAdapter.setItems(mItems);
        mRecyclerView.setAdapter(mTypeAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.removePullRefreshView();
        mRecyclerView.removeLoadingMoreView();
        mRecyclerView.setLoadingMoreEnabled(false);

        // The layout is reversed and stacks from the end, so adapter position 0 is the newest
        // message at the bottom. Scrolling to position 0 therefore shows the latest message.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(0);
        final int spacing = (int) (getContext().getResources().getDimensionPixelOffset(R.dimen.r));
        TypeRecyclerView.ItemDecoration decor = new TypeRecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(150013);
                super.getItemOffsets(outRect, view, parent, state);
                // A view that is being removed reports NO_POSITION (-1), and it gets no spacing.
                if (parent.getChildAdapterPosition(view) == -1) {
                    AppMethodBeat.o(150013);
                    return;
                }
                // Spacing is applied above and below every item, so the gap between two
                // neighbouring messages is twice the dimension value.
                outRect.set(0, spacing, 0, spacing);
                AppMethodBeat.o(150013);
            }
        };
        mRecyclerView.addItemDecoration(decor);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                AppMethodBeat.i(150017);
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    // The new-message counters are cleared only when a fling starts to settle
                    // while the banner is showing; posNewAtMessage -1 means no pending @ message.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (tvNewMessage != null && tvNewMessage.getVisibility() == View.VISIBLE) {
                            numNewMessage = 0;
                            numNewAtMessage = 0;
                            posNewAtMessage = -1;
                            tvNewMessage.setVisibility(View.GONE);
                            tvNewAtMessage.setVisibility(View.GONE);
                        }
                        break;
                }
                AppMethodBeat.o(150017);
            }

        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float lastY;
            private long lastDownTime;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                AppMethodBeat.i(150027);
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = e.getY();
                        lastDownTime = SystemClock.elapsedRealtime();
                        break;
                    case MotionEvent.ACTION_UP:
                        // a short tap on the message list closes the comment input
                        if (lastY > 0 && lastDownTime > 0
                                && (SystemClock.elapsedRealtime() - lastDownTime) < 400
                                && Math.abs(lastY - e.getY()) < ViewConfiguration.get(getActivity()).getScaledTouchSlop()) {
                            hideCommentInput();
                        }
                        // Reset after every UP so the next gesture needs a fresh DOWN.
                        lastY = 0;
                        lastDownTime = 0;
                        break;
                }
                // The super result is returned unchanged, so a tap closes the input but is not
                // taken from the list's children.
                boolean intercept = super.onInterceptTouchEvent(recyclerView, e);
                AppMethodBeat.o(150027);
                return intercept;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                AppMethodBeat.i(150031);
                Logger.verboseTagged("PartyFragment", "onTouchEvent: ");
                super.onTouchEvent(rv, e);
                AppMethodBeat.o(150031);
            }
        });
        setNightMode(false);
        notifyDataSetAllChanged();
        AppMethodBeat.o(150338);
    }


    private void initUpdateVersion() {
        AppMethodBeat.i(150261);
        DisposableCacheObserver<AppUpgradeInfoBean> disposable = new ApiSubscriber<AppUpgradeInfoBean>() {
            @Override
            public void onData(@NotNull AppUpgradeInfoBean appUpgradeInfoBean) {
                AppMethodBeat.i(150085);
                handleUpgradeInfo(appUpgradeInfoBean);
                AppMethodBeat.o(150085);
            }

            @Override
            public void onServerError(int code, @Nullable String errorMessage) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onNetworkError(@NotNull Throwable error) {

            }

            protected void handleUpgradeInfo(AppUpgradeInfoBean appUpgradeInfoBean) {
                AppMethodBeat.i(150078);
                // is_link is a boxed Boolean; the null check avoids an unboxing exception.
                if (appUpgradeInfoBean.is_link != null && appUpgradeInfoBean.is_link) {
                    updateVersion(appUpgradeInfoBean.upgrade_msg);
                }
                AppMethodBeat.o(150078);
            }
        };

        // The disposable is registered with the fragment so the request ends with it; errors and
        // completion are ignored.
        OnlineApi.INSTANCE.getApiService().getAppUpgradeInfo("ktv", getRoomBean().id).m(CacheTransformers.defaultTransformer()).c(disposable);
        addDispose(disposable.getDisposable());
        AppMethodBeat.o(150261);
    }


    private boolean isNeedShowStageGuide() {
        AppMethodBeat.i(150935);
        // Every condition must hold. Room extra is null-checked before isShowCoolStage is read,
        // and room mode must be 0.
        boolean isTrue = AppConfig.isMainFlavor()
                && !AppPreferences.INSTANCE.lastShowLoginDialogPlayTime()
                && !UserManager2.INSTANCE.isAnonymous()
                && LiveGuidePrefs.INSTANCE.isNeedShowStageSetGuide2()
                && getMPartyDataManager().getRoomExtra() != null
                && getMPartyDataManager().getRoomExtra().isShowCoolStage && getMPartyDataManager().getRoomMode() == 0
                && (isFounder() || isCoFounder());
        AppMethodBeat.o(150935);
        return isTrue;
    }



    private void onQuitQueueDialogDismiss2(DialogInterface dialog) {
        AppMethodBeat.i(151071);
        Logger.verboseTagged("PartyFragment", "showQuitQueueDialog ---onDismiss");
        // Closing the quit-queue dialog disposes the action view holder.
        mActionViewHolder.dispose();
        AppMethodBeat.o(151071);
    }

    private void onPlayCenterStateEvent(KtvRoomPkInviteRefusedEvent event) throws Exception {
        AppMethodBeat.i(150966);
        mKtvPlayCenterDrawerController.onPkConfigChanged(event.getApplyCount());
        AppMethodBeat.o(150966);
    }



    private void showDownloadErrorDialog(BaseActivity activity) {
        AppMethodBeat.i(151019);
        mDownloadErrorDialog = createSingDownloadErrordDialog(activity, (dialog, which) -> onDownloadCancelClicked(dialog, which));
        // Not cancellable, so the dialog ends only through its button callback.
        mDownloadErrorDialog.setCancelable(false);
        mDownloadErrorDialog.show();
        AppMethodBeat.o(151019);
    }

    private void loadAlbum() {
        AppMethodBeat.i(150382);
        // loadAlbumCallback must be assigned before this runs; its disposable is registered right
        // after subscribing.
        ApiServiceProvider.INSTANCE.getService().getKtvRoom(getRoomBean().id, getRoomBean().sourceType).m(CacheTransformers.defaultTransformer())
                .c(loadAlbumCallback);
        addDispose(loadAlbumCallback.getDisposable());
        AppMethodBeat.o(150382);
    }

    /**
     * Teardown order: stop the presenter, leave the room, then release and reset the shared
     * session. The callback runs after that but before the fragment finishes.
     */
    private void releaseAndFinish(Runnable runnable) {
        AppMethodBeat.i(151101);
        dismissLoadingDialog();
        getPresenter().stop();
        KtvRoomManager.INSTANCE.leaveRoom();
        PartyRoomSession session = PartyRoomSession.INSTANCE;
        session.release();
        session.reset();
        if (runnable != null) {
            runnable.run();
        }
        finishAtOnce();
        AppMethodBeat.o(151101);
    }

    private void onLoginEvent(LoginEvent loginEvent) throws Exception {
        AppMethodBeat.i(150964);
        getPresenter().reloadRoomInfo(getRoomExtraBean());
        AppMethodBeat.o(150964);
    }

    private void resetQueueProgress() {
        AppMethodBeat.i(151027);
        queueBtn.setProgress(100);
        AppMethodBeat.o(151027);
    }

    private boolean needShowGiftChallengeTip() {
        AppMethodBeat.i(150720);
        final KtvRoomManager roomManager = KtvRoomManager.INSTANCE;
        final RoomExtraBean roomExtraBean = roomManager.getRoomState().getRoomExtra();
        if (lytPlayCenterEntrance.getVisibility() != View.VISIBLE) {
            AppMethodBeat.o(150720);
            return false;
        }
        if (roomManager.getRoomState().isGuestUser() || roomExtraBean == null || !roomExtraBean.isShowChallengeGuide) {
            AppMethodBeat.o(150720);
            return false;
        }
        final PartyPreferences prefs = PartyPreferences.INSTANCE;
        int count = prefs.getPartyGiftChallengeTipCount();
        long lastdate = prefs.getPartyGiftChallengeTipTime2();
        // Shown at most 3 times in total and not again within 86400000 ms (24 × 60 × 60 × 1000,
        // one day) of the stored time. This method only reads the count and time and never updates
        // them.
        if (count >= 3 || System.currentTimeMillis() - lastdate <= 86400000L) {
            AppMethodBeat.o(150720);
            return false;
        }
        // The per-instance flag limits the tip to one true result per fragment, even when the
        // stored limits still allow it.
        if (isShowGiftChallengeTips) {
            AppMethodBeat.o(150720);
            return false;
        }
        isShowGiftChallengeTips = true;
        AppMethodBeat.o(150720);
        return true;
    }

    private boolean needShowGiftTip() {
        AppMethodBeat.i(150737);
        AppPreferences prefs = AppPreferences.INSTANCE;
        int count = prefs.getGiftTipShowCount();
        long lastdate = prefs.giftTabConfigCache();
        // Same limits as the challenge tip: fewer than 3 shows, and more than one day since the
        // time read from giftTabConfigCache.
        if (count >= 3 || System.currentTimeMillis() - lastdate <= 86400000L) {
            AppMethodBeat.o(150737);
            return false;
        }
        if (isShowGiftTips) {
            AppMethodBeat.o(150737);
            return false;
        }
        // Set only on the path that returns true, so later calls in this fragment return false.
        isShowGiftTips = true;
        AppMethodBeat.o(150737);
        return true;
    }

    private boolean needShowJoinFamilyTip() {
        AppMethodBeat.i(150723);
        final KtvRoomManager roomManager = KtvRoomManager.INSTANCE;
        RoomExtraBean extraBean = roomManager.getRoomState().getRoomExtra();
        if (extraBean == null) {
            AppMethodBeat.o(150723);
            return false;
        }
        final PartyPreferences prefs = PartyPreferences.INSTANCE;
        // Once the family entry has been clicked, this tip is never shown again.
        boolean isClick = prefs.isClickedJoinFamilyTips2();
        if (isClick) {
            AppMethodBeat.o(150723);
            return false;
        }
        final AdvanceUserModel currentUser = UserManager2.INSTANCE.getCurrentUser();
        // A user counts as in a family only when the user, the family and a non-empty familyId are
        // all present.
        boolean isInFamily = (currentUser != null && currentUser.family != null && !TextUtils.isEmpty(currentUser.family.familyId));
        if (mFamilyEnter.getVisibility() == View.VISIBLE && !isInFamily && !isJoinFamilyTipsShowed) {
            long lastdate = prefs.getLastShowJoinFamilyTipsTime2();
            // A strict comparison is used here, so exactly one day since the last show is already
            // enough, unlike the <= checks in the other tips.
            if (System.currentTimeMillis() - lastdate < 86400000L) {
                AppMethodBeat.o(150723);
                return false;
            }
            isJoinFamilyTipsShowed = true;
            AppMethodBeat.o(150723);
            return true;
        }
        AppMethodBeat.o(150723);
        return false;
    }

    private boolean needShowShareTip() {
        AppMethodBeat.i(150717);
        AppPreferences prefs = AppPreferences.INSTANCE;
        int count = prefs.needContentLanguageSet();
        long lastdate = prefs.hasJump2NuxLanguageActivity();
        // needContentLanguageSet is read as the show count and hasJump2NuxLanguageActivity as the
        // last-shown time, with the same 3-show and one-day limits.
        if (count >= 3 || System.currentTimeMillis() - lastdate <= 86400000L) {
            AppMethodBeat.o(150717);
            return false;
        }
        if (isShowShareTips) {
            AppMethodBeat.o(150717);
            return false;
        }
        isShowShareTips = true;
        AppMethodBeat.o(150717);
        return true;
    }

    public static PartyFragment newInstance() {
        AppMethodBeat.i(150221);
        PartyFragment fragment = new PartyFragment();
        AppMethodBeat.o(150221);
        return fragment;
    }

    private void notifyNormalUserJoinMsg(UserInfo userInfo) {
        AppMethodBeat.i(150465);
        if (null != userInfo && isAdded()) {
            // The 80dp bottom padding is added only on the GONE to VISIBLE change, so repeated
            // join messages do not reapply it. It keeps the last messages clear of the banner.
            if (normalJoinMsgLayout.getVisibility() == View.GONE) {
                normalJoinMsgLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), ResourceUtils.dp2px(80));
            }
            SpannableStringBuilder textName = new SpannableStringBuilder();

            UserNameSpan normalNameSpan = new UserNameSpan(getChildFragmentManager(), getActionUserDelegate(), userInfo);
            // Two spaces follow the nickname inside the span, and one more unspanned space is
            // added before the joined text.
            org.jetbrains.anko.f_2.a(textName, userInfo.nickName + "  ", normalNameSpan);
            org.jetbrains.anko.f_2.b(textName, " ");
            org.jetbrains.anko.f_2.b(textName, ResourceUtils.getString(R.string.D9));
            normalJoinMsgTvName.setText(textName);
            // The user is stored as a tag on both views, and the long-click handler here receives
            // it from there.
            normalJoinMsgTvName.setTag(userInfo);
            normalJoinMsgTvName.setOnLongClickListener(this);

            normalJoinMsgLayout.setTag(userInfo);
            normalJoinMsgLayout.setOnLongClickListener(this);
            normalJoinMsgLayout.setVisibility(View.VISIBLE);

        }
        AppMethodBeat.o(150465);
    }

    /**
     * The room is left and recording stopped before the dialog appears. If the activity is gone,
     * only the teardown happens. Any exception is logged and swallowed.
     */
    private void showErrorDialog(String msg) {
        AppMethodBeat.i(151083);
        try {
            dismissLoadingDialog();
            dismissDownloadError();
            getPresenter().stop();
            KtvRoomManager.INSTANCE.leaveRoom();
            if (isAdded()) {
                if (singFragment != null) {
                    singFragment.stopRecord(); // 停止唱歌。
                    forceFinishSingView("exception");
                }
            }
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null || !ActivityStateUtils.isAlive(activity)) {
                AppMethodBeat.o(151083);
                return;
            }
            mErrorDialog = DialogUtils.createTextDialog(activity, "", msg,
                    ResourceUtils.getString(R.string.g),
                    (dialog, which) -> onErrorDialogConfirm(activity, dialog, which));
            if (mErrorDialog != null) {
                // The dialog cannot be cancelled, so only the confirm button closes it.
                mErrorDialog.setCancelable(false);
                mErrorDialog.show();
            }
            // Cleared only after a dialog attempt on a live activity; the early return above
            // leaves it unchanged.
            isNeedStartOnStart = false;
        } catch (Exception e) {
            Logger.debugTagged("PartyFragment", e.getLocalizedMessage());
        }
        AppMethodBeat.o(151083);
    }

    /**
     * Returns false without hiding anything when checkLoginState returns true. Otherwise the box
     * is hidden, and the dialog opens only when both the room bean and the task box request exist.
     */
    private boolean onUserTaskViewClick(View view) {
        AppMethodBeat.i(150962);
        Logger.verboseTagged("PartyFragment", "onClick: UserTaskView");
        if (KtvRoomUtils.INSTANCE.checkLoginState(view.getContext())) {
            AppMethodBeat.o(150962);
            return false;
        }
        mUserTaskView.viewBox.setVisibility(View.INVISIBLE);
        if (getRoomBean() != null && mRoomTaskBoxRequestBean != null) {
            PartyTaskCompleteBoxDialogFragment.show(getFragmentManager(), getRoomBean().id, mRoomTaskBoxRequestBean);
        }
        AppMethodBeat.o(150962);
        return true;
    }

    private void hideQueueButton() {
        AppMethodBeat.i(151023);
        queueBtn.setVisibility(View.INVISIBLE);
        showQueueState();
        AppMethodBeat.o(151023);
    }

    private void onFamilyEnterClick(RoomOwnerFamilyInfo familyInfo) {
        AppMethodBeat.i(150386);
        // The tip is hidden and the click is saved before the playing check, so the tip stays
        // suppressed even when navigation is skipped.
        mJoinFamilyTip.post(mHideJoinFamilyTipRunnable);
        PartyPreferences.INSTANCE.setClickedJoinFamilyTips(true);

        if (KtvRoomUtils.INSTANCE.isRoomPlaying(KtvRoomManager.INSTANCE.getRoomState())) {
            AppMethodBeat.o(150386);
            return;
        }

        LinkRouter.INSTANCE.openWithDefault(getContext(), DeepLinkUtils.getFamilyHomeUrl(String.valueOf(familyInfo.familyId)));
        recordClickLog("family");
        AppMethodBeat.o(150386);
    }

    /**
     * Queue tips and the queue list are hidden before the room check, so they close even when
     * there is no room.
     */
    private void onReceivePartyQueueSongEvent(MediaLogEvent event) {
        AppMethodBeat.i(150833);
        clearQueueSongEvent();
        mHideQueueTipsRunnable.run();

        hideQueueListFragment();
        SMMediaBean media = event.mediaBean;
        LogRecordBean recordBean = event.logRecordBean;
        final RoomStateManager roomStateManager = KtvRoomManager.INSTANCE.getRoomState();
        RoomBean roomBean = roomStateManager.getRoom();
        if (roomBean == null) {
            AppMethodBeat.o(150833);
            return;
        }
        // A chorus join skips the click logging and keeps the current cache id.
        if (!media.isChorusJoin()) {
            PartyLogger.logPartyClickQueue(media.getSongId(), roomStateManager, recordBean);
            roomStateManager.setCacheId(0);
            Map<String, Object> map = new HashMap<>();
            map.put("room_id", roomBean.id);
            map.put("room_index", roomBean.index);
            map.put("media_type", media.isChorus() ? "collab" : "solo");
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "choose_type", recordBean.getPage(), map);
        }
        // Media and log caches are set before branching, so both the lyric download path and
        // queueSing can read them.
        roomStateManager.setMediaCache(media);
        roomStateManager.setLogCache(recordBean);
        if (media.isChorus()) {
            PartyLyricDownloadFragment.show(getChildFragmentManager(), media, this::onPlayerCancelClick);
        } else {
            queueSing();
        }
        AppMethodBeat.o(150833);
    }

    private void onReceivePartyQuickQueueSongEvent(SongIdEvent event) {
        AppMethodBeat.i(150835);
        getPresenter().quickQueueSong(event.songId);
        AppMethodBeat.o(150835);
    }

    private void playTaskAnim() {
        AppMethodBeat.i(150694);
        try {
            HashMap<String, Object> trackData = new HashMap<>();
            trackData.put("room_id", getRoomId());
            // Index 0 is logged when there is no room bean.
            trackData.put("room_index", getRoomBean() != null ? getRoomBean().index : 0);
            trackData.put("use_id", UserManager2.INSTANCE.getCurrentUserId());

            AppEventLogger.getInstance().trackShow("party_room", "task_box", "", trackData);

            // These two keys are added after trackShow, so only the file log contains them. Any
            // exception while tracking is ignored.
            trackData.put("task_type", "party_task");
            trackData.put("party_task", "start");
            FileLog.info("PartyFragment", trackData.toString());
        } catch (Exception e) {

        }

        AppMethodBeat.o(150694);
    }

}
