package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Maps wire numbers to QueueStateEnum; a(int) only forwards to findValueByNumber, so both return
 * the same value.
 */
final class QueueStateEnum$InternalValueMap implements com.google.protobuf.o0.d {
    public QueueStateEnum findValueByNumber(int number) {
        AppMethodBeat.i(107161);
        QueueStateEnum forNumber = QueueStateEnum.forNumber(number);
        AppMethodBeat.o(107161);
        return forNumber;
    }

    @Override
    public com.google.protobuf.o0.c a(int number) {
        AppMethodBeat.i(107165);
        QueueStateEnum findValueByNumber = findValueByNumber(number);
        AppMethodBeat.o(107165);
        return findValueByNumber;
    }
}
