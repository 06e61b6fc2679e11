package com.lorrenia.quasato.general.action

import android.content.DialogInterface

/**
 * The text passed by showInputDialog is the raw input: untrimmed, never null.
 */
interface InputConfirmListener {
    /**
     * 确认按钮的点击事件
     * 在阅读对应的实现时, forceUpdate != null 是用于出现了勾选框时判断勾选框的状况, 否则为Null
     */
    fun onConfirm(dialog: DialogInterface, text: String, forceUpdate: Boolean?)
}
