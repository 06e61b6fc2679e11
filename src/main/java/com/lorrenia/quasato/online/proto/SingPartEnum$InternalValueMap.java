/*
 * Maps a wire number to the matching SingPartEnum constant through SingPartEnum.forNumber, with
 * paired AppMethodBeat enter and exit calls around it.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class SingPartEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public SingPartEnum findValueByNumber(int number) {
        AppMethodBeat.i(109976);
        SingPartEnum forNumber = SingPartEnum.forNumber(number);
        AppMethodBeat.o(109976);
        return forNumber;
    }

}
