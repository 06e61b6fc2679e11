/*
 * Binds one ranked user row in a party rank list, showing avatar, badge pendant, tail lights, name
 * color, score and a rank number. The rank number comes from the adapter position and is used both
 * for display and for analytics. bindView delegates to bindData, which stores the bean on the
 * holder so the holder's click handler can read it later. The show type picks the analytics key
 * shared by the exposure and click logs. Clicks go to the supplied listener when there is one, and
 * otherwise open the user's profile through the router.
 */
package com.lorrenia.quasato.online.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.span.sizeSpan
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.router.Router
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.online.bean.PartyRankingUserModel
import com.lorrenia.quasato.online.fragment.rank.PartyHomeRankBaseFragment
import com.lorrenia.quasato.onlinelib.R

class PartyHomeRankCommonBinder(private val mShowType: String, context: Context?, listener: PartyHomeRankBaseFragment.RankUserClickListener?) : ItemViewBinder<PartyRankingList.RankUserBean, PartyHomeRankCommonBinder.NormalViewHolder>() {

    private var context: Context? = context
    val listener: PartyHomeRankBaseFragment.RankUserClickListener? = listener
    /**
     * Only the exact show type "party_tab_rank_topstars" selects the topstars key; any other
     * value, including an unknown one, logs under gifters.
     */
    private val logKey = if (mShowType == "party_tab_rank_topstars") {
        "ranking:topstars"
    } else {
        "ranking:gifters"
    }

    override fun bindView(holder: NormalViewHolder, item: PartyRankingList.RankUserBean) {
        bindData(holder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): NormalViewHolder {
        return createNormalHolder(inflater, parent)
    }

    protected open fun bindData(holder: NormalViewHolder, item: PartyRankingList.RankUserBean) {
        val userModel = item.userInfo
        // -1 is passed when the user has no verified info, so the avatar view always receives a
        // type.
        val verifiedType = userModel.verifiedInfo?.verifiedType ?: -1
        // The holder keeps the bean so the click handler set up in the holder's init can reach the
        // current row's user.
        holder.userBean = item
        // With pendant info the avatar gets the pendant's url, type and small webp resource;
        // without it only the avatar and verified type are set.
        userModel.portraitPendantInfo?.let {
            holder.iconIv.setAvatarBadgeData(userModel.avatar, verifiedType, it.url, it.type, it.webpRes?.smallRes)
        } ?: let {
            holder.iconIv.setAvatarBadgeData(item.userInfo.avatar, verifiedType)
        }

        // 尾灯
        PartyRankViews.bindTailLights(item.userInfo, holder.tailLightView, context)
        // 名字
        PartyRankViews.bindNameColor(
            holder.nameTv, userModel.stageName,
            if (userModel.isNoble && userModel.isNobleVisiable) userModel.userNameColorModel else null,
            userModel.isVip, R.color.e
        )
        // 巨星值
        PartyRankViews.bindStarNum(holder.starNumTv, item, mShowType)
        // 排名
        val index = getPosition(holder) + 2
        // The raw template is read only to find where "%d" sits, so the enlarged span lands on the
        // substituted number. This holds only while nothing before "%d" in the template is itself
        // substituted.
        val rankText = ResourceUtils.getString(R.string.online_t0)
        val rankNumberedText = ResourceUtils.formatString(R.string.online_t0, index)
        val rankPrefixIndex = rankText.indexOf("%d")
        // The span covers exactly the digits of the number. For example, index 12 gives 2
        // characters, so the span runs from the "%d" offset to that offset plus 2.
        val rankIndexLetterCount = index.toString().length
        holder.rankIndexText.text = sizeSpan(
            rankPrefixIndex,
            rankPrefixIndex + rankIndexLetterCount,
            rankNumberedText,
            ResourceUtils.getDimension(R.dimen.d).toInt()
        )
        // An exposure event is sent on every bind, so a row that is rebound, for instance after
        // scrolling back, logs again.
        logUserExposure(userModel, index)
    }

    protected open fun createNormalHolder(inflater: LayoutInflater, parent: ViewGroup): NormalViewHolder {
        val root = inflater.inflate(R.layout.online_Y, parent, false)
        return NormalViewHolder(root)
    }

    inner class NormalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Stays null until the first bind, and the click handler does nothing while it is null.
         */
        var userBean: PartyRankingList.RankUserBean? = null
        var rankIndexText: TextView = view.findViewById(R.id.g1)
        var starNumTv: TextView = view.findViewById(R.id.N1)
        var iconIv: BadgeAvatarView = view.findViewById(R.id.b0)
        var nameTv: LinearGradientTextView = view.findViewById(R.id.M0)
        var tailLightView: TailLightView = view.findViewById(R.id.w0)

        init {
            view.setOnClickListener {
                userBean?.userInfo?.let {
                    // Uses the same position plus two as bindData, so the click log and the
                    // exposure log report the same index for a row.
                    val index = this@PartyHomeRankCommonBinder.getPosition(this@NormalViewHolder) + 2
                    if (listener == null) {
                        // With no listener, the row falls back to opening the profile activity for
                        // the user's ID.
                        Router.call("app", "/jump2ProfileActivity", context, it.userID, null)
                    } else {
                        listener.onRankUserClick(userBean, index)
                    }
                    // The click is logged whether it went to the listener or to the router.
                    logUserClick(it, index)
                }
            }
        }
    }


    private fun logUserClick(userModel: PartyRankingUserModel, index: Int) {
        val trackParams = HashMap<String, Any>()
        // The map holds non-null values, so a missing user ID is logged as an empty string.
        trackParams["user_id"] = userModel.userID ?: ""
        trackParams["index"] = index
        AppEventLogger.getInstance().trackClick(logKey, "user", null, trackParams)
    }

    private fun logUserExposure(userModel: PartyRankingUserModel, index: Int) {
        val trackParams = HashMap<String, Any>()
        trackParams["user_id"] = userModel.userID ?: ""
        trackParams["index"] = index
        AppEventLogger.getInstance().trackShow(logKey, "user", null, trackParams)
    }
}
