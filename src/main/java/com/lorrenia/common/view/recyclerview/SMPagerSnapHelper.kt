package com.lorrenia.common.view.recyclerview

import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Snaps a horizontal list one page at a time, as a ViewPager does (the moment feed's "people you
 * may know" card pages).
 */
class SMPagerSnapHelper : PagerSnapHelper()
