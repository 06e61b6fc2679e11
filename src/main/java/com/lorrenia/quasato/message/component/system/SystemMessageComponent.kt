/*
 * Binds a system notice row: g sets the click tags, read background, divider and time, then
 * bindRightArea picks the right-hand control from styleType, which is a text button, a recording
 * cover, a follow button or an action button. Clicks on the row, the avatar and the right buttons
 * pass URLs to the listener's openTopic, while the cover opens a recording through DeepLinkRouter.
 * A follow request goes through the listener with a FollowCallback, and the row is tagged with the
 * target id under R.id.bai so a late response restyles the button only if the holder still shows
 * that request. applyButtonState turns the four state constants into a label and enabled flags.
 */
package com.lorrenia.quasato.message.component.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageSystemHolder
import com.lorrenia.quasato.message.model.system.SystemCommonModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean

class SystemMessageComponent(
    private var listener: MessageLegoAdapter.Listener?
) : MessageComponent2<MessageSystemHolder, SystemCommonModel>() {
    /**
     * Button states read by applyButtonState; of the four, only stateFollowed can be seen outside
     * the class.
     */
    private val stateFollow = 1
    val stateFollowed = 2
    private val stateAction = 3
    private val stateCustom = 4

    override fun createHolder(group: ViewGroup): MessageSystemHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.aac, group, false)
        return MessageSystemHolder(view)
    }

    override fun g(holder: MessageSystemHolder, model: SystemCommonModel) {
        super.g(holder, model)

        // Row clicks prefer cDeeplink and fall back to actionUrl, while the avatar always uses
        // actionUrl, so the two can open different pages.
        holder.itemView.tag = model.cDeeplink ?: model.actionUrl
        holder.avatar.tag = model.actionUrl
        // A rebound row no longer belongs to any pending follow request.
        holder.itemView.setTag(R.id.bai, null)

        // Only an explicit true picks the read background, and null or false gives the other one;
        // isShowSpaceLine below follows the same rule.
        if (model.isRead == true) {
            holder.itemView.setBackgroundResource(R.drawable.fl)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.anz)
        }

        if (model.isShowSpaceLine == true) {
            holder.leftDriver.visibility = View.VISIBLE
        } else {
            holder.leftDriver.visibility = View.GONE
        }

        // updateTime is multiplied by 1000 before formatting, so 5 becomes 5000, and a null
        // updateTime stays null through the safe call.
        val timestamp = model.updateTime?.times(1000)
        holder.timeStamp.text = DateUtils2.formatLocal(timestamp, DatePattern.MM_DD_HH_MM_EN.value)
        bindRightArea(holder, model)
    }

    /**
     * Reads the tag set in g; a null or non-String tag means nothing is opened.
     */
    override fun onItemClick(view: View) {
        super.onItemClick(view)
        val topic = view.tag as? String
        topic?.let { listener?.openTopic(it) }
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        val topic = view.tag as? String
        topic?.let { listener?.openTopic(it) }
    }

    /**
     * Resets the button style on every bind, then styleType 1 to 4 selects a binder; any other
     * value, including null, hides the whole right area.
     */
    private fun bindRightArea(holder: MessageSystemHolder, model: SystemCommonModel) {
        holder.rightBtn.style = QuasaToButton.ButtonStyle.getSecond()
        when (model.styleType) {
            1 -> bindTextButton(holder, model)
            2 -> bindRecordingCover(holder, model)
            3 -> bindFollowButton(holder, model)
            4 -> bindActionButton(holder, model)
            else -> holder.rightContainer.visibility = View.GONE
        }

    }

    /**
     * Shown only when both actionUrl and buttonValue are non-empty, and otherwise the right area
     * is hidden. The text is set before applyButtonState because stateCustom leaves the label as
     * it is.
     */
    private fun bindTextButton(holder: MessageSystemHolder, model: SystemCommonModel) {
        if (!model.actionUrl.isNullOrEmpty() && !model.buttonValue.isNullOrEmpty()) {
            holder.rightContainer.visibility = View.VISIBLE
            holder.rightCover.visibility = View.GONE
            holder.rightBtn.visibility = View.VISIBLE
            holder.rightBtn.setText(model.buttonValue)
            holder.rightBtn.setListener(object : QuasaToButton.ClickListener {
                override fun onClick(view: View) {
                    //打开指定页面 Deep Link
                    val topic = model.actionUrl
                    topic?.let { listener?.openTopic(it) }
                }
            })
            applyButtonState(holder.rightBtn, stateCustom)
        } else {
            holder.rightContainer.visibility = View.GONE
        }
    }

    /**
     * The hidden button's click listener is cleared and the cover gets a new listener for this
     * model, because a reused holder may still carry the listeners of an earlier row.
     */
    private fun bindRecordingCover(holder: MessageSystemHolder, model: SystemCommonModel) {
        holder.rightContainer.visibility = View.VISIBLE
        holder.rightBtn.visibility = View.GONE
        holder.rightBtn.setOnClickListener(null)
        holder.rightCover.visibility = View.VISIBLE
        GlideHelper.withContext(holder.itemView.context).load(model.recordingCover).into(holder.rightCover)
        holder.rightCover.setOnClickListener(RecordingClickListener(holder, model))
    }

    private fun bindFollowButton(holder: MessageSystemHolder, model: SystemCommonModel) {
        holder.rightContainer.visibility = View.VISIBLE
        holder.rightCover.visibility = View.GONE
        holder.rightBtn.visibility = View.VISIBLE
        // A null isFollowed counts as not followed, so the button gets the follow label and a
        // FollowClickListener; an already followed row gets the disabled followed state and its
        // click listener cleared.
        applyButtonState(holder.rightBtn, if (model.isFollowed == true) stateFollowed else stateFollow)

        if (model.isFollowed == true) {
            holder.rightBtn.setOnClickListener(null)
        } else {
            holder.rightBtn.setListener(FollowClickListener(model, holder))
        }
    }


    /**
     * Works like the text button, but is always shown and uses the fixed action label from
     * applyButtonState instead of buttonValue.
     */
    private fun bindActionButton(holder: MessageSystemHolder, model: SystemCommonModel) {
        holder.rightContainer.visibility = View.VISIBLE
        holder.rightCover.visibility = View.GONE
        holder.rightBtn.visibility = View.VISIBLE
        holder.rightBtn.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                //打开指定页面 Deep Link
                val topic = model.actionUrl
                topic?.let { listener?.openTopic(it) }
            }
        })
        applyButtonState(holder.rightBtn, stateAction)
    }

    /**
     * Each known state sets clickability, the enabled flag and, for every state except
     * stateCustom, a fixed label; an unknown state changes none of these.
     */
    fun applyButtonState(button: QuasaToButton, state: Int) {
        val params = button.layoutParams as FrameLayout.LayoutParams
        if (state == stateFollow) {
            button.setClickAble(true)
            button.isEnabled = true
            button.setText(ResourceUtils.getString(R.string.message_o))
        } else if (state == stateFollowed) {
            button.setClickAble(false)
            button.isEnabled = false
            button.setText(ResourceUtils.getString(R.string.message_p))
        } else if (state == stateAction) {
            button.setClickAble(true)
            button.isEnabled = true
            button.setText(ResourceUtils.getString(R.string.am6))
        } else if (state == stateCustom) {
            button.setClickAble(true)
            button.isEnabled = true
        }
        // Assigning the params back makes the view request a new layout.
        button.layoutParams = params
    }

    /**
     * Declared inner so that it and its callback can use the component's listener and
     * applyButtonState.
     */
    inner class FollowClickListener(
        private val model: SystemCommonModel,
        private val holder: MessageSystemHolder
    ) : QuasaToButton.ClickListener {
        override fun onClick(view: View) {
            val userId = UserManager2.getCurrentUserId()
            val followId = model.followUserId
            // Marks the row with the target id before the request is sent; g clears this tag on
            // rebind, so onFollowSuccess can tell whether the response still belongs to this row.
            holder.itemView.setTag(R.id.bai, followId)
            listener?.followUser(model.type, followId, FollowCallback(followId, userId))
        }

        /**
         * Keeps both ids from the click so the tracking events report them even after the row has
         * been rebound.
         */
        inner class FollowCallback(private val followUserId: String?, private val currentUserId: String?)
            : ApiSubscriber<FollowResponseBean>() {
            /**
             * Shows the server message, or a fallback string when that message is null or empty,
             * and logs a failed follow.
             */
            override fun onServerError(code: Int, message: String?) {
                if (message.isNullOrEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.ah6))
                } else {
                    ToastUtils.showShort(message)
                }

                AppEventLogger.getInstance().trackFollowResult(
                        StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, currentUserId, followUserId, false)
            }

            override fun onFinished() {}

            override fun onData(data: FollowResponseBean?) {
                onFollowSuccess(data)
            }

            /**
             * A network failure only shows a toast and logs no follow result.
             */
            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.message_bg4))
            }

            /**
             * A null body ends here with no update and no log. Otherwise the button is restyled
             * only if the row's tag still equals this follow id. For example, a row rebound to
             * another notice has a null tag and keeps its button. The model is still marked
             * followed, so its next bind shows the followed state.
             */
            private fun onFollowSuccess(bean: FollowResponseBean?) {
                if (bean == null) return
                if (followUserId == holder.itemView.getTag(R.id.bai)) {
                    applyButtonState(holder.rightBtn, stateFollowed)
                    holder.rightBtn.setOnClickListener(null)
                }
                model.isFollowed = true

                AppEventLogger.getInstance().trackFollowResult(
                        StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, currentUserId, followUserId, true)
            }
        }
    }

    /**
     * Not inner, so it reaches no component state; it holds the holder and the model only to open
     * that model's recording.
     */
    class RecordingClickListener(
        private val holder: MessageSystemHolder,
        private val model: SystemCommonModel
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            DeepLinkRouter.openRecording(holder.context, model.recordingId)
        }
    }

}
