/*
 * Resolves a wire number to its SongSourceEnum constant through SongSourceEnum.forNumber,
 * bracketed by paired AppMethodBeat enter and exit calls.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class SongSourceEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public SongSourceEnum findValueByNumber(int number) {
        AppMethodBeat.i(107174);
        SongSourceEnum forNumber = SongSourceEnum.forNumber(number);
        AppMethodBeat.o(107174);
        return forNumber;
    }

}
