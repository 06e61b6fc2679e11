/*
 * Looks up the CommandType constant for a protobuf wire number, wrapping CommandType.forNumber in
 * AppMethodBeat trace marks.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class CommandTypeMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(115434);
    CommandType commandType = forNumber(number);
    AppMethodBeat.o(115434);
    return commandType;
  }
  
  /**
   * The result comes back unchanged from CommandType.forNumber, with no check or default added.
   */
  public CommandType forNumber(int number) {
    AppMethodBeat.i(115431);
    CommandType commandType = CommandType.forNumber(number);
    AppMethodBeat.o(115431);
    return commandType;
  }
}
