/*
 * Binds one ranked user row: an avatar with badge and pendant, tail lights, a styled name, the
 * score, and a position label whose rank number is drawn at a separate text size. bindData checks
 * the holder, the model and the user for null. It then calls setRankUserInfo for the user views
 * and setRankInfo for the score and position. AppMethodBeat entry and exit marks wrap each method.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.span.sizeSpan
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyRankNormalComponent
import com.lorrenia.quasato.familylib.f.bindTailLights
import com.lorrenia.quasato.familylib.f.bindUserNameView
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.user.model.UserModel

class FamilyRankNormalViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    init {
        AppMethodBeat.i(147526)
    }

    private val rankIndexText: TextView by bindView(R.id.rank_index_text)
    val starNumTv: TextView by bindView(R.id.star_num_tv)
    val startIv: ImageView by bindView(R.id.start_iv)
    private val iconIv: BadgeAvatarView by bindView(R.id.icon_iv)
    private val nameTv: LinearGradientTextView by bindView(R.id.name_tv)
    private val tailLightView: TailLightView by bindView(R.id.tail_light_view)

    init {
        AppMethodBeat.o(147526)
    }

    /**
     * A null rank is shown as -1. The position text comes from a format resource, and the span
     * starts where the rank's digits first appear in it.
     */
    private fun setRankInfo(holder: FamilyRankNormalViewHolder, model: FamilyRankNormalComponent.RankUserModel) {
        AppMethodBeat.i(147523)
        holder.starNumTv.text = model.rankScore
        val rank = model.rank
        val intValue = rank ?: -1

        val posStr = ResourceUtils.getString(R.string.family_rank_position, intValue)
        val start = posStr.indexOf(intValue.toString())
        val length = posStr.length
        // The highlighted part runs from the rank number to either the end of its digits or the end of the text.
        val end = if (SystemUtils.isChineseLocale()) start + intValue.toString().length else length
        // The dimension family_rank_index_text_size is truncated to whole pixels by toInt before
        // it reaches sizeSpan.
        holder.rankIndexText.text = sizeSpan(
            start,
            end,
            posStr,
            ResourceUtils.getDimension(R.dimen.family_rank_index_text_size).toInt()
        )
        AppMethodBeat.o(147523)
    }

    private fun setRankUserInfo(userInfo: UserModel, holder: FamilyRankNormalViewHolder) {
        AppMethodBeat.i(147521)
        // Users without verified info pass -1 as verifiedType.
        val verifiedType = userInfo.verifiedInfo?.verifiedType ?: -1
        val portraitPendantInfo = userInfo.portraitPendantInfo
        // With pendant info, the longer overload also passes the pendant url, its type and the
        // small webp resource. Without it, only the avatar and the verified type are set.
        if (portraitPendantInfo != null) {
            holder.iconIv.setAvatarBadgeData(
                userInfo.avatar,
                verifiedType,
                portraitPendantInfo.url,
                portraitPendantInfo.type,
                portraitPendantInfo.webpRes?.smallRes
            )
        } else {
            holder.iconIv.setAvatarBadgeData(userInfo.avatar, verifiedType)
        }

        bindTailLights(holder.tailLightView, userInfo)
        bindUserNameView(holder.nameTv, userInfo, R.color.family_rank_name_color)
        AppMethodBeat.o(147521)
    }

    /**
     * Any null among holder, model and model.user returns without touching the views, so a
     * recycled row keeps its earlier content.
     */
    fun bindData(holder: FamilyRankNormalViewHolder?, model: FamilyRankNormalComponent.RankUserModel?) {
        AppMethodBeat.i(147516)
        if (model == null) {
            AppMethodBeat.o(147516)
        } else if (holder == null) {
            AppMethodBeat.o(147516)
        } else {
            val user = model.user
            if (user == null) {
                AppMethodBeat.o(147516)
            } else {
                setRankUserInfo(user, holder)
                setRankInfo(holder, model)
                AppMethodBeat.o(147516)
            }
        }
    }
}
