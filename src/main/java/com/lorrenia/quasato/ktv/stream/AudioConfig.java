/*
 * Default audio parameters for an AAC push stream, overridden per field.
 */
package com.lorrenia.quasato.ktv.stream;

public class AudioConfig {
  public int sampleRate = 44100;
  public int bitRate = 48000;
  public int channelCount = 2;
  public int maxDelay = 3000;
}
