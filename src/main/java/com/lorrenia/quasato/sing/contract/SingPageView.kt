/*
 * Callbacks the sing page presenter drives: a loading toggle, content, banner, labels, songs with
 * an optional selection, errors, the empty state, floating views, the song count, trend tabs and
 * hot search keywords.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.bean.LabelBean
import com.lorrenia.quasato.search.bean.SearchHotKeywords
import com.lorrenia.quasato.sing.bean.LibrarySingRes
import com.lorrenia.quasato.sing.entity.SingFloatConfigEntity
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory
import com.lorrenia.framework.base.mvp.MvpView

interface SingPageView : MvpView {
    fun showLoading(visible: Boolean)
    fun showContent()
    fun showBanner(banner: BannerBean?)
    fun showLabelData(data: List<LabelBean>?)
    /**
     * selection may be null, so an implementation must also handle a song list that comes without
     * a LibrarySingSelection.
     */
    fun showSongData(songList: List<Any>, selection: LibrarySingRes.LibrarySingSelection?)
    fun handleNetError()
    fun handleErrorMsg(code: Int, message: String?)
    fun onShowEmpty()
    fun showFloatPostView(visible: Boolean)
    fun showMySongCount(count: Int)
    /**
     * fromCache tells the view whether the categories came from cached data rather than a fresh
     * load.
     */
    fun showTrendTabCategory(categorys: MutableList<TrendDefCategory>, fromCache: Boolean)
    fun showSearchHot(hotKeywords: SearchHotKeywords?)
    /**
     * config may be null, and an implementation must handle that case.
     */
    fun showFloatView(config: SingFloatConfigEntity?)
}
