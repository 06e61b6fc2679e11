package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the NotifyType2 protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum NotifyType2 implements Internal.EnumLite {
    NOTIFY_TYPE_NONE(0),
    UNRECOGNIZED(-1);

    public static final int NOTIFY_TYPE_NONE_VALUE = 0;

    private final int value;

    NotifyType2(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static NotifyType2 forNumber(int value) {
        switch (value) {
            case 0:
                return NOTIFY_TYPE_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new NotifyType2$InternalValueMap();
    }

}
