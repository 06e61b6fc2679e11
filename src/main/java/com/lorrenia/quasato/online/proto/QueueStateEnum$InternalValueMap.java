/*
 * Turns a wire number into its QueueStateEnum constant through QueueStateEnum.forNumber, with
 * matching AppMethodBeat enter and exit calls around it.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class QueueStateEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public QueueStateEnum findValueByNumber(int number) {
        AppMethodBeat.i(107161);
        QueueStateEnum forNumber = QueueStateEnum.forNumber(number);
        AppMethodBeat.o(107161);
        return forNumber;
    }

}
