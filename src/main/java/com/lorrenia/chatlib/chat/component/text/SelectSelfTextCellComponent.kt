/*
 * Draws a text message as a selectable row with its text, a selection checkbox and a send-status
 * indicator. The overrides d and g only delegate to createViewHolder and bindViewHolder. Each
 * method wraps its body in a matching AppMethodBeat i/o pair. The checkbox is hooked to the shared
 * MessageSelectionListener once for each inflated row. It is then rebound to the current model on
 * every bind, so recycled rows follow the item they show.
 */
package com.lorrenia.chatlib.chat.component.text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.view.InterceptableCheckBox
import io.rong.imlib.model.Message

class SelectSelfTextCellComponent(private val selectMsgListener: MessageSelectionListener) :
    com.quavarex.lego.LegoComponent<SelectSelfTextCellComponent.ViewHolder, SelectSelfTextCellComponent.SelectSelfTextModel>() {

  init {
    AppMethodBeat.i(138707)
    AppMethodBeat.o(138707)
  }

  override fun d(parent: ViewGroup): SelectSelfTextCellComponent.ViewHolder {
    AppMethodBeat.i(138689)
    val holder = createViewHolder(parent)
    AppMethodBeat.o(138689)
    return holder
  }

  override fun g(holder: SelectSelfTextCellComponent.ViewHolder, item: SelectSelfTextCellComponent.SelectSelfTextModel) {
    AppMethodBeat.i(138701)
    // Both casts are to the declared parameter types, so they cannot fail; result is Unit.
    val result = bindViewHolder(holder as ViewHolder, item as SelectSelfTextModel)
    AppMethodBeat.o(138701)
    return result
  }

  fun createViewHolder(parent: ViewGroup):ViewHolder{
    AppMethodBeat.i(138687)
    val holder =  ViewHolder( LayoutInflater.from(parent.context).inflate(R.layout.item_select_self_text, parent, false)).also {
      // Runs once per inflated row, before any model exists; the state of each item is attached
      // later in bindViewHolder.
      it.itemView.bindCheckLimit(it.cbCheckBox, selectMsgListener)
    }
    AppMethodBeat.o(138687)
    return holder
  }

  fun bindViewHolder(holder:ViewHolder, model:SelectSelfTextModel){
    AppMethodBeat.i(138695)
    holder.text.text = model.text
    // This is repeated on every bind because holders are reused, so the checkbox must move to the
    // new model.
    holder.itemView.bindSelectMessage(holder.cbCheckBox, model, selectMsgListener)

    // Every branch sets both views, so a recycled holder never keeps the spinner or icon of an
    // earlier message. SENDING shows only the spinner and FAILED shows only the fail icon. Any
    // other status hides both.
    when(model.status){
      Message.SentStatus.SENDING ->{
        holder.loading.visibility = View.VISIBLE
        holder.fail.visibility = View.GONE
      }
      Message.SentStatus.FAILED -> {
        holder.loading.visibility = View.GONE
        holder.fail.visibility = View.VISIBLE
      }
      else ->{
        holder.loading.visibility = View.GONE
        holder.fail.visibility = View.GONE
      }
    }
    AppMethodBeat.o(138695)
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These ids are looked up through bindView in the inflated item_select_self_text layout.
     */
    val text: TextView by bindView(R.id.text)
    val loading: ProgressBar by bindView(R.id.loading)
    val fail: ImageView by bindView(R.id.fail)
    val cbCheckBox: InterceptableCheckBox by bindView(R.id.cb_check_box)

    init {
      AppMethodBeat.i(138702)
      AppMethodBeat.o(138702)
    }

  }

  /**
   * Adds no members to TextCellData; only its type sets it apart from the other text models.
   */
  class SelectSelfTextModel : TextCellComponent.TextCellData() {

  }

}
