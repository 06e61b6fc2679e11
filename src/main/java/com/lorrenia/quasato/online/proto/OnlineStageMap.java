/*
 * Maps protobuf wire numbers to OnlineStage constants via OnlineStage.forNumber, with entry and
 * exit trace marks around each call.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class OnlineStageMap implements Internal.EnumLiteMap {
  /**
   * Widens the typed forNumber result for the raw EnumLiteMap interface.
   */
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(115421);
    OnlineStage onlineStage = forNumber(number);
    AppMethodBeat.o(115421);
    return onlineStage;
  }
  
  public OnlineStage forNumber(int number) {
    AppMethodBeat.i(115419);
    OnlineStage onlineStage = OnlineStage.forNumber(number);
    AppMethodBeat.o(115419);
    return onlineStage;
  }
}
