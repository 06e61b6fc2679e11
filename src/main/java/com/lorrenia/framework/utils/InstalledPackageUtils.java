/*
 * Checks installed packages through the app-wide PackageManager. One method filters them against a
 * JSON array of package names read from AppPreferences and parsed with Gson; the other tests for
 * one package name case-insensitively.
 */
package com.lorrenia.framework.utils;

import android.content.pm.PackageInfo;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class InstalledPackageUtils {

    /**
     * Any failure, including a whitelist that parses to null or fails to parse, yields an empty
     * list instead of null. Matches keep the order of getInstalledPackages.
     */
    public static List<String> getWhitelistedInstalledPackages() {
        AppMethodBeat.i(64413);
        List<String> availableWhitelistedPackage = null;
        try {
            List<PackageInfo> apps = App.INSTANCE.getPackageManager().getInstalledPackages(0);
            availableWhitelistedPackage = new ArrayList<>();
            ArrayList<String> whitelist = Gsons.getGson().fromJson(AppPreferences.INSTANCE.getInstalledPackageWhitelist(),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            for (PackageInfo packageInfo : apps) {
                if (whitelist.contains(packageInfo.packageName)) {
                    availableWhitelistedPackage.add(packageInfo.packageName);
                }
            }
        } catch (Exception e) {
            ArrayList<String> arrayList = new ArrayList<>();
            AppMethodBeat.o(64413);
            return arrayList;
        }
        AppMethodBeat.o(64413);
        return availableWhitelistedPackage;
    }

    /**
     * Exceptions propagate here. A null name matches nothing, because equalsIgnoreCase(null) is
     * false.
     */
    public static boolean isPackageInstalled(String packagename) {
        AppMethodBeat.i(64410);
        List<PackageInfo> packages = App.INSTANCE.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.equalsIgnoreCase(packagename)) {
                AppMethodBeat.o(64410);
                return true;
            }
        }
        AppMethodBeat.o(64410);
        return false;
    }
}
