/*
 * Declares an empty final class with no fields or methods.
 */
package com.lorrenia.recorder.recorderlib.chunk;

public final class AudioServerStateMap {
}
