package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the HostRoleEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum HostRoleEnum implements Internal.EnumLite {
    CHAT(0),
    COMMOMNOTIFY(1),
    UNRECOGNIZED(-1);

    public static final int CHAT_VALUE = 0;
    public static final int COMMOMNOTIFY_VALUE = 1;

    private final int value;

    HostRoleEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static HostRoleEnum forNumber(int value) {
        switch (value) {
            case 0:
                return CHAT;
            case 1:
                return COMMOMNOTIFY;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new HostRoleEnum$InternalValueMap();
    }

}
