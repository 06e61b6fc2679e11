/*
 * Gives the protobuf lite runtime a number-to-OnlineCategory lookup, delegating to
 * OnlineCategory.forNumber inside AppMethodBeat trace marks.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class OnlineCategoryMap implements Internal.EnumLiteMap {
  /**
   * Returns whatever forNumber yields, widened to EnumLite for the raw map interface.
   */
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(105050);
    OnlineCategory onlineCategory = forNumber(number);
    AppMethodBeat.o(105050);
    return onlineCategory;
  }
  
  public OnlineCategory forNumber(int number) {
    AppMethodBeat.i(105048);
    OnlineCategory onlineCategory = OnlineCategory.forNumber(number);
    AppMethodBeat.o(105048);
    return onlineCategory;
  }
}
