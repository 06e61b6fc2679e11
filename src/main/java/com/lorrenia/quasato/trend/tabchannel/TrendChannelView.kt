/*
 * Callbacks the channel screen offers its presenter.
 */
package com.lorrenia.quasato.trend.tabchannel

interface TrendChannelView {
    fun noteChagedCategory(categories: List<Any>)

    fun updateComplete()

    fun setPresenter(presenter: TrendChannelContract?)
}
