/*
 * Resolves a wire number to its RoomType constant by delegating to RoomType.forNumber, between
 * paired AppMethodBeat enter and exit calls.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class RoomType$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public RoomType findValueByNumber(int number) {
        AppMethodBeat.i(114729);
        RoomType forNumber = RoomType.forNumber(number);
        AppMethodBeat.o(114729);
        return forNumber;
    }

}
