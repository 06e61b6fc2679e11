/*
 * View contract with no methods beyond those inherited from MvpView.
 */
package com.quasato.lorrenia.capturelib.playback

import com.lorrenia.framework.base.mvp.MvpView

interface ResultView : MvpView {



}
