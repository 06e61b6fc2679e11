/*
 * Shows a bottom-anchored dialog listing the party rooms of one group chat, backed by a
 * PartyRoomPresenter. The show helper packs the group id into the arguments. onViewCreated reads
 * the id back, binds the views, passes the id to the presenter and starts the load. The
 * GroupChatPartyView callbacks below switch between the loading view, the no-content view and the
 * recycler, whose LegoAdapter renders single, normal or empty room models. A room click logs an
 * event, opens the room's link and closes the dialog.
 */
package com.lorrenia.quasato.familylib.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.GroupChatPartyRoomBean
import com.lorrenia.quasato.familylib.component.FamilyHomeRoomEmptyComponent
import com.lorrenia.quasato.familylib.component.FamilyHomeRoomNormalComponent
import com.lorrenia.quasato.familylib.component.FamilyHomeRoomSingleComponent
import com.lorrenia.quasato.familylib.component.RoomAdapter
import com.lorrenia.quasato.familylib.view2.GroupChatPartyView
import com.lorrenia.quasato.familylib.presenter.PartyRoomPresenter

/**
 * FamilyPartyRoomDiaogFragment
 *
 * 家族聊天页派对房间 item 列表
 */
class FamilyPartyRoomDiaogFragment : MVPDialogFragment<PartyRoomPresenter, GroupChatPartyView>(), GroupChatPartyView, RoomAdapter.RoomClickListener {

    /**
     * Filled from the arguments in onViewCreated, and stays empty when no id was passed.
     */
    private var groupId = ""
    /**
     * These lateinit views are bound only in onViewCreated, so any view callback arriving before
     * that would throw on access.
     */
    private lateinit var grpRooms: RelativeLayout
    private lateinit var loadingView: STLoadingView
    private lateinit var noContentView: NoContentView
    private lateinit var rccRooms: RecyclerView
    private lateinit var close: ImageView
    /**
     * There is one adapter per fragment. The three room components are registered on it in
     * onViewCreated before it is attached to rccRooms.
     */
    private val legoAdapter = LegoAdapter()

    companion object {

        private const val GROUP_ID = "group_id"

        @JvmStatic
        fun newInstance(): FamilyPartyRoomDiaogFragment {
            return FamilyPartyRoomDiaogFragment()
        }

        @SuppressLint("CheckResult")
        fun show(supportFragmentManager: FragmentManager, groupId: String) {
            // The group id travels in the arguments Bundle under GROUP_ID, and the dialog is
            // tagged with the class simple name. Showing allows state loss, so this can be called
            // after the host has saved its state.
            newInstance()
                    .apply {
                        arguments = Bundle().apply {
                            putString(GROUP_ID, groupId)
                        }
                    }
                    .showAllowingStateLoss(supportFragmentManager, FamilyPartyRoomDiaogFragment::class.java.simpleName)
        }
    }


    override fun createPresenter(): PartyRoomPresenter {
        return PartyRoomPresenter()
    }

    override fun hideProgressDialog() {
            // Each AppMethodBeat.i call is paired with an o call carrying the same number at the
            // end of its method.
            AppMethodBeat.i(146634)
        loadingView.visibility = View.GONE
            AppMethodBeat.o(146634)
    }

    override fun onApiError(message: String?) {
        AppMethodBeat.i(146642)
        rccRooms.visibility = View.VISIBLE
        noContentView.visibility = View.GONE
        // The message is ignored, and the same single empty-room entry as in showEmprty is shown.
        // An API failure therefore looks like an empty list rather than an error screen.
        legoAdapter.commitData(listOf(FamilyHomeRoomEmptyComponent.EmptyRoomModel("-1", "sm://parties/create")))
        AppMethodBeat.o(146642)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(146614)
        // The transparent window background and the bottom animation are set here, before
        // inflation. The layout size waits until onStart.
        dialog?.window?.run { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        dialog?.window?.run { setWindowAnimations(R.style.BottomDialogAnimation) }
        return inflater.inflate(R.layout.fragment_family_party_room, container, false)
            .apply {
                // The closing marker runs inside apply, so it fires after inflation but before the
                // view is returned.
                AppMethodBeat.o(146614)
            }
    }

    override fun onNetError() {
        AppMethodBeat.i(146636)
        // Unlike onApiError, a network failure hides the list and offers a retry button. The
        // button calls loadPartyRoom again with the groupChatId already set.
        rccRooms.visibility = View.GONE
        noContentView.visibility = View.VISIBLE
        noContentView.hideImageLogo()
        noContentView.showNoContentText(ResourceUtils.getString(R.string.network_error))
        noContentView.setButtonContent(ResourceUtils.getString(R.string.retry))
        noContentView.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(146589)
                presenter().loadPartyRoom()
                AppMethodBeat.o(146589)
            }

        })
        AppMethodBeat.o(146636)
    }

    override fun onRoomClick(id: String, url: String) {
        AppMethodBeat.i(146655)
        // room_id is logged with the click before the link is opened. The dialog is dismissed
        // after navigation starts, allowing state loss.
        val param = ArrayMap<String, Any?>()
        param["room_id"] = id
        AppEventLogger.getInstance().trackClick("chat_conversation_party", "party_room", null, param)
        url.let { LinkRouter.openWithDefault(context, it) }
        dismissAllowingStateLoss()
        AppMethodBeat.o(146655)
    }

    override fun onStart() {
        AppMethodBeat.i(146626)
        // The window gets the full display width, wrap-content height and bottom gravity before
        // super.onStart shows the dialog.
        val metric = DisplayMetrics()
        this@FamilyPartyRoomDiaogFragment.activity?.windowManager?.defaultDisplay?.getMetrics(metric)

        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(metric.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        super.onStart()
        AppMethodBeat.o(146626)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(146621)
        super.onViewCreated(view, savedInstanceState)

        groupId = arguments?.getString(GROUP_ID) ?: ""

        grpRooms = view.findViewById(R.id.grp_rooms)
        rccRooms = view.findViewById(R.id.family_rcc_rooms)
        noContentView = view.findViewById(R.id.no_content_view)
        loadingView = view.findViewById(R.id.loading_view)
        close = view.findViewById(R.id.close)


        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(146596)
                dismissAllowingStateLoss()
                AppMethodBeat.o(146596)
            }

        })

        dialog?.setCanceledOnTouchOutside(true)

        // groupChatId is assigned before loadPartyRoom is called. The load starts before the
        // components are registered and the adapter is attached.
        presenter().groupChatId = groupId
        presenter().loadPartyRoom()

        // Each component receives this fragment as its RoomAdapter.RoomClickListener.
        legoAdapter.register(FamilyHomeRoomSingleComponent(this))
        legoAdapter.register(FamilyHomeRoomNormalComponent(this))
        legoAdapter.register(FamilyHomeRoomEmptyComponent(this))

        rccRooms.adapter = legoAdapter
        AppMethodBeat.o(146621)
    }

    override fun showEmprty() {
            AppMethodBeat.i(146650)
        rccRooms.visibility = View.VISIBLE
        noContentView.visibility = View.GONE
        legoAdapter.commitData(listOf(FamilyHomeRoomEmptyComponent.EmptyRoomModel("-1", "sm://parties/create")))
            AppMethodBeat.o(146650)
    }

    override fun showPartyRoom(model: GroupChatPartyRoomBean) {
        AppMethodBeat.i(146648)
        rccRooms.visibility = View.VISIBLE
        noContentView.visibility = View.GONE

        val items = model.items
        // Exactly one item uses the single-room model, and any other count uses normal models. So
        // 1 item gives one RoomModel, and 3 items give three NormalRoomModels. 0 items give an
        // empty list, not the empty-room entry of showEmprty.
        if (items != null && items.size == 1) {
            legoAdapter.commitData(items.mapTo(ArrayList(items.size)) {
                FamilyHomeRoomSingleComponent.RoomModel(it)
            })
        } else {
            legoAdapter.commitData(items?.mapTo(ArrayList(items.size)) {
                FamilyHomeRoomNormalComponent.NormalRoomModel(it)
            })
        }
        AppMethodBeat.o(146648)
    }

    /**
     * Hides both the list and the no-content view. hideProgressDialog hides only the loader and
     * leaves the next callback to choose which of them to show.
     */
    override fun showProgressDialog() {
        AppMethodBeat.i(146630)
        loadingView.visibility = View.VISIBLE
        noContentView.visibility = View.GONE
        rccRooms.visibility = View.GONE
        AppMethodBeat.o(146630)
    }

    override fun onDestroyView() {
            // Adds only the trace markers around the superclass call.
            AppMethodBeat.i(146671)
        super.onDestroyView()
            AppMethodBeat.o(146671)
    }

}
