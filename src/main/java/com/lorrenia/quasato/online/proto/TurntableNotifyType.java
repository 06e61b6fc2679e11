package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the TurntableNotifyType protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum TurntableNotifyType implements Internal.EnumLite {
    TURNTABLE_NOTIFY_NONE(0),
    UNRECOGNIZED(-1);

    public static final int TURNTABLE_NOTIFY_NONE_VALUE = 0;

    private final int value;

    TurntableNotifyType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static TurntableNotifyType forNumber(int value) {
        switch (value) {
            case 0:
                return TURNTABLE_NOTIFY_NONE;
            default:
                return null;
        }
    }

}
