/*
 * Generic presenter for any GenericDataView that declares loadData and does not override
 * getViewClass.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GenericDataPresenter<V : GenericDataView> : BasePresenter<V>() {
    abstract fun loadData()
}
