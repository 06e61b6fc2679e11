/*
 * Resolves a wire number to its DecoTypeEnum constant by delegating to DecoTypeEnum.forNumber,
 * bracketed by paired AppMethodBeat enter and exit calls.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class DecoTypeEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public DecoTypeEnum findValueByNumber(int number) {
        AppMethodBeat.i(113139);
        DecoTypeEnum forNumber = DecoTypeEnum.forNumber(number);
        AppMethodBeat.o(113139);
        return forNumber;
    }

}
