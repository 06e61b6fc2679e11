/*
 * Horizontal strip of quick-reply phrases. setData wraps each string in a SayHelloItem and commits
 * the list to a LegoAdapter, which uses QuickTextBinder to build and bind rows. A tap goes from
 * the row to the binder's listener, then to the outer listener, and then the whole strip is
 * hidden. Each item keeps its own logged flag, so rebinding the same item reports its show event
 * only once.
 */
package com.lorrenia.chatlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.holderViewById

class GroupSayHelloView : RecyclerView {

    private val mAdapter = LegoAdapter()

    /**
     * Read at tap time, so it can be assigned at any point after construction; if it is null, a
     * tap still hides the strip.
     */
    var listener: OnTextSelectListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        AppMethodBeat.i(141001)
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
        adapter = mAdapter
        // Adds 7dp of padding on the left and bottom only.
        setPadding(ResourceUtils.dp2px(7), 0, 0, ResourceUtils.dp2px(7))
        // Registered once. The inner object forwards to the current value of listener instead of
        // capturing it, so assigning listener later still works.
        mAdapter.register(QuickTextBinder(object : OnTextSelectListener {
            override fun onTextSelected(text: String) {
                AppMethodBeat.i(140962)
                listener?.onTextSelected(text)
                this@GroupSayHelloView.visibility = View.GONE
                AppMethodBeat.o(140962)
            }
        }))
        AppMethodBeat.o(141001)
    }

    fun setData(data: List<String>) {
        AppMethodBeat.i(140995)
        // Every call makes new SayHelloItem objects, so their logged flags start at false. For
        // example, setData(listOf("Hi", "Hello")) yields two items, and each reports a show event
        // on its first bind.
        mAdapter.commitData(data.map {
            SayHelloItem(it)
        })
        AppMethodBeat.o(140995)
    }

    interface OnTextSelectListener {
        fun onTextSelected(text: String)
    }

    class QuickTextBinder(val listener: OnTextSelectListener?) : LegoComponent<GroupSayHelloHolder, SayHelloItem>() {

        /**
         * Creates a row holder whose view is inflated from R.layout.chat_P inside the parent.
         */
        override fun d(parent: ViewGroup): GroupSayHelloHolder {
            AppMethodBeat.i(140983)
            val holder = GroupSayHelloHolder(parent)
            AppMethodBeat.o(140983)
            return holder
        }

        override fun g(holder: GroupSayHelloHolder, model: SayHelloItem) {
            AppMethodBeat.i(140976)
            holder.text.text = model.text
            // Set on every bind and replaces the previous listener, so a reused row always reports
            // the text of the model it was last bound to.
            holder.itemView.setOnClickListener {
                AppMethodBeat.i(140965)
                listener?.onTextSelected(model.text)
                // The click is logged after the listener has run, which means after the strip has
                // already been hidden.
                AppEventLogger.getInstance().trackClick("chat_conversation", "quick_chat", "", mapOf("content" to model.text))
                AppMethodBeat.o(140965)
            }
            // The flag lives on the model, not the row, so scrolling an item out and back in does
            // not log its show event again.
            if (!model.getLogged()) {
                model.setLogged(true)
                AppEventLogger.getInstance().trackShow("chat_conversation", "quick_chat", "", mapOf("content" to model.text))
            }
            AppMethodBeat.o(140976)
        }
    }

    class SayHelloItem(@JvmField val text: String) {
        // 是否已上报过曝光
        private var logged = false

        fun getLogged(): Boolean {
            return logged
        }

        fun setLogged(logged: Boolean) {
            this.logged = logged
        }
    }

    class GroupSayHelloHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_P, parent, false)) {
        val text: TextView by holderViewById(R.id.g5)
    }
}
