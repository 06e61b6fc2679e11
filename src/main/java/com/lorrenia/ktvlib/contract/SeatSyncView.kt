/*
 * Extends LifecyclePresenter with a single syncSeats entry point to implement.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.LifecyclePresenter

interface SeatSyncView : LifecyclePresenter {

    fun syncSeats()
}
