/*
 * Shows a collapsible activity panel: a header with a banner and a title, and below it a frame
 * that hosts a web fragment. setEventData fills the header, mounts the fragment for the container
 * URL and forces the panel open. Taps on the header or the arrow then flip expandState and play
 * the expand or collapse animation. updateWebContent later pushes new content into the mounted
 * fragment.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.view.addAnimationListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveEventContainerRes
import com.lorrenia.livelib.room.fragment.LiveEventContainerWebFragment
import com.lorrenia.quasato.general.web.BaseWebFragment
import com.lorrenia.quasato.user.UserManager

/** 活动运营相关入口UI容器View */
class LiveWebEventContainer : LinearLayout {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defAttrStyle: Int) : super(
        context,
        attributeSet,
        defAttrStyle
    ) {
        // bindClickListeners reads the child views, so the layout has to be inflated into this
        // view first.
        AppMethodBeat.i(130813)
        LayoutInflater.from(context)
            .inflate(R.layout.layout_live_room_web_event_container, this, true)
        bindClickListeners()
        AppMethodBeat.o(130813)
    }

    /**
     * Copied into each web fragment when it is created, so setting it after setEventData does not
     * reach the fragment already shown.
     */
    var liveEventContainerActionListener: LiveEventContainerWebFragment.ActionListener? = null

    private var webFragment: BaseWebFragment? = null

    /**
     * 0 means the web frame is open and 1 means it is collapsed; the value is flipped before the
     * animation starts, so it names the target state.
     */
    private var expandState: Int = 0
    private val fragmentTag = "containerWebPageFragment"

    private val flEventTitle by bindView<View>(R.id.fl_event_title)
    private val ivEventBanner by bindView<ImageView>(R.id.iv_event_banner)
    private val tvEventTitle by bindView<TextView>(R.id.tv_event_title)
    private val flEventWeb by bindView<View>(R.id.fl_event_web)
    private val ivExpand by bindView<ImageView>(R.id.iv_expand)

    /**
     * Always returns the fragment tag, whatever was passed to setTag.
     */
    override fun getTag(): String = fragmentTag

    private fun toggleExpanded() {
        AppMethodBeat.i(130804)
        // For example, open (0) is tapped, becomes 1, and the collapse animation plays.
        expandState = if (expandState == 0) 1 else 0
        animateExpansion()
        AppMethodBeat.o(130804)
    }

    private fun bindClickListeners() {
        AppMethodBeat.i(130800)
        flEventTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(130728)
                // Header taps and arrow taps log the same click event before toggling.
                AppEventLogger.getInstance().trackClick(
                    "live",
                    "container_title",
                    null,
                    mapOf("user_id" to UserManager.currentUserId)
                )
                toggleExpanded()
                AppMethodBeat.o(130728)
            }
        })
        ivExpand.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(130739)
                AppEventLogger.getInstance().trackClick(
                    "live",
                    "container_title",
                    null,
                    mapOf("user_id" to UserManager.currentUserId)
                )
                toggleExpanded()
                AppMethodBeat.o(130739)
            }
        })
        AppMethodBeat.o(130800)
    }

    private fun animateExpansion() {
        AppMethodBeat.i(130809)
        // The frame is shown before expanding so the animation is visible, and hidden only in
        // onEnd after collapsing; the arrow icon switches only when each animation finishes.
        when (expandState) {
            0 -> {
                flEventWeb.visibility = View.VISIBLE
                val animationExpand = AnimationUtils.loadAnimation(context, R.anim.event_expand)
                animationExpand.addAnimationListener(
                    onEnd = {
                        ivExpand.setImageResource(R.drawable.ic_event_collapse)
                    }
                )
                flEventWeb.startAnimation(animationExpand)
            }
            1 -> {
                val animationCollapse = AnimationUtils.loadAnimation(context, R.anim.event_collapse)
                animationCollapse.addAnimationListener(
                    onEnd = {
                        flEventWeb.visibility = View.GONE
                        ivExpand.setImageResource(R.drawable.ic_event_expand)
                    }
                )
                flEventWeb.startAnimation(animationCollapse)
            }
        }
        AppMethodBeat.o(130809)
    }

    private fun showWebFragment(url: String, fragmentManager: FragmentManager?) {
        AppMethodBeat.i(130782)
        // A null manager skips everything, leaving webFragment pointing at any earlier fragment.
        fragmentManager?.let {
            val webPageFragment = LiveEventContainerWebFragment.newInstance(url).apply {
                liveEventContainerActionListener = this@LiveWebEventContainer.liveEventContainerActionListener
            }
            webFragment = webPageFragment
            // replace drops whatever fragment sits in fl_event_web; commitAllowingStateLoss lets
            // this run even after the host saved its state, at the risk of the change being lost
            // on restore.
            fragmentManager.beginTransaction()
                .replace(
                    R.id.fl_event_web,
                    webPageFragment,
                    fragmentTag
                )
                .commitAllowingStateLoss()
        }
        AppMethodBeat.o(130782)
    }

    fun setEventData(data: LiveEventContainerRes?, fragmentManager: FragmentManager?) {
        AppMethodBeat.i(130788)
        val imageUrl = data?.image
        val title = data?.title
        // With null data both checks are true, so the header is hidden, but the code below still
        // opens the web frame.
        if (imageUrl.isNullOrEmpty() && title.isNullOrEmpty()) {
            this.flEventTitle.visibility = View.GONE
        } else {
            this.flEventTitle.visibility = View.VISIBLE
            AppEventLogger.getInstance().trackShow(
                "live",
                "container_title",
                null,
                mapOf("user_id" to UserManager.currentUserId)
            )
            // An empty title leaves the previous text in place; for example, a banner image with a
            // null title shows the header, keeps the old text and loads the image.
            if (title.isNullOrEmpty().not())
                this.tvEventTitle.text = title
            if (context.isContextAlive)
                GlideHelper.withContext(context)
                    .load(data?.image)
                    .into(this.ivEventBanner)
        }
        // Without a containerUrl no fragment is mounted and the frame keeps its earlier content.
        data?.containerUrl?.let { showWebFragment(it, fragmentManager) }
        // New data always ends in the open state (collapse icon, visible frame, expandState 0), so
        // the next tap collapses.
        this.ivExpand.setImageResource(R.drawable.ic_event_collapse)
        if (this.flEventWeb.visibility != View.VISIBLE) {
            this.flEventWeb.visibility = View.VISIBLE
            expandState = 0
        }
        AppMethodBeat.o(130788)
    }

    fun updateWebContent(contentUrl: String?) {
        AppMethodBeat.i(130795)
        // A null or empty URL, no fragment yet, or a fragment not yet added each make this a
        // no-op, and the update is not kept for later.
        if (!contentUrl.isNullOrEmpty()) {
            webFragment?.let {
                if (it.isAdded) {
                    it.updateWebPageData(contentUrl)
                }
            }
        }
        AppMethodBeat.o(130795)
    }
}
