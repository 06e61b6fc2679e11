package com.lorrenia.quasato.trend.component.live

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.view.BaseAnimationFrameLayout
import com.lorrenia.quasato.view.HaloFrameView
import com.lorrenia.quasato.view.LinearAvatarView
import com.lorrenia.quasato.view.common.ItemViewProvider
import com.lorrenia.quasato.view.common.ViewBinder

/**
 * Holds the live card's child views for LiveCardPresenter.
 */
class LiveCardViewHolder(val view: View): ItemViewProvider {

    val avatarViewGroup: LinearAvatarView by ViewBinder.bindView(this, R.id.hn)

    val animationBackground: BaseAnimationFrameLayout by ViewBinder.bindView(this, R.id.jj)

    val ivIcon: ImageView by ViewBinder.bindView(this, R.id.icon)

    val singBtn: TextView by ViewBinder.bindView(this, R.id.o_)

    val info: TextView by ViewBinder.bindView(this, R.id.d6r)

    val title: TextView by ViewBinder.bindView(this, R.id.title)

    /**
     * Gravity is set only when the layout's background is a HaloFrameView. Other
     * BaseAnimationFrameLayout types keep their default.
     */
    init {
        (animationBackground as? HaloFrameView)?.setAnimationGravity(Gravity.END)
    }

    override val itemView: View
        get() = view

}
