package com.lorrenia.chatlib.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorrenia.chatlib.R

/**
 * The button at the end of the chat input. Its type decides what a tap does: send the text
 * (TYPE_SEND), switch to voice input (TYPE_VOICE) or back to the keyboard (TYPE_KEYBOARD).
 */
class ChatSendButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var type: Int = TYPE_VOICE
        set(value) {
            field = value
            setImageResource(
                when (value) {
                    TYPE_SEND -> R.drawable.chat_ic_send
                    TYPE_KEYBOARD -> R.drawable.chat_ic_keyboard
                    else -> R.drawable.chat_ic_voice
                }
            )
        }

    init {
        type = TYPE_VOICE
    }

    companion object {
        const val TYPE_SEND = 10
        const val TYPE_VOICE = 11
        const val TYPE_KEYBOARD = 12
    }
}
