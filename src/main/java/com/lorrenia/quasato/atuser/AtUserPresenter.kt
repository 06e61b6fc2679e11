/*
 * An abstract MVP presenter bound to AtUserView. Subclasses decide what happens when a record is
 * selected.
 */
package com.lorrenia.quasato.atuser

import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class AtUserPresenter : BasePresenter<AtUserView>() {
    /**
     * Reports the view interface this presenter works with.
     */
    override fun getViewClass(): Class<*> {
        return AtUserView::class.java
    }

    abstract fun onAtUserSelected(model: AtUserRecordModel)
}
