package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Maps wire numbers to SongTypeEnum; a(int) only forwards to findValueByNumber, so both return the
 * same value.
 */
final class SongTypeEnum$InternalValueMap implements com.google.protobuf.o0.d {
    public SongTypeEnum findValueByNumber(int number) {
        AppMethodBeat.i(114676);
        SongTypeEnum forNumber = SongTypeEnum.forNumber(number);
        AppMethodBeat.o(114676);
        return forNumber;
    }

    @Override
    public com.google.protobuf.o0.c a(int number) {
        AppMethodBeat.i(114680);
        SongTypeEnum findValueByNumber = findValueByNumber(number);
        AppMethodBeat.o(114680);
        return findValueByNumber;
    }
}
