/*
 * A single UI-thread callback that receives a MissiveEntity.
 */
package com.lorrenia.imsdk.callback

import androidx.annotation.UiThread
import com.lorrenia.imsdk.entity.MissiveEntity

interface MissiveListener {
    @UiThread
    fun onMissive(missive: MissiveEntity)
}
