/*
 * Parameter holder whose only field, source, defaults to null.
 */
package com.quasato.lorrenia.capturelib.pickbgm.tools

class PickBgmParams(
    /** 音乐选择来源 */
    val source: String? = null,

    )
