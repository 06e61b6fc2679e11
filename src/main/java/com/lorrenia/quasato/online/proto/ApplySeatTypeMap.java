/*
 * Resolves protobuf wire numbers to ApplySeatType constants for the lite runtime by delegating to
 * ApplySeatType.forNumber.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class ApplySeatTypeMap implements Internal.EnumLiteMap {
  /**
   * Widens the typed result to EnumLite, which is what the raw EnumLiteMap contract returns.
   */
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(105066);
    ApplySeatType applySeatType = forNumber(number);
    AppMethodBeat.o(105066);
    return applySeatType;
  }
  
  public ApplySeatType forNumber(int number) {
    AppMethodBeat.i(105063);
    ApplySeatType applySeatType = ApplySeatType.forNumber(number);
    AppMethodBeat.o(105063);
    return applySeatType;
  }
}
