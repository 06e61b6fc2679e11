/*
 * Binds the top-three header of a family ranking, styling its first, second and third item views
 * by rankType before handing the model to the holder. Gifter and star rankings share a star icon
 * and text color and differ only in header background; contributor uses its own background, icon
 * and color. Any other rankType, null included, skips styling and leaves the views as they were.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.model.FamilyRankBaseViewModel
import com.lorrenia.quasato.familylib.viewholder.FamilyRankHeadViewHolder

class FamilyRankHeadAdapter(private val rankType: String?) :
    com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyRankHeadAdapter.FamilyRankHeadModel>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: FamilyRankHeadModel) {
        with(model as FamilyRankHeadModel) {
            bindHead(holder as FamilyRankHeadViewHolder, this)
        }
    }

    /**
     * Inflates family_k1 without attaching it to the parent, leaving attachment to the
     * RecyclerView.
     */
    fun createViewHolder(group: ViewGroup): FamilyRankHeadViewHolder {
        return FamilyRankHeadViewHolder(LayoutInflater.from(group.context).inflate(R.layout.family_k1, group, false))
    }

    fun bindHead(holder: FamilyRankHeadViewHolder, model: FamilyRankHeadModel) {

        // Every branch gives all three places identical resources, so only the ranking type
        // changes the look, never the position.
        when (rankType) {
            "family_ranking_gifter" -> {
                holder.firstItemView.setHeaderBackground(R.drawable.f)
                holder.secondItemView.setHeaderBackground(R.drawable.f)
                holder.thirdItemView.setHeaderBackground(R.drawable.f)

                holder.firstItemView.setStarIcon(R.drawable.l0)
                holder.secondItemView.setStarIcon(R.drawable.l0)
                holder.thirdItemView.setStarIcon(R.drawable.l0)

                holder.firstItemView.setStarTvColor(R.color.h)
                holder.secondItemView.setStarTvColor(R.color.h)
                holder.thirdItemView.setStarTvColor(R.color.h)
            }
            "family_ranking_contributor" -> {
                holder.firstItemView.setHeaderBackground(R.drawable.e)
                holder.secondItemView.setHeaderBackground(R.drawable.e)
                holder.thirdItemView.setHeaderBackground(R.drawable.e)

                holder.firstItemView.setStarIcon(R.drawable.b0)
                holder.secondItemView.setStarIcon(R.drawable.b0)
                holder.thirdItemView.setStarIcon(R.drawable.b0)

                holder.firstItemView.setStarTvColor(R.color.w)
                holder.secondItemView.setStarTvColor(R.color.w)
                holder.thirdItemView.setStarTvColor(R.color.w)
            }
            "family_ranking_star" -> {
                holder.firstItemView.setHeaderBackground(R.drawable.g)
                holder.secondItemView.setHeaderBackground(R.drawable.g)
                holder.thirdItemView.setHeaderBackground(R.drawable.g)

                holder.firstItemView.setStarIcon(R.drawable.l0)
                holder.secondItemView.setStarIcon(R.drawable.l0)
                holder.thirdItemView.setStarIcon(R.drawable.l0)

                holder.firstItemView.setStarTvColor(R.color.h)
                holder.secondItemView.setStarTvColor(R.color.h)
                holder.thirdItemView.setStarTvColor(R.color.h)
            }
        }

        // Data binding runs whether or not a branch matched, and the holder is also passed as the
        // first argument.
        holder.bindData(holder, model)
    }

    class FamilyRankHeadModel {
        init {
            // the hash code string is built but not kept
            hashCode().toString()
        }

        /**
         * Starts as an empty ArrayList; assign a new list to change what the header receives,
         * since the declared type is a read-only List.
         */
        var items: List<FamilyRankBaseViewModel> = ArrayList()
    }
}
