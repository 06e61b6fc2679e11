/*
 * Static entry points that forward navigation requests from the recorder library to the
 * framework's RecorderRouter or, for the download page, to the generic Router under the app module
 * path.
 */
package com.lorrenia.recorder.recorderlib;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.router.Router;
import com.lorrenia.quasato.general.bean.SMMediaBean;

public class RecorderRouter {
    public static void init(Context context) {
        AppMethodBeat.i(133778);
        com.lorrenia.framework.recorder.RecorderRouter.jump2MainActivityIfNecessary(context);
        AppMethodBeat.o(133778);
    }

    public static void shareMedia(Context context, SMMediaBean media, String source) {
        AppMethodBeat.i(133777);
        // Any exception thrown while opening the recommend screen is caught and ignored, so
        // sharing fails silently and the caller carries on.
        try {
            com.lorrenia.framework.recorder.RecorderRouter.jump2RecommendActivity(context, media, source);
        } catch (Exception ignored) {
        }
        AppMethodBeat.o(133777);
    }

    /**
     * Opens the public recordings (duets) of the song. An id that is not a number opens nothing.
     */
    public static void showTip(Context context, String songId, String songName) {
        // A null context or id returns without navigating; otherwise the id is parsed as a decimal
        // long, so "42" calls startActionPublic with 42.
        if (context == null || songId == null) {
            return;
        }
        try {
            com.lorrenia.framework.recorder.RecorderRouter.startActionPublic(context, Long.parseLong(songId));
        } catch (NumberFormatException ignored) {
        }
    }

    public static void openDownloadPage(Context context) {
        AppMethodBeat.i(133779);
        Router.INSTANCE.call("app", "/sing_mysong/download", context);
        AppMethodBeat.o(133779);
    }
}
