/*
 * Frame layout that shows a user's avatar bitmap and name in one of two inflated layouts. The
 * intimacy layout, used when level is positive, is tinted by setting that level on several
 * LevelListDrawable backgrounds. The plain layout may add a badge image downloaded with Glide.
 * bind picks the mode, inflates only when it differs from the last call, caches the child views in
 * fields and then fills them; no views exist until bind first runs.
 */
package com.lorrenia.live.widget.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setSize
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.R

class UserAvatarView constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context,attrs) {

    /**
     * -1 matches neither mode 0 nor mode 1, so the first bind always inflates.
     */
    private var currentMode: Int = -1
    private var initialized = true

    /**
     * These point into the most recently inflated layout and are reused while the mode stays the
     * same.
     */
    private var avatarView: CircleImageView? = null
    private var nameView: TextView? = null
    private var badgeView: ImageView? = null

    private class AvatarImageTarget(
        view: ImageView?,
        private val userAvatarView: UserAvatarView,
        downloadUrl: String,
        avatarBitmap: Bitmap
    ) : ImageViewTarget<Drawable?>(view) {
        /**
         * Glide delivers the loaded badge here; a null resource leaves the badge's current image
         * in place.
         */
        override fun setResource(resource: Drawable?) {
            applyDrawable(resource)
        }

        protected fun applyDrawable(drawable: Drawable?) {
            AppMethodBeat.i(71561)
            if (drawable != null) {
                // Animated webp badges play once from the first frame
                if (drawable is WebpDrawable) {
                    drawable.loopCount = 1
                    drawable.startFromFirstFrame()
                }
                userAvatarView.badgeView?.setImageDrawable(drawable)
            }
            AppMethodBeat.o(71561)
        }
    }


    fun bind(avatar: Bitmap, name: String, download: String?, levelName: String?, level: Int) {
        AppMethodBeat.i(71571)
        // Mode 1 covers any positive level and 0 covers zero or negative; e.g. going from level 2
        // to 3 keeps mode 1 and skips re-inflation, while going from 2 to 0 swaps the layouts.
        val mode = if (level > 0) 1 else 0
        // Layout is only re-inflated when the mode changes
        val rootView: View? = if (currentMode != mode || !initialized) {
            if (this.childCount > 0) {
                // Clearing first keeps a single layout inside the frame, since View.inflate
                // attaches the new one to this view.
                this.removeAllViews()
            }
            currentMode = mode
            if (level > 0) {
                View.inflate(context, R.layout.view_user_avatar_intimacy, this)
            } else {
                View.inflate(context, R.layout.view_user_avatar, this)
            }?.also {
                nameView = it.findViewById(R.id.tv_name)
                avatarView = it.findViewById(R.id.img_avatar)
                badgeView = it.findViewById(R.id.img_badge)
            }
        } else {
            // With the mode unchanged, the existing children are reused and the cached view fields
            // stay valid.
            this
        }
        if (level > 0) {
            rootView?.also { view ->
                avatarView?.setSize(DensityUtils.dpToPx(72f), DensityUtils.dpToPx(72f))
                avatarView?.setBorderWidth(DensityUtils.dpToPx(1f))
                avatarView?.setImageBitmap(avatar)
                // Each of the four backgrounds is set to the level only if it is a
                // LevelListDrawable; other drawables are left as they are.
                view.findViewById<View>(R.id.bg_avatar).let {
                    (it.background as? LevelListDrawable)?.setLevel(level)
                }
                view.findViewById<View>(R.id.divider_top).let {
                    (it.background as? LevelListDrawable)?.setLevel(level)
                }
                view.findViewById<View>(R.id.divider_bottom).let {
                    (it.background as? LevelListDrawable)?.setLevel(level)
                }
                view.findViewById<View>(R.id.img_intimacy_icon).let {
                    (it.background as? LevelListDrawable)?.setLevel(level)
                }
                view.findViewById<TextView>(R.id.tv_desc).apply {
                    // Only levels 1 to 4 have a description; e.g. level 5 leaves the text empty.
                    text = when (level) {
                        1 -> ResourceUtils.getString(R.string.intimacy_level_desc_1, levelName)
                        2 -> ResourceUtils.getString(R.string.intimacy_level_desc_2, levelName)
                        3 -> ResourceUtils.getString(R.string.intimacy_level_desc_3, levelName)
                        4 -> ResourceUtils.getString(R.string.intimacy_level_desc_4, levelName)
                        else -> ""
                    }
                }
            }
        } else {
            rootView?.also { view ->
                if (download.isNullOrBlank()) {
                    avatarView?.setSize(DensityUtils.dpToPx(72f), DensityUtils.dpToPx(72f))
                    avatarView?.setBorderWidth(DensityUtils.dpToPx(1f))
                    avatarView?.setImageBitmap(avatar)
                    badgeView?.visibility = View.INVISIBLE
                } else {
                    avatarView?.setSize(DensityUtils.dpToPx(52f), DensityUtils.dpToPx(52f))
                    avatarView?.setImageBitmap(avatar)
                    avatarView?.setBorderWidth(0)
                    // The badge image arrives asynchronously through AvatarImageTarget, while the
                    // badge view is made visible straight away.
                    GlideHelper.withView(this).load(download)
                        .into(AvatarImageTarget(this.badgeView, this, download, avatar))
                    badgeView?.visibility = View.VISIBLE
                }
            }
        }
        nameView?.setText(name)
        AppMethodBeat.o(71571)

    }

}
