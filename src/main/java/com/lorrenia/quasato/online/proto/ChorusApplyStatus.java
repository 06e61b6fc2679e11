package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the ChorusApplyStatus protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum ChorusApplyStatus implements Internal.EnumLite {
    CHORUS_APPLY_NONE(0),
    UNRECOGNIZED(-1);

    public static final int CHORUS_APPLY_NONE_VALUE = 0;

    private final int value;

    ChorusApplyStatus(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static ChorusApplyStatus forNumber(int value) {
        switch (value) {
            case 0:
                return CHORUS_APPLY_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new ChorusApplyStatusMap();
    }

}
