/*
 * Resolves protobuf wire numbers to OnlineGrade constants for the lite runtime, handing each
 * lookup to OnlineGrade.forNumber.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class OnlineGradeMap implements Internal.EnumLiteMap {
  /**
   * The runtime calls this entry point and gets back the typed forNumber result.
   */
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(106526);
    OnlineGrade onlineGrade = forNumber(number);
    AppMethodBeat.o(106526);
    return onlineGrade;
  }
  
  public OnlineGrade forNumber(int number) {
    AppMethodBeat.i(106522);
    OnlineGrade onlineGrade = OnlineGrade.forNumber(number);
    AppMethodBeat.o(106522);
    return onlineGrade;
  }
}
