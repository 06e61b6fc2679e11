/*
 * Adapter for talent star user rows. Its constructor passes the action listener and extra params
 * to `BaseTweetUserAdapter`, and each holder is a `TalentStarUserHolder` built with a fixed page
 * name and an empty source name.
 */
package com.lorrenia.quasato.newsing.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.newsing.holder.TalentStarUserHolder
import com.lorrenia.quasato.trend.bean.TweetUserViewModel
import com.lorrenia.quasato.trend.component.BaseTweetUserAdapter
import com.lorrenia.quasato.trend.viewholder.TweetUserViewHolder

class TalentStarUserComponent : BaseTweetUserAdapter<TweetUserViewHolder, TweetUserViewModel> {
    val pageName: String
        get() = "talent_star_page"
    val sourceName: String
        get() = ""

    constructor(listener: BaseTweetUserAdapter.UserActionListener? = null, extraParams: Map<String, Any>? = null) : super(listener, extraParams)

    override fun createViewHolder(parent: ViewGroup): TweetUserViewHolder {
        // With `false`, the parent only supplies layout params and the caller attaches the view.
        return TalentStarUserHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_talent_star_user, parent, false), pageName, sourceName)
    }
}
