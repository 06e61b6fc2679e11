/*
 * Builds the user-agent string that ExoPlayer's data sources send, made from the package name, app
 * version and Android release.
 */
package com.lorrenia.quasato.player2;

import android.content.Context;
import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class UserAgentHelper {

    public static String buildUserAgent(Context context) {
        String versionName = "?";
        AppMethodBeat.i(78816);
        String packageName = "";
        // On failure, whatever was read is kept: an empty package and "?", or the package with
        // "?". Package "pkg" at 1.0 on Android 9 gives "pkg/1.0 (Linux;Android 9)
        // ExoPlayerLib/2.9.6".
        try {
            packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            // keep the fallback values
        }

        String userAgent = packageName + "/" + versionName + " ";
        userAgent = userAgent + "(Linux;Android " + Build.VERSION.RELEASE + ") ";
        userAgent = userAgent + "ExoPlayerLib/2.9.6";

        AppMethodBeat.o(78816);
        return userAgent;
    }
}
