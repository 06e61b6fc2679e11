/*
 * Looks up the ChorusRoleStateEnum constant for a wire number through
 * ChorusRoleStateEnum.forNumber, between AppMethodBeat enter and exit calls sharing one id.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class ChorusRoleStateEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public ChorusRoleStateEnum findValueByNumber(int number) {
        AppMethodBeat.i(113798);
        ChorusRoleStateEnum forNumber = ChorusRoleStateEnum.forNumber(number);
        AppMethodBeat.o(113798);
        return forNumber;
    }

}
