/*
 * Shows the room's current guardian, the first entry of angels, with a live expiry countdown, and
 * lets the viewer bid for the spot. onShow fetches the guardian, and each applied GuardianBean
 * resets the bid field, redraws the views and restarts a half-second ticker that formats the
 * remaining time. Bidding runs from the click through a login check, a local gem balance check and
 * a confirm dialog to a POST under a blocking loading dialog, then deducts gems locally and
 * refetches; server error codes pick a reload, retry or recharge prompt. The listener is dropped
 * on dismiss.
 */
package com.lorrenia.livelib.room.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.dialog.LoadingDialog2;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.taillight.TailLightManager;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.general.view.taillight.item.BaseItem;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.online.bean.BiddingResponseBean;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.LoginConfig;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Methods here pair AppMethodBeat.i and AppMethodBeat.o with one id for Matrix method tracing, and
 * each early return calls o first so entry and exit stay balanced.
 */
public class GuardianDialog extends CenteredLiveDialog implements View.OnClickListener {
    private View container;
    private ImageButton expandButton;

    private LinearGradientTextView nameText;
    private TextView timeText;
    private TextView amountInput;
    private TextView discountText;
    private AvatarView avatarView;
    private ImageView closeButton;
    private Button decreaseButton;
    private Button increaseButton;
    private Button bidButton;
    private TailLightView tailLightView;
    private CardView bidPanel;
    private ImageView collapseButton;

    /**
     * Set to null in onDismiss; every use checks for null first, so callbacks that arrive after
     * dismissal, such as a late bid response, reach no host.
     */
    private Listener listener;
    /**
     * Ticker driving updateCountdown; stopCountdown disposes and clears it, and startCountdown is
     * only reached through restartCountdown, so at most one ticker runs.
     */
    private Disposable countdownSubscription;
    private LoadingDialog2 loadingDialog;

    /**
     * Last applied guardian; null until setGuardian or a fetch succeeds, and the bid button does
     * nothing while it is null.
     */
    private GuardianBean guardian;
    /**
     * Bid amount parsed from amountInput, NaN until the first parse; checkBalanceAndBid re-reads
     * it just before the balance check, so the confirmed bid matches the field.
     */
    private float bidAmount = Float.NaN;

    /**
     * Host callbacks; onGuardianUpdated fires only for guardians fetched by this dialog, not for
     * ones passed in through setGuardian.
     */
    public interface Listener {
        void onBidSuccess();

        void onDismiss();

        void onAngelSelected(UserInfo userInfo);

        void onGuardianUpdated(GuardianBean guardianBean);
    }

    public GuardianDialog(@NonNull Activity activity, Listener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Steps down one increment from the stored bidAmount rather than from the field, then
     * re-parses the field so both agree. Example: bidAmount 1300, increment 100 and current 1200
     * give the text 1200, and the decrease button is disabled because the bid is now at or below
     * current.
     */
    private void decreaseBid() {
        AppMethodBeat.i(128724);
        GuardianBean guardianBean = this.guardian;
        if (guardianBean != null) {
            this.amountInput.setText(String.valueOf((int) (this.bidAmount - guardianBean.getIncrement())));
        }
        // Parsing needs numeric text, which applyGuardian writes first; the (int) cast above keeps
        // the field a whole number, so 1250.6 becomes 1250.
        this.bidAmount = Float.valueOf(this.amountInput.getText().toString().trim()).floatValue();
        GuardianBean currentGuardian = this.guardian;
        if (currentGuardian != null && this.bidAmount <= currentGuardian.current) {
            this.decreaseButton.setEnabled(false);
        }
        AppMethodBeat.o(128724);
    }

    /**
     * Converts the first angel into a UserInfo for the host and assigns its roles explicitly from
     * the bean; returns null when there is no guardian or the angels array is null or empty.
     */
    private UserInfo getAngelUserInfo() {
        AppMethodBeat.i(128715);
        GuardianBean guardianBean = this.guardian;
        if (guardianBean == null || guardianBean.angels == null || this.guardian.angels.length <= 0) {
            AppMethodBeat.o(128715);
            return null;
        }
        GuardianBean.UserBean userBean = this.guardian.angels[0];
        UserInfo parseFromUserModel = UserInfo.parseFromUserModel(userBean);
        parseFromUserModel.roles = userBean.getRoles();
        AppMethodBeat.o(128715);
        return parseFromUserModel;
    }

    /**
     * Re-reads the field before adding one increment, so the step starts from the value shown,
     * re-enables the decrease button, then parses again to store the new value; field 1200 with
     * increment 100 gives 1300.
     */
    private void increaseBid() {
        AppMethodBeat.i(128727);
        this.bidAmount = Float.valueOf(this.amountInput.getText().toString().trim()).floatValue();
        GuardianBean guardianBean = this.guardian;
        if (guardianBean != null) {
            this.amountInput.setText(String.valueOf((int) (this.bidAmount + guardianBean.getIncrement())));
            this.decreaseButton.setEnabled(true);
        }
        this.bidAmount = Float.valueOf(this.amountInput.getText().toString().trim()).floatValue();
        AppMethodBeat.o(128727);
    }

    /**
     * Fetches the guardian for the current room id and is skipped when no activity is attached;
     * only non-null data reaches onGuardianLoaded, and server or network errors leave the views as
     * they were.
     */
    private void loadGuardian() {
        AppMethodBeat.i(128693);
        if (getActivity() == null) {
            AppMethodBeat.o(128693);
            return;
        }
        DisposableCacheObserver<GuardianBean> guardianObserver = new ApiSubscriber() {

            public void handleGuardian(GuardianBean guardianBean) {
                AppMethodBeat.i(128652);
                if (guardianBean != null) {
                    GuardianDialog.this.onGuardianLoaded(guardianBean);
                }
                AppMethodBeat.o(128652);
            }

            @Override
            public void onServerError(int code, String message) {
                AppMethodBeat.i(128655);
                AppMethodBeat.o(128655);
            }

            @Override
            public void onNetworkError(Throwable th) {
            }

            @Override
            public void onData(Object data) {
                AppMethodBeat.i(128660);
                handleGuardian((GuardianBean) data);
                AppMethodBeat.o(128660);
            }

            @Override
            public void onFinished() {
            }
        };
        LiveApiRepository.INSTANCE.fetchLiveRoomGuardian(LiveRoomState.INSTANCE.getLiveModel().roomId, guardianObserver);
        addDisposable(guardianObserver.getDisposable());
        AppMethodBeat.o(128693);
    }

    /**
     * Continues the bid only when the login request reports true; a false result ends the flow
     * without any message.
     */
    private void onLoginChecked(Boolean bool) throws Exception {
        AppMethodBeat.i(128769);
        if (bool.booleanValue()) {
            checkBalanceAndBid();
        }
        AppMethodBeat.o(128769);
    }

    /**
     * Sends the amount parsed in checkBalanceAndBid together with the guardian's current discount,
     * then shows the loading dialog that the response callbacks hide.
     */
    private void onConfirmBid(DialogInterface dialogInterface, int which) {
        AppMethodBeat.i(128766);
        submitBid(new BiddingBean(this.bidAmount, this.guardian.getDiscount()));
        showLoadingDialog();
        AppMethodBeat.o(128766);
    }

    /**
     * Both the error prompt and the limit prompt refetch the guardian, and the applied result
     * resets the bid field to the new current price minus discount.
     */
    private void onReloadConfirm(DialogInterface dialogInterface, int which) {
        AppMethodBeat.i(128755);
        loadGuardian();
        dialogInterface.dismiss();
        AppMethodBeat.o(128755);
    }

    private void onRetryConfirm(DialogInterface dialogInterface, int which) {
        AppMethodBeat.i(128756);
        loadGuardian();
        dialogInterface.dismiss();
        AppMethodBeat.o(128756);
    }

    /**
     * Opens the diamonds screen from the recharge prompt and closes the prompt.
     */
    private void onRechargeConfirm(DialogInterface dialogInterface, int which) {
        AppMethodBeat.i(128760);
        LiveRouter.jumpToDiamondsActivity(getActivity(), 4);
        dialogInterface.dismiss();
        AppMethodBeat.o(128760);
    }

    /**
     * Runs on each ticker emission on the main thread and ignores the tick value. With no angel,
     * or a first angel that is no longer valid, it stops its own ticker and shows the fixed
     * no-guardian text.
     */
    private void updateCountdown(Long tick) throws Exception {
        AppMethodBeat.i(128754);
        GuardianBean guardianBean = this.guardian;
        if (guardianBean == null || guardianBean.angels == null || this.guardian.angels.length <= 0 || !this.guardian.angels[0].getValid()) {
            stopCountdown();
            this.timeText.setText(ResourceUtils.getString(R.string.I5));
            AppMethodBeat.o(128754);
            return;
        }
        // Remaining time shown as hours, minutes and seconds
        long expires = this.guardian.angels[0].getExpires() - SystemClock.elapsedRealtime();
        // The expiry is measured against elapsedRealtime, so getExpires has to be on that clock.
        // Example: 5,025,000 ms left gives 5,025,000 / 3,600,000 = 1 h, 1,425,000 / 60,000 = 23
        // min and 45,000 / 1,000 = 45 s.
        this.timeText.setText(ResourceUtils.getStringWithArgs(R.string.livelib_H5, Long.valueOf(expires / 3600000), Long.valueOf((expires % 3600000) / 60000), Long.valueOf((expires % 60000) / 1000)));
        AppMethodBeat.o(128754);
    }

    /**
     * Needs guardian to be set; only applyGuardian calls it, right after assigning it. With no
     * angels it resets the avatar, name, tail lights, time icon and text to defaults and hides the
     * discount; otherwise it fills them from the first angel.
     */
    private void refreshGuardianViews() {
        AppMethodBeat.i(128700);
        if (this.guardian.angels == null || this.guardian.angels.length <= 0) {
            this.avatarView.setAvatarResource(R.drawable.b0);
            this.nameText.setText(R.string.J5);
            this.tailLightView.setVisibility(View.GONE);
            this.timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.timeText.setText(R.string.I5);
            this.discountText.setText(ResourceUtils.getStringWithArgs(R.string.K5, Float.valueOf(0.0f)));
            this.discountText.setVisibility(View.GONE);
        } else {
            GuardianBean.UserBean userBean = this.guardian.angels[0];
            this.nameText.setText(userBean.stageName);
            UserNameColorModel userNameColorModel = userBean.userNameColorModel;
            // The shimmer colors apply only when both color strings are present; Color.parseColor
            // throws IllegalArgumentException on text it cannot parse.
            if (!(userNameColorModel == null || TextUtils.isEmpty(userNameColorModel.baseColor) || TextUtils.isEmpty(userNameColorModel.lightColor))) {
                this.nameText.setBaseColor(Color.parseColor(userNameColorModel.baseColor));
                this.nameText.setLightColor(Color.parseColor(userNameColorModel.lightColor));
                this.nameText.setHasColorAnimation(true);
            }
            this.avatarView.setAvatarUrl(userBean.avatar);
            this.tailLightView.setVisibility(View.VISIBLE);
            List<BaseItem> tailLightsExcluding = TailLightManager.getTailLightsExcluding(userBean, -1);
            // Role tail lights are appended to the list returned above, so that list has to be
            // mutable.
            tailLightsExcluding.addAll(UserTailLightUtils.buildRoleTailLights(userBean.getRoles(), true));
            this.tailLightView.setTailLights(tailLightsExcluding);
            // 0 and 8 are View.VISIBLE and View.GONE, so the discount line shows only when the
            // discount is positive.
            this.discountText.setVisibility(this.guardian.getDiscount() > 0.0f ? 0 : 8);
            this.discountText.setText(ResourceUtils.getStringWithArgs(R.string.K5, Float.valueOf(this.guardian.getDiscount())));
            VerifiedInfoModel verifiedInfoModel = userBean.verifiedInfo;
            if (verifiedInfoModel != null) {
                this.avatarView.setVerifiedType(verifiedInfoModel.getVerifiedType());
            }
        }
        AppMethodBeat.o(128700);
    }

    /**
     * The starting bid is current minus discount, truncated: current 1200 and discount 150.5 give
     * 1049. Decrease starts disabled, then the views are redrawn and the countdown restarted so it
     * follows the new expiry.
     */
    private void applyGuardian(@NonNull GuardianBean guardianBean) {
        AppMethodBeat.i(128752);
        this.guardian = guardianBean;
        this.amountInput.setText(String.valueOf((int) (this.guardian.current - this.guardian.getDiscount())));
        this.decreaseButton.setEnabled(false);
        refreshGuardianViews();
        restartCountdown();
        AppMethodBeat.o(128752);
    }

    private void restartCountdown() {
        AppMethodBeat.i(128742);
        // Stopping before starting keeps a single ticker even when guardians are applied
        // repeatedly.
        stopCountdown();
        startCountdown();
        AppMethodBeat.o(128742);
    }

    /**
     * Last step before the request: the positive button submits through onConfirmBid, and the
     * negative one only closes the prompt.
     */
    private void showBidConfirm() {
        AppMethodBeat.i(128730);
        String string = ResourceUtils.getString(R.string.livelib_p3);
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getActivity());
        builder.setMessageText(string);
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.livelib_u0), (dialogInterface, i) -> onConfirmBid(dialogInterface, i));
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.livelib_l), (dialogInterface, i) -> {
            AppMethodBeat.i(128763);
            dialogInterface.dismiss();
            AppMethodBeat.o(128763);
        });
        builder.create().show();
        AppMethodBeat.o(128730);
    }

    /**
     * Maps three server codes to prompts: 600002 to the reload prompt, 600003 to the retry prompt
     * and 600004 to the recharge prompt; any other code shows nothing, and the caller has already
     * hidden the loading dialog.
     */
    private void handleBidError(int errorCode) {
        AppMethodBeat.i(128748);
        if (errorCode == 600002) {
            showBidErrorDialog();
        } else if (errorCode == 600003) {
            showBidLimitDialog();
        } else if (errorCode == 600004) {
            showRechargeDialog();
        }
        AppMethodBeat.o(128748);
    }

    private void showBidErrorDialog() {
        AppMethodBeat.i(128737);
        Activity activity = getActivity();
        SMAlertDialog createTextDialog = DialogUtils.createTextDialog(activity, null, ResourceUtils.getString(R.string.L5), ResourceUtils.getString(R.string.livelib_u0), (dialogInterface, i) -> onReloadConfirm(dialogInterface, i));
        // Shows the prompt only while the activity is alive, so no window is added for a finished
        // activity.
        if (createTextDialog != null && ActivityStateUtils.isAlive(activity)) {
            createTextDialog.show();
        }
        AppMethodBeat.o(128737);
    }

    private void showBidLimitDialog() {
        AppMethodBeat.i(128736);
        Activity activity = getActivity();
        SMAlertDialog createTextDialog = DialogUtils.createTextDialog(activity, null, ResourceUtils.getString(R.string.livelib_q3), ResourceUtils.getString(R.string.livelib_u0), (dialogInterface, i) -> onRetryConfirm(dialogInterface, i));
        if (createTextDialog != null && ActivityStateUtils.isAlive(activity)) {
            createTextDialog.show();
        }
        AppMethodBeat.o(128736);
    }

    /**
     * Reached from the local balance check and from the server balance error code; the positive
     * button leads to the diamonds screen.
     */
    private void showRechargeDialog() {
        AppMethodBeat.i(128734);
        String string = ResourceUtils.getString(R.string.z5);
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getActivity());
        builder.setMessageText(string);
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.livelib_Z5), (dialogInterface, i) -> onRechargeConfirm(dialogInterface, i));
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.livelib_l), (dialogInterface, i) -> {
            AppMethodBeat.i(128759);
            dialogInterface.dismiss();
            AppMethodBeat.o(128759);
        });
        builder.create().show();
        AppMethodBeat.o(128734);
    }

    /**
     * Posts the bid for the current room and does nothing when no activity is attached; every
     * callback path hides the loading dialog.
     */
    private void submitBid(@NonNull BiddingBean biddingBean) {
        AppMethodBeat.i(128745);
        if (getActivity() == null) {
            AppMethodBeat.o(128745);
            return;
        }
        DisposableCacheObserver<BiddingResponseBean> bidObserver = new ApiSubscriber() {

            public void handleBidResponse(BiddingResponseBean biddingResponseBean) {
                AppMethodBeat.i(128669);
                GuardianDialog.this.hideLoadingDialog();
                // Deducts the bid cost from the local gem balance right away, truncated to long,
                // and the refetch then resets the bid field to the new price.
                GiftBackpackState.INSTANCE.setGems(GiftBackpackState.INSTANCE.getGems() - ((long) biddingBean.cost));
                GuardianDialog.this.loadGuardian();
                // The starLight and gold values go to LiveRoomState, and onBidSuccess fires, only
                // when there is a response body and the activity is still attached.
                if (!(biddingResponseBean == null || GuardianDialog.this.getActivity() == null)) {
                    LiveRoomState.INSTANCE.accumulateHeartbeat((long) biddingResponseBean.starLight);
                    LiveRoomState.INSTANCE.addWatchTime(biddingResponseBean.gold);
                    if (GuardianDialog.this.listener != null) {
                        GuardianDialog.this.listener.onBidSuccess();
                    }
                }
                AppMethodBeat.o(128669);
            }

            @Override
            public void onServerError(int code, String message) {
                AppMethodBeat.i(128673);
                GuardianDialog.this.hideLoadingDialog();
                GuardianDialog.this.handleBidError(code);
                AppMethodBeat.o(128673);
            }

            @Override
            public void onNetworkError(Throwable th) {
                AppMethodBeat.i(128676);
                GuardianDialog.this.hideLoadingDialog();
                AppMethodBeat.o(128676);
            }

            @Override
            public void onData(Object data) {
                AppMethodBeat.i(128678);
                handleBidResponse((BiddingResponseBean) data);
                AppMethodBeat.o(128678);
            }

            @Override
            public void onFinished() {
                // hideLoadingDialog clears the field after dismissing, so the repeated calls from
                // onData and onFinished do nothing the second time.
                AppMethodBeat.i(128670);
                GuardianDialog.this.hideLoadingDialog();
                AppMethodBeat.o(128670);
            }
        };
        LiveApiRepository.INSTANCE.postLiveRoomBidding(LiveRoomState.INSTANCE.getLiveModel().roomId, biddingBean, bidObserver);
        addDisposable(bidObserver.getDisposable());
        AppMethodBeat.o(128745);
    }

    private void startCountdown() {
        AppMethodBeat.i(128739);
        // Emits every 500 ms on the computation scheduler, the first time after 500 ms, and
        // delivers on the main thread because updateCountdown writes to views; the disposable is
        // kept so stopCountdown can end it.
        this.countdownSubscription = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(v -> updateCountdown(v));
        AppMethodBeat.o(128739);
    }

    /**
     * Accepts no ticker or an already disposed one, and clears the field in every case so a later
     * start begins from a clean state.
     */
    private void stopCountdown() {
        AppMethodBeat.i(128740);
        Disposable bVar = this.countdownSubscription;
        if (!(bVar == null || bVar.isDisposed())) {
            this.countdownSubscription.dispose();
        }
        this.countdownSubscription = null;
        AppMethodBeat.o(128740);
    }

    /**
     * Applies data from the host without calling onGuardianUpdated, unlike onGuardianLoaded, so a
     * host that pushes its own data gets no callback for it.
     */
    public void setGuardian(@NonNull GuardianBean guardianBean) {
        AppMethodBeat.i(128751);
        applyGuardian(guardianBean);
        AppMethodBeat.o(128751);
    }

    private void onGuardianLoaded(@NonNull GuardianBean guardianBean) {
        AppMethodBeat.i(128694);
        applyGuardian(guardianBean);
        Listener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onGuardianUpdated(this.guardian);
        }
        AppMethodBeat.o(128694);
    }

    private void hideLoadingDialog() {
        AppMethodBeat.i(128705);
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        AppMethodBeat.o(128705);
    }

    private void showLoadingDialog() {
        AppMethodBeat.i(128703);
        this.loadingDialog = new LoadingDialog2(getActivity());
        // Non-cancelable so the user cannot close it while the request runs; each call replaces
        // the field with a new dialog.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
        AppMethodBeat.o(128703);
    }

    private void checkBalanceAndBid() {
        AppMethodBeat.i(128719);
        // Re-reads the field and compares the local gem balance with the bid: 1000 gems against a
        // bid of 1049 opens the recharge prompt, while 1049 gems or more opens the confirm dialog.
        this.bidAmount = Float.valueOf(this.amountInput.getText().toString().trim()).floatValue();
        if (GiftBackpackState.INSTANCE.getGems() >= this.bidAmount) {
            showBidConfirm();
        } else {
            showRechargeDialog();
        }
        AppMethodBeat.o(128719);
    }

    @Override
    public void setupWindowViews(Window window) {
        AppMethodBeat.i(128687);
        this.container = window.findViewById(R.id.i7);
        this.expandButton = (ImageButton) window.findViewById(R.id.j1);
        this.nameText = (LinearGradientTextView) window.findViewById(R.id.Rb);
        this.timeText = (TextView) window.findViewById(R.id.Cb);
        this.amountInput = (TextView) window.findViewById(R.id.Db);
        this.discountText = (TextView) window.findViewById(R.id.Eb);
        this.avatarView = (AvatarView) window.findViewById(R.id.m1);
        this.closeButton = (ImageView) window.findViewById(R.id.X1);
        this.decreaseButton = (Button) window.findViewById(R.id.A);
        this.increaseButton = (Button) window.findViewById(R.id.C);
        this.bidButton = (Button) window.findViewById(R.id.y);
        this.tailLightView = (TailLightView) window.findViewById(R.id.n6);
        this.bidPanel = (CardView) window.findViewById(R.id.m7);
        this.collapseButton = (ImageView) window.findViewById(R.id.h1);
        this.expandButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.decreaseButton.setOnClickListener(this);
        this.increaseButton.setOnClickListener(this);
        this.bidButton.setOnClickListener(this);
        this.collapseButton.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        this.avatarView.setAvatarUrl(LiveRoomState.INSTANCE.getRoomTitle());
        AppMethodBeat.o(128687);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.O1;
    }

    @Override
    public void onShow() {
        AppMethodBeat.i(128690);
        super.onShow();
        loadGuardian();
        stopCountdown();
        AppMethodBeat.o(128690);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onClick(View view) {
        AppMethodBeat.i(128711);
        int id = view.getId();
        if (id == R.id.X1) {
            dismissDialog();
        } else if (id == R.id.j1) {
            // Expand swaps the summary for the bid panel; INVISIBLE keeps each hidden view's space
            // in the layout, and collapse below swaps them back.
            this.bidPanel.setVisibility(View.VISIBLE);
            this.container.setVisibility(View.INVISIBLE);
        } else if (id == R.id.A) {
            decreaseBid();
        } else if (id == R.id.C) {
            increaseBid();
        } else if (id == R.id.y) {
            // Bidding needs a loaded guardian and passes through a login check before
            // checkBalanceAndBid.
            if (this.guardian != null) {
                new RxTempUserHelper(getActivity()).requestLoginStatus(true, LoginConfig.googleLoginText).subscribe(bool -> onLoginChecked(bool));
            }
        } else if (id == R.id.h1) {
            this.container.setVisibility(View.VISIBLE);
            this.bidPanel.setVisibility(View.INVISIBLE);
        } else if (id == R.id.m1 && !ActivityStateUtils.isFinishedOrDestroyed(getActivity())) {
            UserInfo angelUserInfo = getAngelUserInfo();
            if (angelUserInfo != null && getActivity() != null) {
                KeyboardUtils.hideKeyboardFromActivity(getActivity());
                Listener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onAngelSelected(angelUserInfo);
                }
                dismissDialog();
            }
        }
        AppMethodBeat.o(128711);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        AppMethodBeat.i(128707);
        super.onDismiss(dialogInterface);
        stopCountdown();
        Listener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onDismiss();
        }
        this.listener = null;
        AppMethodBeat.o(128707);
    }
}
