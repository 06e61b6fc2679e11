/*
 * Hosts the main screen. It finds a MainFragment in its layout, hands the launch intent and every
 * new intent to it, and ties many app-wide managers to its lifecycle. onCreate injects
 * dependencies through MainActivityComponent, subscribes to event-bus events, registers the
 * noisy-audio receiver and fetches trend tabs. onResume subscribes short-lived observers that
 * PopupStateManager holds and onPause releases, then starts a one-second timer that runs a
 * one-time batch of guides and dialogs. A back press goes first to a visible guide overlay, then
 * the trend tab, then the fragment; otherwise a second press within two seconds moves the task to
 * the back.
 */
package com.lorrenia.quasato.activity;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerLib;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.event.AppForegroundChangeEvent;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.childrenprotect.CheckAgeActivity;
import com.lorrenia.quasato.cache.core.CacheManager;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.component.MainActivityComponent;
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator;
import com.lorrenia.quasato.fragment.MainFragment;
import com.lorrenia.quasato.flutter.FlutterBoostInit;
import com.lorrenia.quasato.general.event.StopEvent;
import com.lorrenia.quasato.general.share.ShareCallbackProvider;
import com.lorrenia.quasato.general.view.guideview.Guide;
import com.lorrenia.quasato.growth.purse.RewardTaskManager;
import com.lorrenia.quasato.growth.purse.guide.MissionAwardGuide;
import com.lorrenia.quasato.guide.LoginGuide;
import com.lorrenia.quasato.guide.PrivacyDialog;
import com.lorrenia.quasato.guide.family.JoinFamilyGuideManager;
import com.lorrenia.quasato.guide.friendship.IntimacyGuideManager;
import com.lorrenia.quasato.guide.ktvpopup.KtvGuideManager;
import com.lorrenia.quasato.guide.newuser.VideoGuide;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.diagnostics.OpenPromotionManager;
import com.lorrenia.quasato.diagnostics.UpgradeManager;
import com.lorrenia.quasato.invite.InviteCodeDialog;
import com.lorrenia.quasato.message.list.NotificationSyncHelper;
import com.lorrenia.quasato.nativead.model.AdLoaderConfig;
import com.lorrenia.quasato.nativead.model.AdPlaceholder;
import com.lorrenia.quasato.nativead.model.EventStubH;
import com.lorrenia.quasato.pay.VipTrialRechargeActivity;
import com.lorrenia.quasato.player.NoisyAudioReceiver;
import com.lorrenia.quasato.playmanager.PlayFloatingController;
import com.lorrenia.quasato.publish.upload.PublishState;
import com.lorrenia.quasato.publish.upload.PublishTaskListener;
import com.lorrenia.quasato.publish.upload.PublishTaskManager;
import com.lorrenia.quasato.publish.PublishUncompletedHelper;
import com.lorrenia.quasato.push.PushDeviceRegistrar;
import com.lorrenia.quasato.push.NotificationRequestHolder;
import com.lorrenia.quasato.push.database.NotificationDao;
import com.lorrenia.quasato.recommendnotification.RecommendNotificationService;
import com.lorrenia.quasato.referrer.ReferrerReporter;
import com.lorrenia.quasato.roomcard.PartyRoomCardManager;
import com.lorrenia.quasato.share.ShareApkManager;
import com.lorrenia.quasato.share.ShareRecordActivityHelper;
import com.lorrenia.quasato.shortbadger.ShortcutBadger;
import com.lorrenia.quasato.strategy.AlarmStrategyManager;
import com.lorrenia.quasato.task.trigger.TaskEventTrigger;
import com.lorrenia.quasato.task.trigger.UploadTaskTrigger;
import com.lorrenia.quasato.tracker.ActivityTracker;
import com.lorrenia.quasato.trend.main.TrendMainFragment;
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory;
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.LogoutEvent;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.prompt.PopupStateManager;
import com.lorrenia.quasato.user.prompt.ReservedHolder;
import com.lorrenia.quasato.user.level.LevelUpDialogHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements TaskEventTrigger.DisposableHost through the public addDispose override, so outside
 * triggers can hand their subscriptions to the same collection the activity itself uses.
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends SMBaseActivity implements TaskEventTrigger.DisposableHost {

    private static final boolean DEG = false;

    public static final String EXTRA_PUBLISH_EVENT = "publish_event";

    public static final String EXTRA_FAMILY_PUBLISH_EVENT = "family_publish_event";

    public static final String ACTION_SEND_TWEET = "publish_tweet"; //发布单条status接口
    public static final String ACTION_PUBLISH_RECORD = "publish_record";
    public static final String EXTRA_PUBLISH_TAB = "publish_tab";

    /**
     * Set by initFragment in onCreate. That call must come before handleIntent, because
     * handleIntent and toSingTab call into this fragment without a null check.
     */
    private MainFragment mMainFragment;

    /**
     * Created and added as a lifecycle observer in onCreate. It stays null before that, which is
     * why the getter and onActivityResult treat it as nullable.
     */
    @Nullable
    private ShareRecordActivityHelper mShareRecordActivityHelper;
    /**
     * Id of the user for whom the Login event was last sent. It starts as null, so each resume
     * with a logged-in user reports once per distinct user id and stays quiet on later resumes
     * with the same id.
     */
    private String mLastLoggedLoginUserID = null;

    @Nullable
    public ShareCallbackProvider getShareRecordActivityInterface() {
        return mShareRecordActivityHelper;
    }

    /**
     * Only widens the base method to public so it satisfies DisposableHost; the behaviour is
     * unchanged.
     */
    @Override
    public void addDispose(Disposable disposable) {
        super.addDispose(disposable);
    }

    public void toSingTab() {
        mMainFragment.toSingTab();
    }

    /**
     * Filled by injectMainActivity in onCreate and null until then; onResume checks it before
     * sending the login report.
     */
    @Inject
    LocalConfigManager appData;

    /**
     * Used by loadTrendTabs, which initEvent calls after injection, so the client is set by the
     * time the request is built.
     */
    @Inject
    QuasatoApiClient httpClient;

    /**
     * 连击返回键，准备退出
     */
    private static final int KeyDownClickTimeInterval = 2 * 1000;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always fall outside the two-second window.
     */
    private long exitTime = 0;

    /**
     * 关闭侧滑
     */
    @Override
    protected void configSwipeBack() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While the guide list is not yet eligible, LoginGuide checks its bootstrap status.
        // onResume reads the same flag to choose between opening login and showing content
        // bootstrap.
        LoginGuide loginGuide = LoginGuide.INSTANCE;
        if (!loginGuide.isGuideListEligible()) {
            loginGuide.checkBootstrapStatus();
        }

        // initFragment has to follow setContentView, because the fragment is declared in this
        // layout and cannot be found before it is inflated.
        setContentView(R.layout.d5);
        initFragment();
        // Passing true lets the check fall through to the VIP trial screen when no age check is
        // needed; the later call from checkAgeAndShowGuide passes false.
        ageNeedCheck(true);

        UserPrefs userPrefsInstance = UserPrefs.INSTANCE;
        // Counts creations of this activity, recreations included; for example a stored 3 becomes
        // 4.
        userPrefsInstance.setStartMainActivityCount(userPrefsInstance.getStartMainActivityCount() + 1);

        // Injection has to happen before initEvent, since loadTrendTabs uses httpClient.
        MainActivityComponent.Builder builder = MainActivityComponent.builder();
        builder.setAppComponent(QuasaToApplication.getComponent());
        MainActivityComponent component = builder.build();
        component.injectMainActivity(this);

        // The launch intent goes in with isNew false; onNewIntent passes true for later intents.
        handleIntent(getIntent(), false);

        CacheManager.getInstance().clearExpired();

        AppsFlyerLib.getInstance().logEvent(this, "homepage_show_logged", null);

        initEvent();
        initFlutter();

        RecommendNotificationService.Companion.startNotificationService(getApplicationContext());
        NotificationDao.deleteExpiredNotifications();

        // open a link left pending for the next launch
        AppPreferences instance = AppPreferences.INSTANCE;
        // The flag is cleared and the link reset to empty before the link is opened, so a pending
        // link is opened at most once.
        if (instance.getMultiRoomSeatOptimizedEnable()) {
            instance.setMultiRoomSeatOptimizedEnable(false);
            String pendingUrl = instance.getPendingDynamicLink();
            if (!StringUtils.isEmpty(pendingUrl)) {
                instance.setPendingDynamicLink("");
                LinkRouter.INSTANCE.openWithDefault(this, pendingUrl);
            }
        }
        ShareApkManager.Companion.registerUpdateListeners(this);
        // 上传PopFloating开启的参数
        recordPlayerFloatingStatus();

        // A new PartyRoomCardManager observer is attached on each creation and follows this
        // activity's lifecycle.
        getLifecycle().addObserver(new PartyRoomCardManager());
        // ActivityTracker is bound here, bound again whenever an AdLoaderConfig event arrives, and
        // released in onDestroy.
        ActivityTracker.bindActivity(this);
        mShareRecordActivityHelper = new ShareRecordActivityHelper(this);
        getLifecycle().addObserver(mShareRecordActivityHelper);
        // This method applies no condition of its own; it passes the stored install referrer to
        // ReferrerReporter on each onCreate.
        reportDfRefererIfNeed();
        addDispose(RxEventBus.getInstance().observe(AdLoaderConfig.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdLoaderConfig>() {
                    @Override
                    public void accept(@NonNull AdLoaderConfig config) throws Exception {
                        ActivityTracker.bindActivity(MainActivity.this);
                    }

                })
        );
    }

    /**
     * Clearing must come after super, since super is what fills outState. In non-debuggable builds
     * a recreated activity therefore receives an empty bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // only debuggable builds keep the saved state
        if (!AppConfig.INSTANCE.isDebuggable()) {
            outState.clear();
        }
    }

    private void reportDfRefererIfNeed() {
        AppPreferences preferences = AppPreferences.INSTANCE;
        String referrer = preferences.getInstallReferrer();
        ReferrerReporter.reportReferrer(referrer);
    }

    /**
     * Reads the cached user model and does nothing if it is null. It launches the age check once
     * per activity instance when the model needs it. Otherwise, only when checkVipNewUserDialog is
     * true, it opens the VIP trial screen if prefs allow it and the intent lacks from_country
     * true. Example: with isNeedAgeVerify set, the first call launches CheckAgeActivity and sets
     * ageHasShow, so later calls skip both branches for that reason.
     */
    private void ageNeedCheck(boolean checkVipNewUserDialog) {
        UserPrefs userPrefs = UserPrefs.INSTANCE;
        UserModel userModel = userPrefs.getUserModel();
        Intent intent = getIntent();
        boolean isFromCountrySelect = false;
        // getIntent can be null, so from_country defaults to false.
        if (intent != null) {
            isFromCountrySelect = intent.getBooleanExtra("from_country", false);
        }
        if (userModel != null) {
            if (userModel.isNeedAgeVerify && !ageHasShow) {
                // The flag is set before launching so a repeated call cannot launch a second age
                // check.
                ageHasShow = true;
                CheckAgeActivity.Companion.launch(this, false, 2);
            } else if (checkVipNewUserDialog && userPrefs.isShowVipTrial() && !isFromCountrySelect) {
                VipTrialRechargeActivity.Companion.start(this, userModel.isVip);
            }
        }
    }

    /**
     * Kept per activity instance and not saved, so a new instance may launch the age check again.
     */
    private boolean ageHasShow;
    /**
     * Singleton reference. onStart reports resumed and onStop reports paused, so the floating
     * player follows visibility rather than focus.
     */
    private PlayFloatingController playManager = PlayFloatingController.INSTANCE;

    private void initFlutter() {
        FlutterBoostInit.init((Application) getApplicationContext(),  null );
    }

    private void initFragment() {
        mMainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.bzb);
    }

    /**
     * All intent parsing is left to MainFragment; isNew tells it whether this is the launch intent
     * or a later one.
     */
    private void handleIntent(Intent intent, boolean isNew) {
        mMainFragment.safeHandleIntent(intent, isNew);
    }


    @Override
    protected void onStart() {
        super.onStart();
        playManager.onActivityResumed(this);
    }

    /**
     * No setIntent call is made here, so this method itself does not change what getIntent
     * returns.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, true);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Records the focus change for Matrix tracing before the base handling runs.
        AppMethodBeat.at(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // PrivacyDialog.show is called on every focus gain; whether it actually shows is
            // decided inside PrivacyDialog.
            PrivacyDialog.show(this);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Turns swipe-back off for this activity once creation completes, together with the empty
        // configSwipeBack override.
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the disposables that onResume put in PopupStateManager, such as the
        // ReservedHolder observer, the family subscription and the one-second timer. If the timer
        // is dropped before it fires, the guide batch waits for the next resume, because
        // hadHandleGuides is still false.
        PopupStateManager.INSTANCE.releaseDisposables();
        OpenPromotionManager.INSTANCE.onActivityPaused(this);
        IntimacyGuideManager.INSTANCE.onPause(this);
        JoinFamilyGuideManager.INSTANCE.onStart(this);
        KtvGuideManager.INSTANCE.suppress(this);
        RewardTaskManager.INSTANCE.stop();
        // Removes the listener added in onResume, keeping add and remove paired across each pause
        // and resume.
        PublishTaskManager.getInstance().removeListener(mUploadListener);
    }

    @Override
    public void onResume() {
        LoginGuide loginGuide = LoginGuide.INSTANCE;
        // Marks the guide dismissed before opening login so the login screen is opened only once;
        // this branch runs before super.onResume.
        if (loginGuide.isGuideListEligible()) {
            loginGuide.markDismissed();
            ActivityJumpUtil.openLogin(this, null, true);
        } else {
            loginGuide.maybeShowContentBootstrap(this);
        }
        super.onResume();
        PushDeviceRegistrar.registerDeviceIfStale();
        PushDeviceRegistrar.registerHcmDeviceIfStale();
        // If a disposable comes back, the promotion resume waits for onStartupCheck, which makes
        // the same onActivityResumed call when the subscription emits. A null return triggers the
        // call right away.
        Disposable disposable = FamilyServiceLocator.subscribe(this, it -> onStartupCheck(it));
        if (disposable != null) {
            PopupStateManager.INSTANCE.addDisposable(disposable);
        } else {
            OpenPromotionManager.INSTANCE.onActivityResumed(this);
        }
        IntimacyGuideManager.INSTANCE.onResume(this);
        JoinFamilyGuideManager.INSTANCE.onResume(this);
        KtvGuideManager.INSTANCE.resume(this);
        if (appData != null && UserManager.instance.isLoggedIn() && !TextUtils.equals(UserManager.instance.getCurrentUserId(), mLastLoggedLoginUserID)) {
            // report first focus login event
            AppsFlyerLib.getInstance().logEvent(this, "Login", null);
            mLastLoggedLoginUserID = UserManager.instance.getCurrentUserId();
        }
        PopupStateManager.INSTANCE.addDisposable(
                RxEventBus.getInstance().observe(ReservedHolder.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> onUserUpdate(it))
        );


        UploadTaskTrigger.Companion.observeUploadSuccess(this);
        TaskEventTrigger.Companion.bindRxEvents();

        // The subscription is disposed as soon as subscribe returns, so the handler only acts on a
        // sticky value delivered during the subscribe call. It removes that sticky value after
        // syncing so the value is not handled twice.
        RxEventBus.getInstance().observeSticky(NotificationRequestHolder.class)
                .subscribe(holder -> {
                    NotificationSyncHelper.syncNotificationSet(holder.getRequest());
                    RxEventBus.getInstance().removeSticky(NotificationRequestHolder.class);
                })
                .dispose();

        RewardTaskManager.INSTANCE.start();
        PublishTaskManager.getInstance().addListener(mUploadListener);
        // The check runs before setEnabled(true), so on each resume it reads the flag as earlier
        // code left it.
        checkUncompletedPublishRecording();
        PublishUncompletedHelper.Companion.setEnabled(true);

        // After one second on the main thread, onDelayedStart runs. The disposable is stored with
        // the others that PopupStateManager holds.
        PopupStateManager.INSTANCE.addDisposable(
                Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> onDelayedStart(it))
        );

    }

    @Override
    protected void onStop() {
        super.onStop();
        OpenPromotionManager.INSTANCE.onActivityCreated(this);
        IntimacyGuideManager.INSTANCE.onStart(this);
        JoinFamilyGuideManager.INSTANCE.updateEnabled(this);
        KtvGuideManager.INSTANCE.refreshState(this);
        // PopupStateManager is told to mark popups dismissed later, and the floating player is
        // told the activity is paused, matching onStart.
        PopupStateManager.INSTANCE.markDismissedLater();
        playManager.onActivityPaused(this);
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example if onCreate failed before initEvent. The catch keeps onDestroy
        // going.
        try {
            unregisterReceiver(myNoisyAudioStreamReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts a StopEvent as a sticky event on the bus before the tracker is released and the
        // base class is destroyed.
        RxEventBus.getInstance().postSticky(new StopEvent());
        TaskEventTrigger.Companion.getUploadListener();

        ActivityTracker.release();
        super.onDestroy();
    }

    private void initEvent() {
        // Any AdPlaceholder event on the bus finishes this activity, whatever its content.
        addDispose(RxEventBus.getInstance().observe(AdPlaceholder.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this::onFinishEvent));

        addDispose(RxEventBus.getInstance().observe(LogoutEvent.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this::onLogoutEvent));

        // The filter and receiver are field initializers, so they exist before onCreate calls
        // this. The matching unregister is in onDestroy.
        registerReceiver(myNoisyAudioStreamReceiver, intentFilter);
        loadTrendTabs();

        // Coming back to the foreground clears the badge through AlarmStrategyManager; going to
        // the background is only logged.
        addDispose(RxEventBus.getInstance().observe(AppForegroundChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getTargetAppIsForeground()) {
                        Logger.verboseTagged("strategy_task_badge", "后台-->前台,清除数字角标");
                        AlarmStrategyManager.INSTANCE.clearBadge();
                    } else {
                        Logger.verboseTagged("strategy_task_badge", "前台-->后台");
                    }
                }));
    }

    private final IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private final NoisyAudioReceiver myNoisyAudioStreamReceiver = new NoisyAudioReceiver();

    private void onFinishEvent(AdPlaceholder eventStub) throws Exception {
        finish();
    }

    /**
     * On logout the launcher badge count is reset.
     */
    private void onLogoutEvent(LogoutEvent eventStub) throws Exception {
        ShortcutBadger.resetBadgeCount(this);
    }

    /**
     * The emitted value is ignored; the emission only triggers the deferred promotion resume.
     */
    private void onStartupCheck(Object it) throws Exception {
        OpenPromotionManager.INSTANCE.onActivityResumed(this);
    }

    /**
     * Makes handleGuidesAndDialogs run at most once per activity instance, even though the timer
     * runs on every resume.
     */
    private boolean hadHandleGuides = false;

    private void onDelayedStart(Long it) throws Exception {
        // The invite code check is not guarded, so it runs on every completed one-second timer.
        InviteCodeDialog.INSTANCE.checkInviteCode(this);
        handleGuidesAndDialogs();
    }

    private void handleGuidesAndDialogs() {
        if (hadHandleGuides) {
            return;
        }
        // The flag is set before any guide runs, so a second timer that fires while these calls
        // are still working returns early.
        hadHandleGuides = true;
        UpgradeManager.INSTANCE.checkUpgrade(this, true);
        MissionAwardGuide.show(this);
        new LevelUpDialogHelper().checkLevelUp(this, false);
        KtvGuideManager.INSTANCE.onPageShown(this);
        VideoGuide.Companion.showVideoGuideIfNeeded(AppPreferences.INSTANCE.getSmId(), this);
        // Runs last; it fetches the user again so the age check can apply to fresh data.
        checkAgeAndShowGuide();
    }

    private void onUserUpdate(ReservedHolder it) throws Exception {
        // Each ReservedHolder event re-checks the video guide and fetches the promotion popup
        // config again.
        VideoGuide.Companion.showVideoGuideIfNeeded(AppPreferences.INSTANCE.getSmId(), this);
        OpenPromotionManager.INSTANCE.fetchPopupConfig(this);

    }

    /**
     * Logs a show event "float_main" with status "1" when the floating player window is open and
     * "0" otherwise.
     */
    private void recordPlayerFloatingStatus() {
        Map<String, Object> extra = new HashMap<>();
        if (AppRouter.isPlayerFloatingWindowOpen()) {
            extra.put("status", "1");
        } else {
            extra.put("status", "0");
        }
        AppEventLogger.getInstance().trackShow("float_main", null, null, extra);
    }

    /**
     * Uses the fragment's sub-page name only when the fragment is attached. A null or empty name,
     * or a missing fragment, gives "main".
     */
    @Override
    public String getCurrentPageName() {
        String pageName = null;
        if (mMainFragment != null && mMainFragment.isAdded()) {
            pageName = mMainFragment.getSubPageName();
        }
        if (TextUtils.isEmpty(pageName)) {
            pageName = "main";
        }
        return pageName;
    }

    @Override
    public String getSourceName() {
        // A null or empty source from the base class becomes "splash".
        String sourceName = super.getSourceName();
        if (TextUtils.isEmpty(sourceName)) {
            sourceName = "splash";
        }
        return sourceName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareRecordActivityHelper helper = mShareRecordActivityHelper;
        if (helper != null){
            // Forwards results to the share helper's callback manager so share flows started from
            // this activity get their responses.
            helper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }

    }

    private final PublishTaskListener mUploadListener = new PublishTaskListener() {
        @Override
        public void onStateChanged(long taskId, @NonNull PublishState state) {
            // Every state change other than success re-runs the uncompleted-publish check;
            // progress updates are ignored.
            if (!state.isSuccess()) {
                checkUncompletedPublishRecording();
            }
        }

        @Override
        public void onProgressChanged(long taskId, int progress) {
        }
    };

    private void checkUncompletedPublishRecording() {
        // A new helper is built on each call and receives the current enabled flag from its
        // companion.
        PublishUncompletedHelper uncompletedHelper = new PublishUncompletedHelper();
        uncompletedHelper.checkUncompleted(PublishUncompletedHelper.Companion.isEnabled());

    }

    /**
     * Fetches the current user and ignores errors. On data it re-runs ageNeedCheck(false), which
     * reads the model from UserPrefs rather than the fetched user, and only when the age check has
     * not already been launched.
     */
    private void checkAgeAndShowGuide() {

        ApiSubscriber<UserModel> formApiSubscriber = new ApiSubscriber<UserModel>() {
            @Override
            public void onServerError(int code, String error) {

            }

            @Override
            public void onNetworkError(Throwable e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onData(UserModel user) {
                if (!ageHasShow) {
                    ageNeedCheck(false);
                }
            }
        };
        UserManager.instance.fetchCurrentUser().subscribe(formApiSubscriber);
        // The disposable is taken after subscribe so the request can be cancelled together with
        // the activity's other subscriptions.
        addDispose(formApiSubscriber.getDisposable());
    }

    private void appMoveTaskToBack() {
        try {
            // moveTaskToBack(true) moves the whole task behind other apps without finishing this
            // activity.
            moveTaskToBack(true);
        } catch (Exception e) {
            Logger.debug(e.getLocalizedMessage());
        } finally {
            // In finally, so logged events are flushed whether or not the move throws.
            AppEventLogger.getInstance().flush();
        }
    }

    /**
     * Returns true only when the current tab is a TrendMainFragment that consumed the press.
     */
    private boolean handleTrendFragmentBackPress() {
        Fragment fragment = mMainFragment.getCurrentTab();
        if (fragment instanceof TrendMainFragment) {
            return ((TrendMainFragment) fragment).handleBackPress();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        View rootView = findViewById(android.R.id.content);
        // An open guide overlay is found by its root view's tag, the Guide class. The Guide
        // instance is read from a second tag and dismissed, and the press stops there.
        View guideRootView = rootView.findViewWithTag(Guide.class);
        if (guideRootView != null) {
            Guide guide = (Guide) guideRootView.getTag(R.id.app_guide_view_tag);
            guide.dismiss();
            return;
        }
        if (handleTrendFragmentBackPress()) {
            return;
        }
        if (mMainFragment != null && mMainFragment.onBackPressed()) {
            return;
        }
        // Example: exitTime 0 and a press at 10000 ms gives 10000 > 2000, so the toast shows and
        // exitTime becomes 10000. A press at 11500 gives 1500, which moves the task back. A press
        // at 13000 instead gives 3000, which shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > KeyDownClickTimeInterval) {
            // Fills the string resource with the app name.
            ToastUtils.showShort(String.format(ResourceUtils.getString(R.string.amn), ResourceUtils.getString(R.string.app_name)));
            exitTime = System.currentTimeMillis();
        } else {
            appMoveTaskToBack();
        }
    }

    @Override
    protected boolean supportScreenshots() {
        return false;
    }

    /**
     * Requests trend tabs for the stored country code with a cache-first transform under the key
     * "trend_tabs". Server and network errors are ignored.
     */
    private void loadTrendTabs() {
        DisposableCacheObserver<TrendTabConfig> subscriber = new ApiSubscriber<TrendTabConfig>() {

            @Override
            public void onServerError(int code, String error) {

            }

            @Override
            public void onNetworkError(@NonNull Throwable e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onData(TrendTabConfig tabDataConfig) {
                // An empty tab list ends the handler without posting anything.
                if (tabDataConfig.getTabs().isEmpty()) {
                    return;
                }
                boolean isShowFriendShipGuide = false;
                for (TrendDefCategory item : tabDataConfig.getTabs()) {
                    // Checks every tab for an id equal to 7. A null id is skipped before intValue
                    // so unboxing cannot throw.
                    if (item.getId() != null && item.getId().intValue() == 7) {
                        isShowFriendShipGuide = true;
                    }
                }
                if (isShowFriendShipGuide) {
                    AppPreferences appPreferences = AppPreferences.INSTANCE;
                    boolean isShowChat = appPreferences.isEnableChat();
                    // Posts EventStubH only if chat is enabled and at least 86,400,000 ms have
                    // passed since the stored friendship time. For example, 23 hours fails and 25
                    // hours passes.
                    if (isShowChat && System.currentTimeMillis() - UserPrefs.INSTANCE.getFriendshipTime() >= TimeUnit.DAYS.toMillis(1)) {
                        RxEventBus.getInstance().post(new EventStubH());
                    }
                }
            }
        };

        httpClient.getTrendTabs(AppPreferences.INSTANCE.getCountryCode())
                .compose(CacheTransformers.<TrendTabConfig>cacheFirst("trend_tabs", TrendTabConfig.class))
                .compose(CacheTransformers.<TrendTabConfig>defaultTransformer())
                .subscribe(subscriber);

        // The subscriber's disposable joins the activity's collection so the request can be
        // cancelled with the activity's other subscriptions.
        addDispose(subscriber.getDisposable());
    }
}
