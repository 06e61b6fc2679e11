package com.lorrenia.quasato.general.recorder.performance;

/**
 * The performance an intonation track belongs to. IntonationTrack only carries it from the track it
 * copies to the laid-out one; no caller reads anything from it.
 */
public class PerformanceData {
}
