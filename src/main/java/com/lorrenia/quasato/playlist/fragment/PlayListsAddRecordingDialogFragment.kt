/*
 * Shows a bottom-anchored dialog that lists playlists so the user can pick one, or create a new
 * one through a name-input popup. The factory stores sm_id, source, page and record_id as
 * arguments, and onCreate copies them into an Intent for the presenter before onViewCreated wires
 * the views and asks the presenter to loadAll. The presenter reports back through the
 * AllPlayListsView callbacks, toggling the loading view, filling the list or the empty view,
 * toasting errors, and closing the dialog. Every click and popup show is logged with the
 * presenter's request params.
 */
package com.lorrenia.quasato.playlist.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.InputConfirmListener
import com.lorrenia.quasato.playlist.component.PlayListAddItemComponent
import com.lorrenia.quasato.playlist.contract.AllPlayListsPresenter
import com.lorrenia.quasato.playlist.contract.AllPlayListsView
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.presenter.MyPlaylistPresenter

class PlayListsAddRecordingDialogFragment : MVPDialogFragment<AllPlayListsPresenter, AllPlayListsView>(), AllPlayListsView {
    /**
     * The view references stay null until onCreateView fills them, so every use goes through a
     * safe call and does nothing if the layout was never inflated.
     */
    private var rvPlaylistList: RecyclerView? = null
    private var fvCreate: View? = null
    private var tvCancel: View? = null
    private var loadingView: STLoadingView? = null
    private var tvEmptyView: View? = null


    companion object {
        /**
         * These argument keys also become the extra names in the Intent that onCreate hands to the
         * presenter.
         */
        const val KEY_SM_ID = "sm_id"
        const val SOURCE = "source"
        const val PAGE = "page"
        const val RECORD_ID = "record_id"
        /**
         * Maximum length passed to the input dialog for a new playlist name.
         */
        const val EDIT_NAME_COUNT_LIMIT = 40

        @JvmStatic
        fun newInstance(smId: String, source: String?, page: String?, recordId: String?): PlayListsAddRecordingDialogFragment {
            // The AppMethodBeat.i and AppMethodBeat.o calls come in pairs with the same id on
            // entry and exit of each method, so an early return placed between them would skip the
            // exit mark.
            AppMethodBeat.i(50535)
            val fragment = PlayListsAddRecordingDialogFragment()
            val bundle = Bundle()
            // Null source, page or recordId values are stored as null entries under their keys
            // rather than being left out.
            bundle.putString(KEY_SM_ID, smId)
            bundle.putString(PAGE, page)
            bundle.putString(SOURCE, source)
            bundle.putString(RECORD_ID, recordId)
            fragment.arguments = bundle
            AppMethodBeat.o(50535)
            return fragment
        }
    }


    /**
     * A single adapter lives for the whole fragment instance. initView registers the row component
     * on it and showAllPlayList feeds it data.
     */
    private val legoAdapter = LegoAdapter()

    /**
     * Page name used for the click events raised from the list dialog itself. The create popup
     * logs under its own name.
     */
    val subPageName: String
        get() = "favourite_to_playlist_popup"

    override fun createPresenter(): MyPlaylistPresenter {
        AppMethodBeat.i(50506)
        val presenter = MyPlaylistPresenter()
        AppMethodBeat.o(50506)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(50511)
        super.onCreate(savedInstanceState)
        // Arguments are null only if the fragment was built without newInstance, and in that case
        // the presenter is given no Intent.
        val bundle = arguments
        bundle?.let {
            val intent = Intent().putExtras(it)
            presenter().setIntent(intent)
        }
        AppMethodBeat.o(50511)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(50515)
        // The view is inflated with attachToRoot set to false because the fragment returns it and
        // does not add it to the container itself.
        val rootView = inflater.inflate(R.layout.qb, container, false)
        rvPlaylistList = rootView.findViewById(R.id.cs4)
        fvCreate = rootView.findViewById(R.id.a9b)
        tvCancel = rootView.findViewById(R.id.db2)
        loadingView = rootView.findViewById(R.id.bwc)
        tvEmptyView = rootView.findViewById(R.id.dou)
        AppMethodBeat.o(50515)
        return rootView
    }

    override fun onStart() {
        AppMethodBeat.i(50513)
        super.onStart()
        // Full-width dialog pinned to the bottom with a transparent background
        val window = dialog?.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The attributes object is assigned back so the window applies the new gravity and width.
        window?.attributes = attributes
        window?.setBackgroundDrawable(ColorDrawable(0))
        AppMethodBeat.o(50513)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(50517)
        super.onViewCreated(view, savedInstanceState)
        // initView runs before loadAll so the adapter and listeners are in place before the
        // presenter can deliver a list.
        initView()
        presenter().loadAll()
        AppMethodBeat.o(50517)
    }

    private fun initView() {
        AppMethodBeat.i(50521)
        fvCreate?.setOnClickListener {
            AppEventLogger.getInstance().trackClick(subPageName, "create_playlist", StateManager.getInstance().getCurrentSourceName(), presenter().getRequestParams())
            showCreatePlayListView()
        }

        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        rvPlaylistList?.layoutManager = LinearLayoutManager(context)
        rvPlaylistList?.adapter = legoAdapter
        legoAdapter.register(
            PlayListAddItemComponent(object : PlayListAddItemComponent.OnItemClickListener {
                override fun onItemClick(playListModel: PlayListDetailModel, pos: Int) {
                    AppMethodBeat.i(50519)
                    val params = presenter().getRequestParams()
                    // The row position and the playlist id are added to the params map before the
                    // click is logged, so the event records which row was tapped.
                    params["index"] = pos
                    params["playlist_id"] = playListModel.playListId
                    AppEventLogger.getInstance().trackClick(subPageName, "playlist", StateManager.getInstance().getCurrentSourceName(), params)
                    // Closing the dialog after the update is left to the presenter, through
                    // closePage.
                    presenter().updatePlayList(playListModel)
                    AppMethodBeat.o(50519)
                }
            })
        )
        AppMethodBeat.o(50521)
    }

    private fun showCreatePlayListView() {
        AppMethodBeat.i(50523)
        // If the fragment has no activity, neither the popup nor its show event happens.
        activity?.let {
            AppEventLogger.getInstance().trackShow("create_playlist_popup", "create_playlist", StateManager.getInstance().getCurrentSourceName(), presenter().getRequestParams())
            val hintString = ResourceUtils.getString(R.string.c2d)
            val title = ResourceUtils.getString(R.string.profile_i)
            val positionText = ResourceUtils.getString(R.string.profile_d)
            DialogUtils.showInputDialog(it,
                EDIT_NAME_COUNT_LIMIT,
                R.string.c1x,
                hintString, title,
                object : InputConfirmListener {
                    override fun onConfirm(dialog: DialogInterface, text: String, isPrivate: Boolean?) {
                        AppMethodBeat.i(50520)
                        // Ignore names that are blank after trimming
                        if (!StringUtils.isEmpty(StringUtils.trim(text))) {
                            // A null isPrivate counts as public. For example, true gives 1, while
                            // false or null gives 0, and this same flag is both sent to updateLike
                            // and logged as if_private.
                            val privateBeint = if (isPrivate == true) 1 else 0
                            // The trimmed text is used only for the blank check, so input like "
                            // Road trip " is passed on with its spaces.
                            presenter().updateLike(text, privateBeint)
                            val params = presenter().getRequestParams()
                            params["if_private"] = privateBeint
                            AppEventLogger.getInstance().trackClick("create_playlist_popup", "confirm_btn", StateManager.getInstance().getCurrentSourceName(), params)
                            // The popup is dismissed only for a non-blank name, so confirming
                            // blank input leaves it open with no event logged.
                            dialog.dismiss()
                        }
                        AppMethodBeat.o(50520)
                    }
                }, positionText, { dialog, which ->
                    AppEventLogger.getInstance().trackClick("create_playlist_popup", "cancel_btn", StateManager.getInstance().getCurrentSourceName(), presenter().getRequestParams())
                    dialog.dismiss()
                }, ResourceUtils.getString(R.string.c20), false)
        }
        AppMethodBeat.o(50523)
    }

    /**
     * closePage and the progress, error and list methods below are the AllPlayListsView callbacks
     * that the presenter invokes.
     */
    override fun closePage() {
        AppMethodBeat.i(50539)
        dismissAllowingStateLoss()
        AppMethodBeat.o(50539)
    }

    override fun dismissProgress() {
        AppMethodBeat.i(50528)
        // The loading view is hidden and its animation stopped together, mirroring showProgress.
        loadingView?.visibility = View.GONE
        loadingView?.stopLoading()
        AppMethodBeat.o(50528)
    }

    override fun showApiError(message: String) {
        AppMethodBeat.i(50530)
        ToastUtils.showShort(message)
        AppMethodBeat.o(50530)
    }

    override fun showProgress() {
        AppMethodBeat.i(50525)
        loadingView?.visibility = View.VISIBLE
        loadingView?.startLoading()
        AppMethodBeat.o(50525)
    }

    override fun showAllPlayList(listData: List<PlayListDetailModel>?) {
        AppMethodBeat.i(50533)
        // A null list and an empty list are handled the same way: the empty view is shown and
        // commitData is not called.
        if (listData.isNullOrEmpty()) {
            tvEmptyView?.visibility = View.VISIBLE
        } else {
            // The data is committed before the empty view is hidden, so a non-empty result
            // replaces whatever rows the adapter held.
            legoAdapter.commitData(listData)
            tvEmptyView?.visibility = View.GONE
        }
        AppMethodBeat.o(50533)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(50553)
        // No view references are cleared here, so the fields keep pointing at the old views until
        // onCreateView runs again.
        super.onDestroyView()
        AppMethodBeat.o(50553)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        AppMethodBeat.i(50541)
        // Callers that use the standard show() are routed to showAllowingStateLoss, matching the
        // dismissAllowingStateLoss used for closing.
        showAllowingStateLoss(manager, tag)
        AppMethodBeat.o(50541)
    }
}
