/*
 * Binds a ranking's about row: the title goes into vTitle, and a tap on vAbout opens a text dialog
 * showing the model's content. The dialog title depends on rankType, and its single button
 * dismisses it through DismissDialogClickListener.
 */
package com.lorrenia.quasato.familylib.component

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyRankAboutBean
import com.lorrenia.quasato.familylib.viewholder.FamilyRankAboutViewHolder
import com.lorrenia.quasato.general.action.DialogUtils

class FamilyRankAboutAdapter(private val rankType: String?) :
    com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyRankAboutAdapter.RankAboutModel>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: RankAboutModel) {
        with(model as RankAboutModel) {
            bindAbout(holder as FamilyRankAboutViewHolder, model)
        }
    }

    fun createViewHolder(group: ViewGroup): FamilyRankAboutViewHolder {
        return FamilyRankAboutViewHolder(LayoutInflater.from(group.context).inflate(R.layout.family_j1, group, false))
    }

    fun bindAbout(holder: FamilyRankAboutViewHolder, model: RankAboutModel) {
        holder.vTitle.text = model.title
        holder.vAbout.setOnClickListener { showAboutDialog(it.context, model.content) }
    }

    /**
     * Returns early when content is null or the context is no longer alive, so no dialog is built.
     */
    private fun showAboutDialog(context: Context, content: String?) {
        if (content == null) return

        if (!ActivityStateUtils.isContextAlive(context)) return

        // Known ranking types map to their string resources, e.g. "family_ranking_star" picks
        // family_J0; any other value, null included, passes a null title.
        val dialogTitle = when (rankType) {
            "family_ranking_gifter" -> ResourceUtils.getString(R.string.family_I0)
            "family_ranking_contributor" -> ResourceUtils.getString(R.string.family_H0)
            "family_ranking_star" -> ResourceUtils.getString(R.string.family_J0)
            else -> null
        }

        // A null result from createTextDialog is skipped by the safe call, so nothing shows.
        DialogUtils.createTextDialog(
            context,
            dialogTitle,
            content,
            ResourceUtils.getString(R.string.f2),
            DismissDialogClickListener
        )?.show()
    }

    class RankAboutModel(rankAbout: FamilyRankAboutBean) {
        /**
         * The hash code default is always overwritten in init, so title ends up as the bean's
         * title, even when that is null.
         */
        var title: String? = this.hashCode().toString()
        var content: String? = null

        init {
            this.title = rankAbout.title
            this.content = rankAbout.content
        }
    }
}
