/*
 * Builds the share card shown after a live session, which publishes either a screen capture or a
 * data graph image. Whether captureImagePath is non-empty decides every choice: the event page
 * name, the title texts, the phrase array, the cover and the image that gets published. During
 * construction the view inflates its layout, finds its child views, wires the publish button,
 * binds the content and then logs a show event. Publishing passes the chosen image and a random
 * phrase followed by a topic string to the recorder route.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.share.ScreenCaptureShareAdapter
import java.util.Random

/**
 * Both image paths are optional constructor arguments, so a view created without them falls back
 * to the data graph branch with a null path.
 */
class ScreenCaptureShareView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private var captureImagePath: String? = null, private var dataGraphPath: String? = null) : RelativeLayout(context, attrs, defStyleAttr), ScreenCaptureShareAdapter.ItemClickListener {
    private val titleView: TextView
    private val contentView: TextView
    private val shareImageView: ImageView
    private val publishButton: Button
    /**
     * A phrase picked at random in bindContent during init, then read by the publish click
     * handler.
     */
    private var shareText: String? = null

    /**
     * Formats R.string.d0j with R.string.b6c as its argument, and is recomputed on every read.
     */
    private val livePostTopic: String
        get() {
            AppMethodBeat.i(30196)
            val join = ResourceUtils.getString(R.string.d0j,
                ResourceUtils.getString(R.string.b6c))
            AppMethodBeat.o(30196)
            return join
        }

    /**
     * The page name used for both the show and click events; it depends on whether a capture
     * exists.
     */
    private val recordPage: String
        get() {
            AppMethodBeat.i(30212)
            val recordPage = if (hasCaptureImage()) {
                "live_finish_page_1"
            } else {
                "live_finish_page_2"
            }
            AppMethodBeat.o(30212)
            return recordPage
        }

    /**
     * A null or empty captureImagePath both count as having no capture.
     */
    private fun hasCaptureImage(): Boolean {
        AppMethodBeat.i(30207)
        val result = captureImagePath?.isNotEmpty() == true
        AppMethodBeat.o(30207)
        return result
    }

    /**
     * A no-op: the view implements the adapter listener but ignores item clicks.
     */
    override fun onItemClick(holder: ScreenCaptureShareAdapter.ViewHolder, position: Int, model: ShareItemModel?) {}

    init {
        AppMethodBeat.i(30220)
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // calls below find its children.
        inflate(context, R.layout.agm, this)
        titleView = findViewById<TextView>(R.id.dwc)
        shareImageView = findViewById<ImageView>(R.id.b3z)
        contentView = findViewById<TextView>(R.id.dkg)
        publishButton = findViewById<Button>(R.id.nk)
        publishButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View?) {
                AppMethodBeat.i(30201)
                val data = ArrayList<String>()
                if (hasCaptureImage()) {
                    // When dataGraphPath is null, an empty string is added instead, so the list
                    // always has exactly one element.
                    data.add(captureImagePath ?: "")
                } else {
                    data.add(dataGraphPath ?: "")
                }
                // The text is the random phrase and the topic joined by one space.
                RecorderRouter.jump2PicassoActivityWithCapture(getContext(), data,
                    "$shareText $livePostTopic")
                AppEventLogger.getInstance()
                        .trackClick(recordPage, "screenshot_release_button", null, null)
                AppMethodBeat.o(30201)
            }
        })
        // This must run before the click can fire so that shareText is set; clicks cannot arrive
        // during init.
        bindContent()
        val page = if (hasCaptureImage()) {
            "screenshot_share_announcement"
        } else {
            "share_announcement"
        }
        AppEventLogger.getInstance().trackShow(recordPage, page, null, null)
        AppMethodBeat.o(30220)
    }

    private fun bindContent() {
        AppMethodBeat.i(30200)
        // Without a capture, the title and content keep the texts from the layout.
        if (hasCaptureImage()) {
            titleView.text = ResourceUtils.getString(R.string.ayc)
            contentView.text = ResourceUtils.getString(R.string.ayd)
        }
        val textArray =
            if (hasCaptureImage()) ResourceUtils.getStringArray(R.array.al) else ResourceUtils.getStringArray(
                R.array.ae)
        // The chosen array must be non-empty, because Random.nextInt(0) throws
        // IllegalArgumentException.
        val textIndex = Random().nextInt(textArray.size)
        shareText = textArray[textIndex]
        val cover = if (hasCaptureImage()) captureImagePath else dataGraphPath
        // The cover gets 6 dp rounded corners, converted to pixels for the current density.
        GlideHelper.withContext(getContext()).load(cover).transform(
            RoundedCorners(DensityUtils.dpToPx(6.0f))).into(shareImageView)
        AppMethodBeat.o(30200)
    }
}
