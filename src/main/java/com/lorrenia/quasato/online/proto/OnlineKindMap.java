/*
 * Maps protobuf wire numbers onto OnlineKind constants by calling OnlineKind.forNumber, wrapped in
 * AppMethodBeat trace marks.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class OnlineKindMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(105034);
    OnlineKind onlineKind = forNumber(number);
    AppMethodBeat.o(105034);
    return onlineKind;
  }
  
  /**
   * Adds no range check of its own; the enum's forNumber decides the result.
   */
  public OnlineKind forNumber(int number) {
    AppMethodBeat.i(105032);
    OnlineKind onlineKind = OnlineKind.forNumber(number);
    AppMethodBeat.o(105032);
    return onlineKind;
  }
}
