/*
 * A music list screen for one topic that reuses the base fragment's playback and download handling
 * with its own layout. It builds a BgmPlayPresenter over a BgmNominateSource created from url.
 * When the view is created, it shows topicName as the title if one is set, hides the search icon
 * and attaches the back listener.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.source.BgmNominateSource
import com.quasato.lorrenia.capturelib.pickbgm.presenter.BgmPlayPresenter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView

class BgmTopicRecordingsFragment : BaseBgmRecordingFragment() {

    private val backIv by bindView<ImageView>(R.id.b)
    private val tvTitle by bindView<TextView>(R.id.Z1)
    private val searchIv by bindView<ImageView>(R.id.M1)

    private var topicName: String? = null
    private var url: String? = null

    var isFromBgmTopics: Boolean = false

    companion object {
    }

    override fun setLayoutResId(): Int {
        return R.layout.x
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): BgmPlayPresenter {
        // url is read only when the presenter is created, so a later change to url does not reach
        // this source.
        return BgmPlayPresenter(BgmNominateSource(url.orEmpty()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null or empty topicName, the title keeps whatever the layout sets.
        if (!topicName.isNullOrEmpty()) {
            tvTitle.text = ResourceUtils.getStringOrEmpty(topicName)
        }
        searchIv.visibility = View.GONE
        backIv.setOnClickListener(BackClickListener)
    }

    // Consumes the click without any action
    object BackClickListener : android.view.View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

}
