package com.lorrenia.recorder.recorderlib

/**
 * State of the song recorder, in the order a recording goes through it: callers compare states
 * by that order (a state at or after RECORDING means recording has begun).
 */
enum class RecordState {
    UN_INIT,
    INIT,
    IDLE,
    DOWNLOADING,
    INITIALIZED,
    PREPARE,
    PREPARED,
    READY,
    PENDING_RECORD,
    STARTING,
    RECORDING,
    RECORDING_DELAY,
    PLAYING,
    PAUSING,
    PAUSE,
    STOP,
    FINISH,
    RESET,
    ERROR
}
