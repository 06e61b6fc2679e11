/*
 * Carries one split-line click: the page, the clicked model and its position. The constructor sets
 * all three, and the private setters stop code outside the class from changing them.
 */
package com.lorrenia.quasato.feedaction

import com.lorrenia.quasato.trend.bean.TrendClickSplitLineViewModel

/**
 * 热门界面的tag点击分割行的事件
 */
class TrendClickSplitLineEvent(page: String, model: TrendClickSplitLineViewModel, position: Int) {
    var page: String = page
        private set
    var model: TrendClickSplitLineViewModel = model
        private set
    var position: Int = position
        private set
}
