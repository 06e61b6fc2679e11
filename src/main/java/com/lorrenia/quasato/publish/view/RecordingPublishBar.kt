/*
 * Shows one recording's publish status as a cover image with either an upload ring or a failure
 * overlay with delete and resend buttons. The host binds data with setViewModel and registers a
 * PublishBarCallback. It then switches between showUploadingState and showFailState and feeds
 * progress through setUploadProgress. Button clicks hand the last bound view model back through
 * the callback.
 */
package com.lorrenia.quasato.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel
import com.lorrenia.quasato.view.RingProgressBar

/**
 * 录音上传/发送状态展示公用条
 *
 *
 */
class RecordingPublishBar : RelativeLayout {

	/**
	 * Only constructors taking attributes exist, so the bar is built by layout inflation, which is
	 * also what triggers onFinishInflate below.
	 */
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	private val tvState: TextView by ViewFinder.bindView(this@RecordingPublishBar, R.id.duu)
	private val ivCover: ImageView by ViewFinder.bindView(this@RecordingPublishBar, R.id.az_)
	private val ivFailMask: ImageView by ViewFinder.bindView(this@RecordingPublishBar, R.id.b1a)
	private val progressBar: RingProgressBar by ViewFinder.bindView(this@RecordingPublishBar, R.id.cc3)
	private val ivDelete: ImageView by ViewFinder.bindView(this@RecordingPublishBar, R.id.b02)
	private val ivResend: ImageView by ViewFinder.bindView(this@RecordingPublishBar, R.id.b7_)

	/**
	 * Kept so the click handlers can return it; it stays null until setViewModel is called.
	 */
	private var viewModel: TrendRecordingPublishBarViewModel? = null

	//region 回调
	private var publishBarCallback: PublishBarCallback? = null

	fun setPublishBarCallback(callback: PublishBarCallback?) {
		publishBarCallback = callback
	}

	//endregion 回调

	override fun onFinishInflate() {
		super.onFinishInflate()
		// The listeners are attached once the children exist and read viewModel and
		// publishBarCallback at click time, so either may be set later.
		ivDelete.setOnClickListener {
			publishBarCallback?.onDelete(viewModel)
		}
		ivResend.setOnClickListener {
			publishBarCallback?.onResend(viewModel)
		}
	}

	//region bind data
	fun setViewModel(trendRecordingPublishBarViewModel: TrendRecordingPublishBarViewModel?) {
		viewModel = trendRecordingPublishBarViewModel
		// The placeholder and the error image use one drawable, so a slow cover load and a failed
		// one look the same.
		val options = GlideApp.with(this).load(viewModel?.cover).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.cn3).error(R.drawable.cn3)
		options.into(ivCover)
	}

	fun setUploadProgress(uploadProgressInPercent: Int) {
		progressBar.setProgressInternal(uploadProgressInPercent, false)
	}

	fun showUploadingState() {
		// INVISIBLE rather than GONE keeps every child's space, so switching between the two
		// states does not shift the layout.
		ivFailMask.visibility = View.INVISIBLE
		progressBar.visibility = View.VISIBLE
		ivDelete.visibility = View.INVISIBLE
		ivResend.visibility = View.INVISIBLE
		tvState.visibility = View.VISIBLE
		tvState.text = ResourceUtils.getString(R.string.cf)
	}

	fun showFailState() {
		ivFailMask.visibility = View.VISIBLE
		progressBar.visibility = View.INVISIBLE
		ivDelete.visibility = View.VISIBLE
		ivResend.visibility = View.VISIBLE
		tvState.visibility = View.VISIBLE
		tvState.text = ResourceUtils.getString(R.string.cc)
	}

//endregion bind data
}
