/*
 * Binds a user row into a RecyclerView holder: the avatar, name styling, reason, role, room label
 * and either a follow or a chat button, and it logs clicks and first exposure. createHolder
 * attaches click listeners once per holder. The listeners read the bound UserIntroModel back from
 * view tags that bindRow sets, so bindRow must run before any click does anything. Clicks are
 * forwarded to the host-assigned listener fields, and a null listener makes the click a no-op.
 * Binding mutates the model (room.isShow, exposed), so that state lives with the model instance
 * and not with the holder.
 */
package com.lorrenia.quasato.user.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.arrayMapOf
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.RoomStateLabelView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.connect.bean.InsideUserModel
import com.lorrenia.quasato.user.guide.GuideLogger
import com.lorrenia.quasato.user.model.Family
import com.lorrenia.quasato.user.model.NobleUserModel
import com.lorrenia.quasato.user.model.PortraitPendantInfo
import com.lorrenia.quasato.user.model.UserNameColorModel
import com.lorrenia.quasato.user.model.UserRoomModel
import com.lorrenia.quasato.user.model.VerifiedInfoModel
import com.lorrenia.quasato.user.view.UserNameView

class UserIntroWithFollowComponent : TraceBindComponent<UserIntroWithFollowComponent.ViewHolder, UserIntroWithFollowComponent.UserIntroModel>() {

    /**
     * Each view is looked up lazily through bindView by its resource id, so the holder must be
     * built from the user_v layout inflated in createHolder.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val username: UserNameView by bindView(R.id.u3)
        val reason: TextView by bindView(R.id.m3)
        val txtRole: TextView by bindView(R.id.E3)
        val txtIsMe: TextView by bindView(R.id.B3)
        val roomStateLabel: RoomStateLabelView by bindView(R.id.C)
        val avatar: BadgeAvatarView by bindView(R.id.W)
        val followBtn: FollowButton by bindView(R.id.d0)
        val imgChat: ImageView by bindView(R.id.Y)

    }

    /**
     * onItemClick fires from both the row and the avatar, and only when the model's userId is
     * non-null; onFollow can receive an empty string when userId is null.
     */
    interface UserActionListener {
        fun onItemClick(userId: String)

        fun onFollow(userId: String)
    }

    /**
     * Only a checkRoomState result of exactly false shows the room label; true or null hides it.
     */
    interface RoomListener {
        fun onRoomClick(roomType: String?, roomId: String?, userId: String?)
        fun checkRoomState(roomType: String?, roomId: String?) : Boolean?
    }

    fun interface ChatListener {
        /**
         * The argument is the bound model's insideUserModel and may be null.
         */
        fun onChat(insideUserModel: InsideUserModel?)
    }

    /**
     * The instance is stored as the tag on the row and its clickable views, and binding writes to
     * exposed and room.isShow. Reusing one instance across binds therefore keeps those flags.
     */
    class UserIntroModel {
        @JvmField var userId: String? = null
        @JvmField var nickName: String? = null
        @JvmField var userName: String? = null
        @JvmField var roleName: String? = null
        @JvmField var hideRole: Boolean =
            false // whether to hide the role text; takes priority over roleName
        @JvmField var isMe: Boolean = false // true: show the "me" label when the item is the current user
        @JvmField var followPending: Boolean = false // true: disable follow button
        @JvmField var canChat: Boolean = false
        @JvmField var isOnline: Boolean = false

        @JvmField var verifiedInfo: VerifiedInfoModel? = null
        @JvmField var avatarUrl: String? = null
        @JvmField var reason: String? = null
        @JvmField var extra: String? = null // the member's chat (IM) id, or a mention marker

        /**
         * Passed to the name view, and any value above 0 switches the name to the R.color.c colour
         * instead of R.color.l.
         */
        @JvmField var wealthLevel = 0

        /**
         * Replaced by 0 at bind time when setHideRank(true) is in effect.
         */
        @JvmField var rank = 0

        @SerializedName("is_noble")
        var isNoble: Boolean? = false

        @SerializedName("is_noble_visiable")
        var isNobleVisible: Boolean? = false

        @SerializedName("noble_privilege")
        var noblePrivilege: NobleUserModel? = null

        @SerializedName("name_high")
        var nameColor: UserNameColorModel? = null

        @SerializedName("portrait_pendant_info")
        var pendantInfo: PortraitPendantInfo? = null

        @SerializedName("family")
        var family: Family? = null

        /**
         * Set by reportExposure so that the exposure log is written at most once per model
         * instance.
         */
        @JvmField var exposed = false
        /**
         * Passed as the source argument to every GuideLogger call made for this row.
         */
        @JvmField var source: String? = null

        @SerializedName("room")
        var room : UserRoomModel? = null

        @SerializedName("inside_user_model")
        var insideUserModel: InsideUserModel? = null

    }

    /**
     * Read only inside bindRow, so a change reaches rows only when they are bound again.
     */
    private var hideRank = false

    @JvmField var pendingRefresh: Boolean = false

    @JvmField var actionListener: UserActionListener? = null

    @JvmField var roomListener: RoomListener? = null

    @JvmField var chatListener: ChatListener? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(77403)
        val createHolder = createHolder(parent)
        AppMethodBeat.o(77403)
        return createHolder
    }

    /**
     * This path does the visual binding only; exposure logging runs separately through bindItem.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: UserIntroModel) {
        AppMethodBeat.i(79516)
        bindRow(holder, item)
        AppMethodBeat.o(79516)
    }

    override fun bindItem(holder: ViewHolder, item: UserIntroModel) {
        AppMethodBeat.i(79539)
        reportExposure(holder, item)
        AppMethodBeat.o(79539)
    }

    /**
     * Takes effect on subsequent binds; rows already on screen keep the rank they were bound with.
     */
    fun setHideRank(hideRank: Boolean) {
        this.hideRank = hideRank
    }

    /**
     * Listeners are attached once per holder and resolve the model from the clicked view's tag at
     * click time. A recycled holder therefore reports whichever item is currently bound, and
     * adapterPosition is also read at click time.
     */
    fun createHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(77401)
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.user_v, parent, false)
        val holder = ViewHolder(itemView)

        // A null userId skips the callback, but the click is still logged with a null userId.
        holder.itemView.setOnClickListener {
            run {
                AppMethodBeat.i(77377)
                (it?.tag as? UserIntroModel)?.let { model ->
                    val userId = model.userId
                    if (userId != null) {
                        actionListener?.onItemClick(userId)
                    }


                    // log
                    val map = arrayMapOf<String, Any>("index" to holder.adapterPosition)

                    GuideLogger.logUserItem(
                        userId,
                        StateManager.getInstance().topPageName,
                        StateManager.getInstance().currentSourceName,
                        model.source,
                        map
                    )
                }
                AppMethodBeat.o(77377)
            }

        }
        // Behaves the same as the row click, so tapping the avatar both opens the user and logs
        // the item.
        holder.avatar.setOnClickListener {
            AppMethodBeat.i(77384)
            run {
                (it.tag as? UserIntroModel)?.let { model ->
                    val userId = model.userId
                    if (userId != null) {
                        actionListener?.onItemClick(userId)
                    }

                    val map = arrayMapOf<String, Any>()
                    map["index"] = holder.adapterPosition
                    GuideLogger.logUserItem(
                        userId,
                        StateManager.getInstance().topPageName,
                        StateManager.getInstance().currentSourceName,
                        model.source,
                        map
                    )
                }
            }
            AppMethodBeat.o(77384)
        }
        // Room type and id are null when the model has no room, and they are still forwarded.
        holder.roomStateLabel.setOnClickListener {
            AppMethodBeat.i(77392)
            (it?.tag as? UserIntroModel)?.let { model ->
                roomListener?.onRoomClick(
                    model.room?.roomType,
                    model.room?.roomId,
                    model.userId
                )
            }
            AppMethodBeat.o(77392)
        }
        // The follow click is logged with the raw userId before onFollow runs. onFollow gets "" in
        // place of a null id.
        holder.followBtn.setOnClickListener {
            AppMethodBeat.i(77394)
            val tag = it?.tag
            if (tag is UserIntroModel) {
                val userId = tag?.userId ?: ""

                val map = arrayMapOf<String, Any>()
                map["index"] = holder.adapterPosition
                GuideLogger.logFollow(
                    tag.userId,
                    StateManager.getInstance().topPageName,
                    StateManager.getInstance().currentSourceName,
                    tag.source,
                    map
                )

                actionListener?.onFollow(userId)
            }
            AppMethodBeat.o(77394)

        }

        // Ignored when the tag is not a UserIntroModel or no chatListener is set.
        holder.imgChat.setOnClickListener { v: View ->
            run {
                AppMethodBeat.i(77397)
                (v?.tag as? UserIntroModel)?.let { model ->
                    chatListener?.onChat(model.insideUserModel)
                }
                AppMethodBeat.o(77397)
            }

        }

        AppMethodBeat.o(77401)
        return holder
    }

    fun bindRow(holder: ViewHolder, item: UserIntroModel) {
        AppMethodBeat.i(79512)
        // Tags are set first because every click listener in createHolder finds its model only
        // through them.
        holder.itemView.tag = item

        holder.avatar.tag = item
        holder.roomStateLabel.tag = item
        holder.followBtn.tag = item
        holder.imgChat.tag = item

        // For example, with hideRank true and rank 5 the name view gets 0; with hideRank false it
        // gets 5.
        val displayRank = if (hideRank) 0 else item.rank
        holder.username.setUserInfo(item.userName ?: "", displayRank, item.wealthLevel)
        holder.username.setTextColor(
            if (item.wealthLevel > 0) {
                ResourceUtils.getColor(R.color.c)
            } else {
                ResourceUtils.getColor(R.color.l)
            }
        )
        //noble
        if (item.isNoble == true && item.isNobleVisible == true) {
            if (item.noblePrivilege != null) {
                holder.username.setNobleUserImg(item?.noblePrivilege?.nobleImage)
                // The colour animation starts only when both baseColor and lightColor are
                // non-empty; if either is missing it is stopped.
                if (!StringUtils.isEmpty(item.nameColor?.baseColor)
                    && !StringUtils.isEmpty(item.nameColor?.lightColor)
                ) {
                    holder.username.setNameColors(item.nameColor?.baseColor, item.nameColor?.lightColor)
                    holder.username.setColorAnimationStart(true)
                } else {
                    holder.username.setColorAnimationStart(false)
                }
            } else {
                holder.username.setNobleUserImg("")
                holder.username.setColorAnimationStart(false)
            }
        } else {
            holder.username.setNobleUserImg("")
            holder.username.setColorAnimationStart(false)
        }
        //family
        holder.username.setFamilySlogan(item.family)
        // A null or empty reason hides the view instead of showing blank text.
        if (item.reason.isNullOrEmpty())
            holder.reason.visibility = View.GONE
        else {
            holder.reason.text = item.reason
            holder.reason.visibility = View.VISIBLE
        }

        // hideRole wins over roleName: with hideRole true the role stays hidden even when roleName
        // is set.
        if (!item.hideRole && !item.roleName.isNullOrEmpty()) {
            holder.txtRole.text = item.roleName
            holder.txtRole.visibility = View.VISIBLE
        } else {
            holder.txtRole.visibility = View.GONE
        }


        // 设置俩按钮的显示逻辑
        updateButtons(holder, item)

        holder.avatar.setAvatarBadgeData(item.avatarUrl, item.verifiedInfo?.verifiedType, item.pendantInfo?.url, item.pendantInfo?.type)

        // room label
        if (!item.room?.roomType.isNullOrEmpty()) {
            val state =
                roomListener?.checkRoomState(item.room?.roomType, item.room?.roomId)
            if (state == false) {
                holder.roomStateLabel.visibility = View.VISIBLE
                // The second argument is true only on the first bind of this room model. isShow is
                // then set, so with isShow initially false the first bind passes true and later
                // binds pass false.
                item.room?.let {
                    holder.roomStateLabel.setLabelType(
                        it.roomType,
                        !it.isShow
                    )
                    it.isShow = true
                }
            } else {
                holder.roomStateLabel.visibility = View.GONE
            }

        } else {
            holder.roomStateLabel.visibility = View.GONE
        }



        AppMethodBeat.o(79512)
    }

    /**
     * For the current user, both buttons are hidden and the "me" label appears only if isMe is
     * true. For anyone else, canChat shows the chat icon and hides follow. Otherwise follow is
     * shown and is disabled while followPending is true.
     */
    private fun updateButtons(holder: ViewHolder, item: UserIntroModel) {
        AppMethodBeat.i(79530)
        if (UserManager2.isCurrentUser(item.userId)) {
            holder.followBtn.visibility = View.GONE
            holder.imgChat.visibility = View.GONE
            if (item.isMe) {
                holder.txtIsMe.visibility = View.VISIBLE
            } else {
                holder.txtIsMe.visibility = View.GONE
            }


        } else {
            holder.txtIsMe.visibility = View.GONE
            if (item.canChat) {
                holder.imgChat.visibility = View.VISIBLE
                holder.followBtn.visibility = View.GONE
            } else {
                holder.imgChat.visibility = View.GONE
                holder.followBtn.visibility = View.VISIBLE
                holder.followBtn.isEnabled = item.followPending.not()
                // canChat is always false in this branch, so the icon depends only on
                // followPending.
                holder.followBtn.updateFollowIcon(item.canChat, item.followPending)
            }

        }
        AppMethodBeat.o(79530)
    }


    /**
     * Logs once per model: the first call sets exposed and logs, and later calls for the same
     * instance return at once. The logged index is the holder's adapterPosition at the time of
     * that first call.
     */
    fun reportExposure(holder: ViewHolder, item: UserIntroModel) {
        AppMethodBeat.i(79536)
        if (item.exposed) {
            AppMethodBeat.o(79536)
            return
        }
        item.exposed = true
        val map = arrayMapOf<String, Any>()
        map["index"] = holder.adapterPosition

        // log
        GuideLogger.logUserItemNow(
            item.userId,
            StateManager.getInstance().topPageName,
            StateManager.getInstance().currentSourceName,
            item.source,
            map
        )
        AppMethodBeat.o(79536)
    }


}
