/*
 * Shows a danmu item by inflating a fixed layout into this view; binding makes a holder whose bind
 * does nothing, so the item shows only the layout's own content.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.content.Context
import android.view.View

import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.onlinelib.R

class SimpleDanMuView(context: Context) : DanMuItemView(context) {
    class SimpleDanMuHolder(bean: DanMuAnimBean?, rootView: View) : BaseDanMuViewHolder(bean, rootView) {
        fun bind(bean: DanMuAnimBean?) {

        }
    }

    override fun createView(danMuBean: DanMuAnimBean?): View {
        return inflate(context, R.layout.online_t, this)
    }

    override fun bindView(rootView: View, danMuBean: DanMuAnimBean?) {
        SimpleDanMuHolder(danMuBean, rootView).bind(danMuBean)
    }
}
