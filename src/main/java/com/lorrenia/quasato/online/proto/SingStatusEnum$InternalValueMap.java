/*
 * Turns a wire number into a SingStatusEnum constant by calling SingStatusEnum.forNumber, between
 * AppMethodBeat enter and exit calls sharing one id.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class SingStatusEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public SingStatusEnum findValueByNumber(int number) {
        AppMethodBeat.i(110326);
        SingStatusEnum forNumber = SingStatusEnum.forNumber(number);
        AppMethodBeat.o(110326);
        return forNumber;
    }

}
