package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the AgreeScope protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum AgreeScope implements Internal.EnumLite {
    AGREE_SCOPE_ONE(0),
    AGREE_SCOPE_ALL(1),
    UNRECOGNIZED(-1);

    public static final int AGREE_SCOPE_ONE_VALUE = 0;
    public static final int AGREE_SCOPE_ALL_VALUE = 1;

    private final int value;

    AgreeScope(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static AgreeScope forNumber(int value) {
        switch (value) {
            case 0:
                return AGREE_SCOPE_ONE;
            case 1:
                return AGREE_SCOPE_ALL;
            default:
                return null;
        }
    }

}
