package com.lorrenia.quasato.share.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType

/**
 * The share row under the live room's end screen: one button a platform, each sharing the live
 * summary picture (imagePath) with the room's source tag.
 */
class LiveEndShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val source: String? = null,
    private val imagePath: String? = null
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        PLATFORMS.forEach { type -> addView(createButton(type)) }
    }

    private fun createButton(type: ShareType): TextView = TextView(context).apply {
        text = type.type
        gravity = Gravity.CENTER
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        setOnClickListener { share(type) }
    }

    private fun share(type: ShareType) {
        val activity: Activity = context.findActivity() ?: return
        val params = ShareParams().also {
            it.imageUrl = imagePath
            it.shareSource = source
        }
        ShareLauncher.shareToPlatform(false, activity, type.typeId, params)
    }

    private companion object {
        val PLATFORMS = listOf(ShareType.TYPE_WHATSAPP, ShareType.TYPE_FACEBOOK, ShareType.TYPE_INSTAGRAM, ShareType.TYPE_MESSENGER, ShareType.TYPE_MORE)
    }
}
