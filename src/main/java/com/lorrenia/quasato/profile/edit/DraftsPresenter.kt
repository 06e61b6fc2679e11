package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.BasePresenter

/** Loads the drafts, follows their composing progress and deletes the chosen ones. */
abstract class DraftsPresenter : BasePresenter<DraftsView>() {
    abstract fun onStart()

    abstract fun onStop()

    abstract fun onRefresh()

    abstract fun onLoadComplete()

    abstract fun onSelectAllChanged(select: Boolean)

    abstract fun onItemSelected(data: Any?)

    abstract fun onDeleteSelected()

    abstract fun onDeleteItem(data: Any?)

    abstract fun onEditModeChanged(edit: Boolean)

    override fun getViewClass(): Class<*> = DraftsView::class.java
}
