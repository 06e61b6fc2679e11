/*
 * Shows one player's half of a PK video layout. It places the nickname and result flag by seat
 * side and text direction, and shows a win, lose or draw flag and a gift ranking when asked. For a
 * seat that is not the host, it checks whether the current user already follows that player, shows
 * or hides the follow button, sends a follow request on tap and shows the button again when a
 * follow event reports an unfollow. Every request and event subscription made here goes into one
 * CompositeDisposable, which is disposed when the view leaves the window. Taps on the nickname and
 * the gift seat are passed to mCallback.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorrenia.common.view.MarqueTextView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.livelib.R
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.live.model.LiveUserModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LiveRoomPkVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var mCallback: PkCallback? = null
    /**
     * bindSeat never assigns this, so a nickname tap reports uid 0 until the caller sets it.
     */
    var showUserInfo: UserInfo? = null
    private val tag = "LiveRoomPkVideoView"
    private val ivResultFlag by bindView<ImageView>(R.id.iv_result_flag)
    private val giftSeatLayout by bindView<LivePkGiftTopSeatLayout>(R.id.gift_seat_layout)
    private val userNicknameLayout by bindView<View>(R.id.fl_pk_user_nickname)
    private val tvUserNickname by bindView<MarqueTextView>(R.id.tv_user_nickname)
    private val rlytUserFollow by bindView<RelativeLayout>(R.id.rlyt_user_follow)

    /**
     * Null until the first addDisposable call, and null again after clearDisposables, so the next
     * add starts a new container rather than adding to a disposed one.
     */
    private var disposables: CompositeDisposable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_live_room_pk_video, this, true)
        userNicknameLayout.setOnClickListener {
            // Nickname taps are passed on only in video rooms, and a missing user becomes uid 0.
            if (LiveRoomState.isVideoRoom()) {
                mCallback?.onUserClick(showUserInfo?.uid ?: 0L)
            }
        }
        giftSeatLayout.setOnClickListener {
            mCallback?.onGiftSeatClick()
        }
    }

    /**
     * The tap handler has already hidden the follow button before this runs. Success leaves it
     * hidden. A server or network error shows a toast and makes the button visible again so the
     * user can retry. For a server error, the fallback string is used when the message is null or
     * empty.
     */
    private fun requestFollow(uid: String) {
        val disposable = object : ApiSubscriber<FollowResponseBean>() {
            override fun onData(model: FollowResponseBean) {
            }

            override fun onServerError(code: Int, error: String?) {
                ToastUtils.showShort(if (error.isNullOrEmpty()) ResourceUtils.getString(R.string.LiveRoomPayFailed) else error)
                rlytUserFollow.visibility = View.VISIBLE
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.LiveRoomErrorNetworkCaption))
                rlytUserFollow.visibility = View.VISIBLE
            }

            override fun onFinished() {
            }
        }.also {
            UserManager.followUser(tag, uid).subscribe(it)
        }.let {
            it.disposable
        }
        addDisposable(disposable)
    }


    /**
     * If the profile says the user is already followed, the follow button is hidden; otherwise it
     * is shown. A null user, a server error or a network error leaves the current visibility as it
     * is.
     */
    private fun checkFollowState(uid: String) {
        val disposable = object : ApiSubscriber<UserProfileBean>() {
            override fun onData(bean: UserProfileBean) {
                bean?.let {
                    it.user?.let { user ->
                        if (user.isFollowed) {
                            rlytUserFollow.visibility = View.GONE
                        } else {
                            rlytUserFollow.visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onFinished() {
            }
        }.also {
            LiveApiRepository.fetchUserProfile(uid).compose(CacheTransformers.defaultTransformer()).subscribe(it)
        }.let {
            it.disposable
        }
        addDisposable(disposable)
    }

    fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    fun clearDisposables() {
        // Only a container that is not yet disposed gets disposed. This cancels pending follow and
        // profile requests and the follow-event subscription.
        disposables?.takeIf { !it.isDisposed }?.apply {
            dispose()
            disposables = null
        }
    }

    interface PkCallback {
        fun onUserClick(uid: Long)
        fun onGiftSeatClick()
    }

    /**
     * The left seat uses seat style 1 and the right seat uses style 2. The flag and the nickname
     * are pinned to opposite sides, and right-to-left text swaps them. Example: a left seat in LTR
     * pins the flag to the parent's end, and in RTL it pins the nickname there instead.
     */
    fun bindSeat(isLeftView: Boolean, isHost: Boolean, info: UserInfo?) {
        if (isLeftView) {
            if (ResourceUtils.isRtl()) {
                (userNicknameLayout.layoutParams as LayoutParams).addRule(ALIGN_PARENT_END)
            } else {
                (ivResultFlag.layoutParams as LayoutParams).addRule(ALIGN_PARENT_END)
            }
            giftSeatLayout.setSeatStyle(1)
        } else {
            if (ResourceUtils.isRtl()) {
                (ivResultFlag.layoutParams as LayoutParams).addRule(ALIGN_PARENT_END)
            } else {
                (userNicknameLayout.layoutParams as LayoutParams).addRule(ALIGN_PARENT_END)
            }
            giftSeatLayout.setSeatStyle(2)
        }
        // Host seats hide the nickname and follow controls and start no request or subscription.
        if (isHost) {
            userNicknameLayout.visibility = View.GONE
        } else {
            userNicknameLayout.visibility = View.VISIBLE
            info?.let { user ->
                tvUserNickname.text = user.nickName
                checkFollowState(user.uid.toString())
                rlytUserFollow.setOnClickListener {
                    // Hidden at once, before the request finishes; requestFollow shows it again
                    // only on error.
                    rlytUserFollow.visibility = View.GONE
                    requestFollow(user.uid.toString())
                }

            }
            // Follow changes made elsewhere reach this seat through this stream. Only an unfollow
            // of this seat's uid shows the button again, and follow events are ignored. If info is
            // null, its uid is null and never matches.
            val disposable = UserManager.registerFollowEvent().subscribe { event ->
                if (info?.uid == event.userID.toLongOrZero() && !event.isFollow) {
                    rlytUserFollow.visibility = View.VISIBLE
                }
            }
            addDisposable(disposable)
        }
    }

    /**
     * Each result method shows the flag and swaps its image; no method here hides it again.
     */
    fun showResultWin() {
        ivResultFlag.visibility = View.VISIBLE
        ivResultFlag.setImageResource(R.drawable.pk_live_room_microphone_win)
    }

    fun showResultLose() {
        ivResultFlag.visibility = View.VISIBLE
        ivResultFlag.setImageResource(R.drawable.pk_live_room_microphone_lose)
    }

    fun showResultDraw() {
        ivResultFlag.visibility = View.VISIBLE
        ivResultFlag.setImageResource(R.drawable.pk_live_room_microphone_draw)
    }

    fun setRankData(rankData: List<LiveUserModel>?) {
        giftSeatLayout.bindRankData(rankData)
    }

    override fun onDetachedFromWindow() {
        // Cleared before super, so no pending callback can touch the views after detach.
        clearDisposables()
        super.onDetachedFromWindow()
    }
}
