/*
 * Background task that subscribes the device to Xiaomi push topics and registers a caller-supplied
 * Xiaomi push token with the backend. run subscribes first, then decides from the stored token,
 * the sent flag and the last registration time in UserPrefs whether a blocking registration is
 * due. It records the outcome and the success time, and stores the token in every case. Exceptions
 * end the run silently.
 */
package com.lorrenia.quasato.push;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.DeviceRequest;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class MiTokenRegisterThread extends Thread {
    private QuasatoApiClient apiService;
    private static final String[] topics = new String[] {"global"};
    private String token;
    /**
     * Held weakly so a queued task does not keep the caller's context reachable; get() yields null
     * once the context has been collected.
     */
    private WeakReference<Context> contextRef;

    public MiTokenRegisterThread(String token, Context context) {
        super("RegisterMiTokenThread");
        AppMethodBeat.i(61921);
        this.token = token;
        this.contextRef = new WeakReference<>(context);
        apiService = QuasaToApplication.getComponent().getApiClient();
        AppMethodBeat.o(61921);
    }

    /**
     * Register this device with the given registration ID.
     *
     * @param deviceToken The registration ID for this device obtained from the Xiaomi push
     *                    service.
     * @return Whether this registration succeeded or not.
     */
    private boolean registerMiDeviceWithToken(String deviceToken) {
        AppMethodBeat.i(61930);
        String userId = UserManager2.INSTANCE.getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            AppMethodBeat.o(61930);
            return false;
        }
        String deviceId = DeviceUtils.getDeviceUuid();
        DeviceRequest request = new DeviceRequest(deviceId, deviceToken, false);
        Response<EmptyResponse> response = apiService.registerXiaoMiDeviceSync(userId, request);
        if (response != null && response.isSuccessful()) {
            Logger.warningTagged("RegisterMiTokenThread", "registerDevice userId: " + userId + " uuid: " + deviceId
                    + " token: " + deviceToken);
            AppMethodBeat.o(61930);
            return true;
        }
        AppMethodBeat.o(61930);
        return false;
    }

    @Override
    public void run() {
        AppMethodBeat.i(61926);
        try {
            for (String topic : topics) {
                MiPushClient.subscribe(contextRef.get(), topic, null);
            }
            AppPreferences prefs = AppPreferences.INSTANCE;
            // Re-register when the token changed, the last attempt failed, or more than six whole
            // hours passed since the last success. Integer division truncates: 6 h 59 min gives 6,
            // which is not above 6, so age alone triggers it only from seven full hours.
            if (!TextUtils.equals(token, prefs.getMiPushToken())
                    || !prefs.getMiSendToken() || (System.currentTimeMillis() - UserPrefs.INSTANCE
                            .getMiTokenRegisteredTime()) / (3_600_000L) > 6L) {
                boolean registered = registerMiDeviceWithToken(token);
                prefs.setMiSendToken(registered);
                if (registered) {
                    // The time is saved only on success, so a failed attempt keeps the old
                    // timestamp and the age check keeps firing.
                    UserPrefs.INSTANCE.setMiTokenRegisteredTime(System.currentTimeMillis());
                }
            }
            // Stored whatever the registration result, so the sent flag, not the stored token,
            // records whether the server has it.
            prefs.setMiPushToken(token);
        } catch (Exception ignore) {
        }
        AppMethodBeat.o(61926);
    }
}
