/*
 * Supplies the audio variant of the repost recording content fragment. newInstance packs a tweet,
 * an optional trend log and a container type into the fragment's arguments, and onCreateView
 * inflates a fixed layout. Each method body is bracketed by AppMethodBeat.i and AppMethodBeat.o
 * calls that share one id.
 */
package com.lorrenia.quasato.detail.ui.repost

import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

class RepostRecordingAudioContentFragment : RepostRecordingContentFragment() {
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        AppMethodBeat.i(48042)
        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // manager.
        val inflate = inflater.inflate(R.layout.s3, container, false)
        AppMethodBeat.o(48042)
        return inflate
    }

    override fun onDestroyView() {
        AppMethodBeat.i(48052)
        super.onDestroyView()
        AppMethodBeat.o(48052)
    }

    companion object {
        fun newInstance(tweetBean: TweetBean, tweetLogBean: TweetTrendLogBean?, containerType :String?): Fragment {
            AppMethodBeat.i(48044)
            val fragment = RepostRecordingAudioContentFragment()
            val args = android.os.Bundle().apply {
                // tweetLogBean and containerType may be null and are stored as null under their
                // keys.
                putParcelable("extra_tweet_bean", tweetBean)
                putParcelable("key_tweet_log_params", tweetLogBean)
                putString("container_type", containerType)
            }
            // Arguments must be set before the fragment is added, so this happens right after
            // construction.
            fragment.arguments = args
            AppMethodBeat.o(48044)
            return fragment
        }
    }
}
