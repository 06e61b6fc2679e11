/*
 * Shows a contribution ranking for one user, with a rank type and a time window taken from the
 * fragment arguments. newInstance stores the three values in a Bundle, onCreate reads them back
 * into fields, and createPresenter passes those fields to ContributionRankPresenter.
 * createPresenter yields the bundle values only if it runs after onCreate has filled the fields.
 * getUserInfo replaces a row's user info with the room guardian's first angel when they are the
 * same user.
 */
package com.lorrenia.livelib.rank.contribution

import android.os.Bundle
import android.text.TextUtils
import com.lorrenia.livelib.rank.BaseLiveRankFragment
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * 贡献榜
 */
class LiveContributeRankFragment : BaseLiveRankFragment(), ContributionRankView {
    private var mUserId = 0L
    private var mRankType:String = ""
    private var mRankTime:String = ""
    
    /**
     * A rank time of exactly "24" logs with the "day_" prefix; any other value, the empty default
     * included, uses "tol_".
     */
    override fun getLogObjPrefix(): String? = if (mRankTime == "24") "day_" else "tol_"
    
    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_RANK_TYPE = "rank_type"
        const val KEY_RANK_TIME = "rank_time"
        
        @JvmStatic
        fun newInstance(userId: Long, type: String, time: String): LiveContributeRankFragment = LiveContributeRankFragment().apply {
            arguments = Bundle().apply {
                putLong(KEY_USER_ID, userId)
                putString(KEY_RANK_TYPE, type)
                putString(KEY_RANK_TIME, time)
            }
        }
    }
    
    override fun getJoinRoomSource() = "native_ranking-rich"
    override fun createPresenter(): ContributeRankPresenter = ContributionRankPresenter(mUserId, mRankType, mRankTime)
    
    override fun getUserInfo(item: PartyRankingList.RankUserBean): UserInfo {
        var userInfo = super.getUserInfo(item)
        LiveRoomState.guardian?.angels?.let { angels ->
            if (angels.isNotEmpty()) {
                // Only the first angel is checked, and the ids are compared as strings because the
                // row id is converted with toString.
                if (TextUtils.equals(angels[0].userID, item.userInfo.userID.toString())) {
                    val angel = angels[0]
                    // The matched angel's data is used instead, keeping its roles and mapping
                    // isFollowed to followState 1 or 0.
                    userInfo = UserInfo.parseFromUserModel(angel)
                    userInfo.roles = angel.roles
                    userInfo.followState = if (angel.isFollowed) 1 else 0
                }
            }
        }
        return userInfo
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0 and empty strings.
        mUserId = arguments?.getLong(KEY_USER_ID) ?: 0L
        mRankType = arguments?.getString(KEY_RANK_TYPE) ?: ""
        mRankTime = arguments?.getString(KEY_RANK_TIME) ?: ""
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
