/*
 * Prepares the streaming SDK for KTV mode in one static call. It loads the native library first,
 * then registers client details built from the user id, token, app version, OS release, network
 * type, device model and language. It then sets a request timeout and a KTV server URI chosen by
 * app edition and passed through DdnsManager. AudioPushStream calls it from its constructor.
 */
package com.lorrenia.quasato.ktv.stream;

import android.net.Uri;
import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.ddns.DdnsManager;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.SystemUtils;

import sdk.stari.net.StreamChannel;
import sdk.stari.net.ClientInfo;
import sdk.stari.net.StreamConfig;

public class KtvLoader {

    public static void loadKtv(String uid, String token) {
        AppMethodBeat.i(103876);
        // The library is loaded before any StreamConfig call below.
        StreamChannel.loadLibrary();

        String NW_TYPE = NetworkUtils.getNetworkType(App.INSTANCE.getApplicationContext());
        String OS = Build.VERSION.RELEASE;
        // Concatenating with an empty string turns the numeric version code into text.
        String APP_VERSION = "" + DeviceInfoUtils.getAppVersionCode();
        String MODEL = Build.MODEL;
        String MNC = "carrier";
        String LANG = SystemUtils.getLanguageTag();
        String logMessage = "loadKax,setClientInfo,in," + uid + "," + token;
        ClientInfo info = new ClientInfo(uid, token, APP_VERSION, OS, NW_TYPE, MODEL, MNC, LANG);
        StreamConfig.setClientInfo(info);
        StreamConfig.setTimeout(15000);
        // The regional edition is checked first, so it wins if both edition flags are true; with
        // neither set the main host is used.
        Uri ktvUrl = Uri.parse(AppConfig.isRegionalEdition() ? "https://ktv.regional.example" : (AppConfig.isAlternateEdition() ? "https://ktv.alternate.example" : "https://ktv.main.example"));
        // The host is resolved through current DDNS overrides before being registered, so the SDK
        // receives the replaced URI.
        Uri resolvedKtvUrl = DdnsManager.INSTANCE.replaceUri(ktvUrl);
        StreamConfig.setServerUri(StreamConfig.StreamMode.KTV, resolvedKtvUrl);
        AppMethodBeat.o(103876);
    }

}
