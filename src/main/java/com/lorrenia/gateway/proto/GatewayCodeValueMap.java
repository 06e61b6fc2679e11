/*
 * Lets protobuf runtime code turn a wire number into a GatewayCode by adapting the typed
 * GatewayCode.forNumber lookup to the untyped Internal.EnumLiteMap interface. findValueByNumber
 * only forwards to forNumber.
 */
package com.lorrenia.gateway.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class GatewayCodeValueMap implements Internal.EnumLiteMap {
    GatewayCodeValueMap() {
    }

    @Override // com.google.protobuf.Internal.EnumLiteMap
    public Internal.EnumLite findValueByNumber(int number) {
        // The AppMethodBeat i and o calls mark method entry and exit for Matrix tracing, and must
        // be paired with the same id.
        AppMethodBeat.i(2020);
        GatewayCode forNumber = forNumber(number);
        AppMethodBeat.o(2020);
        return forNumber;
    }

    public GatewayCode forNumber(int number) {
        AppMethodBeat.i(2016);
        GatewayCode forNumber = GatewayCode.forNumber(number);
        AppMethodBeat.o(2016);
        return forNumber;
    }
}
