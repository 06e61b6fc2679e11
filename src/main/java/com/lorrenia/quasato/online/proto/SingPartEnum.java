package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the SingPartEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum SingPartEnum implements Internal.EnumLite {
    SING_PART_ALL(0),
    UNRECOGNIZED(-1);

    public static final int SING_PART_ALL_VALUE = 0;

    private final int value;

    SingPartEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static SingPartEnum forNumber(int value) {
        switch (value) {
            case 0:
                return SING_PART_ALL;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new SingPartEnum$InternalValueMap();
    }

}
