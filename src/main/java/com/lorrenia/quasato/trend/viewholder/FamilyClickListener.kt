/*
 * Click handler that opens a family's home page, building the link from the bound family's id and
 * using the item view's context of the given view holder.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.user.model.Family

class FamilyClickListener : View.OnClickListener {
    private val holder: TrendPopularMusicViedeoViewHolder
    private val family: Family?

    constructor(holder: TrendPopularMusicViedeoViewHolder, family: Family?) {
        this.holder = holder
        this.family = family
    }

    override fun onClick(v: View?) {
        // A null family passes a null id to getFamilyHomeUrl rather than skipping the navigation.
        LinkRouter.openRoute(holder.itemView.context, DeepLinkUtils.getFamilyHomeUrl(family?.familyId))
    }
}
