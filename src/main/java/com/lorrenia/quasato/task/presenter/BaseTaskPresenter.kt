/*
 * Base task presenter for a TaskView; subclasses load tasks in fetchTasks from optional string
 * arguments.
 */
package com.lorrenia.quasato.task.presenter

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BaseTaskPresenter<V : TaskView> : BasePresenter<TaskView>() {

    abstract fun fetchTasks(args: MutableMap<String, String>?)
}
