/*
 * Declares the callbacks a TrendMainPresenter drives on the trend main screen: setting tabs,
 * selecting a tab or a channel in a tab, delivering post entries, showing the family red dot and
 * animating a prop.
 */
package com.lorrenia.quasato.trend.main

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory

interface TrendMainView : MvpView {

    fun setTrendTabs(trendTabList: List<TrendTabCategory>?)

    fun selectTab(index: Int, smooth: Boolean)

    fun selectTabChannel(tabIndex: Int, channelIndex: Int, smooth: Boolean)

    fun onPostDataLoaded(postController: List<CreateEntranceComponent.Model?>)

    fun showTrendFamilyRedDot()

    fun animProp(propModel: PropsDbModel)
}
