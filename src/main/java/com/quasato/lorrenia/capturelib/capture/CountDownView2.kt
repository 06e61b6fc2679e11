/*
 * View interface for the count-down screen that adds no members to MvpView.
 */
package com.quasato.lorrenia.capturelib.capture

import com.lorrenia.framework.base.mvp.MvpView

interface CountDownView2 : MvpView
