/*
 * Shows the top-gift contribution ranking for a finished live session and forwards the ranking's
 * description text to a host listener. newInstance stores the user and live ids in the arguments,
 * onCreate reads them back, and createPresenter hands them to a SingleLiveContributionPresenter.
 * getUserInfo substitutes the current guardian's first angel data when that angel is the ranked
 * user.
 */
package com.lorrenia.livelib.rank.singlelive

import android.os.Bundle
import android.text.TextUtils
import com.lorrenia.livelib.rank.BaseLiveRankFragment
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class LiveEndContributeRankFragment : BaseLiveRankFragment(), SingleLiveRankView {
    /**
     * Set by the host to receive description text; cleared in onDestroy so the fragment stops
     * holding on to the host.
     */
    var liveEndConfributeRankListener: DescriptionListener? = null
    private var mUserId: Long = 0
    private var mLiveId: Long = 0

    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_LIVE_ID = "live_id"

        @JvmStatic
        fun newInstance(userId: Long, liveId: Long): LiveEndContributeRankFragment {
            return LiveEndContributeRankFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_USER_ID, userId)
                    putLong(KEY_LIVE_ID, liveId)
                }
            }
        }
    }

    override fun createPresenter(): SingleLiveRankPresenter {
        // Uses the ids read in onCreate; if this runs before onCreate, both are still 0.
        return SingleLiveContributionPresenter(mUserId, mLiveId)
    }

    override fun getUserInfo(item: PartyRankingList.RankUserBean): UserInfo {
        var info = super.getUserInfo(item)
        LiveRoomState.guardian?.let {
            // IDs are compared as strings, so the numeric ranked user ID is converted before
            // matching the angel's userID.
            if (!it.angels.isNullOrEmpty() && TextUtils.equals(it.angels!![0].userID, item.userInfo.userID.toString())) {
                val model = it.angels!![0]
                // The angel's model overrides the base info, taking its roles and turning
                // isFollowed into a follow state of 1 or 0.
                info = UserInfo.parseFromUserModel(model).apply {
                    roles = model.roles
                    followState = if (model.isFollowed) 1 else 0
                }
            }
        }
        return info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or Bundle falls back to 0.
        mUserId = arguments?.getLong(KEY_USER_ID) ?: 0L
        mLiveId = arguments?.getLong(KEY_LIVE_ID) ?: 0L
    }

    override fun onDestroy() {
        liveEndConfributeRankListener = null
        super.onDestroy()
    }

    override fun onShowDescription(description: String?) {
        liveEndConfributeRankListener?.onShowDescription(description)
    }

    override fun getJoinRoomSource(): String {
        return "native_ranking-end-contribute"
    }

    override fun getLogObjPrefix(): String {
        return ""
    }

    interface DescriptionListener {
        fun onShowDescription(description: String?)
    }

}
