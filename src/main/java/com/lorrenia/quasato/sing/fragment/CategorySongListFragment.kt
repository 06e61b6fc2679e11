/*
 * Shows the songs of one category in a list screen built on the MVP pattern. The category id
 * passed into newInstance becomes a fragment argument, and both the presenter and the row adapter
 * read it. The first time the page becomes primary, it shows a loading state and asks the
 * presenter to load. The presenter then answers through onDataChanged, onShowEmpty or one of the
 * error callbacks, and each of these switches the ContentContainer to the matching state. Tapping
 * the warning retries the same load.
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
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.sing.artist.CategorySongListPresenter
import com.lorrenia.quasato.sing.component.SelectionSongAdapter
import com.lorrenia.quasato.sing.contract.SingListPresenter
import com.lorrenia.quasato.sing.contract.SingListView

class CategorySongListFragment : MVPFragment<SingListPresenter, SingListView>(), SingListView {
    /**
     * Without a category argument, the presenter gets an empty id rather than null.
     */
    override fun createPresenter(): SingListPresenter = CategorySongListPresenter(arguments?.getString(KEY_CATEGORY_ID)
            ?: "")

    private val mRecyclerView: RecyclerView by bindView(R.id.ci4)
    private val mContentContainer: ContentContainer by bindView(R.id.xv)

    /**
     * Lazily parses the "from" argument as a number, and falls back to 0 when it is absent. A
     * value that is not numeric throws NumberFormatException the first time this is read.
     */
    private val from: Int by lazy {
        val from = arguments?.getString("from")
        if (from != null) {
            Integer.parseInt(from)
        } else {
            0
        }
    }

    private val legoAdapter = LegoAdapter()

    /**
     * This starts empty, but onViewCreated sets it to null when the arguments lack
     * "source_play_list".
     */
    var playDataSource: String? = ""

    private fun isFromSearch(): Boolean {
        return playDataSource == "search_tag"
    }

    /**
     * API errors and network errors both show the same retryable warning.
     */
    override fun handleErrorMsg(code: Int, errMsg: String?) {
        mContentContainer.showWarningWithRetry(getString(R.string.feed_bg4))
    }

    override fun handleNetError() {
        mContentContainer.showWarningWithRetry(getString(R.string.feed_bg4))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rt, container, false)
    }

    override fun onDataChanged(dataList: List<Any>) {
        // The list is shown only once data has been handed to the adapter.
        legoAdapter.commitData(dataList)
        mContentContainer.showContent()
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Only the first priming starts a load. Later ones keep whatever the list already holds.
        if (isFirstPrime) {
            mContentContainer.showLoading()
            presenter().loadData()
        }
    }

    override fun onShowEmpty() {
        mContentContainer.showEmpty()
    }

    override fun onLoadFinish() {

    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // This must run before the adapter is registered below, because isFromSearch() is read at
        // registration.
        arguments?.let {
            playDataSource = it.getString("source_play_list")
        }
        mContentContainer.setWarningClickListener {
            mContentContainer.showLoading()
            presenter().loadData()
        }

        // The search flag, category id and origin are fixed when the adapter is registered, so
        // later changes to playDataSource do not reach it.
        legoAdapter.register(SelectionSongAdapter(isFromSearch(), arguments?.getString(KEY_CATEGORY_ID) ?: "", from))
        mRecyclerView.adapter = legoAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val KEY_CATEGORY_ID = "category_id"

        @JvmStatic
        @Suppress("unused")
        fun newInstance(categoryId: String): Fragment {
            return CategorySongListFragment().apply {
                this.arguments = Bundle().apply {
                    putString(KEY_CATEGORY_ID, categoryId)
                }
            }
        }
    }
}
