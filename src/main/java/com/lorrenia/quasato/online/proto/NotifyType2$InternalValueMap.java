/*
 * Resolves a wire number to a NotifyType2 constant by delegating to NotifyType2.forNumber, between
 * paired AppMethodBeat enter and exit calls.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class NotifyType2$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public NotifyType2 findValueByNumber(int number) {
        AppMethodBeat.i(117114);
        NotifyType2 forNumber = NotifyType2.forNumber(number);
        AppMethodBeat.o(117114);
        return forNumber;
    }

}
