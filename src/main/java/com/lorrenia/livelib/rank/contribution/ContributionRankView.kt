/*
 * Marker view contract for contribution ranking; adds nothing to LiveRankView.
 */
package com.lorrenia.livelib.rank.contribution

import com.lorrenia.livelib.rank.LiveRankView

interface ContributionRankView : LiveRankView
