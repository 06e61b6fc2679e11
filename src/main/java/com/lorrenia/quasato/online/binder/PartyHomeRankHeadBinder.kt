package com.lorrenia.quasato.online.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.online.component.PartyHonorLiveComponent
import com.lorrenia.quasato.online.fragment.rank.PartyHomeRankBaseFragment
import com.lorrenia.quasato.onlinelib.R

/**
 * The podium row at the top of a party ranking list: the users ranked first, second and third,
 * each opening its profile when tapped. It shows them the way the honor list rows do.
 */
class PartyHomeRankHeadBinder(
    private val mShowType: String?,
    private val context: Context?,
    private val listener: PartyHomeRankBaseFragment.RankUserClickListener?
) : ItemViewBinder<PartyRankingList.MultiRankUserBean, PartyHonorLiveComponent.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): PartyHonorLiveComponent.ViewHolder {
        val view = inflater.inflate(R.layout.item_party_honor_live, parent, false)
        val holder = PartyHonorLiveComponent.ViewHolder(view)
        // The ranking list has no date line.
        holder.mTvDate.visibility = View.GONE
        return holder
    }

    override fun bindView(holder: PartyHonorLiveComponent.ViewHolder, item: PartyRankingList.MultiRankUserBean) {
        holder.setData(item.datas)
    }

    companion object {
        /**
         * The style of each podium place, as handed to PartyRankItemHeadView.HeadBinder.
         */
        @JvmStatic
        fun firstRankStyle(): Int = 1

        @JvmStatic
        fun secondRankStyle(): Int = 2

        @JvmStatic
        fun thirdRankStyle(): Int = 3
    }
}
