/*
 * Presenter contract for message multi-select: toggle one message, select all, clear, read the
 * selected list and report whether selection mode is on.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.chatinterfacelib.bean.ChatSelectBean

abstract class SelectionPresenter : BasePresenter<SelectionView>() {
    override fun getViewClass(): Class<*> {
        // 返回视图接口的类
        return SelectionView::class.java
    }

    abstract fun toggleSelect(message: SelectMessageModel?)
    abstract fun selectAll()
    abstract fun clearSelection()
    /**
     * The return type allows null as well as an empty list.
     */
    abstract fun getSelectedMessages() : List<ChatSelectBean>?
    abstract fun isSelectionMode() : Boolean

}
