package com.lorrenia.livelib.rank.contribution

import com.lorrenia.livelib.rank.LiveRankBasePresenter

/**
 * Binds the base rank presenter to ContributionRankView.
 */
abstract class ContributeRankPresenter : LiveRankBasePresenter<ContributionRankView>()
