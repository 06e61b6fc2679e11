package com.lorrenia.gateway.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the Ret protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum Ret implements Internal.EnumLite {
    SUCCESS(0),
    FAIL(1),
    UNRECOGNIZED(-1);

    public static final int SUCCESS_VALUE = 0;
    public static final int FAIL_VALUE = 1;

    private final int value;

    Ret(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static Ret forNumber(int value) {
        switch (value) {
            case 0:
                return SUCCESS;
            case 1:
                return FAIL;
            default:
                return null;
        }
    }

}
