package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the SingStatusEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum SingStatusEnum implements Internal.EnumLite {
    SING_STATUS_NONE(0),
    UNRECOGNIZED(-1);

    public static final int SING_STATUS_NONE_VALUE = 0;

    private final int value;

    SingStatusEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static SingStatusEnum forNumber(int value) {
        switch (value) {
            case 0:
                return SING_STATUS_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new SingStatusEnum$InternalValueMap();
    }

}
