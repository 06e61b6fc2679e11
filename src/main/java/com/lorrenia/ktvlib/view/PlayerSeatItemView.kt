/*
 * A seat cell that fills BaseSeatItemView with a user's avatar and supplies layout P3.
 * setUserAvatar sets the seat background to the base class's empty background whether or not a
 * user is given. A null user hides the avatar view. Otherwise the avatar is shown and loaded from
 * the user's profile image.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class PlayerSeatItemView : BaseSeatItemView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun setUserAvatar(userInfo: UserInfo?) {
        // With no user, the method returns early once the avatar is hidden and the seat background
        // is set to the empty one.
        if (userInfo == null) {
            vUserAvatar?.visibility = View.GONE
            vSeatBackground?.background = ResourceUtils.getDrawable(BaseSeatItemView.emptyBackgroundRes)
            return
        }
        try {
            vSeatBackground?.background = ResourceUtils.getDrawable(BaseSeatItemView.emptyBackgroundRes)
            vUserAvatar?.visibility = View.VISIBLE
            vUserAvatar?.setAvatarBadgeData(userInfo.profile_image, -1, null, 0, null)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            System.gc()
        }
    }

    override fun getLayoutId() = R.layout.P3
}
