/*
 * Shows the song categories and selections page as one RecyclerView fed by a LegoAdapter, with
 * SongCategoriesPresenter supplying the rows through the HotListView callbacks. onViewCreated
 * registers two category components, and every click from either one goes into handleItemClick.
 * handleItemClick records a page source and opens either an artist page or a category song list.
 * Loading begins in onPrimary the first time the page becomes primary, and the warning's retry
 * click repeats it. Results switch the ContentContainer to content, empty or a retryable warning.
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
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.sing.artist.SongCategoriesPresenter
import com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent
import com.lorrenia.quasato.sing.component.SongCategoriesComponent
import com.lorrenia.quasato.sing.component.SongCategoryComponent
import com.lorrenia.quasato.sing.contract.HotListPresenter
import com.lorrenia.quasato.sing.contract.HotListView

/**
 * 歌曲分类/选集
 *
 */
class SongCategoriesFragment : MVPFragment<HotListPresenter, HotListView>(), HotListView {

    private val mRecyclerView by bindView<RecyclerView>(R.id.ci4)
    private val mContentContainer by bindView<ContentContainer>(R.id.xv)
        /**
         * Read lazily from the String argument "from"; it falls back to 0 when the arguments or
         * the key are missing.
         */
        private val from: Int by lazy {
            arguments?.getString("from")?.toInt() ?: 0
        }
    private val legoAdapter = LegoAdapter()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.xj, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty string with no arguments, but null when the arguments lack source_play_list;
        // both click listeners capture this value.
        var playDataSource: String? = ""
        if (arguments != null) {
            playDataSource = arguments!!.getString("source_play_list")
        }
        // Retry repeats the first-load sequence of onPrimary.
        mContentContainer.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContentContainer.showLoading()
                presenter().loadData()
            }
        })

        // Set before any data is committed, so every commitData call from onDataChanged runs with
        // this setting; SingersFragment keeps the adapter's default.
        legoAdapter.setDiffUtilEnabled(false)
        legoAdapter.run {
            // The popular rows and the full category rows share one click path, so their source
            // tagging and navigation stay identical.
            register(PopularSongCategoriesComponent(object : SongCategoryComponent.CategoryClickListener {
                override fun onCategoryClick(type: Int, name: String?, targetId: String?) {
                    handleItemClick(type, name, targetId, playDataSource)
                }
            }))
            register(SongCategoriesComponent(object : SongCategoryComponent.CategoryClickListener {
                override fun onCategoryClick(type: Int, name: String?, targetId: String?) {
                    handleItemClick(type, name, targetId, playDataSource)
                }
            }))
        }

        mRecyclerView.adapter = legoAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
    }

    // type 1 opens an artist, anything else opens a song category
    private fun handleItemClick(type: Int, name: String?, targetId: String?, playDataSource: String?) {
        // The target kind picks the tag: type 1 with target id 42 gives
        // library:selection_artist_42, and type 5 with the same id gives
        // library:selection_category_42; a null id is written as the text null.
        var source: String
        if (type == 1) {
            source = "library:selection_artist_$targetId"
        }else {
            source = "library:selection_category_$targetId"
        }
        // Lowercasing makes a target id such as AB12 appear as ab12 in the recorded source.
        RecorderServiceLocator.initPageSourceAndIndex("library:selection_detail", source.lowercase(),-1)
        if (type == 1) {
            ActivityJumpUtil.launchArtist(context, name, targetId, from, true, playDataSource)
        } else {
            // The category list takes from as a String, while launchArtist takes the Int.
            ActivityJumpUtil.openCategorySongListWithSource(context, name, targetId, playDataSource, from.toString())
        }
    }


    /**
     * Loading starts only on the first primary call; later reloads come from the retry click.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            mContentContainer.showLoading()
            presenter().loadData()
        }
    }

    /**
     * The code and message are ignored; server and network failures show the same retryable
     * warning.
     */
    override fun handleErrorMsg(code: Int, errMsg: String?) {
        mContentContainer.showWarningWithRetry(getString(R.string.feed_bg4))
    }

    override fun handleNetError() {
        mContentContainer.showWarningWithRetry(getString(R.string.feed_bg4))
    }

    /**
     * The new list replaces the adapter's items before the container shows the content.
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
    override fun createPresenter(): HotListPresenter {
        return SongCategoriesPresenter()
    }

    override fun onLoadFinish() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(): Fragment {
            return SongCategoriesFragment()
        }
    }
}
