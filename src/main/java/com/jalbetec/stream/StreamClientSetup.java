/*
 * Configures the stream SDK's static settings before use. It loads the SDK's native library,
 * registers client details (app id, token, build code, OS version, network type, device model,
 * language), sets a timeout and picks a server URI. isKtv chooses both the host prefix and the
 * stream mode, and a non-empty platform from StreamConfig replaces the default host.
 */
package com.jalbetec.stream;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.jalbetec.util.DeviceInfo;
import com.jalbetec.util.NetworkTypeUtil;
import com.jalbetec.util.StreamConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;

import sdk.stari.net.ClientInfo;
import sdk.stari.net.StreamChannel;

public class StreamClientSetup {
    public static final String TAG;

    static {
        AppMethodBeat.i(26158);
        TAG = StreamClientSetup.class.getSimpleName();
        AppMethodBeat.o(26158);
    }

    /**
     * 设置StreamEngine的客户端信息、超时和服务地址
     */
    public static void initStreamClient(String appId, String token, boolean isKtv) {
        AppMethodBeat.i(26156);
        // The library is loaded before any sdk.stari.net.StreamConfig call below.
        StreamChannel.loadLibrary();
        String netWorkType = NetworkTypeUtil.getNetworkType(StreamConfig.getInstance().getContext());
        String deviceOsVersion = android.os.Build.VERSION.RELEASE;
        StreamConfig.getInstance().getAppName();
        String clientBuild = String.valueOf(DeviceInfo.getVersionCode());
        // The model string is manufacturer and model joined by a slash; ClientInfo's carrier slot
        // gets the literal "carrier".
        String deviceModel = Build.MANUFACTURER + "/" + Build.MODEL;
        String language = StreamConfig.getInstance().getLanguage();
        sdk.stari.net.StreamConfig.setClientInfo(
                new ClientInfo(appId, token, clientBuild, deviceOsVersion, netWorkType, deviceModel,
                        "carrier", language));

        sdk.stari.net.StreamConfig.setTimeout(15000);
        String baseUrl = "https://stream.media-service.example";
        String platform = StreamConfig.getInstance().getPlatform();
        // With a platform value p, the host becomes ktv.p or stream.p over https; without one, the
        // fixed default for that mode is kept.
        if (isKtv) {
            baseUrl = "https://ktv.media-service.example";
            if(!TextUtils.isEmpty(platform)){
                baseUrl = "https://ktv." +platform;
            }
        } else {
            if(!TextUtils.isEmpty(platform)){
                baseUrl = "https://stream." +platform;
            }
        }

        Uri uri = Uri.parse(baseUrl);
        // The mode comes from the same isKtv flag that chose the host, so mode and URI stay
        // paired.
        sdk.stari.net.StreamConfig.setServerUri(
                isKtv ? sdk.stari.net.StreamConfig.StreamMode.KTV : sdk.stari.net.StreamConfig.StreamMode.LIVE, uri);
        AppMethodBeat.o(26156);
    }
}
