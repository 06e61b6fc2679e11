/*
 * Combines chat type and long-press callbacks into the single listener that a text cell accepts.
 */
package com.lorrenia.chatlib.chat.component.text

import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.intercept.ChatTypeListener

interface TextCellListener: ChatTypeListener, LongPressListener
