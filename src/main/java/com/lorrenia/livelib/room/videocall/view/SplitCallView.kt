/*
 * Shows one side of a split-screen call: a state layer of avatar background and countdown over the
 * video area, plus either a camera button or an avatar with a follow button, depending on
 * roleType. The call state is an Int viewState (0 none, 1 loading, 2 connected, 4 ended) that
 * updateViews maps to visibility. bindCallModel enters loading unless already connected,
 * updateCallTime marks it connected and sets liveType to 2, and when the countdown animation ends
 * onLoadingFinished uses liveType to settle on idle, connected or ended. Follow requests, profile
 * lookups and the follow-event subscription are collected in one CompositeDisposable that is
 * disposed on detach.
 */
package com.lorrenia.livelib.room.videocall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.event.LiveUserItem
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.videocall.model.VideoCallModel
import com.lorrenia.livelib.room.videocall.model.VideoCallTime
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.view.FollowImageButton
import com.lorrenia.quasato.user.TouchAreaExpander
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Registers itself on countdownView so onLoadingFinished runs when the countdown animation ends.
 */
class SplitCallView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VideoCallBaseView(context, attrs, defStyleAttr), RoomVideoCallLoadingView.OnLoadingFinishedListener {
    private var viewState = 0
    /**
     * Set to 1 when loading starts and back to 0 on finish or hangup; it is only read in log
     * lines.
     */
    private var animationType = 0 //0 无动画，1 开始动画
    /**
     * 1 until updateCallTime sets 2; onLoadingFinished and hangUp set it back to 1.
     */
    private var liveType = 1

    private var userInfo: UserInfo? = null
    private var viewListener: VideoCallViewListener? = null
    var roleType = CallRole.AUDIENCE

    private var disposables: CompositeDisposable? = null
    /**
     * Kept apart from the composite so a rebind can dispose just the previous follow-event
     * subscription.
     */
    private var followEventDisposable: Disposable? = null
    override fun getCallerUid(): Long = this.userInfo?.uid ?: 0L

    override fun getUserInfo(): UserInfo? = userInfo

    private lateinit var callStateLayout: RelativeLayout
    private lateinit var avatarBackground: ImageView
    private lateinit var countdownView: RoomVideoCallLoadingView
    private lateinit var cameraButton: ImageView
    private lateinit var userAvatarView: AvatarView
    private lateinit var followButton: FollowImageButton

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_split_call, this, true)
        callStateLayout = findViewById(R.id.split_call_state_layout)
        avatarBackground = findViewById(R.id.split_call_avatar_bg)
        countdownView = findViewById(R.id.split_call_countdown_view)
        cameraButton = findViewById(R.id.split_call_iv_camera)
        userAvatarView = findViewById(R.id.split_call_user_avatar)
        followButton = findViewById(R.id.split_call_follow)
        // A tap anywhere posts the bound user, which may be null.
        setOnClickListener {
            RxEventBus.getInstance().post(LiveUserItem(userInfo))
        }
    }

    private fun setViewState(viewState: Int) {
        Logger.verboseTagged("LiveCallSplitVideoView", "setViewState: $viewState this:$this")
        this.viewState = viewState
        updateViews()
    }

    // view states: 0 none, 1 loading, 2 connected, 4 ended
    private fun updateViews() {
        // Values other than 0, 1, 2 and 4 leave the views unchanged.
        when (this.viewState) {
            0 -> {
                callStateLayout.isInvisible = true
            }
            1 -> {
                callStateLayout.isVisible = true
                avatarBackground.isVisible = true
                countdownView.isVisible = true
                animationType = 1
                // Each pass through state 1 restarts the countdown and registers this view again
                // as its listener.
                countdownView.startLoading()
                countdownView.setListener(this)
            }
            2 -> {
                callStateLayout.isVisible = false
            }
            // Ended keeps the layer and background but removes the countdown.
            4 -> {
                callStateLayout.isVisible = true
                avatarBackground.isVisible = true
                countdownView.isGone = true
            }
        }
    }

    private fun showEndedState() {
        setViewState(4)
    }

    override fun onLoadingFinished() {
        animationType = 0
        Logger.warningTagged("LiveCallSplitVideoView", "onLoadAnimEnd viewState=$viewState liveType=$liveType animationType=$animationType this:$this")
        // If updateCallTime arrived during the animation, liveType is 2: state 2 is applied again,
        // any other state becomes ended (4). Without it the view falls back to 0.
        if (liveType == 2) {
//      成功begin后加载动画播完
            if (this.viewState != 2)
                showEndedState()
            else
                setViewState(viewState)
            liveType = 1
        } else {
            setViewState(0)//无end状态直接动画播完
        }
    }

    override fun isInCall(): Boolean {
        // Stays true while a user is bound even in state 0; only hangUp clears both.
        return viewState != 0 || userInfo != null
    }

    override fun hangUp() {
        liveType = 1
        animationType = 0
        setViewState(0)
        userInfo = null
    }

    override fun isCallReady(): Boolean {
        return viewState == 2
    }

    override fun isLoading(): Boolean {
        // Counts the ended state (4) as loading too.
        return viewState == 1 || viewState == 4
    }

    override fun updateCallTime(videoCallTime: VideoCallTime) {
        // liveType 2 tells onLoadingFinished that the connection came in before the animation
        // ended.
        this.liveType = 2
        Logger.warningTagged("LiveCallSplitVideoView", "liveConnectSuccess liveType=$liveType; animationType=$animationType this:$this")
        setViewState(2)
    }

    override fun bindCallModel(videoCallModel: VideoCallModel, loading: Boolean) {
        // Falls back to a cache entry for the parsed uid (0 if it can't be parsed) with an empty
        // second argument.
        userInfo = videoCallModel.userInfo
                ?: UserInfoCache.getInstance().getOrCreateUserInfo(videoCallModel.uid.toLongOrZero(), "")
        // Example: loading true in state 0 gives 1; loading true in state 2 stays 2; loading false
        // gives 2. This bypasses setViewState and its log line.
        viewState = if (loading && viewState != 2) 1 else 2
        updateViews()
        Logger.verboseTagged("LiveCallSplitVideoView", "updateVideoCallElement this:$this")
        Logger.warningTagged("LiveCallSplitVideoView", "updateVideoCallElement viewState=$viewState liveType=$liveType animationType=$animationType loading=$loading userInfo?.uid=${userInfo?.uid}")
    }

    fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * Nulls the field so a later addDisposable makes a new composite instead of adding to a
     * disposed one.
     */
    fun disposeDisposables() {
        disposables?.run {
            if (!isDisposed) {
                dispose()
                disposables = null
            }
        }
    }

    override fun onDetachedFromWindow() {
        disposeDisposables()
        super.onDetachedFromWindow()
    }

    fun bindUserInfo(userInfo: UserInfo?){
        // Only PARTICIPANT and ANCHOR load the profile image into the background and the
        // countdown.
        if (roleType == CallRole.PARTICIPANT || roleType == CallRole.ANCHOR) {
            GlideHelper.withContext(context).load(userInfo?.profile_image).transform(CenterCrop()).into(avatarBackground)
            countdownView.setUserAvatar(userInfo?.profile_image)
        }

        if (roleType == CallRole.PARTICIPANT) {
            cameraButton.isVisible = true
            // The camera button ends the call through the listener set by
            // setRoomVideoCallListener.
            cameraButton.setOnClickListener({
                viewListener?.onCallEnded()
            })
        } else {
            userAvatarView.isVisible = true
            userAvatarView.setAvatarUrl(userInfo?.profile_image)
            // With a null user no follow check or click listener is set, though the follow-event
            // subscription below is still made.
            userInfo?.let {
                var uid = it.uid
                checkFollowStatus(uid.toString())
                followButton.setOnClickListener(FollowClickListener(uid, this@SplitCallView))
            }
            // Removes the old subscription from the composite, then disposes it, so rebinding
            // leaves one subscription.
            followEventDisposable?.let {
                disposables?.remove(it)
                it.dispose()
            }
            val followEventSubscription = UserManager2.observeFollowEvent().subscribe(Consumer<FollowEvent> {
                // Compares against the bindUserInfo parameter, not the field; an unfollow of that
                // user shows the button again and reports exposure.
                val isTargetUserThatTap = userInfo != null && it.userID.toLongOrZero() == userInfo.uid
                if (isTargetUserThatTap && !it.isFollow) {
                    followButton.isInvisible = false
                    trackFollowExpose()
                }
            })
            followEventDisposable = followEventSubscription
            addDisposable(followEventSubscription)
        }
    }

    private class FollowClickListener(private val userId: Long, private val splitCallView: SplitCallView) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The button hides before the request; the error paths in requestFollow show it again.
            splitCallView.followButton.isGone = true
            splitCallView.requestFollow(userId.toString())
            splitCallView.trackFollowClick()
        }
    }

    private fun requestFollow(userId: String) {
        val disposedObserver = object : ApiSubscriber<FollowResponseBean>() {
            override fun onServerError(code: Int, msg: String?) {
                // Shows the server message, or a default text when it is null or empty; a
                // successful follow leaves the button hidden.
                ToastUtils.showShort(if (msg.isNullOrEmpty()) ResourceUtils.getString(R.string.follow_failed) else msg)
                followButton.isVisible = true
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                followButton.isVisible = true
            }

            override fun onFinished() {
            }

            override fun onData(t: FollowResponseBean) {

            }
        }
        UserManager2.followUser("LiveCallSplitVideoView", userId).subscribe(disposedObserver)
        addDisposable(disposedObserver.disposable)
    }

    private fun checkFollowStatus(userId: String) {
        val disposedObserver = object : ApiSubscriber<UserProfileBean?>() {
            override fun onServerError(code: Int, msg: String) {
            }

            override fun onNetworkError(e: Throwable) {

            }

            override fun onFinished() {

            }

            override fun onData(t: UserProfileBean?) {
                // A null profile, user or isFollowed leaves the button as it is.
                val isFollowed = t?.user?.isFollowed ?: return
                if (isFollowed) {
                    followButton.isGone = true
                    return
                }

                followButton.isInvisible = false
                // Widens the tap area by 15 on every side, then reports the button's exposure.
                TouchAreaExpander.helper.expandTouchArea(followButton, 15, 15, 15, 15)
                trackFollowExpose()
            }

        }
        LiveApiRepository.fetchUserProfile(userId).compose(CacheTransformers.defaultTransformer()).subscribe(disposedObserver)
        addDisposable(disposedObserver.disposable)
    }

    private fun trackFollowExpose() {
        LiveReporter.instance.reportShow("live_room", "follow_secondary_button")
    }

    private fun trackFollowClick() {
        LiveReporter.instance.reportClick("live_room", "follow_secondary_button")
    }

    override fun setRoomVideoCallListener(viewListener: VideoCallViewListener?) {
        // Stored for the camera button's click; the follow flow doesn't use it.
        this.viewListener = viewListener
    }
}
