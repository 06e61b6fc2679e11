/*
 * Task list presenter contract built on FamilyTaskActionPresenter and bound to TaskListView,
 * declaring a pending check and a refresh.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.familylib.presenter.FamilyTaskActionPresenter

abstract class TaskListPresenter : FamilyTaskActionPresenter<TaskListView>() {

    override fun getViewClass(): Class<TaskListView> = TaskListView::class.java

    /**
     * Returns a plain Boolean, with no callback.
     */
    abstract fun hasPendingTask(): Boolean

    abstract fun refreshTasks()
}
