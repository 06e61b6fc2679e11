/*
 * Fills a search result row for an artist or user account from the wrapped model. The name shows
 * the search keyword highlighted, the avatar gets or loses its verified badge, and a type label is
 * picked from the isArtist flag. An optional view shows the song count.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.HighlightUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.quasato.search.model.SearchBaseArtistModel
import com.lorrenia.quasato.user.view.UserNameView

class SearchArtistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mIvIcon: AvatarView by bindViewById(R.id.b2n)
    private val mTvName: UserNameView by bindViewById(R.id.dmb)
    private val mTvType: TextView by bindViewById(R.id.dxp)

    @Suppress("NAME_SHADOWING")
    fun bindView(model: SearchBaseArtistModel, mKeyword: String?) {
        // Unwraps the inner value and shadows the parameter, so every later line reads the inner
        // model.
        val model = model.value
        mTvName.setName(HighlightUtils.highlightKeyword(model.name, mKeyword, R.color.mq, false))
        // The noble image is set only when all three conditions hold; otherwise no noble call is
        // made.
        if (model.isNoble && model.isNobleVisiable && model.nobleUserModel != null) {
            mTvName.setNobleUserImg(model.nobleUserModel?.nobleImage)
        }
        mIvIcon.setAvatarUrl(model.profileImage)
        // One of the two branches runs on every bind, so a recycled row never keeps the previous
        // item's badge.
        if (model.verifiedInfoModel != null) {
            mIvIcon.setVerifiedType(model.verifiedInfoModel?.verifiedType)
        } else {
            mIvIcon.hideVerifiedBadge()
        }
        mTvType.setText(if(model.isArtist) R.string.cki else R.string.cku)
        // The song count view is looked up on each bind; if the layout lacks it, the ?. call skips
        // setting the text.
        itemView.findViewById<TextView>(R.id.dd2)?.apply {
            text = ResourceUtils.getString(R.string.ckn, model.songNum)
        }
    }
}
