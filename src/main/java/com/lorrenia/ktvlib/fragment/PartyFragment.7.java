package com.lorrenia.ktvlib.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.dialog.BaseKtvGuideDialog;
import com.lorrenia.ktvlib.dialog.KtvDrawerGuideDialog;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.log.PartyLogExtras;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.live.module.drawer.bean.DrawerInfoEntity;
import com.lorrenia.baserecord.listener.RecordExportCallback;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktvinterfacelib.RecordJumper;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.view.redpacket.RPCountDownView;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;

public class PartyFragment extends PartyBaseFragment implements PageSourceProvider, PartyView, KtvSingActionViewHolder.SingActionListener, KTVAudioEffectTrayFragmentDialog.ControlTrayListener, LyricSelectFragment.LyricSelectListener, UserAlbumLoader.AlbumLoadCallback, KTVAudioEffectTrayFragmentDialog.EarBackListener, KtvGiftController.UserDataCardListener, View.OnLongClickListener, KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener, RoomItemClickListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener, OnlineQuitDialog.OnlineQuitCallback, PartyRoomExitDialog.QuitListener, KtvPlayCenterDrawerController.PlayCenterListener {

    @BindView(R.id.O3)
    RPCountDownView countDownV;
    @BindView(R.id.Od)
    View floatActLayout;
    @BindView(R.id.gs)
    View mBottomBar;
    @BindView(R.id.Ys)
    View mJoinFamilyTip;
    @BindView(R.id.Rx)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.Xx)
    View normalJoinMsgLayout;
    @BindView(R.id.Ix)
    LinearGradientTextView normalJoinMsgTvName;
    @BindView(R.id.Ky)
    ViewGroup rcyContainer;
    @BindView(R.id.Zq)
    View recyclerViewGuideLine;


    BaseSingFragment singFragment;
    private SMAlertDialog mErrorDialog;
    private int viewPagerHeight;
    final MultiTypeAdapter mTypeAdapter;
    private int recyclerViewGuideLineHeight;
    private Handler mMainHandler;
    private int mActivityHeight;
    private int statusBarHeight;
    private boolean inProcessing;
    private boolean isOpenKeyboard;
    private Runnable mShowJoinFamilyRunnable;

    private boolean mHeadphoneRegistered;
    private boolean mHasHeadphones;
    private HeadsetPlugReceiver mHeadphoneRec;


    /**
     * Tears the room down before showing the error: loading and download dialogs go, the presenter
     * stops and the room is left. Any exception is only logged, so a failure partway still leaves
     * the method quietly.
     */
    private void showFatalErrorDialog(String errorMsg) {
        AppMethodBeat.i(151081);
        try {
            dismissLoadingDialog();
            dismissDownloadError();
            getPresenter().stop();
            KtvRoomManager.INSTANCE.leaveRoom();
            // Recording is stopped before the sing view is force-finished. Both steps need the
            // fragment to be attached.
            if (isAdded() && singFragment != null) {
                singFragment.stopRecord();
                forceFinishSingView("exception");
            }
            final BaseActivity baseActivity = (BaseActivity) getActivity();

            if (baseActivity != null && ActivityStateUtils.isAlive(baseActivity)) {
                mErrorDialog = DialogUtils.createTextDialog(baseActivity, "", errorMsg, ResourceUtils.getString(R.string.g), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppMethodBeat.i(150054);
                        dialog.dismiss();
                        baseActivity.finish();
                        mErrorDialog = null;
                        AppMethodBeat.o(150054);
                    }
                });

                if (mErrorDialog != null) {
                    // The dialog cannot be cancelled, so its button, which finishes the activity,
                    // is the only way out of the error.
                    mErrorDialog.setCancelable(false);
                    mErrorDialog.show();
                }
                // Cleared only when the dialog was shown, so that onStart does not start the room
                // again behind a fatal error.
                isNeedStartOnStart = false;
            }
        } catch (Exception e) {
            Logger.debugTagged("PartyFragment", e.getLocalizedMessage());
        }
        AppMethodBeat.o(151081);
    }

    private void resetProcessingFlag() {
        inProcessing = false;
    }

    /**
     * The text passed in is shown as the dialog message. Recording stops even when the fragment is
     * detached, but the views and dialog are touched only while the fragment is added and the
     * activity is not destroyed.
     */
    private void showErrorAndHideSing(String resid) {
        AppMethodBeat.i(151061);
        if (singFragment != null) {
            singFragment.stopRecord();
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (isAdded() && activity != null && !activity.isActivityDestroyed()) {
            hideSingFragment();
            hideChorusConfirmFragment();
            SMAlertDialog smAlertDialog = DialogUtils.createTextDialog(activity, "", resid, ResourceUtils.getString(R.string.R5),
                    (dialog, which) -> {
                        AppMethodBeat.i(151063);
                        dialog.dismiss();
                        AppMethodBeat.o(151063);
                    });
            if (smAlertDialog != null && ActivityStateUtils.isAlive(activity)) {
                smAlertDialog.setCancelable(false);
                smAlertDialog.show();
            }
        }
        AppMethodBeat.o(151061);
    }


    private void recordClickLog(String button) {
        AppMethodBeat.i(150944);
        // With no log extras, no click is tracked.
        PartyLogExtras logExtras = getMPartyDataManager().getPartyLogExtras();
        if (logExtras != null) {
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), button,
                    logExtras.logRecord.getSource(), KtvRoomManager.INSTANCE.getRoomState().getLogParams());
        }
        AppMethodBeat.o(150944);
    }

    /**
     * HEADSET_PLUG is a sticky broadcast, so registerReceiver returns the last plug intent at
     * once. Its "state" extra is above 0 while a headset is plugged in. If there is no activity,
     * nothing is registered and mHeadphoneRegistered stays unchanged.
     */
    private void registerHeadsetPlugReceiver() {
        AppMethodBeat.i(150749);
        Activity activity = getActivity();
        if (activity == null) {
            AppMethodBeat.o(150749);
            return;
        }
        mHeadphoneRec = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.setPriority(Integer.MAX_VALUE);
        Intent intent = activity.registerReceiver(mHeadphoneRec, filter);
        Logger.warningTagged("PartyFragment", "(intent != null)--->>>" + (intent != null));
        if (intent != null && intent.hasExtra("state")) {
            int state = intent.getIntExtra("state", 0);
            mHasHeadphones = state > 0;
        }

        // AudioManager is a fallback for when the sticky intent is missing or reports 0. The OR
        // means an earlier true value is never cleared here.
        mHasHeadphones = mHasHeadphones || ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();

        // Records that the receiver is registered, so it can be unregistered only when it really
        // was.
        mHeadphoneRegistered = true;
        AppMethodBeat.o(150749);
    }

    private void replaceUrl(DrawerInfoEntity drawerInfoEntity) {
        AppMethodBeat.i(150578);
        FragmentActivity activity = getActivity();
        if (activity == null || drawerInfoEntity == null) {
            AppMethodBeat.o(150578);
            return;
        }

        String url = drawerInfoEntity.getUrl();
        RoomBean roomBean = getRoomBean();
        if (TextUtils.isEmpty(url) || roomBean == null) {
            AppMethodBeat.o(150578);
            return;
        }

        try {
            // Fills the URL placeholders. With room id 123, "a?r=XXXXXX&t=YYYYYY" becomes
            // "a?r=123&t=2". Every occurrence is replaced, and a URL without placeholders passes
            // through unchanged.
            url = url.replace("XXXXXX", roomBean.id + "").replace("YYYYYY", "2");

            if (drawerInfoEntity.isShowInHalfScreen()) {
                showWebPageInHalfScreen(url);
            } else {
                LinkRouter.INSTANCE.openWithDefault(activity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150578);
    }


    /**
     * The float layout height is size minus half of dimen e minus dimen d, using integer halving.
     * With size 600, e 101 and d 40, that is 600 - 50 - 40 = 510.
     */
    private void resetFloatLayoutSize(int size) {
        AppMethodBeat.i(150290);
        ViewGroup.LayoutParams params = floatActLayout.getLayoutParams();
        params.height = size
                - ResourceUtils.getDimensionPixelSize(R.dimen.e) / 2//游戏View长度 - 菜单的一半
                - ResourceUtils.getDimensionPixelSize(R.dimen.d);
        //菜单的长度
        floatActLayout.setLayoutParams(params);
        AppMethodBeat.o(150290);
    }

    private void resetPitch() {
        // The pitch value is static and shared, so resetting it to 0 affects the next tray dialog
        // too.
        KTVAudioEffectTrayFragmentDialog.mPitchValue = 0;
    }

    private void resetRecyclerViewShortHeight() {
        AppMethodBeat.i(150288);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerViewGuideLine.getLayoutParams();
        layoutParams.topMargin = viewPagerHeight;
        recyclerViewGuideLine.setLayoutParams(layoutParams);
        // The guide line has no height until it is laid out, so the height is read in a pre-draw
        // pass. It returns true so the frame still draws.
        recyclerViewGuideLine.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                AppMethodBeat.i(150111);
                // Skipped while the keyboard is open, because the guide line height would then be
                // wrong.
                if (recyclerViewGuideLineHeight <= 0 && !isOpenKeyboard) {
                    int height = recyclerViewGuideLine.getHeight();
                    // With height 0 the stored value goes negative, so the check above still
                    // passes on the next frame and the listener keeps retrying.
                    recyclerViewGuideLineHeight = (int) (height - ResourceUtils.getDimension(R.dimen.m));
                    if (height > 0) {
                        // Removed only once a real height has been measured, so the short height
                        // and float size are set once.
                        recyclerViewGuideLine.getViewTreeObserver().removeOnPreDrawListener(this);
                        setRecycleViewShort();
                        resetFloatLayoutSize(height);
                    }
                }
                AppMethodBeat.o(150111);
                return true;
            }
        });
        AppMethodBeat.o(150288);
    }


    private void onFloatWindowChange(Boolean isFloat) throws Exception {
        AppMethodBeat.i(150953);
        // Only a true value switches the float window. False is ignored.
        if (!isFloat) {
            AppMethodBeat.o(150953);
            return;
        }
        switchFloatWindow();
        AppMethodBeat.o(150953);
    }

    private void onGiftChallengeResultDue(Long aLong) throws Exception {
        AppMethodBeat.i(151078);
        // The emitted value is ignored. Its arrival alone hides the result.
        hideGiftChallengeResult();
        AppMethodBeat.o(151078);
    }

    private void saveKtvRecordToDraft(SongRecordInfo recordInfo) {
        AppMethodBeat.i(150929);
        if (recordInfo == null) {
            AppMethodBeat.o(150929);
            return;
        }
        // Only success gives feedback, as a toast. The progress and close callbacks do nothing.
        RecordJumper.INSTANCE.jumpToSaveDraft(recordInfo, new RecordExportCallback() {
            @Override
            public void showProgress() {

            }

            @Override
            public void hideProgress() {

            }

            @Override
            public void closePage() {

            }

            @Override
            public void success(String s) {
                AppMethodBeat.i(150104);
                ToastUtils.showShortRes(R.string.aa);
                AppMethodBeat.o(150104);
            }
        });
        AppMethodBeat.o(150929);
    }

    private void setCountDownData(RedEnvelopeMsgBean redEnvelopeMsgBean) {
        AppMethodBeat.i(150876);
        // Picks the countdown mode. A positive delay gives 0. A delay of 0 with a positive display
        // gives 1. Anything else, including a negative delay, gives 2.
        if (redEnvelopeMsgBean.delay > 0) {
            countDownV.showCountDown(0, redEnvelopeMsgBean, 2);
        } else if (redEnvelopeMsgBean.delay == 0 && redEnvelopeMsgBean.display > 0) {
            countDownV.showCountDown(1, redEnvelopeMsgBean, 2);
        } else {
            countDownV.showCountDown(2, redEnvelopeMsgBean, 2);
        }
        AppMethodBeat.o(150876);
    }

    //true 夜间模式
    private void setNightMode(boolean isNightMode) {
        AppMethodBeat.i(150649);
        // Returns early when the mode is unchanged, so the colour animations are not restarted.
        if (MessageBaseBean.isNightMode == isNightMode) {
            AppMethodBeat.o(150649);
            return;
        }
        // The flag is static and read by message items, which is why the adapter is refreshed
        // after each switch.
        MessageBaseBean.isNightMode = isNightMode;
        if (MessageBaseBean.isNightMode) {
            // ObjectAnimator.ofArgb needs API 21. Older devices get the final colours set
            // directly, without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //底部聊天栏背景
                ObjectAnimator normalBgAnim = ObjectAnimator.ofArgb(mBottomBar, "BackgroundColor", ResourceUtils.getColor(R.color.k),
                        ResourceUtils.getColor(R.color.l));
                normalBgAnim.setDuration(300);
                normalBgAnim.setInterpolator(new LinearInterpolator());
                normalBgAnim.start();
                //聊天栏背景
                ObjectAnimator chartBgAnim = ObjectAnimator.ofArgb(rcyContainer, "BackgroundColor", ResourceUtils.getColor(R.color.h),
                        ResourceUtils.getColor(R.color.i));
                chartBgAnim.setDuration(300);
                chartBgAnim.setInterpolator(new LinearInterpolator());
                chartBgAnim.start();
                //准备上麦提示语消息背景
                ObjectAnimator joinBgAnim = ObjectAnimator.ofArgb(normalJoinMsgLayout, "BackgroundColor", ResourceUtils.getColor(R.color.h),
                        ResourceUtils.getColor(R.color.i));
                joinBgAnim.setDuration(300);
                joinBgAnim.setInterpolator(new LinearInterpolator());
                joinBgAnim.start();

                //房间公告信息
                mTypeAdapter.notifyDataSetChanged();
            } else {
                rcyContainer.setBackgroundColor(ResourceUtils.getColor(R.color.i));
                mBottomBar.setBackgroundColor(ResourceUtils.getColor(R.color.l));
                //房间公告信息
                mTypeAdapter.notifyDataSetChanged();
                normalJoinMsgLayout.setBackgroundColor(ResourceUtils.getColor(R.color.l));
            }
            normalJoinMsgTvName.setTextColor(Color.WHITE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //底部聊天栏背景
                ObjectAnimator normalBgAnim = ObjectAnimator.ofArgb(mBottomBar, "BackgroundColor", ResourceUtils.getColor(R.color.l),
                        ResourceUtils.getColor(R.color.k));
                normalBgAnim.setDuration(300);
                normalBgAnim.setInterpolator(new LinearInterpolator());
                normalBgAnim.start();
                //聊天栏背景
                ObjectAnimator chartBgAnim = ObjectAnimator.ofArgb(rcyContainer, "BackgroundColor", ResourceUtils.getColor(R.color.i),
                        ResourceUtils.getColor(R.color.Q));
                chartBgAnim.setDuration(300);
                chartBgAnim.setInterpolator(new LinearInterpolator());
                chartBgAnim.start();
                //准备上麦提示语消息背景
                ObjectAnimator joinBgAnim = ObjectAnimator.ofArgb(normalJoinMsgLayout, "BackgroundColor", ResourceUtils.getColor(R.color.l),
                        ResourceUtils.getColor(R.color.k));
                joinBgAnim.setDuration(300);
                joinBgAnim.setInterpolator(new LinearInterpolator());
                joinBgAnim.start();
                //房间公告信息
                mTypeAdapter.notifyDataSetChanged();
            } else {
                rcyContainer.setBackgroundColor(ResourceUtils.getColor(R.color.Q));
                mBottomBar.setBackgroundColor(ResourceUtils.getColor(R.color.k));
                //房间公告信息
                mTypeAdapter.notifyDataSetChanged();
                normalJoinMsgLayout.setBackgroundColor(ResourceUtils.getColor(R.color.k));
            }
            normalJoinMsgTvName.setTextColor(Color.parseColor("#4c4c4c"));
        }
        AppMethodBeat.o(150649);
    }

    private void setRecycleViewLong() {
        AppMethodBeat.i(150318);
        // The long layout fills the parent. The short one below is sized from the guide line.
        ViewExtKt.setHeight(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT);
        AppMethodBeat.o(150318);
    }

    private void setRecycleViewShort() {
        AppMethodBeat.i(150321);
        // Falls back to a computed height when the guide line has not been measured yet. For
        // example, activity 1920 - pager 600 - 14dp (42px at density 3) - status bar 72 = 1206.
        int height = recyclerViewGuideLineHeight <= 0 ? mActivityHeight - viewPagerHeight - ResourceUtils.dpToPx(14) - statusBarHeight : recyclerViewGuideLineHeight;
        ViewExtKt.setHeight(mRecyclerView, height);
        AppMethodBeat.o(150321);
    }

    private void showBottomGuideDialog() {
        AppMethodBeat.i(150438);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The tag lookup keeps a second guide dialog from stacking on top of one already shown.
        if (childFragmentManager.findFragmentByTag("fm_tag_bottom_change_guide") == null) {
            final BaseKtvGuideDialog guideDialog = new KtvDrawerGuideDialog();
            guideDialog.setCallback(() -> getMoreImage2());
            ViewExtKt.showAllowingStateLoss(guideDialog, childFragmentManager, "fm_tag_bottom_change_guide");
        }
        AppMethodBeat.o(150438);
    }

    /**
     * Needs the three views to be measured already; otherwise their widths read as 0.
     */
    private void showBottomTips(View previewGift, View giftTip, View arrowImage) {
        AppMethodBeat.i(150734);
        int[] location = new int[2];
        previewGift.getLocationInWindow(location);
        int locationX = location[0];
        int bottomLeftWidth = previewGift.getMeasuredWidth();
        int tipWidth = giftTip.getMeasuredWidth();
        int rootViewWidth = DisplayUtils.getScreenWidth();
        int arrowWidth = arrowImage.getMeasuredWidth();
        ViewGroup.MarginLayoutParams tipLayoutParams = (ViewGroup.MarginLayoutParams) giftTip.getLayoutParams();
        ViewGroup.MarginLayoutParams arrowLayoutParams = (ViewGroup.MarginLayoutParams) arrowImage.getLayoutParams();

        if (ResourceUtils.isRtl()) {
            // Mirrors the x position in RTL, so the margins below are measured from the end edge
            // in both directions.
            locationX = rootViewWidth - bottomLeftWidth - locationX;
        }

        // Places the tip end 1.4 anchor widths in from the anchor's start, then clamps it at 0 and
        // keeps the tip on screen. Screen 1080, x 900, width 100, tip 400 gives 1080 - 900 - 140 =
        // 40.
        int rightMargin = (int) (rootViewWidth - locationX - bottomLeftWidth * 1.4);
        rightMargin = Math.max(rightMargin, 0);

        if (rightMargin + tipWidth > rootViewWidth) {// keep the tip inside the screen
            rightMargin = rootViewWidth - tipWidth;
        }
        tipLayoutParams.setMarginEnd(rightMargin);
        // Centres the arrow under the anchor. With the numbers above and an arrow 20 wide: 1080 -
        // 40 - 900 - 50 - 10 = 80.
        arrowLayoutParams.setMarginEnd(rootViewWidth - rightMargin - locationX - bottomLeftWidth / 2 - arrowWidth / 2);

        arrowImage.setLayoutParams(arrowLayoutParams);
        giftTip.setLayoutParams(tipLayoutParams);
        giftTip.setVisibility(View.VISIBLE);
        giftTip.startAnimation(AnimationUtils.loadAnimation(App.INSTANCE, R.anim.A));
        AppMethodBeat.o(150734);
    }

    private void showGiftChallengeTip() {
        AppMethodBeat.i(150725);
        if (!needShowGiftChallengeTip()) {
            AppMethodBeat.o(150725);
            return;
        }
        // Waits 500 ms before showing the challenge tip.
        mMainHandler.postDelayed(() -> showGiftChallengeTip2(), 500);
        AppMethodBeat.o(150725);
    }

    private void showGiftTip() {
        AppMethodBeat.i(150741);
        if (!needShowGiftTip()) {
            AppMethodBeat.o(150741);
            return;
        }
        // The gift tip appears 63 seconds after entry.
        mMainHandler.postDelayed(() -> showGiftTip2(), 63000);
        AppMethodBeat.o(150741);
    }

    private void showHalfChatDialog(@Nullable UserModel receiver) {
        AppMethodBeat.i(150483);
        // When checkLoginState returns true, the chat is not opened.
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            AppMethodBeat.o(150483);
            return;
        }

        DialogFragment dialog = ChatServiceProxy.newHalfChatFragment(receiver);
        // The tag check keeps repeated taps from adding a second half-chat dialog.
        if (dialog != null && getChildFragmentManager().findFragmentByTag("PartyHalfChatFragment") == null) {
            dialog.show(getChildFragmentManager(), "PartyHalfChatFragment");
        }
        AppMethodBeat.o(150483);
    }

    private void showJoinFamilyTip() {
        AppMethodBeat.i(150730);
        if (!needShowJoinFamilyTip() || mJoinFamilyTip.getVisibility() == View.VISIBLE) {
            AppMethodBeat.o(150730);
            return;
        }
        // Drops any pending post first, so only one delayed show is queued. The tip appears 3
        // minutes (180000 ms) later, unless it is already visible.
        mMainHandler.removeCallbacks(mShowJoinFamilyRunnable);
        mMainHandler.postDelayed(mShowJoinFamilyRunnable, 180000);
        AppMethodBeat.o(150730);
    }

    private AlertDialog mShowMoreDialog;

    private void showMoreDialog() {
        AppMethodBeat.i(150708);
        Activity activity = getActivity();
        if (activity == null) {
            AppMethodBeat.o(150708);
            return;
        }
        // The dialog is built only while mShowMoreDialog is null. The item list reflects whether
        // singFragment existed at that moment.
        if (mShowMoreDialog == null) {
            ArrayList<String> operateList = new ArrayList<>();
            String exit = ResourceUtils.getString(R.string.L9);
            String suggestion = ResourceUtils.getString(R.string.K9);
            // Exit is offered only when no sing fragment exists. Item positions therefore shift,
            // and the click handler gets the list and labels to map a position back to an action.
            if (singFragment == null) {
                operateList.add(exit);
            }
            operateList.add(suggestion);
            String[] items = operateList.toArray(new String[operateList.size()]);
            STBaseDialogView.Builder builder = new STBaseDialogView.Builder(activity);
            builder.setTitleEnable2(false);
            builder.setListAdapter2(new DialogItemAdapter(items, activity));
            builder.setOnItemClickListener2((parent, view1, position, id) -> onShowMoreItemClick(operateList, exit, activity, suggestion, parent, view1, position, id));
            mShowMoreDialog = DialogUtils.createViewDialog(activity, builder.build(), true);
            if (mShowMoreDialog != null) {
                mShowMoreDialog.setOnDismissListener(dialog -> onShowMoreDialogDismiss(dialog));
            }
        }
        if (ActivityStateUtils.isAlive(activity) && mShowMoreDialog != null) mShowMoreDialog.show();
        AppMethodBeat.o(150708);
    }

    private void showNewUserGuideDialog(boolean isLandScreen) {
        AppMethodBeat.i(150446);
        // Only the main flavor shows the guide. In landscape it also requires the new-user-guide
        // preference; otherwise it is shown without that check.
        if (!AppConfig.isMainFlavor() || (isLandScreen && !AppPreferences.INSTANCE.shouldShowNewUserGuide())) {
            AppMethodBeat.o(150446);
            return;
        }
        showNewUserIntroductionGuide();
        AppMethodBeat.o(150446);
    }

}
