/*
 * A single UI-thread callback that receives a ControlEntity.
 */
package com.lorrenia.imsdk.callback

import androidx.annotation.UiThread
import com.lorrenia.imsdk.entity.ControlEntity

interface ControlListener {
    @UiThread
    fun onControl(control: ControlEntity)
}
