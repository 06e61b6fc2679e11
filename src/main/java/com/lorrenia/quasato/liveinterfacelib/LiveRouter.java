/*
 * Gives the live module static calls into app-side features for live-room sharing, navigation and
 * a few live-screen helpers. The class keeps no fields, so no state is shared between calls.
 * Arguments go straight into Router.INSTANCE.call, and only the two methods with a return type
 * read its Object result back, by casting it.
 */
package com.lorrenia.quasato.liveinterfacelib;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.router.Router;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.live.model.LiveModel;

/**
 * Each method forwards to a route on the "app" target through Router.INSTANCE.call. The route path
 * must match the registered name exactly, and arguments are passed by position. Every
 * AppMethodBeat.i call is paired with an o call that takes the same number, bracketing the method
 * for tracing.
 */
public class LiveRouter {
    /**
     * A null result passes the cast unchanged, so unboxing the return value without a null check
     * can throw; a result of any other type throws ClassCastException here.
     */
    public static Boolean shareLiveRoomToApp(Activity activity, int source, LiveModel liveModel) {
        // The nine methods here each use a different trace id, so a new method needs an id not
        // already taken.
        AppMethodBeat.i(121403);
        Boolean bool = (Boolean) Router.INSTANCE.call("app", "/shareLiveRoomToApp", activity, source, liveModel);
        // Reached only if call returns normally; an exception from the route skips this closing
        // mark.
        AppMethodBeat.o(121403);
        return bool;
    }

    public static void shareLiveRoom(LiveModel liveModel) {
        AppMethodBeat.i(121402);
        // Whatever the route returns is dropped.
        Router.INSTANCE.call("app", "/shareLiveRoom", liveModel);
        AppMethodBeat.o(121402);
    }

    public static void launchSearch(Context context) {
        AppMethodBeat.i(121404);
        // The second argument is fixed at 18 rather than taken from the caller, so every search
        // started here passes the same value.
        Router.INSTANCE.call("app", "/launchSearch", context, 18);
        AppMethodBeat.o(121404);
    }

    public static void jumpToDiamondsActivity(Context context, int type) {
        AppMethodBeat.i(121407);
        Router.INSTANCE.call("app", "/jumpToDiamondsActivity", context, type);
        AppMethodBeat.o(121407);
    }

    public static void setLiveForegroundMonitor(boolean enable) {
        AppMethodBeat.i(121406);
        Router.INSTANCE.call("app", "/setLiveForegroundMonitor", enable);
        AppMethodBeat.o(121406);
    }

    public static void removeShareTask(Activity activity) {
        AppMethodBeat.i(121409);
        Router.INSTANCE.call("app", "/removeShareTask", activity);
        AppMethodBeat.o(121409);
    }

    public static void jumpToProfileActivity(Context context, String userId, LogRecordBean recordBean) {
        AppMethodBeat.i(121410);
        // The path reads /jump2ProfileActivity, unlike the method name; renaming the method must
        // leave this string as it is.
        Router.INSTANCE.call("app", "/jump2ProfileActivity", context, userId, recordBean);
        AppMethodBeat.o(121410);
    }

    public static void shareScreenCaptureDialog(Activity activity, String roomId) {
        AppMethodBeat.i(121411);
        Router.INSTANCE.call("app", "/shareScreenCaptureDialog", activity, roomId);
        AppMethodBeat.o(121411);
    }

    public static View getLiveEndShareView(Context context, String roomId, String copyLck) {
        AppMethodBeat.i(121412);
        // The cast behaves as in shareLiveRoomToApp: null passes through, and a non-View result
        // throws ClassCastException.
        View view = (View) Router.INSTANCE.call("app", "/getLiveEndShareView", context, roomId, copyLck);
        AppMethodBeat.o(121412);
        return view;
    }
}
