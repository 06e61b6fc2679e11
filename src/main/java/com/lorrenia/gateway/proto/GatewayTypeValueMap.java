/*
 * Lets protobuf runtime code turn a wire number into a GatewayType by adapting
 * GatewayType.forNumber to Internal.EnumLiteMap. The untyped findValueByNumber delegates to the
 * typed forNumber below.
 */
package com.lorrenia.gateway.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class GatewayTypeValueMap implements Internal.EnumLiteMap {
    GatewayTypeValueMap() {
    }

    @Override // com.google.protobuf.Internal.EnumLiteMap
    public Internal.EnumLite findValueByNumber(int number) {
        // Every entry id must be matched by an exit with the same id before the method returns.
        AppMethodBeat.i(1935);
        GatewayType forNumber = forNumber(number);
        AppMethodBeat.o(1935);
        return forNumber;
    }

    public GatewayType forNumber(int number) {
        AppMethodBeat.i(1932);
        GatewayType forNumber = GatewayType.forNumber(number);
        AppMethodBeat.o(1932);
        return forNumber;
    }
}
