package com.lorrenia.quasato.audio.engine;

/**
 * Callbacks that the native audio engines call: encoded audio data, scoring, latency tests and the
 * accompaniment state.
 */
public interface IAudioEngine {

    /**
     * Encoded audio leaving the engine, with its codec config and frame layout.
     */
    interface AudioDataCallback {
        void onData(byte[] data, int size, long timestamp, long duration);

        void onCodecConfig(byte[] config);

        void onFrameInfo(int sampleRate, int channels, int frameSize);
    }

    interface ScoreChangedCallback {
        void onScoreChanged(int sentenceIndex, int score, int totalScore);
    }

    interface DelayTestCallback {
        void onDelayTime(int delayMs);
    }

    interface LiveAccompanyCallback {
        void onAccompanyStateChanged(int state);
    }
}
