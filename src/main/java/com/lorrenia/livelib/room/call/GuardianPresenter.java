/*
 * Shows a live room's current guardian angel on a room avatar, offers a dialog for bidding on that
 * role, and plays entrance horses for users who join. Guardian data comes from a room request or
 * from dialog updates; each copy goes through showAngelAvatar, which stores it in LiveRoomState,
 * mirrors it into the LiveModel, arms an expiry timer and reloads the avatar image. Room messages
 * from onMessage drive refetches, user-entry horse playback, dialog dismissal and teardown. Two
 * chained countdowns show and then hide a floating angel hint, and opening the dialog cancels
 * both.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.config.PartyGuardianGuide;
import com.lorrenia.livelib.event.LiveModelPosition;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.dialog.GuardianDialog;
import com.lorrenia.livelib.room.gateway.RoomSessionHolder;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.network.ApiManager;
import com.lorrenia.quasato.live.model.LiveHallGuardianBean;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.download.HorseDanmuController;
import com.lorrenia.quasato.online.room.GatewaySwitch;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.request.LivePkRequestSender;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Receives room events through onMessage and clicks on the avatar and angel hint views; bindView
 * must run before the other methods, because they use the views it looks up.
 */
public class GuardianPresenter extends LiveRoomBasePresenter implements View.OnClickListener {
    private static final String TAG = GuardianPresenter.class.getSimpleName();
    private GuardianDialog guardDialog;
    private UserHorseView horseView;

    /**
     * 对公头像
     */
    private ImageView avatarView = null;
    /**
     * 主播头像
     */
    private View anchorView = null;
    /**
     * 天使view
     */
    private View angelView = null;
    /**
     * Set once a cached horse has been sent through the gateway session, and never set back to
     * false, so sendCachedHorse does nothing for the rest of this presenter's life.
     */
    private boolean horseShown = false;
    /**
     * Subscription of the first countdown, which reveals the angel hint; it is cancelled when that
     * countdown completes, when the dialog opens, on release and on destroy.
     */
    private Subscription guardianTimer = null;
    /**
     * Subscription of the second countdown, which hides the angel hint again; it is started only
     * from setAngelVisible(true).
     */
    private Subscription horseTimer = null;
    /**
     * Holds at most one pending angel expiry timer, because checkAngelExpiry clears it before
     * adding a new one.
     */
    private CompositeDisposable angelExpiryDisposables = new CompositeDisposable();
    /**
     * Created lazily by bindHorseView, so every horse and guardian playback call checks it for
     * null first.
     */
    private HorseDanmuController horseManager;

    public GuardianPresenter(Activity activity, LiveRoomDelegate delegate) {
        super(activity, delegate);
    }

    /**
     * Only the first call creates the controller and attaches a view; later calls update the
     * field, but the controller keeps the view it got first.
     */
    public void bindHorseView(UserHorseView view) {
        horseView = view;
        if (horseManager == null) {
            horseManager = new HorseDanmuController();
            horseManager.attachHorseView(horseView);
        }

    }

    @Override
    public void bindView(View parentView) {
        super.bindView(parentView);
        bindViews();

        // The guardian request is made on every bind; the countdown to the angel hint starts only
        // when isLiveStarted() is false and the guide flag is still set.
        fetchGuardian();

        if (!isLiveStarted()) {
            startGuardianTimerIfAllowed();
        }
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // Stops any horse playback before refetching, so a stale entrance is not left on
            // screen while new guardian data loads.
            case 7:
                if (horseManager != null) {
                    horseManager.stop();
                }
                fetchGuardian();
                break;

            case 18: {
                release();
                break;
            }

            // The same code that GuardianDialog's onGuardianUpdated sends, so updates from the
            // dialog come back here and redraw the avatar; the instanceof check skips payloads
            // that are not a GuardianBean.
            case 98: {
                if (message.obj instanceof GuardianBean) {
                    GuardianBean bean = (GuardianBean) message.obj;
                    showAngelAvatar(bean);
                }
                break;
            }

            // Redraws the avatar and then pushes the newly stored guardian into an open dialog.
            case 21:
                showAngelAvatar((GuardianBean) message.obj);
                refreshGuardDialog();
                break;

            case 3005:
            case 4001:
            case 4002:
            case 4003:
                dismissGuardDialog();
                break;

            // Does nothing once isLiveStarted() is true. Otherwise it fetches the user's horse,
            // unless the current user is already the first angel.
            case 2007:
                if (isLiveStarted()) {
                    return;
                }
                Logger.verboseTagged(TAG, "MSG_ROOM_GIFT_USER_HORSE_ENTER_ACTION UserHorseBean : ");
                GuardianBean bean = LiveRoomState.INSTANCE.getGuardian();
                if (bean != null && bean.angels != null && bean.angels.length > 0) {
                    if (!TextUtils.equals(UserManager2.INSTANCE.getCurrentUserId(), bean.angels[0].userID)) {
                        fetchUserHorse();
                    }
                } else {
                    fetchUserHorse();
                }
                break;
            case 2008:
                if (message.obj != null && horseManager != null) {
                    if (AppConfig.INSTANCE.isDebug()) {
                        Logger.verboseTagged(TAG, "UserHorseBean : " + JsonUtils.toJson(message.obj));
                    }
                }
                break;
            case 2:
                // Each UserInfo in the list is handled on the main thread. If handleUserEnter
                // throws, the error callback logs it and, under RxJava rules, the rest of that
                // list is not processed.
                io.reactivex.Flowable.fromIterable((List<UserInfo>) message.obj).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(userInfo -> handleUserEnter(userInfo), throwable -> Logger.debugTagged(TAG, throwable.getMessage()));
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        angelExpiryDisposables.clear();
        if (guardDialog != null && guardDialog.isShowing()) {
            guardDialog.dismissDialog();
        }
        if (horseManager != null) {
            horseManager.release();
            horseManager = null;
        }

        avatarView.setOnClickListener(null);
        angelView.setOnClickListener(null);

        if (horseTimer != null) {
            horseTimer.cancel();
        }

        if (guardianTimer != null) {
            guardianTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar and the angel hint view share this listener, and both open the guardian
        // dialog.
        if (v.getId() == R.id.j2 || v.getId() == R.id.q7) {
            showGuardDialog();
        }
    }

    /**
     * Does nothing until bindHorseView has created the horse controller.
     */
    public void onGiftSent(EventDispatcher handler) {
        if (horseManager != null) {
            horseManager.bindGiftPlayer(handler);
        }
    }

    /**
     * Looks up the views from the bound parent; the avatar is forced visible, while the angel hint
     * keeps its layout visibility until the countdown shows it.
     */
    private void bindViews() {
        avatarView = (ImageView) findView(R.id.j2);// 对公头像的位置
        anchorView = findView(R.id.S0);// 主播头像
        angelView = findView(R.id.q7);

        avatarView.setVisibility(View.VISIBLE);

        avatarView.setOnClickListener(this);
        angelView.setOnClickListener(this);
    }

    private void showAngelAvatar(GuardianBean guardianBean) {

        if (guardianBean == null) {
            return;
        }
        // Stores the bean first, because checkAngelExpiry reads the guardian back from
        // LiveRoomState, not from the parameter.
        saveGuardian(guardianBean); //这里会 更新主播信息
        // This can call showAngelAvatar again with the angels cleared. On that pass the angel
        // check fails and only refreshGuardDialog runs, so the recursion stops after one level.
        checkAngelExpiry();

        //如果直播间被销毁或者是在处理finish
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return;
        }

        // Only the first angel counts: its avatar URL is stored as the room title and loaded from
        // there. With no angels, the title is cleared and a bundled drawable is loaded without
        // animation.
        if (guardianBean.angels != null && guardianBean.angels.length > 0) {
            LiveRoomState.INSTANCE.setRoomTitle(guardianBean.angels[0].avatar);
            GlideHelper.withActivity(activity).load(LiveRoomState.INSTANCE.getRoomTitle()).into(avatarView);
        } else {
            LiveRoomState.INSTANCE.setRoomTitle(null);
            GlideHelper.withActivity(activity).load(R.drawable.b0).dontAnimate().into(avatarView);
        }
    }

    /**
     * Centres the hint view over the anchor avatar. For example, with the anchor at x 300, the
     * hint 120 wide and the anchor 80 wide, the margin is 300 - 60 + 40 = 280, and in RTL it is
     * 270. Showing the hint also starts the countdown that hides it.
     */
    private void setAngelVisible(boolean visible) {
        if (visible) {
            int[] offsets = new int[2];
            anchorView.getLocationInWindow(offsets);

            int x0 = offsets[0]; // 主播头像的x轴
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) angelView.getLayoutParams();
            if (ResourceUtils.isRtl()) {
                params.setMarginStart((int) (x0 - angelView.getLayoutParams().width * 0.5) + anchorView.getMeasuredWidth() / 2 - 10);
            } else {
                params.setMarginStart((int) (x0 - angelView.getLayoutParams().width * 0.5) + anchorView.getMeasuredWidth() / 2);
            }
            angelView.setLayoutParams(params);
            angelView.setVisibility(View.VISIBLE);
            startHorseTimer();
        } else {
            angelView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the horse cached in UserPrefs over the gateway session, at most once and only while
     * the gateway switch is enabled.
     */
    private void sendCachedHorse() {
        if (!GatewaySwitch.INSTANCE.isEnabled() || horseShown) {
            return;
        }
        String horseJson = UserPrefs.INSTANCE.getHorseUserData();
        boolean send = false;
        if (!TextUtils.isEmpty(horseJson)) {
            UserHorseBean horseBean = JsonUtils.fromJson(horseJson, UserHorseBean.class);
            // The cached horse must parse, belong to the current user and carry both start and end
            // times. Otherwise it returns without marking anything as sent, so a later call can
            // try again.
            if (horseBean == null
                    || horseBean.user_horse == null
                    || !horseBean.user_horse.user_id.equals(UserManager2.INSTANCE.getCurrentUserId())
                    || TextUtils.isEmpty(horseBean.user_horse.start_time)
                    || TextUtils.isEmpty(horseBean.user_horse.end_time)) {
                return;
            }
            // The send result is ignored. With no session the request is skipped, yet the horse
            // still counts as shown, because send is set either way.
            LivePkRequestSender requestSender = RoomSessionHolder.INSTANCE.getSession();
            if (requestSender != null) {
                requestSender.sendUserHorse(horseBean.user_horse, new GatewayCallback() {
                    @Override
                    public void onSuccess(SMGatewayResponse response) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
            }
            send = true;
        }
        if (send) {
            horseShown = true;
        }

    }

    /**
     * Schedules the first angel's removal when its expiry is still in the future, and removes it
     * at once when it is invalid or already past.
     */
    private void checkAngelExpiry() {
        GuardianBean guardianBean = LiveRoomState.INSTANCE.getGuardian();
        if (guardianBean != null && guardianBean.angels != null && guardianBean.angels.length > 0 && guardianBean.angels[0] != null) {
            GuardianBean.UserBean angelBean = guardianBean.angels[0];
            long expiresIn = 0;
            try {
                // The remaining time is measured against SystemClock.elapsedRealtime(). For
                // example, an expiry of 90000 with the clock at 60000 leaves a 30000 ms timer. If
                // reading it throws, expiresIn stays 0 and the angel is removed.
                expiresIn = angelBean.getExpires() - SystemClock.elapsedRealtime();
            } catch (Exception e) {
                Logger.debugTagged("", e.getMessage());
            }
            if (angelBean.getValid() && expiresIn > 0) {
                // Clearing first drops the timer of an earlier guardian copy, so only the latest
                // expiry can fire.
                angelExpiryDisposables.clear();
                angelExpiryDisposables.add(Observable.timer(expiresIn, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> expireAngels(guardianBean, aLong)));
            } else {
                // Changes the bean held in LiveRoomState in place, then redraws the avatar and
                // closes the dialog.
                guardianBean.angels = null;
                showAngelAvatar(guardianBean);
                dismissGuardDialog();
            }
        } else {
            // With no angel, an open dialog is only refreshed with the stored guardian.
            refreshGuardDialog();
        }
    }

    /**
     * Opening the dialog cancels both hint countdowns and hides the hint. It also clears the guide
     * flag, so startGuardianTimerIfAllowed will not start the hint again.
     */
    private void showGuardDialog() {
        if (guardianTimer != null) {
            guardianTimer.cancel();
        }
        if (horseTimer != null) {
            horseTimer.cancel();
        }
        angelView.setVisibility(View.GONE);
        PartyGuardianGuide.INSTANCE.setNeedShowPartyGuardianGuide(false);
        // A new dialog is built on every click, and the field points at the newest one until its
        // onDismiss clears it.
        guardDialog = new GuardianDialog(activity, new GuardianDialog.Listener() {
            @Override
            public void onAngelSelected(UserInfo userInfo) {
                sendLiveMessageWithData(4, userInfo);
            }

            @Override
            public void onDismiss() {
                guardDialog = null;
            }

            @Override
            public void onGuardianUpdated(GuardianBean guardianBean) {
                sendLiveMessageWithData(98, guardianBean);
            }

            @Override
            public void onBidSuccess() {
                // Reports a successful bid as a bare room message, with no payload.
                sendLiveMessageWithCode(20);
            }
        });

        guardDialog.show();
    }

    private void refreshGuardDialog() {
        if (guardDialog != null && guardDialog.isShowing()) {
            guardDialog.setGuardian(LiveRoomState.INSTANCE.getGuardian());
        }
    }

    /**
     * Requests without limit and uses only completion. When the countdown of 12 from
     * PartyGuardianGuide finishes, the hint is shown and the guide flag is cleared.
     */
    private void startGuardianTimer() {
        Subscriber<Object> guardianSubscriber = new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                guardianTimer = s;
                if (s != null) {
                    s.request(Long.MAX_VALUE);
                }
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
                setAngelVisible(true);
                PartyGuardianGuide.INSTANCE.setNeedShowPartyGuardianGuide(false);
                guardianTimer.cancel();
            }
        };
        PartyGuardianGuide.INSTANCE.subscribeCountdown(12L, guardianSubscriber);
    }

    /**
     * The second stage of the hint: a countdown of 5 started from setAngelVisible(true) hides the
     * hint when it completes.
     */
    private void startHorseTimer() {
        Subscriber<Object> horseSubscriber = new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                horseTimer = s;
                if (s != null) {
                    s.request(Long.MAX_VALUE);
                }
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
                setAngelVisible(false);
                horseTimer.cancel();
            }
        };

        PartyGuardianGuide.INSTANCE.subscribeCountdown(5L, horseSubscriber);
    }

    private void startGuardianTimerIfAllowed() {
        if (PartyGuardianGuide.INSTANCE.isNeedShowPartyGuardianGuide()) {
            startGuardianTimer();
        }
    }

    /**
     * Every stored guardian is also mirrored into the LiveModel, so other listeners on the event
     * bus see the same state.
     */
    private void saveGuardian(GuardianBean guardian) {
        LiveRoomState.INSTANCE.setGuardian(guardian);
        updateLiveModelGuardian();
    }

    /**
     * Builds a LiveHallGuardianBean from the stored guardian. Numeric fields are narrowed to int,
     * and only the first angel is copied.
     */
    private void updateLiveModelGuardian() {
        GuardianBean guardian = LiveRoomState.INSTANCE.getGuardian();
        if (guardian != null) {
            LiveHallGuardianBean liveHallGuardianBean = new LiveHallGuardianBean();
            liveHallGuardianBean.current = (int) guardian.current;
            liveHallGuardianBean.discount = (int) guardian.getDiscount();
            liveHallGuardianBean.increment = (int) guardian.getIncrement();
            // An empty angel array becomes a null list. A null array leaves the new bean's angels
            // untouched.
            if (guardian.angels != null && guardian.angels.length <= 0) {
                liveHallGuardianBean.angels = null;
            } else if (guardian.angels != null && guardian.angels.length > 0) {
                GuardianBean.UserBean angelBean = guardian.angels[0];
                liveHallGuardianBean.angels = new ArrayList<>();
                LiveHallGuardianBean.Angles angels = new LiveHallGuardianBean.Angles();
                angels.duration = StringUtils.toDuration(angelBean.duration);
                angels.id = angelBean.userID;
                angels.profile_image = angelBean.avatar;
                angels.stage_name = angelBean.stageName;
                angels.verifiedInfo = angelBean.verifiedInfo;
                angels.is_vip = angelBean.isVip;
                angels.price = String.valueOf(angelBean.price);

                liveHallGuardianBean.angels.add(angels);
            }
            LiveModel liveModel = getLiveModel();
            Logger.verboseTagged(TAG, liveModel == null ? "true" : "false");
            if (liveModel != null) {
                liveModel.guardian = liveHallGuardianBean;
                // Posts the updated model on the event bus, tagged with position 2, for components
                // outside this presenter.
                RxEventBus.getInstance().post(new LiveModelPosition(liveModel, 2));
            }

        }
    }

    /**
     * Leaving the room (message 18): the room's dialog, timers, angel expiry and horse playback
     * end, so nothing of this room shows in the next one.
     */
    private void release() {
        angelExpiryDisposables.clear();
        dismissGuardDialog();
        if (guardianTimer != null) {
            guardianTimer.cancel();
        }
        if (horseTimer != null) {
            horseTimer.cancel();
        }
        if (horseManager != null) {
            horseManager.stop();
        }
        if (angelView != null) {
            angelView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes only a dialog that is currently showing; its onDismiss callback clears the field.
     */
    private void dismissGuardDialog() {
        if (guardDialog != null && guardDialog.isShowing()) {
            guardDialog.dismissDialog();
        }
    }

    /**
     * Needs a LiveModel for the room id and silently skips the request without one.
     */
    private void fetchGuardian() {
        LiveModel model = getLiveModel();
        if (model == null) {
            return;
        }
        DisposableCacheObserver<GuardianBean> observer = new ApiSubscriber<GuardianBean>() {

            @Override
            public void onServerError(int code, String message) {
                Logger.verboseTagged("live_guard", message);
            }

            @Override
            public void onData(GuardianBean guardianBean) {
                handleGuardian(guardianBean);
            }

            @Override
            public void onNetworkError(Throwable e) {
            }

            @Override
            public void onFinished() {
            }

            public void handleGuardian(GuardianBean guardianBean) {
                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.verboseTagged("live_guard", "onSuccess GuardianBean->" + JsonUtils.toJson(guardianBean));
                }
                showAngelAvatar(guardianBean);//后台
            }
        };
        // The observer's disposable is registered with the base presenter, so the request can be
        // dropped with it.
        LiveApiRepository.INSTANCE.fetchLiveRoomGuardian(model.roomId, observer);
        addDisposable(observer.getDisposable());
    }

    /**
     * Loads the current user's horse, caches it as JSON in UserPrefs and then tries to send it
     * through the gateway.
     */
    private void fetchUserHorse() {
        DisposableCacheObserver<UserHorseBean> observer = new ApiSubscriber<UserHorseBean>() {

            @Override
            public void onServerError(int code, String message) {
                Logger.verboseTagged("live_guard", "code:" + code + "; message:" + message);
            }

            @Override
            public void onData(UserHorseBean userHorseBean) {
                handleUserHorse(userHorseBean);
            }

            @Override
            public void onNetworkError(Throwable e) {
            }

            @Override
            public void onFinished() {
            }

            public void handleUserHorse(UserHorseBean userHorseBean) {
                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.verboseTagged("live_guard", "UserHorseBean->" + JsonUtils.toJson(userHorseBean));
                }
                // A null serialisation is stored as an empty string, which sendCachedHorse treats
                // as nothing to send.
                String string = JsonUtils.toJson(userHorseBean);
                if (string != null) {
                    UserPrefs.INSTANCE.setHorseUserData(string);
                } else {
                    UserPrefs.INSTANCE.setHorseUserData("");
                }
                sendCachedHorse();
            }
        };

        ApiManager.INSTANCE.getApiService().getUserHorse().compose(CacheTransformers.defaultTransformer()).subscribe(observer);
        addDisposable(observer.getDisposable());
    }
    /**
     * Runs when the expiry timer fires and removes the angel the same way an already-expired one
     * is removed.
     */
    private void expireAngels(GuardianBean guardianBean, Long aLong) throws Exception {
        guardianBean.angels = null;
        showAngelAvatar(guardianBean);
        dismissGuardDialog();
    }

    /**
     * Plays one joining user's entrance. It does nothing before bindHorseView, or when
     * isOtherUserOnline reports true.
     */
    private void handleUserEnter(UserInfo userInfo) throws Exception {
        if (horseManager == null) {
            return;
        }

        if (isOtherUserOnline(userInfo)) {
            return;
        }
        // While PkManager reports isRemainingShort, entrances of other users are skipped, but the
        // current user's own entrance still goes through.
        if (userInfo.uid != Long.parseLong(UserManager2.INSTANCE.getCurrentUserId()) && PkManager.Companion.getInstance().isRemainingShort()) {
            return;
        }

        // Guardian angels get the guardian entrance instead of a horse. While isLiveStarted() is
        // true, the current user's own entrance is left out.
        if (LiveRoomState.INSTANCE.isGuardianAngel(userInfo.uid)) {
            if (isLiveStarted()) {
                if (userInfo.uid != Long.valueOf(UserManager2.INSTANCE.getCurrentUserId())) {
                    horseManager.addGuardian(userInfo);
                }
            } else {
                horseManager.addGuardian(userInfo);
            }
        } else {
            // Other users' horses come from their extra data; users without it are skipped, and
            // the current user is skipped while isLiveStarted() is true.
            UserInfoExtraBean userInfoExtraBean = userInfo.extraBean;
            if (isLiveStarted()) { //直播中
                if (!UserManager2.INSTANCE.getCurrentUserId().equalsIgnoreCase(String.valueOf(userInfo.uid)) && userInfoExtraBean != null) {
                    horseManager.showUserHorse(userInfoExtraBean.horse, userInfo);
                }
            } else {
                if (userInfoExtraBean != null) {
                    horseManager.showUserHorse(userInfoExtraBean.horse, userInfo);
                }
            }
        }
    }
}
