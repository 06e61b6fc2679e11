/*
 * Extends LifecyclePresenter with Long-indexed seat time updates, seat index listing and release.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.LifecyclePresenter

interface RoomSeatView : LifecyclePresenter {

    /** 更新麦位时间。 */
    fun updateSeatTimes(index: Long, time: Long)

    /** 获取麦位索引列表。 */
    fun getSeatIndexes(): List<Int>

    fun release()
}
