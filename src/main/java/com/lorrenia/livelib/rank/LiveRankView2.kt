/*
 * View contract for LiveRankPresenter, adding nothing to LiveRankView.
 */
package com.lorrenia.livelib.rank

interface LiveRankView2 : LiveRankView
