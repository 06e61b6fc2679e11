/*
 * Chooses between the centered and the cover intimacy layouts on a tweet's detail page. setData
 * repeats the null and zero checks of the cover element and hides this view if any of them fails.
 * Otherwise it makes itself visible, fills one child and hides the other, depending on
 * isLongVideo.
 */
package com.lorrenia.quasato.newdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.bean.tweet.TweetBean

/**
 * 亲密关系详情页展示：长视频用居中样式，否则用封面样式
 */
class DetailContentIntimacyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val vIntimacyCenterView by bindView<DetailContentIntimacyCenterElement>(R.id.ea_)

    private val vIntimacyCoverView by bindView<DetailContentIntimacyCoverElement>(R.id.eaa)

    init {
        LayoutInflater.from(context).inflate(R.layout.ae4, this, true)
    }

    fun hide() {
        this.visibility = View.GONE
    }

    fun setData(data: TweetBean?) {
        val mRecoding = data?.recoding
        val mIntimacyInfo = data?.recoding?.intimacyInfo
        if (mRecoding == null || mIntimacyInfo == null || mIntimacyInfo.intimacyRelationShip == 0) {
            hide()
            return
        }

        val author = data.user
        val collaborator = data.recoding?.user_invite
        if (author == null || collaborator == null) {
            hide()
            return
        }

        // Visibility is restored here because an earlier failed setData may have left this view
        // GONE.
        this.visibility = View.VISIBLE
        // Only the shown child gets fresh data; the hidden one keeps whatever it was given before.
        if (mIntimacyInfo.isLongVideo) {
            vIntimacyCenterView.setData(data)
            vIntimacyCenterView.show()
            vIntimacyCoverView.hide()
        } else {
            vIntimacyCoverView.setData(data)
            vIntimacyCoverView.show()
            vIntimacyCenterView.hide()
        }
    }
}
