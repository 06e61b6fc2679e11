/*
 * Fills a best-match user row from the wrapped model. The name shows the keyword highlighted, with
 * an optional noble image. The avatar shows or hides the verified badge, and the type label is
 * fixed.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.HighlightUtils
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.quasato.search.model.SearchBestUserModel
import com.lorrenia.quasato.user.view.UserNameView

class SearchBestUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mIvIcon: AvatarView by bindViewById(R.id.b2n)
    private val mTvName: UserNameView by bindViewById(R.id.dmb)
    private val mTvType: TextView by bindViewById(R.id.dxp)

    @Suppress("NAME_SHADOWING")
    fun bindView(model: SearchBestUserModel, mKeyword: String?) {
        // Shadows the parameter with the inner value, so the lines below read the user model.
        val model = model.value

        mTvName.setName(HighlightUtils.highlightKeyword(model.name, mKeyword, R.color.mq, false))
        // There is no null check on nobleUserModel here, so a null model passes a null image.
        if (model.isNoble && model.isNobleVisiable) {
            mTvName.setNobleUserImg(model.nobleUserModel?.nobleImage)
        }
        mIvIcon.setAvatarUrl(model.profileImage)
        // The !! below is reached only after this null check.
        if (model.verifiedInfoModel != null) {
            mIvIcon.setVerifiedType(model.verifiedInfoModel!!.verifiedType)
        } else {
            mIvIcon.hideVerifiedBadge()
        }
        // The label is the same string for every item; isArtist is not checked.
        mTvType.setText(R.string.cku)
    }
}
