package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Maps wire numbers to RoomType; a(int) only forwards to findValueByNumber, so both return the
 * same value.
 */
final class RoomType$InternalValueMap implements com.google.protobuf.o0.d {
    public RoomType findValueByNumber(int number) {
        AppMethodBeat.i(114729);
        RoomType forNumber = RoomType.forNumber(number);
        AppMethodBeat.o(114729);
        return forNumber;
    }

    @Override
    public com.google.protobuf.o0.c a(int number) {
        AppMethodBeat.i(114734);
        RoomType findValueByNumber = findValueByNumber(number);
        AppMethodBeat.o(114734);
        return findValueByNumber;
    }
}
