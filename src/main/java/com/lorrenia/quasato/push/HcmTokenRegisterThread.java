/*
 * Background task that gets a Huawei push token and registers it with the backend for the current
 * user. The token is either the one passed to the constructor or a fresh one requested from HMS
 * using the app id from the AGConnect config. run stops early when no token is available and
 * registers only when the token changed or the send flag is false. It then stores the token in
 * AppPreferences. Exceptions from the fetch or the request are swallowed.
 */
package com.lorrenia.quasato.push;

import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.DeviceRequest;

import retrofit2.Response;

public class HcmTokenRegisterThread extends Thread {
    private String token;
    private QuasatoApiClient apiService;

    public HcmTokenRegisterThread() {
        super("RegisterHCMTokenThread");
        AppMethodBeat.i(61918);
        // Null makes run request the token from HMS instead of using a supplied one.
        token = null;
        apiService = QuasaToApplication.getComponent().getApiClient();
        AppMethodBeat.o(61918);
    }

    public HcmTokenRegisterThread(String token) {
        // Chaining to the no-argument constructor keeps the thread name and API client setup in
        // one place before the supplied token replaces the null.
        this();
        this.token = token;
    }

    /**
     * Register this device with the given registration ID.
     *
     * @param deviceToken The registration ID for this device obtained from the HMS
     *                    service.
     * @return Whether this registration succeeded or not.
     */
    private boolean registerHcmDeviceWithToken(String deviceToken) {
        AppMethodBeat.i(61931);
        String userId = UserManager2.INSTANCE.getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            AppMethodBeat.o(61931);
            return false;
        }
        String deviceId = DeviceUtils.getDeviceUuid();
        DeviceRequest request = new DeviceRequest(deviceId, deviceToken, false);
        // Synchronous call; a null response or a non-2xx status returns false, which run stores as
        // not registered.
        Response<EmptyResponse> response = apiService.registerHuaWeiDeviceSync(userId, request);
        if (response != null && response.isSuccessful()) {
            Logger.warningTagged("RegisterHCMTokenThread", "registerHcmDevice userId: " + userId + " uuid: " + deviceId
                    + " token: " + deviceToken);
            AppMethodBeat.o(61931);
            return true;
        }
        AppMethodBeat.o(61931);
        return false;
    }

    @Override
    public void run() {
        AppMethodBeat.i(61927);
        try {
            String currentToken;
            // Use the token handed in, or fetch one from HMS
            if (TextUtils.isEmpty(token)) {
                String appId = AGConnectServicesConfig.fromContext(App.INSTANCE).getString("client/app_id");
                // The token request blocks, so it is made here on the background thread rather
                // than by the caller.
                currentToken = HmsInstanceId.getInstance(App.INSTANCE).getToken(appId, "HCM");
            } else {
                currentToken = token;
            }

            // An empty or null token means there is nothing to register or store, so the run ends
            // after closing its trace pair.
            if (TextUtils.isEmpty(currentToken)) {
                AppMethodBeat.o(61927);
                return;
            }

            AppPreferences prefs = AppPreferences.INSTANCE;
            // The server call is skipped only when the stored token matches and the previous
            // attempt was recorded as sent.
            if (!TextUtils.equals(currentToken, prefs.getHcmToken())
                    || !prefs.getSendHcmToken()) {
                prefs.setHcmTokenRegistered(registerHcmDeviceWithToken(currentToken));
            }
            if (currentToken != null) {
                prefs.setHcmToken(currentToken);
            }
        } catch (Exception ignored) {
        }
        AppMethodBeat.o(61927);
    }
}
