/*
 * Drives a MediaCodec decoder that renders to a Surface. The call order is configure2, then
 * repeated rounds of dequeueInputBufferIndex, getInputBuffer and queueInput, each followed by
 * drainOutput, and finally release. The caller fills the input buffers itself. drainOutput
 * releases each decoded frame to the surface and passes its presentation time to an optional
 * listener.
 */
package com.lorrenia.stvideosdk.core.player;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaDecoder {
  private OutputTimestampListener outputListener;

  public interface OutputTimestampListener {
    void onOutputTimestamp(long timeStamp);
  }

  private MediaCodec codec;

  private ByteBuffer[] inputBuffers;

  private MediaCodec.BufferInfo bufferInfo;

  public int dequeueInputBufferIndex() {
    // Waits up to 1000 microseconds and returns a negative value if no buffer is free. The caller
    // must check for this before calling getInputBuffer.
    return codec.dequeueInputBuffer(1000);
  }

  public ByteBuffer getInputBuffer(int index) {
    ByteBuffer buffer;
    // From API 21 onward the per-index getter is used; older versions use the array captured in
    // configure2. clear resets the position to 0 and the limit to capacity, so the caller writes
    // from the start.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      buffer = codec.getInputBuffer(index);
    } else {
      buffer = inputBuffers[index];
    }
    buffer.clear();
    return buffer;
  }

  public void configure2(MediaFormat format, Surface surface) throws IOException {
    // The decoder is chosen by the format's MIME type. Passing the surface makes output buffers
    // render there, and flags 0 configures a decoder rather than an encoder.
    codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
    codec.configure(format, surface, null, 0);
    codec.start();
    inputBuffers = codec.getInputBuffers();
    bufferInfo = new MediaCodec.BufferInfo();
  }

  /**
   * @param index          buffer的index
   * @param sampleSize     写入的数据大小
   * @param presentationUs 微秒
   * @param endOfStream    是否为流结束
   */
  public void queueInput(int index, int sampleSize, long presentationUs, boolean endOfStream) {
    if (endOfStream) {
      // The end-of-stream buffer is queued with size 0, so none of its contents are read.
      codec.queueInputBuffer(index, 0, 0, presentationUs,
          MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    } else {
      codec.queueInputBuffer(index, 0, sampleSize, presentationUs, 0);
    }
  }


  public void drainOutput() {
    int index = 0;
    // The loop ends only on -1, INFO_TRY_AGAIN_LATER, after a 1000 microsecond wait. Other
    // negative codes, such as format or buffer changes, repeat the loop without releasing
    // anything.
    while (index != -1) {
      index = codec.dequeueOutputBuffer(bufferInfo, 1000);

      if (index >= 0) {
        if (outputListener != null) {
          outputListener.onOutputTimestamp(bufferInfo.presentationTimeUs);
        }

        // Passing true renders this frame to the configured surface as it is returned to the
        // codec.
        codec.releaseOutputBuffer(index, true);
      }
    }
  }

  public void release() {
    try {
      if (codec != null) {
        // stop throws if the codec is in a state where it cannot stop. The exception is caught so
        // that release still runs.
        codec.stop();
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    if (codec != null) {
      codec.release();
    }
  }

  public void setOutputListener(OutputTimestampListener listener) {
    outputListener = listener;
  }
}
