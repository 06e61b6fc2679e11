/*
 * Reports device facts such as total memory, CPU count, top CPU frequency, app version, screen
 * size and ABIs, read from procfs and sysfs files or Android APIs. The numeric readers cache their
 * result in static fields where 0 means not yet read. A failure is cached as -1, or as 1 for the
 * version code, so it is not retried. The ABI list is loaded once under its own flag.
 */
package com.jalbetec.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.regex.Pattern;

public class DeviceInfo {
    private static int cachedVersionCode = 0;
    private static int cachedTotalMemory = 0;
    private static int cachedCpuCount = 0;
    private static int cachedMaxCpuFreq = 0;

    // Total memory in MB read from /proc/meminfo, -1 on failure.
    public static int getTotalMemory() {
        if (cachedTotalMemory != 0) {
            return cachedTotalMemory;
        }

        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 4096);
            String line;
            int lineNum = 0;
            // Scans at most 101 lines, case-insensitively, for the MemTotal entry.
            while ((line = reader.readLine()) != null) {
                line = line.toLowerCase();
                if (line.contains("memtotal")) {
                    break;
                }
                lineNum++;
                if (lineNum > 100) {
                    break;
                }
            }
            reader.close();
            // A line such as 'memtotal:  3823456 kb' splits into tokens whose second is the size
            // in kB, so 3823456 / 1024 gives 3733 MB. When the file ends with no match, line is
            // null and split throws, which caches -1.
            String[] arrayOfString = line.split("\\s+");
            int maxMem = Integer.valueOf(arrayOfString[1]).intValue() / 1024;
            cachedTotalMemory = maxMem;
        } catch (Exception e) {
            cachedTotalMemory = -1;
        }

        return cachedTotalMemory;
    }

    public static int getCpuCount() {
        if (cachedCpuCount != 0) {
            return cachedCpuCount;
        }

        try {
            // Pattern.matches needs the whole name to match, so cpu0 through cpu9 count while
            // entries like cpufreq, cpuidle or cpu10 do not. If listFiles returns null, the
            // exception is caught and -1 cached.
            cachedCpuCount = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            }).length;

        } catch (Exception e) {
            cachedCpuCount = -1;
        }

        return cachedCpuCount;
    }

    public static int getMaxCpuFreq() {
        if (cachedMaxCpuFreq != 0) {
            return cachedMaxCpuFreq;
        }

        FileReader fr = null;
        BufferedReader br = null;
        try {
            // Reads cpu0's maximum only, in the kernel's kHz units; an empty file makes readLine
            // return null and trim throw, caching -1.
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            br = new BufferedReader(fr);
            cachedMaxCpuFreq = Integer.parseInt(br.readLine().trim());

        } catch (Exception e) {
            cachedMaxCpuFreq = -1;
        } finally {
            // Closing happens in finally, so the file is released on both success and failure;
            // errors from close are only printed.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedMaxCpuFreq;
    }

    public static Context getAppContext() {
        return StreamConfig.getInstance().getContext();
    }

    public static int getVersionCode() {
        if (cachedVersionCode == 0) {
            // Only NameNotFoundException is caught, so any other failure propagates and leaves the
            // cache at 0, and the next call tries again.
            try {
                Context context = getAppContext();
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                cachedVersionCode = packInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                cachedVersionCode = 1;
            }
        }
        return cachedVersionCode;
    }

    public static String getVersionName() {
        return StreamConfig.getInstance().getAppVersion();
    }

    public static String getScreenResolution() {
        try {
            DisplayMetrics dm = getAppContext().getResources().getDisplayMetrics();
            // Width comes first, as in '1080*2340'; any failure yields an empty string.
            return dm.widthPixels + "*" + dm.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * A separate flag is needed because supportedAbis can stay null after a failed lookup, and
     * that must not trigger another attempt.
     */
    private static boolean abisLoaded = false;
    private static String[] supportedAbis = null;

    private static String[] readSupportedAbis() {
        if(!abisLoaded) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportedAbis = Build.SUPPORTED_ABIS;
            } else {
                try {
                    // Before Lollipop, SystemProperties.get is called through reflection with
                    // 'unknown' as its default; the receiver passed to invoke is ignored for a
                    // static method. Any failure is printed and leaves supportedAbis null.
                    Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    Method get = systemPropertiesClass.getMethod("get", new Class[]{String.class, String.class});
                    String abi = (String)get.invoke(systemPropertiesClass, new Object[]{"ro.product.cpu.abi", "unknown"});
                    supportedAbis = new String[]{abi};
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            abisLoaded = true;
        }

        return supportedAbis;
    }

    public static boolean isX86() {
        String[] abis = readSupportedAbis();
        if(abis != null && abis.length > 0) {
            // Arrays.toString joins the list as '[arm64-v8a, armeabi-v7a]', so one
            // case-insensitive contains check matches x86 or x86_64 anywhere in the list.
            String abiList = Arrays.toString(abis);
            if(!TextUtils.isEmpty(abiList) && abiList.toLowerCase().contains("x86")) {
                return true;
            }
        }

        return false;
    }

    public static String encodeUrl(String text) {
        String encoded = text;

        try {
            // Form encoding turns 'a b&c' into 'a+b%26c'; if UTF-8 were unsupported the input
            // would be returned unchanged.
            encoded = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }
}
