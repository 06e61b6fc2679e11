/*
 * Shows a room's topic as an icon plus text, and hides itself when there is nothing to show.
 * Calling setRoomId requests that room's topic info. The response goes through the subscriber's
 * onData and bindRoomTopic into updateView, which fills the views and installs a click handler,
 * while a server error hides the view. The click handler reads the listener stored by
 * setClickTopicListener only at click time, so the listener may be set before or after the data
 * arrives.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.RoomTopicExtra
import com.lorrenia.quasato.ktv.network.ApiServiceProvider

class RoomTopicView : LinearLayout {
    private var topicIcon: ImageView? = null
    private var topicText: TextView? = null
    private var listener: ClickListener? = null

    /**
     * JvmOverloads also generates the (context, attrs) constructor that XML layout inflation
     * calls, with defStyleAttr defaulting to 0.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(156440)
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot true places the layout's views under this LinearLayout,
        // which is why the findViewById calls on this view below can find the icon and the text.
        inflater.inflate(R.layout.layout_room_topic, this, true)
        topicIcon = findViewById(R.id.room_topic_icon)
        topicText = findViewById(R.id.room_topic_text)
        AppMethodBeat.o(156440)
    }

    private fun updateView(btnIconUrl: String?, btnText: String?, deepLink: String?) {
        AppMethodBeat.i(156431)
        // The topic name alone decides visibility: a null or empty name hides the whole view even
        // when an icon URL and a deep link are present.
        if (btnText.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            topicText?.text = btnText
            topicIcon?.let { icon ->
                GlideHelper.withContext(context).load(btnIconUrl).fitCenter().dontAnimate().into(icon)
            }

            // Each update replaces the previous click handler, so a click forwards the deep link
            // from the latest update; with no listener set, a click does nothing.
            setOnClickListener {
                AppMethodBeat.i(156421)
                listener?.onTopicClick(deepLink)
                AppMethodBeat.o(156421)
            }
        }
        AppMethodBeat.o(156431)
    }

    fun setClickTopicListener(listener: ClickListener) {
        AppMethodBeat.i(156434)
        this.listener = listener
        AppMethodBeat.o(156434)
    }

    interface ClickListener {
        fun onTopicClick(topic: String?)
    }

    fun setRoomId(roomId: Long) {
        AppMethodBeat.i(156425)
        ApiServiceProvider.getService().getKtvRoomTopicInfo(roomId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(
                        object : ApiSubscriber<RoomTopicExtra>() {
                            override fun onNetworkError(e: Throwable) {
                                AppMethodBeat.i(156432)
                                AppMethodBeat.o(156432)
                            }

                            override fun onServerError(errorCode: Int, message: String?) {
                                AppMethodBeat.i(156427)
                                this@RoomTopicView.visibility = View.GONE
                                AppMethodBeat.o(156427)
                            }

                            override fun onData(data: RoomTopicExtra) {
                                AppMethodBeat.i(156424)
                                bindRoomTopic(data)
                                AppMethodBeat.o(156424)
                            }

                            override fun onFinished() {}

                            fun bindRoomTopic(extra: RoomTopicExtra) {
                                AppMethodBeat.i(156422)
                                updateView(extra.topicBtnIcon, extra.topicName, extra.topicDeepLink)
                                AppMethodBeat.o(156422)
                            }
                        }
                )
        AppMethodBeat.o(156425)
    }
}
