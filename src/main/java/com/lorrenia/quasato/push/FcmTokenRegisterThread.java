/*
 * Background thread that fetches the current Firebase messaging token, subscribes the app to its
 * fixed topic list and registers the token with the backend for the signed-in user. run drives the
 * flow: it fetches the token, subscribes, then compares the token and the sent flag in
 * AppPreferences to decide whether a blocking server call is needed. Finally it stores the token
 * so a later run can skip registration when nothing changed. Any exception ends the run silently.
 */
package com.lorrenia.quasato.push;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.DeviceModel;
import com.lorrenia.quasato.user.model.DeviceRequest;

import java.io.IOException;

import retrofit2.Response;

public class FcmTokenRegisterThread extends Thread {
    private QuasatoApiClient apiService;
    /**
     * Topics subscribed on every run; each entry here becomes one more subscribeToTopic call.
     */
    private static final String[] topics = new String[]{"global"};

    public FcmTokenRegisterThread() {
        super("RegisterFCMTokenThread");
        AppMethodBeat.i(61916);
        // The API client is taken from the application component at construction, so the component
        // must already be available when this thread is created.
        apiService = QuasaToApplication.getComponent().getApiClient();
        AppMethodBeat.o(61916);
    }

    /**
     * Register this device with the given registration ID.
     *
     * @param deviceToken The registration ID for this device obtained from the GCM
     *                    service.
     * @return Whether this registration succeeded or not.
     */
    private boolean registerDeviceWithToken(String deviceToken) {
        AppMethodBeat.i(61924);
        // Without a signed-in user there is nothing to register against, so false is returned and
        // run records the token as not sent.
        String userId = UserManager2.INSTANCE.getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            // Every exit path calls AppMethodBeat.o with the same id as the entry call, so the
            // trace pair stays balanced on early returns too.
            AppMethodBeat.o(61924);
            return false;
        }
        String deviceId = DeviceUtils.getDeviceUuid();
        DeviceRequest request = new DeviceRequest(deviceId, deviceToken, false);
        // Blocking request; it relies on run executing off the main thread. A null response and a
        // non-2xx status both count as failure.
        Response<DeviceModel> response = apiService.registerDeviceSync(userId, request);
        if (response != null && response.isSuccessful()) {
            Logger.warningTagged("RegisterFCMTokenThread", "registerDevice userId: " + userId + " uuid: " + deviceId
                    + " token: " + deviceToken);
            AppMethodBeat.o(61924);
            return true;
        }
        AppMethodBeat.o(61924);
        return false;
    }

    private void subscribeTopics(String token) throws IOException {
        AppMethodBeat.i(61929);
        for (String topic : topics) {
            FirebaseMessaging.getInstance()
                    .subscribeToTopic(topic);
        }
        AppMethodBeat.o(61929);
    }

    @Override
    public void run() {
        AppMethodBeat.i(61919);
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            subscribeTopics(token);
            AppPreferences prefs = AppPreferences.INSTANCE;
            // Register when the token differs from the stored one or the last attempt was not
            // recorded as sent; a matching stored token with sendToken true skips the network
            // call.
            if (!TextUtils.equals(token, prefs.getGcmToken())
                    || !prefs.getSendToken()) {
                prefs.setSendToken(registerDeviceWithToken(token));
            }
            // A null token leaves the stored value unchanged, so a later run still compares
            // against the last known token.
            if (token != null) {
                prefs.setGcmToken(token);
            }
        } catch (Exception ignore) {
        }
        AppMethodBeat.o(61919);
    }
}
