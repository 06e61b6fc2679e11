/*
 * Stamps every outgoing OkHttp request with locale, network, device, identity and attribution
 * headers before passing it down the chain. intercept hands the request to addHeaders, which
 * gathers values from system, preference and device helpers and filters most of them through
 * isValidHeaderValue. A per-process session id, created once in the static initializer, feeds
 * buildUniqueKey. The referrer and media-source values are read lazily from preferences and cached
 * in instance fields after the first non-empty read. Each method pairs AppMethodBeat.i with an
 * AppMethodBeat.o before each of its returns.
 */
package com.lorrenia.framework.interceptor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.throttle.NetworkTypeUtil;
import com.lorrenia.framework.throttle.RouteCaller;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.signature.SMValidater;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.SystemUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用Http头处理
 */
public class HeaderInterceptor implements Interceptor {
    /**
     * Created once when the class loads: a random UUID with its hyphens removed, so 32 hex
     * characters shared by every instance for the life of the process.
     */
    private static final String sessionId;
    /**
     * Cache for getInstallReferrer; null until a non-empty value is found in preferences, after
     * which this instance never reads the preference again.
     */
    @Nullable
    private String installReferrer = null;
    @Nullable
    private String mediaSource = null;

    static {
        AppMethodBeat.i(63562);
        sessionId = generateUuid().replace("-", "");
        AppMethodBeat.o(63562);
    }

    public HeaderInterceptor() {

    }

    /**
     * Encodes each byte as two lowercase hex digits. Masking with 0xFF stops negative bytes from
     * sign-extending, so byte -1 gives "ff", and byte 10 gives "a", which is padded to "0a". An
     * empty array gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        AppMethodBeat.i(63554);
        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            ret += hex;
        }
        AppMethodBeat.o(63554);
        return ret;
    }

    /**
     * Accepts only non-empty strings whose characters are tab or lie in 0x20 to 0x7E. Null, empty,
     * other control characters, DEL and any non-ASCII character return false, which is the same
     * set OkHttp refuses in header values, so checked values don't make header() throw.
     */
    private boolean isValidHeaderValue(String name) {
        AppMethodBeat.i(63555);
        if (TextUtils.isEmpty(name)) {
            AppMethodBeat.o(63555);
            return false;
        }
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char c = name.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                AppMethodBeat.o(63555);
                return false;
            }
        }
        AppMethodBeat.o(63555);
        return true;
    }

    private static String generateUuid() {
        AppMethodBeat.i(63558);
        String ret = UUID.randomUUID().toString();
        AppMethodBeat.o(63558);
        return ret;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        AppMethodBeat.i(63541);
        Request request = chain.request();
        request = addHeaders(request);

        Response response = chain.proceed(request);

        AppMethodBeat.o(63541);
        return response;
    }

    @Nullable
    private String getInstallReferrer() {
        AppMethodBeat.i(63549);
        if (!TextUtils.isEmpty(installReferrer)) {
            String str = installReferrer;
            AppMethodBeat.o(63549);
            return str;
        }
        String storedReferrer = AppPreferences.INSTANCE.getInstallReferrer();
        if (!TextUtils.isEmpty(storedReferrer)) {
            if (storedReferrer.length() > 200) {
                this.installReferrer = storedReferrer.substring(0, 200);
            } else {
                this.installReferrer = storedReferrer;
            }
        }
        String str2 = installReferrer;
        AppMethodBeat.o(63549);
        return str2;
    }

    @Nullable
    private String getMediaSource() {
        AppMethodBeat.i(63552);
        if (!TextUtils.isEmpty(mediaSource)) {
            String str = mediaSource;
            AppMethodBeat.o(63552);
            return str;
        }
        String storedSource = AppPreferences.INSTANCE.getMediaSource();
        if (!TextUtils.isEmpty(storedSource)) {
            if (storedSource.length() > 100) {
                this.mediaSource = storedSource.substring(0, 100);
            } else {
                this.mediaSource = storedSource;
            }
        }
        String str2 = mediaSource;
        AppMethodBeat.o(63552);
        return str2;
    }

    /**
     * StringBuilder does not override hashCode, so the last part is the builder object's identity
     * hash, not a hash of its text. An example result is the 32-character session id, then a
     * nanoTime such as 81234567890123, then a hash such as 193456789.
     */
    public static String buildUniqueKey() {
        AppMethodBeat.i(63557);
        StringBuilder uniqueKey = new StringBuilder();
        uniqueKey.append(sessionId);
        uniqueKey.append(System.nanoTime());
        uniqueKey.append(uniqueKey.hashCode());
        String sb = uniqueKey.toString();
        AppMethodBeat.o(63557);
        return sb;
    }

    /**
     * header() replaces any existing value under the same name, so values origin already carried
     * for these names are overwritten. A value that fails its check simply leaves that header out.
     */
    public Request addHeaders(Request origin) {
        AppMethodBeat.i(63546);
        Request.Builder headerBuilder = origin.newBuilder();

        String countryCode = SystemUtils.getCountryCode();
        if (isValidHeaderValue(countryCode)) {
            headerBuilder.header("X-AppEngine-Country", countryCode);
        }
        String language = SystemUtils.getLanguage();
        if (isValidHeaderValue(language)) {
            headerBuilder.header("app-language", language);
            headerBuilder.header("locale", language);
        }

        // Added whenever non-empty, without the character check.
        String preferCountry = AppPreferences.INSTANCE.getPreferCountry();
        if (!TextUtils.isEmpty(preferCountry)) {
            headerBuilder.header("prefer_country", preferCountry);
        }

        // Joins the accepted languages with commas and skips rejected entries, so ["en", "", "fr"]
        // gives "en,fr". The header is always set, with an empty value when none pass.
        ArrayList<String> languages = SystemUtils.getContentLanguages();
        StringBuilder langBuilder = new StringBuilder();
        for (int i = 0; i < languages.size(); i++) {
            String lang = languages.get(i);
            if (isValidHeaderValue(lang)) {
                if (langBuilder.length() > 0) {
                    langBuilder.append(",");
                }
                langBuilder.append(lang);
            }
        }
        headerBuilder.header("X-Content-Languages", langBuilder.toString());

        // The same country code is sent a second time under another name.
        String countryStr = SystemUtils.getCountryCode();
        if (isValidHeaderValue(countryStr)) {
            headerBuilder.header("country", countryStr);
        }

        // Times the SIM operator lookup and logs the elapsed milliseconds at verbose level.
        long beginTime = System.currentTimeMillis();
        String mccAndMnc = NetworkUtils2.getSimOperator2(App.INSTANCE);
        if (isValidHeaderValue(mccAndMnc)) {
            headerBuilder.header("mcc_mnc", mccAndMnc);
        }
        Logger.verbose("tomreed: cost " + (System.currentTimeMillis() - beginTime));

        String abi = DeviceInfoUtils.getCpuAbi();
        if (isValidHeaderValue(abi)) {
            headerBuilder.header("cpu-abi", abi);
        }

        String uniqueKey = buildUniqueKey();
        if (isValidHeaderValue(uniqueKey)) {
            headerBuilder.header("unique-key", uniqueKey);
        }

        // The network type name is appended to the user agent. If the result is empty or has
        // disallowed characters, a fixed fallback is sent, so User-Agent is always present.
        String ua = RouteCaller.getUserAgent() + NetworkTypeUtil.getNetworkTypeName();
        if (!isValidHeaderValue(ua)) {
            ua = "default-sm-ua";
        }
        headerBuilder.header("User-Agent", ua);
        // Accept and Content-Type are forced to JSON whatever origin carried.
        headerBuilder.header("Accept", "application/json");
        headerBuilder.header("Content-Type", "application/json");

        // The token is derived from the original request, not the builder copy.
        String token = RouteCaller.getAuthorizationHeader(origin);
        if (!TextUtils.isEmpty(token) && isValidHeaderValue(token)) {
            headerBuilder.header("Authorization", token);
        }

        // Hex encoding turns any byte value into valid header characters; a null or empty array
        // adds nothing.
        byte[] qmVid = SMValidater.qmVid();
        if (qmVid != null && qmVid.length > 0) {
            headerBuilder.header("qmvid", toHex(qmVid));
        }

        //noinspection ConstantConditions
        String referrer = getInstallReferrer();
        // The referrer is not run through isValidHeaderValue; instead, any exception from header()
        // is caught and the header is left out.
        if (!TextUtils.isEmpty(installReferrer)) {
            try {
                headerBuilder.header("X-install-referrer", referrer);
            } catch (Exception ignore) {
            }
        }

        String appsflyerId = DeviceUtils.getAppsflyerId();
        if (!TextUtils.isEmpty(appsflyerId)) {
            headerBuilder.header("X-Appsflyer_Id", appsflyerId);
        }

        // Unlike the referrer, the media source goes through the character check.
        String source = getMediaSource();
        if (isValidHeaderValue(source)) {
            headerBuilder.header("X-af-media-source", source);
        }

        Request b = headerBuilder.build();

        AppMethodBeat.o(63546);
        return b;
    }

}
