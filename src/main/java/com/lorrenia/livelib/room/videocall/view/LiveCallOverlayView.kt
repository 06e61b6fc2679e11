/*
 * Builds the split-screen call overlay: a row placed inside a safe rectangle, with one empty half
 * that opens the room creator's profile and one half holding a SplitCallView. The constructor
 * picks that rectangle, the child order and the child's CallRole from isViewer, the text direction
 * and the audio-room flag. showCallTimer marks the child connected, wires the hangup control and
 * starts a one-second main-thread tick that shows the timer and hangup controls and counts elapsed
 * seconds. setData and setRoomVideoCallListener pass through to the child, and
 * onDetachedFromWindow stops the tick and drops the listeners.
 */
package com.lorrenia.livelib.room.videocall.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.livelib.R
import com.lorrenia.livelib.event.LiveUserItem
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.lyric.LiveRoomScreenHeight
import com.lorrenia.livelib.room.pk.PkViewUtil
import com.lorrenia.livelib.room.videocall.LiveCallManager
import com.lorrenia.livelib.room.videocall.model.VideoCallTime
import com.lorrenia.livelib.utils.ChatSpanUtils
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor")
class LiveCallOverlayView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private val isViewer: Boolean = true) : RelativeLayout(context, attrs, defStyleAttr) {
    private var viewListener: VideoCallViewListener? = null
    private var userInfo: UserInfo? = null

    /**
     * Elapsed seconds shown in timeText; only the tick in showCallTimer changes it.
     */
    private var seconds = 0L
    /**
     * Created lazily by addDisposable and set to null by disposeTimer, so the next timer goes into
     * a fresh composite.
     */
    private var disposables: CompositeDisposable? = null
    private lateinit var rootLayout: LinearLayout
    private lateinit var timeLayout: LinearLayout
    private lateinit var timeText: TextView
    private lateinit var hangupLayout: LinearLayout
    private lateinit var blankView: ImageView
    private lateinit var participantVideoView: SplitCallView
    /**
     * Only its top and height are applied, to rootLayout's top margin and height.
     */
    private val safeArea: Rect

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_live_call_overlay, this, true)
        rootLayout = findViewById(R.id.llyt_live_call_root)
        timeLayout = findViewById(R.id.live_call_llyt_time)
        timeText = findViewById(R.id.live_call_tv_time)
        hangupLayout = findViewById(R.id.live_call_rlyt_hangup)
        blankView = ImageView(context)
        participantVideoView = SplitCallView(context)
        safeArea = if (isViewer) {
            val screenWidth = DisplayUtils.getScreenWidth()
            val liveRoomScreenHeight = LiveRoomScreenHeight.getContentHeight(context)
            PkViewUtil.getAudiencePkRect(screenWidth, liveRoomScreenHeight)
        } else {
            PkViewUtil.getAnchorPkRect(context)
        }
        rootLayout.setTopMargin(safeArea.top)
        rootLayout.setHeight(safeArea.height())
        rootLayout.isVisible = true

        // Each child gets weight 1f, so the blank half and the participant half share rootLayout
        // equally; only their order changes with RTL.
        if (ResourceUtils.isRtl()) {
            rootLayout.addView(participantVideoView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            rootLayout.addView(blankView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        } else {
            rootLayout.addView(blankView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            rootLayout.addView(participantVideoView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }

        // roleType must be set before setData, because SplitCallView.bindUserInfo branches on it.
        if (isViewer) {
            participantVideoView.roleType = CallRole.AUDIENCE
        } else {
            if (LiveRoomState.isAudioRoom()) {
                participantVideoView.roleType = CallRole.ANCHOR
            } else {
                participantVideoView.roleType = CallRole.PARTICIPANT
            }
        }

        blankView.setOnClickListener(CreatorClickListener)
        // Viewers see the timer row at once with default text; on the other side it appears only
        // at the first tick.
        if (isViewer) {
            timeLayout.isVisible = true
            timeText.text = ResourceUtils.getString(R.string.live_call_time_default)
        }
        requestLayout()
    }

    fun showCallTimer(videoCallTime: VideoCallTime) {
        // Puts the child into its connected state (viewState 2).
        participantVideoView.updateCallTime(videoCallTime)
        hangupLayout.setOnClickListener {
            // The hangup tap passes the current userInfo to the listener, then reports the click
            // with the call manager's role params.
            viewListener?.onUserJoined(userInfo)

            // track
            val params = LiveCallManager.instance.roleParams
            LiveReporter.instance.reportEvent("live_room", "exit_split_screen_button", params)
        }
        // Cancels any earlier ticker so repeated calls don't stack; seconds is left as it is, so
        // the count carries on.
        disposeTimer()
        // First run after 1 s, then every second on the main thread, so the views can be touched
        // here; after three ticks seconds is 3 and formatDuration(3) is shown.
        addDisposable(AndroidSchedulers.mainThread().schedulePeriodicallyDirect(Runnable {
            // Only the first tick changes visibility; later ticks find the row visible and skip
            // this.
            if (timeLayout.visibility != View.VISIBLE) {
                timeLayout.visibility = View.VISIBLE
                hangupLayout.visibility = View.VISIBLE
            }
            seconds++
            timeText.text = ChatSpanUtils.formatDuration(seconds)
        }, 1, 1, TimeUnit.SECONDS))
    }

    private fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    private fun disposeTimer() {
        disposables?.run {
            if (!isDisposed) {
                dispose()
                disposables = null
            }
        }
    }

    /**
     * Stops the ticker and clears both listener references before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        disposeTimer()
        participantVideoView.setRoomVideoCallListener(null)
        viewListener = null
        super.onDetachedFromWindow()
    }


    fun setData(userInfo: UserInfo?) {
        this.userInfo = userInfo
        participantVideoView.bindUserInfo(userInfo)
    }

    fun setRoomVideoCallListener(listener: VideoCallViewListener?) {
        this.viewListener = listener
        participantVideoView.setRoomVideoCallListener(listener)
    }

    /**
     * Reads the creator when tapped, not when built; with no live model or creator the tap does
     * nothing.
     */
    private object CreatorClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val creator = LiveRoomState.liveModel?.creator ?: return
            RxEventBus.getInstance().post(LiveUserItem(UserInfo.parseFromUserModel(creator)))
        }
    }

    fun getParticipantVideoView(): VideoCallBaseView = participantVideoView

}
