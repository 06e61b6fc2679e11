/*
 * Integer codes for capture and record modes, from -1 (unknown) through 6. The comments name
 * unknown, photo, hold-to-record and tap-to-toggle recording.
 */
package com.quasato.lorrenia.capturefacade.bean

object CaptureRecordModeInt {

    /**
     * 未知状态
     */
    const val MODE_UNKNOWN: Int = -1;

    /**
     * 拍照模式
     */
    const val MODE_TAKE_PHOTO: Int = 0;

    /**
     * 长按录制模式
     */
    const val MODE_RECORD_HOLD: Int = 1;

    const val MODE_HOLD_BOTH: Int = 2;

    /**
     * 点按切换录制模式
     */
    const val MODE_RECORD_CLICK: Int = 3;

    const val MODE_RECORD_CLICL_LONG_TIME: Int = 4;

    const val MODE_RECORD_DITTO: Int = 5;

    const val MODE_RECORD_GROUP: Int = 6;

}
