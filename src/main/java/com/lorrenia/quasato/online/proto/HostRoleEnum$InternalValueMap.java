/*
 * Maps a wire number to the matching HostRoleEnum constant through HostRoleEnum.forNumber, with
 * AppMethodBeat enter and exit calls around the lookup.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class HostRoleEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public HostRoleEnum findValueByNumber(int number) {
        AppMethodBeat.i(113781);
        HostRoleEnum forNumber = HostRoleEnum.forNumber(number);
        AppMethodBeat.o(113781);
        return forNumber;
    }

}
