/*
 * Draws a text message with its send status as a chat cell, built on BaseCellComponent. Tap,
 * long-press and touch handlers are attached once per inflated row. They find the current model
 * through a view tag that bindViewHolder sets, so a tap before the first bind does nothing. A
 * touch observer on the text stores the raw screen position of each ACTION_DOWN in one Point for
 * each component, and the long-press handler passes that Point on. Both callbacks go to the
 * optional TextCellListener and do nothing when it is null.
 */
package com.lorrenia.chatlib.chat.component.text

import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.view.OnTouchFixTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTopMargin
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * Text cell 自己发送的
 */
class SelfTextCellComponent(clickInterceptor: ClickInterceptor?,
                            private val listener: TextCellListener?)
  :
    BaseCellComponent<SelfTextCellComponent.ViewHolder, SelfTextCellComponent.SelfTextModel>(clickInterceptor) {

  /**
   * Created on first use and reused after that: one instance per component, shared by all of its
   * holders and overwritten on each touch down.
   */
  private val lazyPoint by lazy {
    Point()
  }

  companion object {
    /**
     * These helpers let the anonymous listeners in createViewHolder reach the private point and
     * listener of a given component.
     */
    internal fun pointOf(component: SelfTextCellComponent): Point {
      AppMethodBeat.i(138761)
      val point = component.point
      AppMethodBeat.o(138761)
      return point
    }

    internal fun listenerOf(component: SelfTextCellComponent): TextCellListener? {
      return component.listener
    }

  }

  init {
    AppMethodBeat.i(138746)
    AppMethodBeat.o(138746)
  }

  override fun newViewHolder(parent: ViewGroup): ViewHolder {
    AppMethodBeat.i(138734)
    val holder = createViewHolder(parent)
    AppMethodBeat.o(138734)
    return holder
  }

  override fun g(holder: SelfTextCellComponent.ViewHolder, item: SelfTextCellComponent.SelfTextModel) {
    AppMethodBeat.i(138741)
    // bindViewHolder also calls super.bindCell, so this override covers the base cell binding as
    // well.
    val result = bindViewHolder(holder as ViewHolder, item as SelfTextModel)
    AppMethodBeat.o(138741)
    return result
  }

  /**
   * 创建 ViewHolder
   *
   * @param parent ViewGroup
   * @return ViewHolder
   */
  override fun createViewHolder(parent: ViewGroup):ViewHolder{
    AppMethodBeat.i(138731)
    val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_self_text, parent, false)).also {
      it.fail.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
          AppMethodBeat.i(138714)
          // The tag is set in bindViewHolder. A view tapped before any bind, or one tagged with
          // another type, gives null, and the tap is ignored.
          val model = v.getTag(R.id.tag_message_model) as? SelfTextModel
          model?.let { msg ->
            listenerOf(this@SelfTextCellComponent)?.onChatTypeChanged(msg.messageId)
          }
          AppMethodBeat.o(138714)
        }
      })

      it.text.setOnLongClickListener(object : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
          AppMethodBeat.i(138716)
          val model = v.getTag(R.id.tag_message_model) as? SelfTextModel
          model?.let { msg ->
            listenerOf(this@SelfTextCellComponent)?.onLongPress(v, msg, pointOf(this@SelfTextCellComponent))
          }
          AppMethodBeat.o(138716)
          // Returns true even when there is no model or listener, so the long press is always
          // reported as consumed.
          return true
        }
      })

      it.text.onTouchObserver = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
          AppMethodBeat.i(138719)
          // Only ACTION_DOWN updates the point, so a long press reports where the finger first
          // landed. For example, raw (120.7, 480.2) is stored as (120, 480), because toInt
          // truncates.
          if (event.action == MotionEvent.ACTION_DOWN) {
            pointOf(this@SelfTextCellComponent).x = event.rawX.toInt()
            pointOf(this@SelfTextCellComponent).y = event.rawY.toInt()
          }
          // The observer only records the position and always returns false.
          val handled = false
          AppMethodBeat.o(138719)
          return handled
        }
      }
    }
    AppMethodBeat.o(138731)
    return holder
  }

  /**
   * 绑定 ViewHolder
   *
   * @param holder ViewHoler
   * @param model Model
   */
  fun bindViewHolder(holder:ViewHolder, model:SelfTextModel){
    AppMethodBeat.i(138739)
    // The base cell binding runs first, before this class fills its own views.
    super.bindCell(holder, model)

    // The tags are refreshed on every bind, so handlers created once per holder act on the message
    // this recycled row now shows.
    holder.text.setTag(R.id.tag_message_model, model)
    holder.fail.setTag(R.id.tag_message_model, model)

    holder.text.text = model.text

    // Both views are set in every branch: SENDING shows the spinner, FAILED shows the fail icon,
    // and any other status hides both.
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

    // 如果是单聊没有 头像 不用 设置 Margin
    holder.img.setTopMargin(if (model.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(3))
    // For PRIVATE conversations both top margins are 0. Otherwise the avatar gets 3 dp and the
    // text 5 dp, each converted to pixels.
    holder.text.setTopMargin(if (model.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(5))
    AppMethodBeat.o(138739)
  }

  class ViewHolder(itemView: View) : BaseCellComponent.ViewHolder(itemView) {

    init {
      AppMethodBeat.i(138715)
      AppMethodBeat.o(138715)
    }
    /**
     * text, loading and fail come from item_self_text; img is inherited from
     * BaseCellComponent.ViewHolder.
     */
    val text: OnTouchFixTextView by bindView(R.id.text)
    val loading: ProgressBar by bindView(R.id.loading)
    val fail: ImageView by bindView(R.id.fail)
  }

  /**
   * Adds no members to TextCellData; only its type sets it apart from the other text models.
   */
  class SelfTextModel : TextCellComponent.TextCellData() {

  }

  /**
   * Reads lazyPoint, so every access returns the same Point instance; pointOf reads it through
   * this getter.
   */
  private val point: Point
    get() {
      AppMethodBeat.i(138725)
      val point = lazyPoint
      AppMethodBeat.o(138725)
      return point
    }
}
