/*
 * Base for the launch context passed into player and monitor loads; subclasses set it up from
 * parsed stream info.
 */
package com.lorrenia.ktvlib.player;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.ktvlib.utils.StreamInfoParser;
import com.lorrenia.quasato.ktv.stream.KtvLoader;
import com.lorrenia.quasato.user.UserPrefs;

public abstract class RoomLauncher {

    public static boolean isSupported() {
        return true;
    }

    public abstract void setup(Context context, StreamInfoParser.BaseStreamInfo info);

    /**
     * Only the kaxroom type triggers a KTV load, using the current user's id and token; any other
     * type does nothing.
     */
    public static void reportRoomEntry(String type) {
        if (TextUtils.equals(type, PlaybackEvent.TYPE_KAXROOM)) {
            UserPrefs prefs = UserPrefs.INSTANCE;
            KtvLoader.loadKtv(prefs.getCurrentUserId(), prefs.getOauthToken());
        }
    }

}
