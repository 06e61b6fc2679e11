package com.quasato.lorrenia.capturelib.impl

import com.quasato.lorrenia.capturelib.playback.ResultPresenter

/**
 * Empty ResultPresenter subclass that adds no behaviour of its own.
 */
class PublishPresenterStub : ResultPresenter()
