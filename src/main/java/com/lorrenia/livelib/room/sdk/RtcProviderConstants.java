/*
 * Holds provider names looked up by list position, plus a shared zero-length byte array.
 */
package com.lorrenia.livelib.room.sdk;

import java.util.Arrays;
import java.util.List;

public interface RtcProviderConstants {
    List<String> providerNames = Arrays.asList("", "zorro", "", "zego", "zego_hybrid", "bigo", "zegoplus");
    byte[] emptyBytes = new byte[0];
}
