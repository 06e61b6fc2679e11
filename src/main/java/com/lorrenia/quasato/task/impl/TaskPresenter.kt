/*
 * Loads the task list and claims task awards through the API client, passing results or error
 * messages to the attached TaskView. markStarted merges each fetched list into dailyTaskList,
 * whose index 0 holds the latest DataBean and whose later slots hold TaskBean entries. fetchTasks
 * saves its parameters in queryParams before claiming an award. The next successful load uses
 * those parameters to drop the claimed task if the server no longer lists it, then clears them.
 */
package com.lorrenia.quasato.task.impl

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.task.bean.AwardsDataBean
import com.lorrenia.quasato.task.bean.DataBean
import com.lorrenia.quasato.task.bean.TaskBean
import com.lorrenia.quasato.task.presenter.BaseTaskPresenter
import com.lorrenia.quasato.task.presenter.TaskView
import com.lorrenia.quasato.user.UserManager2

class TaskPresenter : BaseTaskPresenter<TaskView>() {

    /**
     * Resolved on the first API call, so the application component must be ready before
     * markStarted or fetchTasks runs.
     */
    private val apiHolder by lazy {
        QuasaToApplication.getComponent().apiClient
    }
    /**
     * A mixed list: index 0 is the DataBean header and the later indices are TaskBean entries.
     */
    private var dailyTaskList = java.util.ArrayList<Any>()

    /**
     * Set by fetchTasks or setQueryParams, read by mergeTasks, and cleared after each successful
     * task load.
     */
    private var queryParams: Map<String, String>? = null

    override fun getViewClass(): Class<TaskView> = TaskView::class.java

    override fun markStarted() {
        super.markStarted()
        val map: MutableMap<String, Any> = HashMap()
        // A missing user id is sent as an empty string rather than leaving the field out.
        map["user_id"] = UserManager2.getCurrentUserId() ?: ""
        val subscriber = object : ApiSubscriber<DataBean>() {
            override fun onServerError(code: Int, message: String) {
                view?.onGetTaskError(message)
            }

            override fun onNetworkError(e: Throwable) {
                view?.onGetTaskError(ResourceUtils.getString(R.string.no_network_toast))
            }

            override fun onData(model: DataBean) {
                // Any code other than 200 counts as failure even though the request itself
                // succeeded.
                if (model.dmError != 200) {
                    view?.onGetTaskError(model.errorMsg ?: "")
                } else {
                    // With no task list the view is told of an error.
                    val taskList = model.data?.taskBean
                    if (taskList == null) {
                        view?.onGetTaskError(model.errorMsg ?: "")
                    } else {
                        mergeTasks(model, taskList)
                        // Cleared so the claimed task is checked against only one refresh.
                        queryParams = null
                        view?.onGetTaskSuccess(getDailyTaskList(), model)
                    }
                }
            }

            override fun onFinished() {}
        }
        getApi().getTaskInfo(map, subscriber)
    }

    override fun fetchTasks(param: MutableMap<String, String>?) {
        queryParams = param
        val subscriber = object : ApiSubscriber<AwardsDataBean>() {
            override fun onServerError(code: Int, message: String) {
                view?.onGetAwardError(message)
            }

            override fun onNetworkError(e: Throwable) {
                view?.onGetAwardError(ResourceUtils.getString(R.string.no_network_toast))
            }

            override fun onData(model: AwardsDataBean) {
                val data = model.data
                if (data != null) {
                    view?.onGetAwardSuccess(data)
                } else {
                    view?.onGetAwardError(model.errorMsg ?: "")
                }
            }

            override fun onFinished() {}
        }
        // Copies the params into a new HashMap<String, Any>; null params become an empty request
        // map.
        getApi().receiveAward(HashMap<String, Any>(param ?: emptyMap()), subscriber)

    }

    // Keeps the header bean at index 0, swaps in fresh task entries and drops the
    // task named by queryParams when it is no longer in the new list.
    private fun mergeTasks(bean: DataBean, list: List<TaskBean>) {
        // Example: queryParams key=a, type=x; old [header, a/x, b/y], new [b/y]. queriedIndex
        // becomes 1, no new item matches a/x, so it is removed, leaving [header, updated b/y].
        var queriedIndex = -1
        var queriedInNewList = false
        // On the first load the header goes first, then every task in server order; later loads
        // only replace existing entries and never append new ones.
        if (dailyTaskList.isNullOrEmpty()) {
            dailyTaskList.clear()
            dailyTaskList.add(bean)
            dailyTaskList.addAll(list)
        } else {
            // Replaces the header so the view always receives the latest DataBean at index 0.
            dailyTaskList[0] = bean
            dailyTaskList.forEachIndexed { index, any ->
                if (any is TaskBean) {
                    if (any.key.equals(queryParams?.get("key")) && any.type.equals(queryParams?.get("type"))) {
                        queriedIndex = index
                    }
                }
                if (any is TaskBean) {
                    for (item in list) {
                        if (item.key.equals(queryParams?.get("key")) && item.type.equals(queryParams?.get("type"))) {
                            queriedInNewList = true
                        }
                        // An old entry is replaced by the first new item with the same key and
                        // type.
                        if (item.key.equals(any.key) && item.type.equals(any.type)) {
                            dailyTaskList[index] = item
                            break
                        }
                    }
                }
            }
            // queriedIndex > 0 keeps the header at index 0; removal waits until after the loop because
            // removing during forEachIndexed would break the iteration.
            if (!queriedInNewList && queriedIndex > 0) {
                dailyTaskList.removeAt(queriedIndex)
            }
        }
    }

    /**
     * Returns the field itself, so callers see later merges.
     */
    fun getDailyTaskList(): java.util.ArrayList<Any> {
        return dailyTaskList
    }

    fun setQueryParams(params: Map<String, String>?) {
        queryParams = params
    }

    private fun getApi(): QuasatoApiClient {
        return apiHolder
    }
}
