/*
 * Reports push registration events to the analytics logger and performs asynchronous device
 * registration with the backend for Firebase, Huawei and Xiaomi push. The public IfStale methods
 * compare the current time with the last success time kept in UserPrefs and register only when it
 * is more than six hours old. Each register method checks the user id and device id, obtains a
 * token, calls the async API and, on success, saves a new timestamp for the next staleness check
 * to read. The reset methods write -1 to those timestamps so the next IfStale call registers
 * again.
 */
package com.lorrenia.quasato.push;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.EventBusHolder;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.DeviceModel;
import com.lorrenia.quasato.user.model.DeviceRequest;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Helper class for token query and registration.
 */
public class PushDeviceRegistrar {
    /**
     * Simple class name, set once in the static initializer and used as the log tag for Xiaomi
     * registration success.
     */
    private static final String logTag;

    static {
        AppMethodBeat.i(61976);
        logTag = PushDeviceRegistrar.class.getSimpleName();
        AppMethodBeat.o(61976);
    }

    /**
     * Called when an HCM token was obtained.
     */
    static void onHcmTokenReceived() {
        // Package-level hook that only forwards to the analytics report, so other push classes can
        // log without reaching the private helpers.
        AppMethodBeat.i(61967);
        reportHcmTokenReceived();
        AppMethodBeat.o(61967);
    }

    /**
     * Called when HMS registration succeeded.
     */
    static void onHcmRegistered() {
        AppMethodBeat.i(61968);
        reportHcmRegistered();
        AppMethodBeat.o(61968);
    }

    /**
     * Called when a device registration failed.
     */
    static void onRegisterFailed(String fail_reason) {
        AppMethodBeat.i(61969);
        // A null reason is logged as unknown by the helper. Failures from both the FCM and the HCM
        // paths end up here under the gcm_token category.
        reportRegisterFailure(fail_reason);
        AppMethodBeat.o(61969);
    }

    /**
     * Called when FCM registration succeeded.
     */
    static void onTokenRegistered() {
        AppMethodBeat.i(61973);
        reportRegisterSuccess();
        AppMethodBeat.o(61973);
    }

    private static void reportHcmTokenReceived() {
        AppMethodBeat.i(61941);
        // Every report helper builds a fresh map with one result key, plus reason_msg for
        // failures, and hands it to trackRegister under the push category.
        Map<String, Object> map = new ArrayMap<>();
        map.put("result", "get_hcm_token_success");
        AppEventLogger.getInstance().trackRegister("push", "hcm_token", null, map);
        AppMethodBeat.o(61941);
    }

    private static void reportTokenFailure(@Nullable String fail_reason) {
        AppMethodBeat.i(61944);
        Map<String, Object> map = new ArrayMap<>();
        map.put("result", "get_token_failed");
        // A null message, as from an exception without one, is recorded as unknown so the event
        // always carries a reason.
        if (fail_reason == null) {
            map.put("reason_msg", "unknown");
        } else {
            map.put("reason_msg", fail_reason);
        }
        AppEventLogger.getInstance().trackRegister("push", "gcm_token", null, map);
        AppMethodBeat.o(61944);
    }

    private static void reportTokenReceived() {
        AppMethodBeat.i(61940);
        Map<String, Object> map = new ArrayMap<>();
        map.put("result", "get_token_success");
        AppEventLogger.getInstance().trackRegister("push", "gcm_token", null, map);
        AppMethodBeat.o(61940);
    }

    private static void reportHcmRegistered() {
        AppMethodBeat.i(61951);
        Map<String, Object> map = new ArrayMap<>();
        map.put("result", "register_hcm_token_success");
        AppEventLogger.getInstance().trackRegister("push", "hcm_token", null, map);
        AppMethodBeat.o(61951);
    }

    private static void reportRegisterFailure(@Nullable String fail_reason) {
        AppMethodBeat.i(61954);
        Map<String, Object> map = new ArrayMap<>();
        map.put("result", "register_token_failed");
        if (fail_reason == null) {
            map.put("reason_msg", "unknown");
        } else {
            map.put("reason_msg", fail_reason);
        }
        // Logged under gcm_token even when the failure came from HCM registration.
        AppEventLogger.getInstance().trackRegister("push", "gcm_token", null, map);
        AppMethodBeat.o(61954);
    }

    private static void reportRegisterSuccess() {
        AppMethodBeat.i(61947);
        Map<String, Object> map = new ArrayMap<>();
        map.put("result", "register_token_success");
        AppEventLogger.getInstance().trackRegister("push", "gcm_token", null, map);
        AppMethodBeat.o(61947);
    }

    /**
     * Always register, regardless of whether this is right a time.
     */
    private static void registerDevice() {
        AppMethodBeat.i(61933);
        Logger.trace("registerDevice()");

        // Both ids are read once and captured by the callbacks below, so a user change during the
        // async steps still registers under the values read here.
        final String user_id = UserManager2.INSTANCE
                .getCurrentUserId();
        // The device id comes from AppPreferences here, not from DeviceUtils as in the register
        // threads.
        final String uuid = AppPreferences.INSTANCE.getDeviceId();

        // Both values must be non-empty; otherwise no token is requested and only a debug message
        // is logged.
        if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(uuid)) {
            Task<InstanceIdResult> getResult = FirebaseInstanceId.getInstance()
                    .getInstanceId();
            getResult
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult result) {
                            AppMethodBeat.i(61965);
                            final String token = result.getToken();
                            // An empty token ends the flow with no server call and no analytics
                            // event.
                            if (!TextUtils.isEmpty(token)) {
                                reportTokenReceived();
                                // The token is saved before the server call, so it stays stored
                                // even when registration later fails.
                                AppPreferences.INSTANCE.setGcmToken(token);
                                DeviceRequest request = new DeviceRequest(uuid, token, false);
                                QuasaToApplication.getComponent().getApiClient().registerDevice(user_id, request, new BaseApiCallback<DeviceModel>() {
                                    @Override
                                    public void onError(String msg) {
                                        AppMethodBeat.i(61912);
                                        Logger.debug("registerDevice onFailure " + msg);
                                        // Only the failure event is reported; the register time is
                                        // not updated, so the next staleness check tries again.
                                        onRegisterFailed(msg);
                                        AppMethodBeat.o(61912);
                                    }

                                    @Override
                                    public void onSuccess(DeviceModel model) {
                                        AppMethodBeat.i(61913);
                                        onRegisterSuccess(model);
                                        AppMethodBeat.o(61913);
                                    }

                                    private void onRegisterSuccess(DeviceModel model) {
                                        AppMethodBeat.i(61909);
                                        // Writing the time only on success is what makes
                                        // registerDeviceIfStale skip the next six hours.
                                        UserPrefs.INSTANCE.setRegisterDeviceTime(System.currentTimeMillis());
                                        onTokenRegistered();
                                        AppMethodBeat.o(61909);
                                    }
                                });
                            }
                            AppMethodBeat.o(61965);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            AppMethodBeat.i(61963);
                            // A failed instance id lookup is reported as a token failure, not a
                            // registration failure.
                            reportTokenFailure(e.getMessage());
                            AppMethodBeat.o(61963);
                        }
                    });

        } else {
            Logger.debug("registerDevice onFailure: params illegal");
        }
        AppMethodBeat.o(61933);
    }

    /**
     * Check whether the last FCM registration was more than six hours
     * ago. If so, perform a new registration.
     */
    public static void registerDeviceIfStale() {
        AppMethodBeat.i(61915);
        final long current = System.currentTimeMillis();
        long gcmRegisterTime = UserPrefs.INSTANCE.getRegisterDeviceTime();
        // 6 × 60 × 60 × 1000 = 21,600,000 ms. After a reset the stored time is -1, so current
        // minus -1 is always larger and registration runs.
        if (current - gcmRegisterTime > 6 * 60 * 60 * 1000L) {
            registerDevice();
        }
        AppMethodBeat.o(61915);
    }

    /*
     * Always register, regardless of whether this is right a time.
     */
    private static void registerMiDevice() {
        AppMethodBeat.i(61937);
        Logger.trace("registerMiDevice()");

        final String user_id = UserManager2.INSTANCE.getCurrentUserId();
        final AppPreferences prefs = AppPreferences.INSTANCE;
        final String uuid = prefs.getDeviceId();
        // The token comes from AppPreferences as written by MiTokenRegisterThread; until one is
        // stored this method does nothing.
        final String token = prefs.getMiPushToken();

        // All three values must be non-empty; no new token is requested here.
        if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(token)) {
            DeviceRequest request = new DeviceRequest(uuid, token, false);
            QuasaToApplication.getComponent().getApiClient().registerXiaoMiDevice(user_id, request, new BaseApiCallback<EmptyResponse>() {
                @Override
                public void onError(String msg) {
                    AppMethodBeat.i(61903);
                    // Failure is only logged: no analytics event and no time update, so the next
                    // staleness check retries.
                    Logger.debug("registerMiDevice onFailure " + msg);
                    AppMethodBeat.o(61903);
                }

                @Override
                public void onSuccess(EmptyResponse emptyResponse) {
                    AppMethodBeat.i(61906);
                    onMiRegisterSuccess(emptyResponse);
                    AppMethodBeat.o(61906);
                }

                private void onMiRegisterSuccess(EmptyResponse response) {
                    AppMethodBeat.i(61901);
                    // This timestamp is shared with MiTokenRegisterThread, so a success here also
                    // resets that thread's six-hour check.
                    UserPrefs.INSTANCE.setMiTokenRegisteredTime(System.currentTimeMillis());
                    Logger.warningTagged(logTag, "registerMiDevice userId: " + user_id + " uuid: " + uuid + " token: " + token);
                    AppMethodBeat.o(61901);
                }
            });
        } else {
            Logger.debug("registerMiDevice onFailure: params illegal");
        }
        AppMethodBeat.o(61937);
    }

    /**
     * Same preconditions as registerDevice. It starts from the AAID request, and the HCM token
     * lookup happens inside that callback.
     */
    private static void registerHcmDevice() {
        AppMethodBeat.i(61935);
        Logger.trace("registerHcmDevice()");

        final String user_id = UserManager2.INSTANCE.getCurrentUserId();
        final String uuid = AppPreferences.INSTANCE.getDeviceId();

        if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(uuid)) {
            // The AAID request comes first; the HCM token is requested only after it succeeds.
            com.huawei.hmf.tasks.Task<AAIDResult> idResult = HmsInstanceId.getInstance(App.INSTANCE).getAAID();
            idResult.addOnSuccessListener((com.huawei.hmf.tasks.OnSuccessListener<AAIDResult>) aaidResult -> {
                AppMethodBeat.i(61959);
                // The blocking getToken call is wrapped in an Observable so it runs as part of a
                // reactive chain instead of directly in the success listener.
                Observable.fromCallable(() -> {
                    AppMethodBeat.i(61961);
                    String result = null;
                    try {
                        String appId = AGConnectServicesConfig.fromContext(App.INSTANCE).getString("client/app_id");
                        result = HmsInstanceId.getInstance(App.INSTANCE).getToken(appId, "HCM");
                    } catch (Exception ignored) {
                    }
                    AppMethodBeat.o(61961);
                    return result;
                }).compose(EventBusHolder.defaultTransformer())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onNext(String token) {
                                AppMethodBeat.i(61914);
                                onTokenReceived(token);
                                AppMethodBeat.o(61914);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }

                            private void onTokenReceived(String token) {
                                AppMethodBeat.i(61910);
                                // An empty token ends the flow without storing it or calling the
                                // server.
                                if (!TextUtils.isEmpty(token)) {
                                    onHcmTokenReceived();
                                    // Saved before the server call, the same as the FCM flow, so
                                    // it is kept even if registration fails.
                                    AppPreferences.INSTANCE.setHcmToken(token);
                                    DeviceRequest request = new DeviceRequest(uuid, token, false);
                                    QuasaToApplication.getComponent().getApiClient().registerHuaWeiDevice(user_id, request, new BaseApiCallback<EmptyResponse>() {
                                        @Override
                                        public void onError(String msg) {
                                            AppMethodBeat.i(61908);
                                            Logger.debug("registerHcmDevice onFailure " + msg);
                                            onRegisterFailed(msg);
                                            AppMethodBeat.o(61908);
                                        }

                                        @Override
                                        public void onSuccess(EmptyResponse emptyResponse) {
                                            AppMethodBeat.i(61911);
                                            onHcmRegisterSuccess(emptyResponse);
                                            AppMethodBeat.o(61911);
                                        }

                                        private void onHcmRegisterSuccess(EmptyResponse response) {
                                            AppMethodBeat.i(61904);
                                            // The success time is what registerHcmDeviceIfStale
                                            // compares against on the next call.
                                            UserPrefs.INSTANCE.setRegisterHcmDeviceTime(System.currentTimeMillis());
                                            onHcmRegistered();
                                            AppMethodBeat.o(61904);
                                        }
                                    });
                                }
                                AppMethodBeat.o(61910);
                            }
                        });
                AppMethodBeat.o(61959);
            });
            idResult.addOnFailureListener(error -> {
                AppMethodBeat.i(61958);
                // An AAID failure is reported as a token failure under the gcm_token category.
                reportTokenFailure(error.getMessage());
                AppMethodBeat.o(61958);
            });
        } else {
            // Empty user id or device id skips both the AAID and token requests.
            Logger.debug("registerDevice onFailure: params illegal");
        }
        AppMethodBeat.o(61935);
    }

    /**
     * Check whether the last HCM registration was more than six hours
     * ago. If so, perform a new registration.
     */
    public static void registerHcmDeviceIfStale() {
        AppMethodBeat.i(61917);
        final long current = System.currentTimeMillis();
        long hcmRegisterTime = UserPrefs.INSTANCE.getRegisterHcmDeviceTime();
        // Same 21,600,000 ms threshold, read from the HCM-specific timestamp.
        if (current - hcmRegisterTime > 6 * 60 * 60 * 1000L) {
            registerHcmDevice();
        }
        AppMethodBeat.o(61917);
    }

    /**
     * Check whether the last Xiaomi registration was more than six hours ago.
     * If so, perform a new registration.
     */
    public static void registerMiDeviceIfStale() {
        AppMethodBeat.i(61925);
        final long current = System.currentTimeMillis();
        long miRegisterTime = UserPrefs.INSTANCE.getMiTokenRegisteredTime();
        // Same threshold; the timestamp is the one MiTokenRegisterThread also reads and writes.
        if (current - miRegisterTime > 6 * 60 * 60 * 1000L) {
            registerMiDevice();
        }
        AppMethodBeat.o(61925);
    }

    public static void resetHcmState() {
        AppMethodBeat.i(61923);
        // -1 makes the next registerHcmDeviceIfStale call register. The registered flag in
        // AppPreferences is cleared as well.
        UserPrefs.INSTANCE.setRegisterHcmDeviceTime(-1L);
        AppPreferences.INSTANCE.setHcmTokenRegistered(false);
        AppMethodBeat.o(61923);
    }

    public static void resetGcmRegistrationTime() {
        AppMethodBeat.i(61920);
        // -1 makes the next registerDeviceIfStale call register.
        UserPrefs.INSTANCE.setRegisterDeviceTime(-1L);
        AppMethodBeat.o(61920);
    }

    public static void resetMiRegistrationTime() {
        AppMethodBeat.i(61928);
        // -1 makes the next Xiaomi staleness check register, here and in MiTokenRegisterThread's
        // age test.
        UserPrefs.INSTANCE.setMiTokenRegisteredTime(-1L);
        AppMethodBeat.o(61928);
    }
}
