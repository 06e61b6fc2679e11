/*
 * Custom RelativeLayout for a tweet draft being published. It shows a cover thumbnail and an
 * upload progress ring, and on failure a mask with delete and resend buttons. The host binds a
 * draft with setTweetDraft and registers a PublishBarCallback. It then switches between
 * showUploadingState and showFailState and feeds progress through setUploadProgress. Click
 * listeners are attached in onFinishInflate and forward the currently bound view model to the
 * callback.
 */
package com.lorrenia.quasato.tweet.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel
import com.lorrenia.quasato.view.RingProgressBar

/**
 * 发布器
 * <p>
 * 本发布器处理状态： 1. 发布中 2. 发布失败
 */
class TweetPublishBar : RelativeLayout {
  private val tvState by bindView<TextView>(R.id.duu)
  private val ivCover by bindView<ImageView>(R.id.az_)
  private val ivFailMask by bindView<ImageView>(R.id.b1a)
  private val progressBar by bindView<RingProgressBar>(R.id.cc3)
  private val ivDelete by bindView<ImageView>(R.id.b02)
  private val ivResend by bindView<ImageView>(R.id.b7_)

  private var viewModel: TrendTweetPublishBarViewModel? = null
  private var callback: PublishBarCallback? = null

  /**
   * This two-argument form is the one the layout inflater calls; it passes a default style of 0.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrSet: AttributeSet?, defStyle: Int) : super(context, attrSet, defStyle)

  /**
   * 显示上传错误信息
   */
  fun showFailState() {
    ivFailMask.visibility = View.VISIBLE
    // INVISIBLE rather than GONE keeps the ring's space in the layout while it is hidden.
    progressBar.visibility = View.INVISIBLE
    ivDelete.visibility = View.VISIBLE
    ivResend.visibility = View.VISIBLE
    tvState.visibility = View.VISIBLE
    tvState.text = ResourceUtils.getString(R.string.cc)
  }

  /**
   * 显示上传中state,隐藏错误按钮显示进度条
   */
  fun showUploadingState() {
    ivFailMask.visibility = View.INVISIBLE
    progressBar.visibility = View.VISIBLE
    ivDelete.visibility = View.INVISIBLE
    ivResend.visibility = View.INVISIBLE
    tvState.visibility = View.VISIBLE
    tvState.text = ResourceUtils.getString(R.string.cf)
  }

  fun setUploadProgress(percentage: Int) {
    // The percentage is passed to RingProgressBar unchecked, with false as the second argument.
    progressBar.setProgressInternal(percentage, false)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    ivDelete.setOnClickListener(object : OnClickListener {
      override fun onClick(v: View?) {
        // viewModel is read at click time, so the callback gets the latest draft from
        // setTweetDraft, or null if none was set.
        callback?.onDelete(viewModel)
      }
    })

    ivResend.setOnClickListener(object : OnClickListener {
      override fun onClick(v: View?) {
        callback?.onResend(viewModel)
      }
    })
  }

  fun setPublishBarCallback(callback: PublishBarCallback?) {
    this.callback = callback
  }

  fun setTweetDraft(viewModel: TrendTweetPublishBarViewModel?) {
    this.viewModel = viewModel
    // With a null draft or cover, Glide shows the error drawable, which is the same image as the
    // placeholder. frame(0) asks for the frame at time zero when the cover is a video.
    GlideHelper.withView(this)
        .load(viewModel?.cover)
        .dontAnimate()
        .apply(RequestOptions().frame(0))
        .centerCrop()
        .error(R.drawable.cn3)
        .placeholder(R.drawable.cn3)
        .into(ivCover)
  }
}
