package com.quasato.lorrenia.capturefacade.bean

import androidx.annotation.IntDef

/**
 * The capture record modes, as the ints of [CaptureRecordModeInt].
 */
@IntDef(
    CaptureRecordModeInt.MODE_UNKNOWN,
    CaptureRecordModeInt.MODE_TAKE_PHOTO,
    CaptureRecordModeInt.MODE_RECORD_HOLD,
    CaptureRecordModeInt.MODE_HOLD_BOTH,
    CaptureRecordModeInt.MODE_RECORD_CLICK,
    CaptureRecordModeInt.MODE_RECORD_CLICL_LONG_TIME,
    CaptureRecordModeInt.MODE_RECORD_DITTO,
    CaptureRecordModeInt.MODE_RECORD_GROUP
)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class CaptureRecordMode
