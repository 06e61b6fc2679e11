package com.lorrenia.quasato.share.ui

/**
 * The share dialogs create their presenter under this name.
 */
typealias PlayDetailShareDialogPresenter = PlayDetailShareDialogPresenterImpl
