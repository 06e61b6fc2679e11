/*
 * Lets the protobuf lite runtime decode OnlinePhase values: findValueByNumber calls forNumber,
 * which calls OnlinePhase.forNumber.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class OnlinePhaseMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(116632);
    OnlinePhase onlinePhase = forNumber(number);
    AppMethodBeat.o(116632);
    return onlinePhase;
  }
  
  /**
   * The typed lookup can be called directly; it returns OnlinePhase rather than EnumLite.
   */
  public OnlinePhase forNumber(int number) {
    AppMethodBeat.i(116629);
    OnlinePhase onlinePhase = OnlinePhase.forNumber(number);
    AppMethodBeat.o(116629);
    return onlinePhase;
  }
}
