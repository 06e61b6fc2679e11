/*
 * Lets the protobuf lite runtime decode ChorusApplyStatus fields: a wire number goes through
 * findValueByNumber to ChorusApplyStatus.forNumber.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class ChorusApplyStatusMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(105644);
    ChorusApplyStatus chorusApplyStatus = forNumber(number);
    AppMethodBeat.o(105644);
    return chorusApplyStatus;
  }
  
  /**
   * The typed variant of the lookup; the runtime calls the override above, which routes here.
   */
  public ChorusApplyStatus forNumber(int number) {
    AppMethodBeat.i(105640);
    ChorusApplyStatus chorusApplyStatus = ChorusApplyStatus.forNumber(number);
    AppMethodBeat.o(105640);
    return chorusApplyStatus;
  }
}
