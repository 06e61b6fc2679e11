/*
 * Maps a protobuf wire number to its NotifyType constant; findValueByNumber forwards to forNumber,
 * which asks NotifyType.forNumber.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class NotifyTypeMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(114768);
    NotifyType notifyType = forNumber(number);
    AppMethodBeat.o(114768);
    return notifyType;
  }
  
  /**
   * Each lookup is bracketed by trace marks that share one id.
   */
  public NotifyType forNumber(int number) {
    AppMethodBeat.i(114764);
    NotifyType notifyType = NotifyType.forNumber(number);
    AppMethodBeat.o(114764);
    return notifyType;
  }
}
