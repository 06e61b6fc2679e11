/*
 * Shows one aggregated message row: a title, a MessageSwitcher that cycles through the model's
 * content entries, and an unread badge. The constructor inflates the row layout into this view and
 * gives the switcher its adapter before bind can feed it data. Owners call bind with a model, then
 * startSwitching to begin the auto scroll and stopSwitching to halt it; detaching from the window
 * also stops it.
 */
package com.lorrenia.quasato.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.UnReadCountView
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.message.adapter.MessageAggregationSwitcherAdapter
import com.lorrenia.quasato.message.bean.MessageAggregationModel

/**
 * 聚合行样式的 View
 */
class MessageAggregationView : RelativeLayout {

    /**
     * These bound fields are read only after the constructor has inflated the layout that holds
     * these ids.
     */
    val ivAvatar by ViewFinder.bindView<ImageView>(this, R.id.ax1)

    private val topSpace by ViewFinder.bindView<View>(this, R.id.d8s)
    private val bottomSpave by ViewFinder.bindView<View>(this, R.id.kp)
    val tvTitle by ViewFinder.bindView<TextView>(this, R.id.dwc)

    private val tvUnReadCount by ViewFinder.bindView<UnReadCountView>(this, R.id.e8q)
    private val messageSwitcher by ViewFinder.bindView<MessageSwitcher<MessageAggregationModel.ContentModel, MessageAggregationSwitcherAdapter.AggregationHolder>>(this, R.id.c0f)

    /**
     * Used when inflated from XML; passes a default style attribute of 0 to the full constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        AppMethodBeat.i(40603)
        AppMethodBeat.o(40603)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(40609)
        // Inflates with attachToRoot true, so the layout's views become children of this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.ah2, this, true)
        messageSwitcher.setAdapter(MessageAggregationSwitcherAdapter())
        AppMethodBeat.o(40609)
    }

    fun bind(model: MessageAggregationModel?) {
        AppMethodBeat.i(40583)
        // A null model leaves the previously bound title, content list and unread count in place.
        model?.let {
            tvTitle.text = it.title
            messageSwitcher.setBannerList(it.contentList)
            tvUnReadCount.setUnReadNum(it.unReadCount)
        }
        AppMethodBeat.o(40583)
    }

    fun clearUnreadCount() {
        AppMethodBeat.i(40592)
        tvUnReadCount.setUnReadNum(0)
        AppMethodBeat.o(40592)
    }

    fun showTopSpace() {
        AppMethodBeat.i(40585)
        topSpace.visibility = View.VISIBLE
        AppMethodBeat.o(40585)
    }

    fun startSwitching() {
        AppMethodBeat.i(40597)
        messageSwitcher.startAutoScroll()
        AppMethodBeat.o(40597)
    }

    fun stopSwitching() {
        AppMethodBeat.i(40594)
        messageSwitcher.stopAutoScroll()
        AppMethodBeat.o(40594)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(40599)
        // Stops the auto scroll before the base detach, so the switcher does not keep scrolling
        // once the row is off the window.
        stopSwitching()
        super.onDetachedFromWindow()
        AppMethodBeat.o(40599)
    }
}
