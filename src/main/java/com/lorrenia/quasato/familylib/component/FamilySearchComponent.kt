/*
 * Binds one family search result row: d inflates the row layout into a ViewHolder, and g casts its
 * arguments and passes them to bind. bind fills the cover, level icon, name, label, serial and
 * member count from a FamilyItemModel. The model's status sets the join button's text, enabled
 * state and click handling, and clicks go with the family id to the SearchInteraction given at
 * construction. Because holders are recycled, bind rewrites each view it uses on every call,
 * except that the join button keeps its earlier state when status is outside 0 to 4.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.user.view.UserNameView

/**
 * 家族搜索结果 Component.
 */
class FamilySearchComponent(private val interaction: SearchInteraction) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilySearchComponent.FamilyItemModel>() {

    /**
     * Row data for one search result; status and familyLabel are mutable, and as a data class its
     * equality and hashCode cover all eight constructor fields.
     */
    data class FamilyItemModel(
        val familyId: String?,
        val coverUrl: String?,
        val levelIcon: String?,
        val familyName: String?,
        val totalMembers: Int,
        val maxMembers: Int,
        var status: Int,
        var familyLabel: FamilyInfoBean.FamilyLabel?
    ) {
        override fun toString(): String =
            "Model(id=$familyId, cover=$coverUrl, level=$levelIcon, name=$familyName, total=$totalMembers, max=$maxMembers, status=$status, familyLabel=$familyLabel)"
    }

    /**
     * Callbacks receive the family id exactly as stored in the model, which may be null.
     */
    interface SearchInteraction {
        fun onJoinClick(familyId: String?)
        fun onItemClick(familyId: String?)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.family_z0, parent, false)
        return ViewHolder(view)
    }

    /**
     * Both casts need a non-null model and a holder built by createViewHolder; a null model or any
     * other holder type makes the cast throw.
     */
    override fun g(holder: RecyclerView.ViewHolder, model: FamilyItemModel?) = bind(holder as ViewHolder, model as FamilyItemModel)

    fun bind(holder: ViewHolder, model: FamilyItemModel) {
        // The corner radius is 4 dp converted to pixels, so at a density of 2.0 the cover gets 8
        // px rounded corners; the level icon below is loaded without any transform.
        GlideHelper.withView(holder.ivCover)
                .load(model.coverUrl)
            .transform(RoundedCorners(DensityUtils.dpToPx(4f)))
                .into(holder.ivCover)
        GlideHelper.withView(holder.ivLevel)
                .load(model.levelIcon)
                .into(holder.ivLevel)
        holder.tvName.setName(model.familyName)
        // When the model has no label, all three arguments are null.
        holder.tvName.setFamilyTopic(
            model.familyLabel?.type,
            model.familyLabel?.icon,
            model.familyLabel?.deeplink
        )
        holder.tvSerial.text = ResourceUtils.formatString(R.string.family_a0, model.familyId)
        // Member text is written only when both counts are positive, e.g. 12 and 50 are passed to
        // R.string.X; otherwise tvOnline is cleared.
        if (model.totalMembers > 0 && model.maxMembers > 0) {
            holder.tvOnline.text = ResourceUtils.formatString(R.string.X, model.totalMembers, model.maxMembers)
        } else {
            holder.tvOnline.text = ""
        }

        // Status 0 leaves the button enabled but not clickable, 2 and 3 disable it, and only 1 and
        // 4 attach the join listener. Since setOnClickListener makes a view clickable again, those
        // two statuses undo a status-0 binding on a recycled holder, and only 4 forces the button
        // visible.
        when (model.status) {
            0 -> {
                holder.btJoin.isEnabled = true
                holder.btJoin.isClickable = false
                holder.btJoin.setText(R.string.c1)
            }
            1 -> {
                holder.btJoin.isEnabled = true
                holder.btJoin.setText(R.string.family_G)
                holder.btJoin.setOnClickListener {
                    interaction.onJoinClick(model.familyId)
                }
            }
            2 -> {
                holder.btJoin.isEnabled = false
                holder.btJoin.setText(R.string.family_d0)
            }
            3 -> {
                holder.btJoin.isEnabled = false
                holder.btJoin.setText(R.string.family_e0)
            }
            4 -> {
                holder.btJoin.visibility = View.VISIBLE
                holder.btJoin.isEnabled = true
                holder.btJoin.setText(R.string.family_G)
                holder.btJoin.setOnClickListener {
                    interaction.onJoinClick(model.familyId)
                }
            }
        }

        // 卡片整体点击行为
        holder.itemView.setOnClickListener {
            // The listener is set again on every bind, so a recycled row reports the id of its
            // current model.
            interaction.onItemClick(model.familyId)
        }
    }

    /**
     * Each property resolves its child view by id through bindView against the inflated row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover: ImageView by bindView(R.id.T1)
        val ivLevel: ImageView by bindView(R.id.j2)
        val tvName: UserNameView by bindView(R.id.J5)
        val tvSerial: TextView by bindView(R.id.U5)
        val tvOnline: TextView by bindView(R.id.N5)
        val btJoin: Button by bindView(R.id.L)
    }
}
