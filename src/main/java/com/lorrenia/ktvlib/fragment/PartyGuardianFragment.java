/*
 * Shows the current holder of a paid room guardian position and lets the user bid diamonds to take
 * it over. It shows the holder's avatar, name, tail lights and remaining time, and lets the user
 * adjust the bid with increase and decrease buttons. Room data comes from an injected
 * RoomStateManager. The bid goes to a BiddingPresenter, which reports back through
 * showChangedData, showLoadError and showLoadFinish. A 500 ms RxJava timer runs between onStart
 * and onStop and redraws the countdown. When the holder's time runs out, the timer refreshes the
 * whole panel.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.component2.PartyActivityModule;
import com.lorrenia.ktvlib.component2.PartyInjectorImpl;
import com.lorrenia.ktvlib.contract.BiddingPresenter;
import com.lorrenia.ktvlib.contract.GuardianView;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.presenter.PartyGuardianPresenter;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.VerifiedAvatarUtils;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.general.view.taillight.TailLightManager;
import com.lorrenia.quasato.general.view.taillight.item.BaseItem;
import com.lorrenia.quasato.ktv.bean.GuardianBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;

public class PartyGuardianFragment extends BaseUshowFragment implements GuardianView, View.OnClickListener {
    /**
     * Set only in onViewCreated, and only when the host is a PartyActivity. getGuardian and the
     * lazily built presenter both read it, so it must be injected before either is used.
     */
    RoomStateManager mKTVDataManager;
    @BindView(R2.id.N8)
    ViewAnimator mLytContent;
    @BindView(R2.id.a4)
    ImageButton mImbExplain;
    @BindView(R2.id.q4)
    AvatarView mImgAvatar;
    @BindView(R2.id.Ih)
    TextView mTxtDesc;
    @BindView(R2.id.Jh)
    TextView mTxtDiamonds;
    @BindView(R2.id.Z)
    Button mBtnDecrease;
    @BindView(R2.id.c0)
    Button mBtnIncrease;
    @BindView(R2.id.V)
    Button mBtnBid;
    @BindView(R2.id.V3)
    ImageButton mImbBackward;
    @BindView(R2.id.di)
    LinearGradientTextView mTxtName;
    @BindView(R2.id.Kh)
    TextView mTxtDiscount;
    @BindView(R2.id.t9)
    View mLytReadjust;
    @BindView(R2.id.D4)
    ImageView mImgClose;

    @BindView(R2.id.T2)
    View mLoadingContianer;
    @BindView(R2.id.R1)
    STLoadingView mLoadingView;
    @BindView(R2.id.ef)
    TailLightView tailLightView;
    private BiddingPresenter mPresenter;
    private Disposable mCountdown;

    // 新购人花费
    private float mSpend = Float.NaN;
    // 用户是否点击过加减操作，默认为否
    private boolean isUserClicked = false;

    /**
     * 出价购买打赏地位
     */
    private void biddingBill() {
        // Bidding stops here whenever the login check returns true.
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        // 判断 余额是否充足
        if (GiftBackpackState.INSTANCE.getGems() >= mSpend) {
            showConfirmDialog();
        } else {
            showRechargeDialog();
        }
    }

    /**
     * 关闭参见打赏页面
     */
    private void finish() {
        FragmentManager fragmentManager = null;
        // A nested fragment is removed from its parent's child manager, and a top-level one from
        // the activity's manager. commitAllowingStateLoss lets the removal go through even after
        // the host has saved its state.
        if (getParentFragment() != null) {
            fragmentManager = getParentFragment().getChildFragmentManager();
        } else if (getActivity() != null) {
            fragmentManager = getActivity().getSupportFragmentManager();
        }
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(PartyGuardianFragment.this);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 确认出价打赏
     */
    private void confirmBid(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The loading overlay stays up until the presenter calls showLoadFinish, which hides it.
        showLoadingDialog();
        // The bid sends the user's diamond spend together with the discount. refreshBid keeps
        // spend plus discount at or above the current price.
        BiddingBean biddingBean = new BiddingBean(mSpend, getGuardian().getDiscount());
        getPresenter().onBiddingUpdate(biddingBean);
    }

    private GuardianBean getGuardian() {
        return mKTVDataManager.getGuardian();
    }

    /**
     * 判断贵族图标是否显示
     */
    private String getNobleImageUrl(GuardianBean.UserBean bean) {
        // The image URL is returned only when the user is noble, the noble status is visible and
        // the image string is non-empty. Otherwise the result is null.
        if (bean.isNoble && bean.isNobleVisiable && !TextUtils.isEmpty(bean.nobleUserModel.nobleImage)) {
            return bean.nobleUserModel.nobleImage;
        }
        return null;
    }

    /**
     * 关闭loading
     */
    private void hideLoadingDialog() {
        mLoadingContianer.setVisibility(View.INVISIBLE);
        mLoadingView.stopLoading();
    }

    private void onExpiredConfirmed(DialogInterface dialog, int which) {
        // Both this handler and onFailureConfirmed cancel the pending bid on the presenter before
        // dismissing the dialog.
        BiddingPresenter presenter = getPresenter();
        presenter.cancelBidding();
        dialog.dismiss();
    }

    private void onFailureConfirmed(DialogInterface dialog, int which) {
        BiddingPresenter presenter = getPresenter();
        presenter.cancelBidding();
        dialog.dismiss();
    }

    private void onRechargeConfirmed(DialogInterface dialog, int which) {
        // Opens the diamonds purchase screen, then dismisses the dialog.
        AppRouter.jumpToDiamondsActivity(getContext(), 5);
        dialog.dismiss();
    }

    public static PartyGuardianFragment newInstance(@NonNull RoomBean bean) {
        Bundle args = new Bundle();
        // The room is stored in the fragment arguments under "ktv_room_bean", so it is kept when
        // the fragment is recreated.
        args.putParcelable("ktv_room_bean", bean);
        PartyGuardianFragment fragment = new PartyGuardianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新倒数时间
     */
    private void updateCountdown(Long number) throws Exception {
        GuardianBean.UserBean[] users;
        // The countdown only tracks the first angel, and only while it is valid.
        if (isAdded() && getGuardian() != null && (users = getGuardian().angels) != null && users.length > 0
                && users[0].getValid()) {
            // Expiry is compared against elapsedRealtime, so getExpires must use the same clock.
            // Example: remain 3,725,000 ms gives hours 1, minutes 125,000 / 60,000 = 2, and
            // seconds 5,000 / 1,000 = 5.
            long remain = users[0].getExpires() - SystemClock.elapsedRealtime();
            long hours = remain / 3600000;
            long minutes = remain % 3600000 / 60000;
            long seconds = remain % 60000 / 1000;
            mTxtDesc.setText(ResourceUtils.getFormattedString(R.string.A8, hours, minutes, seconds));
        } else {
            // Once there is no valid holder, the timer is disposed and the panel is redrawn. A new
            // valid holder restarts the timer from inside refreshGuardian.
            stopCountdown();
            refreshGuardian(0);
        }
    }

    /**
     * 刷新出价平同状态
     */
    private void refreshBid() {
        if (isAdded()) {
            GuardianBean bean = getGuardian();
            if (bean != null) {
                // The spend is reset to the minimum winning amount until the user first presses
                // increase or decrease. After that, data refreshes keep the user's amount.
                // Example: current 100 and discount 20 give a spend of 80.
                if (Float.isNaN(mSpend) || !isUserClicked) {
                    mSpend = Math.max(0, bean.current - bean.getDiscount());
                }
                mLytReadjust.setEnabled(true);
                mTxtDiamonds.setText(String.format(Locale.getDefault(), "%.0f", mSpend));
                // Decrease is enabled only when the bid is above the minimum. With current 100,
                // discount 20 and spend 80, 80 + 20 is not greater than 100, so the button is
                // disabled.
                mBtnDecrease.setEnabled(mSpend > 0 && mSpend + getGuardian().getDiscount() > bean.current);
                mBtnIncrease.setEnabled(true);
                // Bidding is allowed once spend plus discount reaches the current price. At 80 +
                // 20 = 100 the button is enabled.
                mBtnBid.setEnabled(mSpend + bean.getDiscount() >= bean.current);
            } else {
                // With no guardian data, every control is disabled and the spend goes back to NaN,
                // so the next refresh recomputes it.
                mSpend = Float.NaN;
                mLytReadjust.setEnabled(false);
                mTxtDiamonds.setText("0");
                mBtnDecrease.setEnabled(false);
                mBtnIncrease.setEnabled(false);
                mBtnBid.setEnabled(false);
            }
        }
    }

    /**
     * 刷新当前天使
     */
    @SuppressLint("StringFormatInvalid")
    private void refreshGuardian(int vipLevel) {
        if (isAdded()) {
            GuardianBean bean = getGuardian();
            if (bean != null) {
                // The discount label is shown only when the discount is positive.
                mTxtDiscount.setVisibility(bean.getDiscount() > 0 ? View.VISIBLE : View.GONE);
                mTxtDiscount.setText(ResourceUtils.getFormattedString(R.string.D8, bean.getDiscount()));

                GuardianBean.UserBean[] users = bean.angels;
                if (users != null && users.length > vipLevel && users[vipLevel].getValid()) {
                    // Restarting the timer here means each refresh with a valid holder runs
                    // exactly one timer.
                    restartCountdown();
                    GuardianBean.UserBean user = users[vipLevel];
                    mImgAvatar.setAvatarUrlWithPlaceholder(user.avatar, R.drawable.R1);
                    VerifiedAvatarUtils.setVerifiedBadge(mImgAvatar, user);
                    mTxtName.setText(user.stageName);
                    // 倒计时图标
                    mTxtDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktv_t0, 0, 0, 0);

                    List<BaseItem> tailLights = TailLightManager.getTailLights(user);
                    // 新加尾灯，房主，联合房主，房间管理，房间主播
                    tailLights.addAll(UserTailLightUtils.getIdentityTailLights(user.isOwner, user.isCoOwner, user.isAdmin, user.isBroad));
                    tailLightView.setTailLights(tailLights);

                    // 显示名字
                    if (!TextUtils.isEmpty(user.userNameColorModel.baseColor) &&
                            !TextUtils.isEmpty(user.userNameColorModel.lightColor)) {
                        int baseColor = Color.parseColor(user.userNameColorModel.baseColor);
                        int lightColor = Color.parseColor(user.userNameColorModel.lightColor);
                        mTxtName.setBaseColor(baseColor);
                        mTxtName.setLightColor(lightColor);
                        mTxtName.setHasColorAnimation(true);
                    } else {
                        // Without gradient colours, the name gets a plain colour: R.color.K when
                        // the user's vipLevel is positive, otherwise R.color.I.
                        int textColor = ResourceUtils.getColor(user.vipLevel > 0 ? R.color.K : R.color.I);
                        mTxtName.setTextColor(textColor);
                        mTxtName.setHasColorAnimation(false);
                    }


                } else {
                    // An empty or expired slot shows the placeholder avatar and texts, and removes
                    // the countdown icon.
                    mImgAvatar.setAvatarResource(R.drawable.R1);
                    mTxtName.setText(R.string.C8);
                    mTxtDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mTxtDesc.setText(R.string.B8);
                }
            }
            // Runs even when the bean is null, so the bid controls are reset to their disabled
            // state.
            refreshBid();
        }
    }

    /**
     * 重启倒计时
     */
    private void restartCountdown() {
        stopCountdown();
        startCountdown();
    }

    /**
     * 出价购买确认
     */
    private void showConfirmDialog() {
        Context context = getContext();
        SMAlertDialog dialog = DialogUtils.createMessageDialog(context,
                null,
                ResourceUtils.getString(R.string.z8),
                ResourceUtils.getString(R.string.R5), this::confirmBid,
                ResourceUtils.getString(R.string.ktv_p), (dialogInterface, i) -> dialogInterface.dismiss());
        // The dialog is shown only if it was created and the context is still alive.
        if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
            dialog.show();
        }
    }

    /**
     * 出价购买过期用户
     */
    private void showExpiredDialog() {
        Context context = getContext();
        SMAlertDialog dialog = DialogUtils.createTextDialog(context,
                null,
                ResourceUtils.getString(R.string.E8),
                ResourceUtils.getString(R.string.R5), this::onExpiredConfirmed);
        if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
            dialog.show();
        }
    }

    /**
     * 出价失败
     */
    private void showFailureDialog() {
        Context context = getContext();
        SMAlertDialog dialog = DialogUtils.createTextDialog(context,
                null,
                ResourceUtils.getString(R.string.F8),
                ResourceUtils.getString(R.string.R5), this::onFailureConfirmed);
        if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
            dialog.show();
        }
    }

    /**
     * 显示loading
     */
    private void showLoadingDialog() {
        mLoadingContianer.setVisibility(View.VISIBLE);
        mLoadingView.startLoading();
    }

    /**
     * 余额不足充值弹窗
     */
    private void showRechargeDialog() {
        // Opened both from biddingBill and from showLoadError.
        DialogUtils.createMessageDialog(getContext(),
                null,
                ResourceUtils.getString(R.string.u7),
                ResourceUtils.getString(R.string.Pa), this::onRechargeConfirmed,
                ResourceUtils.getString(R.string.ktv_p), (dialogInterface, i) -> dialogInterface.dismiss()).show();
    }

    /**
     * 开始倒数
     */
    private void startCountdown() {
        // The first tick fires immediately and then every 500 ms. Ticks arrive on the main thread,
        // so updateCountdown can update views. The Disposable is kept so stopCountdown can end the
        // timer.
        mCountdown = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> updateCountdown(number));
    }

    /**
     * 取消倒计时
     */
    private void stopCountdown() {
        // Disposing twice is avoided by checking isDisposed first. A null field means no timer was
        // ever started.
        if (mCountdown != null && !mCountdown.isDisposed()) {
            mCountdown.dispose();
        }
    }

    @Override
    public BiddingPresenter getPresenter() {
        if (mPresenter == null) {
            // Created on first use with the data manager as it is at that moment.
            mPresenter = new PartyGuardianPresenter(this, mKTVDataManager);
        }
        return mPresenter;
    }

    public void setPresenter(BiddingPresenter presenter) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.S0, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timer runs only while the fragment is started. onStop disposes it.
        restartCountdown();
    }

    @Override
    public void onStop() {
        stopCountdown();
        // Stops the presenter along with the countdown.
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before injection and before refreshGuardian, which writes to them.
        ButterKnife.bind(this, view);
        if (getActivity() instanceof PartyActivity) {
            PartyInjectorImpl.PartyInjectorBuilder builder = PartyInjectorImpl.newBuilder();
            builder.setActivityModule(new PartyActivityModule((PartyActivity) getActivity()));
            builder.build().injectPartyGuardianFragment(this);
        }
        mImbExplain.setOnClickListener(this);
        mBtnDecrease.setOnClickListener(this);
        mBtnIncrease.setOnClickListener(this);
        mBtnBid.setOnClickListener(this);
        mImbBackward.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        // Runs after injection, because getGuardian reads mKTVDataManager.
        refreshGuardian(0);
    }

    @Override
    public void showChangedData(GuardianBean beans) {
        // The beans argument is ignored, and the panel re-reads the guardian from the data manager
        // instead.
        refreshGuardian(0);
    }

    @Override
    public void showLoadError(int code) {
        // Codes not listed here do nothing in this method. Code 600004 shows the recharge dialog
        // only while the activity is alive.
        switch (code) {
            case 600002:
                showExpiredDialog();
                break;
            case 600003:
                showFailureDialog();
                break;
            case 600004:
                FragmentActivity activity = getActivity();
                if (activity != null && ActivityStateUtils.isAlive(activity)) {
                    showRechargeDialog();
                }
                break;
        }
    }

    @Override
    public void showLoadFinish(boolean success) {
        // On failure the fragment stays open, so the user can adjust and bid again.
        hideLoadingDialog();
        if (success) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.a4) {
            // Explain switches the animator to its second child, and backward returns to the
            // first.
            mLytContent.setDisplayedChild(1);
        } else if (view.getId() == R.id.Z) {
            if (getGuardian() != null) {
                // Decrease lowers the spend by one increment, but never below the minimum winning
                // amount or zero. With increment 10, spend 90, current 100 and discount 20: max(0,
                // 80, 80) = 80.
                mSpend = ArraysKt.maxOrNull(new Float[]{0.0F, mSpend - getGuardian().getIncrement(), getGuardian().current - getGuardian().getDiscount()});
            } else {
                mSpend = Float.NaN;
            }
            isUserClicked = true;
            refreshBid();
        } else if (view.getId() == R.id.c0) {
            if (getGuardian() != null) {
                // Increase adds one increment and clamps the same way. From 80: max(0, 90, 80) =
                // 90. That makes spend plus discount 110, which re-enables decrease.
                mSpend = ArraysKt.maxOrNull(new Float[]{0.0F, mSpend + getGuardian().getIncrement(), getGuardian().current - getGuardian().getDiscount()});
            } else {
                mSpend = Float.NaN;
            }
            isUserClicked = true;
            refreshBid();
        } else if (view.getId() == R.id.V) {
            biddingBill();
        } else if (view.getId() == R.id.V3) {
            mLytContent.setDisplayedChild(0);
        } else if (view.getId() == R.id.D4) {
            // The close button hides any loading overlay before removing the fragment.
            hideLoadingDialog();
            finish();
        }
    }
}
