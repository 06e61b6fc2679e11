package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the OnlineCategory protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum OnlineCategory implements Internal.EnumLite {
    ONLINE_CATEGORY_NONE(0),
    UNRECOGNIZED(-1);

    public static final int ONLINE_CATEGORY_NONE_VALUE = 0;

    private final int value;

    OnlineCategory(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static OnlineCategory forNumber(int value) {
        switch (value) {
            case 0:
                return ONLINE_CATEGORY_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new OnlineCategoryMap();
    }

}
