/*
 * Shows a horizontal strip of a family's live streams or, when there are none, its rooms. The
 * lists and family id travel in the arguments bundle: onCreate reads them, and onViewCreated
 * registers the four item components, attaches the adapter and calls refreshView, which chooses
 * the models to commit. Touches on the list are reported as down or up to a TouchListener that
 * create sets on the instance. Room clicks are logged with the family and room ids and then open
 * the room's link. Live clicks are only logged.
 */
package com.lorrenia.quasato.familylib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setMargin
import com.lorrenia.quasato.familyinterface.bean.FamilyLiveBean
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyHomeLiveItemComponent
import com.lorrenia.quasato.familylib.component.RoomAdapter
import com.lorrenia.quasato.familylib.component.FamilyHomeRoomEmptyComponent
import com.lorrenia.quasato.familylib.component.FamilyHomeRoomNormalComponent
import com.lorrenia.quasato.familylib.component.FamilyHomeRoomSingleComponent

class FamilyRoomAndLiveFragment : BaseFragment(), RoomAdapter.RoomClickListener,
    FamilyHomeLiveItemComponent.OnLiveClickListener, PageSourceProvider {
    private var rooms: ArrayList<FamilyRoomBean>? = null
    private var lives: ArrayList<FamilyLiveBean>? = null
    private val recyclerView: RecyclerView by bindView(R.id.q4)
    /**
     * This is set only by create. It is kept in a field, not in the arguments bundle.
     */
    private var touchLisenter: TouchListener? = null
    private var familyId: String? = null
    private val legoAdapter: LegoAdapter = LegoAdapter()

    /**
     * For example, a familyId of "12" gives ["family_id" to "12"], which onRoomClick spreads into
     * its log map.
     */
    private fun generateLogParams(): Array<Pair<String, Any?>> {
        return arrayOf("family_id" to familyId)
    }

    /**
     * Lives take priority. If there is any live, only live models are committed, with 5dp side
     * margins. Otherwise the margins are 9dp and the rooms decide the content: no rooms gives one
     * empty placeholder, one room gives a single-room model, and two or more give normal-room
     * models. For example, no lives and three rooms commit three NormalRoomModel items.
     */
    private fun refreshView() {
        if (lives?.isNotEmpty() == true) {
            this.legoAdapter.commitData(lives?.map {
                FamilyHomeLiveItemComponent.Model(it)
            })
            recyclerView.setMargin(ResourceUtils.dpToPx(5), 0, ResourceUtils.dpToPx(5), 0)
        } else {
            recyclerView.setMargin(ResourceUtils.dpToPx(9), 0, ResourceUtils.dpToPx(9), 0)
            // The || short-circuits, so rooms!! is reached only when rooms is not null.
            if (rooms == null || rooms!!.isEmpty()) {
                // The placeholder gets id "-1" and a link to create a party.
                val empty = FamilyHomeRoomEmptyComponent.EmptyRoomModel("-1", "sm://parties/create")
                legoAdapter.commitData(listOf(empty))
            } else {
                if (rooms?.size == 1) {
                    legoAdapter.commitData(rooms?.map {
                        FamilyHomeRoomSingleComponent.RoomModel(it)
                    })
                } else {
                    legoAdapter.commitData(rooms?.map {
                        FamilyHomeRoomNormalComponent.NormalRoomModel(it)
                    })
                }
            }
        }
    }

    override fun getCurrentPageName(): String {
        // Falls back to this class's name when the host activity is not an SMBaseActivity.
        return (activity as? SMBaseActivity)?.getCurrentPageName() ?: FamilyRoomAndLiveFragment::class.java.name
    }

    override fun getSourceName(): String {
        // Uses an empty source name when the host activity is not an SMBaseActivity.
        return (activity as? SMBaseActivity)?.sourceName ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the ones create writes. A missing list stays null, and refreshView
        // treats null the same as empty.
        rooms = arguments?.getParcelableArrayList(FAMILY_ROOM_LIST)
        lives = arguments?.getParcelableArrayList(FAMILY_LIVE_LIST)
        familyId = arguments?.getString("familyId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.family_S, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The components are registered before refreshView commits any model in this method.
        legoAdapter.register(FamilyHomeRoomEmptyComponent(this))
        legoAdapter.register(FamilyHomeRoomSingleComponent(this))
        legoAdapter.register(FamilyHomeRoomNormalComponent(this))
        legoAdapter.register(FamilyHomeLiveItemComponent(this))

        recyclerView.adapter = legoAdapter
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Reports whether the list is being touched; the event itself is never consumed.
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.getAction()) {
                    // DOWN and every MOVE report true, so the listener may get many true calls
                    // during one drag.
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        touchLisenter?.onTouch(true)
                    }

                    // CANCEL is treated as a release too, so the listener still gets false when
                    // the gesture is taken away from the list.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        touchLisenter?.onTouch(false)
                    }
                }
                return false
            }
        })
        refreshView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLiveClick(id: String, url: String?) {
        // Uses a fixed page name and an empty source, and the url is not opened.
        AppEventLogger.getInstance().trackClick("family_main", "family_live_ff", "", null)
    }

    override fun onRoomClick(id: String, url: String) {
        // The map combines the family id with the room id, for example
        // {"family_id":"12","room_id":"7"}. The link is opened only after the click is logged.
        AppEventLogger.getInstance().trackClick(this.currentPageName, "family_room", sourceName, mapOf(*this.generateLogParams(), "room_id" to id))
        LinkRouter.openWithDefault(context, url)
    }

    interface TouchListener {
        /**
         * isDown is true while a finger is down or moving on the list, and false on release or
         * cancel.
         */
        fun onTouch(isDown: Boolean)
    }

    companion object {
        const val FAMILY_ROOM_LIST = "family_room_list"
        const val FAMILY_LIVE_LIST = "family_live_list"

        /**
         * Either list may be null and is stored as null. The listener goes straight into the
         * instance field, not into the bundle.
         */
        fun create(rooms: ArrayList<FamilyRoomBean>?, lives: ArrayList<FamilyLiveBean>?, familyId: String?, lisenter: TouchListener): Fragment {
            val bundle = Bundle()
            val fragment = FamilyRoomAndLiveFragment()
            fragment.touchLisenter = lisenter
            bundle.putParcelableArrayList(FAMILY_ROOM_LIST, rooms)
            bundle.putParcelableArrayList(FAMILY_LIVE_LIST, lives)
            bundle.putString("familyId", familyId)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
