package com.lorrenia.recorder.recorderlib

/**
 * The recorder's state under the name the record button code uses: the same states as
 * [RecordState], which the presenter reports.
 */
typealias RecorderState = RecordState
