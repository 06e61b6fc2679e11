/*
 * Shows one participant slot of a multi-person live call, rebuilding its single child layout from
 * an integer view state: hidden, loading animation, video call, audio call or a no-call
 * placeholder. Callers first bind a call model, which sets the user and state, rebuilds the view
 * and starts a profile fetch. When the connection succeeds, updateCallTime marks the call as live.
 * While the loading animation plays, rebuilds are skipped, so the state chosen meanwhile only
 * appears when the animation's finish callback calls setViewState. Clicks become listener
 * callbacks, and hangUp resets every field.
 */
package com.lorrenia.livelib.room.videocall.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.setMargin
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.giftanim.ImageLoader
import com.lorrenia.livelib.R
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.sdk.LiveLayoutHelper
import com.lorrenia.livelib.room.videocall.model.VideoCallModel
import com.lorrenia.livelib.room.videocall.model.VideoCallTime
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MultiVideoCallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VideoCallBaseView(context, attrs, defStyleAttr), View.OnClickListener, RoomVideoCallLoadingView.OnLoadingFinishedListener {
    /**
     * Holds the layout inflated by the latest buildView; it is replaced on every rebuild and is
     * the only child of this view.
     */
    var view: View? = null

    /**
     * Holds one of the State view constants; it starts at TYPE_NONE, so a new slot is built
     * hidden.
     */
    private var viewState = 0

    /**
     * Null until bindCallModel and again after hangUp; a successful profile fetch replaces it with
     * a new object.
     */
    private var userInfo: UserInfo? = null
    // 用户信息订阅
    private var disposable: Disposable? = null

    private var listener: VideoCallViewListener? = null

    /**
     * Set to 1 while the loading animation runs and back to 0 when it finishes or on hangUp;
     * refreshView checks it to defer rebuilds.
     */
    private var animationType = 0//动画播放情况，0,未播放；1，正在播放
    /**
     * The setter rebuilds only on an actual change; the role decides the layout params in
     * buildView and which codes sendCallAction reports.
     */
    var roleType: CallRole = CallRole.AUDIENCE
        set(value) {
            if (field != value) {
                field = value
                refreshView()
            }
        }

    // 2 after the call connection succeeded, otherwise 1
    private var liveType = 1

    init {
        buildView()
    }

    /**
     * For example, if updateCallTime arrives mid-animation, viewState becomes a call state but the
     * loading layout stays until onLoadingFinished rebuilds.
     */
    private fun refreshView() {
        if (animationType != State.TYPE_PLAYING_ANIMATION) {
            removeAllViews()
            buildView()
        }
    }

    private val isCurrentUser: Boolean
        get() {
            return if (userInfo != null) {
                // The current id string is parsed with toLongOrZero, so an unparsable id compares
                // as 0.
                val currentId = UserManager2.getCurrentUserId()?.toLongOrZero()
                currentId == userInfo?.uid
            } else {
                false
            }
        }

    /**
     * Each branch inflates without attaching, and the result is then padded, laid out, given this
     * as click listener and swapped in as the only child.
     */
    private fun buildView() {
        visibility = View.VISIBLE
        when (viewState) {
            State.TYPE_NONE -> {
                this.view = LayoutInflater.from(context).inflate(R.layout.layout_multi_call_empty, this, false)
                this.view?.visibility = View.GONE
                visibility = View.GONE
            }
            State.TYPE_LOADING -> {
                this.view = LayoutInflater.from(this.context).inflate(R.layout.layout_multi_call_loading, this, false)
                val roomVideoCallLoadingView = view?.findViewById<RoomVideoCallLoadingView>(R.id.loading_view)
                val imageView = view?.findViewById<ImageView>(R.id.iv_background)
                // The background is loaded asynchronously into the loading layout's image view.
                GlideHelper.with(context).load(userInfo?.profile_image).transform(CenterCrop()).into(
                    object : com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // Once the call is live, a late-arriving image is dropped instead of
                            // being drawn behind the call.
                            if (liveType != 2) {
                                imageView?.setImageDrawable(resource)
                            }
                        }

                    }
                )
                // This is set before the animation starts, so rebuilds requested during it are
                // held back until onLoadingFinished.
                animationType = State.TYPE_PLAYING_ANIMATION
                roomVideoCallLoadingView?.startLoading()
                roomVideoCallLoadingView?.setListener(this)
            }
            State.TYPE_CALLING_VIDEO -> {
                this.view = LayoutInflater.from(this.context).inflate(R.layout.layout_multi_call_video, this, false)
                val imageView = view?.findViewById<ImageView>(R.id.iv_hang_up)
                // With no user bound, the hang-up button keeps the visibility given by the layout.
                if (userInfo != null) {
                    if (isCurrentUser) {
                        imageView?.visibility = View.VISIBLE
                    } else {
                        imageView?.visibility = View.GONE
                    }
                }
                imageView?.setOnClickListener(this)
            }
            State.TYPE_CALLING_AUDIO -> {
                this.view = LayoutInflater.from(context).inflate(R.layout.layout_multi_call_audio, this, false)
                val loadingView = view?.findViewById<RoomVideoCallLoadingView>(R.id.audio_loading_view)
                val imageView = view?.findViewById<ImageView>(R.id.iv_background)
                val userProfileBean = userInfo
                if (userProfileBean != null) {
                    loadingView?.setUserAvatar(userProfileBean.profile_image)
                    // A failing image load is swallowed; the ring view has already received the
                    // avatar and still shows its rings.
                    try {
                        imageView?.let {
                            GlideHelper.with(context).load(userProfileBean.profile_image).transform(CenterCrop()).into(it)
                        }
                    } catch (throwable: Exception) {
                    }
                }
                loadingView?.showRings()
            }
            State.TYPE_NO_CALL -> {
                this.view = LayoutInflater.from(context).inflate(R.layout.layout_multi_call_no_call, this, false)
                val avatarView: CircleImageView? = view?.findViewById(R.id.iv_avatar)
                val currentUserInfo = userInfo
                if (currentUserInfo != null) {
                    ImageLoader.loadImage(avatarView, currentUserInfo.profile_image)
                }
            }
            else -> {
                this.view = LayoutInflater.from(context).inflate(R.layout.layout_multi_call_empty, this, false)
                this.view?.visibility = View.GONE
                visibility = View.GONE
            }
        }
        // This lookup yields null in layouts without rl_user_layout, and the margin is then
        // skipped.
        val userLayoutRl = view?.findViewById<RelativeLayout>(R.id.rl_user_layout)
        userLayoutRl?.setMargin(LiveLayoutHelper.getExtraPadding(context), LiveLayoutHelper.getExtraPadding(context), LiveLayoutHelper.getExtraPadding(context), LiveLayoutHelper.getExtraPadding(context))
        LiveLayoutHelper.applyLayoutParams(context, this, roleType == CallRole.AUDIENCE)
        // The root view also forwards clicks, but onClick acts only for the ids iv_hang_up and
        // rl_user_layout.
        view?.setOnClickListener(this)
        val currentView = view
        if (currentView != null) {
            removeAllViews()
            addView(currentView)
        }
    }

    private fun fetchUserProfile() {
        // Any earlier request is cancelled first, so only the latest fetch can overwrite userInfo.
        disposable?.dispose()
        // The fetch runs only while the nickname is empty; server and network errors are ignored.
        if (TextUtils.isEmpty(userInfo?.nickName)) {
            val observer = object : ApiSubscriber<UserProfileBean>() {
                override fun onServerError(code: Int, message: String) {

                }

                override fun onNetworkError(tr: Throwable) {

                }

                override fun onData(t: UserProfileBean?) {
                    val userInfo = t?.user
                    if (userInfo != null) {
                        // A new UserInfo is built from userID and stageName; if userID is null,
                        // the field becomes null. The shown layout does not refresh until the next
                        // rebuild.
                        this@MultiVideoCallView.userInfo = userInfo.userID?.let { UserInfo(it.toLongOrZero(), userInfo.stageName) }
                        this@MultiVideoCallView.userInfo?.profile_image = userInfo.avatar
                        this@MultiVideoCallView.userInfo?.level = userInfo.userLevel
                        this@MultiVideoCallView.userInfo?.isVip = userInfo.isVip
                        this@MultiVideoCallView.userInfo?.vipLevel = userInfo.vipLevel
                        this@MultiVideoCallView.userInfo?.extraBean?.verifiedInfo = userInfo.verifiedInfo
                    }
                }

                override fun onFinished() {

                }

            }
            // The request runs on the io scheduler and delivers onData on the main thread; its
            // disposable is kept for the next fetch and for hangUp.
            LiveApiRepository.fetchUserProfile(userInfo?.uid.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
            disposable = observer.disposable
        }
    }


    /**
     * 处理被叫逻辑
     */
    private fun sendCallAction() {
        // In a call state, the current user or the anchor reports 4 for audio or 1 for video, and
        // anyone else reports 2. An anchor on the no-call slot reports 3, and every other case
        // sends nothing.
        if (viewState == State.TYPE_CALLING_VIDEO || viewState == State.TYPE_CALLING_AUDIO) {
            if (isCurrentUser || roleType === CallRole.ANCHOR) {
                listener?.onUserStateChanged(if (viewState == State.TYPE_CALLING_AUDIO) {
                    4
                } else {
                    1
                }, userInfo)
            } else {
                listener?.onUserStateChanged(2, userInfo)
            }
        } else if (viewState == State.TYPE_NO_CALL && roleType === CallRole.ANCHOR) {
            listener?.onUserStateChanged(3, userInfo)
        }
    }

    private fun showNoCall() {
        setViewState(State.TYPE_NO_CALL)
    }

    /**
     * This only sets the state; the caller must rebuild.
     */
    private fun setVideoOrAudioFlag(callTime: VideoCallTime) {
        viewState = if (callTime.isVideo) State.TYPE_CALLING_VIDEO else State.TYPE_CALLING_AUDIO
    }

    private fun setViewState(viewState: Int) {
        this.viewState = viewState
        refreshView()
    }

    /**
     * If the call is live, the slot shows the call, or the no-call layout if the state is not a
     * call state, and liveType drops back to 1. Otherwise the slot is hidden. Example: a bind with
     * loading, then a video updateCallTime, leaves viewState 2, so this builds the video layout.
     */
    override fun onLoadingFinished() {
        animationType = State.TYPE_NONE
        Logger.warningTagged("LiveCallMultiVideoView","onLoadAnimEnd viewState=$viewState liveType=$liveType animationType=$animationType")
        // 直播音视频通话已经建立，隐藏loading，直接显示内容。
        if (liveType == 2) {
            if (viewState != State.TYPE_CALLING_VIDEO && viewState != State.TYPE_CALLING_AUDIO) {
                showNoCall()
            } else {
                setViewState(viewState)
            }
            liveType = 1
        } else {
            setViewState(State.TYPE_NONE)
        }
    }

    /**
     * A bound user alone counts as in call, even when the slot is hidden.
     */
    override fun isInCall(): Boolean {
        return viewState != State.TYPE_NONE || userInfo != null
    }

    override fun hangUp() {
        // animationType is reset before setViewState so the rebuild is not skipped; userInfo is
        // cleared only after that rebuild.
        liveType = 1
        animationType = State.TYPE_NONE
        setViewState(State.TYPE_NONE)
        disposable?.dispose()
        userInfo = null
    }

    override fun isCallReady(): Boolean{
        return viewState == State.TYPE_CALLING_VIDEO || viewState == State.TYPE_CALLING_AUDIO
    }

    override fun isLoading(): Boolean {
        // The no-call placeholder also counts as loading.
        return viewState == State.TYPE_LOADING || viewState == State.TYPE_NO_CALL
    }

    override fun updateCallTime(videoCallTime: VideoCallTime) {
        liveType = 2
        Logger.warningTagged("LiveCallMultiVideoView","liveConnectSuccess liveType=$liveType; animationType=$animationType")
        setVideoOrAudioFlag(videoCallTime)
        refreshView()
    }

    /**
     * When the model has no UserInfo, one is taken from the cache by parsed uid with an empty
     * name, which leaves the nickname empty and triggers the profile fetch below.
     */
    override fun bindCallModel(videoCallModel: VideoCallModel, showLoading: Boolean) {
        userInfo = if (videoCallModel.userInfo != null) {
            videoCallModel.userInfo
        } else {
            UserInfoCache.getInstance().getOrCreateUserInfo(videoCallModel.uid.toLongOrZero(), "")
        }
        this.viewState = if (showLoading) {
            // When loading is requested, an existing call state is kept instead of restarting the
            // animation.
            if (viewState != State.TYPE_CALLING_VIDEO && viewState != State.TYPE_CALLING_AUDIO) State.TYPE_LOADING else viewState
        } else {
            if (videoCallModel.isVideo) {
                State.TYPE_CALLING_VIDEO
            } else {
                State.TYPE_CALLING_AUDIO
            }
        }
        refreshView()
        fetchUserProfile()
        Logger.warningTagged("LiveCallMultiVideoView","updateVideoCallElement viewState=$viewState liveType=$liveType animationType=$animationType loading=$showLoading userInfo?.uid=${userInfo?.uid}")
    }

    /**
     * Returns 0 both when no user is bound and when its uid is null.
     */
    override fun getCallerUid(): Long {
        return if (userInfo != null) {
            userInfo?.uid ?: 0L
        } else {
            0
        }
    }

    override fun getUserInfo(): UserInfo? {
        return userInfo
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_hang_up -> {
                // The hang-up button only ends the call in the video state.
                if (State.TYPE_CALLING_VIDEO == viewState) {
                    listener?.onCallEnded()
                }
            }
            R.id.rl_user_layout -> {
                sendCallAction()
            }
        }
    }

    override fun setRoomVideoCallListener(listener: VideoCallViewListener?) {
        this.listener = listener
    }


    /**
     * TYPE_PLAYING_ANIMATION shares the value 1 with TYPE_LOADING but is only compared with
     * animationType, never with viewState.
     */
    private object State {
        const val TYPE_NONE = 0
        const val TYPE_LOADING = 1
        const val TYPE_CALLING_VIDEO = 2
        const val TYPE_CALLING_AUDIO = 3
        const val TYPE_NO_CALL = 4
        // 正在播放麦位动画
        const val TYPE_PLAYING_ANIMATION = 1
    }
}
