/*
 * Shows a tweet's text in a hashtag-aware view and hides that view when the text is null or empty.
 * Arguments carry the tweet id, log params and container type, and the presenter is an
 * ExhibitDetailEntry. onViewCreated binds the text view and runs refreshView, and updateData
 * reruns refreshView after super.updateData. The class is open, and RepostContentFragment builds
 * its repost display on top of it through the same super calls.
 */
package com.lorrenia.quasato.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.detail.content.ContentDetailBaseView
import com.lorrenia.quasato.detail.content.ContentDetailPresenter
import com.lorrenia.quasato.detail.exhibit.ExhibitDetailEntry
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagView
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

open class TextContentFragment : BaseContentFragment<ContentDetailPresenter<ContentDetailBaseView>, ContentDetailBaseView>(), ContentDetailBaseView {

    companion object {

        /**
         * The keys written here, "sm_id", "key_tweet_log_params" and "container_type", are the
         * same ones the subclass factory writes.
         */
        fun newInstance(
            tweetId: String?,
            containerType: String?,
            logParams: TweetTrendLogBean?
        ): Fragment {
            AppMethodBeat.i(48270)
            val fragment = TextContentFragment()
            val bundle = Bundle()
            bundle.putString("sm_id", tweetId)
            bundle.putParcelable("key_tweet_log_params", logParams)
            bundle.putString("container_type", containerType)
            fragment.arguments = bundle
            AppMethodBeat.o(48270)
            return fragment
        }
    }

    /**
     * Stays null until onViewCreated, so a refresh that runs earlier does nothing. Subclasses can
     * reach it because it is protected.
     */
    protected var txtContent: HashTagView? = null

    override fun createPresenter(): ContentDetailPresenter<ContentDetailBaseView> {
        AppMethodBeat.i(48263)
        val entry = ExhibitDetailEntry()
        AppMethodBeat.o(48263)
        return entry
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppMethodBeat.i(48268)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.s_, container, false)
        AppMethodBeat.o(48268)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(48269)
        super.onViewCreated(view, savedInstanceState)
        txtContent = view.findViewById<HashTagView>(R.id.e15)
        // Catches the view up with any tweet set through updateData before the view existed.
        refreshView()
        AppMethodBeat.o(48269)
    }

    override fun updateData(tweet: TweetBean) {
        AppMethodBeat.i(48271)
        super.updateData(tweet)
        refreshView()
        AppMethodBeat.o(48271)
    }

    private fun refreshView() {
        AppMethodBeat.i(48272)
        if (txtContent != null) {
            // Both null and empty text hide the view, so no empty line takes up space.
            if (tweetBean?.text.isNullOrEmpty()) {
                txtContent?.visibility = View.GONE
            } else {
                txtContent?.visibility = View.VISIBLE
                val spannable =
                    HashTagTextUtils.buildSpannable(tweetBean?.text, activity)
                txtContent?.setXMlText(spannable)
                // The check passes only when there is no first image URL, no first video media
                // URL, no recording and no repost.
                if (tweetBean?.images?.getOrNull(0)?.url.isNullOrEmpty()
                    && tweetBean?.videos?.getOrNull(0)?.mediaUrl.isNullOrEmpty()
                    && tweetBean?.recoding?.recording == null
                    && tweetBean?.repost == null) {
                    //有无媒体内容，详情文案最小高度均为0
                    txtContent?.minHeight = ResourceUtils.dpToPx(0)
                } else {
                    txtContent?.minHeight = ResourceUtils.dpToPx(0)
                }
            }
        }
        AppMethodBeat.o(48272)
    }

    /**
     * Adds only trace markers around the superclass teardown, and txtContent is not cleared here.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(48277)
        super.onDestroyView()
        AppMethodBeat.o(48277)
    }
}
