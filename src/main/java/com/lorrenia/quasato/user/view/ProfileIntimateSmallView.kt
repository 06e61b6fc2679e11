/*
 * Compact profile widget that shows the current intimate partner. bind() stores the profile owner
 * and the ProfileIntimateModel, then fills the avatar, the level text, a circular level icon and a
 * relationship-specific background. When either the model or its intimateUser is null, it hides
 * the whole view instead. Both click listeners are reattached on every bind, and each one opens a
 * deep link and logs a click whose "self" flag getLogParams computes at click time.
 */
package com.lorrenia.quasato.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.ProfileIntimateModel
import com.lorrenia.quasato.user.model.UserModel

class ProfileIntimateSmallView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val ivAvatar by lazy {
        findViewById<AvatarView>(R.id.D0)
    }

    private val ivIntimateIcon by lazy {
        findViewById<ImageView>(R.id.E0)
    }

    private val tvLevel by lazy {
        findViewById<TextView>(R.id.B2)
    }

    private val vLevelBgLayout by lazy {
        findViewById<View>(R.id.V3)
    }

    private var userModel: UserModel? = null
    private var profileIntimate: ProfileIntimateModel? = null

    /**
     * Returns "self" = 0 when the signed-in user's id equals the stored userModel's userID, and 1
     * otherwise, so the flag reflects the most recent bind.
     */
    private fun getLogParams(): Map<String, Any?> {
        val id = UserManager.instance.getCurrentUserId()
        val uid = userModel?.userID ?: ""
        return mapOf(
            "self" to if (id == uid) {
                0
            } else {
                1
            }
        )
    }

    init {
        // The layout must be inflated here, before any lazy findViewById above is first read,
        // because setBorder on the next line already resolves ivAvatar.
        LayoutInflater.from(context).inflate(R.layout.w, this, true)
        ivAvatar.setBorder(R.color.p, 1f)
    }

    fun hide() {
        visibility = View.GONE
    }

    fun bind(user: UserModel?, data: ProfileIntimateModel?) {
        // Both fields are stored before the null check, so a listener left from an earlier bind
        // reads the latest values. With null data, the avatar click then opens nothing.
        profileIntimate = data
        userModel = user
        val intimateUser = data?.intimateUser
        if (data == null || intimateUser == null) {
            hide()
            return
        }
        visibility = View.VISIBLE
        ivAvatar.setAvatarUrl(intimateUser.avatar)
        tvLevel.text = ResourceUtils.getString(R.string.x, data.intimacyLevel)
        GlideHelper.withView(ivIntimateIcon).load(data.levelIcon).circleCrop().dontAnimate().placeholder(0).into(ivIntimateIcon)
        // Only relationShip values 1 to 4 change the background; any other value keeps whatever
        // background the layout or an earlier bind set.
        when (data.relationShip) {
            1 -> vLevelBgLayout.setBackgroundResource(R.drawable.i)
            2 -> vLevelBgLayout.setBackgroundResource(R.drawable.f)
            3 -> vLevelBgLayout.setBackgroundResource(R.drawable.g)
            4 -> vLevelBgLayout.setBackgroundResource(R.drawable.h)
        }
        ivIntimateIcon.setOnClickListener {
            // The lambda captures the user passed to this bind call, while the avatar listener
            // below reads the profileIntimate field when it is clicked.
            user?.userID?.let { userID -> LinkRouter.openUrl(it.context, DeepLinkUtils.getIntimacyAuthUrl(userID)) }
            AppEventLogger.getInstance().trackClick("profile", "Intimate_grade", null, getLogParams())
        }
        ivAvatar.setOnClickListener {
            profileIntimate?.intimateUser?.userID?.let { userID -> LinkRouter.openUrl(it.context, DeepLinkUtils.getProfileInfoUrl(userID)) }
            AppEventLogger.getInstance().trackClick("profile", "Intimate_avatar_1", null, getLogParams())
        }
    }
}
