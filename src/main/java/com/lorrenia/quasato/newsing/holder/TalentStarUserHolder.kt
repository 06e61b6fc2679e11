/*
 * Reuses the user row's location text as a follower-count line, formatted into a string resource.
 */
package com.lorrenia.quasato.newsing.holder

import android.view.View
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.viewholder.TweetUserViewHolder
import com.lorrenia.framework.utils.CountFormatter

class TalentStarUserHolder(rootView: View, logPage: String, playListTag: String) : TweetUserViewHolder(rootView, logPage, playListTag) {
    override fun bindData(data: TrendBaseTweetViewModel) {
        super.bindData(data)
        // A null user or null count becomes 0.
        val followCount = data.user?.followerCount?.toInt() ?: 0
        // A count of zero hides the line.
        if (followCount > 0) {
            tvLocation.visibility = View.VISIBLE
            tvLocation.text = ResourceUtils.getFormattedString(R.string.cxv, CountFormatter.format(followCount), ResourceUtils.getString(R.string.ahe))
        } else {
            tvLocation.visibility = View.GONE
        }
    }
}
