/*
 * Abstract BasePresenter typed to CoverMvpView, which CoverPresenter extends and completes.
 */
package com.lorrenia.quasato.publish.edit.cover

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CoverPresenterBase : BasePresenter<CoverMvpView>()
