package com.lorrenia.photoalbum.internal.entity

import android.content.Context
import android.widget.Toast

/**
 * Why an item can't be picked. form 0 shows the message as a toast; the message may be empty.
 */
class IncapableCause(@JvmField val form: Int, @JvmField val message: String?) {

    companion object {
        const val TOAST = 0

        @JvmStatic
        fun handleCause(context: Context, cause: IncapableCause?) {
            val message = cause?.message
            if (message.isNullOrEmpty()) return
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
