/*
 * Shows a reward dialog with an icon, a money line, a title and an action button. Each part is
 * hidden when its value is empty, and the first number in the money text is drawn larger and in
 * bold. Callers set the public properties before the dialog is first shown, because onCreate reads
 * them once in initViews. Show, click and quit events are all logged through AppEventLogger with
 * the "reward_task" key and the same params map. Tapping the action opens the URL if there is one,
 * runs the lambda, logs the click and dismisses. The close icon cancels the dialog.
 */
package com.lorrenia.quasato.growth.purse.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideApp
import java.util.regex.Pattern

/**
 * 红包引导条
 */
class RewardTipsDialog constructor(context: Context, @StyleRes themeResId: Int) : AlertDialog(context, themeResId) {
    /**
     * These views are read through ViewFinder delegates bound to this dialog, and initViews
     * touches them only after setContentView.
     */
    private val tvTitle: TextView by ViewFinder.bindView(this, R.id.dwc)
    private val tvMoney: TextView by ViewFinder.bindView(this, R.id.dlu)
    private val tvAction: Button by ViewFinder.bindView(this, R.id.d_n)
    private val imageView: ImageView by ViewFinder.bindView(this, R.id.b2n)
    private val ivClose: ImageView by ViewFinder.bindView(this, R.id.ayi)

    /**
     * logPage is the page argument of every tracking call, while logSource and logName go only
     * into logParams.
     */
    var logPage: String? = null
    var logSource: String? = null
    var logName: String? = null

    /**样式*/
    var icon: String? = null

    /**样式*/
    var money: String? = null

    /**样式*/
    var title: String? = null

    /**样式*/
    var actionText: String? = null

    /**动作跳转的url*/
    var actionUrl: String? = null

    /**点击按钮之后会执行这个Lambda*/
    var actionFunction: ((RewardTipsDialog) -> Boolean)? = null

    /**
     * Rebuilt on each access, so it carries the logSource and logName values current at the time
     * of the event.
     */
    private val logParams: Map<String, Any?>
        get() {
            val params: ArrayMap<String, Any?> = ArrayMap()
            params["showPage"] = logSource
            params["dialog"] = logName
            return params
        }

    private fun initViews() {
        // The order is: route the URL, run actionFunction, log the click, then dismiss.
        tvAction.setOnClickListener {
            if (!actionUrl.isNullOrBlank()) {
                LinkRouter.openUrl(context, actionUrl)
            }
            actionFunction?.invoke(this@RewardTipsDialog)
            AppEventLogger.getInstance().trackClick(logPage, "reward_task", StateManager.getInstance().currentSourceName, logParams)
            dismiss()
        }
        ivClose.setOnClickListener {
            cancel()
        }
        val iconUrl = icon
        if (iconUrl.isNullOrEmpty()) {
            imageView.isGone = true
        } else {
            imageView.isVisible = true
            GlideApp.with(imageView).load(iconUrl).into(imageView)
        }

        val moneyStr = money
        if (moneyStr.isNullOrEmpty()) {
            tvMoney.isGone = true
        } else {
            tvMoney.isVisible = true
            val spannableString = SpannableStringBuilder()
            spannableString.append(moneyStr)
            // Finds the first integer or decimal: in "Get 12.50 now" it spans 12.50 (indices 4 to
            // 9), which is drawn at 30dp bold. Text with no digits stays plain.
            val pattern = Pattern.compile("\\d+(\\.\\d+)?")
            val matcher = pattern.matcher(moneyStr)
            if (matcher.find()) {
                val result = matcher.toMatchResult()
                spannableString.setSpan(AbsoluteSizeSpan(30, true), result.start(), result.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(StyleSpan(Typeface.BOLD), result.start(), result.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvMoney.text = spannableString
        }
        val titleStr = title
        if (titleStr.isNullOrEmpty()) {
            tvTitle.isGone = true
        } else {
            tvTitle.isVisible = true
            tvTitle.text = titleStr
        }
        // The action button and the close icon share visibility, so a dialog without action text
        // has no close icon either.
        if (actionText.isNullOrBlank()) {
            tvAction.isGone = true
            ivClose.isGone = true
        } else {
            tvAction.text = actionText
            tvAction.isVisible = true
            ivClose.isVisible = true
        }
    }

    /**
     * Logs the quit on detach, so it runs for both dismiss and cancel.
     */
    override fun onDetachedFromWindow() {
        AppEventLogger.getInstance().trackQuit(logPage, "reward_task", StateManager.getInstance().currentSourceName, logParams)
        super.onDetachedFromWindow()
    }

    /**
     * The layout must be set before initViews reads the bound views, and the show event is logged
     * only after the views are filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qk)
        initViews()
        AppEventLogger.getInstance().trackShow(logPage, "reward_task", StateManager.getInstance().currentSourceName, logParams)
    }
}
