/*
 * Builds the video content area of the repost page. The factory packs the tweet, an optional trend
 * log and a container type into the fragment's arguments Bundle under string keys. onCreateView
 * then inflates a fixed layout. Because the data travels in the arguments rather than constructor
 * parameters, the system can recreate the fragment and it keeps them.
 */
package com.lorrenia.quasato.detail.ui.repost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * 转发页VIDEO的内容区域
 */
class RepostRecordingVideoContentFragment : RepostRecordingContentFragment() {

    companion object {
        /**
         * log and type may be null. The Bundle stores null as given, so whatever reads these keys
         * must handle a missing log or type.
         */
        fun create(tweet: TweetBean, log: TweetTrendLogBean?, type: String?): Fragment {
            // AppMethodBeat.i and the matching o call with the same id bracket the body for Matrix
            // method tracing, so o must run before every return.
            AppMethodBeat.i(48080)
            val fragment = RepostRecordingVideoContentFragment()
            val extra = Bundle()
            extra.putParcelable("extra_tweet_bean", tweet)
            extra.putParcelable("key_tweet_log_params", log)
            extra.putString("container_type", type)
            fragment.arguments = extra

            AppMethodBeat.o(48080)
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppMethodBeat.i(48078)
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself, and attaching it here would add it twice.
        val view = inflater.inflate(R.layout.s4, container, false)
        AppMethodBeat.o(48078)
        return view
    }

    override fun onDestroyView() {
        AppMethodBeat.i(48085)
        super.onDestroyView()
        AppMethodBeat.o(48085)
    }
}
