/*
 * Screen for adding songs to a playlist. start passes the playlist id in the intent, and onCreate
 * hands that intent and the source name to the presenter before building the pages. A ViewPager is
 * then filled with tab pages from PlayListAddSongPageAdapter, and the sliding tab strip is bound
 * to it. The presenter created in createPresenter supplies the playlist id for page-open record
 * params. Its loading callbacks show or hide a progress dialog.
 */
package com.lorrenia.quasato.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.playlist.adapter.PlayListAddSongPageAdapter
import com.lorrenia.quasato.playlist.contract.RecordingDetailPresenter
import com.lorrenia.quasato.playlist.contract.RecordingLoadingView
import com.lorrenia.quasato.playlist.presenter.AddRecordingSourcePresenter

class PlayListAddSongActivity : MVPActivity<RecordingDetailPresenter, RecordingLoadingView>(), RecordingLoadingView {

    private val backIv: ImageView by ViewFinder.bind(this, R.id.ik)
    private val titleView: TextView by ViewFinder.bind(this, R.id.d83)
    private val searchIv: ImageView by ViewFinder.bind(this, R.id.ctu)
    private val tabLayout: SlidingTabLayout by ViewFinder.bind(this, R.id.d2j)
    private val viewPager: ViewPager by ViewFinder.bind(this, R.id.eds)
    /**
     * Created with the activity itself, so the same controller instance is shown and dismissed by
     * every showLoading call.
     */
    private val progress = OptionDialogController(this)

    companion object {

        // PlayList's id.
        const val EXTRA_PLAY_LIST_ID = "play_list_id"

        // A null context is ignored, so nothing is launched and no error is raised.
        fun start(context: Context?, playListId: Long) {
            AppMethodBeat.i(49788)
            if (context != null) {
                val intent = Intent(context, PlayListAddSongActivity::class.java)
                intent.putExtra(EXTRA_PLAY_LIST_ID, playListId)
                context.startActivity(intent)
            }
            AppMethodBeat.o(49788)
        }
    }

    /**
     * 页面信息逻辑相关的初始化工作
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(49799)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dv)
        // The presenter gets the launch intent and source name before the pager adapter is
        // created.
        presenter().setIntent(intent)
        presenter().sourceName = getSourceName()
        backIv.setOnClickListener {
            AppMethodBeat.i(49783)
            finish()
            AppMethodBeat.o(49783)
        }
        // The shared toolbar layout includes a search icon, and this screen hides it.
        searchIv.visibility = View.GONE
        titleView.text = ResourceUtils.getString(R.string.c1r)
        // The second argument 0 is passed through unchanged, while the page and source names are
        // forwarded to the adapter.
        viewPager.adapter = PlayListAddSongPageAdapter(
            supportFragmentManager,
            0,
            getCurrentPageName(),
            getSourceName()
        )
        // Must come after the adapter is set, because SlidingTabLayout builds its tabs from the
        // pager's adapter when setViewPager is called.
        tabLayout.setViewPager(viewPager)
        AppMethodBeat.o(49799)
    }

    override fun pageOpenRecordParams(): MutableMap<String, Any>? {
        AppMethodBeat.i(49802)
        // Reuses the base class map when it returns one and otherwise starts an empty map. Then
        // playlist_id is set from the presenter, replacing any entry with that key.
        val recordParams = (super.pageOpenRecordParams() ?: mutableMapOf()).apply {
            this["playlist_id"] = presenter().playListId
        }
        AppMethodBeat.o(49802)
        return recordParams
    }

    override fun getCurrentPageName(): String {
        return "playlist_add_song"
    }

    /**
     * true shows the progress dialog and false dismisses it, so repeated calls simply re-show or
     * re-dismiss the same controller.
     */
    override fun showLoading(show: Boolean) {
        AppMethodBeat.i(49810)
        if (show)
            progress.showDialog()
        else
            progress.dismissDialog()
        AppMethodBeat.o(49810)
    }

    /**
     * The return type is narrowed to AddRecordingSourcePresenter, which is the concrete presenter
     * this screen works with.
     */
    override fun createPresenter(): AddRecordingSourcePresenter {
        AppMethodBeat.i(49805)
        val presenter = AddRecordingSourcePresenter()
        AppMethodBeat.o(49805)
        return presenter
    }
}
