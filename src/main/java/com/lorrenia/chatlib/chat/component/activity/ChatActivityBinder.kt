/*
 * Binds an activity-card chat message model onto its view holder and wires its clicks. bind stores
 * the sender IM id and two links as view tags, then fills the cover image, centre icon, title, and
 * either a text subtitle or a countdown badge. The countdown uses device time in seconds,
 * corrected by ClockSkewHelper. bindClickListeners attaches listeners that read those tags back at
 * click time, so a click does nothing until bind has stored a String tag. updateSendStatus
 * separately toggles the sending spinner and the failure icon.
 */
package com.lorrenia.chatlib.chat.component.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.viewholder.ChatActivityViewHolder
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.common.device.ClockSkewHelper
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.glidesdk.GlideHelper
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.util.Calendar

object ChatActivityBinder {

    /**
     * When showImage is false, the avatar's tag and top margin are not touched, so a reused holder
     * keeps whatever the previous bind left there.
     */
    fun bind(holder: ChatActivityViewHolder, model: ChatActivityModel, showImage: Boolean = true, animate: Boolean = false) {
        if (showImage) {
            // ImageClickListener reads this tag to open a chat with the sender.
            holder.img.tag = model.senderIMId
        }
        // Both link tags are read back by the click listeners; a null link makes the click return
        // early.
        holder.msgContainer.tag = model.msgLink
        holder.activityButton.tag = model.buttonLink
        updateActivityViews(holder, model, animate)
        // Only the exact value 1 shows the button; any other value hides it.
        if (model.showButton == 1) {
            holder.activityButton.visibility = View.VISIBLE
            holder.activityButton.text = model.buttonName
        } else {
            holder.activityButton.visibility = View.GONE
        }

        if (showImage) {
            // Private conversations get no extra offset; every other conversation type shifts the
            // avatar down 3dp and the bubble down 5dp.
            holder.img.setTopMargin(if (model.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(3))
        }
        holder.msgContainer.setTopMargin(if (model.conversationType != Conversation.ConversationType.PRIVATE) ResourceUtils.dpToPx(5) else 0)
    }

    private fun updateActivityViews(holder: ChatActivityViewHolder, model : ChatActivityModel, animate: Boolean) {
        val activityImage = model.activityImage
        if (activityImage.isNullOrEmpty()) {
            holder.activityImage.visibility = View.GONE
        } else if (holder.activityImage.context.isContextAlive) {
            holder.activityImage.visibility = View.VISIBLE
            GlideHelper.withView(holder.activityImage)
                .load(model.activityImage)
                .placeholder(R.drawable.w)
                .centerCrop()
                .into(holder.activityImage)
        }
        // A null or unrecognised icon name hides the view and clears its bitmap, so a recycled
        // holder does not keep a stale icon.
        when (model.centerIcon) {
            "play" -> {
                holder.activityCenterIcon.visibility = View.VISIBLE
                holder.activityCenterIcon.setImageResource(R.drawable.H)
            }
            "ktv" -> {
                holder.activityCenterIcon.visibility = View.VISIBLE
                holder.activityCenterIcon.setImageResource(R.drawable.t)
            }
            "vocal" -> {
                holder.activityCenterIcon.visibility = View.VISIBLE
                holder.activityCenterIcon.setImageResource(R.drawable.v)
            }
            "live" -> {
                holder.activityCenterIcon.visibility = View.VISIBLE
                holder.activityCenterIcon.setImageResource(R.drawable.u)
            }
            "activity" -> {
                holder.activityCenterIcon.visibility = View.VISIBLE
                holder.activityCenterIcon.setImageResource(R.drawable.p)
            }
            else -> {
                holder.activityCenterIcon.visibility = View.GONE
                holder.activityCenterIcon.setImageBitmap(null)
            }
        }
        val activityTitle = model.activityTitle
        if (activityTitle.isNullOrEmpty()) {
            holder.activityTitle.visibility = View.GONE
        } else {
            holder.activityTitle.visibility = View.VISIBLE
            holder.activityTitle.text = model.activityTitle
        }
        // Only types 0 and 1 are handled; any other value leaves the subtitle, status badge and
        // join-type views as the last bind set them.
        when (model.activitySubtitleType) {
            0 -> {
                // The VISIBLE set here is overridden just below when the subtitle text is null or
                // empty.
                holder.activitySubtitle.visibility = View.VISIBLE
                holder.activityStatusContainer.visibility = View.GONE
                val activitySubtitle = model.activitySubtitle
                if (activitySubtitle.isNullOrEmpty()) {
                    holder.activitySubtitle.visibility = View.GONE
                } else {
                    holder.activitySubtitle.visibility = View.VISIBLE
                    holder.activitySubtitle.text = model.activitySubtitle
                }
            }
            1 -> {
                holder.activitySubtitle.visibility = View.GONE
                holder.activityStatusContainer.visibility = View.VISIBLE
                // Epoch milliseconds are divided down to seconds, the unit updateCountdown works
                // in.
                val cur = Calendar.getInstance().time.time / 1000
                // correct the local clock by the known skew unless it is small enough to ignore
                val realTime = if (ClockSkewHelper.isSkewWithin(10)) {
                    cur
                } else {
                    cur - ClockSkewHelper.getClockSkew()
                }
                // The model's start and end times are milliseconds and are divided by 1000 to
                // match realTime.
                updateCountdown(realTime, model.startTime / 1000, model.endTime / 1000, holder.activityStatusContainer, holder.activityStatusIv, holder.activityStatusTv, animate)

                // This view is only updated for subtitle type 1; in other branches it keeps its
                // earlier state.
                if (model.joinType == 1) {
                    holder.activityJoinTypeContainer.visibility = View.VISIBLE
                } else {
                    holder.activityJoinTypeContainer.visibility = View.GONE
                }
            }
        }
    }

    // all times are in seconds
    private fun updateCountdown(cur : Long, start: Long, end: Long, container: LinearLayout, iv : ImageView, tv : TextView, animate: Boolean) {
        // The when branches are tested from the largest unit down, and the first match wins. For
        // example, sub = 90000 gives 1 via chat_r, and sub = 7200 gives 2 via chat_s. Integer
        // division truncates, so 119 seconds shows 1 in the minutes string.
        val sub = start - cur
        val subEnd = end - cur
        when {
            sub >= 24 * 60 * 60 -> {
                container.setBackgroundResource(R.drawable.c)
                iv.visibility = View.VISIBLE
                tv.setTextColor(ResourceUtils.getColor(R.color.r))
                tv.text = ResourceUtils.getString(R.string.chat_r, (sub / (24 * 60 * 60)).toInt())
            }
            sub >= 60 * 60 -> {
                container.setBackgroundResource(R.drawable.c)
                iv.visibility = View.VISIBLE
                tv.setTextColor(ResourceUtils.getColor(R.color.r))
                tv.text = ResourceUtils.getString(R.string.chat_s, (sub / (60 * 60)).toInt())
            }
            sub >= 60 -> {
                container.setBackgroundResource(R.drawable.c)
                iv.visibility = View.VISIBLE
                tv.setTextColor(ResourceUtils.getColor(R.color.r))
                tv.text = ResourceUtils.getString(R.string.chat_t, (sub / 60).toInt())
            }
            // Under a minute remains, so the raw seconds are shown.
            sub > 0   -> {
                container.setBackgroundResource(R.drawable.c)
                iv.visibility = View.VISIBLE
                tv.setTextColor(ResourceUtils.getColor(R.color.r))
                tv.text = ResourceUtils.getString(R.string.chat_u, sub.toInt())
            }
            // Reached only when start is now or past, so this is the case where the activity has
            // begun but end is still ahead.
            subEnd > 0   -> {
                container.setBackgroundResource(R.drawable.c)
                iv.visibility = View.GONE
                tv.setTextColor(ResourceUtils.getColor(R.color.r))
                tv.text = ResourceUtils.getString(R.string.chat_q)
            }
            else -> {
                // Reached when end is now or past; animate picks which of the two ended
                // backgrounds to use.
                if (animate) container.setBackgroundResource(R.drawable.b) else container.setBackgroundResource(R.drawable.a)
                iv.visibility = View.GONE
                // The ended state uses this fixed grey instead of the R.color.r used by the other
                // states.
                tv.setTextColor(Color.parseColor("#9197A3"))
                tv.text = ResourceUtils.getString(R.string.chat_p)
            }
        }
    }

    /**
     * This is a single stateless instance shared by every holder, which works because the id comes
     * from the clicked view's tag.
     */
    private object ImageClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // A missing or non-String tag makes the click a no-op.
            val imId = v.tag as? String ?: return
            ChatMessageUtils.openChatWithImId(v.context, imId)
        }
    }

    /**
     * The listener keeps the holder so it can pass the holder's current item to the interceptor on
     * each click.
     */
    private class ActivityButtonClickListener(private val clickInterceptor: ClickInterceptor?, private val holder: ChatActivityViewHolder) : View.OnClickListener {

        override fun onClick(v: View) {
            val link = v.tag as? String ?: return
            val action: () -> Unit = {
                LinkRouter.openUrl(v.context, link)
            }
            // A true result means the interceptor took the action and may run it later or not at
            // all. A null interceptor, or any other result, opens the link at once.
            if (clickInterceptor?.interceptClick(v, holder.item, action) != true) {
                action()
            }
        }
    }

    /**
     * This works like the button listener, but the link comes from the msgLink tag stored on the
     * bubble.
     */
    private class MessageContainerClickListener(private val clickInterceptor: ClickInterceptor?, private val holder: ChatActivityViewHolder) : View.OnClickListener {

        override fun onClick(v: View) {
            val link = v.tag as? String ?: return
            val action: () -> Unit = {
                LinkRouter.openUrl(v.context, link)
            }
            if (clickInterceptor?.interceptClick(v, holder.item, action) != true) {
                action()
            }
        }
    }

    /**
     * The listeners read tags and holder.item only when clicked, so attaching them once per holder
     * keeps them correct across later bind calls.
     */
    fun bindClickListeners(holder: ChatActivityViewHolder, clickInterceptor: ClickInterceptor?) {
        holder.img.setOnClickListener(ImageClickListener)
        holder.activityButton.setOnClickListener(ActivityButtonClickListener(clickInterceptor, holder))
        holder.msgContainer.setOnClickListener(MessageContainerClickListener(clickInterceptor, holder))
    }

    /**
     * A null status, or any status other than SENDING or FAILED, hides both the spinner and the
     * failure icon.
     */
    fun updateSendStatus(sentStatus: Message.SentStatus?, loading: ProgressBar, fail: ImageView) {
        when(sentStatus) {
            Message.SentStatus.SENDING -> {
                loading.visibility = View.VISIBLE
                fail.visibility = View.GONE
            }
            Message.SentStatus.FAILED -> {
                loading.visibility = View.GONE
                fail.visibility = View.VISIBLE
            }
            else -> {
                loading.visibility = View.GONE
                fail.visibility = View.GONE
            }
        }
    }
}
