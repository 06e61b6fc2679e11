/*
 * A rounded, raised card that shows a user's avatar, a total rank count in a scrolling number
 * view, and three text lines for the top-one, top-five and top-ten counts. The constructor
 * inflates the layout into the card and sets up the number view once. After that, showContent
 * fills every view from a UserRankRecordsBean and passes isNeedAnim through to the number view.
 * The last non-null bean is kept in mRankRecordsModel.
 */
package com.lorrenia.quasato.profile.rank

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.MultiScrollNumView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.profile.bean.UserRankRecordsBean

class UserRankHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    /**
     * Holds the last bean passed to showContent. A later null call leaves it unchanged.
     */
    private var mRankRecordsModel: UserRankRecordsBean? = null

    // Views are looked up lazily, after init() has inflated the layout
    private val mAvatarView: AvatarView by bindView(R.id.edc)
    private val mTvRanksNum: MultiScrollNumView by bindView(R.id.dpu)
    private val mTvTopOneNum: TextView by bindView(R.id.dxb)
    private val mTvTopFiveNum: TextView by bindView(R.id.dx9)
    private val mTvTopTenNum: TextView by bindView(R.id.dxc)

    /**
     * Runs after the property delegates are set up. The layout must be inflated before any bound
     * view is first read, and init() reads mTvRanksNum straight after inflating.
     */
    init {
        init()
    }

    /**
     * The count is formatted into the string resource and also passed on its own as text, so the
     * styling calls target the number inside the label. For example, rankNum 5 gives rankNumText
     * "5".
     */
    private fun getTopRankSpannableString(rankNum: Int): SpannableStringBuilder {
        val rankNumText = "$rankNum"
        val rankDesc = ResourceUtils.getString(R.string.d7t, rankNum)
        return StringUtils.buildStyledText(rankDesc, rankNumText, 1)
                .also { StringUtils.setSpanSize(it, rankNumText, 14) }
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.al5, this, true)
        // Converted to Float because CardView's radius and elevation are float properties.
        radius = ResourceUtils.dpToPx(4f).toFloat()
        cardElevation = ResourceUtils.dpToPx(5f).toFloat()

        // Configured once here, so each later setNumber call only changes the value and whether it
        // animates.
        mTvRanksNum.run {
            setTextColors(intArrayOf(R.color.a2w))
            setTextFont(Typeface.DEFAULT_BOLD)
            setTextSize(32)
            setScrollVelocity(20)
            setInterpolator(DecelerateInterpolator())
        }
    }

    fun showAvatar(avatarUrl: String?) {
        mAvatarView.setAvatarUrl(avatarUrl)
    }

    /**
     * isNeedAnim goes only to the total count. The three top-rank lines are always replaced
     * without animation.
     */
    fun showContent(rankRecordsModel: UserRankRecordsBean?, isNeedAnim: Boolean) {
        // A null bean is ignored, so the previous content stays on screen.
        if (rankRecordsModel == null) return
        mRankRecordsModel = rankRecordsModel

        showAvatar(rankRecordsModel.userModel?.avatar)

        // Inside run, this is the bean, so the helper is reached through the view's own label.
        mRankRecordsModel?.run {
            mTvRanksNum.setNumber(rankNumTotal, isNeedAnim)
            mTvTopOneNum.text = this@UserRankHeaderView.getTopRankSpannableString(rankNumTopOne)
            mTvTopFiveNum.text = this@UserRankHeaderView.getTopRankSpannableString(rankNumTopFive)
            mTvTopTenNum.text = this@UserRankHeaderView.getTopRankSpannableString(rankNumTopTen)
        }
    }
}
