/*
 * Shows a family's announcement as one row of a RecyclerView list and lets admins edit it. d
 * inflates the row and g hands the bean to bindAnnouncement. bindAnnouncement shortens the text to
 * a few lines with a tappable suffix that restores the full text. An admin tap opens an
 * EdittextFragment whose AnnouncementEditListener either closes it, asking first if the text
 * changed, or submits the text. A successful submit writes the text into the bean and binds the
 * same holder again.
 */
package com.lorrenia.quasato.familylib.component

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.quasato.familyinterface.bean.FamilyTrendAnnouncementBean
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.viewholder.FamilyTrendAnnouncementHolder
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.FamilyCreateBean
import com.lorrenia.quasato.general.fragment.EdittextFragment
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.user.prompt.PopupStateManager

/**
 *这个类的作用：展示公告 UI
 */
class FamilyTrendAnnouncementComponent : LegoComponent<RecyclerView.ViewHolder, FamilyTrendAnnouncementBean>() {
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, data: FamilyTrendAnnouncementBean?) {
        bindAnnouncement(holder as FamilyTrendAnnouncementHolder, data as FamilyTrendAnnouncementBean)
    }

    fun createHolder(parent: ViewGroup): FamilyTrendAnnouncementHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.family_g0, parent, false)
        return FamilyTrendAnnouncementHolder(layout)
    }

    /**
     * Set on non-admin rows so that a click listener left by an earlier admin binding of a reused
     * holder is replaced.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // do nothing
        }
    }

    /**
     * Links the modifyFamily request to the UI: onSuccess runs only on a data response, while the
     * progress dialog is dismissed in onFinished. Errors show a toast: the server's message when
     * there is one, otherwise a fixed string.
     */
    class ModifyFamilyCallback(private val onSuccess: () -> Unit, private val dialog: OptionDialogController) : ApiSubscriber<EmptyResponse>() {
        override fun onData(result: EmptyResponse) {
            onSuccess()
        }

        override fun onFinished() {
            dialog.dismissDialog()
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.family_R1))
        }

        override fun onServerError(code: Int, message: String?) {
            ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.family_q))
        }
    }

    /**
     * Listens to both the editor fragment and the discard-confirmation dialog, so both routes end
     * in the same submit or close steps.
     */
    class AnnouncementEditListener(private val fragment: EdittextFragment, private val activity: AppCompatActivity, private val component: FamilyTrendAnnouncementComponent, private val bean: FamilyTrendAnnouncementBean,
                                   private val context: Context, private val holder: FamilyTrendAnnouncementHolder) : EdittextFragment.OnEdittextListener, DialogInterface.OnClickListener {
        /**
         * A which of 0 closes the editor, asking first only if the text differs from
         * bean.announcement. A which of 1 submits. The keyboard is hidden in both cases.
         */
        override fun onClick(editorFragment: EdittextFragment, which: Int) {
            KeyboardUtils.hideKeyboardFromActivity(activity)
            when (which) {
                0 -> if (isContentChanged(editorFragment.content)) {
                    component.showConfirmDialog(context, this)
                } else {
                    component.removeEditor(activity, fragment)
                }
                1 -> validateAndSubmit()
            }
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> validateAndSubmit()
                DialogInterface.BUTTON_NEGATIVE -> component.removeEditor(activity, fragment)
            }
        }

        /**
         * A maximum of 0 means no length limit. Otherwise text longer than maximum code points is
         * silently ignored and the editor stays open.
         */
        private fun validateAndSubmit() {
            if (fragment.maximum == 0) {
                submitContent(fragment.content)
            } else if (codePointLength(fragment.content) <= fragment.maximum) {
                submitContent(fragment.content)
            }
        }

        fun isContentChanged(content: String) = bean.announcement != content

        /**
         * Unchanged text sends no request and leaves the editor open. On success the editor is
         * removed, the bean is updated, and the row is bound again. The holder's tag then no
         * longer matches, so the text is laid out again.
         */
        fun submitContent(content: String) {
            if (isContentChanged(content)) component.submitAnnouncement(content, bean, activity) {
                component.removeEditor(activity, fragment)
                bean.announcement = content
                component.bindAnnouncement(holder, bean)
            }
        }
    }

    /**
     * Tapping the suffix replaces the shortened text with the full text. This needs the
     * LinkMovementMethod set in setEllipsizedText.
     */
    class ExpandTextSpan(private val textView: TextView, private val originText: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            this.textView.text = this.originText
        }

        /**
         * Draws the suffix in the topic colour, without underline or shadow.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = HashTagTextUtils.topicColor
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    /**
     * Does nothing unless the context resolves to an AppCompatActivity. The editor is capped at
     * 500 and added over android.R.id.content, so it covers the whole screen.
     */
    private fun showAnnouncementEditor(context: Context, bean: FamilyTrendAnnouncementBean, holder: FamilyTrendAnnouncementHolder) {
        val activity = context.findActivity()
        if (activity is AppCompatActivity) {
            val fragment = EdittextFragment.newInstance(ResourceUtils.getString(R.string.family_E), bean.announcement, ResourceUtils.getString(R.string.family_D), 500)
            fragment.onEdittextListener = AnnouncementEditListener(fragment, activity, this, bean, context, holder)
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.d, 0)
            transaction.add(android.R.id.content, fragment, "name")
            transaction.commit()
        }
    }

    /**
     * A null or detached fragment is skipped. After removal the listener is cleared so the
     * fragment no longer refers to this component.
     */
    private fun removeEditor(activity: AppCompatActivity, fragment: EdittextFragment?) {
        if (fragment != null && fragment.isAdded) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(0, R.anim.e)
            transaction.remove(fragment)
            transaction.commit()
            fragment.onEdittextListener = null
        }
    }

    /**
     * The same listener gets both button clicks and tells them apart by which. The dialog is shown
     * only when it was created and the context is still alive.
     */
    private fun showConfirmDialog(context: Context, listener: DialogInterface.OnClickListener) {
        val dialog = DialogUtils.createMessageDialogWithCancel(context, null, context.getString(R.string.family_L), context.getString(R.string.Z1),
                listener, context.getString(R.string.family_h), listener, null)
        if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
            dialog.show()
        }
    }

    /**
     * The progress dialog is shown before the request starts. The request body sets only desc. The
     * subscriber's disposable is passed to PopupStateManager.
     */
    fun submitAnnouncement(content: String, bean: FamilyTrendAnnouncementBean, context: Context, onNext: () -> Unit) {
        val dialog = OptionDialogController(context)
        dialog.showDialog()
        ModifyFamilyCallback(onNext, dialog).let {
            FamilyJoinApi.apiService.modifyFamily(FamilyCreateBean(desc = content)).compose(CacheTransformers.defaultTransformer()).subscribe(it)
            PopupStateManager.addDisposable(it.disposable)
        }
    }

    /**
     * Admins get the arrow, an edit hint, and the editor on click. Other users get a different
     * hint and a click that does nothing.
     */
    fun bindAnnouncement(holder: FamilyTrendAnnouncementHolder, bean: FamilyTrendAnnouncementBean) {
        if(bean.isAdmin){
            holder.ivAnnouncementArrow.visibility = View.VISIBLE
            holder.txtAnnouncement.hint = ResourceUtils.getString(R.string.family_D)
            holder.lytAnnouncement.setOnClickListener { showAnnouncementEditor(it.context, bean, holder) }
        }else{
            holder.ivAnnouncementArrow.visibility = View.GONE
            holder.txtAnnouncement.hint = ResourceUtils.getString(R.string.family_C0)
            holder.lytAnnouncement.setOnClickListener(NoOpClickListener)
        }

        // The tag holds the last text laid out in this view. When it already equals the
        // announcement, the costly truncation is skipped, for example when an admin-only change
        // triggers a rebind.
        val isTagChanged = holder.txtAnnouncement.tag == bean.announcement
        if(!isTagChanged){
            holder.txtAnnouncement.tag = bean.announcement
            if (bean.isInFamily) {
                // Members see at most 3 lines and non-members 6. The width is the screen width
                // less 32dp, not the view's measured width.
                setEllipsizedText(bean.announcement, DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(32), holder.txtAnnouncement, 3)
            } else {
                setEllipsizedText(bean.announcement, DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(32), holder.txtAnnouncement, 6)
            }
        }
        // 当不是管理员的时候，如果是空的就不要展示公告框
        if(!bean.isAdmin && bean.announcement.isNullOrEmpty()){
            holder.itemView.visibility = View.GONE
        }else{
            holder.itemView.visibility = View.VISIBLE
        }
        if (ResourceUtils.isRtl()){
            holder.txtAnnouncement.textDirection = View.TEXT_DIRECTION_RTL
        }else{
            holder.txtAnnouncement.textDirection = View.TEXT_DIRECTION_LTR
        }
    }

    /**
     * Lays the text out with a StaticLayout. If the text needs more than limit lines, it cuts the
     * text on the last allowed line and appends ".." plus the more label, which carries an
     * ExpandTextSpan.
     */
    fun setEllipsizedText(originText: String, textViewWidth: Int, textView: TextView, limit: Int) {
        // A transparent highlight hides the press colour that LinkMovementMethod would paint over
        // the tapped span.
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()

        val textPaint = textView.paint
        val moreText = ResourceUtils.getString(R.string.Q1)

        if (originText.isEmpty()
        ) {
            textView.text = originText
            return
        }
        val layout = StaticLayout(originText, textPaint, textViewWidth, Layout.Alignment.ALIGN_NORMAL, 1.2F, 0F, false)
        if (layout.lineCount > limit) {
            // Both offsets are character indexes in originText, bounding the last line that may be
            // shown.
            val lineStart = layout.getLineStart(limit - 1)
            val lineEnd = layout.getLineEnd(limit - 1)

            var symbolsLayout = StaticLayout("..$moreText", textPaint, textViewWidth, Layout.Alignment.ALIGN_NORMAL, 1.2F, 0F, false)
            // symbolsLineEnd is how many suffix characters fit on one line.
            val symbolsLineEnd = symbolsLayout.getLineEnd(0)
            // Tells how many suffix lengths fit on the last line. For example, a 20-character line
            // and a 6-character suffix give 3, so 18 characters are reserved. A line shorter than
            // the suffix gives 0, and only 1 character is reserved.
            val spaceLineOffset = (lineEnd - lineStart) / symbolsLineEnd
            val reservedLength = when (spaceLineOffset) {
                0 -> 1
                1 -> symbolsLineEnd
                2 -> symbolsLineEnd * 2
                else -> symbolsLineEnd * 3
            }
            // For example, with lineEnd 120 and 18 reserved, the cut must fall at or before index
            // 102.
            val expandingLength = lineEnd - reservedLength
            var expandingEndIndex = 0
            try {
                // Counts whole code points that end at or before the cut, so a surrogate pair is
                // never split. offsetByCodePoints can throw, and the catch below then shows the
                // full text.
                while (originText.offsetByCodePoints(0, expandingEndIndex + 1) <= expandingLength) {
                    expandingEndIndex += 1
                }
                val firstPart = originText.offsetByCodePoints(0, expandingEndIndex)
                val style = SpannableStringBuilder(originText, 0, firstPart)
                        .append("..").append(moreText)
                // Only the more label is clickable, not the ".." before it.
                style.setSpan(ExpandTextSpan(textView, originText), style.length - moreText.length, style.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = style
            } catch (ex: Exception) {
                // Fall back to the full text when the cut position can't be computed
                textView.text = originText
            }
        } else {
            textView.text = originText
        }
    }
}
