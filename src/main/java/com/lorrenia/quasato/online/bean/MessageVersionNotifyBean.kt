/*
 * Extends MessageBaseBean with an update flag, default false, and optional message text.
 */
package com.lorrenia.quasato.online.bean

class MessageVersionNotifyBean : MessageBaseBean() {

    var showUpdate: Boolean = false
    var message: String? = null
}
