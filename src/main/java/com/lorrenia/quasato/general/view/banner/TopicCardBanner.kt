/*
 * Turns a TopicCardBean into an on-screen card inside a LinearLayout, with its title, content, a
 * tinted close icon and a background bitmap that Glide loads into a NinePatchTarget on the card
 * root. The init block inflates the layout and caches the child views, so bind can be called any
 * time after construction. Each bind sets new click listeners. A tap on the card opens the topic's
 * action URL and logs a click. The close button is handled by TopicCloseListener.
 */
package com.lorrenia.quasato.general.view.banner

import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.bean.TopicCardBean

class TopicCardBanner @kotlin.jvm.JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: kotlin.Int = 0) : android.widget.LinearLayout(context, attrs, defStyleAttr) {
    private var topicView: android.view.View? = null
    private var titleView: android.widget.TextView? = null
    private var contentView: android.widget.TextView? = null
    private var closeButton: android.widget.ImageView? = null

    init {
        // Because this is the inflation root, the layout is attached to the banner, so view is the
        // banner itself and the findViewById calls search its inflated children.
        val view = android.view.LayoutInflater.from(context).inflate(R.layout.view_topic_card_banner, this)
        topicView = view.findViewById(R.id.topic_card_root)
        titleView = view.findViewById(R.id.topic_card_title)
        contentView = view.findViewById(R.id.topic_card_content)
        closeButton = view.findViewById(R.id.topic_card_close)
    }

    fun bind(topicCardBean: TopicCardBean) {
        titleView?.text = topicCardBean.title
        contentView?.text = topicCardBean.content
        // Close icon tinted with the theme color
        val icon = ResourceUtils.getDrawable(R.drawable.ic_topic_card_close)?.mutate()
        icon?.setTint(ResourceUtils.getColor(R.color.topic_card_close_tint))
        closeButton?.setImageDrawable(icon)
        // The background is loaded as a bitmap. If loading fails, the default background resource
        // is used instead.
        GlideHelper.withView(this)
            .asBitmap()
            .error(R.drawable.topic_card_background_default)
            .load(topicCardBean.background)
            .into(NinePatchTarget(context, topicView))
        // Every bind replaces the earlier listener, and the new one captures this bean, so a
        // rebound banner routes and logs the latest data.
        topicView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If topic is null, a null URL is passed to the router.
                LinkRouter.openUrl(context, topicCardBean.topic?.actionUrl)
                val topic = topicCardBean.topic
                AppEventLogger.getInstance().trackClick("family_main",
                        "family_topic_Bar",
                        null,
                        mapOf<String, Any?>(
                                "key" to topic?.topicId,
                                "index" to topicCardBean.dataIndex
                        )
                )
            }

        })
        // A new listener is made on each bind, so close taps report the bean bound most recently.
        closeButton?.setOnClickListener(TopicCloseListener(topicCardBean))
    }
}
