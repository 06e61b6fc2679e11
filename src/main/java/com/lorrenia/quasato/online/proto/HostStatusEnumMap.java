/*
 * Converts protobuf wire numbers into HostStatusEnum constants for the lite runtime by way of
 * HostStatusEnum.forNumber.
 */
package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class HostStatusEnumMap implements Internal.EnumLiteMap {
  /**
   * This raw-type override only widens the typed forNumber result to EnumLite and adds nothing
   * else.
   */
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    AppMethodBeat.i(115367);
    HostStatusEnum hostStatusEnum = forNumber(number);
    AppMethodBeat.o(115367);
    return hostStatusEnum;
  }
  
  public HostStatusEnum forNumber(int number) {
    AppMethodBeat.i(115363);
    HostStatusEnum hostStatusEnum = HostStatusEnum.forNumber(number);
    AppMethodBeat.o(115363);
    return hostStatusEnum;
  }
}
