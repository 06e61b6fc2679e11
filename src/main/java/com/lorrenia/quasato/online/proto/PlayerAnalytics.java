package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the PlayerAnalytics protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum PlayerAnalytics implements Internal.EnumLite {
    PLAYER_ANALYTICS_NONE(0),
    UNRECOGNIZED(-1);

    public static final int PLAYER_ANALYTICS_NONE_VALUE = 0;

    private final int value;

    PlayerAnalytics(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static PlayerAnalytics forNumber(int value) {
        switch (value) {
            case 0:
                return PLAYER_ANALYTICS_NONE;
            default:
                return null;
        }
    }

}
