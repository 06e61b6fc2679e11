/*
 * Content container for the online user list that moves the parent's state views. The empty and
 * warning views are created by ContentContainer and then moved to the top center, 50dp down. The
 * loading view is built here as an STLoadingView and placed 150dp down.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.quasato.onlinelib.R

class OnlineUserListContentContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ContentContainer(context, attrs, defStyleAttr) {

    override fun createEmptyView() {
        AppMethodBeat.i(120876)
        // super must run first so that emptyView exists; the cast throws ClassCastException unless
        // the parent of the E child is a FrameLayout.
        super.createEmptyView()
        val emptyView = emptyView.findViewById<View>(R.id.E)
        val emptyContainerParams = emptyView.layoutParams as FrameLayout.LayoutParams
        emptyContainerParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        emptyContainerParams.topMargin = DensityUtils.dpToPx(50.0f)
        // Reassigning layoutParams makes the view request a new layout with the changed gravity
        // and margin.
        emptyView.layoutParams = emptyContainerParams
        AppMethodBeat.o(120876)
    }

    override fun createWarningView() {
        AppMethodBeat.i(120871)
        super.createWarningView()
        val warningView = warningView.findViewById<View>(R.id.A0)
        val warningContainerParams = warningView.layoutParams as FrameLayout.LayoutParams
        warningContainerParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        warningContainerParams.topMargin = DensityUtils.dpToPx(50.0f)
        warningView.layoutParams = warningContainerParams
        AppMethodBeat.o(120871)
    }

    override fun createLoadingView() {
        AppMethodBeat.i(120865)
        // super is not called, so the superclass version of this method does not run; this view is
        // added directly to the container at wrap-content size.
        loadingView = STLoadingView(context)
        val loadingContainerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        loadingContainerParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        loadingContainerParams.topMargin = DensityUtils.dpToPx(150.0f)
        addView(loadingView, loadingContainerParams)
        AppMethodBeat.o(120865)
    }

    val backgroundColor = Color.WHITE
}
