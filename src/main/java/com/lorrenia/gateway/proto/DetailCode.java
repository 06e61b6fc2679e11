package com.lorrenia.gateway.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the DetailCode protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum DetailCode implements Internal.EnumLite {
    DETAIL_NONE(0),
    UNRECOGNIZED(-1);

    public static final int DETAIL_NONE_VALUE = 0;

    private final int value;

    DetailCode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static DetailCode forNumber(int value) {
        switch (value) {
            case 0:
                return DETAIL_NONE;
            default:
                return null;
        }
    }

}
