package com.quasato.lorrenia.capturelib.impl

import com.quasato.lorrenia.capturelib.contract.CapturePresenter

/**
 * Empty CapturePresenter subclass that adds no behaviour of its own.
 */
class PublishPresenterStub : CapturePresenter()
