/*
 * Embeds the Flutter "special_relation" page, passing the userId, auto_comment and open_gift
 * intent extras as route parameters. It also serves as the data source for a
 * RelationshipGiftController. The gift receiver starts as an empty BaseUserModel; each
 * RelationshipSendGiftEvent on the event bus replaces it and the intimacy id, then calls the
 * controller's showTouristLogin. The controller is created in onViewCreated, once the realtime
 * play view is bound, and released in onDestroyView.
 */
package com.lorrenia.quasato.relationship

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.idlefish.flutterboost.containers.FlutterFragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView
import com.lorrenia.quasato.user.model.BaseUserModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 特别关系flutter
 */
class SpecialRelationshipFragment : BaseFragment(), RelationshipGiftController.GiftDataSource {

    private lateinit var giftRealtimePlayView: GiftRealtimePlayView
    /**
     * These lazy values read the launching activity's intent extras on first use. Each is null
     * when there is no activity, intent or matching extra.
     */
    private val currentUserID by lazy {
        AppMethodBeat.i(53759)
        val userID = activity?.intent?.extras?.getString("userId")
        AppMethodBeat.o(53759)
        userID
    }

    private val autoComment by lazy {
        AppMethodBeat.i(53763)
        val autoComment = activity?.intent?.extras?.getString("auto_comment")
        AppMethodBeat.o(53763)
        autoComment
    }

    private val openGift by lazy {
        AppMethodBeat.i(53764)
        val openGift = activity?.intent?.extras?.getString("open_gift")
        AppMethodBeat.o(53764)
        openGift
    }

    private var flutterFragment: FlutterFragment? = null

    private var giftController: RelationshipGiftController? = null

    /**
     * Never null. It starts empty, so getToUid returns 0 until an event supplies a user id.
     */
    private var toUserModel: BaseUserModel = BaseUserModel()

    /**
     * Null until the first RelationshipSendGiftEvent arrives.
     */
    private var toIntimacyUid: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(53744)
        val view = inflater.inflate(R.layout.xq, container, false)
        giftRealtimePlayView = view.findViewById(R.id.ae8)
        // Reuses the Flutter page kept by the child manager, or opens a new engine on the "special_relation" route.
        flutterFragment = childFragmentManager.findFragmentById(R.id.acg) as? FlutterFragment
            ?: FlutterFragment.withNewEngine()
            .url("special_relation")
            .urlParams(
                mapOf(
                    "userId" to currentUserID,
                    "auto_comment" to autoComment,
                    "open_gift" to openGift,
                ),
            )
            .build()
        // Adds the Flutter page to this fragment's child manager unless it is already there.
        if (flutterFragment?.isAdded != true) {
            // commit is asynchronous, so the Flutter page is attached after this method returns.
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.acg, flutterFragment!!).commit()
        }
        AppMethodBeat.o(53744)
        return view
    }

    /**
     * Called from the activity's onBackPressed. With no Flutter page, nothing happens.
     */
    fun onBackPress() {
        AppMethodBeat.i(53748)
        flutterFragment?.onBackPressed()
        AppMethodBeat.o(53748)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(53745)
        super.onViewCreated(view, savedInstanceState)
        initGift()
        AppMethodBeat.o(53745)
    }

    private fun initGift() {
        AppMethodBeat.i(53752)
        // The subscription is handed to addDispose and delivers events on the main thread.
        addDispose(RxEventBus.getInstance().observe(RelationshipSendGiftEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each event builds a fresh receiver model rather than changing the old one.
                toUserModel = BaseUserModel().apply {
                    userID = it.getUserID()
                    stageName = it.getUserName()
                    avatar = it.getAvatar()
                }
                toIntimacyUid = it.getToIntimacyUid()
                // The safe call skips this when the controller is null or has been released.
                giftController?.showTouristLogin()
            })
        // activity!! throws if the fragment is detached. giftRealtimePlayView was bound in
        // onCreateView, which runs before onViewCreated. No big play view is passed.
        giftController =
            RelationshipGiftController(activity!!, this, giftRealtimePlayView, null, GiftSendCallback())
        AppMethodBeat.o(53752)
    }

    override fun getIntimacyUid(): String? {
        return toIntimacyUid
    }

    override fun getToUid(): Long {
        AppMethodBeat.i(53755)
        // Example: a userID of "12345" gives 12345, and a null id gives 0. A non-numeric id makes
        // toLong throw NumberFormatException.
        val longUid: Long = if (toUserModel.userID == null) {
            0
        } else {
            toUserModel.userID!!.toLong()
        }
        AppMethodBeat.o(53755)
        return longUid
    }

    override fun getToUserInfo(): BaseUserModel? {
        return toUserModel
    }

    override fun sendGiftWorkId(): String {
        AppMethodBeat.i(53758)
        // The work id is the receiver's uid as text, so it is "0" before any event.
        val workId = getToUid().toString()
        AppMethodBeat.o(53758)
        return workId
    }

    override fun getScenes(): String {
        return "relationship"
    }

    override fun onDestroyView() {
        AppMethodBeat.i(53753)
        super.onDestroyView()
        // The controller is released after the base teardown, then cleared so later events find no
        // controller.
        if (giftController != null){
            giftController?.release()
        }
        giftController = null
        AppMethodBeat.o(53753)
    }

    fun selectGiftReceiver() {

    }
}
