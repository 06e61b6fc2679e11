/*
 * Serves the protobuf lite runtime as the OnlineLevel lookup, passing each wire number through to
 * OnlineLevel.forNumber.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class OnlineLevelMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    // Matching i and o ids bracket the nested forNumber call.
    AppMethodBeat.i(114785);
    OnlineLevel onlineLevel = forNumber(number);
    AppMethodBeat.o(114785);
    return onlineLevel;
  }
  
  public OnlineLevel forNumber(int number) {
    AppMethodBeat.i(114782);
    OnlineLevel onlineLevel = OnlineLevel.forNumber(number);
    AppMethodBeat.o(114782);
    return onlineLevel;
  }
}
