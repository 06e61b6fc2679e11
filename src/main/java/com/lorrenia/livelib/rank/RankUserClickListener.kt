/*
 * Callbacks for a ranked user's follow action and a row tap.
 */
package com.lorrenia.livelib.rank

import com.lorrenia.quasato.online.bean.PartyRankingList

interface RankUserClickListener {
    fun onClickFollowState(data: PartyRankingList.RankUserBean)
    fun onClick(data: PartyRankingList.RankUserBean)
}
