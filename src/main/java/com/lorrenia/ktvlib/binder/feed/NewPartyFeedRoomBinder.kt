/*
 * Binds a PartyFeedRoomBean into a recycled room card in a multi-type list, and logs a one-time
 * exposure event for it. bindView first hides every optional badge through resetViews. It then
 * shows at most one corner icon and at most one of the watch-video icon, visited badge, room flag
 * or room tag, before filling in avatars, border, cover, level, name and online count. After
 * binding, onBindFinished checks where the card sits in the window and, if bean.logged is still
 * false, marks it and sends the show event through logExposure.
 */
package com.lorrenia.ktvlib.binder.feed

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindViewById
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.view.KtvFeedIconView
import com.lorrenia.quasato.general.view.AvatarListView
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean

/**
 * roomPage is only used as the page name of the exposure event; when itemClickListener is null,
 * taps on the item do nothing.
 */
class NewPartyFeedRoomBinder(private var roomPage: String, var itemClickListener: ItemClickListener?) : ItemViewBinder<PartyFeedRoomBean, NewPartyFeedRoomBinder.ViewHolder>() {

    /**
     * Used both as the room card's view tag and as the container_type field of the exposure event.
     */
    private val containerType = "room_card"

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val roomFlagText: TextView by bindViewById(R.id.Od)

        val roomCover: ImageView by bindViewById(R.id.Nd)

        val roomLevel: ImageView by bindViewById(R.id.Pd)

        val onlineUsersCount: TextView by bindViewById(R.id.Wa)

        val roomName: TextView by bindViewById(R.id.Qd)

        val roomUsers: AvatarListView by bindViewById(R.id.Rd)

        /**
         * Shows the optional border image and is hidden whenever borderImageUrl is null or empty.
         */
        val borer: ImageView by bindViewById(R.id.Ld)

        val roomCard: View by bindViewById(R.id.Md)

        val turntableIcon: ImageView by bindViewById(R.id.sf)

        val activityIcon: ImageView by bindViewById(R.id.f)

        // 到访视图
        val tvVisited: TextView by bindViewById(R.id.rh)

        val ivVisited: ImageView by bindViewById(R.id.U6)

        /**
         * Holds ivVisited and tvVisited, so the visited badge is shown or hidden as one unit.
         */
        val visitedContainer: View by bindViewById(R.id.Rj)

        // 徽章资源
        val medalIcon: ImageView by bindViewById(R.id.T9)

        // 看直播标识
        val watchVideoIcon: KtvFeedIconView by bindViewById(R.id.Xj)

        // 房间标签
        val roomTag: TextView by bindViewById(R.id.Vb)

        /**
         * Its visibility, not roomTag's, decides whether the room tag is seen.
         */
        val roomTagLayout: View by bindViewById(R.id.Wb)
    }

    override fun bindView(holder: ViewHolder, bean: PartyFeedRoomBean) {
        // Holders are reused, so the tag and the resetViews call run on every bind; otherwise a
        // badge shown for an earlier room would stay visible here.
        holder.roomCard.tag = containerType
        // 默認不展示
        resetViews(holder)
        val visitedRecord = bean.visitedRecord
        val medalIconUrl = bean.medalIcon
        val activityIconUrl = bean.activityIcon
        // Only one corner icon is shown: medal before activity, activity before turntable, and
        // each needs its flag set and a non-empty URL. Example: isShowMedalIcon false with an
        // activity URL shows only the activity icon.
        if (bean.isShowMedalIcon && !medalIconUrl.isNullOrEmpty()) {
            // 徽章资源
            holder.medalIcon.visibility = View.VISIBLE
            GlideApp.with(holder.itemView.context)
                    .load(bean.medalIcon)
                    .into(holder.medalIcon)
        } else if (bean.isShowActivityIcon && !activityIconUrl.isNullOrEmpty()) {
            // 活动资源
            holder.activityIcon.visibility = View.VISIBLE
            GlideApp.with(holder.itemView.context)
                    .load(bean.activityIcon)
                    .into(holder.activityIcon)
        } else if (bean.isPlayingTurntable && !TextUtils.isEmpty(bean.turntableIcon)) {
            holder.turntableIcon.visibility = View.VISIBLE
            GlideApp.with(holder.itemView.context)
                    .load(bean.turntableIcon)
                    .into(holder.turntableIcon)
        }
        // Second slot, in priority order: watch-video data, then a non-empty visited record, then
        // the label flag, then roomTag. A bean with both a label and a roomTag shows only the
        // label.
        if (bean.watchVideoIcon != null) {
            // 直播资源
            holder.watchVideoIcon.setData(bean.watchVideoIcon)
        } else if (visitedRecord != null && visitedRecord.isNotEmpty()) {
            // 到访标识
            holder.visitedContainer.visibility = View.VISIBLE
            GlideApp.with(holder.itemView.context)
                    .load(visitedRecord.icon)
                    .into(holder.ivVisited)
            holder.tvVisited.text = visitedRecord.title
        } else if (!TextUtils.isEmpty(bean.label)) {
            // 房间标签
            bindRoomFlag(bean, holder)
        } else {
            // 房间类别
            val roomType = bean.roomTag
            // A null or empty roomTag leaves roomTagLayout GONE from resetViews.
            if (roomType != null && roomType.isNotEmpty()) {
                holder.roomTagLayout.visibility = View.VISIBLE
                holder.roomTag.text = bean.roomTag
            }
        }
        // 房间在线用户头像
        bindRoomUsers(bean, holder)
        // 房间边框
        if (bean.borderImageUrl.isNullOrEmpty()) {
            // Both branches set the border's visibility, which is why resetViews does not touch
            // it.
            holder.borer.visibility = View.GONE
        } else {
            holder.borer.visibility = View.VISIBLE
            GlideApp.with(holder.itemView.context)
                    .load(bean.borderImageUrl)
                    .placeholder(0)
                    .into(holder.borer)
        }
        // 封面
        if (TextUtils.isEmpty(bean.coverImageUrl))
            // An empty cover URL uses a local drawable and makes no Glide request.
            holder.roomCover.setImageResource(R.drawable.o2)
        else
            GlideApp.with(holder.itemView.context)
                    .load(bean.coverImageUrl)
                    .placeholder(R.drawable.P0)
                    .into(holder.roomCover)
        // 等级
        GlideApp.with(holder.itemView.context)
                .load(bean.levelImageUrl)
                .into(holder.roomLevel)
        // 房间名称
        holder.roomName.text = bean.roomName
        // 在线用户数
        holder.onlineUsersCount.text = bean.onlinePeopleCount.toString()
        // The listener is replaced on each bind, so a tap reports the bean currently bound to this
        // holder.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(holder.itemView, bean)
        }
    }

    /**
     * 重置视图
     */
    private fun resetViews(holder: ViewHolder) {
        // Hides each view that bindView shows only under a condition; the border and avatar row
        // set their own visibility on every bind.
        holder.visitedContainer.visibility = View.GONE
        holder.turntableIcon.visibility = View.GONE
        holder.roomFlagText.text = ""
        holder.roomFlagText.visibility = View.GONE
        holder.activityIcon.visibility = View.GONE
        holder.medalIcon.visibility = View.GONE
        holder.watchVideoIcon.visibility = View.GONE
        holder.roomTagLayout.visibility = View.GONE
    }

    /**
     * Shows the room flag label and loads its background image with [RoomFlagTarget].
     *
     * @param bean [PartyFeedRoomBean]
     * @param holder [ViewHolder]
     */
    @SuppressLint("CheckResult")
    private fun bindRoomFlag(bean: PartyFeedRoomBean, holder: ViewHolder) {
        holder.roomFlagText.text = bean.label
        holder.roomFlagText.visibility = View.VISIBLE
        // Under RTL the mirrored image labelImgMirror is used instead of labelImg.
        var imageUrl = bean.labelImg
        // 适配RTL，显示镜像背景
        if (ResourceUtils.isRtl()) {
            imageUrl = bean.labelImgMirror
        }
        // The bitmap goes to RoomFlagTarget, whose applyBackground sets a default flag background
        // before handing the drawable to NinePatchTarget.
        GlideApp.with(holder.itemView.context)
                .asBitmap()
                .load(imageUrl)
                .onlyRetrieveFromCache(false)
                .into(RoomFlagTarget(imageUrl, holder, holder.itemView.context, holder.roomFlagText))
    }

    /**
     * 显示房间在线用户头像
     */
    private fun bindRoomUsers(bean: PartyFeedRoomBean, holder: ViewHolder) {
        // A null or empty list hides the avatar row and returns before any list is built.
        if (bean.actUserList.isNullOrEmpty()) {
            holder.roomUsers.visibility = View.GONE
            return
        }
        holder.roomUsers.visibility = View.VISIBLE
        // Capacity matches the full list, but entries with an empty profileImage are skipped: five
        // users with two missing images give three avatars.
        val userList = ArrayList<String>(bean.actUserList!!.size)
        for (item in bean.actUserList!!) {
            if (!TextUtils.isEmpty(item.profileImage)) {
                userList.add(item.profileImage!!)
            }
        }
        holder.roomUsers.setItemList(userList)
    }

    /**
     * Builds the show-event parameters; params also go through LogBypassBean.fillMap with rInfo
     * before trackShow sends them under roomPage.
     */
    private fun logExposure(bean: PartyFeedRoomBean) {
        val params = HashMap<String, Any?>()
        params["room_id"] = bean.roomId
        params["room_index"] = bean.index
        params["people"] = bean.onlinePeopleCount
        params["container_type"] = containerType
        params["index"] = bean.posInList

        LogBypassBean(bean.rInfo, "room").fillMap(params)
        AppEventLogger.getInstance().trackShow(roomPage, "room", "", params)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val view = inflater.inflate(R.layout.t2, group, false)
        return ViewHolder(view)
    }

    /**
     * Logs the room exposure once, when the item is shown on screen.
     */
    override fun onBindFinished(holder: ViewHolder, bean: PartyFeedRoomBean) {
        super.onBindFinished(holder, bean)
        // log when showed
        if (bean.logged) return
        // location receives the view's x and y in the window; y is the top edge.
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        val height = holder.itemView.height

        val y = location[1]

        // Logs when the top is above the visible screen height or the bottom is above the screen
        // height. Example: visible height 1800, screen 2000, y 1900, height 300 gives false on
        // both sides, so no log until a later bind. logged is set first, so each bean logs at most
        // once.
        if (y < DeviceInfoUtils.getVisibleScreenHeight() || y + height < DeviceInfoUtils.getScreenHeight()) {
            bean.logged = true
            logExposure(bean)
        }
    }
}
