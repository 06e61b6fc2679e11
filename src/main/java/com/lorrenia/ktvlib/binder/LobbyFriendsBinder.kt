/*
 * Fills one row of the lobby list of friends' party rooms from a FriendsPartyBean.
 * createViewHolder inflates the row and attaches click and long-click handlers, and bindView later
 * fills in the texts, images, name colour and tail lights. The handlers read the bean stored on
 * the holder at click time, so they act on whatever bindView set last. The room-level icon loads
 * asynchronously into a LevelIconTarget kept on the holder, and each rebind cancels that target so
 * a recycled row does not show an icon from an earlier bean.
 */
package com.lorrenia.ktvlib.binder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.glidesdk.GlideRequest
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.RecyclerItemListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.general.view.taillight.TailLightManager
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.ktv.bean.FriendsPartyBean

/**
 * 大厅好友房间列表item
 */
open class LobbyFriendsBinder<VH : LobbyFriendsBinder.ViewHolder> : ItemViewBinder<FriendsPartyBean, VH> {

    /**
     * Every Glide request in bindView and in the constructor uses this context.
     */
    private var context: Context
    private var itemClickListener: ItemClickListener?
    private var itemLongClickListener: RecyclerItemListener?
    private val placeholderRequest: GlideRequest<Drawable>

    /**
     * The two-argument form passes a null long-click listener, so a long press returns false and
     * is not consumed.
     */
    constructor(context: Context, itemClickListener: ItemClickListener?) : this(context, itemClickListener, null)
    constructor(context: Context, itemClickListener: ItemClickListener?, itemLongClickListener: RecyclerItemListener?) : super() {
        this.context = context
        this.itemClickListener = itemClickListener
        this.itemLongClickListener = itemLongClickListener
        // This request is built once per binder and reused as the thumbnail for every cover load,
        // with 4dp corners against the cover's 2dp.
        placeholderRequest = GlideApp.with(context)
                .load(R.drawable.P0)
                .withTransformations(RoundedCorners(DensityUtils.dpToPx(4f)))
    }

    protected fun getItemClickListener(): ItemClickListener? {
        return itemClickListener
    }

    protected fun getItemLongClickListener(): RecyclerItemListener? {
        return itemLongClickListener
    }

    private fun getPendantType(bean: FriendsPartyBean): Int {
        // Falls back to 0 when there is no pendant info or its type is null.
        val type = bean.portraitPendantInfo?.takeIf { it.type != null }?.type ?: 0
        return type
    }

    private fun getPendantUrl(bean: FriendsPartyBean): String {
        // Falls back to an empty string when there is no pendant info or its url is null.
        return bean.portraitPendantInfo?.takeIf { it.url != null }?.url ?: ""
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        // attachToRoot is false because RecyclerView adds the row itself.
        val root = inflater.inflate(R.layout.r1, parent, false)
        val holder = ViewHolder(root)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // holder.entity is read when the click happens, not when the listener is created,
                // so it is null for a row that has not been bound yet.
                this@LobbyFriendsBinder.getItemClickListener()
                        ?.onItemClick(v, holder.entity)
            }
        })
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Passes the root view rather than v, and returns false when no long-click
                // listener is set.
                return this@LobbyFriendsBinder.getItemLongClickListener()
                        ?.onItemLongClick(root, holder.entity) ?: false
            }
        })
        @Suppress("UNCHECKED_CAST")
        return holder as VH
    }

    override fun bindView(holder: VH, bean: FriendsPartyBean) {
        // This is set first so the click handlers created in createViewHolder see the current
        // bean.
        holder.entity = bean
        // 房间名
        holder.txtRoomName.text = bean.name.toString()
        // 人数
        holder.txtCount.text = bean.onlineCount.toString()
        // 排麦数
        holder.txtOrder.text = bean.singerCount.toString()

        holder.tvName.text = bean.stageName.toString()

        // 房间等级
        holder.imgRoomLevel.visibility = View.GONE
        // Rows are recycled, so the border is reset on every bind and shown only when borderImage
        // is non-empty.
        holder.border.visibility = View.INVISIBLE
        if (!bean.borderImage.isNullOrEmpty()) {
            holder.border.visibility = View.VISIBLE
            GlideApp.with(context)
                    .load(bean.borderImage)
                    .into(holder.border)
        }
        // The shared placeholder is shown as a thumbnail until the cover image arrives.
        GlideApp.with(context)
                .load(bean.coverImage)
                .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .thumbnail(placeholderRequest)
                .into(holder.ivProfileImage)

        // 认证
        val authIcon: Int?
        authIcon = if (bean.vInfo.verifiedType == 1) {
            // Only verifiedType 1 or 2 is passed on to the avatar; any other value, for example 0,
            // becomes -1.
            bean.vInfo.verifiedType
        } else if (bean.vInfo.verifiedType == 2) {
            bean.vInfo.verifiedType
        } else {
            -1
        }
        // INVISIBLE rather than GONE keeps the avatar's space in the layout when there is no
        // friend image.
        if (!bean.friendProfileImage.isNullOrEmpty()) {
            holder.civAvatar.visibility = View.VISIBLE
            holder.civAvatar.setAvatarBadgeData(bean.friendProfileImage, authIcon, getPendantUrl(bean), getPendantType(bean))
        } else {
            holder.civAvatar.visibility = View.INVISIBLE
        }

        // The room-level icon was hidden just above and appears again only when a new load
        // succeeds. Clearing the old target stops a pending load for this recycled row from
        // setting a stale icon.
        holder.levelTarget?.let { GlideApp.with(context).clear(it) }
        holder.levelTarget = null
        // When level is 0 or below, no load starts and the icon stays GONE.
        if (bean.level > 0) {
            holder.levelTarget = GlideApp.with(context)
                    .load(bean.levelImage)
                    .into(LevelIconTarget(holder))
        }

        // 昵称渐变色
        if (!bean.userNameColorModel.baseColor.isNullOrEmpty() && !bean.userNameColorModel.lightColor.isNullOrEmpty()) {
            // Color.parseColor expects forms such as #RRGGBB; the check above only excludes null
            // or empty strings.
            val baseColor = Color.parseColor(bean.userNameColorModel.baseColor)
            val lightColor = Color.parseColor(bean.userNameColorModel.lightColor)
            holder.tvName.baseColor = baseColor // 底色
            holder.tvName.lightColor = lightColor // 光色
            holder.tvName.hasColorAnimation = true
        } else {
            holder.tvName.hasColorAnimation = false
            // When there is no gradient, a VIP user (vipLevel above 0) gets colour K and everyone
            // else gets I.
            val nameColor = ResourceUtils.getColor(if (bean.vipLevel > 0) R.color.K else R.color.I)
            holder.tvName.setTextColor(nameColor)
        }

        // 序号
        holder.roomIndex.text = bean.index.toString()

        // The two URL helpers below return "" instead of null, so buildItems always receives
        // strings.
        holder.tailLightView.setTailLights(
                TailLightManager.buildItems(bean.vipLevel, bean.userLevel, getNobleImageUrl(bean), getAnchorLevelIconUrl(bean), bean.family, bean.tailLightEntry))
    }

    /**
     * The noble image is used only when the bean is non-null, the user is noble, the noble mark is
     * visible and the image is non-empty; otherwise the result is "".
     */
    fun getNobleImageUrl(bean: FriendsPartyBean?): String {
        val imageUrl = if (bean != null && bean.isNoble && bean.isNobleVisiable && !TextUtils.isEmpty(bean.nobleUserModel.nobleImage)) {
            bean.nobleUserModel.nobleImage
        } else {
            ""
        }
        return imageUrl ?: ""
    }

    fun getAnchorLevelIconUrl(bean: FriendsPartyBean?): String {
        val anchorLevelModel = bean?.anchorLevelModel
        // The icon is used only when the anchor level is open; a null bean or model gives "".
        val iconUrl = if (bean != null && anchorLevelModel != null && anchorLevelModel.isOpenAnchorLevel) anchorLevelModel.levelIconUrl else ""
        return iconUrl ?: ""
    }

    open class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        /**
         * Written by bindView and read by the click handlers.
         */
        internal var entity: FriendsPartyBean? = null

        /**
         * Holds the pending level-icon load so the next bindView can clear it.
         */
        internal var levelTarget: LevelIconTarget? = null

        /**
         * Each view is resolved by id through a ViewFinder.bindView delegate.
         */
        val civAvatar: BadgeAvatarView by ViewFinder.bindView(this, R.id.d1)
        val tvOnlineState: TextView by ViewFinder.bindView(this, R.id.Dg)
        val tvName: LinearGradientTextView by ViewFinder.bindView(this, R.id.yg)
        val ivProfileImage: ImageView by ViewFinder.bindView(this, R.id.F6)
        val txtRoomName: TextView by ViewFinder.bindView(this, R.id.mi)
        val imgRoomLevel: ImageView by ViewFinder.bindView(this, R.id.k5)
        val txtCount: TextView by ViewFinder.bindView(this, R.id.Gh)
        val txtOrder: TextView by ViewFinder.bindView(this, R.id.ei)
        val border: ImageView by ViewFinder.bindView(this, R.id.I4)
        val roomIndex: TextView by ViewFinder.bindView(this, R.id.Vh)
        val tailLightView: TailLightView by ViewFinder.bindView(this, R.id.ef)
    }

    /**
     * Receives the room-level image and is tied to one holder.
     */
    class LevelIconTarget(private val holder: ViewHolder) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // The icon is a square whose side is 1.8 times the room-name text size; for example,
            // 20px text gives 36px.
            val width = (holder.txtRoomName.textSize * 1.8).toInt()
            resource.setBounds(0, 0, width, width)
            holder.imgRoomLevel.setImageDrawable(resource)
            // Visibility is turned on only here, after the load finishes.
            holder.imgRoomLevel.visibility = View.VISIBLE
        }
    }
}
