package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the EntryEffectType protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum EntryEffectType implements Internal.EnumLite {
    ENTRY_EFFECT_NONE(0),
    UNRECOGNIZED(-1);

    public static final int ENTRY_EFFECT_NONE_VALUE = 0;

    private final int value;

    EntryEffectType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static EntryEffectType forNumber(int value) {
        switch (value) {
            case 0:
                return ENTRY_EFFECT_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new EntryEffectTypeMap();
    }

}
