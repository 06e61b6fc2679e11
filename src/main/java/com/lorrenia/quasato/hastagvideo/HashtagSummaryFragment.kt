/*
 * Sets up a list fragment on the trend base class by supplying the presenter that loads the data,
 * the adapter that draws the items, and the mapping from a model to its component class. The
 * loading state is shown through the content container. showRefreshing is overridden with an empty
 * body, so this class shows nothing when a refresh starts.
 */
package com.lorrenia.quasato.hastagvideo

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.hastagvideo.adapter.HashtagSummaryAdapter
import com.lorrenia.quasato.hastagvideo.adapter2.HashtagSummaryAdapter2
import com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class HashtagSummaryFragment : TrendBaseFragment() {

    override fun createPresenter(): HashtagSummaryPresenter {
        AppMethodBeat.i(51471)
        val pt = HashtagSummaryPresenter()
        AppMethodBeat.o(51471)
        return pt
    }

    /**
     * Returns null for any model that is not a HashtagSummaryViewModel, and for a null model too.
     */
    override fun getComponentClassByModel(model: Any?): Class<*>? {
        return if (model is HashtagSummaryViewModel) HashtagSummaryAdapter2::class.java else null
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        AppMethodBeat.i(51489)
        val adapter =
            HashtagSummaryAdapter(trendPGroup())
        AppMethodBeat.o(51489)
        return adapter
    }

    override fun showLoading() {
        AppMethodBeat.i(51496)
        mContentContainer.showLoading()
        AppMethodBeat.o(51496)
    }

    override fun showRefreshing() {
    }

    override fun onDestroyView() {
        AppMethodBeat.i(51510)
        super.onDestroyView()
        AppMethodBeat.o(51510)
    }

    override fun getContentLayoutId() = R.layout.tj
}
