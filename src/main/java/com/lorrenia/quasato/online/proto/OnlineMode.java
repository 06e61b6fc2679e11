package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the OnlineMode protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum OnlineMode implements Internal.EnumLite {
    ONLINE_MODE_NONE(0),
    UNRECOGNIZED(-1);

    public static final int ONLINE_MODE_NONE_VALUE = 0;

    private final int value;

    OnlineMode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static OnlineMode forNumber(int value) {
        switch (value) {
            case 0:
                return ONLINE_MODE_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new OnlineModeMap();
    }

}
