/*
 * Concrete classify-page presenter that adds nothing to its ClassifyPagePresenter base.
 */
package com.lorrenia.quasato.classify

import com.lorrenia.quasato.classify.mvp.ClassifyPagePresenter

class ClassifyPagePresenterImpl : ClassifyPagePresenter()
