/*
 * Presenter base for single-live rankings, bound to SingleLiveRankView.
 */
package com.lorrenia.livelib.rank.singlelive

import com.lorrenia.livelib.rank.LiveRankBasePresenter

abstract class SingleLiveRankPresenter: LiveRankBasePresenter<SingleLiveRankView>() {
}
