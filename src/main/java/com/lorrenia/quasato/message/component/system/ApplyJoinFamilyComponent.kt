/*
 * Renders one family-application message row in a recycler list and handles accepting the
 * application. bindData fills in the name text, then either the user details or a timestamp
 * depending on the constructor's type, and then bindButtons wires the accept button and the ignore
 * menu. Accept requests go out through the listener's acceptFamily with an ApiSubscriber callback.
 * When the reply comes, the callback shows a toast and changes the button only if boundItems still
 * maps its holder to the same item. Selection lives on ApplyItem itself, and isBatch switches the
 * row between the checkbox and the normal layout.
 */
package com.lorrenia.quasato.message.component.system

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import java.util.WeakHashMap
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.ItemPopupMenu
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.quasato.message.holder.ApplyJoinFamilyMessageHolder
import com.lorrenia.quasato.message.model.system.FamilyApplyMessageModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.NotificationTracker
import com.lorrenia.quasato.user.model.UserModel

/**
 * type is compared with "join" throughout, and any other value, including null, takes the non-join
 * branch for text, layout and toasts.
 */
class ApplyJoinFamilyComponent(private var listener: ApplyJoinFamilyListener?, private var type: String?) : com.quavarex.lego.LegoComponent<ApplyJoinFamilyMessageHolder, ApplyJoinFamilyComponent.ApplyItem>() {

    interface ApplyJoinFamilyListener {

        /**
         * isBatch is false when the call comes from the accept button and true when it comes from
         * the ignore menu; the item's user ID is passed as requestId.
         */
        fun acceptFamily(requestId: String?, familyId: Int?, callback: ApiSubscriber<EmptyResponse>, isBatch: Boolean)

        fun onNewUserClick()

        fun refreshMessages()

        fun onCheckBoxClick()
    }

    /**
     * isSelect is mutable because the checkbox click flips it, and the next bind reads it back to
     * pick the checkbox image.
     */
    class ApplyItem(val user: UserModel?, val updateTime: Long, val familyId: Int?, val applyType: Int?, val isNew: Boolean?, var isBatch: Boolean, var isSelect: Boolean, var workNum: Int) {

        /**
         * Copies each field from the message model, with the model's type becoming applyType.
         */
        constructor(familyMesageModel: FamilyApplyMessageModel) : this(familyMesageModel.user, familyMesageModel.updateTime, familyMesageModel.familyId, familyMesageModel.type, familyMesageModel.isNew, familyMesageModel.isBatch, familyMesageModel.isSelect, familyMesageModel.workNum) {

        }
    }


    /**
     * Delegates to createHolder.
     */
    override fun d(parent: ViewGroup): ApplyJoinFamilyMessageHolder {
        return createHolder(parent)
    }

    /**
     * Delegates to bindData.
     */
    override fun g(holder: ApplyJoinFamilyMessageHolder, t: ApplyJoinFamilyComponent.ApplyItem) {
        bindData(holder as ApplyJoinFamilyMessageHolder, t as ApplyItem)
    }

    /**
     * State codes for applyButtonState; any other value leaves the button as it is apart from
     * reassigning its own layout params.
     */
    private val STATE_ACTIVE = 1
    private val STATE_DONE = 2
    private val STATE_FAILED = 5

    /**
     * Maps each holder to the item it was last bound to, and is written in bindRightButton. The
     * callbacks compare with === before touching the button, so a holder recycled for another row
     * is not changed by a late reply. Its weak keys let collected holders drop out.
     */
    private val boundItems = WeakHashMap<ApplyJoinFamilyMessageHolder, ApplyItem>()

    /**
     * Used by AcceptCallback to pick the button state after a server error.
     */
    fun getFailedState(): Int {
        return STATE_FAILED
    }

    fun getAcceptedState(): Int {
        return STATE_DONE
    }

    fun createHolder(parent: ViewGroup): ApplyJoinFamilyMessageHolder {
        // The view is inflated without a parent, so the layout root's own layout params are not
        // applied here.
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a21, null, false)
        val base = ApplyJoinFamilyMessageHolder(view)
        base.itemView.setBackgroundResource(R.drawable.fl)
        return base
    }

    @SuppressLint("StringFormatMatches")
    fun bindData(holder: ApplyJoinFamilyMessageHolder, item: ApplyItem) {
        val model = item.user
        var name: String? = null
        if (model != null && model.userID != null)
            holder.avatar.setTag(model.userID)
        // The avatar view is always hidden, while avatarV gets the image URL and the click
        // listener.
        holder.avatar.visibility = View.GONE
        holder.avatarV.setAvatarUrl(model?.avatar)
        if (model != null) {
            name = model.name
        }
        // The text is cleared first because the non-new branch appends, and a recycled holder
        // would otherwise keep the previous row's text.
        holder.content.setText("")
        if (name != null) {
            if (item.isNew == true) {
                // The builder holds the prefix message followed by the name line, and the span
                // covers only the prefix. For example, a 6-character prefix gets a span over [0,
                // 6).
                val builder = SpannableStringBuilder()
                var msg = ResourceUtils.getString(R.string.bgm, ResourceUtils.getString(R.string.bgl))
                builder.append(msg)
                if (type == "join") {
                    builder.append(ResourceUtils.getString(R.string.bhn, name))
                } else {
                    builder.append(ResourceUtils.getString(R.string.bhl, name))
                }
                builder.setSpan(object : ClickableSpan() {

                    override fun onClick(widget: View) {
                        listener?.onNewUserClick()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ResourceUtils.getColor(R.color.a30)
                        ds.isUnderlineText = false
                    }

                }, builder.indexOf(msg), builder.indexOf(msg) + msg.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.content.setText(builder)
                // Without LinkMovementMethod, touches on the text would not reach the
                // ClickableSpan's onClick.
                holder.content.movementMethod = LinkMovementMethod.getInstance()
            } else {
                if (type == "join") {
                    holder.content.append(ResourceUtils.getString(R.string.bhn, name))
                } else {
                    holder.content.append(ResourceUtils.getString(R.string.bhl, name))
                }
            }
        }
        // Join rows show the user info block and hide the time, while other types do the reverse.
        if (type == "join") {
            holder.userInfoLayout.visibility = View.VISIBLE
            holder.timeStamp.visibility = View.GONE
            // Gender 1 and gender 2 each pick an icon, and any other value or a null model hides
            // the icon.
            if (model != null && model.gender == 1) {
                holder.icGender.visibility = View.VISIBLE

                holder.icGender.setImageResource(R.drawable.bcr)

            } else if (model != null && model.gender == 2) {
                holder.icGender.visibility = View.VISIBLE

                holder.icGender.setImageResource(R.drawable.bmc)

            } else {
                holder.icGender.visibility = View.GONE
            }

            // The level view becomes visible only when there is a user model.
            model?.let { userModel ->
                val userLevel = userModel.userLevel
                holder.userLevel.run {
                    visibility = View.VISIBLE
                    this.userLevel = userLevel
                }
            }

            // For example, a workNum of 0 hides the cover, and a workNum of 3 shows it with the
            // text "3".
            if (item.workNum <= 0) {
                holder.coverLayout.visibility = View.GONE
            } else {
                holder.coverLayout.visibility = View.VISIBLE
                holder.coverNum.setText(item.workNum.toString())
            }
        } else {
            holder.userInfoLayout.visibility = View.GONE
            holder.timeStamp.visibility = View.VISIBLE
            // updateTime is taken as seconds and scaled to milliseconds, so 1700 becomes
            // 1,700,000.
            val updateTime = item.updateTime * 1000L
            holder.timeStamp.setText(DateUtils2.formatLocal(updateTime, DatePattern.MM_DD_HH_MM_EN.value))

        }

        // This resets the accept button to its active state on every bind.
        bindButtons(holder, item)
        holder.avatarV.setOnClickListener(AvatarClickListener(item, holder))
        if (item.isSelect) {
            holder.checkBox.setImageResource(R.drawable.b69)
        } else {
            holder.checkBox.setImageResource(R.drawable.b68)
        }
        // The flag is toggled on the item, not the holder, so a rebind shows the same image; the
        // listener is notified after the icon has changed.
        holder.checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                item.isSelect = !item.isSelect
                if (item.isSelect) {
                    holder.checkBox.setImageResource(R.drawable.b69)
                } else {
                    holder.checkBox.setImageResource(R.drawable.b68)
                }
                listener?.onCheckBoxClick()
            }
        })
        // In batch mode the checkbox replaces the normal layout.
        if (item.isBatch) {
            holder.normalLayout.visibility = View.GONE
            holder.checkBox.visibility = View.VISIBLE
        } else {
            holder.normalLayout.visibility = View.VISIBLE
            holder.checkBox.visibility = View.GONE
        }
    }

    // Called from the ignore menu; reloads the messages once the request succeeds.
    private fun acceptApply(item: ApplyItem) {
        // Network errors and empty server messages show the same generic toast, and nothing is
        // done on finish.
        val callback = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                if (msg == null || msg.isEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.message_bg4))
                } else {
                    ToastUtils.showShort(msg)
                }
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.message_bg4))
            }

            override fun onData(data: EmptyResponse) {
                listener?.refreshMessages()
            }

            override fun onFinished() {
            }
        }
        // Passing true separates this path from the accept button, which passes false.
        listener?.acceptFamily(item.user?.userID, item.familyId, callback, true)
    }

    /**
     * The binding is recorded before the listeners are attached, so any callback they start checks
     * against this item.
     */
    private fun bindRightButton(holder: ApplyJoinFamilyMessageHolder, item: ApplyItem) {
        holder.rightContainer.visibility = View.VISIBLE
        holder.rightCover.visibility = View.GONE
        holder.rightBtn.visibility = View.VISIBLE
        applyButtonState(holder.rightBtn, STATE_ACTIVE)
        boundItems[holder] = item
        holder.rightBtn.setListener(AcceptButtonListener(holder, item))
        holder.ignoreBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showIgnoreMenu(holder, item)
            }
        })
    }

    private fun showIgnoreMenu(holder: ApplyJoinFamilyMessageHolder, item: ApplyItem) {
        // The menu has a single entry, and any click on it dismisses the menu before calling
        // acceptApply.
        val menu = ItemPopupMenu(holder.context)
        val clear = ItemPopupMenu.MenuItem()
        menu.addItem(clear)
        menu.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                menu.dismiss()
                acceptApply(item)

            }
        })
        // Index 0 exists because addItem ran above.
        menu.setItemText(0, ResourceUtils.getString(R.string.ame))
        menu.showAsDropDown(holder.ignoreBtn)
    }

    /**
     * The button's parent must give it FrameLayout params, or the cast throws. The failed state
     * disables the button but keeps its current label.
     */
    private fun applyButtonState(button: QuasaToButton, state: Int) {
        val params = button.layoutParams as FrameLayout.LayoutParams
        if (state == STATE_ACTIVE) {
            button.setClickAble(true)
            button.setEnabled(true)
            button.setText(ResourceUtils.getString(R.string.bhk))
        } else if (state == STATE_DONE) {
            button.setClickAble(false)
            button.setEnabled(false)
            button.setText(ResourceUtils.getString(R.string.bhh))
        } else if (state == STATE_FAILED) {
            button.setClickAble(false)
            button.setEnabled(false)
        }
        button.layoutParams = params
    }

    /**
     * The style is set before bindRightButton applies the active state.
     */
    private fun bindButtons(holder: ApplyJoinFamilyMessageHolder, item: ApplyItem) {
        holder.rightBtn.setStyle(QuasaToButton.ButtonStyle.second)
        bindRightButton(holder, item)
    }

    /**
     * As a nested class it cannot reach the component's listener. It acts only when both the user
     * and the userID are present, and it tracks applyType only when that is non-null.
     */
    class AvatarClickListener(private val item: ApplyItem, private val holder: ApplyJoinFamilyMessageHolder) : View.OnClickListener {

        override fun onClick(v: View) {
            if (item.user != null && item.user.userID != null) {
                item.applyType?.let {
                    NotificationTracker.trackImage(it)
                }
                DeepLinkRouter.openProfile(holder.context, item.user?.userID)
            }
        }
    }

    /**
     * Declared inner so that it and its callback can use the component's listener, type and
     * boundItems.
     */
    inner class AcceptButtonListener(private val holder: ApplyJoinFamilyMessageHolder, private val item: ApplyItem) : QuasaToButton.ClickListener {
        override fun onClick(view: View) {
            val callback = AcceptCallback()
            listener?.acceptFamily(item.user?.userID, item.familyId, callback, false)
        }

        inner class AcceptCallback : ApiSubscriber<EmptyResponse>() {
            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.message_bg4))
            }

            override fun onData(data: EmptyResponse) {
                onAccepted(data)
            }

            /**
             * Only a non-empty server message marks the button as failed; an empty one shows the
             * generic toast and leaves the button active.
             */
            override fun onServerError(code: Int, msg: String?) {
                if (msg == null || msg.isEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.message_bg4))
                } else {
                    ToastUtils.showShort(msg)
                    if (boundItems[holder] === item) applyButtonState(holder.rightBtn, getFailedState())
                }
            }

            override fun onFinished() {
            }

            /**
             * The toast text depends on type, and the button switches to done only if the holder
             * still shows this item.
             */
            fun onAccepted(data: EmptyResponse) {
                if (type == "join") {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bho))
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bhm))
                }
                if (boundItems[holder] === item) applyButtonState(holder.rightBtn, getAcceptedState())
            }
        }
    }

}
