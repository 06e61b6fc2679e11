/*
 * Lists speech restriction options as tappable rows above an action view and reports taps through
 * a single Listener. setData rebuilds the rows from a list, one row per bean showing its desc, and
 * each row's ItemClickListener forwards that row's bean. The action view is wired once in the
 * constructor. The listener is read at click time, so clicks before setSpeakingRestrictionListener
 * do nothing.
 */
package com.lorrenia.chatlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorrenia.chatlib.R
import com.lorrenia.quasato.chatinterfacelib.bean.GroupTopicExtraSpeechBean

class SpeakingRestrictionView : LinearLayout {

    private var data: List<GroupTopicExtraSpeechBean>? = null

    private var container: LinearLayout? = null
    private var actionView: TextView? = null

    interface Listener {
        fun onItemClick(bean: GroupTopicExtraSpeechBean)
        fun onActionClick()
    }

    private var listener: Listener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, intStyDef: Int) : super(context, attrs, intStyDef) {
        LayoutInflater.from(context).inflate(R.layout.B0, this, true)
        container = findViewById(R.id.X3)
        actionView = findViewById(R.id.W3)
        setupActionClick()
    }

    private fun setupActionClick() {
        actionView?.setOnClickListener {
            listener?.onActionClick()
        }
    }

    fun setData(data: List<GroupTopicExtraSpeechBean>) {
        this.data = data
        container?.let { it ->
            it.removeAllViews()
            data.forEach { item ->
                val itemView = View.inflate(context, R.layout.z0, null)
                itemView.findViewById<TextView>(R.id.Z3).text = item.desc
                itemView.setOnClickListener(ItemClickListener(item, it, this, data))
                it.addView(itemView)
            }
        }
    }

    fun setSpeakingRestrictionListener(listener: Listener) {
        this.listener = listener
    }

    private class ItemClickListener(private val bean: GroupTopicExtraSpeechBean ,
                                    container: LinearLayout,
                                    private val restrictionView: SpeakingRestrictionView ,
                                    private val list: List<GroupTopicExtraSpeechBean> ) : View.OnClickListener {

        override fun onClick(v: View?) {
            restrictionView.listener?.onItemClick(bean)
        }

    }

}
