/*
 * Shows a popup menu when a text message is long-pressed. onLongPress replaces any open menu with
 * a new ItemPopupWindow built from the pressed view. It always offers a copy entry, and adds an
 * entry that passes the message to onMessage only for others' messages in non-private chats. The
 * clicked position then picks the action.
 */
package com.lorrenia.chatlib.chat.intercept

import android.graphics.Point
import android.view.View
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.MessageCallback
import com.lorrenia.chatlib.chat.component.text.SelfTextCellComponent
import com.lorrenia.chatlib.chat.component.text.TextCellComponent
import com.lorrenia.chatlib.chat.component.text.TextCellListener
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.common.view.popmenu.ItemPopupWindow
import com.lorrenia.common.view.popmenu.PopupItem
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import io.rong.imlib.model.Conversation

abstract class TextMessageMenuHandler: TextCellListener, MessageCallback {

    /**
     * Keeps the last shown menu so the next long press can dismiss it before opening another.
     */
    private var menu: ItemPopupWindow ?= null

    override fun onLongPress(view: View, model: MessageModel, fingerDownPoint: Point) {
        // Models that are not text cells are ignored, so no menu appears for them.
        if (model !is TextCellComponent.TextCellData) {
            return
        }
        menu?.dismiss()
        menu = ItemPopupWindow(view.context, view)
        val items = arrayListOf<PopupItem>()
        // Self-sent text models and private conversations skip this entry and get only the copy
        // entry.
        if (model !is SelfTextCellComponent.SelfTextModel && model.conversationType != Conversation.ConversationType.PRIVATE) {
            items.add(PopupItem(0, ResourceUtils.getString(R.string.chat_w)))
        }
        items.add(PopupItem(1, ResourceUtils.getString(R.string.chat_W)))
        menu?.setOnItemClickListener(object: ItemPopupWindow.OnItemClickListener{
            override fun onItemClick(v: View, pos: Int) {
                // Dispatch is by the clicked row position: 0 forwards the model to onMessage, and
                // 1 copies its text and shows a toast.
                when(pos) {
                    0-> {
                        onMessage(model)
                    }
                    1-> {
                        ResourceUtils.copyToClipboard(ResourceUtils.getString(R.string.S), model.text)
                        ToastUtils.showShortRes(R.string.chat_X)
                    }
                }
            }
        })
        menu?.showItems(items)
        // The menu opens at the finger-down point rather than at the view's edge.
        menu?.showAt(fingerDownPoint)
    }

}
