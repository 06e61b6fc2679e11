/*
 * Declares the recorder ad view contract, adding nothing to MvpView.
 */
package com.lorrenia.quasato.recorder.ad

import com.lorrenia.framework.base.mvp.MvpView

interface RecorderAdContract : MvpView
