/*
 * Looks up the SeatSongOp constant for a wire number through SeatSongOp.forNumber, wrapped in
 * matching AppMethodBeat enter and exit calls.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class SeatSongOp$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public SeatSongOp findValueByNumber(int number) {
        AppMethodBeat.i(111920);
        SeatSongOp forNumber = SeatSongOp.forNumber(number);
        AppMethodBeat.o(111920);
        return forNumber;
    }

}
