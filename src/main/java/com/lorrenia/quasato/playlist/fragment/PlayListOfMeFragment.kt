/*
 * Shows the signed-in user's play lists in a swipe-to-refresh list and lets the owner create a new
 * one through an input dialog. The fragment is the view half of an MVP pair: it asks the presenter
 * to load lists on start, on pull-to-refresh, on retry and whenever a PlayListUpdateEvent arrives
 * on the event bus. The presenter answers through the PlayListListView callbacks, which switch
 * between the loading overlay, the empty or error view and the adapter's rows. Views are resolved
 * with bindView, so initView must run after the layout is inflated. Each method body is wrapped in
 * paired AppMethodBeat.i/o calls that share one id, for method tracing.
 */
package com.lorrenia.quasato.playlist.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.InputConfirmListener
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.event.PlayListUpdateEvent
import com.lorrenia.quasato.playlist.component.PlayListSubItemComponent
import com.lorrenia.quasato.playlist.contract.PlayListListPresenter
import com.lorrenia.quasato.playlist.contract.PlayListListView
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.presenter.PlayListListPresenterImpl as PlayListManagePresenter
import com.lorrenia.quasato.user.UserManager
import io.reactivex.functions.Consumer

class PlayListOfMeFragment : MVPFragment<PlayListListPresenter, PlayListListView>(), PlayListListView {

    /**
     * Listener for the create dialog's extra button: it logs the popup event again and closes the
     * dialog. It creates nothing and keeps no state, so one shared instance serves every dialog.
     */
    private class CreatePopupClickListener : DialogInterface.OnClickListener {
        companion object {
            val instance = CreatePopupClickListener()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            AppMethodBeat.i(50435)
            AppEventLogger.getInstance().trackShow("create_playlist_popup",
                    "create_playlist", StateManager.getInstance().currentSourceName, LinkedHashMap())
            dialog.dismiss()
            AppMethodBeat.o(50435)
        }
    }

    private val emptyView: EmptyView by bindView(R.id.e_w)
    private val rcc: RecyclerView by bindView(R.id.cf5)
    private val srl: SwipeRefreshLayout by bindView(R.id.d11)
    /**
     * Built on first access, which is in initView when it is attached to the RecyclerView.
     */
    private val mAdapter: LegoAdapter by lazy { setAdapter() }

    private val loadingView: STLoadingView by bindView(R.id.d2i)
    private val tvPlayListCounts: TextView by bindView(R.id.db_)
    private val flAdd: View by bindView(R.id.aaq)

    /**
     * Does nothing if the fragment has no activity. The dialog's confirm callback calls the
     * presenter's create method, and createdPlayList later receives the result.
     */
    private fun createNewPlayList() {
        AppMethodBeat.i(50465)
        activity?.let { activity ->
            AppEventLogger.getInstance().trackShow("create_playlist_popup",
                    "create_playlist", StateManager.getInstance().currentSourceName, LinkedHashMap())
            DialogUtils.showInputDialog(activity,
                    40,
                    R.string.c1x,
                    ResourceUtils.getString(R.string.c2d), ResourceUtils.getString(R.string.profile_i), object : InputConfirmListener {
                override fun onConfirm(di: DialogInterface, text: String, isPrivate: Boolean?) {
                    AppMethodBeat.i(50438)
                    // Blank or whitespace-only text leaves the dialog open and sends nothing to
                    // the presenter.
                    if (!StringUtils.isBlank(StringUtils.trim(text))) {
                        // Maps the nullable flag to the API's int: true gives 1, while false or
                        // null gives 0.
                        val privateState = isPrivate?.let { if (it) 1 else 0 } ?: 0
                        presenter().createPlayList2(text, privateState)
                        AppEventLogger.getInstance().trackClick("create_playlist_popup",
                                "confirm_btn", StateManager.getInstance().currentSourceName, mapOf("if_private" to privateState))
                        di.dismiss()
                    }
                    AppMethodBeat.o(50438)
                }
            }, ResourceUtils.getString(R.string.profile_d),
                    CreatePopupClickListener.instance, ResourceUtils.getString(R.string.c20), false)
        }
        AppMethodBeat.o(50465)
    }

    private fun initEvent() {
        AppMethodBeat.i(50467)
        // Any PlayListUpdateEvent triggers a full reload. The subscription is handed to addDispose
        // rather than being kept in a field.
        RxEventBus.getInstance()
                .observe(PlayListUpdateEvent::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(Consumer<PlayListUpdateEvent> {
                    AppMethodBeat.i(50447)
                    presenter().loadPlayLists()
                    AppMethodBeat.o(50447)
                }).apply { addDispose(this) }
        AppMethodBeat.o(50467)
    }

    private fun initView() {
        AppMethodBeat.i(50461)
        rcc.run {
            addOnScrollListener(TraceScrollListener())
            itemAnimator = NoAlphaDefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@PlayListOfMeFragment.context)
            adapter = mAdapter
        }

        srl.run {
            // Starts the refresh spinner 10 pixels higher than its default start offset, leaving
            // the end offset unchanged.
            setProgressViewOffset(false, srl.progressViewStartOffset - 10, srl.progressViewEndOffset)
            setColorSchemeColors(ResourceUtils.getColor(R.color.jj))
            setOnRefreshListener { presenter().loadPlayLists() }
        }

        // Only the current user's own list offers creating a new play list
        flAdd.visibility = if (activity?.intent?.getStringExtra("play_list_type") == "my" &&
                presenter().getKeyword() == UserManager.instance.currentUserId) {
            View.VISIBLE
        } else {
            View.GONE
        }
        flAdd.setOnClickListener { createNewPlayList() }

        AppMethodBeat.o(50461)
    }

    /**
     * Turns on diff-based updates without move detection, so commitData can animate row changes.
     * Besides the play list rows, it registers the loading, no-more-data, load-more, tips and
     * spacing components.
     */
    private fun setAdapter(): LegoAdapter {
        AppMethodBeat.i(50464)
        val legoAdapter = TraceLegoAdapter().also {
            it.isDiffUtilEnabled = true
            it.setDiffModelChanged(true)
            it.isDiffUtilDetectMoves = false
            it.register(PlayListSubItemComponent(true))
            it.register(LoadingItemComponent())
            it.register(NoMoreDataComponent())
            it.register(TrendLoadMoreComponent())
            it.register(TrendLoadTipsComponent())
            it.register(TrendPopularSpaceComponent())
        }
        AppMethodBeat.o(50464)
        return legoAdapter
    }

    override fun createPresenter(): PlayListListPresenter {
        AppMethodBeat.i(50434)
        val listPresenter = PlayListManagePresenter()
        // Reads the activity's intent, which may be null if there is no activity yet; the
        // presenter takes its keyword from it, and initView compares that keyword with the current
        // user.
        listPresenter.setIntent(activity?.intent)
        AppMethodBeat.o(50434)
        return listPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(50440)
        val rootView = inflater.inflate(R.layout.wa, container, false)
        AppMethodBeat.o(50440)
        return rootView
    }

    /**
     * The order matters: views and the adapter are set up first, then the bus subscription, and
     * only then the first load. This means every presenter callback finds bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(50443)
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        presenter().loadPlayLists()
        AppMethodBeat.o(50443)
    }

    override fun setPlayListCounts(listCount: Int) {
        AppMethodBeat.i(50449)
        // Formats the count into the string resource, for example 3 gives that template with 3
        // filled in.
        tvPlayListCounts.text = ResourceUtils.getString(R.string.c1w, listCount)
        AppMethodBeat.o(50449)
    }

    /**
     * Stops any pull-to-refresh spinner and shows the error view, whose feedback button retries
     * the load.
     */
    override fun showApiError() {
        AppMethodBeat.i(50451)
        srl.isRefreshing = false
        emptyView.apply {
            setDrawable(R.drawable.b1j)
            setMessage(ResourceUtils.getString(R.string.d1a))
            setFeedBackMsg(ResourceUtils.getString(R.string.chp))
            setFeedBackListener { presenter().loadPlayLists() }
            visibility = View.VISIBLE
        }
        AppMethodBeat.o(50451)
    }

    /**
     * Does not reset the refresh spinner itself; notifyModelChanged does that before calling it.
     */
    override fun showEmpty() {
        AppMethodBeat.i(50458)
        emptyView.apply {
            setDrawable(R.drawable.c87)
            setMessage(ResourceUtils.getString(R.string.xm))
            visibility = View.VISIBLE
        }
        AppMethodBeat.o(50458)
    }

    override fun showLoading(isLoading: Boolean) {
        AppMethodBeat.i(50446)
        // Hides the overlay while a swipe refresh is running, so only one indicator shows. For
        // example, isLoading true with srl refreshing gives GONE.
        loadingView.visibility = if (isLoading && !srl.isRefreshing) View.VISIBLE else View.GONE
        AppMethodBeat.o(50446)
    }

    override fun notifyModelChanged(model: List<PlayListDetailModel>) {
        AppMethodBeat.i(50456)
        srl.isRefreshing = false
        // An empty list switches to the empty view without calling commitData on the adapter.
        if (model.isEmpty()) {
            showEmpty()
        } else {
            emptyView.visibility = View.GONE
            mAdapter.commitData(model)
        }
        AppMethodBeat.o(50456)
    }

    /**
     * Not part of the overridden view callbacks. Its retry reloads when the network is available
     * and otherwise opens the system settings.
     */
    fun showNetError() {
        AppMethodBeat.i(50453)
        srl.isRefreshing = false
        emptyView.apply {
            setDrawable(R.drawable.c88)
            setMessage(ResourceUtils.getString(R.string.profile_bg4))
            setFeedBackMsg(ResourceUtils.getString(R.string.chp))
            setFeedBackListener {
                if (NetworkUtils.isNetworkAvailable(this@PlayListOfMeFragment.context)) {
                    presenter().loadPlayLists()
                } else {
                    DeviceInfoUtils.openSystemSettings(this@PlayListOfMeFragment.context)
                }
            }
            visibility = View.VISIBLE
        }
        AppMethodBeat.o(50453)
    }

    /**
     * Forwards the ids to the presenter's deletePlayLists with true, while sortCollectPlayListById
     * below passes false.
     */
    fun sortMyPlayListById(playListIds: ArrayList<String>) {
        AppMethodBeat.i(50470)
        presenter().deletePlayLists(playListIds, true)
        AppMethodBeat.o(50470)
    }

    fun sortCollectPlayListById(playListIds: ArrayList<String>) {
        AppMethodBeat.i(50472)
        presenter().deletePlayLists(playListIds, false)
        AppMethodBeat.o(50472)
    }

    /**
     * Opens the new list's detail screen when a context exists, then finishes the host activity in
     * either case.
     */
    override fun createdPlayList(idPlayList: Long) {
        AppMethodBeat.i(50460)
        context?.let { PlayListDetailActivity.start(it, idPlayList) }
        activity?.finish()
        AppMethodBeat.o(50460)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(50487)
        super.onDestroyView()
        AppMethodBeat.o(50487)
    }

    companion object {
        /**
         * Sets no arguments bundle; the presenter gets its data from the host activity's intent in
         * createPresenter.
         */
        fun newInstance(): PlayListOfMeFragment {
            AppMethodBeat.i(50454)
            val fragment = PlayListOfMeFragment()
            AppMethodBeat.o(50454)
            return fragment
        }
    }

}
