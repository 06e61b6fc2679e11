package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the ChorusRoleEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum ChorusRoleEnum implements Internal.EnumLite {
    CHORUS_ROLE_NONE(0),
    UNRECOGNIZED(-1);

    public static final int CHORUS_ROLE_NONE_VALUE = 0;

    private final int value;

    ChorusRoleEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static ChorusRoleEnum forNumber(int value) {
        switch (value) {
            case 0:
                return CHORUS_ROLE_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new ChorusRoleEnum$InternalValueMap();
    }

}
