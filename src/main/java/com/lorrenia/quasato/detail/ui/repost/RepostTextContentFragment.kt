/*
 * Provides the text content area of the repost page as an MVP fragment. It acts as its own
 * ThirdView and click listener, and createPresenter supplies a DetailCommentHandler to the
 * MVPFragment base. The factory stores only the tweet in the arguments. onCreateView inflates a
 * fixed layout, and onViewCreated then calls refreshView once that view exists.
 */
package com.lorrenia.quasato.detail.ui.repost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.quasato.detail.contract.ThirdView
import com.lorrenia.quasato.detail.action.DetailCommentHandler
import com.lorrenia.quasato.general.bean.tweet.TweetBean

/**
 * 转发页含有文本内容的内容区域
 */
class RepostTextContentFragment : MVPFragment<DetailCommentHandler, ThirdView>(),
    ThirdView, View.OnClickListener {

    companion object {
        fun create(tweet: TweetBean): Fragment {
            AppMethodBeat.i(48087)
            val fragment = RepostTextContentFragment()
            val extra = Bundle()
            // Uses the same key the video fragment uses for its tweet. Keeping it in the arguments
            // means the tweet survives when the system recreates the fragment.
            extra.putParcelable("extra_tweet_bean", tweet)
            fragment.arguments = extra

            AppMethodBeat.o(48087)
            return fragment
        }
    }

    override fun createPresenter(): DetailCommentHandler {
        AppMethodBeat.i(48086)
        // A fresh presenter is built on each call, and none is cached in this class.
        val presenter = DetailCommentHandler()
        AppMethodBeat.o(48086)
        return presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppMethodBeat.i(48089)
        val view = inflater.inflate(R.layout.s5, container, false)
        AppMethodBeat.o(48089)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(48090)
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated so refreshView runs against the fully created view
        // hierarchy rather than before the base class has finished its setup.
        refreshView()
        AppMethodBeat.o(48090)
    }

    override fun onClick(view: View) {
        AppMethodBeat.i(48091)
        when (view.id) {
        }
        AppMethodBeat.o(48091)
    }

    private fun refreshView() {
    }

    override fun onDestroyView() {
        AppMethodBeat.i(48101)
        super.onDestroyView()
        AppMethodBeat.o(48101)
    }
}
