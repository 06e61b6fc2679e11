/*
 * Shows a version notice in the chat. When the bean asks for it, the binder appends a clickable
 * update link that opens the configured download URL with an ACTION_VIEW intent. The comment
 * background is chosen from the constructor's variant and the global night-mode flag.
 */
package com.lorrenia.ktvlib.binder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SafeLinkMovementMethod
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.bean.MessageVersionNotifyBean

class MessageVersionNotifyViewBinder : ItemViewBinder<MessageVersionNotifyBean, MessageVersionNotifyViewBinder.ViewHolder> {

    private val partyBaseFragment: PartyBaseFragment
    /**
     * Variant 1 always uses the night background. Any other value follows
     * MessageBaseBean.isNightMode.
     */
    private val variant: Int

    constructor(partyBaseFragment: PartyBaseFragment, variant: Int) {
        this.partyBaseFragment = partyBaseFragment
        this.variant = variant
    }

    fun getPartyBaseFragment(): PartyBaseFragment = partyBaseFragment

    private fun openDownloadUrl(ctx: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppConfig.getAppConfigData().downloadUrl))
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity. Failures, such as no app able to open the URL, are caught
            // and printed.
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun applyCommentBackground(holder: ViewHolder) {
        when (variant) {
            1 -> holder.tvComment.setBackgroundResource(R.drawable.bg_message_comment_night)
            else -> if (MessageBaseBean.isNightMode) {
                holder.tvComment.setBackgroundResource(R.drawable.bg_message_comment_night)
            } else {
                holder.tvComment.setBackgroundResource(R.drawable.bg_message_comment_day)
            }
        }
    }

    override fun onBindViewHolder(holder: MessageVersionNotifyViewBinder.ViewHolder, bean: MessageVersionNotifyBean) {
        bindNotifyMessage(holder, bean)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageVersionNotifyViewBinder.ViewHolder = inflateViewHolder(inflater, parent)

    protected fun bindNotifyMessage(holder: ViewHolder, bean: MessageVersionNotifyBean) {
        if (bean.showUpdate) {
            val updateText = ResourceUtils.getString(R.string.version_update_link)
            // The link text follows the message after one space; message A and link text B give "A
            // B".
            val text = "${bean.message} $updateText"
            val ssb = SpannableStringBuilder(text)
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The context is looked up at click time. If the fragment has no context, the
                    // click does nothing.
                    getPartyBaseFragment().context?.let { ctx ->
                        openDownloadUrl(ctx)
                    }
                }

                // Super is not called, so this span does not apply the default link color; it only
                // sets anti-aliasing and underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }
            // The link text is passed both as the word to find and as its replacement, together
            // with the click span and the st_pink color.
            val builder = StringUtils.replaceWordToSpan(ssb, updateText, updateText, 0, -1, span, R.color.st_pink)
            holder.tvComment.text = builder
            // The ClickableSpan needs a movement method to receive taps. The else branch leaves
            // whatever movement method a recycled holder already had.
            holder.tvComment.movementMethod = SafeLinkMovementMethod.obtain()
        } else {
            holder.tvComment.text = bean.message
        }
        // This runs on every bind, so a recycled holder never keeps the previous row's background.
        applyCommentBackground(holder)
    }

    protected fun inflateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageVersionNotifyViewBinder.ViewHolder {
        val view = inflater.inflate(R.layout.item_message_version_notify, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvComment: TextView = view.findViewById(R.id.tv_comment)
    }
}
