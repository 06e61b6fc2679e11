/*
 * Collects encoder statistics over windows of more than five seconds of wall-clock time. One
 * lazily created shared instance receives the configured frame rate, key-frame interval and
 * bitrate through configure. recordFrame is called once per encoded frame: it adds up bytes and
 * counts, works out rates when a window closes, and then resets for the next window.
 */
package com.jalbetec.video.encoder;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class EncodeStats {
  /**
   * Created on the first getInstance call and returned by every later one.
   */
  protected static EncodeStats instance = null;

  protected int frameRate;
  protected int iFrameInterval;
  protected long bitrate;

  /**
   * 0 means no window is open; recordFrame opens one on the next frame.
   */
  protected long windowStartMs;
  protected long windowBytes;
  protected long keyFrameCount;
  protected long frameCount;
  protected long firstTimestamp;
  protected long defaultBitrate = 100 * 1;

  public static EncodeStats getInstance() {
    AppMethodBeat.i(26044);
    if (instance == null) {
      instance = new EncodeStats();
    }
    EncodeStats encodeStats = instance;
    AppMethodBeat.o(26044);
    return encodeStats;
  }

  public void onEncodeStart(int width, int height) {
  }

  public void onEncodeStop(int width, int height) {
  }

  /**
   * frameRate must be nonzero, because the log line divides 1000 by it; 25 gives 40ms.
   */
  public void configure(int frameRate, int iFrameInterval, int bitrate) {
    AppMethodBeat.i(26048);
    this.frameRate = frameRate;
    this.iFrameInterval = iFrameInterval;
    this.bitrate = bitrate;
    String log = "config,framerate:" + frameRate
        + ",iframeinterval:" + this.iFrameInterval
        + ",bitrate:" + this.bitrate
        + ",rate:" + 1000 / this.frameRate + "ms";
    AppMethodBeat.o(26048);
  }

  public void recordFrame(long timestamp,boolean iframe,int size) {
    AppMethodBeat.i(26054);
    // The first frame after a reset opens the window, keeping the wall-clock start and that
    // frame's timestamp.
    if (windowStartMs == 0) {
      windowStartMs = System.currentTimeMillis();
      firstTimestamp = timestamp;
    }
    if (iframe) {
      ++keyFrameCount;
    }
    windowBytes += size;
    ++frameCount;
    long windowDurationMs = System.currentTimeMillis() - windowStartMs;
    // The frame that crosses the threshold is counted in the window that closes.
    if (windowDurationMs > 5 * 1000) { //有效窗口数据每次需要达到5s
      // Bits per second over the window: 750,000 bytes in 6000 ms gives 750000*8*1000/6000 =
      // 1,000,000, logged as 1000 after dividing by 1000.
      long bitrate = windowBytes * 8 * 1000 / windowDurationMs;
      long frameRate = frameCount * 1000 / windowDurationMs;
      // Adding 1 keeps the divisor below from being 0; a timestamp span of 60,000,000 gives 6001,
      // and 180 frames then give 29.
      long timeDiff = (timestamp - firstTimestamp) / 10000 + 1;
      String log = "bitrate:" + (int) bitrate / 1000
          + ",frameRate:" + frameRate
          + ",frameCount:" + frameCount
          + ",keyFrameCount:" + keyFrameCount
          + ",datasize:" + windowBytes
          + ",duration:" + windowDurationMs
          + ",ts1:" + firstTimestamp
          + ",ts2:" + timestamp
          + ",ts_diff:" + timeDiff
          + ",frameRate_ts:" + (int) (1000 * frameCount / timeDiff);

      // With windowStartMs back at 0, the next frame starts a new window.
      windowBytes = 0;
      windowStartMs = 0;
      keyFrameCount = 0;
      frameCount = 0;
      firstTimestamp = 0;
    }
    AppMethodBeat.o(26054);
  }
}
