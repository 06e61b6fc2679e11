package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the SingWay protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum SingWay implements Internal.EnumLite {
    SING_WAY_SOLO(0),
    UNRECOGNIZED(-1);

    public static final int SING_WAY_SOLO_VALUE = 0;

    private final int value;

    SingWay(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static SingWay forNumber(int value) {
        switch (value) {
            case 0:
                return SING_WAY_SOLO;
            default:
                return null;
        }
    }

}
