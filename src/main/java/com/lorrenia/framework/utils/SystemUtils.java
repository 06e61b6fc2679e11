/*
 * Gathers static helpers over Android system services and app preferences: locale switching, audio
 * focus and volume, network addresses, device and screen details, and keyboard and Play services
 * checks. Locale handling takes the AppPreferences language and country into setAppLocale or
 * createLocalizedContext, and both reach applyLocale to push the locale into the application-wide
 * Resources. Audio helpers fetch AudioManager on each call and use the AudioFocusRequest path on
 * Android O and later. The class's only field is a lazily filled locale tag cache. Most methods
 * open with AppMethodBeat.i and call AppMethodBeat.o with the same number before returning or
 * rethrowing.
 */
package com.lorrenia.framework.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.recorder.AppRouter;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

public class SystemUtils {

    /**
     * Filled lazily by getCachedLocaleTag from ResourceUtils.getLocaleTag. Nothing in this class
     * resets it, so once it holds a non-empty tag it keeps that tag even if the app language
     * changes later.
     */
    private static String cachedLocaleTag;

    /**
     * 将本应用的语言设置应用
     */
    private static void applyLocale(Context context, Locale locale) {
        AppMethodBeat.i(64184);
        // Works on the application context's Resources, whatever context the caller passes.
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        // Configuration.setLocale is used only on N and later. Below N the older public locale
        // field is written instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // updateConfiguration writes the edited configuration back, so later lookups through these
        // Resources resolve in the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        AppMethodBeat.o(64184);
    }

    /**
     * 放弃音频焦点
     */
    public static int abandonFocus(@NonNull AudioManager.OnAudioFocusChangeListener listener) {
        AppMethodBeat.i(64226);
        // Uses the application instance, so the caller needs no Context.
        AudioManager am = (AudioManager) App.INSTANCE.getSystemService(Context.AUDIO_SERVICE);
        // 0 equals AudioManager.AUDIOFOCUS_REQUEST_FAILED and is returned when the audio service
        // is unavailable.
        int result = 0;
        if (am == null) {
            AppMethodBeat.o(64226);
            return result;
        }

        // On Android O and later, focus is abandoned through an AudioFocusRequest built with the
        // same music attributes, gain type and listener that requestFocus uses. Older versions
        // abandon by listener alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            AudioFocusRequest audioFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(audioAttributes)
                            .setOnAudioFocusChangeListener(listener)
                            .build();
            result = am.abandonAudioFocusRequest(audioFocusRequest);
            AppMethodBeat.o(64226);
            return result;
        } else {
            result = am.abandonAudioFocus(listener);
            AppMethodBeat.o(64226);
            return result;
        }
    }

    public static void setVolumeRatio(Context mContext, float volumeRatio) {
        AppMethodBeat.i(64165);
        // Clamps the ratio into 0..1 and scales the music stream's maximum by it. With a maximum
        // of 15, a ratio of 0.5 gives 7 because the cast truncates 7.5, and 1.3 is clamped to 1
        // and gives 15.
        if (volumeRatio < 0) {
            volumeRatio = 0;
        }
        try {
            if (volumeRatio > 1) {
                volumeRatio = 1;
            }
            AudioManager audioManager =
                    (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            int outputVolume =
                    (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volumeRatio);
            // FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the feedback sound or vibration that a
            // volume change would otherwise trigger.
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, outputVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            // Any exception is swallowed and the volume is left as it was, including a
            // NullPointerException from a missing AudioManager.
            e.getMessage();
        }
        AppMethodBeat.o(64165);
    }

    /**
     * 创建凭借上跟本应用设置的语言创建一个Context
     */
    public static Context createDefaultLocalizedContext(Context context) {
        AppMethodBeat.i(64176);
        String language = AppPreferences.INSTANCE.getAppLanguage();
        String country = AppPreferences.INSTANCE.getAppCountry();
        // Builds the locale from the stored language and country, so zh and TW give zh_TW. Besides
        // returning a localized context, the call below also updates the application resources
        // through applyLocale.
        Locale configuredLocale = new Locale(language, country);
        Context configurationContext = createLocalizedContext(context, configuredLocale);
        AppMethodBeat.o(64176);
        return configurationContext;
    }

    /**
     * 创建凭借上跟本应用设置的语言创建一个Context
     */
    public static Context createLocalizedContext(Context context, Locale configuredLocale) {
        AppMethodBeat.i(64180);
        Resources cur_res = context.getResources();
        Configuration conf = cur_res.getConfiguration();
        // On N and later, the locale list is replaced by a single-entry list, which drops any
        // fallback locales. Below N, only the primary locale is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocales(new LocaleList(configuredLocale));
        } else {
            conf.setLocale(configuredLocale);
        }
        // Also updates the application-wide Resources, so the locale change reaches beyond the
        // returned context.
        applyLocale(context, configuredLocale);
        // Returns a new Context whose resources resolve with conf. Callers must use the returned
        // context to get resources in the chosen locale.
        Context configurationContext = context.createConfigurationContext(conf);
        AppMethodBeat.o(64180);
        return configurationContext;
    }

    public static String getDeviceIdOrEmpty() {
        AppMethodBeat.i(64187);
        // Yields AppRouter.getContentLanguageCode() when it is non-null and an empty string
        // otherwise, calling it twice.
        String deviceId =
                AppRouter.getContentLanguageCode() != null ?
                        AppRouter.getContentLanguageCode() :
                        "";
        AppMethodBeat.o(64187);
        return deviceId;
    }

    public static ArrayList<String> getConfiguredLanguages() {
        AppMethodBeat.i(64192);
        ArrayList<String> languages = new ArrayList<>();
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        // An unset language yields an empty list, never null.
        if (!appPreferences.isLanguageSet()) {
            AppMethodBeat.o(64192);
            return languages;
        }

        String textLang = appPreferences.getConfiguredLanguageCodes();
        if (!textLang.isEmpty()) {
            // Splits the stored comma list without trimming. "en,fr" gives [en, fr], "en, fr"
            // keeps the leading space in " fr", and split drops trailing empty entries.
            String[] langs = textLang.split(",");
            for (String l : langs) {
                languages.add(l);
            }
        }
        AppMethodBeat.o(64192);
        return languages;
    }

    /**
     * 根据国家代码获取国家显示名称
     */
    @Nullable
    public static String getCountryDisplayName(@Nullable String countryCode) {
        AppMethodBeat.i(64121);
        // A null code returns null, and an exception from Locale below also yields null.
        if (countryCode == null) {
            AppMethodBeat.o(64121);
            return null;
        }

        try {
            // The name is rendered in the JVM default locale, which setAppLocale changes. With an
            // English default, "JP" gives "Japan".
            String displayCountry = new Locale("", countryCode).getDisplayCountry();
            AppMethodBeat.o(64121);
            return displayCountry;
        } catch (Exception e) {
            AppMethodBeat.o(64121);
            return null;
        }
    }

    public static String getCountryCode() {
        AppMethodBeat.i(64118);
        // Prefers the SIM country, falls back to the device locale's country, then lowercases, so
        // "US" becomes "us". When neither source has a value, the result stays as it is, null or
        // empty.
        String countryId = NetworkUtils2.getSimCountryCode(App.INSTANCE);
        if (TextUtils.isEmpty(countryId)) {
            Locale locale = AppRouter.getDeviceLocale();
            if (locale != null) {
                countryId = locale.getCountry();
            }
        }
        if (!TextUtils.isEmpty(countryId)) {
            countryId = countryId.toLowerCase();
        }
        AppMethodBeat.o(64118);
        return countryId;
    }

    public static int getMediaVolume(Context context) {
        AppMethodBeat.i(64173);
        // Stays 0 when the audio service cannot be read, so a 0 result covers both a muted stream
        // and an unavailable service.
        int volume = 0;
        try {
            AudioManager audioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.getMessage();
            AppMethodBeat.o(64173);
            return volume;
        }
        AppMethodBeat.o(64173);
        return volume;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取缓存的当前语言
     */
    public static String getCachedLocaleTag() {
        AppMethodBeat.i(64142);
        // An empty cache triggers the lookup just as a null one does, so an empty result is
        // fetched again on every call.
        if (TextUtils.isEmpty(cachedLocaleTag)) {
            cachedLocaleTag = ResourceUtils.getLocaleTag();
        }
        AppMethodBeat.o(64142);
        return cachedLocaleTag;
    }

    public static String getLocalIpAddress() {
        AppMethodBeat.i(64132);
        try {
            // Returns the first non-loopback address met while walking the interfaces in
            // enumeration order, which may be an IPv6 or link-local address. It returns null when
            // no such address exists or the interfaces cannot be listed.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress().toString();
                        AppMethodBeat.o(64132);
                        return ip;
                    }
                }
            }
        } catch (SocketException e) {
        }
        AppMethodBeat.o(64132);
        return null;

    }

    /**
     * 获取程序设置里用户选择的语言
     */
    public static String getLanguageTag() {
        AppMethodBeat.i(64114);
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        String language = appPreferences.getAppLanguage();
        String country = appPreferences.getAppCountry();
        Logger.trace("language==" + language + "===conutry==" + country);
        // Joins language and country with a hyphen, so zh and CN give "zh-CN". An empty language
        // gives "en", and an empty country leaves a trailing hyphen, as in "fr-".
        String locale = TextUtils.isEmpty(language) ? "en" : language + "-" + country;
        AppMethodBeat.o(64114);
        return locale;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getWifiIpAddress(Context context) {
        AppMethodBeat.i(64128);
        WifiManager wifiManager;
        try {
            wifiManager =
                    (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        } catch (Throwable e) {
            AppMethodBeat.o(64128);
            return null;
        }
        // Returns null whenever Wi-Fi is switched off, even if other networks are connected.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            AppMethodBeat.o(64128);
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            AppMethodBeat.o(64128);
            return null;
        }
        int i = wifiInfo.getIpAddress();
        String ipLog = "IPAddress---> " + Formatter.formatIpAddress(i);
        String ip = Formatter.formatIpAddress(i);
        AppMethodBeat.o(64128);
        return ip;
    }

    /**
     * 应用程序设置里保存的语言
     */
    public static void applyConfiguredLocale(Context context) {
        AppMethodBeat.i(64148);
        if (context == null) {
            AppMethodBeat.o(64148);
            return;
        }
        String language = AppPreferences.INSTANCE.getAppLanguage();
        String country = AppPreferences.INSTANCE.getAppCountry();
        // When both stored values are empty, setAppLocale swaps in the device locale instead.
        Locale locale = new Locale(language, country);
        setAppLocale(locale, context);
        AppMethodBeat.o(64148);
    }

    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        AppMethodBeat.i(64219);
        // Only an EditText is tested; any other view, or null, returns false.
        if (null != v && v instanceof EditText) {
            int[]            l  = {0, 0};
            v.getLocationInWindow(l);
            // Bounds come from the view's window position plus its size, and the comparisons are
            // strict, so a touch exactly on an edge counts as outside. For a field at (100, 200)
            // sized 300x50, a touch at (150, 260) is outside because 260 is not below 250.
            boolean ifChange = !(event.getX() > l[0]
                    && event.getX() < l[0] + v.getWidth()
                    && event.getY() > l[1]
                    && event.getY() < l[1] + v.getHeight());
            AppMethodBeat.o(64219);
            return ifChange;
        }
        AppMethodBeat.o(64219);
        return false;

    }

    public static boolean isGooglePlayServicesAvaliable() {
        AppMethodBeat.i(64145);
        boolean instalble;
        try {
            // Only ConnectionResult.SUCCESS counts, so outdated, disabled or missing services all
            // read as false.
            instalble = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.INSTANCE)
                    == ConnectionResult.SUCCESS;
        } catch (Throwable e) {
            // Debug builds rethrow the error. Other builds treat any error as unavailable.
            if (AppConfig.INSTANCE.isDebug()) {
                AppMethodBeat.o(64145);
                throw e;
            }
            AppMethodBeat.o(64145);
            return false;
        }
        AppMethodBeat.o(64145);
        return instalble;
    }

    /**
     * @return true, 如果App当前使用的是中文
     */
    public static boolean isChineseLocale() {
        AppMethodBeat.i(64197);
        String language = getLanguageTag();
        // Matches only the exact tags zh-CN and zh-TW from getLanguageTag. zh-HK, or a bare "zh-",
        // returns false.
        if ("zh-CN".equals(language) || "zh-TW".equals(language)) {
            AppMethodBeat.o(64197);
            return true;
        }
        AppMethodBeat.o(64197);
        return false;
    }

    /**
     * @return true, 如果App当前是英文
     */
    public static boolean isEnglishLocale() {
        AppMethodBeat.i(64194);
        String language = getLanguageTag();
        // This is a substring test. "en-GB" and the "en" default for an unset language both match,
        // and so does any tag that merely contains "en".
        boolean isEnglish = language != null && language.contains("en");
        AppMethodBeat.o(64194);
        return isEnglish;
    }

    public static boolean isWiredHeadsetOn(Context context) {
        AppMethodBeat.i(64155);
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager, it reports that no headset is plugged in.
        if (audioManager != null) {
            boolean mediaVoliceOn = audioManager.isWiredHeadsetOn();
            AppMethodBeat.o(64155);
            return mediaVoliceOn;
        }
        AppMethodBeat.o(64155);
        return false;
    }

    /**
     * 请求音频焦点，焦点状态改变后，会通过Listener返回
     */
    public static int requestFocus(@NonNull AudioManager.OnAudioFocusChangeListener listener) {
        AppMethodBeat.i(64222);
        AudioManager am = (AudioManager) App.INSTANCE.getSystemService(Context.AUDIO_SERVICE);
        // 0 is AUDIOFOCUS_REQUEST_FAILED, so callers cannot tell a missing AudioManager from a
        // refused request.
        if (am == null) {
            AppMethodBeat.o(64222);
            return 0;
        }

        int result = 0;
        // On Android O and later, the request carries music attributes and the listener. Earlier
        // versions pass the listener with STREAM_MUSIC, and both paths ask for AUDIOFOCUS_GAIN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            AudioFocusRequest audioFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(audioAttributes)
                            .setOnAudioFocusChangeListener(listener)
                            .build();
            result = am.requestAudioFocus(audioFocusRequest);
            AppMethodBeat.o(64222);
            return result;
        } else {
            result = am.requestAudioFocus(
                    listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            AppMethodBeat.o(64222);
            return result;
        }
    }

    /**
     * 设置用户选择的新语言
     *
     * @param locale 用户选择的语言
     */
    public static void setAppLocale(Locale locale, Context context) {
        AppMethodBeat.i(64151);
        if (locale == null || context == null) {
            AppMethodBeat.o(64151);
            return;
        }

        // A locale with neither language nor country is read as "follow the system" and is
        // replaced by the device locale from AppRouter.
        if (TextUtils.isEmpty(locale.getCountry()) && TextUtils.isEmpty(locale.getLanguage())) {
            //强行切回为原始系统语言
            locale = AppRouter.getDeviceLocale();
        }

        // The device locale can itself be null, and then nothing changes.
        if (locale == null) {
            AppMethodBeat.o(64151);
            return;
        }

        // Setting the JVM default makes Locale-dependent formatting, such as
        // getCountryDisplayName, follow the choice. applyLocale then updates the app resources.
        Locale.setDefault(locale);
        applyLocale(context, locale);
        AppMethodBeat.o(64151);
        return;
    }

    public static void setMediaVolume(Context context, int volume) {
        AppMethodBeat.i(64169);
        // Negative volumes are ignored outright, while values above the stream maximum are
        // clamped: with a maximum of 15, a request for 20 sets 15.
        if (volume < 0) {
            AppMethodBeat.o(64169);
            return;
        }
        try {
            AudioManager audioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int outputVolume = volume > maxVolume ? maxVolume : volume;
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, outputVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            // Any exception is swallowed and the volume is left unchanged.
            e.getMessage();
        }
        AppMethodBeat.o(64169);
    }

    public static void setKeepScreenOn(Window window, boolean keepScreenOn) {
        AppMethodBeat.i(64126);
        // Edits the flag bit on the window's attributes, which takes effect only once they are
        // written back with setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        if (keepScreenOn) {
            lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        }
        window.setAttributes(lp);
        AppMethodBeat.o(64126);
    }

    /**
     * 设置音频输出设备模式
     */
    public static void setAudioMode(Context context, int mode) {
        AppMethodBeat.i(64209);
        if (context != null) {
            AudioManager audioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // The mode is set in both branches. Only the speakerphone differs: it is on when
                // no wired headset is plugged in and off when one is, so audio goes to the
                // headset.
                if (!isWiredHeadsetOn(context)) {
                    audioManager.setMode(mode);
                    audioManager.setSpeakerphoneOn(true); //使用扬声器播放
                } else {
                    audioManager.setMode(mode);
                    audioManager.setSpeakerphoneOn(false);
                }
            }
        }
        AppMethodBeat.o(64209);
    }

    /*
     * Other names that callers use.
     */
    public static ArrayList<String> getContentLanguages() {
        // Alias of getConfiguredLanguages; each call builds a new list.
        return getConfiguredLanguages();
    }

    /**
     * The language code the user chose in the app's settings, "en" when none.
     */
    public static String getLanguage() {
        // Unlike getLanguageTag, the country is not appended.
        String language = AppPreferences.INSTANCE.getAppLanguage();
        return TextUtils.isEmpty(language) ? "en" : language;
    }

    public static String getLanguageCodeWithCountry() {
        // Same value as getLanguageTag, such as "zh-CN" or the "en" default.
        return getLanguageTag();
    }

    /**
     * The screen's density bucket as the servers name image sizes: mdpi, hdpi, xhdpi, xxhdpi or
     * xxxhdpi.
     */
    public static String getDensity() {
        // Upper bounds are inclusive. 160 gives mdpi, 420 falls in the 321 to 480 range and gives
        // xxhdpi, and 560 gives xxxhdpi. Screens below 160 also report mdpi.
        int dpi = App.INSTANCE.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= 160) {
            return "mdpi";
        } else if (dpi <= 240) {
            return "hdpi";
        } else if (dpi <= 320) {
            return "xhdpi";
        } else if (dpi <= 480) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    public static String getDeviceDensity() {
        return getDensity();
    }

    public static String getVersionName() {
        return DeviceInfoUtils.getAppVersionName();
    }

    public static boolean isGooglePlayServicesAvailable() {
        // Alias that, like isGooglePlayAvailable and isDeferredLinkSupported, keeps the
        // debug-build rethrow of isGooglePlayServicesAvaliable.
        return isGooglePlayServicesAvaliable();
    }

    public static boolean isGooglePlayAvailable() {
        return isGooglePlayServicesAvaliable();
    }

    /** Deferred deep links arrive through Google Play services. */
    public static boolean isDeferredLinkSupported() {
        return isGooglePlayServicesAvaliable();
    }

    public static boolean shouldHideKeyboard(View v, MotionEvent event) {
        // Alias of isTouchOutsideEditText. It is true only when an EditText receives a touch
        // outside its bounds.
        return isTouchOutsideEditText(v, event);
    }
}
