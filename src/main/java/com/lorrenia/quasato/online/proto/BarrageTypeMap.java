/*
 * Turns a protobuf wire number into a BarrageType constant, passing the lookup straight to
 * BarrageType.forNumber.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class BarrageTypeMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    // The entry and exit trace marks share one id, so the o call must stay paired with this i
    // call.
    AppMethodBeat.i(105350);
    BarrageType barrageType = forNumber(number);
    AppMethodBeat.o(105350);
    return barrageType;
  }
  
  public BarrageType forNumber(int number) {
    AppMethodBeat.i(105348);
    BarrageType barrageType = BarrageType.forNumber(number);
    AppMethodBeat.o(105348);
    return barrageType;
  }
}
