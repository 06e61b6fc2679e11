/*
 * Marker interface adding nothing to TimeSource; FrameTimer implements it.
 */
package com.lorrenia.stvideosdk.core.encoder;

import com.lorrenia.stvideosdk.core.model.TimeSource;

public interface TimestampSource extends TimeSource {
}
