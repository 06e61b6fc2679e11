/*
 * Shows the outcome of a room PK (tie, win or loss) in a dialog, from a stop notification passed
 * in through the arguments bundle. show() attaches the fragment. onViewCreated fills the prompt
 * text and announces the dialog on the event bus. onActivityCreated then picks the imprint
 * animation, sets the visibility of the countdown and MVP groups, and schedules the automatic
 * dismissal with Rx timers. Those timer subscriptions live in a shared CompositeDisposable that
 * onDestroyView clears.
 */
package com.lorrenia.ktvlib.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.event.RoomPkResultShowEvent
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.online.announcement.EffectResourceManager
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStopNotify
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class KtvRoomPkResultDialogFragment : CommonBaseDialogFragment() {

    /**
     * Read once, on first access; it is null when no arguments were set, and the dialog then
     * dismisses itself straight away.
     */
    private val notify: KtvRoomPkStopNotify? by lazy {
        arguments?.getParcelable(ARG_NOTIFY)
    }

    private val aniResultImprint: SVGAImageView? by bindView(R.id.g7)
    private val txtResultCountdown: TextView? by bindView(R.id.w7)
    private val avtResultCover: AvatarView? by bindView(R.id.h7)
    private val txtResultTitle: TextView? by bindView(R.id.y7)
    private val txtResultPrompting: TextView? by bindView(R.id.x7)
    private val grpResultCountdown: Group? by bindView(R.id.O2)
    private val grpResultAbstracts: Group? by bindView(R.id.N2)

    /**
     * Holds the dismissal timers so clearing it in onDestroyView stops ticks from writing to views
     * that no longer exist.
     */
    private val composite = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.G, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        notify?.also {
            val winRoomId = it.winRoomId
            // A winRoomId of 0 is treated as a tie: the countdown is removed and the MVP group is
            // INVISIBLE, so it keeps its layout space, unlike GONE.
            if (winRoomId == 0L) {
                tryShowImprint(R.drawable.ktv_M0, EffectResourceManager::loadTieAnim)
                grpResultCountdown?.visibility = View.GONE
                grpResultAbstracts?.visibility = View.INVISIBLE
            } else {
                // This is a win only when a current room exists and its id equals winRoomId; a
                // null room or any other id falls through to the loss branch below.
                KtvRoomManager.getRoomBean()
                        .takeIf { room ->
                            room != null && winRoomId == room.id
                        }
                        ?.also { _ ->
                            tryShowImprint(R.drawable.N0, EffectResourceManager::loadWinAnim)
                            // With no positive rewardCount the countdown group keeps whatever
                            // visibility the layout gives it.
                            if (it.rewardCount > 0) {
                                grpResultCountdown?.visibility = View.VISIBLE
                            }
                            // The MVP avatar and nickname are filled only when the notification
                            // carries user info.
                            it.mvpUserInfo?.also { userInfo ->
                                grpResultAbstracts?.visibility = View.VISIBLE
                                avtResultCover?.setAvatarUrl(userInfo.userAvatar)
                                txtResultTitle?.text = userInfo.nickName
                            }
                        } ?: run {
                    tryShowImprint(R.drawable.ktv_L0, EffectResourceManager::loadLosAnim)
                    grpResultCountdown?.visibility = View.GONE
                    grpResultAbstracts?.visibility = View.INVISIBLE
                }
            }
        }

        // Without a reward countdown the dialog closes after 5 seconds; otherwise it closes when the countdown ends.
        if (notify == null) dismissAllowingStateLoss()
        else notify?.rewardCountdownTime?.also {
            // A zero or negative countdown means no reward timer, so a fixed 5-second timer closes
            // the dialog instead.
            if (it <= 0L) {
                Observable.timer(5L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ dismissAllowingStateLoss() }, { })
                        .apply(composite::add)
            } else {
                // Emits 0, 1, 2 and so on once per second, starting at once, with at most 1500
                // values. For a countdown of 3 it emits 0 to 3, showing 3, 2, 1, 0, and onComplete
                // dismisses after about 3 seconds. For 5000 the cap stops the display at 3501.
                Observable.intervalRange(0L, min(it + 1L, 1500L), 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // notify!! holds here because this branch runs only for a non-null
                            // notify, and the lazy value does not change. max keeps the shown
                            // value from going below 0.
                            val counter = max(notify!!.rewardCountdownTime - it, 0L)
                            txtResultCountdown?.text = counter.toString()
                        }, { }, { dismissAllowingStateLoss() })
                        .apply(composite::add)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The no-title feature is requested on the freshly built dialog, before any content is
            // set on it.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The prompt never shows less than 1, so a missing or zero countdown reads as 1.
        val countdown = max(notify?.rewardCountdownTime ?: 0L, 1L)
        txtResultPrompting?.text = ResourceUtils.getString(R.string.H2, countdown)
        // Posted on every view creation, including when the view is recreated.
        RxEventBus.getInstance().post(RoomPkResultShowEvent())
    }

    override fun onDestroyView() {
        composite.clear()
        super.onDestroyView()
    }

    // Plays the SVGA animation when it is available, otherwise shows the fallback drawable.
    private fun tryShowImprint(@DrawableRes planB: Int, svgaLoader: (callback: (SVGAVideoEntity) -> Unit) -> SVGAVideoEntity?) {
        (svgaLoader {})?.also {
            aniResultImprint?.setVideoItem(it)
            aniResultImprint?.startAnimation()
        } ?: aniResultImprint?.setImageResource(planB)
    }

    companion object {
        const val TAG = "KtvRoomPkResultDialogFragment"
        private const val ARG_NOTIFY = "arg_notify"

        fun show(fragmentManager: FragmentManager, notify: KtvRoomPkStopNotify) {
            val fragment = KtvRoomPkResultDialogFragment().apply {
                arguments = bundleOf(ARG_NOTIFY to notify)
            }
            // The commit runs synchronously and is not rejected if the host state is already
            // saved.
            fragmentManager.beginTransaction()
                    .add(fragment, TAG)
                    .commitNowAllowingStateLoss()
        }
    }
}
