/*
 * Maps a protobuf wire number to its ChatHostStatusEnum constant through
 * ChatHostStatusEnum.forNumber, between paired AppMethodBeat enter and exit calls.
 */
package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class ChatHostStatusEnum$InternalValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public ChatHostStatusEnum findValueByNumber(int number) {
        AppMethodBeat.i(114587);
        ChatHostStatusEnum forNumber = ChatHostStatusEnum.forNumber(number);
        AppMethodBeat.o(114587);
        return forNumber;
    }

}
