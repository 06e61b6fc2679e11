/*
 * Exposes the live card's child views for LiveCardPresenter to fill. Each view is looked up by id
 * on first access. Lookup order matters only for the animated background.
 */
package com.lorrenia.quasato.trend.component.live

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.view.ShowHideFrameLayout
import com.lorrenia.quasato.view.HaloFrameView
import com.lorrenia.quasato.view.LinearAvatarView
import com.lorrenia.quasato.view.common.ItemViewProvider


class LiveCardViewHolder(val view: View): ItemViewProvider {

    /**
     * The lookups are lazy, but init reads animationBackground, so that view is resolved at
     * construction while the others wait until first use.
     */
    val avatarViewGroup: LinearAvatarView by lazy { view.findViewById(R.id.hn) }

    val animationBackground: ShowHideFrameLayout by lazy { view.findViewById(R.id.jj) }

    val ivIcon: ImageView by lazy { view.findViewById(R.id.icon) }

    val singBtn: TextView by lazy { view.findViewById(R.id.o_) }

    val info: TextView by lazy { view.findViewById(R.id.d6r) }

    val title: TextView by lazy { view.findViewById(R.id.title) }

    /**
     * Gravity is set only when the layout's background is a HaloFrameView. Other
     * ShowHideFrameLayout types keep their default.
     */
    init {
        (animationBackground as? HaloFrameView)?.setAnimationGravity(Gravity.END)
    }

    /**
     * Returns the same root view passed to the constructor.
     */
    override val itemView: View
        get() = view

}
