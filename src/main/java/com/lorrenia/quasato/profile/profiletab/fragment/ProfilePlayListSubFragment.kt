/*
 * Shows one user's playlists in a swipe-to-refresh list and lets the user create a new playlist.
 * Loading and creating are handed to a presenter, which reports back through the show and dismiss
 * callbacks here. `onCreate` reads the category, owner id and name that `newInstance` stored in
 * the arguments, and hands the category and owner id to the presenter. `onViewCreated` then wires
 * the views and event-bus subscriptions. A full reload can start from a swipe refresh, a
 * warning-view click, either of two bus events, or `onPrimary`.
 */
package com.lorrenia.quasato.profile.profiletab.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.InputConfirmListener
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.PlayListOfMeActivity
import com.lorrenia.quasato.playlist.event.PlayListUpdateEvent
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.component.PlayListItemCreateNewComponent
import com.lorrenia.quasato.profile.PlayListTitleItemComponent
import com.lorrenia.quasato.profile.edit.ProfilePlayListBasePresenter
import com.lorrenia.quasato.profile.edit.ProfilePlayListView
import com.lorrenia.quasato.profile.presenter.ProfilePlayListPresenter as ProfileSubPlayListPresenterImpl
import com.lorrenia.quasato.profile.profiletab.adapter.ProfileTabPlaylistAdapter
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.view.FastSpeedLayoutManager
import io.reactivex.functions.Consumer

class ProfilePlayListSubFragment :
        MVPFragment<ProfilePlayListBasePresenter, ProfilePlayListView>(),
        ProfilePlayListView,
        PlayListTitleItemComponent.OnViewAllClickListener,
        PlayListItemCreateNewComponent.CreateNewClickListener {

    val mSwipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.y7)
    val mContentContainer: ContentContainer by bindView(R.id.xv)
    val mRecyclerView: RecyclerView by bindView(R.id.ci4)
    /**
     * Lazy, so the adapter is built on first access. The fragment is passed twice because it
     * implements both the view-all and the create-new listener interfaces.
     */
    val mAdapter: ProfileTabPlaylistAdapter by lazy { ProfileTabPlaylistAdapter(this, this) }
    val createPlayListProgressDialog: STLoadingView by bindView(R.id.bwc)
    var mTrendTab: TrendTabCategory? = null
    /**
     * `onCreate` overwrites the empty default with the "uid" argument, which is null if that key
     * is absent. Only null, not an empty string, makes `onViewAllClick` fall back to the current
     * user id.
     */
    var uId: String? = ""
    /**
     * Set to true by the first load that `onPrimary` triggers and never reset. After that,
     * `onPrimary` reloads only when primary, or when the list is empty and the network is up.
     */
    private var hasLoadedFromServer = false
    var name: String = ""
        set(value) {
            field = value
        }

    override fun createPresenter(): ProfilePlayListBasePresenter = ProfileSubPlayListPresenterImpl()

    /**
     * One consumer is shared by both subscriptions, so either event type simply calls
     * `loadPlayLists` again.
     */
    private fun initEvent() {
        val consumer = Consumer<Any> {
            presenter().loadPlayLists()
        }
        // Each of these two bus events reloads the whole list; addDispose ties the subscriptions
        // to this fragment's disposal.
        addDispose(RxEventBus.getInstance().observe(PlayListUpdateEvent::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(consumer))
        addDispose(RxEventBus.getInstance().observe(PlayListTokenHolder::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(consumer))
    }

    fun initView() {
        mContentContainer.setWarningClickListener(View.OnClickListener {
            presenter().loadPlayLists()
        })

        // With scale set to false, only the start offset changes: the spinner starts 10 pixels
        // above its default, and the end offset is kept.
        mSwipeRefreshLayout.setProgressViewOffset(false, mSwipeRefreshLayout.progressViewStartOffset - 10, mSwipeRefreshLayout.progressViewEndOffset)
        mSwipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.jj))
        mSwipeRefreshLayout.setOnRefreshListener {
            presenter().loadPlayLists()
        }

        val layoutManager = FastSpeedLayoutManager(activity, RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = layoutManager

        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(TraceScrollListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local shadows the property of the same name, which gets its value below.
        val mTrendTab = arguments?.getParcelable<TrendTabCategory>("trend_tabs")
        uId = arguments?.getString("uid")
        name = arguments?.getString(KEY_USER_NAME) ?: ""
        // The presenter is cast to its concrete class to set the category and owner, so
        // `createPresenter` must keep returning that type or these casts throw.
        this.mTrendTab = mTrendTab
        (presenter() as ProfileSubPlayListPresenterImpl).setCategory(this.mTrendTab)
        (presenter() as ProfileSubPlayListPresenterImpl).ownerId = this.uId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.wi, container, false);
    }

    /**
     * Views are first touched here, after `onCreateView` has inflated the layout that the bound
     * ids refer to.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    override fun showProgress() {
        mContentContainer.showLoading()
    }

    /**
     * The `anim` flag picks the update path. True hands the list to `commitData`, while false
     * swaps in the data and redraws every row.
     */
    override fun showPlayList(models: List<Any>, anim: Boolean) {
        if (models.isEmpty()) {
            // An empty result shows the empty state and also clears the adapter, so stale rows
            // from an earlier load are not left behind it.
            showNoData()
            mAdapter.commitData(ArrayList<Any>())
        } else {
            mContentContainer.showContent()
            if (anim) {
                mAdapter.commitData(models)
            } else {
                mAdapter.data = models
                mAdapter.notifyDataSetChanged()
            }
            // The visible-position check waits 300 ms so it runs after the new rows have been laid
            // out.
            mRecyclerView.postDelayed({
                mRecyclerView.checkComponentVisiblePosition()
            }, 300)
        }
    }

    override fun showApiError(message: String) {
        mContentContainer.showWarning(message)
    }

    fun showNoData() {
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.d7h))
        mContentContainer.showEmpty()
    }

    override fun onViewAllClick(playListType: String) {
        AppEventLogger.getInstance().trackClick(StateManager.getInstance().topPageName, "more_btn", StateManager.getInstance().currentSourceName, LinkedHashMap<String, Any?>())
        // The owner id is tried first, then the signed-in user's id, then an empty string, so the
        // screen is always started with a non-null id.
        PlayListOfMeActivity.start(context, playListType, uId ?: UserManager2.getCurrentUserId()
        ?: "", name)
    }

    override fun showCreatePlayListProgress() {
        createPlayListProgressDialog.visibility = View.VISIBLE
        createPlayListProgressDialog.startLoading()
    }

    /**
     * Hides the loader and stops its animation, undoing `showCreatePlayListProgress`.
     */
    override fun dismissCreatePlayListProgress() {
        createPlayListProgressDialog.visibility = View.GONE
        createPlayListProgressDialog.stopLoading()
    }

    /**
     * Opens the detail screen of the new playlist by id. Nothing happens if the fragment is no
     * longer attached to a context.
     */
    override fun showCreatePlayListSuccess(playListName: String, playListId: Long) {
        context?.let {
            PlayListDetailActivity.start(it, playListId)
        }
    }

    override fun showCreatePlayListApiError(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onPrimary(isPrimary: Boolean) {
        super.onPrimary(isPrimary)
        // 数据预加载逻辑
        mRecyclerView.postDelayed({
            // `&&` binds tighter than `||`, so the network check only guards the empty-list case.
            // A load runs when the visible hint is set and the fragment is primary, has not loaded
            // yet, or has an empty list with a network connection. For example, with `isPrimary`
            // false, an earlier load done and an empty list while offline, nothing is loaded. The
            // 200 ms delay reads these flags after the paging state has settled.
            if ((isPrimary || !hasLoadedFromServer || ListUtils.isEmpty(mAdapter.data) && NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) && userVisibleHint) {
                hasLoadedFromServer = true
                presenter().loadPlayLists()
            }
        }, 200)
    }

    override fun onCreateNewClick() {
        AppEventLogger.getInstance().trackClick("profile", "create_playlist", "profile:playlist", null)
        showCreatePlayListView()
    }

    /**
     * Does nothing when the fragment has no activity, since the dialog needs one to be shown.
     */
    private fun showCreatePlayListView() {
        activity?.let { activity ->
            AppEventLogger.getInstance().trackShow("create_playlist_popup", "create_playlist", StateManager.getInstance().currentSourceName, LinkedHashMap<String, Any?>())

            val inputHint = ResourceUtils.getString(R.string.c2d)
            val inputConfirm = ResourceUtils.getString(R.string.profile_i)
            val inputConfirmListener = object : InputConfirmListener {
                override fun onConfirm(dialog: DialogInterface, text: String, isPrivate: Boolean?) {
                    // Text that is empty or only whitespace is ignored and the dialog stays open.
                    // A non-empty entry is passed to the presenter untrimmed.
                    if (!StringUtils.isEmpty(StringUtils.trim(text))) {
                        // The nullable checkbox state becomes 0 or 1. Only an explicit true gives
                        // 1, so null counts as not private.
                        var ifPrivate = 0
                        if (isPrivate == true) {
                            ifPrivate = 1
                        }
                        presenter().createPlayList(text, ifPrivate)
                        AppEventLogger.getInstance().trackClick("create_playlist_popup", "confirm_btn", StateManager.getInstance().currentSourceName, mapOf("if_private" to ifPrivate))
                        dialog.dismiss()
                    }
                }
            }

            val inputCancel = ResourceUtils.getString(R.string.profile_d)
            val inputTitle = R.string.c1x
            val maxLen = 40
            val checkboxText = ResourceUtils.getString(R.string.c20)
            val isCheckBoxChecked = false

            // Arguments go in this order: max length, title resource, hint, confirm label and
            // listener, cancel label and listener, checkbox label, and initial checkbox state
            // (unchecked).
            DialogUtils.showInputDialog(activity, maxLen, inputTitle, inputHint, inputConfirm, inputConfirmListener, inputCancel,
                    DialogInterface.OnClickListener { dialog, _ ->
                        AppEventLogger.getInstance().trackShow("create_playlist_popup", "create_playlist", StateManager.getInstance().currentSourceName, LinkedHashMap<String, Any?>())
                        dialog.dismiss()
                    }, checkboxText, isCheckBoxChecked)
        }
    }

    override fun getSubPageName(): String? {
        // This is null when there is no category, and otherwise the category key in lower case.
        return mTrendTab?.key?.lowercase()
    }

    companion object {
        const val KEY_USER_NAME = "user_name"

        /**
         * The argument keys written here must match the ones `onCreate` reads. "trend_tabs" and
         * "uid" appear as literals in both places, and only the user-name key is shared through a
         * constant.
         */
        fun newInstance(category: TrendTabCategory?, uId: String, name: String): ProfilePlayListSubFragment {
            return ProfilePlayListSubFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("trend_tabs", category)
                    putString("uid", uId)
                    putString(KEY_USER_NAME, name)
                }
            }
        }
    }

}
