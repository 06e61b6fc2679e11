/*
 * A small event that carries a room type string; isKaxroom compares it null-safely with the one
 * known constant.
 */
package com.lorrenia.ktvlib.player;

import android.text.TextUtils;

public class PlaybackEvent {
    public static final String TYPE_KAXROOM = "kaxroom";

    public String type;

    public PlaybackEvent(String type) {
        this.type = type;
    }

    public boolean isKaxroom() {
        return TextUtils.equals(type, TYPE_KAXROOM);
    }
}
