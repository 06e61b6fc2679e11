/*
 * Maps a wire number to the SongTypeEnum constant returned by SongTypeEnum.forNumber, with
 * matching AppMethodBeat enter and exit calls around the lookup.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class SongTypeEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public SongTypeEnum findValueByNumber(int number) {
        AppMethodBeat.i(114676);
        SongTypeEnum forNumber = SongTypeEnum.forNumber(number);
        AppMethodBeat.o(114676);
        return forNumber;
    }

}
