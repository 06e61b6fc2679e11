/*
 * Renders one row of a family ranking list: RankItemModel carries the display data, usually copied
 * from a FamilyInfoBean, and ViewHolder holds the row's views. The d and g overrides hand off to
 * createHolder, which inflates the row, and to bindHolder, which fills in cover, level icon, name,
 * label, member count, experience and rank. A bound row logs a click and passes the family id to
 * ItemClickListener. It also logs an exposure the first time each model instance is bound, tracked
 * by the model's mutable logged flag.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.element.FamilyExperienceElement
import com.lorrenia.quasato.user.view.UserNameView

/**
 * 部落广场排行榜项
 */
class FamilySquareRankComponent(private val logParams: PageSourceProvider, private val interaction: ItemClickListener) : LegoComponent<RecyclerView.ViewHolder, FamilySquareRankComponent.RankItemModel>() {

    /**
     * Experience fields, label and logged are var, so they can change after construction; logged
     * starts false, so a new model is exposed once.
     */
    class RankItemModel(
        val familyId: String?,
        val coverUrl: String?,
        val levelIcon: String?,
        val name: String?,
        val totalCount: Int,
        val maxCount: Int,
        val rank: Int?,
        var freeExpLimit: Int,
        var freeExpValue: Int,
        var paidExpLimit: Int,
        var paidExpValue: Int,
        var familyLabel: FamilyInfoBean.FamilyLabel?,
        var logged: Boolean = false
    ) {
        /**
         * Copies a FamilyInfoBean field by field; levelIcon is null when the bean has no level,
         * and logged keeps its default.
         */
        constructor(familyInfo: FamilyInfoBean) : this(
            familyInfo.id,
            familyInfo.coverUrl,
            familyInfo.level?.icon,
            familyInfo.name,
            familyInfo.totalCount,
            familyInfo.maxCount,
            familyInfo.rank,
            familyInfo.getFreeExpLimit(),
            familyInfo.getFreeExpValue(),
            familyInfo.getPaidExpLimit(),
            familyInfo.getPaidExpValue(),
            familyInfo.familyLabel
        )
    }

    interface ItemClickListener {
        fun onItemClick(familyId: String?)
    }

    /**
     * Both log helpers send the family id under the key family_id, with page and source names read
     * from logParams at call time.
     */
    private fun logExposure(familyId: String?) {
        val params = mapOf("family_id" to familyId)
        AppEventLogger.getInstance().trackShow(
            logParams.getCurrentPageName(),
            null,
            logParams.getSourceName(),
            params
        )
    }

    private fun logClick(familyId: String?) {
        val params = mapOf("family_id" to familyId)
        AppEventLogger.getInstance().trackClick(
            logParams.getCurrentPageName(),
            null,
            logParams.getSourceName(),
            params
        )
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: RankItemModel?) {
        // Both casts require the holder to be this component's ViewHolder and the model to be a
        // non-null RankItemModel.
        bindHolder(holder as ViewHolder, model as RankItemModel)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.family_C0, parent, false)
        return ViewHolder(view)
    }

    fun bindHolder(holder: ViewHolder, model: RankItemModel) {
        // CenterCrop, then a 4dp corner radius converted to pixels; the same array goes to the
        // fallback and to the cover, so both share one shape.
        val transforms = arrayOf(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(4f)))

        // load cover
        val loadDefault =
            GlideHelper.withView(holder.imgCover).loadResourceId(R.color.o).withDeprecatedTransformations(*transforms)
        // The color-resource request is passed as both the error request and the thumbnail, next
        // to the plain error resource.
        GlideHelper.withView(holder.imgCover).loadString(model.coverUrl).withErrorResource(R.color.o)
            .withErrorRequest(loadDefault).withThumbnail(loadDefault).withDeprecatedTransformations(*transforms)
            .into(holder.imgCover)

        GlideHelper.withView(holder.imgLevel)
            .loadString(model.levelIcon)
            .into(holder.imgLevel)

        holder.txtTitle.setName(model.name)
        holder.txtTitle.setFamilyTopic(model.familyLabel?.type, model.familyLabel?.icon, model.familyLabel?.deeplink)
        holder.txtMember.text = ResourceUtils.getString(R.string.family_A0, model.totalCount, model.maxCount)
        // The shown total adds both pools, e.g. 120 free plus 30 paid displays 150; setExperience
        // takes the paid limit and value before the free pair.
        val familyExp = model.freeExpValue + model.paidExpValue
        holder.txtExp.text = ResourceUtils.getString(R.string.e1, familyExp)
        holder.eleExp.setExperience(model.paidExpLimit, model.paidExpValue, model.freeExpLimit, model.freeExpValue)

        holder.txtRank.text = model.rank.toString()

        // Set on every bind, so a recycled holder reports the family of the model it now shows;
        // the click is logged before the listener runs.
        holder.itemView.setOnClickListener {
            logClick(model.familyId)
            interaction.onItemClick(model.familyId)
        }

        // The model is marked before logging, so binding the same instance again, such as
        // scrolling back to it, skips the exposure; a newly built model logs again.
        if (!model.logged) {
            model.logged = true
            logExposure(model.familyId)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgCover: ImageView by bindView(R.id.z1)

        val imgLevel: ImageView by bindView(R.id.C1)

        val txtTitle: UserNameView by bindView(R.id.L6)

        val txtMember: TextView by bindView(R.id.y6)

        val txtExp: TextView by bindView(R.id.p6)

        val eleExp: FamilyExperienceElement by bindView(R.id.t0)

        val txtRank: TextView by bindView(R.id.G6)
    }
}
