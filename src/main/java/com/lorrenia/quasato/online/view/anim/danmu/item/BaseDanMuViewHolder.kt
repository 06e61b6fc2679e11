/*
 * Stores where this bullet-comment item came from, read from the root view's tag, or KTV when the
 * tag holds no DanMuSource.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.view.View
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean

abstract class BaseDanMuViewHolder(bean: DanMuAnimBean?, rootView: View) {
    val source = if (rootView.tag is DanMuItemView.DanMuSource) {
        rootView.tag as DanMuItemView.DanMuSource
    } else {
        DanMuItemView.DanMuSource.KTV
    }
}
