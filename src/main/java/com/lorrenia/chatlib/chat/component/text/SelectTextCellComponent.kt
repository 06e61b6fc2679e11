/*
 * Draws a text message with an avatar as a selectable row, with no send-status views. The
 * overrides d and g only delegate to createViewHolder and bindViewHolder, each inside a matching
 * AppMethodBeat i/o pair. Setup that is the same for every row runs once per inflated view: the
 * avatar border and the checkbox hook. The text, avatar URL and selection state are set again on
 * every bind.
 */
package com.lorrenia.chatlib.chat.component.text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.view.InterceptableCheckBox

class SelectTextCellComponent(private val selectMsgListener: MessageSelectionListener) :
  com.quavarex.lego.LegoComponent<SelectTextCellComponent.ViewHolder, SelectTextCellComponent.SelectTextModel>() {

  init {
    AppMethodBeat.i(138717)
    AppMethodBeat.o(138717)
  }

  override fun d(parent: ViewGroup): SelectTextCellComponent.ViewHolder {
    AppMethodBeat.i(138706)
    val holder = createViewHolder(parent)
    AppMethodBeat.o(138706)
    return holder
  }

  override fun g(holder: SelectTextCellComponent.ViewHolder, item: SelectTextCellComponent.SelectTextModel) {
    AppMethodBeat.i(138713)
    val result = bindViewHolder(holder as ViewHolder, item as SelectTextModel)
    AppMethodBeat.o(138713)
    return result
  }

  fun createViewHolder(parent: ViewGroup):ViewHolder{
    AppMethodBeat.i(138699)
    val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_text, parent, false)).also {
      // The border colour and the 0.5f value do not depend on the item, so they are set once here
      // and not on each bind.
      it.img.setBorder(R.color.avatar_border, 0.5f)
      it.itemView.bindCheckLimit(it.cbCheckBox, selectMsgListener)
    }
    AppMethodBeat.o(138699)
    return holder
  }

  fun bindViewHolder(holder:ViewHolder, model:SelectTextModel){
    AppMethodBeat.i(138711)
    holder.text.text = model.text
    // Set on every bind so that a recycled holder never shows the avatar of the message it held
    // before.
    holder.img.setAvatarUrl(model.userAvatar)
    // Rebinds the checkbox created in createViewHolder to this model, through the same listener
    // that all rows share.
    holder.itemView.bindSelectMessage(holder.cbCheckBox, model, selectMsgListener)
    AppMethodBeat.o(138711)
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val img: AvatarView by bindView(R.id.img)
    val text: TextView by bindView(R.id.text)
    val cbCheckBox: InterceptableCheckBox by bindView(R.id.cb_check_box)

    init {
      AppMethodBeat.i(138709)
      AppMethodBeat.o(138709)
    }

  }

  /**
   * Adds no members to TextCellData; only its type sets it apart from the other text models.
   */
  class SelectTextModel : TextCellComponent.TextCellData() {

  }

}
