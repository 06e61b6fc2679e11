/*
 * Scans H.264 Annex B byte streams for start codes (00 00 01 or 00 00 00 01) and for the first IDR
 * slice, NAL type 5. findNalUnit calls findStartCode repeatedly and steps past each start code to
 * read the NAL header byte after it. Both methods return the same static StartCodeLocation, which
 * every call overwrites.
 */
package com.jalbetec.video.encoder;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class H264NalScanner {
  /**
   * offset is the index of the first start-code byte; length is 4, 3, or 0 when none was found.
   */
  public static class StartCodeLocation {
    public int offset = 0;
    public int length = 0;
  }

  private static StartCodeLocation cachedLocation = new StartCodeLocation();

  // 从position开始逐个扫描分隔符,遇到关键帧(NAL type 5)时把position移到它的分隔符起点
  public static H264NalScanner.StartCodeLocation findNalUnit(ByteBuffer dataBuffer) {
    AppMethodBeat.i(26020);
    // Scanning starts at the buffer's current position, not at 0.
    int offset = dataBuffer.position();//扫描的起始点
    H264NalScanner.StartCodeLocation range;
    do {
      range = findStartCode(dataBuffer, offset);
      // Steps to the NAL header byte; when no start code was found, offset is limit and length 0,
      // which ends the loop.
      offset = range.offset + range.length;
      if (offset < dataBuffer.limit()) {
        // The low five bits of the header byte hold the NAL type; 0x65 & 0x1F is 5.
        if ((dataBuffer.get(offset) & 0x1F) == 5) {//NAL type keyframe 5
          // The position moves only on a match, to the start code's first zero byte; otherwise it
          // stays where it was.
          dataBuffer.position(range.offset);
          break;
        }
      }
    } while (offset < dataBuffer.limit());
    // Holds the start code from the last findStartCode call, or offset limit and length 0 if the
    // scan ran out.
    H264NalScanner.StartCodeLocation result = cachedLocation;
    AppMethodBeat.o(26020);
    return result;
  }

  /**
   * 扫描到 {00 00 00 01}  {00 00 01}的分隔点
   */
  public static H264NalScanner.StartCodeLocation findStartCode(ByteBuffer dataBuffer, int offset) {
    AppMethodBeat.i(26032);
    cachedLocation.length = 0;
    cachedLocation.offset = 0;
    int i = offset;
    // i is advanced before the test, so get(i - 1) reads the byte at the index being examined.
    while (i < dataBuffer.limit()) {
      ++i;
      if (isStartCodeByte(dataBuffer.get(i - 1))) { // 获取找到内容001的index
        // Example: 00 00 00 01 at index 0 finds the 01 with i = 4, all three preceding bytes are
        // zero, and the result is offset 0, length 4.
        if (i >= 4) {
          byte b1 = dataBuffer.get(i - 4);
          byte b2 = dataBuffer.get(i - 3);
          byte b3 = dataBuffer.get(i - 2);
          if (isZeroByte(b1) && isZeroByte(b2) && isZeroByte(b3)) { //同时满足0001
            cachedLocation.length = 4;
            i -= 4;
            break;
          } else if (isZeroByte(b2) && isZeroByte(b3)) { //只满足001
            cachedLocation.length = 3;
            i -= 3;
            break;
          }
        } else if (i >= 3) {
          byte b2 = dataBuffer.get(i - 3);
          byte b3 = dataBuffer.get(i - 2);
          if (isZeroByte(b2) && isZeroByte(b3)) {
            cachedLocation.length = 3;
            i -= 3;
            break;
          }
        }
      }
    }
    // If nothing matched, the loop ends with i at limit, so offset is limit and length stays 0.
    cachedLocation.offset = i;
    H264NalScanner.StartCodeLocation result = cachedLocation;
    AppMethodBeat.o(26032);
    return result;
  }

  private static boolean isStartCodeByte(int value) {
    return value == 1;
  }

  private static boolean isZeroByte(int value) {
    return value == 0;
  }
}
