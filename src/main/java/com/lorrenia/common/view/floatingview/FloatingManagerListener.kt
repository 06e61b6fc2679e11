/*
 * Callbacks a floating view reports to its listener, each passing the FloatingManagerView;
 * onExpandChanged also passes the expand flag.
 */
package com.lorrenia.common.view.floatingview

interface FloatingManagerListener {

    fun onShow(view: FloatingManagerView)

    fun onFinish(view: FloatingManagerView)

    fun onDrag(view: FloatingManagerView)

    fun onMove(view: FloatingManagerView)

    fun onClick(view: FloatingManagerView)

    fun onDismiss(view: FloatingManagerView)

    fun onHide(view: FloatingManagerView)

    fun onExpandChanged(view: FloatingManagerView, expand: Boolean)
}
