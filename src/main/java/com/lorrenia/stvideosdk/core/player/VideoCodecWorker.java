package com.lorrenia.stvideosdk.core.player;

import android.media.MediaCodec;
import android.text.TextUtils;

import java.nio.ByteBuffer;

/**
 * Specializes BaseCodecWorker for video tracks.
 */
public class VideoCodecWorker extends BaseCodecWorker{
  private OutputBufferListener outputListener;
  @Override
  protected boolean acceptsMime(String mime) {
    // Null or empty MIME strings are rejected, so only types starting with "video" are handled.
    return !TextUtils.isEmpty(mime) && mime.startsWith("video");
  }

  @Override
  protected void handleBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
    // Each output buffer and its info go to the listener when one is set; otherwise they are
    // dropped here.
    if (outputListener != null) {
      outputListener.onBufferAvailable(buffer, info);
    }
  }

  public void setOutputListener(OutputBufferListener listener) {
    outputListener = listener;
  }
}
