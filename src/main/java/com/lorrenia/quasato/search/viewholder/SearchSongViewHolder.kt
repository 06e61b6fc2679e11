/*
 * Fills one song row in the search results from a SearchBaseSongModel: the title with the keyword
 * highlighted and tag badges, the artist, a description line, the cover art, the sing button and
 * an extra indicator image. bindView sets every view on each call, because a recycled holder still
 * shows the previous item. The description's look is chosen by item.showType, and the button label
 * by the search type passed in.
 */
package com.lorrenia.quasato.search.viewholder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.search.SearchTypes
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.search.model.SearchBaseSongModel

/**
 * Holds the row's child views, found by resource id through ViewFinder delegates.
 */
class SearchSongViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mIvIcon: ImageView by ViewFinder.bind(this, R.id.b2n)
    val mTvSong: MultiTagTextView by ViewFinder.bind(this, R.id.dua)
    val mTvSinger: TextView by ViewFinder.bind(this, R.id.du3)
    val mTvDes: TextView by ViewFinder.bind(this, R.id.de_)
    val mBtSing: QuasaToButton by ViewFinder.bind(this, R.id.by5)
    val mIvFree: ImageView by ViewFinder.bind(this, R.id.b1w)

    /**
     * Resets the title's size, typeface and color first, so styling left by an earlier bind
     * doesn't carry over before the text and tags are applied.
     */
    fun bindView(model: SearchBaseSongModel, mKeyword: String?, searchType: Int) {
        val item = model.value
        mTvSong.setTextSize(15f)
        mTvSong.setTypeFace(Typeface.DEFAULT)
        mTvSong.setTextColor(ResourceUtils.getColor(R.color.a11))
        // The title text is replaced only when item.title is non-null and non-empty.
        item.title?.let {if (!TextUtils.isEmpty(it)) mTvSong.setText(StringUtils.highlight(it, mKeyword, R.color.mq, false))}
        // Runs after the text is set, so the tags are applied to the current title with the VIP,
        // price, HD, score, audio-correction and limited-free flags.
        TagStyler.applyTags(mTvSong, item.is_vip, item.token_price, item.hd, item.showScore, item.isSupoortCorrectAudio(), item.isLimitFree)
        mBtSing.setStyle(QuasaToButton.ButtonStyle.second)
        // The label depends only on SearchTypes.isSongType(searchType), not on the item.
        if (SearchTypes.isSongType(searchType)) {
            mBtSing.setText(R.string.brm)
        } else {
            mBtSing.setText(R.string.cq4)
        }
        mTvSinger.text = item.artist
        // Each branch sets the background, text color and start drawable, so a recycled row
        // doesn't keep the previous branch's values. Type 1 uses a background with no icon, type 3
        // uses an icon with showDesc, and any other value shows the app name string with a
        // different icon.
        when (item.showType) {
            1->{
                mTvDes.background = ResourceUtils.getDrawable(R.drawable.t5)
                mTvDes.setTextColor(ResourceUtils.getColor(R.color.jj))
                // A null showDesc becomes an empty string before toDisplayText.
                mTvDes.text = ResourceUtils.toDisplayText(item.showDesc ?: "")
                // Pads 4 dp left and right and 2 dp top and bottom, so the text sits inside the
                // background drawable.
                mTvDes.setPadding(ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(2), ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(2))
                mTvDes.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            3->{
                mTvDes.background = null
                mTvDes.setTextColor(ResourceUtils.getColor(R.color.a1r))
                mTvDes.text = ResourceUtils.toDisplayText(item.showDesc ?: "")
                mTvDes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bki, 0, 0, 0)
            }
            else-> {
                mTvDes.background = null
                mTvDes.setTextColor(ResourceUtils.getColor(R.color.a1r))
                mTvDes.setText(R.string.app_name)
                mTvDes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0)
            }
        }
        // The same drawable serves as placeholder and error image, and the cover corners are
        // rounded by 2 dp.
        GlideHelper.withContext(itemView.context)
                .load(item.cover_image)
                .withPlaceholderResource(R.drawable.cn3)
                .withErrorResource(R.drawable.cn3)
                .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .into(mIvIcon)
        // GONE rather than INVISIBLE, so the image takes no layout space when the flag is false.
        mIvFree.visibility = if (item.isUnlockVipSongPlayad) View.VISIBLE else View.GONE
    }
}
