/*
 * A horizontal row that shows one user's avatar, name, optional timestamp and address, and a
 * follow toggle. The constructor reads styled attributes to choose the inner layout and the
 * colors, then inflates that layout into this view. onFinishInflate applies the colors and wires
 * the click handlers, and bindUser fills the views and stores the UserModel that those handlers
 * read. Each handler first asks its optional listener and runs the default only when the listener
 * does not return true. Follow requests are tracked in a CompositeDisposable that is cleared when
 * the view detaches.
 */
package com.lorrenia.quasato.detail.element

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.avatar.decoration.DecorationRegistry
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.framework.utils.CountFormatter

/**
 * 用户对象，包含一个用户的头像，名字，VIP，位置信息，关注按钮。
 */
class UserElement : LinearLayout {

    /**
     * Passed unchanged as the first argument to UserManager2.followUser and
     * queryRelationWithTarget when the toggle is tapped.
     */
    var followTag: String = ""
        set(value) {
            AppMethodBeat.i(47465)
            field = value
            AppMethodBeat.o(47465)
        }

    /**
     * A listener returning true suppresses the default action; null or false lets it run, because
     * the handlers test "!= true".
     */
    var onAvatarClickListener: OnViewClickListener<in AvatarView>? = null
    var onNameClickListener: OnViewClickListener<in UserNameView>? = null
    var onFollowClickListener: OnViewClickListener<in ToggleButton>? = null

    /**
     * Defaults used until the constructor overwrites them from the styled attributes.
     */
    var textColor: Int = ResourceUtils.getColor(R.color.ki)
    var normalColor: Int = textColor
    var vipColor: Int = ResourceUtils.getColor(R.color.jj)

    /**
     * Looked up by id inside the inflated layout, so any layout chosen through the attribute must
     * contain all five ids.
     */
    private val csmAvatar: AvatarView by ViewDelegateUtils.viewFinder(this, R.id.zl)
    private val csmName: UserNameView by ViewDelegateUtils.viewFinder(this, R.id.zt)
    private val txtStamp: TextView by ViewDelegateUtils.viewFinder(this, R.id.e6g)
    private val txtAddress: TextView by ViewDelegateUtils.viewFinder(this, R.id.e08)
    private val tglFollow: ToggleButton by ViewDelegateUtils.viewFinder(this, R.id.d72)

    /**
     * clear() rather than dispose() is used on detach, which cancels pending follow calls but
     * keeps the container usable if the view is attached again.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Null until bindUser runs; the follow handler does nothing while null, and the profile route
     * is built with a null id.
     */
    private var userModel: UserModel? = null

    /**
     * When false, an already-followed user's toggle is hidden. When true, it stays visible and
     * checked, and tapping it queries the relation instead of following.
     */
    var followFull = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        AppMethodBeat.i(47511)
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        // Index 0 gives the layout to inflate, index 2 the text color and index 1 the name colors.
        // Each read falls back to the resource default.
        val attributeSet = context.obtainStyledAttributes(attrs, com.lorrenia.quasato.R.styleable.h)
        val resourceId = attributeSet.getResourceId(0, R.layout.ae6)
        textColor = attributeSet.getColor(2, ResourceUtils.getColor(R.color.ki))
        normalColor = attributeSet.getColor(1, textColor)
        vipColor = attributeSet.getColor(1, ResourceUtils.getColor(R.color.jj))
        // Recycled only after every attribute read, since the typed array must not be used
        // afterwards.
        attributeSet.recycle()
        // Attaches the layout's views as children of this view, which the view finders depend on.
        inflate(context, resourceId, this)
        AppMethodBeat.o(47511)
    }

    fun bindUser(userModel: UserModel, timestamp: Long?, address: String?) {
        AppMethodBeat.i(47508)
        this.userModel = userModel
        with(csmAvatar) {
            setAvatarUrl(userModel.avatar)
            val verifiedInfo = userModel.verifiedInfo
            // A user with no verified info gets the badge hidden rather than a default type.
            if (verifiedInfo == null) {
                hideVerifiedBadge()
            } else {
                setVerifiedType(verifiedInfo.verifiedType)
            }
            if (userModel.isShowDecoration) {
                setDecorationConfig(DecorationRegistry[userModel.decorationId])
            } else {
                clearDecoration()
            }
        }

        with(csmName) {
            val stageName = userModel.stageName
            val vipLevel = userModel.vipLevel
            setUserInfo(stageName, 0, vipLevel)
            val nameColor = userModel.userNameColorModel
            nameColor?.apply {
                // Name colors are applied only when both base and light colors are non-empty.
                // Otherwise the view's existing colors are left in place.
                if (!baseColor.isNullOrEmpty() && !lightColor.isNullOrEmpty()) {
                    setNameColors(userModel.userNameColorModel?.baseColor, userModel.userNameColorModel?.lightColor)
                }
            }

            val nobleModel = userModel.nobleUserModel
            setNobleUserImg(nobleModel?.nobleImage)
            // The color animation runs only when the user is noble and that status is visible.
            setColorAnimationStart(userModel.isNoble && userModel.isNobleVisiable)
        }

        // The current user never sees the toggle. For example, a followed user with followFull
        // false gets no toggle, while with followFull true the toggle is shown checked.
        if (UserManager2.isCurrentUser(userModel.userID) || (!followFull && userModel.isFollowed)) {
            tglFollow.visibility = View.GONE
        } else {
            tglFollow.visibility = View.VISIBLE
            tglFollow.isChecked = userModel.isFollowed
        }
        // A null timestamp still formats 0L, but the stamp is then hidden. An empty address stays
        // visible; only null hides it.
        txtStamp.text = CountFormatter.formatTime(timestamp ?: 0L)
        txtStamp.visibility = if (timestamp == null) View.GONE else View.VISIBLE
        txtAddress.text = address
        txtAddress.visibility = if (address == null) View.GONE else View.VISIBLE
        AppMethodBeat.o(47508)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(47499)
        // Cancels in-flight follow callbacks so they do not touch the toggle after detach.
        disposables.clear()
        super.onDetachedFromWindow()
        AppMethodBeat.o(47499)
    }

    override fun onFinishInflate() {
        AppMethodBeat.i(47501)
        super.onFinishInflate()
        // Runs after the constructor has read the colors, so the attribute values are the ones
        // applied here.
        csmName.setLevelColors(normalColor, vipColor)
        txtStamp.setTextColor(textColor)
        txtAddress.setTextColor(textColor)
        csmAvatar.setOnClickListener {
            if (onAvatarClickListener?.onClick(it as AvatarView) != true) {
                LinkRouter.openRoute(App.INSTANCE,
                        DeepLinkUtils.getProfileInfoUrl(userModel?.userID))
            }
        }
        csmName.setOnClickListener {
            if (onNameClickListener?.onClick(it as UserNameView) != true) {
                LinkRouter.openRoute(App.INSTANCE,
                        DeepLinkUtils.getProfileInfoUrl(userModel?.userID))
            }
        }

        tglFollow.setOnClickListener {
            it as ToggleButton
            if (onFollowClickListener?.onClick(it) == true) {
                return@setOnClickListener Unit
            }
            // Not following: the toggle is hidden at once and restored unchecked on either
            // failure. On success only a toast is shown and the toggle stays hidden.
            userModel?.let {
                if (!it.isFollowed) {
                    tglFollow.visibility = View.GONE
                    // A missing userID is sent as an empty string.
                    val followRequest = UserManager2.followUser(followTag, userModel?.userID
                            ?: "")
                    val followObserver = object : ApiSubscriber<FollowResponseBean>() {
                        override fun onServerError(code: Int, message: String?) {
                            AppMethodBeat.i(47472)
                            tglFollow.isChecked = false
                            tglFollow.visibility = View.VISIBLE
                            // Shows the server's message, falling back to a fixed string when it
                            // is null or empty.
                            ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.ah6) else message)
                            AppMethodBeat.o(47472)

                        }

                        override fun onFinished() {

                        }

                        override fun onNetworkError(tr: Throwable) {
                            AppMethodBeat.i(47474)
                            tglFollow.isChecked = false
                            tglFollow.visibility = View.VISIBLE
                            ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                            AppMethodBeat.o(47474)
                        }

                        override fun onData(bean: FollowResponseBean) {
                            AppMethodBeat.i(47469)
                            ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
                            AppMethodBeat.o(47469)
                        }
                    }
                    followRequest.subscribe(followObserver)
                    // Registered so that clearing on detach reaches this request.
                    disposables.add(followObserver.getDisposable())
                } else if (followFull) {
                    disposables.add(UserManager2.queryRelationWithTarget(followTag,
                            userModel?.userID ?: "")
                            .subscribe({
                                tglFollow.isChecked = false
                            }, NoOpErrorConsumer))

                }
            }
        }
        AppMethodBeat.o(47501)
    }
}
