/*
 * Shows the post tab of search results as a trend sub-list, driven by a SearchPostFeedFragment
 * presenter built from the keyword. newInstance packs the keyword and source into the arguments,
 * and onCreate unpacks them and registers a feedback row. onAttach binds the host as a
 * SearchNavigator until onDetach clears it. Both the feedback row and the empty-state button call
 * goFeedBack on that host. Every method brackets its body with AppMethodBeat.i and AppMethodBeat.o
 * calls that use the same number.
 */
package com.lorrenia.quasato.search.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.search.SearchNavigator
import com.lorrenia.quasato.search.component.SearchAllFeedbackComponent
import com.lorrenia.quasato.search.model.SearchFooterViewModel
import com.lorrenia.quasato.search.presenter.SearchPostFeedFragment
import com.lorrenia.quasato.trend.base.BaseTrendPresenter
import com.lorrenia.quasato.trend.subpage.TrendSubFragment

class SearchPostSubFragment : TrendSubFragment() {

    companion object {

        private const val KEY_SOURCE = "source"

        /**
         * The argument keys here must match the ones read in onCreate. A null keyword is stored as
         * it is.
         */
        fun newInstance(keyword: String?, source: Int): SearchPostSubFragment {
            AppMethodBeat.i(51301)
            val fragment = SearchPostSubFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            bundle.putInt(KEY_SOURCE, source)
            fragment.setArguments(bundle)
            AppMethodBeat.o(51301)
            return fragment
        }
    }

    private var mKeyWord: String? = null

    private var mSource: Int? = null

    /**
     * Host activity, set in onAttach and cleared in onDetach. The click handlers call it with ?.
     * so a click after detach does nothing.
     */
    private var mListener: SearchNavigator? = null

    /**
     * keyword falls back to an empty string, but search_key joins the raw value. For example,
     * keyword rain with sequence 3 gives rain_3, and a null keyword gives null_3.
     */
    override fun extraLogPrams(): MutableMap<String, Any>? {
        AppMethodBeat.i(51311)
        val params = ArrayMap<String, Any>()
        params.put("keyword", mKeyWord.orEmpty())
        params.put("search_key", "" + mKeyWord + "_" + SequenceCounter.sequenceNumber)
        params.put("tab", "post")
        AppMethodBeat.o(51311)
        return params
    }

    override fun onAttach(context: Context) {
        AppMethodBeat.i(51314)
        super.onAttach(context)
        // Rejects any host that is not a SearchNavigator. AppMethodBeat.o runs before the throw,
        // so the trace pair is still closed.
        if (context !is SearchNavigator) {
            val registerAdFlowException = RuntimeException(context.toString() + " must implement OnSearchFragmentInteractionListener")
            AppMethodBeat.o(51314)
            throw registerAdFlowException
        }
        mListener = context
        AppMethodBeat.o(51314)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(51291)
        // Read before super.onCreate, so the keyword is already set for any base-class work done
        // inside it; createPresenter reads mKeyWord. A missing source key reads as 0, and null
        // arguments leave both fields null.
        mKeyWord = arguments?.getString("keyword")
        mSource = arguments?.getInt(KEY_SOURCE)
        super.onCreate(savedInstanceState)
        // 搜索结果中的反馈入口
        mAdapter.register(SearchAllFeedbackComponent(object : SearchAllFeedbackComponent.FeedbackListener {
            override fun onFeedbackClick() {
                AppMethodBeat.i(51292)
                mListener?.goFeedBack()
                AppMethodBeat.o(51292)
            }

        }, mKeyWord))
        AppMethodBeat.o(51291)
    }

    public override fun onDetach() {
        AppMethodBeat.i(51316)
        // Cleared before super.onDetach so that no reference to the detached host is kept.
        mListener = null
        super.onDetach()
        AppMethodBeat.o(51316)
    }

    override fun showModels(models: List<Any>, anim: Boolean) {
        AppMethodBeat.i(51304)
        // Only a non-empty list gets the top-space spacer. It is inserted at index 0 of the
        // caller's own list, so [a, b] becomes [spacer, a, b]. An empty list goes to super
        // unchanged.
        if (!models.isEmpty()) {
            (models as ArrayList<Any?>).add(0, SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_TOP_SPACE))
        }
        super.showModels(models, anim)
        AppMethodBeat.o(51304)
    }

    override fun showNoData() {
        AppMethodBeat.i(51309)
        // Sets the empty message, adds a feedback button that calls goFeedBack on the host, and
        // only then shows the empty view.
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.cjv))
        // 增加反馈按钮
        mContentContainer.setEmptyFeedback(ResourceUtils.getString(R.string.cjt), object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(51295)
                mListener?.goFeedBack()
                AppMethodBeat.o(51295)
            }
        })
        mContentContainer.showEmpty()
        AppMethodBeat.o(51309)
    }

    override fun createPresenter(): BaseTrendPresenter {
        AppMethodBeat.i(51298)
        // The keyword becomes an empty string when no argument was given.
        val countPresenter = SearchPostFeedFragment(mKeyWord.orEmpty())
        AppMethodBeat.o(51298)
        return countPresenter
    }

    public override fun presenter(): SearchPostFeedFragment {
        AppMethodBeat.i(51294)
        // This cast relies on createPresenter having built a SearchPostFeedFragment.
        val presenter = super.presenter() as SearchPostFeedFragment
        AppMethodBeat.o(51294)
        return presenter
    }

    public override fun onDestroyView() {
        AppMethodBeat.i(51330)
        super.onDestroyView()
        AppMethodBeat.o(51330)
    }
}
