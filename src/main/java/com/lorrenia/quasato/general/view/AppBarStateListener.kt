/*
 * Turns AppBarLayout offset callbacks into one of three states (1 expanded, 2 collapsed, 3 in
 * between) and calls onStateChanged only when the state differs from the last one recorded; since
 * it starts at 3, nothing is reported until the bar first reaches either end.
 */
package com.lorrenia.quasato.general.view

import com.google.android.material.appbar.AppBarLayout

/**
 * AppBar状态监听
 *
 */
abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {
    //当前状态：1 展开，2 折叠，3 中间
    private var currentState = 3

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset == 0) {//展开状态
            if (currentState != 1) {//改变状态
                onStateChanged(appBarLayout, 1)
            }
            currentState = 1
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {//折叠状态
            if (currentState != 2) {//改变状态
                onStateChanged(appBarLayout, 2)
            }
            currentState = 2
        } else {//中间状态
            if (currentState != 3) {//改变状态
                onStateChanged(appBarLayout, 3)
            }
            currentState = 3
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: Int)
}
