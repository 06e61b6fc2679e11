/*
 * Abstract presenter base whose only job here is binding BasePresenter to CountDownView2 through
 * getViewClass.
 */
package com.quasato.lorrenia.capturelib.capture

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CountDownPresenter : BasePresenter<CountDownView2>() {
    override fun getViewClass(): Class<*> =
        CountDownView2::class.java
}
