/*
 * Shows top gifters as a chain of RankAvatarView items, each created by createItemView and filled
 * per entry by bindItemView for the ChainListView base. Every avatar gets a white 1 dp border and
 * is loaded through Glide with a placeholder and no animation. The first three positions get their
 * own rank badge, and any later entry is hidden. Tapping an item turns its user ID into a UserInfo
 * through UserInfoCache and hands it to listener.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveCurrentTopGiftBean
import com.lorrenia.quasato.general.view.ChainListView
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class LiveFinishTopGifterListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
)  : ChainListView<RankAvatarView, LiveCurrentTopGiftBean>(context, attrs, defStyleAttr) {
    override fun createItemView(ctx: Context): RankAvatarView {
        return RankAvatarView(ctx).apply {
            // 0xffffffff is opaque white, and toInt turns the Long literal into the signed ARGB
            // Int the field takes.
            ivAvatar.borderColor = 0xffffffff.toInt()
            ivAvatar.borderWidth = ResourceUtils.dpToPx(1f).toInt()
        }
    }

    override fun bindItemView(view: RankAvatarView, data: LiveCurrentTopGiftBean, dataIndex: Int) {
        GlideHelper.withView(view)
            .load(data.avatar)
            .fitCenter()
            .dontAnimate()
            .placeholder(R.drawable.W1)
            .into(view.ivAvatar)
        view.visibility = View.VISIBLE
        // Indices 0, 1 and 2 each get a different badge, and index 3 or higher hides the whole
        // item, so at most three avatars show.
        when (dataIndex) {
            0 -> view.ivRank.setImageResource(R.drawable.q)
            1 -> view.ivRank.setImageResource(R.drawable.r)
            2 -> view.ivRank.setImageResource(R.drawable.s)
            else -> view.visibility = View.GONE
        }
        view.setOnClickListener {
            // A null or non-numeric userID such as "abc" makes the tap do nothing.
            val uid = data.userID?.toLongOrNull() ?: return@setOnClickListener
            val nickName = data.name
            listener?.onUserClick(UserInfoCache.getInstance().getOrCreateUserInfo(uid, nickName)!!)
        }
    }

    var listener: UserClickListener? = null

    interface UserClickListener {
        fun onUserClick(info: UserInfo)
    }
}
