/*
 * Maps a wire number to the ReadyStateEnum constant returned by ReadyStateEnum.forNumber,
 * bracketed by AppMethodBeat enter and exit calls sharing one id.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class ReadyStateEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public ReadyStateEnum findValueByNumber(int number) {
        AppMethodBeat.i(110060);
        ReadyStateEnum forNumber = ReadyStateEnum.forNumber(number);
        AppMethodBeat.o(110060);
        return forNumber;
    }

}
