/*
 * View contract for the category page, adding nothing to MvpView.
 */
package com.lorrenia.quasato.classify.mvp

import com.lorrenia.framework.base.mvp.MvpView

interface ClassifyPageView : MvpView {

}
