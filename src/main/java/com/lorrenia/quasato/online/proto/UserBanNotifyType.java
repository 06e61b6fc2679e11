package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the UserBanNotifyType protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum UserBanNotifyType implements Internal.EnumLite {
    USER_BAN_NONE(0),
    UNRECOGNIZED(-1);

    public static final int USER_BAN_NONE_VALUE = 0;

    private final int value;

    UserBanNotifyType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static UserBanNotifyType forNumber(int value) {
        switch (value) {
            case 0:
                return USER_BAN_NONE;
            default:
                return null;
        }
    }

}
