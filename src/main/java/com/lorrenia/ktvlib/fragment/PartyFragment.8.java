package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.controller.PartyFloatController;
import com.lorrenia.ktvlib.dialog.BaseKtvGuideDialog;
import com.lorrenia.ktvlib.dialog.KtvNewUserGuideDialog;
import com.lorrenia.ktvlib.dialog.KtvQueueTipsDialog;
import com.lorrenia.ktvlib.dialog.KtvShiedAnimDialog;
import com.lorrenia.ktvlib.dialog.KtvStageSetGuideDialog;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.party.PartyPreferences;
import com.lorrenia.ktvlib.party.PartyRoomStats;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.album.mv.AlbumController;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs;
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean;
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean;
import com.lorrenia.quasato.online.download.HorseDanmuController;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.notify.EntryEffectNotify;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.user.UserManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PartyFragment extends PartyBaseFragment implements PageSourceProvider, PartyView, KtvSingActionViewHolder.SingActionListener, KTVAudioEffectTrayFragmentDialog.ControlTrayListener, LyricSelectFragment.LyricSelectListener, UserAlbumLoader.AlbumLoadCallback, KTVAudioEffectTrayFragmentDialog.EarBackListener, KtvGiftController.CardItemListener, View.OnLongClickListener, KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener, RoomItemClickListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener, OnlineQuitDialog.OnlineQuitCallback, PartyRoomExitDialog.QuitListener, KtvPlayCenterDrawerController.PlayCenterListener {

    @BindView(R.id.share_guide_tips)
    View mShareTips;
    @BindView(R.id.tv_new_message)
    TextView tvNewMessage;
    @BindView(R.id.tv_new_at_message)
    TextView tvNewAtMessage;
    @BindView(R.id.recyclerView)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.albumView)
    AlbumView mAlbumView;
    @BindView(R.id.tv_tab_gift)
    View mGiftView;
    @BindView(R.id.tv_gift_tips)
    View mGiftTips;
    @BindView(R.id.fl_tab_play_center)
    View lytPlayCenterEntrance;
    @BindView(R.id.tv_gift_challenge_tips)
    View mGiftChallengeTip;
    @BindView(R.id.party_gift_tips_triangle)
    View mGiftTipTriangle;
    @BindView(R.id.party_gift_challenge_tips_triangle)
    View mGiftChallengeTipTriangle;
    @BindView(R.id.layout_party_no_queue)
    View layoutPartyNoQueue;
    @BindView(R.id.danmu_view)
    DanMuAnimPlayView mDanMuAnimPlayView;
    @BindView(R.id.tv_tab_family)
    View mFamilyEnter;
    @BindView(R.id.join_family_tips)
    View mJoinFamilyTip;
    @BindView(R.id.join_family_tips_triangle)
    View mJoinFamilyTipTriangle;

    final MultiTypeAdapter mTypeAdapter;
    BaseSingFragment singFragment;
    private boolean mHeadphoneRegistered;
    private HeadsetPlugReceiver mHeadphoneRec;
    private Handler mMainHandler;
    private UserAlbum mRoomAlbum;
    private SMAlertDialog mErrorDialog;
    private AlertDialog mShowMoreDialog;
    private boolean isRoomPkMatching;
    private AlbumController mAlbumController;

    private HorseDanmuController mHorsePlayManager;

    private KtvQueueTipsDialog queueTipsDialog;

    private int numNewMessage;//新消息数量
    private int numNewAtMessage; //@我 消息数量
    private int posNewAtMessage;

    private Runnable mHideGiftChallengeTipRunnable;
    private Runnable mHideJoinFamilyTipRunnable;
    private Runnable mHideQueueTipsRunnable;
    private Runnable mHideGiftTipRunnable;

    HeadPagerAdapter mHeadPagerAdapter;

    private void showNewUserIntroductionGuide() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The tag check keeps a second copy of the guide from stacking on top of the first.
        if (fragmentManager.findFragmentByTag("fm_tag_new_user_guide") == null) {
            BaseKtvGuideDialog dialog = new KtvNewUserGuideDialog();
            dialog.setCallback(() -> getMoreImage());
            dialog.setGuideDialogListener(new BaseKtvGuideDialog.GuideDialogListener() {
                @Override
                public void onGuideShown() {
                    // Unlike the stage guide, this flag is cleared only once the dialog reports it
                    // was actually shown.
                    AppPreferences.INSTANCE.setNeedShowNewUserGuide(false);
                }
            });
            ViewExtKt.showAllowingStateLoss(dialog, fragmentManager, "fm_tag_new_user_guide");
        }
    }

    private void showNoQueueView() {
        // The view tag acts as a once-only marker. A null tag becomes "null" through
        // String.valueOf, so the first call animates and later calls do nothing while the tag
        // stays "NoQueue".
        if (!TextUtils.equals("NoQueue", String.valueOf(layoutPartyNoQueue.getTag()))) {
            layoutPartyNoQueue.setTag("NoQueue");
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.m);
            layoutPartyNoQueue.setVisibility(View.VISIBLE);
            layoutPartyNoQueue.startAnimation(animation);
        }
    }

    private void showQueueTips(SMMediaBean smMediaBean) {
        Activity activity = getActivity_2();
        // Shown only while the activity is alive and its window has focus. Hiding is scheduled 10
        // seconds later (10 * 1000 ms).
        if (ActivityStateUtils.isAlive(activity) && activity.hasWindowFocus()) {
            queueTipsDialog = new KtvQueueTipsDialog(activity, smMediaBean);
            queueTipsDialog.show();
            mMainHandler.postDelayed(mHideQueueTipsRunnable, 10 * 1000);
        }
    }

    private void showRoomAlbum(boolean auto) {
        if (!isFragmentAvailable()) {
            return;
        }
        mAlbumView.setVisibility(View.VISIBLE);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.hideChorusSingerMV();
        }
        // The album view is made visible and the chorus MV hidden before the album is checked. A
        // room with no album or no photos still ends up showing the view.
        if (mRoomAlbum == null || mRoomAlbum.photos == null) {
            return;
        }
        AlbumController albumController = this.mAlbumController;
        if (albumController == null) {
            return;
        }
        // A playing album is restarted only when auto is true. Otherwise only a stopped controller
        // is given the album and started.
        if (!albumController.isPlaying() || auto) {
            albumController.setAlbum(mRoomAlbum);
            albumController.start();
        }
    }

    private void showShareTip() {
        if (needShowShareTip() && isFragmentAvailable()) {
            // Whether to show is decided when scheduling. The tip appears 60 seconds (60000 ms)
            // later.
            mMainHandler.postDelayed(() -> showShareTips(), 60000L);
        }
    }

    private void showShiedAnimDialog() {
        if (ActivityStateUtils.isContextFinished(getContext())) {
            KtvShiedAnimDialog shiedAnimDialog = new KtvShiedAnimDialog(getContext());
            shiedAnimDialog.show();
        }
    }

    private void showStageSetGuideDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // The stage guide is not shown while the new-user guide is present, and never twice. Its
        // preference is cleared before showing, so it counts as shown even if the show is dropped.
        if (fragmentManager.findFragmentByTag("fm_tag_set_stage_guide") == null
                && fragmentManager.findFragmentByTag("fm_tag_new_user_guide") == null) {
            BaseKtvGuideDialog dialog = new KtvStageSetGuideDialog();
            dialog.setConfirmGuideListener(() -> openRoomInvite());
            LiveGuidePrefs.INSTANCE.setNeedShowStageSetGuide(false);
            ViewExtKt.showAllowingStateLoss(dialog, fragmentManager, "fm_tag_set_stage_guide");
        }
    }

    private void showUserInfoDialog(UserInfo userInfo, int index) {
        FragmentActivity activity = getActivity_2();
        if (activity != null) {
            // The host activity must implement PageSourceProvider, otherwise this cast throws.
            PageSourceProvider pageSourceProvider = (PageSourceProvider) activity;
            UserInfoAdvanceFragment.show(getChildFragmentManager(), getActionUserDelegate(), RoomBean.Companion.buildUserBeanByUserInfo(userInfo),
                    pageSourceProvider.getCurrentPageName(), "public_chat", (fragment, view) -> onGiftDialogClick(index, fragment, view));
        }
    }

    private void startRoomPkMatchingAnim() {
        // The flag only changes while the fragment is visible. Calls made while hidden leave it as
        // it was.
        if (!isVisible()) {
            return;
        }
        isRoomPkMatching = true;
    }

    private void startSvgaAnimation(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Guardian animations are dropped while the horse manager is null.
        if (mHorsePlayManager != null) {
            mHorsePlayManager.addGuardian(userInfo);
        }
    }

    private void stopRoomPkMatchingAnim() {
        if (!isVisible()) {
            return;
        }
        isRoomPkMatching = false;
    }

    private void showGiftTip2() {
        // The gift tip is skipped while the share tip is up. Each display raises the stored show
        // count and records its time, and hiding is scheduled after 5 seconds.
        if (mShareTips.getVisibility() == View.VISIBLE) {
            return;
        }
        showBottomTips(mGiftView, mGiftTips, mGiftTipTriangle);
        mMainHandler.postDelayed(mHideGiftTipRunnable, 5000);
        AppPreferences i = AppPreferences.INSTANCE;
        i.setGiftTipShowCount(i.getGiftTipShowCount() + 1);
        i.setGiftTipLastShowTime(System.currentTimeMillis());
    }

    private void showJoinFamilyTip2() {
        showBottomTips(mFamilyEnter, mJoinFamilyTip, mJoinFamilyTipTriangle);
        mMainHandler.postDelayed(mHideJoinFamilyTipRunnable, 5000);
        PartyPreferences.instance.setLastShowJoinFamilyTipsTime(System.currentTimeMillis());
    }

    private void showGiftChallengeTip2() {
        showBottomTips(lytPlayCenterEntrance, mGiftChallengeTip, mGiftChallengeTipTriangle);
        // Hidden after 5 seconds. The count and time are stored each time the tip is shown.
        mMainHandler.postDelayed(mHideGiftChallengeTipRunnable, 5000);
        PartyPreferences partyPreferences = PartyPreferences.instance;
        partyPreferences.setPartyGiftChallengeTipCount(partyPreferences.getPartyGiftChallengeTipCount() + 1);
        partyPreferences.setPartyGiftChallengeTipTime(System.currentTimeMillis());
    }

    private void hideNoQueueView2(Long aLong) throws Exception {
        if (layoutPartyNoQueue != null) {
            layoutPartyNoQueue.setVisibility(View.GONE);
        }
    }

    private void onErrorDialogConfirm(BaseActivity activity, DialogInterface dialog, int which) {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        // Result code 10001 is set before finish so the caller receives it. The error dialog is
        // dismissed and released first.
        activity.setResult(10001);
        activity.finish();
    }

    private void switchFloatWindow() {
        // Any exception in this sequence is swallowed, and finishAtOnce below always runs, even if
        // switching to the float window failed partway. The presenter is prepared before it is
        // stopped, and room stats are reset between those two calls.
        try {
            getPresenter_2().prepareSwitchToFloatWindow();
            PartyRoomStats.instance.reset();
            getPresenter_2().stop();
            PartyFloatController.INSTANCE.showFloatWindow();
            Activity activity = getActivity_2();
            // Lets PartyActivity know it is finishing because of the float window. Other host
            // activities are not flagged.
            if (activity instanceof PartyActivity) {
                ((PartyActivity)activity).setFinishByFloatWindow(true);
            }
        } catch (Exception ignored) {
        }
        finishAtOnce();
    }

    private void dismissQueueTips() {
        // The reference is cleared only when a showing dialog is dismissed; a dialog that is not
        // showing is kept.
        if (queueTipsDialog != null && queueTipsDialog.isShowing()) {
            queueTipsDialog.dismiss();
            queueTipsDialog = null;
        }
    }

    private void releaseLiveResources() {
        // Nothing is reloaded once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        EffectResourceManager.getInstance().preloadAllEffects();
        EffectResourceManager.getInstance().loadUserEffects();
        GiftBackpackState.INSTANCE.reloadAssets();
    }

    // Item click of the "more" dialog: items are matched by their text
    private void onMoreDialogItemClick(ArrayList items, String firstItem, Activity activity, String secondItem,
            AdapterView parent, View view, int position, long id) {
        // Items are matched by text, so if both labels are equal the first action wins. The dialog
        // is dismissed for every click, including one that matches neither label.
        String clicked = (String) items.get(position);
        if (firstItem.equals(clicked)) {
            KtvActivityJumper.openRoomInfo(activity, getRoomBean());
        } else if (secondItem.equals(clicked)) {
            getPresenter_2().handleMoreMenuItem();
        }
        if (mShowMoreDialog != null) {
            mShowMoreDialog.dismiss();
        }
    }

    private void unregisterHeadsetPlugReceiver() {
        Activity activity = getActivity_2();
        if (activity == null) {
            return;
        }
        // The flag prevents a second unregister. If unregister throws, the flag stays true.
        if (mHeadphoneRegistered) {
            try {
                activity.unregisterReceiver(mHeadphoneRec);
                mHeadphoneRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹幕消息处理
     *
     * @param actionType
     * @param mDanMuAnimBean
     */
    private void handleDanMuBroadcast(int actionType, DanMuAnimBean mDanMuAnimBean) {
        // Type 3 is ignored when any part is missing, when the broadcast came from the current
        // room, or when the source room id is not positive. The click is logged with the source
        // room id and index before the room is finished.
        if (actionType == 3) {//直播间跳转广播
            if (mDanMuAnimBean == null || mDanMuAnimBean.getGiftBroadcast() == null
                  ||  getMPartyDataManager().getCurrentRoom() == null || mDanMuAnimBean.getGiftBroadcast().fromRoomId == getMPartyDataManager().getCurrentRoom().id
                  || mDanMuAnimBean.getGiftBroadcast().fromRoomId <= 0) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", mDanMuAnimBean.getGiftBroadcast().fromRoomId);
            params.put("room_index", mDanMuAnimBean.getGiftBroadcast().fromRoomIndex);
            AppEventLogger.getInstance().trackClick(getMPartyDataManager().getRoomLogger().pageInfo.getPage(), "msgjump",
                    getMPartyDataManager().getRoomLogger().pageInfo.getSource(), params);
            //跳转至跨房直播间
            finishRoomAndDo(() -> openGiftDanmuRoom(mDanMuAnimBean));
        } else if (actionType == 5) {//跑马灯跳转广播
            // Type 5 needs a positive third id that differs from the current room. Only
            // KTV-sourced entries lead anywhere; others are dropped silently.
            if (mDanMuAnimBean == null || mDanMuAnimBean.getRoomSystemDanMuBean() == null) {
                return;
            }
            RoomSystemDanmuBean ways = mDanMuAnimBean.getRoomSystemDanMuBean();
            if (ways == null || ways.getThird_id() <= 0) {
                return;
            }
            if (ways.getThird_id() == getRoomBean().id) {
                return;
            }
            if (ways.isFromKTV()) {
                finishRoomAndDo(() -> reportSystemDanmu(ways));
            }
        }
    }

    @Override
    public void addEnterAnimation(UserInfo userInfo) {
        // With shielding on, other users get only the plain text danmu (type 6). The current user
        // always goes down the full chain, where guardian is checked before horse.
        if (LiveGuidePrefs.INSTANCE.isShieldKtvEnterAnimation2() && !UserManager2.instance.isCurrentUser(String.valueOf(userInfo.uid))) {
            mDanMuAnimPlayView.enqueueTextDanMu(6, userInfo, "");
        } else if (getMPartyDataManager().isGuardian(String.valueOf(userInfo.uid))) {
            startSvgaAnimation(userInfo);
        } else if (userInfo.extraBean != null
                    && userInfo.extraBean.horse != null) {
                showUserHorse(userInfo.extraBean.horse, userInfo);
        } else {
            mDanMuAnimPlayView.enqueueTextDanMu(6, userInfo, "");
        }
    }

    @Override
    public void addIntimacyEnterAnimation(EntryEffectNotify entryEffectNotify) {
        // All three parts are required; a notify missing any of them shows nothing.
        if (entryEffectNotify.entryUser == null || entryEffectNotify.targetUser == null || entryEffectNotify.intimacyInfo == null) {
            return;
        }
        // The same shielding rule as addEnterAnimation applies here, but the fallback is the
        // intimacy enter danmu rather than the plain text type.
        if (LiveGuidePrefs.INSTANCE.isShieldKtvEnterAnimation2() && !UserManager2.instance.isCurrentUser(String.valueOf(entryEffectNotify.entryUser.uid))) {
            mDanMuAnimPlayView.enqueueEnterDanMu(entryEffectNotify.entryUser, entryEffectNotify.targetUser,
                    entryEffectNotify.intimacyInfo.intimacyType);
        } else if (getMPartyDataManager().isGuardian(String.valueOf(entryEffectNotify.entryUser.uid))) {
            startSvgaAnimation(entryEffectNotify.entryUser);
        } else if (entryEffectNotify.intimacyInfo.getHorseBean() != null) {
            //如果有跑马灯，播放带表情跑马灯
            if (mHorsePlayManager != null) {
                mHorsePlayManager.showUserHorseWithIntimacy(entryEffectNotify.intimacyInfo.getHorseBean(), entryEffectNotify.entryUser, entryEffectNotify.targetUser,
                        entryEffectNotify.intimacyInfo.intimacyType);
            }
        } else {
            mDanMuAnimPlayView.enqueueEnterDanMu(entryEffectNotify.entryUser, entryEffectNotify.targetUser,
                    entryEffectNotify.intimacyInfo.intimacyType);
        }
    }


    public void addSingerCoin(int songId, int value, boolean sendInfoMessage) {
        // Coins go to the sing fragment when one exists; otherwise they go to the viewer fragment
        // from the head pager, if there is one.
        if (singFragment != null) {
            singFragment.addSingerCoin(songId, value, sendInfoMessage);
        } else {
            if (!isFragmentAvailable()) {
                return;
            }
            BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
            if (viewerFragment != null) {
                viewerFragment.addSingerCoin(songId, value, sendInfoMessage);
            }
        }
    }


    private void updateMessageView(int changePos, int size) {
        if (!isFragmentAvailable()) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }
        if (mRecyclerView == null || mTypeAdapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Counts a first visible position of 0 or 1 as being at the top of the list. In that case
        // the new rows are inserted, the @-mention counter and position are reset, and the list
        // scrolls to the top. Otherwise the new rows are only counted into the badge, so 3 unread
        // plus a batch of 2 shows 5. Both branches notify the same inserted range, so the adapter
        // stays in step with its data.
        if (layoutManager.findFirstVisibleItemPosition() < 2) {
            mTypeAdapter.notifyItemRangeInserted(changePos, size);
            numNewAtMessage = 0;
            posNewAtMessage = -1;
            // Posted so the scroll runs after the inserted rows have been laid out. The context
            // and layout manager are captured now, not looked up again later.
            mRecyclerView.post(() -> smoothScrollToTop(context, layoutManager));
        } else {
            numNewMessage += size;
            tvNewMessage.setText(ResourceUtils.getString(R.string.ja, numNewMessage));
            tvNewMessage.setVisibility(View.VISIBLE);
            if (numNewAtMessage > 0) {
                tvNewAtMessage.setText(ResourceUtils.getString(R.string.ia, numNewAtMessage));
                tvNewAtMessage.setVisibility(View.VISIBLE);
            }
            mTypeAdapter.notifyItemRangeInserted(changePos, size);
        }
    }
}
