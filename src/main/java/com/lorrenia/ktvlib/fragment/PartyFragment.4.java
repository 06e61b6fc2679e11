package com.lorrenia.ktvlib.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.NoScrollViewPager;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.event.KtvHalfChatFragmentShowEvent;
import com.lorrenia.ktvlib.event.KtvPlayCenterRefreshEvent;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.view.DrawerUnReadTipView;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.album.mv.AlbumController;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomOwnerFamilyInfo;
import com.lorrenia.quasato.online.danmaku.DanmakuLayout;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.online.view.redpacket.RPCountDownView;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PartyFragment extends PartyBaseFragment implements
        PageSourceProvider,
        PartyView,
        KtvSingActionViewHolder.SingActionListener,
        KTVAudioEffectTrayFragmentDialog.ControlTrayListener,
        LyricSelectFragment.LyricSelectListener,
        UserAlbumLoader.AlbumLoadCallback,
        KTVAudioEffectTrayFragmentDialog.EarBackListener,
        KtvGiftController.UserDataCardListener,
        View.OnLongClickListener,
        KtvDrawerController.DrawerCallback,
        GiftPanelPresenter.RechargeDialogListener,
        RoomItemClickListener,
        MessageFriendBaseViewBinder.OnMessageFriendClickListener,
        OnlineQuitDialog.OnlineQuitCallback,
        RoomEventHost.RoomEventListener,
        KtvPlayCenterDrawerController.PlayCenterListener {

    @BindView(R.id.view_album)
    AlbumView mAlbumView;
    @BindView(R.id.view_album_cover)
    View albumCover;
    @BindView(R.id.iv_more)
    ImageView moreImage;
    @BindView(R.id.iv_more_red_dot)
    DrawerUnReadTipView moreRedDot;
    @BindView(R.id.bottom_sheet)
    View fabQueueListContainer;
    @BindView(R.id.head_view_pager)
    NoScrollViewPager mHeadViewPager;
    @BindView(R.id.recycler_view)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.float_action_button)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.dmk_danmaku)
    DanmakuLayout dmkDanmaku;
    @BindView(R.id.cdv_ktv_red_packet_bursting)
    RPCountDownView countDownV;
    @BindView(R.id.gift_big_view)
    GiftBigPlayView giftBigPlayView;
    @BindView(R.id.gift_play_view)
    GiftRealtimePlayView giftRealtimePlayView;
    @BindView(R.id.danmu_play_view)
    DanMuAnimPlayView mDanMuAnimPlayView;
    @BindView(R.id.tv_play_center_unread_count)
    TextView tvPlayCenterUnreadCount;
    @BindView(R.id.enhanced_rl)
    EnhancedRelativeLayout enhancedRelativeLayout;
    @BindView(R.id.lyt_header)
    AppBarLayout mLytHeader;
    @BindView(R.id.lyt_party_no_queue)
    View layoutPartyNoQueue;
    @BindView(R.id.id_join_ftip)
    View mJoinFamilyTip;
    @BindView(R.id.id_family_enter)
    View mFamilyEnter;
    @BindView(R.id.head_bar_close)
    View mHeadBarClose;
    @BindView(R.id.im_arrow)
    ImageView imArrow;
    @BindView(R.id.indicator_images_1)
    CircleImageView indicatorImages1;
    @BindView(R.id.indicator_images_2)
    CircleImageView indicatorImages2;

    HeadPagerAdapter mHeadPagerAdapter;
    BaseSingFragment singFragment;
    KTVAudioEffectTrayFragmentDialog ktvAudioEffectTrayFragmentDialog;

    private KtvDrawerController mKtvDrawerController;
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;
    private KtvGiftController mGiftViewController;
    private int actionState = 0;
    private boolean isSingFragmentShow = false;
    private BottomSheetDialog mActionDialog;
    private OnlineQuitDialog onlineQuitDialog;
    private KtvQueueListDialogFragment queueListDialogFragment;
    private int mActivityWidth;
    private int viewPagerHeight;
    private int currentPageState;
    private KtvFamilyActivityFragment ktvFamilyActivityFragment;
    private AlbumController mAlbumController;
    public boolean isExpanded;

    private final CacheFlushHandler mWeakMessageSyncHandler;

    private i.b.b0.a eventDisposableSet;

    private AlertDialog createCustomViewDialog(Context context, @LayoutRes int layoutResId, @StyleRes int style) {
        AlertDialog dialog = new AlertDialog
                .Builder(context, style)
                .setView(layoutResId)
                .create();
        // Touching outside does not close this dialog, unlike the download error dialog below.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static SMAlertDialog createSingDownloadErrordDialog(Context context, DialogInterface.OnClickListener listener) {
        String title = context.getString(R.string.Fa);
        String message = context.getString(R.string.ca);
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(context);
        builder.setTitleText(title);
        builder.setMessageText(message);
        builder.setPositiveButtonTextWithListener(context.getString(R.string.g), listener);
        SMAlertDialog dialog = builder.create();
        // The error dialog can be closed by touching outside it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void updateDrawerUnReadCount(Integer count) throws Exception {
        //更新KTV更多按钮的未读信息
        moreRedDot.setUnReadCount(count);
        //更新抽屉中的未读数
        mKtvDrawerController.setUnReadCount(count);
    }

    private void deleteKtvRecordDraft(SongRecordInfo draft) {
        // A null draft, or a draft with no files directory, deletes nothing.
        if (draft == null) {
            return;
        }
        String filesDir = draft.getFilesDir();
        if (filesDir != null) {
            FileUtils.deleteRecursively(filesDir);
        }
    }

    private void disposeEventSet() {
        // Skip disposal when the set is missing or already disposed.
        if (eventDisposableSet != null && !eventDisposableSet.isDisposed()) {
            eventDisposableSet.dispose();
        }
    }

    private void resetActionState() {
        if (mActionDialog != null) {
            mActionDialog.dismiss();
        }
        // The button icon is reset only when the current user is not singing. A missing data
        // manager or singer counts as not singing.
        if (getMPartyDataManager() == null || getMPartyDataManager().getSinger() == null || !getMPartyDataManager().getSinger().isMeInSinger()) {
            floatingActionButton.setImageResource(R.drawable.e1);
        }
        actionState = 0;
    }

    private void onHalfMessageEvent(KtvHalfChatFragmentShowEvent event) throws Exception {
        showHalfChatDialog(event.getUserModel());
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "half_message_card", source, null);
    }

    private Animation generateBackgroundAnimation() {
        Animation rotateAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        // Each turn is 360 degrees around the view's own centre, lasting 3000 ms at constant speed
        // and repeating without end.
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    private ImageView generateSendImageView() {
        ImageView secView = new ImageView(getActivity());
        secView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        secView.setImageResource(R.drawable.z2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                g.j.a.b.a(getActivity(), 40), ViewGroup.LayoutParams.MATCH_PARENT);
        secView.setLayoutParams(lp);
        return secView;
    }

    private SMMediaBean getPrepareQueueMediaBean() {
        SMMediaBean sMMediaBean = KtvRoomManager.getInstance().getPrepareMediaBean();
        return sMMediaBean;
    }

    private Unit grabRedPacketFinish() {
        countDownV.setEnabled(true);
        return null;
    }

    private void hideNoQueueView() {
        // The tag marks that the queue state has already been applied, so the fade-out and timer
        // run once per change rather than on every call. A null tag becomes the string "null"
        // here, so the first call always gets through.
        if (!TextUtils.equals("Queue", String.valueOf(layoutPartyNoQueue.getTag()))) {
            layoutPartyNoQueue.setTag("Queue");
            // When the view is already hidden, only the tag is updated and no animation or timer
            // is started.
            if (layoutPartyNoQueue.getVisibility() == View.VISIBLE) {
                Animation endAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.n);
                layoutPartyNoQueue.startAnimation(endAnimation);
                // The delay comes from an integer resource read as milliseconds. The timer is
                // passed to addDispose so it is tracked with the fragment's other subscriptions.
                addDispose(i.b.o.R0(getContext().getResources().getInteger(R.integer.a), TimeUnit.MILLISECONDS)
                        .F0(i.b.g0.a.a())
                        .m0(i.b.a0.c.a.a())
                        .A0(time -> {
                            onNoQueueViewHideTimeout(time);
                        }));
            }
        }
    }

    private void hideQueueListFragment() {
        if (queueListDialogFragment != null) {
            // Dismissing while state is saved is allowed. Clearing the field makes a second call
            // do nothing.
            queueListDialogFragment.dismissAllowingStateLoss();
            queueListDialogFragment = null;
        }
    }

    private void hideQuitDialog() {
        if (onlineQuitDialog != null && onlineQuitDialog.isAdded()) {
            // Only a dialog that is currently added is dismissed.
            onlineQuitDialog.dismissAllowingStateLoss();
        }
    }

    private void hideSingFragment() {
        Logger.verboseTagged("PartyFragment", "hideSingFragment() called");
        // The tray is dismissed even after state has been saved. It is then cleared so the next
        // show builds a new one.
        if (ktvAudioEffectTrayFragmentDialog != null && ktvAudioEffectTrayFragmentDialog.isAdded()) {
            ktvAudioEffectTrayFragmentDialog.dismissAllowingStateLoss();
            ktvAudioEffectTrayFragmentDialog = null;
        }
        updateQueueState();
        removeSingFragment();
        // These lines restore the non-singing layout: the close button, normal mode, the queue
        // container and the danmaku layer.
        mHeadBarClose.setVisibility(View.VISIBLE);
        setNightMode(false);
        fabQueueListContainer.setVisibility(View.VISIBLE);
        isSingFragmentShow = false;
        dmkDanmaku.setVisibility(View.VISIBLE);
    }


    private void refreshSingState() {
        getMPartyDataManager().refreshQueueData();
        // Queue data is refreshed before the singer and queue list are read, so the callback gets
        // the refreshed values.
        onSingQueueChanged(getMPartyDataManager().getSinger(), getMPartyDataManager().getQueueList());

        refreshChorusConfirmFragment();
    }

    private void onPlayCenterEvent(KtvPlayCenterRefreshEvent event) throws Exception {
        // The event is ignored while the unread badge is hidden.
        if (tvPlayCenterUnreadCount.getVisibility() == View.VISIBLE) { //如果未读数标识显示中，则刷新
            mKtvPlayCenterDrawerController.reloadGroups();
        }
    }

    private View getMoreImageView() {
        return moreImage;
    }

    private void initAlbum() {
        mAlbumController = new AlbumController((SMBaseActivity) getActivity(), mAlbumView);
        mAlbumController.setCoverImage(getRoomBean().coverImage, R.drawable.o2, true);
        loadAlbum();
    }


    private void initDanMuView() {
        mDanMuAnimPlayView.setDanMuAnimListener((type, bean) -> {
            handleDanMuBroadcast(type, bean);
        });
    }

    private void initEffectRes() {
        // Resources are released 3000 ms later through the handler, not right away.
        mWeakMessageSyncHandler.postDelayed(this::releaseLiveResources, 3000);
    }

    private void initFamilyActivityFragment() {
        ktvFamilyActivityFragment = new KtvFamilyActivityFragment();
        // This replaces whatever fragment is already in the container and may commit after state
        // has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.y9, ktvFamilyActivityFragment).commitAllowingStateLoss();
    }

    private void initFamilyEnter(RoomOwnerFamilyInfo ownerFamilyInfo) {
        // This listener is set even when ownerFamilyInfo is null, so the click handler receives
        // null in that case.
        mJoinFamilyTip.setOnClickListener(v -> onFamilyEnterViewClick(ownerFamilyInfo, v));
        boolean hasFamily = ownerFamilyInfo != null && ownerFamilyInfo.familyEntrance;
        // The tag records whether the family entrance is shown. Null info counts as false.
        mFamilyEnter.setTag(hasFamily);
        if (hasFamily) {
            mFamilyEnter.setVisibility(View.VISIBLE);
            mFamilyEnter.setOnClickListener(v -> onFamilyEnterTextClick(ownerFamilyInfo, v));
        } else {
            mFamilyEnter.setVisibility(View.GONE);
        }
    }

    private void initGift() {

        mGiftViewController = new KtvGiftController(getActivity(), giftRealtimePlayView, giftBigPlayView, null);
        mGiftViewController.setSourceTag(source);
        mGiftViewController.bindRoom((PartyPresenter) getPresenter(), getMPartyDataManager());
        mGiftViewController.setUserDataCardListener(this);
        mGiftViewController.setGiftPanelListener(this);
        giftBigPlayView.setQueueManager(KtvRoomManager.getGiftHelper());

    }

    private void initHeadToolBar() {
        // This assumes the header's layout params are CoordinatorLayout params. If no behavior is
        // attached, no drag callback is installed.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mLytHeader.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    Logger.verboseTagged("PartyFragment", "cur = " + PartyFragment.this.mHeadViewPager.getCurrentItem() + ", isExpanded = " + isExpanded);
                    // Always returns false, so the header can never be dragged by touching it
                    // directly. It only expands or collapses through the scrolling content or from
                    // code. The log records the page and expanded state each time a drag is
                    // checked.
                    return false;
                }
            });
        }
        float ratio = KtvRoomUtils.INSTANCE.getDefaultScale(getContext(), mActivityWidth);
        enhancedRelativeLayout.setRatio(ratio);
        // The height is truncated to an int. For example, a width of 1080 and a ratio of 0.75 give
        // 810. mActivityWidth must be set before this runs, or the height comes out as 0.
        viewPagerHeight = (int) (mActivityWidth * ratio);

        mLytHeader.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the header is fully expanded. An offset whose magnitude
                // reaches the total scroll range means it is fully collapsed. Offsets in between
                // change nothing. isExpanded makes each branch run once per transition. For
                // example, with a range of 300, an offset of -150 does nothing and -300 collapses
                // the header.
                if (verticalOffset == 0 && !isExpanded) {
                    Logger.verboseTagged("PartyFragment", "onOffsetChanged() called with: appBarLayout getTotalScrollRange = [" + appBarLayout.getTotalScrollRange() + "], verticalOffset = [" + verticalOffset + "]");
                    setContainerExpand();
                    mRecyclerView.scrollToPosition(0);
                    imArrow.setImageResource(R.drawable.G);
                    isExpanded = true;
                    if (singFragment != null) {
                        singFragment.setExpand(true);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && isExpanded) {
                    Logger.verboseTagged("PartyFragment", "onOffsetChanged() called with: appBarLayout getTotalScrollRange = [" + appBarLayout.getTotalScrollRange() + "], verticalOffset = [" + verticalOffset + "]");
                    setRecycleViewShort();
                    imArrow.setImageResource(R.drawable.F);
                    isExpanded = false;
                    if (singFragment != null) {
                        singFragment.setExpand(false);
                    }
                }
            }
        });
        // Start in the short layout, which matches isExpanded starting as false.
        setRecycleViewShort();
    }

    private void initHeadViewPager() {
        // Missing KTV mode info is treated as KTV being closed.
        final boolean isKtvOpen = getMPartyDataManager().getKtvModeInfo() != null && getMPartyDataManager().getKtvModeInfo().isOpen;
        mHeadPagerAdapter = new HeadPagerAdapter(getChildFragmentManager(), this, isKtvOpen);
        mHeadPagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The message is sent only when the adapter reports the stage state after a data
                // change.
                if (mHeadPagerAdapter.isStage()) {
                    sendMessage(740010);
                }
            }
        });

        mHeadViewPager.setAdapter(mHeadPagerAdapter);
        mHeadViewPager.setOnTouchListener((v, event) -> this.onRootTouch(v, event));
        mHeadViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                currentPageState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                switch (position) {
                    case 0:
                        // The album cover cross-fades with the swipe. Moving from page 0 to page 1
                        // with an offset of 0.3 gives alpha 0.7. Moving from page 1 to page 2 with
                        // the same offset gives 0.3. Page 1 at rest is fully transparent. Other
                        // positions leave the alpha unchanged.
                        albumCover.setAlpha(1 - positionOffset);
                        break;
                    case 1:
                        albumCover.setAlpha(positionOffset);
                        break;
                }
            }

            private void updateIndicator(int position) {
                // In RTL layouts the two dots swap roles so the highlighted dot matches the visual
                // page order. Positions other than 0 and 1 leave both dots unhighlighted.
                int pic1 = (position == 0 && !ResourceUtils.isRtl()) || (position == 1 && ResourceUtils.isRtl()) ? R.drawable.m2 : R.drawable.l2;
                int pic2 = (position == 0 && ResourceUtils.isRtl()) || (position == 1 && !ResourceUtils.isRtl()) ? R.drawable.m2 : R.drawable.l2;
                indicatorImages1.setImageResource(pic1);
                indicatorImages2.setImageResource(pic2);
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                // Only page 0 asks the presenter to refresh the queue.
                if (position == 0) {
                    getPresenter().onQueueChanged();
                }
            }
        });
        // The listeners are registered before this call, so the move to page 1 reaches them.
        mHeadViewPager.setCurrentItem(1);
        switchKtvMode(isKtvOpen);
    }
}
