/*
 * Cell model adding a selection flag, false by default, for selectable message rows.
 */
package com.lorrenia.chatlib.chat.model

import com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel

open class SelectMessageModel : CellModel() {
    @JvmField
    var isSelected: Boolean = false
}
