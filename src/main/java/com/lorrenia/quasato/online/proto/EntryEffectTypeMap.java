/*
 * Adapts EntryEffectType.forNumber to the protobuf EnumLiteMap interface so the lite runtime can
 * turn wire numbers into EntryEffectType constants.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class EntryEffectTypeMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    // The outer trace id differs from the one in forNumber, so both calls are recorded separately.
    AppMethodBeat.i(106125);
    EntryEffectType entryEffectType = forNumber(number);
    AppMethodBeat.o(106125);
    return entryEffectType;
  }
  
  public EntryEffectType forNumber(int number) {
    AppMethodBeat.i(106123);
    EntryEffectType entryEffectType = EntryEffectType.forNumber(number);
    AppMethodBeat.o(106123);
    return entryEffectType;
  }
}
