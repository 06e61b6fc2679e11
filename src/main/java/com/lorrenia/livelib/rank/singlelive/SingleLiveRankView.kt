/*
 * View contract for single-live rankings, adding a way to receive description text.
 */
package com.lorrenia.livelib.rank.singlelive

import com.lorrenia.livelib.rank.LiveRankView

interface SingleLiveRankView : LiveRankView {
    fun onShowDescription(description: String?)
}
