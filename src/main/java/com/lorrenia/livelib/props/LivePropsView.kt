/*
 * Callbacks the presenter uses to deliver the props list, report a load error, or hand over the
 * chosen prop's file path.
 */
package com.lorrenia.livelib.props

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.props.component.LivePropsComponent

interface LivePropsView : MvpView {
    fun showPropsList(props: MutableList<LivePropsComponent.PropModel>, selectPos: Int? = null)
    fun showError(throwable: Throwable)
    fun selectPropsSuccess(propId: Int, propFilePath: String)
}
