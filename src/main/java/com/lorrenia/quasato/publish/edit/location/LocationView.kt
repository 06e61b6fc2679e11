/*
 * Callbacks the location presenter uses to update the screen: list data, loading state, retry or
 * settings prompts, and returning the selection.
 */
package com.lorrenia.quasato.publish.edit.location

import android.content.Context
import com.lorrenia.framework.base.mvp.MvpView

interface LocationView: MvpView {
    fun context() : Context
    fun showModel(models: List<Any?>)
    fun setLoading(loading: Boolean)
    fun notifyDataSetChanged()
    fun hideNoContentView()
    fun showSearchRetry()
    fun showLocateRetry()
    fun showLocationSettingSuggest()
    fun returnSelectResult()
}
