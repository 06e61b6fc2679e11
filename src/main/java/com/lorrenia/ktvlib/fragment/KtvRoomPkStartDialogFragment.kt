/*
 * Shows a full-screen PK start notice built from the KtvRoomPkStartNotify passed in the arguments.
 * The notice binds the players element with both rooms and then runs one timed Rx chain: it plays
 * the entrance animation, waits 3 seconds, plays the exit animation, waits 500 ms, then tells the
 * host and dismisses itself. The host callback comes from the activity or the target fragment in
 * onAttach. That callback supplies the view the players shrink into and receives the dismiss
 * signal. Destroying the view cancels the chain and also signals the host.
 */
package com.lorrenia.ktvlib.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lorrenia.common.view.dialog.BaseFullScreenDialog
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.element.KtvRoomPkPlayersElement
import com.lorrenia.ktvlib.event.KtvStubEventFour
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRoomInfo
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStartNotify
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class KtvRoomPkStartDialogFragment : CommonBaseDialogFragment(),
    KtvRoomPkPlayersElement.OnItemClickListener {

    /**
     * Resolved from the inflated layout, so it is only usable after onCreateView.
     */
    private val eleRoomPkPlayers: KtvRoomPkPlayersElement by ViewFinder.bindView(this, R.id.ele_room_pk_players)

    interface KtvRoomPkStartDialogCallback {

        fun onStartDialogDismiss()

        fun getDismissAnimTargetView(): View?
    }

    /**
     * Read once on first access, and null when no arguments were set.
     */
    val notify: KtvRoomPkStartNotify? by lazy {
        arguments?.getParcelable<KtvRoomPkStartNotify>(ARG_NOTIFY)
    }

    private var callback: KtvRoomPkStartDialogCallback? = null

    /**
     * Handle to the show/hide/dismiss chain, kept so onDestroyView can cancel steps that are still
     * pending.
     */
    private var startSequence: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity implementing the callback wins over the target fragment; if neither
        // implements it, callback stays null.
        callback = (context as? KtvRoomPkStartDialogCallback
            ?: targetFragment as? KtvRoomPkStartDialogCallback)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BaseFullScreenDialog(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_ktv_room_pk_start, container, false)

    // Shrinks the players view into the target view while fading out the window dim.
    private fun startHideAnim(target: View) {
        // Centre of the target in window coordinates, e.g. a 40x20 view at (100,200) gives
        // (120,210).
        val location = IntArray(2)
        target.getLocationInWindow(location)
        val targetX = location[0] + target.width / 2
        val targetY = location[1] + target.height / 2

        eleRoomPkPlayers.getLocationInWindow(location)
        val fromX = location[0] + eleRoomPkPlayers.width / 2F
        val fromY = location[1] + eleRoomPkPlayers.height / 2F

        // Passing true makes the scale and the translate share one interpolator and run together.
        val animation = AnimationSet(true)
        // Moves the players' centre onto the target's centre. The scale pivots on the view's own
        // centre, so it does not shift that point.
        val translate = TranslateAnimation(0F, targetX - fromX, 0F, targetY - fromY)
        // X shrinks to 1% and Y to target.height*0.01/target.width. For a 40x20 target that is
        // 0.01 by 0.005.
        animation.addAnimation(
            ScaleAnimation(
                1F,
                0.01F,
                1F,
                target.height * 0.01F / target.width.toFloat(),
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F
            )
        )
        animation.addAnimation(translate)
        animation.duration = 400L
        // Keeps the shrunken end state visible until the dismissal 500 ms later, instead of
        // snapping back.
        animation.fillAfter = true

        // Fades the window dim from its current value to zero over the same 400 ms. It starts from
        // 0 when there is no window.
        val backgroundAnim = ValueAnimator.ofFloat(dialog?.window?.attributes?.dimAmount ?: 0F, 0F)
        backgroundAnim.duration = 400L
        backgroundAnim.addUpdateListener {
            dialog?.window?.setDimAmount(it.animatedValue as? Float ?: return@addUpdateListener)
        }
        backgroundAnim.start()

        eleRoomPkPlayers.startAnimation(animation)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each delay moves emissions off the main thread, so an observeOn before every doOnNext
        // keeps the view work on the main thread. The 500 ms pause lets the 400 ms hide animations
        // finish before the dismissal.
        Observable.just(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ShowPlayersObserver())
            .delay(3L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(HidePlayersObserver())
            .delay(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                callback?.onStartDialogDismiss()
                dismissAllowingStateLoss()
            }
            .doOnSubscribe { startSequence = it }
            .subscribeQuietly()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the current room is the PK's from-room, this side is fromRoomInfo and the opponent is
        // toRoomInfo; otherwise the two are swapped. Two null ids count as equal.
        val currentRoom = KtvRoomManager.getRoomBean()?.id
        val fromRoom = notify?.fromRoomInfo?.roomId
        eleRoomPkPlayers.onItemClickListener = this
        eleRoomPkPlayers.bind(
            pkDuration = notify?.pkDuration,
            selfRoomInfo = if (currentRoom == fromRoom) notify?.fromRoomInfo else notify?.toRoomInfo,
            duelRoomInfo = if (currentRoom == fromRoom) notify?.toRoomInfo else notify?.fromRoomInfo
        )
        RxEventBus.getInstance().post(KtvStubEventFour())
    }

    override fun onDuelClick(
        view: KtvRoomPkPlayersElement,
        roomInfo: KtvRoomPkRoomInfo
    ): Boolean {
        // Ignores the tapped room and always returns true.
        return true
    }

    override fun onDestroyView() {
        // Cancels pending delays so no later step touches a destroyed view.
        startSequence?.dispose()
        startSequence = null
        // A dialog closed before its sequence ends (e.g. by the back key) still lets the host show
        // its PK status again.
        callback?.onStartDialogDismiss()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "KtvRoomPkStartDialogFragment"
        private const val ARG_NOTIFY = "arg_notify"
        /**
         * The target fragment is set so onAttach can find the callback. The add commits
         * synchronously even after state is saved. If the fragment has no fragmentManager, nothing
         * is shown.
         */
        fun show(fragment: Fragment, notify: KtvRoomPkStartNotify) {
            KtvRoomPkStartDialogFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_NOTIFY to notify
                    )
                    setTargetFragment(fragment, 0)
                }
                .let {
                    fragment.fragmentManager?.beginTransaction()?.add(it, TAG)?.commitNowAllowingStateLoss()
                }
        }
    }

    inner class ShowPlayersObserver : Consumer<Any> {

        override fun accept(t: Any?) {
            // The element is marked VISIBLE only once its entrance animator ends.
            eleRoomPkPlayers.playEntranceAnimation(ShowAnimEndAction())
        }

        inner class ShowAnimEndAction : (Animator) -> Unit {
            override fun invoke(animator: Animator) {
                eleRoomPkPlayers.visibility = View.VISIBLE
            }
        }
    }

    inner class HidePlayersObserver : Consumer<Any> {

        override fun accept(t: Any?) {
            // With a target view the players shrink into it. Without one, the element's own exit
            // animation runs and leaves it INVISIBLE.
            val targetView = callback?.getDismissAnimTargetView()
            if (targetView != null) {
                startHideAnim(targetView)
            } else {
                eleRoomPkPlayers.playExitAnimation(onEnd = HideAnimEndAction())
            }
        }

        inner class HideAnimEndAction : (Animator) -> Unit {
            override fun invoke(animator: Animator) {
                eleRoomPkPlayers.visibility = View.INVISIBLE
            }
        }

    }

}
