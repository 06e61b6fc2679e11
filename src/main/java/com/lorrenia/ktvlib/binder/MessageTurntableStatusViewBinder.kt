/*
 * Shows a turntable winner message whose rich text is built before binding. onMessage fills the
 * winner template and styles it through RichTextHelper; on success it stores the result in the
 * bean's preload content. onBindViewHolder only reads that stored text back, so a row shows no
 * text until onMessage has finished for its bean.
 */
package com.lorrenia.ktvlib.binder

import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.escapeHtml
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.MessageTurntableStatus
import com.lorrenia.quasato.online.announcement.RichTextHelper
import com.lorrenia.quasato.online.announcement.SpanClickHelper
import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class MessageTurntableStatusViewBinder : ItemViewBinder<MessageTurntableStatus, MessageTurntableStatusViewBinder.ViewBinder>, MessageItemCallback {

    private val partyBaseFragment: PartyBaseFragment

    constructor(fragment: PartyBaseFragment) {
        partyBaseFragment = fragment
    }

    override fun onBindViewHolder(holder: ViewBinder, bean: MessageTurntableStatus) {
        bindTurntableStatus(holder, bean)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBinder = inflateViewBinder(inflater, parent)

    override fun onMessage(msgBean: MessageBaseBean) {
        // Messages of any other type are ignored. A null winner gives an empty nickname and null
        // args, so no user span is created.
        val message = msgBean as? MessageTurntableStatus ?: return
        val status = message.turntableStatus
        // The nickname is HTML-escaped before it enters the template. The prize drawable is passed
        // as a res/ path built from its resource id.
        val content = ResourceUtils.getString(R.string.turntable_status_winner, (status.winner?.nickName ?: "").escapeHtml(), status.prize.toString(), "res/${R.drawable.ic_turntable_prize}")
        val args = status.winner?.let { winner -> mapOf("user" to winner) }
        RichTextHelper.buildRichText(content, args, object : RichTextHelper.SpanFactory {
            override fun createSpan(user: UserInfo?): ClickableSpan? {
                if (user == null) return null
                // A null user returns no span, so that placeholder stays plain text. Otherwise the
                // span is built with this binder's fragment.
                return KtvRoomUtils.makeUserSpan(getFragment(), user)
            }
        })
                .subscribe(PreloadContentCallback(message))
    }

    protected fun bindTurntableStatus(holder: ViewBinder, bean: MessageTurntableStatus) {
        holder.tvMsg.isClickable = true
        holder.tvMsg.movementMethod = SpanClickHelper.getInstance()
        // This reads the key that savePreloadContent writes. If nothing is stored yet, or the
        // stored value is not a CharSequence, the safe cast yields null and the view shows no
        // text.
        holder.tvMsg.text = bean.getPreloadContent("PRELOAD_KEY_CONTENT") as? CharSequence
    }

    protected fun inflateViewBinder(inflater: LayoutInflater, parent: ViewGroup): ViewBinder {
        val contentView = inflater.inflate(R.layout.item_message_turntable_status, parent, false)
        val holder = ViewBinder(contentView)
        return holder
    }

    inner class ViewBinder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMsg: TextView by ViewFinder.findView(this, R.id.tv_msg)
    }

    fun getFragment(): PartyBaseFragment = partyBaseFragment

    /**
     * Only onSuccess acts. Server errors, network errors and completion leave the bean's preload
     * content as it was.
     */
    class PreloadContentCallback(private val bean: MessageBaseBean) : ApiSubscriber<CharSequence>() {
        override fun onSuccess(content: CharSequence) {
            savePreloadContent(content)
        }

        override fun onFinished() {

        }

        override fun onServerError(code: Int, message: String) {

        }

        override fun onNetworkError(e: Throwable) {

        }

        fun savePreloadContent(content: CharSequence) {
            bean.putPreloadContent("PRELOAD_KEY_CONTENT", content)
        }
    }
}
