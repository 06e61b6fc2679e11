package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the ApplySeatType protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum ApplySeatType implements Internal.EnumLite {
    APPLY_SEAT_FREE(0),
    UNRECOGNIZED(-1);

    public static final int APPLY_SEAT_FREE_VALUE = 0;

    private final int value;

    ApplySeatType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static ApplySeatType forNumber(int value) {
        switch (value) {
            case 0:
                return APPLY_SEAT_FREE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new ApplySeatTypeMap();
    }

}
