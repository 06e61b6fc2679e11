/*
 * Runs the launch screen. onCreate verifies the signature, records any dynamic link, and closes
 * duplicate launcher starts. It can also open a deep link straight away and skip the layout.
 * Otherwise init shows a cached splash ad, either as an image with a countdown or as a video.
 * While the ad shows, init fetches config and may start an anonymous login. Each of these waits
 * holds a named key on a SplashLock. Once the keys are released, the barrier calls jumpToActivity.
 * That method checks login again and picks one of three targets: the login page, a deep link, or
 * the NUX language flow. A click on the ad swaps that callback for openLaunchImgAction.
 */
package com.lorrenia.quasato.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.horadrim.android.sargam.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.device.NotchHelper;
import com.lorrenia.common.event.AppVisibilityState;
import com.lorrenia.common.view.OptionDialogController;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.BootTimeLogger;
import com.lorrenia.framework.throttle.NetworkErrorController;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.signature.SignatureChecker;
import com.lorrenia.framework.state.LoadCallback;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.performance.WatchFrameLayout;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.mainthread.ThreadExecutor;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.glidesdk.okhttp.ImageUrlResizer;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adsplash.SplashAdBean;
import com.lorrenia.quasato.adsplash.manager.SplashAdManager;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.bean.ConfigBean;
import com.lorrenia.quasato.bean.H5ShareContent;
import com.lorrenia.quasato.bean.NewFromH5Model;
import com.lorrenia.quasato.bean.RequestBean.TrackRequest;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.common.NuxRouter;
import com.lorrenia.quasato.common.push.NotificationHelper;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.diagnostics.UpgradeManager;
import com.lorrenia.quasato.diagnostics.WakeupHelper;
import com.lorrenia.quasato.lock.LockBarrier;
import com.lorrenia.quasato.invite.AdConfig;
import com.lorrenia.quasato.invite.ContentConfigLoader;
import com.lorrenia.quasato.push.bean.NotificationBean;
import com.lorrenia.quasato.push.PushConfigCache;
import com.lorrenia.quasato.referrer.FacebookDeepLinkHandler;
import com.lorrenia.quasato.tracking.AdConversionReporter;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.animation.DeepLinkHelper;
import com.lorrenia.quasato.user.model.DeepLink;
import com.lorrenia.quasato.user.model.LoginInviteCodeConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity
        implements SurfaceHolder.Callback, android.view.View.OnClickListener
{

    public static final String ENTER_FROM_SPLASH = "enter_from_splash";
    /**
     * Never assigned in this class. jumpToActivity calls incrementLoginCount on it after a
     * logged-in result.
     */
    LocalConfigManager SMAppDataUtils;
    /**
     * Static, so it outlives this activity instance. handleDeeplink sets it to true when it opens
     * the intent's own link, and nothing here resets it.
     */
    public static boolean isFromDeepLink;
    @BindView(R.id.d7c)
    FrameLayout mFlAdContainer;
    @BindView(R.id.clj)
    WatchFrameLayout mWatchFrameLayout;
    /**
     * Shows the countdown as a tab, the remaining seconds and "s", for example "\t3s". It is
     * updated by the handler message loop.
     */
    @BindView(R.id.cn8)
    TextView timingText;
    @BindView(R.id.cm9)
    ImageView mLaunchLogo;
    @BindView(R.id.bnc)
    View mIvLaunchBgTvp;
    /**
     * Video ads render here. surfaceCreated attaches its surface to the player if a player already
     * exists.
     */
    @BindView(R.id.dn6)
    SurfaceView mSurfaceView;
    @BindView(R.id.bnb)
    ImageView mLaunchImageView;
    /**
     * The skip control. Clicking it releases "splash_show" early and sets isSkipJump.
     */
    @BindView(R.id.cpa)
    View timingView;
    /**
     * Starts empty and is replaced by the cached ad's action in showConfigData. toSplashAdUrl
     * ignores ad clicks while it is empty.
     */
    private String launchImgActionUrl;
    /**
     * Set only in onDestroy. showConfigData reads it to preload instead of binding to the view,
     * and the deferred-link tracker passes its negation.
     */
    private boolean isActivityDestroyed;
    private MediaPlayer mediaPlayer;
    private String mLaunchVideoUrl;
    /**
     * Countdown value in seconds. showConfigData stores the ad's showTime plus one, because the
     * handler decrements before it displays.
     */
    private int showTime;
    private String TAG;
    /**
     * Created lazily by addDispose. dispose sets it back to null, so a later addDispose starts a
     * fresh container.
     */
    private CompositeDisposable mCompositeDisposable;
    private SplashLock mSplashLock;
    /**
     * Snapshot taken before getFirstBootDeepLink clears the preference. handleDeeplink uses it to
     * try the H5 share link only on that first deep-link boot.
     */
    private boolean isFirstUseDeeplinkBoot;
    /**
     * Filled asynchronously by fetchDeferredAppLinkData, from the target URI or the helper's
     * response. handleDeeplink opens it first when it is non-empty.
     */
    private String firstBootDeepLink;
    /**
     * One-shot marker. The next handleDeeplink clears it and returns false without trying any
     * other link source.
     */
    private boolean handleContentFacebookDeferredLink;
    /**
     * Set by both skip handlers before they release "splash_show". The countdown and unlockSplash
     * then stop releasing that key a second time.
     */
    private boolean isSkipJump;
    /**
     * onResume retries jumpToActivity only when both lastNetError and hasStop are set and the
     * network is connected again. It then resets both flags.
     */
    private boolean lastNetError;
    private boolean hasStop;
    private OptionDialogController mDeeplinkProgress;
    private NotificationHelper mNotificationHelper;

    /**
     * Created in the constructor without an explicit looper, so it uses the looper of the thread
     * that constructs the activity. Its only message is what == 0, the countdown tick.
     */
    private android.os.Handler handler;
    /**
     * Registered in init as the SplashLock all-unlocked callback, and retried from onResume after
     * a network error. It resolves a Boolean "logged in" value. A true value runs handleDeeplink
     * and falls back to NUX routing; a false value opens the login page with the launch URI.
     */
    private void jumpToActivity()
    {
        // Captured before the async chain as a final local, so the subscriber can pass the
        // original launch URI to the login page.
        final String dataString;
        if(getIntent().getData() != null)
            dataString = getIntent().getData().toString();
        else
            dataString = null;
        ApiSubscriber subscriber = new ApiSubscriber() {

            @Override
            public void onServerError(int code, String message)
            {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished()
            {
                // The fallback when the subscriber did not deliver a result, for example after a
                // server or network error. It sends the user to login with the same launch URI.
                if(!isDelivered())
                    jumpToLoginPage(dataString);
            }

            @Override
            public void onNetworkError(Throwable throwable)
            {
                ToastUtils.showShortRes(R.string.bg6);
                // Remembered so onResume can rerun this whole method once the user comes back with
                // a working network.
                lastNetError = true;
            }

            @Override
            public void onSuccess(Object result)
            {
                onResult((Boolean)result);
            }

            public void onResult(Boolean loggedIn)
            {
                if(loggedIn.booleanValue())
                {
                    SMAppDataUtils.incrementLoginCount();
                    // handleDeeplink returns true only after it has navigated and finished.
                    // Otherwise the logged-in user continues into the NUX language flow.
                    if(!handleDeeplink())
                        checkToNuxLanguage();
                } else
                {
                    jumpToLoginPage(dataString);
                }
            }
        };
        // isShowLoginGuide is constant false, so the chain reduces to three cases. A logged-in
        // user resolves to TRUE. If that user has neither content nor preference setup and is not
        // new, TRUE comes only after a config request, and errors still map to TRUE. A logged-out
        // user gets the result of ensureLoggedIn.
        Observable.just(isShowLoginGuide()).flatMap(showGuide -> {
            if(showGuide)
                return Observable.just(Boolean.FALSE);
            UserManager2 userManager = UserManager2.INSTANCE;
            if(userManager.isLoggedIn())
            {
                UserPrefs userPrefs = UserPrefs.INSTANCE;
                if(!userPrefs.isContentConfigured() && !userPrefs.isPreferenceConfigured() && !userManager.isNewUser())
                    return ContentConfigLoader.INSTANCE.requestConfig(AdConfig.SPLASH_PAGE).flatMap(config -> {
                        Boolean loaded = Boolean.TRUE;
                        return Observable.just(loaded);
                    }).onErrorReturnItem(Boolean.TRUE);
                return Observable.just(Boolean.TRUE);
            }
            return userManager.ensureLoggedIn(false);
        }).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
        // Tracked so onDestroy's dispose cancels the chain and no navigation fires after
        // destruction.
        addDispose(subscriber.getDisposable());
    }

    /**
     * Creates the player only once. Its completion listener releases "splash_show", so the end of
     * the video lets the splash move on like the end of the countdown.
     */
    private void initPlayer()
    {
        if(mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player)
                {
                    mSplashLock.unlock("splash_show");
                }
            });
        }
    }

    /**
     * The fields are set here, before onCreate. The dialog controller and the handler are built
     * against this activity instance.
     */
    public SplashActivity()
    {
        launchImgActionUrl = "";
        firstBootDeepLink = null;
        handleContentFacebookDeferredLink = false;
        isSkipJump = false;
        lastNetError = false;
        hasStop = false;
        TAG = "splash_req_time";
        mDeeplinkProgress = new OptionDialogController(this);
        mNotificationHelper = new NotificationHelper();
        handler = new android.os.Handler() {

            @Override
            public void handleMessage(Message message)
            {
                if(message.what == 0)
                {
                    // Worked example: an ad showTime of 3 is stored as 4. Ticks at 0, 1, 2 and 3
                    // seconds show 3s, 2s, 1s and 0s. The tick at 4 seconds reaches -1 and
                    // releases the key.
                    showTime = showTime - 1;
                    Logger.verboseTagged(TAG, (new StringBuilder()).append("===showTime===").append(showTime).toString());
                    if(showTime >= 0)
                    {
                        timingText.setText((new StringBuilder()).append("\t").append(showTime).append("s").toString());
                        // Re-posts itself every second while showTime is non-negative.
                        // openLaunchImgAction and onDestroy break the chain with
                        // removeCallbacksAndMessages.
                        handler.sendEmptyMessageDelayed(0, 1000L);
                    } else
                    if(!isSkipJump)
                    {
                        // Skipped when the user already skipped, since clickSkip has released
                        // "splash_show" itself.
                        mSplashLock.unlock("splash_show");
                        return;
                    }
                }
            }
        };
    }

    /**
     * Any subscription added here is cancelled together in dispose. Adding after dispose creates a
     * new container, which nothing disposes again.
     */
    protected void addDispose(Disposable disposable)
    {
        if(mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposable);
    }

    private String appendResourceToUrl(String url)
    {
        if(url != null)
        {
            if(!url.contains("wakeup="))
                url = StringUtils.appendQueryParameter(url, "wakeup", "deeplink");
            return url;
        } else
        {
            return "";
        }
    }

    // Marks the activity as having called through to super, so a failed super.onResume() does not crash later
    private void callUpActivity()
    {
        try
        {
            // Writes the private mCalled flag of Activity through reflection. Lookup and access
            // failures are only printed, so onResume continues either way.
            Field field = Activity.class.getDeclaredField("mCalled");
            field.setAccessible(true);
            field.setBoolean(this, true);
            return;
        }
        catch(IllegalAccessException illegalAccessException)
        {
            illegalAccessException.printStackTrace();
            return;
        }
        catch(NoSuchFieldException noSuchFieldException)
        {
            noSuchFieldException.printStackTrace();
        }
    }

    /**
     * Holds an extra "anonymous_login" key only for a logged-out user. The key is released in
     * onFinished whatever the outcome. The result callbacks ignore the value, because
     * jumpToActivity checks login again after all keys are free.
     */
    private void checkIsNeedAnonymousLogin()
    {
        if(!isShowLoginGuide() && !UserManager2.INSTANCE.isLoggedIn())
        {
            mSplashLock.lock("anonymous_login");
            ApiSubscriber subscriber = new ApiSubscriber() {

                @Override
                public void onFinished()
                {
                    mSplashLock.unlock("anonymous_login");
                }

                @Override
                public void onSuccess(Object result)
                {
                    onResult((Boolean)result);
                }

                @Override
                public void onServerError(int code, String message)
                {
                }

                @Override
                public void onNetworkError(Throwable throwable)
                {
                }

                public void onResult(Boolean loggedIn)
                {
                }

            };
            UserManager2.INSTANCE.ensureLoggedIn(false).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
            addDispose(subscriber.getDisposable());
        }
    }

    /**
     * Hands the user to the NUX language route and closes the splash.
     */
    private void checkToNuxLanguage()
    {
        NuxRouter.routeNux(this, "");
        finish();
    }

    private void dispose()
    {
        if(mCompositeDisposable != null && !mCompositeDisposable.isDisposed())
        {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    /**
     * Receives the deferred app link. The link is taken in one of three ways. Content links only
     * set the one-shot flag. The other handler's links are only tracked. Any other link becomes
     * firstBootDeepLink, clears the waiting preference and marks the user as a deep-link login.
     * With no app link data, the method asks DeepLinkHelper for one instead.
     */
    private void fetchDeferredAppLinkData(AppLinkData appLinkData)
    {
        String message = "fetchDeferredAppLinkData: " + appLinkData;
        if(appLinkData != null)
        {
            Uri targetUri = appLinkData.getTargetUri();
            String link = appLinkData.getTargetUri().toString();
            String uriMessage = "fetchDeferredAppLinkData: " + targetUri;
            // The handler's return value decides the branch. The first branch consumes the link
            // here and makes handleDeeplink return false once.
            if(FacebookDeepLinkHandler.handleContentDeferredLink(targetUri))
            {
                handleContentFacebookDeferredLink = true;
                AppEventLogger.getInstance().trackSplashDeeplink("facebook", link, !isActivityDestroyed);
            } else
            if(FacebookDeepLinkHandler.handleNutwDeferredLink(targetUri))
            {
                AppEventLogger.getInstance().trackSplashDeeplink("facebook", link, !isActivityDestroyed);
            } else
            {
                // Only this generic branch stores the link for handleDeeplink and clears the
                // waiting-for-deferred-link preference.
                firstBootDeepLink = link;
                AppPreferences.INSTANCE.setWaitingDeferredLink(false);
                UserPrefs.INSTANCE.setDeepLinkLoginUser(true);
                AppEventLogger.getInstance().trackLoginPageDeeplink(true, link);
            }
        } else
        {
            DeepLinkHelper.INSTANCE.requestDeepLink(this).subscribe(new ApiSubscriber() {

                @Override
                public void onSuccess(Object result)
                {
                    onResult((DeepLink)result);
                }

                public void onResult(DeepLink deepLink)
                {
                    // An empty response is logged as "no deep link". A non-empty one gets a source
                    // marker appended and is stored like a deferred link.
                    if(!TextUtils.isEmpty(deepLink.deepLink))
                    {
                        deepLink.deepLink = DeepLinkHelper.INSTANCE.appendDeepLinkSource(deepLink.deepLink);
                        firstBootDeepLink = deepLink.deepLink;
                        UserPrefs.INSTANCE.setDeepLinkLoginUser(true);
                        AppEventLogger.getInstance().trackLoginPageDeeplink(true, deepLink.deepLink);
                    } else
                    {
                        AppEventLogger.getInstance().trackLoginPageDeeplink(false, null);
                    }
                }

                @Override
                public void onServerError(int code, String message)
                {
                }

                @Override
                public void onFinished()
                {
                }

                @Override
                public void onNetworkError(Throwable throwable)
                {
                }

            });
        }
    }

    /**
     * The first-boot preference is read once into isFirstUseDeeplinkBoot and then set to false,
     * even when the fetch is not attempted. Only the first launch can fetch a deferred link.
     */
    private void getFirstBootDeepLink()
    {
        isFirstUseDeeplinkBoot = AppPreferences.INSTANCE.isFirstDeeplinkBoot();
        if(AppPreferences.INSTANCE.isFirstDeeplinkBoot() && SystemUtils.isDeferredLinkSupported())
            AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> fetchDeferredAppLinkData(appLinkData));
        AppPreferences.INSTANCE.setFirstDeeplinkBoot(false);
    }

    private void handleFirebaseDynamicLink()
    {
        // Both listeners are scoped to this activity. Failures are reported to the crash reporter
        // only in debug builds and are otherwise dropped.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, linkData -> handleFirebaseDynamicLinkResult(linkData)).addOnFailureListener(this, exception -> {
            if(AppConfig.INSTANCE.isDebug())
                CrashReport.postCatchedException(exception);
        });
    }

    /**
     * A null result means no dynamic link, so nothing is stored or opened.
     */
    private void handleFirebaseDynamicLinkResult(PendingDynamicLinkData linkData)
    {
        if(linkData == null)
            return;
        try
        {
            Uri uri = linkData.getLink();
            if(uri != null)
            {
                String smd = uri.getQueryParameter("smd");
                if(!StringUtils.isEmpty(smd))
                {
                    String deeplink = resolveDeeplink(Uri.parse((new StringBuilder()).append("sm://").append(URLDecoder.decode(smd, "UTF-8")).toString()), "deeplink_d");
                    AppPreferences.INSTANCE.setPendingDynamicLink(deeplink);
                } else
                {
                    // A link without smd goes through the usual host rewriting. If that yields
                    // nothing, the raw dynamic link is stored instead.
                    String deeplink = resolveDeeplink(uri, "deeplink_d");
                    if(StringUtils.isEmpty(deeplink))
                        AppPreferences.INSTANCE.setPendingDynamicLink(uri.toString());
                    else
                        AppPreferences.INSTANCE.setPendingDynamicLink(deeplink);
                }
            }
            // The pending link is cleared before it is opened, so a stored link is consumed at
            // most once even if opening fails.
            if(!AppPreferences.INSTANCE.isDynamicLinkHandled())
            {
                boolean opened = false;
                String pendingLink = AppPreferences.INSTANCE.getPendingDynamicLink();
                if(!StringUtils.isEmpty(pendingLink))
                {
                    AppPreferences.INSTANCE.setPendingDynamicLink("");
                    opened = LinkRouter.INSTANCE.openWithDefault(App.INSTANCE, appendResourceToUrl(pendingLink));
                    WakeupHelper.INSTANCE.onLaunch();
                    logLaunchFromDeepLink(pendingLink);
                    AppEventLogger.getInstance().reportEvent(null, "load", pendingLink, "smd", null);
                }
                // The splash closes only when the router reports that the link was opened.
                // Otherwise the normal splash flow continues.
                if(opened && !isFinishing())
                    finish();
            }
        }
        catch(Exception exception)
        {
            CrashReport.postCatchedException(exception);
        }
    }

    /**
     * Static so the static ConfigCallback can call it as well. It copies the server flags into
     * preferences and lets UpgradeManager read the config.
     */
    private static void handleConfig(ConfigBean configBean)
    {
        AppPreferences.INSTANCE.setShowLoginPage(configBean.showLoginPage);
        AppPreferences.INSTANCE.setShowSkipLogin(configBean.showSkipLogin);
        AppPreferences.INSTANCE.setShowAllWays(configBean.showAllWays);
        AppPreferences.INSTANCE.setSupportLineLogin(configBean.isSupportLineLogin);
        AppPreferences.INSTANCE.setSupportVkLogin(configBean.isSupportVkLogin);
        AppPreferences.INSTANCE.setSupportKakaoLogin(configBean.isSupportKakaoLogin);
        AppPreferences.INSTANCE.setAccountKitPhoneMessage(configBean.getAccountKitPhoneMessage());
        AppPreferences.INSTANCE.setPhoneInputNotice(configBean.getPhoneInputNotice());
        AppPreferences.INSTANCE.setPhoneRegisterSupport(configBean.phoneRegisterSupport);
        AppPreferences.INSTANCE.setServerSms(configBean.serverSms);
        AppPreferences.INSTANCE.setServerSms(configBean.serverSms);
        UpgradeManager.INSTANCE.applyConfig(configBean);
        AppPreferences.INSTANCE.setContentLanguageEnabled(configBean.setContentLanguage);
        AppPreferences.INSTANCE.setCanSetPreferCountry(configBean.isCanSetPreferCountry);
        try
        {
            LoginInviteCodeConfig loginInviteCodeConfig = configBean.loginInviteCodeConfig;
            // Stored as JSON only when the invite config has non-empty text1, otherwise as the
            // empty string. A serialization error is swallowed and leaves the previous value in
            // place.
            AppPreferences.INSTANCE.setLoginInviteCodeConfig(loginInviteCodeConfig != null && !TextUtils.isEmpty(loginInviteCodeConfig.text1)
                    ? Gsons.getGson().toJson(configBean.loginInviteCodeConfig) : "");
        }
        catch(Exception exception) { }
    }

    @SuppressLint("CheckResult")
    private boolean handleDeeplink()
    {
        if(!UserManager2.INSTANCE.isLoggedIn())
            return false;
        if(handleContentFacebookDeferredLink)
        {
            handleContentFacebookDeferredLink = false;
            return false;
        }
        if(!TextUtils.isEmpty(firstBootDeepLink) && LinkRouter.INSTANCE.openUrl(this, appendResourceToUrl(firstBootDeepLink), null))
        {
            AppEventLogger.getInstance().reportEvent(null, "load", firstBootDeepLink, "firstBootDeepLink", null);
            WakeupHelper.INSTANCE.onLaunch();
            logLaunchFromDeepLink(firstBootDeepLink);
            finish();
            return true;
        }
        // Passing null for from lets resolveDeeplink use its host-based source tag.
        String deeplink = resolveDeeplink(getIntent().getData(), null);
        if(deeplink != null && LinkRouter.INSTANCE.openUrl(this, appendResourceToUrl(deeplink), null))
        {
            WakeupHelper.INSTANCE.onLaunch();
            logLaunchFromDeepLink(deeplink);
            isFromDeepLink = true;
            // getData is non-null here, because resolveDeeplink returns non-null only for a
            // non-null URI.
            AppEventLogger.getInstance().reportEvent(null, "load", getIntent().getData().toString(), "deeplink", null);
            trackRecordShareDeeplink(deeplink);
            logLaunchFromChrome(deeplink);
            // finish only schedules closing, so the H5 share report below still runs in this call.
            finish();
            NewFromH5Model newFromH5 = isNewFromH5();
            if(newFromH5 != null)
                reportDeepLinkOpen(newFromH5);
            return true;
        }
        if(isFirstUseDeeplinkBoot)
        {
            NewFromH5Model newFromH5 = isNewFromH5();
            // Only share data marked as auto is opened here. isNewFromH5 has already cleared such
            // data, so it opens once.
            if(newFromH5 != null && newFromH5.isQuasatoAuto()
                    && LinkRouter.INSTANCE.openUrl(this, appendResourceToUrl(newFromH5.getDeeplink()), null))
            {
                WakeupHelper.INSTANCE.onLaunch();
                logLaunchFromDeepLink(newFromH5.getDeeplink());
                reportDeepLinkOpen(newFromH5);
                finish();
                return true;
            }
        }
        if(mNotificationHelper.handlePushIntent(this))
        {
            logLaunchFromNotification();
            finish();
            return true;
        }
        if(mNotificationHelper.handleSmIdIntent(this))
        {
            finish();
            return true;
        }
        return false;
    }

    /**
     * The subscription is sticky, so the latest visibility state arrives right after subscribing.
     * The login page opens only when the app is in the foreground and the state has just changed.
     */
    private void handleLoginStateEvent(AppVisibilityState appVisibilityState)
        throws Exception
    {
        if(appVisibilityState.getForeground() && appVisibilityState.getChanged())
            jumpToLoginPage(null);
    }

    /**
     * The SplashLock starts with the keys "splash_show" and "splash_load". This method may add
     * "synchronouslyConfig", and checkIsNeedAnonymousLogin may add "anonymous_login".
     * jumpToActivity is registered before those asynchronous paths start releasing keys.
     */
    private void init()
    {
        mSplashLock = new SplashLock();
        getFirstBootDeepLink();
        timingView.setOnClickListener(this);
        mSurfaceView.getHolder().addCallback(this);
        SplashAdManager.getInstance().preload();
        if(AppPreferences.INSTANCE.isNeedSyncConfig())
        {
            // The key is not released when checkUpgrade returns true, so an upgrade prompt holds
            // the splash.
            mSplashLock.lock("synchronouslyConfig");
            ContentConfigLoader.INSTANCE.fetchConfig(new BaseApiCallback() {

                @Override
                public void onError(String message)
                {
                    Logger.debug(message);
                    mSplashLock.unlock("synchronouslyConfig");
                }

                @Override
                public void onSuccess(Object result)
                {
                    onConfigLoaded((ConfigBean)result);
                }

                public void onConfigLoaded(ConfigBean configBean)
                {
                    AppPreferences.INSTANCE.setTabStatus(configBean.tabStatus);
                    AppPreferences.INSTANCE.setNeedSyncConfig(false);
                    handleConfig(configBean);
                    if(!UpgradeManager.INSTANCE.checkUpgrade(SplashActivity.this, false))
                        mSplashLock.unlock("synchronouslyConfig");
                }

            });
        } else
        {
            // Without a required sync, config is applied in the background and holds no key.
            ContentConfigLoader.INSTANCE.fetchConfig(new ConfigCallback());
        }
        if(UserManager2.INSTANCE.isLoggedIn())
        {
            // Configured or new users get the splash-page config loaded here without waiting.
            // Other logged-in users get it through the blocking request in jumpToActivity.
            if(UserPrefs.INSTANCE.isContentConfigured() || UserPrefs.INSTANCE.isPreferenceConfigured() || UserManager2.INSTANCE.isNewUser())
                ContentConfigLoader.INSTANCE.loadConfig(AdConfig.SPLASH_PAGE);
            PushConfigCache.INSTANCE.loadShowTimes();
        }
        addDispose(RxEventBus.getInstance().observeSticky(AppVisibilityState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> handleLoginStateEvent(event)));
        mSplashLock.setOnAllUnlocked(() -> jumpToActivity());
        checkIsNeedAnonymousLogin();
        ConfigBean.LaunchImgBean launchImgBean = loadConfigCache();
        // The ad is skipped when there is no cached media, or when the launch URI uses a scheme
        // the router supports. In that case "splash_show" is released after a short delay.
        if(!launchImgBean.hasMedia() || LinkRouter.INSTANCE.isSupportedScheme(getIntent().getData()))
        {
            if(AppConfig.INSTANCE.isTvpChannel())
                mIvLaunchBgTvp.setVisibility(View.VISIBLE);
            unlockSplash();
        } else
        {
            showConfigData(launchImgBean);
        }
        // "splash_load" stays held until loader 1 reports success or failure. Either result
        // releases it.
        initLoader();
    }

    private void initLoader()
    {
        StateManager.getInstance().startLoader(1, new LoadCallback() {

            @Override
            public void onError(Throwable throwable)
            {
                mSplashLock.unlock("splash_load");
            }

            @Override
            public void onSuccess()
            {
                mSplashLock.unlock("splash_load");
            }

        });
    }

    /**
     * Constant false. The guide branches in jumpToActivity, openLaunchImgAction and
     * checkIsNeedAnonymousLogin are therefore never taken.
     */
    private boolean isShowLoginGuide()
    {
        return false;
    }

    /**
     * Stored share data is Base64-decoded with default flags, then URL-decoded, then parsed as
     * JSON. Any failure, including missing data, returns null. Data marked auto is cleared once
     * read, so it is acted on only once.
     */
    private NewFromH5Model isNewFromH5()
    {
        NewFromH5Model model;
        try
        {
            String encoded = ResourceUtils.getH5ShareData();
            String json = URLDecoder.decode(new String(Base64.decode(encoded, 0)), "UTF-8");
            model = Gsons.getGson().fromJson(json, NewFromH5Model.class);
            if(model.isQuasatoAuto())
                ResourceUtils.clearH5ShareData();
        }
        catch(Exception exception)
        {
            return null;
        }
        return model;
    }

    /**
     * Opens the main screen with SOURCE set to "splash_video_cover" and closes the splash.
     */
    private void jump2Main()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("SOURCE", "splash_video_cover");
        startActivity(intent);
        finish();
    }

    /**
     * The link, which may be null, is passed on to the login screen. The custom transition is set
     * right after the start so it applies to this switch, and then the splash closes.
     */
    private void jumpToLoginPage(@Nullable String link)
    {
        ActivityJumpUtil.openLogin(this, link, true);
        overridePendingTransition(R.anim.b_, R.anim.ba);
        finish();
    }

    /**
     * Copies the cached ad's fields into a launch bean. With no cached ad, the bean keeps its
     * default fields, and init tests them with hasMedia.
     */
    private ConfigBean.LaunchImgBean loadConfigCache()
    {
        ConfigBean.LaunchImgBean launchImgBean = new ConfigBean.LaunchImgBean();
        SplashAdBean splashAdBean = SplashAdManager.getInstance().getCachedAd();
        if(splashAdBean != null)
        {
            launchImgBean.mediaUrl = splashAdBean.getMediaUrl();
            launchImgBean.mediaType = splashAdBean.getAdType();
            launchImgBean.module = String.valueOf(splashAdBean.getModule());
            launchImgBean.action = splashAdBean.getAction();
            launchImgBean.showTime = splashAdBean.getShowTime();
        }
        return launchImgBean;
    }

    private void logLaunchFromChrome(String link)
    {
    }

    private void logLaunchFromDeepLink(@Nullable String link)
    {
        if(!TextUtils.isEmpty(link))
        {
            Map<String, Object> params = new HashMap<>();
            try
            {
                params.put("pid", Uri.parse(link).getQueryParameter("pid"));
            }
            catch(Exception exception) { }
            AppEventLogger.getInstance().trackClick("splash", "launch_from_deeplink", "", params);
        }
    }

    /**
     * Counts only a launcher start, which has category LAUNCHER and action MAIN.
     */
    private void logLaunchFromLauncher(@Nullable Intent intent)
    {
        if(intent != null)
        {
            String action = intent.getAction();
            if(intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(action))
                AppEventLogger.getInstance().trackClick("splash", "launch_from_launcher", "", null);
        }
    }

    private void logLaunchFromNotification()
    {
        AppEventLogger.getInstance().trackClick("splash", "launch_from_notification", "", null);
    }

    /**
     * Runs in place of jumpToActivity after an ad click. It stops the countdown, logs the click as
     * index 1 (skip is index 2) and makes sure the user is logged in. A logged-in user gets http,
     * https or sm actions opened, and the splash finishes for any scheme. Otherwise the action
     * goes to the login page.
     */
    private void openLaunchImgAction()
    {
        handler.removeCallbacksAndMessages(null);
        reportClick(launchImgActionUrl, 1);

        ApiSubscriber subscriber = new ApiSubscriber()
        {
            @Override
            public void onServerError(int code, String message)
            {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished()
            {
                if(!isDelivered())
                    jumpToLoginPage(launchImgActionUrl);
            }

            @Override
            public void onNetworkError(Throwable throwable)
            {
                ToastUtils.showShortRes(R.string.bg6);
            }

            @Override
            public void onSuccess(Object result)
            {
                onResult((Boolean)result);
            }

            public void onResult(Boolean loggedIn)
            {
                if(loggedIn.booleanValue())
                {
                    if(launchImgActionUrl.startsWith("http://") || launchImgActionUrl.startsWith("https://"))
                        LinkRouter.INSTANCE.openWithDefault(SplashActivity.this, launchImgActionUrl);
                    else
                    if(launchImgActionUrl.startsWith("sm://"))
                        LinkRouter.INSTANCE.openWithDefault(SplashActivity.this, launchImgActionUrl);
                    // Finishes even when the action has another scheme and nothing was opened.
                    finish();
                } else
                {
                    jumpToLoginPage(launchImgActionUrl);
                }
            }
        };
        Observable.just(isShowLoginGuide()).flatMap(showGuide -> {
            if(showGuide)
                return Observable.just(Boolean.FALSE);
            UserManager2 userManager = UserManager2.INSTANCE;
            if(userManager.isLoggedIn())
                return Observable.just(Boolean.TRUE);
            return userManager.ensureLoggedIn(false);
        }).compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber);
        addDispose(subscriber.getDisposable());
    }

    /**
     * Resets first, so the same player can be replayed after onPause stopped it. prepare runs
     * synchronously on the calling thread. An IOException is only printed, and the video does not
     * start.
     */
    private void play(String url)
    {
        try
        {
            if(mediaPlayer != null)
            {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            return;
        }
        catch(IOException ioException)
        {
            ioException.printStackTrace();
        }
    }

    /**
     * Clears the completion listener first, so releasing the player cannot release "splash_show".
     * The field is set to null, so later calls do nothing and onResume builds a new player. The
     * actual release runs on a background executor.
     */
    private void releaseMediaPlayerAsync()
    {
        if(mediaPlayer != null)
        {
            mediaPlayer.setOnCompletionListener(null);
            if(mediaPlayer.isPlaying())
                mediaPlayer.pause();
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            ThreadExecutor.executeParallel(new ReleasePlayerTask(player));
        }
    }

    /**
     * Index 1 marks an ad click and index 2 a skip. Both are logged with the ad action.
     */
    private void reportClick(String action, int index)
    {
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("action", action);
        params.put("index", Integer.valueOf(index));
        AppEventLogger.getInstance().trackClick("splash", null, null, params);
    }

    /**
     * Runs only for registered users whose share data has content. Message type 4 also logs a
     * recording deep-link event. The share is then reported with the current user as recipient. If
     * the user id does not parse as a long, the recipient list is empty.
     */
    private void reportDeepLinkOpen(NewFromH5Model newFromH5Model)
    {
        if(!UserManager2.INSTANCE.isRegistered())
            return;
        H5ShareContent shareContent = newFromH5Model.getShare_content();
        if(shareContent == null)
            return;
        if(shareContent.getMsgType().intValue() == 4)
        {
            Map<String, Object> params = new HashMap<>();
            params.put("from_user_id", shareContent.getFrom_user_id());
            params.put("recording_id", shareContent.getShare().get("recording_id"));
            params.put("user_id", UserManager2.INSTANCE.getCurrentUserId());
            AppEventLogger.getInstance().trackClick("splash", "deeplink_load", "deeplink", params);
        }
        ArrayList<Long> userIds = new ArrayList<>();
        try
        {
            userIds.add(Long.valueOf(Long.parseLong(UserManager2.INSTANCE.getCurrentUserId())));
        }
        catch(Exception exception) { }
        shareContent.setTo_user_ids(userIds);
        QuasaToApplication.getComponent().getHttpClient().getApiService().reportH5Share(shareContent).compose(CacheTransformers.defaultTransformer()).subscribe(new ApiSubscriber() {

            @Override
            public void onSuccess(Object result)
            {
                onResult((EmptyResponse)result);
            }

            @Override
            public void onServerError(int code, String message)
            {
            }

            @Override
            public void onFinished()
            {
            }

            @Override
            public void onNetworkError(Throwable throwable)
            {
            }

            public void onResult(EmptyResponse emptyResponse)
            {
            }

        });
    }

    private void reportShow(String action)
    {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("action", action);
        AppEventLogger.getInstance().trackShow("splash", null, null, params);
    }

    private String resolveDeeplink(Uri uri, String from)
    {
        String deeplink = null;
        if(uri != null)
        {
            String host = uri.getHost();
            String source = "deeplink_u";
            String link;
            if("m.karaoke-app.example".equalsIgnoreCase(host) || "m.music-app.example".equalsIgnoreCase(host))
            {
                String path = uri.getPath();
                if(path != null && (path.startsWith("/share") || path.startsWith("/v/share")))
                {
                    String recordingId = uri.getQueryParameter("recording_id");
                    String smId = uri.getQueryParameter("sm_id");
                    if(!StringUtils.isEmpty(recordingId))
                        deeplink = String.format("sm://playrecording?recordingId=%s&%s", new Object[] {
                            recordingId, uri.getQuery()
                        });
                    if(!StringUtils.isEmpty(smId))
                        deeplink = String.format("sm://playrecording?%s", new Object[] {
                            uri.getQuery()
                        });
                }
                if(StringUtils.isEmpty(deeplink))
                {
                    link = uri.toString();
                    if(link != null)
                    {
                        int index = link.indexOf("/d/");
                        if(index > 0)
                            deeplink = (new StringBuilder()).append("sm://").append(link.substring(index + 3)).toString();
                        else
                            deeplink = link;
                    }
                }
            } else
            {
                if("m-link.karaoke-app.example".equalsIgnoreCase(host))
                {
                    link = uri.toString().replace("https://m-link.karaoke-app.example/", "sm://");
                } else
                if("m-link.music-app.example".equalsIgnoreCase(host))
                {
                    link = uri.toString().replace("https://m-link.music-app.example/", "sm://");
                } else
                {
                    link = uri.toString();
                    source = "deeplink_s";
                }
                deeplink = link;
            }
            try
            {
                Uri parsed = Uri.parse(deeplink);
                String path = parsed.getPath();
                if(!parsed.getScheme().startsWith("http"))
                    path = (new StringBuilder()).append(parsed.getHost()).append(parsed.getPath()).toString();
                if(StringUtils.isEmpty(path))
                    path = "unknown";
                if(path.startsWith("/"))
                    path = path.substring(1);
                if(StringUtils.isEmpty(from))
                    from = source;
                if(StringUtils.isEmpty(from))
                    from = "unknown_x";
                // The action is the source's last character plus the path. Source "deeplink_u"
                // with path "playrecording" gives "u/playrecording".
                String action = from != null && from.length() > 1 ? (new StringBuilder()).append(from.substring(from.length() - 1)).append("/").append(path).toString() : path;
                Bundle bundle = new Bundle();
                bundle.putString("qm_source", from);
                bundle.putString("qm_action", action);
                FirebaseAnalytics.getInstance(App.INSTANCE).logEvent("qm_app_launch", bundle);
            }
            catch(Exception exception)
            {
                CrashReport.postCatchedException(exception);
            }
        }
        return deeplink;
    }

    /**
     * Media type 1 shows an image with the countdown, and type 2 plays a video that releases the
     * key when it completes. For any other type, nothing here releases "splash_show". Every type
     * is marked as shown.
     */
    private void showConfigData(ConfigBean.LaunchImgBean launchImgBean)
    {
        int mediaType = launchImgBean.mediaType;
        if(mediaType == 1)
        {
            timingView.setVisibility(View.VISIBLE);
            Logger.trace("==mediatype==img");
            mSurfaceView.setVisibility(View.GONE);
            mLaunchImageView.setVisibility(View.VISIBLE);
            // The extra second covers the first tick, which decrements before it displays.
            // showTime 3 therefore shows 3s down to 0s.
            showTime = launchImgBean.showTime + 1;
            launchImgActionUrl = launchImgBean.action;
            String mediaUrl = launchImgBean.mediaUrl;
            // After destruction, the image is only preloaded into the disk cache through the
            // application context instead of being bound to the view.
            if(isActivityDestroyed)
            {
                GlideHelper.withContext(QuasaToApplication.getContext())
                        .load(ImageUrlResizer.resizeUrl(mediaUrl, 720))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.LOW).preload();
            } else
            {
                GlideHelper.withFragmentActivity(this)
                        .load(ImageUrlResizer.resizeUrl(mediaUrl, 720))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder((android.graphics.drawable.Drawable) null)
                        .priority(Priority.LOW)
                        .into(mLaunchImageView);
                reportShow(launchImgBean.action);
            }
            // Starts the countdown right away. Each tick then re-posts itself one second later.
            handler.sendEmptyMessageDelayed(0, 0L);
        } else
        if(mediaType == 2)
        {
            Logger.trace("==mediatype==video");
            timingView.setVisibility(View.VISIBLE);
            mLaunchVideoUrl = launchImgBean.mediaUrl;
            launchImgActionUrl = launchImgBean.action;
            // An empty video URL leaves the surface and image as they are and starts no playback.
            if(!TextUtils.isEmpty(mLaunchVideoUrl))
            {
                mSurfaceView.setVisibility(View.VISIBLE);
                mLaunchImageView.setVisibility(View.GONE);
                if(mediaPlayer == null)
                    initPlayer();
                play(mLaunchVideoUrl);
                timingView.setVisibility(View.VISIBLE);
            }
        }
        SplashAdManager.getInstance().markShown();
    }

    /**
     * Serializes the notification into the "key_data" extra and starts the splash from the given
     * context.
     */
    public static void startWithNotification(Context context, NotificationBean notificationBean)
    {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("key_data", Gsons.getGson().toJson(notificationBean));
        context.startActivity(intent);
    }

    /**
     * Replaces the all-unlocked callback before releasing "splash_show". Once the other keys are
     * free, the ad action opens instead of the normal route. Clicks do nothing while the action is
     * empty.
     */
    private void toSplashAdUrl()
    {
        if(!TextUtils.isEmpty(launchImgActionUrl))
        {
            mSplashLock.setOnAllUnlocked(() -> openLaunchImgAction());
            mSplashLock.unlock("splash_show");
        }
    }

    private void trackRecordShareDeeplink(String link)
    {
        // Sends a tracking request only when the link contains both substrings exactly as written,
        // case included. The response is ignored.
        if(link.contains("playrecording/?") && link.contains("recordingid"))
            QuasaToApplication.getComponent().getHttpClient().getApiService().track(new TrackRequest(link)).compose(CacheTransformers.defaultTransformer()).subscribe(new ApiSubscriber() {

                @Override
                public void onSuccess(Object result)
                {
                    onResult((EmptyResponse)result);
                }

                @Override
                public void onServerError(int code, String message)
                {
                }

                @Override
                public void onFinished()
                {
                }

                @Override
                public void onNetworkError(Throwable throwable)
                {
                }

                public void onResult(EmptyResponse emptyResponse)
                {
                }

            });
    }

    /**
     * The release is posted 100 ms later on the view. It is skipped if the activity is finishing
     * or destroyed by then, or if the user already skipped.
     */
    private void unlockSplash()
    {
        mWatchFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                if(!ActivityStateUtils.isFinishedOrDestroyed(SplashActivity.this) && !isSkipJump)
                    mSplashLock.unlock("splash_show");
            }

        }, 100L);
    }

    /**
     * Tapping the ad image opens its action through toSplashAdUrl.
     */
    @OnClick(R.id.bnb)
    public void clickLunchImg()
    {
        toSplashAdUrl();
    }

    /**
     * Tapping the video surface behaves the same as tapping the image.
     */
    @OnClick(R.id.dn6)
    public void clickLunchVideo()
    {
        toSplashAdUrl();
    }

    /**
     * The order matters. The player is released before the key, so a completion cannot release it
     * again. isSkipJump is set before the key is released, so the countdown stays silent.
     */
    @OnClick(R.id.cpa)
    public void clickSkip()
    {
        reportClick(launchImgActionUrl, 2);
        releaseMediaPlayerAsync();
        isSkipJump = true;
        mSplashLock.unlock("splash_show");
    }

    @Override
    public void onClick(View view)
    {
        // Acts only for view id bnv and does the same as clickSkip. It also checks that the lock
        // exists first.
        if(view.getId() == R.id.bnv)
        {
            reportClick(launchImgActionUrl, 2);
            releaseMediaPlayerAsync();
            isSkipJump = true;
            if(mSplashLock != null)
                mSplashLock.unlock("splash_show");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle)
    {
        // Captured before super.onCreate, so a hot boot is measured from the very start of this
        // call.
        final long createTime = System.currentTimeMillis();
        super.onCreate(bundle);
        QuasaToApplication.getComponent().injectSplashActivity(this);
        // A failed signature check finishes the activity and ends the process before any other
        // work.
        if(!SignatureChecker.getInstance().isValid())
        {
            finish();
            System.exit(0);
            return;
        }
        if(!AppPreferences.INSTANCE.isDynamicLinkHandled() && AppPreferences.INSTANCE.isDynamicLinkEnabled())
            try
            {
                handleFirebaseDynamicLink();
            }
            catch(Exception exception)
            {
                Logger.debugTagged(TAG, (new StringBuilder()).append("handleFirebaseDynamicLink error: ").append(exception.getMessage()).toString());
                CrashReport.postCatchedException(exception);
            }
        logLaunchFromLauncher(getIntent());
        // When the activity is not at the task root and was started from the launcher, the app
        // already has a task. The activity handles any push payload and then closes.
        if(!isTaskRoot())
        {
            Intent intent = getIntent();
            if(intent != null)
            {
                String action = intent.getAction();
                if(intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(action))
                {
                    if(mNotificationHelper.handlePushIntent(this))
                        logLaunchFromNotification();
                    finish();
                    return;
                }
            }
        }
        // With the loader absent, a deep link can open straight away, and the splash never
        // inflates its layout.
        if(StateManager.getInstance().isLoaderAbsent() && handleDeeplink())
        {
            Logger.verboseTagged(TAG, "direct show deep link");
            return;
        }
        // init must run after ButterKnife.bind, because it uses the bound views right away.
        setContentView(R.layout.app_f0);
        ButterKnife.bind(this);
        init();
        // Runs on draw. Cold boot is measured from StateManager's start time while cold tracking
        // is enabled; otherwise it is a hot boot from createTime. Turning tracking off afterwards
        // means any later report here counts as hot.
        mWatchFrameLayout.setOnDispatchDrawListener(() -> {
            long now = System.currentTimeMillis();
            long coldBootTime = now - StateManager.getInstance().getStartTime();
            if(StateManager.getInstance().isEnabled())
                BootTimeLogger.trackColdBoot(coldBootTime);
            else
                BootTimeLogger.trackHotBoot(now - createTime);
            StateManager.getInstance().setEnabled(false);
        });
        NotchHelper.INSTANCE.dispatchNotchInfo(getWindow(), (hasNotch, width, height) -> {});
    }

    @Override
    protected void onDestroy()
    {
        // Subscriptions and pending countdown ticks are cleared first, so neither can navigate or
        // release keys after destruction.
        dispose();
        handler.removeCallbacksAndMessages(null);
        mDeeplinkProgress.dismissDialog();
        isActivityDestroyed = true;
        // Runs after isActivityDestroyed is set. The player is handed off for background release.
        releaseMediaPlayerAsync();
        StateManager.getInstance().loadState(2);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // Stopping leaves the player unusable until it is prepared again. play() resets and
        // re-prepares on every resume.
        super.onPause();
        if(mediaPlayer != null)
            mediaPlayer.stop();
    }

    @Override
    protected void onResume()
    {
        try
        {
            super.onResume();
        }
        catch(Exception exception)
        {
            callUpActivity();
        }
        // Retries the route that failed on the network, but only after the user has left and come
        // back with connectivity.
        if(hasStop && lastNetError && NetworkErrorController.INSTANCE.isNetworkConnected())
        {
            jumpToActivity();
            lastNetError = false;
            hasStop = false;
        }
        // The video restarts from the beginning on every resume, because play() resets the player.
        if(!TextUtils.isEmpty(mLaunchVideoUrl))
        {
            if(mediaPlayer == null)
                initPlayer();
            play(mLaunchVideoUrl);
        }
        AdConversionReporter.reportConversion();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Marks that the activity went to the background. onResume needs this before it retries a
        // failed route.
        hasStop = true;
        try
        {
            mDeeplinkProgress.dismissDialog();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Forwards each focus change to the Matrix method-trace tool.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
        // Attaches the new surface only when a player already exists. A player created later gets
        // no surface from this callback.
        if(mediaPlayer != null)
            mediaPlayer.setSurface(surfaceHolder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder)
    {
    }

    private class SplashLock extends LockBarrier
    {
        /**
         * Starts with the two keys that every splash waits on: the ad display and the loader.
         * Other keys are added at run time with lock.
         */
        SplashLock()
        {
            super(new String[] {
                "splash_show", "splash_load"
            });
        }
    }

    private static class ReleasePlayerTask
        implements Runnable
    {

        /**
         * The player reference handed over by releaseMediaPlayerAsync. After that handover, the
         * activity no longer holds it.
         */
        private MediaPlayer player;

        @Override
        public void run()
        {
            // Runs on the parallel executor, so release does not block the caller.
            if(player != null)
                player.release();
        }

        ReleasePlayerTask(MediaPlayer mediaPlayer)
        {
            player = mediaPlayer;
        }
    }

    /**
     * Static, so it holds no reference to the activity. It applies the background config and never
     * touches the SplashLock.
     */
    private static class ConfigCallback extends BaseApiCallback
    {

        @Override
        public void onError(String message)
        {
            // Errors are only logged, and the previous preferences stay as they were.
            Logger.debug(message);
        }

        @Override
        public void onSuccess(Object result)
        {
            onConfigLoaded((ConfigBean)result);
        }

        public void onConfigLoaded(ConfigBean configBean)
        {
            SplashActivity.handleConfig(configBean);
        }

        private ConfigCallback()
        {
        }

    }

}
