/*
 * Declares a class that adds nothing to CountDownPresenter.
 */
package com.quasato.lorrenia.capturelib.countdown

import com.quasato.lorrenia.capturelib.capture.CountDownPresenter

class CountDownBaseView : CountDownPresenter()
