/*
 * A profile header cell showing a count, a title and either a dot or a numeric "new" badge. The
 * constructor inflates the layout into this view, and the child views are looked up lazily on
 * first use, so they are found only after that inflation. bindItem picks a badge routine by the
 * bean's key ("gift", "intimate" or "rank"), while updateCountByType and setDataBaned fill the
 * count and title from a type string. The dot and the numeric badge are shared state: the
 * key-driven routines set both, the two setters set one each, and isShowingBadge reads them back.
 */
package com.lorrenia.quasato.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.horadrim.android.sargam.R
import com.lorrenia.common.view.UnReadCountView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.general.bean.ProfileTitleItemBean
import com.lorrenia.quasato.profile.trackGiftImpression
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.UserModel

class ProfileTitleItemView : LinearLayout {
    /**
     * These lookups search the children added by inflateLayout, so they are only meaningful once
     * the constructor has run.
     */
    private val itemLayout by lazy { findViewById<FrameLayout>(R.id.auw) }
    private val tvAllNum by lazy { findViewById<TextView>(R.id.av_) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.avx) }
    private val ivDot by lazy { findViewById<ImageView>(R.id.auf) }
    private val tvRanksNewAddon by lazy { findViewById<UnReadCountView>(R.id.av9) }
    private val rightLine by lazy { findViewById<View>(R.id.cjw) }

    /**
     * Delegates with defStyle 0, so every construction path reaches the inflating constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflateLayout()
    }

    /**
     * The dot is always hidden here, and the count shows only on the user's own profile. A count
     * above 99 uses a different string with 99 (150 shows R.string.c55 with 99, 42 shows
     * R.string.c5n with 42).
     */
    private fun updateNewBadge(allNum: Int, newNum: Int, isSelf: Boolean) {
        if (!isSelf) {
            ivDot.visibility = View.GONE
            tvRanksNewAddon.visibility = View.GONE
            return
        }
        if (newNum > 0) {
            ivDot.visibility = View.GONE
            tvRanksNewAddon.visibility = View.VISIBLE
            if (newNum > 99) {
                tvRanksNewAddon.text = ResourceUtils.getFormattedString(R.string.c55, 99)
            } else {
                tvRanksNewAddon.text = ResourceUtils.getFormattedString(R.string.c5n, newNum)
            }
        } else {
            ivDot.visibility = View.GONE
            tvRanksNewAddon.visibility = View.GONE
        }
    }

    private fun updateIntimateBadge(userModel: UserModel) {
        // The numeric badge never shows for this key; only the dot can.
        tvRanksNewAddon.visibility = View.GONE
        if (UserManager2.getCurrentUserId() != userModel.userID) {
            ivDot.visibility = View.GONE
            return
        }

        // The dot stays visible until the dismissed flag in UserPrefs.FamilyPrefs is set.
        if (UserPrefs.FamilyPrefs.isIntimateDotDismissed()) {
            ivDot.visibility = View.GONE
        } else {
            ivDot.visibility = View.VISIBLE
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.a8z, this, true)
    }

    fun isShowingBadge(): Boolean {
        return ivDot.visibility == View.VISIBLE || tvRanksNewAddon.visibility == View.VISIBLE
    }

    /**
     * 更新排行数字
     */
    fun updateRankBadge(userModel: UserModel?) {
        // A null user, another user's profile or a zero rank clears both badges.
        if (userModel == null || !UserManager2.isCurrentUser(userModel.userID) || userModel.rankNum == 0) {
            ivDot.visibility = View.GONE
            tvRanksNewAddon.visibility = View.GONE
            return
        }

        val rankNum = userModel.rankNum
        // The badge counts the gain over the stored lastRankNum, which this method only reads.
        // Rank 130 against 20 gives 110, shown as the capped 99; rank 25 against 30 gives -5, and
        // both badges are hidden.
        val newRank = rankNum - UserPrefs.FamilyPrefs.lastRankNum
        if (newRank > 0) {
            ivDot.visibility = View.GONE
            tvRanksNewAddon.visibility = View.VISIBLE
            if (newRank > 99) {
                tvRanksNewAddon.text = ResourceUtils.getFormattedString(R.string.c55, 99)
            } else {
                tvRanksNewAddon.text = ResourceUtils.getFormattedString(R.string.c5n, newRank)
            }
        } else {
            ivDot.visibility = View.GONE
            tvRanksNewAddon.visibility = View.GONE
        }
    }

    fun setBackgroundAndRightLine(resourceId: Int, isShowRightLine: Boolean) {
        itemLayout.setBackgroundResource(resourceId)
        if (isShowRightLine) {
            rightLine.visibility = View.VISIBLE
        } else {
            rightLine.visibility = View.GONE
        }
    }

    /**
     * The count is always replaced. A null name keeps the previous title, and a null or unmatched
     * key leaves both badges as they were.
     */
    fun bindItem(itemBean: ProfileTitleItemBean, userModel: UserModel) {
        tvAllNum.text = StringUtils.formatCount(itemBean.allNum)
        itemBean.name?.let { tvTitle.text = it }
        itemBean.key?.let {
            when (it) {
                // 礼物标记逻辑
                "gift" -> {
                    // The impression is tracked on every bind of a gift item, flagged by whether
                    // the profile is the current user's.
                    trackGiftImpression(UserManager2.getCurrentUserId() == userModel.userID)
                    updateNewBadge(itemBean.allNum, itemBean.newNum, UserManager2.getCurrentUserId() == userModel.userID)
                }
                // 关系标记逻辑
                "intimate" -> updateIntimateBadge(userModel)

                // 排行
                "rank" -> {
                    updateRankBadge(userModel)
                }
            }
        }
    }

    /**
     * A null user shows 0 for the count. An unmatched type changes nothing, and only "rank" also
     * refreshes the badge.
     */
    fun updateCountByType(userModel: UserModel?, strType: String) {
        when (strType) {
            "follower" -> {
                tvAllNum.text = StringUtils.formatCount((userModel?.followerCount ?: 0))
                tvTitle.text = ResourceUtils.getString(R.string.ahe)
            }
            "followee" -> {
                tvAllNum.text = StringUtils.formatCount((userModel?.followeeCount ?: 0))
                tvTitle.text = ResourceUtils.getString(R.string.ahf)
            }
            "rank" -> {
                tvAllNum.text = StringUtils.formatCount((userModel?.rankNum ?: 0))
                tvTitle.text = ResourceUtils.getString(R.string.c7j)
                updateRankBadge(userModel)
            }
        }
    }

    fun setDotVisible(show: Boolean) {
        if (show) {
            ivDot.visibility = View.VISIBLE
        } else {
            ivDot.visibility = View.GONE
        }
    }

    fun setNewBadge(show: Boolean, newNum: Int) {
        if (show) {
            tvRanksNewAddon.visibility = View.VISIBLE
            // This count goes through the view's own setUnReadNum, not through the 99-capped
            // strings used by the badge routines.
            tvRanksNewAddon.setUnReadNum(newNum)
        } else {
            tvRanksNewAddon.visibility = View.GONE
        }
    }

    /**
     * 当数据被禁用了
     */
    fun setDataBaned(strType: String) {
        // The placeholder replaces the count for each known type. An unknown type leaves the text
        // alone.
        when (strType) {
            "follower" -> {
                tvAllNum.text = "———"
                tvTitle.text = ResourceUtils.getString(R.string.ahe)
            }
            "followee" -> {
                tvAllNum.text = "———"
                tvTitle.text = ResourceUtils.getString(R.string.ahf)
            }
            "rank" -> {
                tvAllNum.text = "———"
                tvTitle.text = ResourceUtils.getString(R.string.c7j)
            }
            "gift" -> {
                tvAllNum.text = "———"
                tvTitle.text = ResourceUtils.getString(R.string.bbo)
            }
        }

        // Both badges are hidden whatever the type, even one that matched no branch.
        tvRanksNewAddon.visibility = View.GONE
        ivDot.visibility = View.GONE
    }

    /**
     * Only the count text is replaced; the title and badges are left as they are.
     */
    fun setNum(text: String) = tvAllNum.setText(text)
}
