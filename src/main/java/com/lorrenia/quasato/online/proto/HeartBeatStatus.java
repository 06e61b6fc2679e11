package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the HeartBeatStatus protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum HeartBeatStatus implements Internal.EnumLite {
    HEART_BEAT_NORMAL(0),
    UNRECOGNIZED(-1);

    public static final int HEART_BEAT_NORMAL_VALUE = 0;

    private final int value;

    HeartBeatStatus(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static HeartBeatStatus forNumber(int value) {
        switch (value) {
            case 0:
                return HEART_BEAT_NORMAL;
            default:
                return null;
        }
    }

}
