/*
 * Builds and binds one row of a family ranking list. d inflates the row through createHolder. g
 * hands each RankUserModel to bindHolder, which fills the holder, sets a click that opens the
 * user's profile, and picks the star color and icon from the rankType given at construction.
 * RankUserModel is filled in place from a FamilyRankUserBean, so one instance reflects only the
 * last bean copied into it. Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o
 * calls carrying the same number, with o running before the return.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyRankUserBean
import com.lorrenia.quasato.familylib.model.FamilyRankBaseViewModel
import com.lorrenia.quasato.familylib.viewholder.FamilyRankNormalViewHolder

class FamilyRankNormalComponent(private val rankType: String?) : LegoComponent<FamilyRankNormalViewHolder, FamilyRankNormalComponent.RankUserModel>() {
    fun bindHolder(viewHolder: FamilyRankNormalViewHolder, model: RankUserModel) {
        AppMethodBeat.i(144846)
        viewHolder.bindData(viewHolder, model)
        // A fresh listener is set on each bind, so a recycled row opens the profile of the model
        // bound to it last, not an earlier one.
        viewHolder.itemView.setOnClickListener(RankUserClickListener(model))
        // The contributor ranking uses its own star color and icon
        if (rankType != "family_ranking_contributor") {
            viewHolder.starNumTv.setTextColor(ResourceUtils.getColor(R.color.rank_star_num_normal))
            viewHolder.startIv.setImageResource(R.drawable.ic_rank_star_normal)
        } else {
            viewHolder.starNumTv.setTextColor(ResourceUtils.getColor(R.color.rank_star_num_contributor))
            viewHolder.startIv.setImageResource(R.drawable.ic_rank_star_contributor)
        }
        AppMethodBeat.o(144846)
    }

    override fun d(parent: ViewGroup): FamilyRankNormalViewHolder {
        AppMethodBeat.i(144841)
        val holder = createHolder(parent)
        AppMethodBeat.o(144841)
        return holder
    }

    override fun g(holder: FamilyRankNormalViewHolder, model: RankUserModel) {
        AppMethodBeat.i(144849)
        bindHolder(holder, model)
        AppMethodBeat.o(144849)
    }

    fun createHolder(parent: ViewGroup): FamilyRankNormalViewHolder {
        AppMethodBeat.i(144837)
        val inflater = LayoutInflater.from(parent.context)
        // Passing false returns the view unattached, while parent supplies its layout params and
        // context.
        val view = inflater.inflate(R.layout.family_rank_item_normal, parent, false)
        val holder = FamilyRankNormalViewHolder(view)
        AppMethodBeat.o(144837)
        return holder
    }

    class RankUserModel : FamilyRankBaseViewModel() {
        /**
         * Overwrites user, rank and rankScore on this same instance and returns it, so calls can
         * be chained.
         */
        fun bindRankUser(bean: FamilyRankUserBean): RankUserModel {
            AppMethodBeat.i(144830)
            this.user = bean.user
            this.rank = bean.rank
            this.rankScore = bean.rankScore
            AppMethodBeat.o(144830)
            return this
        }

        override fun toModel(bean: FamilyRankUserBean): FamilyRankBaseViewModel {
            AppMethodBeat.i(144835)
            bindRankUser(bean)
            AppMethodBeat.o(144835)
            return this
        }

        init {
            AppMethodBeat.i(144839)
            this.hashCode().toString()
            AppMethodBeat.o(144839)
        }
    }

    private class RankUserClickListener(private val model: RankUserModel) : View.OnClickListener {
        override fun onClick(v: View) {
            AppMethodBeat.i(144832)
            FamilyRouter.jumpToProfileActivity(v.context, model.user?.userID)
            AppMethodBeat.o(144832)
        }

    }
}
