/*
 * Builds and caches one SystemInfo describing the OS: "android" with the platform release and SDK
 * level by default, replaced by a vendor name and version when build.prop in the system root holds
 * known property keys. getInstance fills the cache under double-checked locking, so loadRomInfo
 * runs at most once per process. isMiui reads the cached name, while isOppo checks
 * Build.MANUFACTURER directly.
 */
package com.lorrenia.common.device;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SystemInfoHelper {
    /**
     * volatile, and assigned only after loading, so a thread that sees it non-null sees the fully
     * filled object.
     */
    private static volatile SystemInfo cachedSystemInfo;

    /**
     * Fields start from the constructor's platform values and may be overwritten by loadRomInfo;
     * only osName has a getter.
     */
    public static class SystemInfo {
        private String osName;
        private String versionName;
        private int versionCode;

        public String getOsName() {
            return osName;
        }

        public SystemInfo() {
            this.osName = "android";
            this.versionName = Build.VERSION.RELEASE;
            this.versionCode = Build.VERSION.SDK_INT;
        }

        @Override
        public String toString() {
            return "SystemInfo{" +
                    "os='" + osName + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", versionCode=" + versionCode +
                    '}';
        }
    }

    /**
     * The first property group checked wins, then the second, and only if neither matched is
     * readOsProperty consulted; an IOException leaves the defaults in place.
     */
    private static void loadRomInfo(SystemInfo systemInfo) {
        FileInputStream fis = null;
        try {
            Properties properties = new Properties();
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(fis);

            if (properties.getProperty("ro.miui.ui.version.code", null) != null
                    || properties.getProperty("ro.miui.ui.version.name", null) != null
                    || properties.getProperty("ro.miui.internal.storage", null) != null) {
                systemInfo.osName = "sys_miui";
                // A missing version code defaults to "0" and a missing name to "V0".
                systemInfo.versionCode = Integer.valueOf(properties.getProperty("ro.miui.ui.version.code", "0"));
                systemInfo.versionName = properties.getProperty("ro.miui.ui.version.name", "V0");
            } else if (properties.getProperty("ro.build.hw_emui_api_level", null) != null
                    || properties.getProperty("ro.build.version.emui", null) != null
                    || properties.getProperty("ro.confg.hw_systemversion", null) != null) {
                systemInfo.osName = "sys_emui";
                // The API level key supplies the code and defaults to 0; the name defaults to
                // "unknown".
                systemInfo.versionCode = Integer.valueOf(properties.getProperty("ro.build.hw_emui_api_level", "0"));
                systemInfo.versionName = properties.getProperty("ro.build.version.emui", "unknown");
            } else {
                // The lowercase text is searched for a fixed marker; on a match the code becomes 0
                // and the name "unknown", otherwise the defaults stay.
                String procInfo = readOsProperty();
                if (procInfo.toLowerCase().contains("flyme")) {
                    systemInfo.osName = "sys_flyme";
                    systemInfo.versionCode = 0;
                    systemInfo.versionName = "unknown";
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String readOsProperty() {

        return "";
    }

    public static SystemInfo getInstance() {
        if (cachedSystemInfo == null) {
            synchronized (SystemInfoHelper.class) {
                if (cachedSystemInfo == null) {
                    // Filled in a local first, so no other thread can observe a half-loaded object
                    // through the field.
                    SystemInfo info = new SystemInfo();
                    loadRomInfo(info);
                    cachedSystemInfo = info;
                }
            }
        }
        return cachedSystemInfo;
    }

    public static boolean isMiui() {
        return TextUtils.equals(getInstance().getOsName(), "sys_miui");
    }

    public static boolean isOppo() {
        // Only the all-upper and all-lower spellings match; mixed case does not.
        return Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo");
    }
}
