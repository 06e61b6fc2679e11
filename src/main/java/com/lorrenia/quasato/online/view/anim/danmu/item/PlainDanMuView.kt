/*
 * Shows a plain text danmu. The layout is inflated into this view, and PlainDanMuHolder writes
 * bean.text into a marquee text view inside a container, with both set to wrap their content.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.view.anim.MarqueeTextView
import com.lorrenia.quasato.onlinelib.R

class PlainDanMuView : DanMuItemView {
    constructor(context: Context) : super(context)

    override fun createView(bean: DanMuAnimBean?): View {
        return View.inflate(context, R.layout.online_D, this)
    }

    override fun bindView(rootView: View, bean: DanMuAnimBean?) {
        PlainDanMuHolder(bean, rootView).bindBean(bean)
    }

    class PlainDanMuHolder(bean: DanMuAnimBean?, rootView: View) : BaseDanMuViewHolder(bean, rootView) {
        private val textView by lazy {
            rootView.findViewById<MarqueeTextView>(R.id.Y1)
        }
        private val containerLayout by lazy {
            rootView.findViewById<LinearLayout>(R.id.w1)
        }

        fun bindBean(bean: DanMuAnimBean?) {
            textView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            containerLayout.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // A null bean or null text leaves the view empty, and resetMarquee still runs on it.
            // Unlike the gift view, no marqueeMaxWidth is set here.
            textView.text = bean?.text
            textView.resetMarquee()
        }
    }
}
