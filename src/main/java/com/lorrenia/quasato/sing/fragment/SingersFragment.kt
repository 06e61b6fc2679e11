/*
 * Shows the singer page of song picking as one RecyclerView fed by a LegoAdapter, with
 * PopularSingerPresenter supplying the rows through the EmptyStateView callbacks. onViewCreated
 * wires the retry click, the two row components and the list. The first load starts only in
 * onPrimary, and retry repeats the same showLoading-then-loadData pair. The presenter answers with
 * onDataChanged, onShowEmpty, handleErrorMsg or handleNetError, and each one switches the
 * ContentContainer to content, empty or a retryable warning. A click on a singer or a label
 * records a page source, reports an event and opens the next screen, passing on the from and
 * source_play_list arguments.
 */
package com.lorrenia.quasato.sing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.bean.Artist
import com.lorrenia.quasato.bean.SingArtistBean
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.sing.artist.PopularSingerPresenter
import com.lorrenia.quasato.sing.component.PopularSingerComponent
import com.lorrenia.quasato.sing.component.PopularSingerListComponent
import com.lorrenia.quasato.sing.component.SingerLabelComponent
import com.lorrenia.quasato.sing.contract.EmptyStatePresenter
import com.lorrenia.quasato.sing.contract.EmptyStateView

/**
 * 点歌-歌手
 *
 */
class SingersFragment : MVPFragment<EmptyStatePresenter, EmptyStateView>(), EmptyStateView {

    private val mRecyclerView by bindView<RecyclerView>(R.id.ci4)
    private val mContentContainer by bindView<ContentContainer>(R.id.xv)
    /**
     * Read once, on first use, from the String argument "from", so "3" gives 3; with no arguments
     * or no such key it is 0.
     */
    private val from: Int by lazy {
        arguments?.getString("from")?.toInt() ?: 0
    }

    /**
     * Lives as long as the fragment; the components registered in onViewCreated decide how each
     * item of the committed list is shown.
     */
    private val legoAdapter = LegoAdapter()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.xg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays an empty string when there are no arguments, but becomes null when arguments exist
        // without the source_play_list key; both click listeners below capture this value.
        var playDataSource: String? = ""
        if (arguments != null) {
            playDataSource = arguments!!.getString("source_play_list")
        }
        // Retry after a warning repeats the first-load sequence of onPrimary.
        mContentContainer.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentContainer.showLoading()
                presenter().loadData()
            }
        })

        legoAdapter.run {
            // A singer click records a fixed popular-list source before opening the artist page,
            // and the reported event carries the artist id.
            register(PopularSingerListComponent(object : PopularSingerComponent.SingerClickListener {
                override fun onSingerClick(artist: Artist) {
                    RecorderServiceLocator.initPageSourceAndIndex("library:artist_detail",  "library:artist_most_popular",-1)
                    val map = mutableMapOf<String, Any?>()
                    map["artist_id"] = artist.artistId
                    AppEventLogger.getInstance().reportEvent("artist", "click", "singer",source, map)
                    ActivityJumpUtil.launchArtist(context, artist.name, artist.id, from, true, playDataSource)
                }
            }))
            register(SingerLabelComponent(object : SingerLabelComponent.LabelClickListener {
                override fun onLabelClick(label: SingArtistBean.Label) {
                    // The label id builds the source, so label id 12 gives library:artists_12;
                    // lowercasing keeps the page source and the reported event in the same form
                    // for mixed-case ids.
                    val source = "library:artists_${label.id}"
                    RecorderServiceLocator.initPageSourceAndIndex("library:artist_detail",  source.lowercase(),-1)
                    val map = mutableMapOf<String, Any?>()
                    map["tagName"] = label.id
                    AppEventLogger.getInstance().reportEvent("artist", "click", "category",source.lowercase(), map)

                    ActivityJumpUtil.openSortSingers(context, label.text, label.url, from.toString(), playDataSource)
                }
            }))
        }

        mRecyclerView.adapter = legoAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
    }

    /**
     * Loading starts only the first time the page becomes primary; later returns keep the list
     * already shown, and any further reload goes through the retry click.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            mContentContainer.showLoading()
            presenter().loadData()
        }
    }

    /**
     * The error code and message are ignored; the same retryable warning as for a network error is
     * shown.
     */
    override fun handleErrorMsg(code: Int, errMsg: String?) {
        mContentContainer.showWarningWithRetry(getString(R.string.feed_bg4))
    }

    override fun handleNetError() {
        mContentContainer.showWarningWithRetry(getString(R.string.feed_bg4))
    }

    /**
     * The new list goes to the adapter, and then the container leaves the loading or warning
     * state.
     */
    override fun onDataChanged(dataList: List<Any>) {
        legoAdapter.commitData(dataList)
        mContentContainer.showContent()
    }

    override fun onShowEmpty() {
        mContentContainer.showEmpty()
    }

    /**
     * The fragment reaches the presenter only through loadData.
     */
    override fun createPresenter(): EmptyStatePresenter {
        return PopularSingerPresenter()
    }

    override fun onLoadFinish() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(): Fragment {
            return SingersFragment()
        }
    }

}
