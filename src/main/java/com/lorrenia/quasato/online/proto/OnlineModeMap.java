/*
 * Converts a protobuf wire number into the matching OnlineMode constant, delegating the lookup to
 * OnlineMode.forNumber.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class OnlineModeMap implements Internal.EnumLiteMap {
  /**
   * Satisfies the raw EnumLiteMap contract by widening forNumber's OnlineMode result.
   */
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(116722);
    OnlineMode onlineMode = forNumber(number);
    AppMethodBeat.o(116722);
    return onlineMode;
  }
  
  public OnlineMode forNumber(int number) {
    AppMethodBeat.i(116719);
    OnlineMode onlineMode = OnlineMode.forNumber(number);
    AppMethodBeat.o(116719);
    return onlineMode;
  }
}
