/*
 * Callback interface through which a single MessageBaseBean is passed to onMessage.
 */
package com.lorrenia.ktvlib.binder

import com.lorrenia.quasato.online.bean.MessageBaseBean

interface MessageItemCallback {

    fun onMessage(message: MessageBaseBean)
}
