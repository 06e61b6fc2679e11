/*
 * Turns a bit-mask log level into on/off switches for API, download, player, image and KTV socket
 * logging. The switches are kept in this class's statics and in `RecordFlags`. Every applied mask
 * is stored in the "features_config" MMKV store. `init` restores the stored mask at startup, and
 * `applyConfig` applies a new one from a `ConfigBean`.
 */
package com.lorrenia.quasato.diagnostics;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.ConfigBean;
import com.lorrenia.quasato.general.recorder.audio.RecordFlags;

public class FeatureConfig {
    private static boolean apiLogEnabled;
    private static boolean imageLoadLogEnabled;
    private static boolean playerLogEnabled;
    private static String KEY_LOG_LEVEL = "keyLogLevel";
    // Bit flags inside the configured log level.
    private static int LOG_API = 1;
    private static int LOG_DOWNLOAD = 2;
    private static int LOG_PLAYER = 4;
    private static int LOG_IMAGE = 8;
    private static int LOG_KTV_SOCKET = 65536;
    /**
     * Reads 0 when nothing is stored, which turns every switch off.
     */
    private static long lastLogLevel = 0;

    public static boolean isApiLogEnabled() {
        return apiLogEnabled;
    }

    public static boolean isPlayerLogEnabled() {
        return playerLogEnabled;
    }

    public static void applyConfig(ConfigBean config) {
        AppMethodBeat.i(61042);
        // A negative level, or a null config, leaves the current switches unchanged.
        if (config != null && config.logLevel >= 0) {
            applyLogLevel(config.logLevel);
        }
        AppMethodBeat.o(61042);
    }

    private static void applyLogLevel(long level) {
        AppMethodBeat.i(61040);
        if (level >= 0) {
            apiLogEnabled = (LOG_API & level) != 0;
            // The download bit drives `RecordFlags.enabled`, and the KTV socket bit drives
            // `RecordFlags.pending`.
            RecordFlags.enabled = (LOG_DOWNLOAD & level) != 0;
            playerLogEnabled = (LOG_PLAYER & level) != 0;
            imageLoadLogEnabled = (LOG_IMAGE & level) != 0;
            RecordFlags.pending = (LOG_KTV_SOCKET & level) != 0;
            // Every applied level is stored, including the one `init` just read back.
            saveLogLevel(KEY_LOG_LEVEL, level);
            Logger.verboseTagged("FeaturesDownloadConfig", "handleLogLevel...");
            Logger.verboseTagged("FeaturesDownloadConfig", "  enableApiLog:" + apiLogEnabled);
            Logger.verboseTagged("FeaturesDownloadConfig", "  enableDownloadLog:" + RecordFlags.enabled);
            Logger.verboseTagged("FeaturesDownloadConfig", "  enablePlayerLog:" + playerLogEnabled);
            Logger.verboseTagged("FeaturesDownloadConfig", "  enableImageLoadLog:" + imageLoadLogEnabled);
            Logger.verboseTagged("FeaturesDownloadConfig", "  enableKtvSocketLog:" + RecordFlags.pending);
        }
        AppMethodBeat.o(61040);
    }

    public static void init(Context context) {
        AppMethodBeat.i(61044);
        if (context != null) {
            Logger.verboseTagged("FeaturesDownloadConfig", "init features config...");
            lastLogLevel = MMKVHelper.INSTANCE.openWithMigration("features_config", "features_config", null).getLong(KEY_LOG_LEVEL, 0L);
            applyLogLevel(lastLogLevel);
        }
        AppMethodBeat.o(61044);
    }

    private static void saveLogLevel(String key, long level) {
        AppMethodBeat.i(61046);
        // Nothing is stored while the application context is null, so the switches change only for
        // the current process.
        if (!TextUtils.isEmpty(key) && QuasaToApplication.getAppContext() != null) {
            MMKVHelper.INSTANCE.openWithMigration("features_config", "features_config", null).putLong(key, level);
        }
        AppMethodBeat.o(61046);
    }
}
