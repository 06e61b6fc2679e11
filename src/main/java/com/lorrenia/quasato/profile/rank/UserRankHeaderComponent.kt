/*
 * Renders the user rank header in a Lego list: d inflates the header layout into a ViewHolder, and
 * g passes the bean to its UserRankHeaderView. g also passes a flag that is true only on this
 * instance's first bind.
 */
package com.lorrenia.quasato.profile.rank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.profile.bean.UserRankRecordsBean

class UserRankHeaderComponent : LegoComponent<UserRankHeaderComponent.ViewHolder, UserRankRecordsBean>() {
    /**
     * Shared by all holders of this instance; it turns false after the first g call and never
     * resets.
     */
    private var firstBind = true

    override fun d(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.acn, parent, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, bean: UserRankRecordsBean) {
        holder.headerView.showContent(bean, firstBind)
        if (firstBind) {
            firstBind = false
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerView: UserRankHeaderView by bindView(R.id.ajk)
    }
}
