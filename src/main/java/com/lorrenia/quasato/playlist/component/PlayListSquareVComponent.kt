/*
 * Renders a playlist-square row in a RecyclerView: a title, a "more" button and a horizontal
 * ViewPager that shows the container's playlists three per page. onCreateViewHolder inflates the
 * row into a PlayListSquareHorHolder. onBindViewHolder then sets the title, wires the more button,
 * installs the page transformer and splits the list into pages for PlayListSquareItemPagerAdapter.
 * The bindItem pass reaches bindExtra, whose body holds only trace markers. Each method body is
 * bracketed by matching AppMethodBeat.i/o calls from the Matrix trace library.
 */
package com.lorrenia.quasato.playlist.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.quasato.playlist.PlayListCategoryDetailAc
import com.lorrenia.quasato.playlist.adpter.PlayListSquareItemPagerAdapter
import com.lorrenia.quasato.playlist.model.PlayListCategoryModelContainer
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import kotlin.properties.ReadOnlyProperty

class PlayListSquareVComponent : TraceBindComponent<RecyclerView.ViewHolder, PlayListSquareVComponent.PlayListSquareModel>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(50842)
        val viewHolder = createHolder(viewGroup)
        AppMethodBeat.o(50842)
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, any: PlayListSquareModel) {
        AppMethodBeat.i(50847)
        // The cast holds because onCreateViewHolder always builds a PlayListSquareHorHolder
        // through createHolder; a holder of another type would throw ClassCastException here.
        bindModel(viewHolder as PlayListSquareHorHolder, any as PlayListSquareModel)
        AppMethodBeat.o(50847)
    }

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, any: PlayListSquareModel) {
        AppMethodBeat.i(50852)
        // bindExtra only records trace markers, so this pass leaves the row unchanged.
        bindExtra(viewHolder as PlayListSquareHorHolder, any as PlayListSquareModel)
        AppMethodBeat.o(50852)
    }

    private fun setupPageTransformer(viewHolder: PlayListSquareHorHolder) {
        AppMethodBeat.i(50855)
        // Passing true asks ViewPager to draw its child pages in reverse order, while
        // PageTranslationTransformer shifts the pages beside the current one.
        viewHolder.pager.setPageTransformer(true, PageTranslationTransformer)
        AppMethodBeat.o(50855)
    }

    private fun setupPager(
        viewHolder: PlayListSquareHorHolder,  // 每一页展示 3 个
        model: PlayListSquareModel
    ) {
        AppMethodBeat.i(50859)
        // A null playlist is treated as empty, which gives zero pages below and a zero-height
        // pager.
        val rawList =
            model.container.playList ?: listOf()
        val dataList = ArrayList<List<PlayListDetailModel>>()
        val dataListSizeCount = rawList.size
        // Holds the remainder of the size divided by 3, which is how many items the last, partly
        // filled page gets; zero means every page is full. Example: 7 items give 1 here and 3
        // pages below, holding 3, 3 and 1 items.
        val fullPageCount = dataListSizeCount % 3
        val totalPageCount = if (fullPageCount == 0) {
            dataListSizeCount / 3
        } else {
            (dataListSizeCount / 3) + 1
        }
        for (prePageIndex in 0 until totalPageCount) {
            val pageListData = ArrayList<PlayListDetailModel>()
            // Each page takes 3 items except the last one when the remainder is non-zero; for 7
            // items, page index 2 takes 1.
            val prePageEachIndexSize =
                if (fullPageCount > 0) {
                    if (prePageIndex == totalPageCount - 1) {
                        fullPageCount
                    } else 3
                } else {
                    3
                }
            for (eachIndex in 0 until prePageEachIndexSize) {
                // Page p reads items 3p to 3p+2 of the flat list, so page 2 of 7 items reads only
                // index 6; the size check keeps the index inside the list.
                val indexLast = 3 * prePageIndex + eachIndex
                if (dataListSizeCount > indexLast) {
                    pageListData.add(rawList[indexLast])
                }
            }
            dataList.add(pageListData)
        }
        // Each item row is 76dp, and the pager is as tall as one page needs. For example, 2 items
        // give 152dp, and 3 or more are capped at 228dp because no page holds more than 3.
        if (rawList.size < 3) {
            viewHolder.pager.setHeight(ResourceUtils.dpToPx(76) * rawList.size)
        } else {
            viewHolder.pager.setHeight(ResourceUtils.dpToPx(76) * 3)
        }
        // With the first page selected, a limit of page count minus one keeps every page created.
        // For a single page or none the value is 0 or -1, which ViewPager raises to its minimum of
        // 1.
        viewHolder.pager.offscreenPageLimit = dataList.size - 1
        // A fresh adapter is set on each bind, so a recycled holder drops the pages of its
        // previous model; the list title is handed to the adapter as well.
        val adapter = PlayListSquareItemPagerAdapter(model.container.listTitle)
        viewHolder.pager.adapter = adapter
        adapter.setData(dataList)
        // Jumps back to the first page without animation, so a recycled row does not keep the page
        // index of its previous model.
        viewHolder.pager.setCurrentItem(0, false)
        AppMethodBeat.o(50859)
    }

    fun createHolder(parent: ViewGroup): PlayListSquareHorHolder {
        AppMethodBeat.i(50841)
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.a86, parent, false)
        val viewHolder = PlayListSquareHorHolder(view)
        AppMethodBeat.o(50841)
        return viewHolder
    }

    fun bindModel(viewHolder: PlayListSquareHorHolder, model: PlayListSquareModel) {
        AppMethodBeat.i(50845)
        viewHolder.txtTitle.text = model.container.listTitle
        // A new listener is installed on each bind, replacing the one that held the previous
        // model.
        viewHolder.txtAction.setOnClickListener(MoreButtonClickListener(model, viewHolder))
        setupPageTransformer(viewHolder)
        setupPager(viewHolder, model)
        AppMethodBeat.o(50845)
    }

    fun bindExtra(viewHolder: PlayListSquareHorHolder, model: PlayListSquareModel) {
        AppMethodBeat.i(50849)
        AppMethodBeat.o(50849)
    }

    class PlayListSquareModel(val container: PlayListCategoryModelContainer) {
        init {
            AppMethodBeat.i(50844)
            AppMethodBeat.o(50844)
        }
    }

    class MoreButtonClickListener(
        private val model: PlayListSquareModel,
        private val viewHolder: PlayListSquareHorHolder
    ) : View.OnClickListener {
        /**
         * Logs a more_btn click under playlist_square with module_name set to the list title (an
         * empty string when null) and from set to list. It then opens the category detail screen
         * for the container's cateId and title, using the button's context.
         */
        override fun onClick(v: View) {
            AppMethodBeat.i(50846)
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["module_name"] = model.container.listTitle ?: ""
            params["from"] = "list"
            AppEventLogger.getInstance().trackClick(
                "playlist_square",
                "more_btn",
                StateManager.getInstance().currentSourceName, params
            )
            PlayListCategoryDetailAc.start(
                viewHolder.txtAction.context,
                model.container.cateId,
                model.container.listTitle
            )
            AppMethodBeat.o(50846)
        }

    }



    /**
     * Reads its title, action button and pager through bindView delegates; each getter resolves
     * through its delegate with its own property reference.
     */
    class PlayListSquareHorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            init {
                AppMethodBeat.i(50843)
                AppMethodBeat.o(50843)
            }
        }

        init {
            AppMethodBeat.i(50857)
            AppMethodBeat.o(50857)
        }

        private val txtTitleDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, TextView> = bindView(R.id.e4d)
        private val txtActionDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, TextView> = bindView(R.id.e7j)
        private val pagerDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, ViewPager> = bindView(R.id.aw0)

        val txtTitle: TextView
            get() {
                AppMethodBeat.i(50848)
                val txtTitle = txtTitleDelegate.getValue(this, ::txtTitle)
                AppMethodBeat.o(50848)
                return txtTitle
            }

        val txtAction: TextView
            get() {
                AppMethodBeat.i(50851)
                val txtAction = txtActionDelegate.getValue(this, ::txtAction)
                AppMethodBeat.o(50851)
                return txtAction
            }

        val pager: ViewPager
            get() {
                AppMethodBeat.i(50853)
                val pager = pagerDelegate.getValue(this, ::pager)
                AppMethodBeat.o(50853)
                return pager
            }

    }


    object PageTranslationTransformer : ViewPager.PageTransformer {
        init {
            AppMethodBeat.i(50854)
            AppMethodBeat.o(50854)
        }

        /**
         * In left-to-right layouts, a page at a positive position is pulled back toward the
         * current page by position times 32dp, so position 1 gives -32dp. The current page and
         * pages at or behind position 0 stay at 0. Right-to-left mirrors this: a page at -1 moves
         * +32dp.
         */
        override fun transformPage(page: View, position: Float) {
            AppMethodBeat.i(50850)
            if (ResourceUtils.isRtl()) {
                page.translationX = if (position < 0)
                    -position * ResourceUtils.dpToPx(32) else 0f
            } else {
                page.translationX = if (position > 0)
                    -position * ResourceUtils.dpToPx(32) else 0f
            }
            AppMethodBeat.o(50850)
        }

    }
}
