package com.lorrenia.quasato.trend.tabchannel

import com.lorrenia.framework.base.LifecyclePresenter

/**
 * Declares nothing of its own; every member comes from LifecyclePresenter.
 */
interface TrendChannelContract : LifecyclePresenter {
}
