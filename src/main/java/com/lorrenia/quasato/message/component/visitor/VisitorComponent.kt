/*
 * Builds one row of the visitor list from a VisitorModel. d inflates the holder, and g fills in
 * the avatar badge, the unread background, the name and badge styling, and the visit time. g also
 * sets a click listener that logs the visit through logVisit, marks the model read, rebinds the
 * same holder and then opens the visitor's profile link.
 */
package com.lorrenia.quasato.message.component.visitor

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.holder.MessageVisitorHolder
import com.lorrenia.quasato.message.model.visitor.VisitorModel

import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource

class VisitorComponent(private var listener: MessageLegoAdapter.Listener?) : LegoComponent<MessageVisitorHolder, VisitorModel>() {
    override fun d(parent: ViewGroup): MessageVisitorHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val viewHolder = inflater.inflate(R.layout.acs, parent, false)
        return MessageVisitorHolder(viewHolder)
    }

    override fun g(holder: MessageVisitorHolder, model: VisitorModel) {
        holder.bav_avatar.setAvatarBadgeData(
            model.user?.avatar,
            model.user?.verifiedInfo?.verifiedType,
            model.user?.portraitPendantInfo?.url,
            model.user?.portraitPendantInfo?.type
        )
        // isRead is nullable, and both null and false use the unread background. The color 0 is a
        // fully transparent ARGB int.
        if (model.isRead == true) {
            holder.itemView.backgroundColor = 0
        } else {
            holder.itemView.backgroundResource = R.color.message_oq
        }
        // The trim removes leading and trailing characters whose code is at or below space, so "
        // abc\t" becomes "abc".
        val userName = ResourceUtils.nullToEmpty(model.user?.stageName).let {
            when {
                (!TextUtils.isEmpty(it)) -> it?.trim { ch -> ch <= ' ' }
                else -> it
            }
        }
        // Every name and badge update below runs only when the model has a user.
        model.user?.let { userInfo ->
            holder.unv_name.setUserInfo(userName, 0, 0)
            holder.unv_badge.setUserInfo("", 0, userInfo.vipLevel)
            holder.unv_badge.setFamilySlogan(userInfo.family)
            // The noble image is shown only when both isNoble and isNobleVisiable are true. Each
            // branch explicitly sets the color animation on or off, so state left from an earlier
            // bind of this holder is overwritten.
            if (userInfo.isNoble && userInfo.isNobleVisiable) {
                holder.unv_badge.setNobleUserImg(userInfo.nobleUserModel?.nobleImage)
                // The name color animation starts only when both baseColor and lightColor are
                // non-empty.
                if (!StringUtils.isEmpty(userInfo.userNameColorModel?.baseColor) && !StringUtils.isEmpty(userInfo.userNameColorModel?.lightColor)) {
                    holder.unv_badge.setNameColors(
                        userInfo.userNameColorModel!!.baseColor,
                        userInfo.userNameColorModel!!.lightColor
                    )
                    holder.unv_badge.setColorAnimationStart(true)
                } else {
                    holder.unv_badge.setColorAnimationStart(false)
                }
            } else {
                holder.unv_badge.setNobleUserImg("")
                holder.unv_badge.setColorAnimationStart(false)
            }
            holder.unv_name.setTextColor(if (userInfo.isVip) ResourceUtils.getColor(R.color.jj) else ResourceUtils.getColor(R.color.message_a48))
        }

        // visitTime is in seconds and is converted to milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000. A null value becomes 0.
        val createTime: Long = ((model.visitTime ?: 0L) * 1000L)
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.time = Date(createTime)
        // Both years are computed in the default time zone. A visit from another year uses the
        // pattern that includes the year, and a visit from the current year omits it.
        if (calendar.get(Calendar.YEAR) != Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR)) {
            holder.tv_time.text = DateUtils2.formatLocal(createTime, DatePattern.YYYY_MM_DD_HH_MM_EN.value)
        } else {
            holder.tv_time.text = DateUtils2.formatLocal(createTime, DatePattern.MM_DD_HH_MM_EN.value)
        }

        // The click logs the visit, sets isRead, then calls g again on the same holder so the
        // background switches to transparent before the profile opens. The rebind also replaces
        // this listener.
        holder.itemView.setOnClickListener {
            logVisit(model)
            model.isRead = true
            g(holder, model)
            LinkRouter.openWithDefault(holder.itemView.context, DeepLinkUtils.getProfileInfoUrl(model.user?.userID))
        }
    }


    /**
     * user_id is logged as null when the model has no user.
     */
    private fun logVisit(user: VisitorModel) {
        val map: HashMap<String, Any?> = HashMap()
        map["user_id"] = user.user?.userID
        AppEventLogger.getInstance().trackClick("notification_visitor", "visitor_item", "", map)
    }
}
