package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the ChatHostStatusEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum ChatHostStatusEnum implements Internal.EnumLite {
    CHAT_HOST_STATUS_NONE(0),
    UNRECOGNIZED(-1);

    public static final int CHAT_HOST_STATUS_NONE_VALUE = 0;

    private final int value;

    ChatHostStatusEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static ChatHostStatusEnum forNumber(int value) {
        switch (value) {
            case 0:
                return CHAT_HOST_STATUS_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new ChatHostStatusEnum$InternalValueMap();
    }

}
