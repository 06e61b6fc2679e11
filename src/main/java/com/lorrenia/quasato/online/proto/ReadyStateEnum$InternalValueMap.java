package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Maps wire numbers to ReadyStateEnum; a(int) only forwards to findValueByNumber, so both return
 * the same value.
 */
final class ReadyStateEnum$InternalValueMap implements com.google.protobuf.o0.d {
    public ReadyStateEnum findValueByNumber(int number) {
        AppMethodBeat.i(110060);
        ReadyStateEnum forNumber = ReadyStateEnum.forNumber(number);
        AppMethodBeat.o(110060);
        return forNumber;
    }

    @Override
    public com.google.protobuf.o0.c a(int number) {
        AppMethodBeat.i(110063);
        ReadyStateEnum findValueByNumber = findValueByNumber(number);
        AppMethodBeat.o(110063);
        return findValueByNumber;
    }
}
