/*
 * Turns a wire number into a ChorusRoleEnum constant by calling ChorusRoleEnum.forNumber, wrapped
 * in matching AppMethodBeat enter and exit calls.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class ChorusRoleEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public ChorusRoleEnum findValueByNumber(int number) {
        AppMethodBeat.i(106569);
        ChorusRoleEnum forNumber = ChorusRoleEnum.forNumber(number);
        AppMethodBeat.o(106569);
        return forNumber;
    }

}
