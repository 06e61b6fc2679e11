/*
 * Plays a looping SVGA animation with two avatar slots and rotates circular user avatars through
 * them. playAnim resets state, then starts the SVGA download and one Glide bitmap request per user
 * at the same time. Whichever finishes first, playDefaultAnim and initResource end up filling the
 * slots with the first two bitmaps, showing a placeholder until those arrive. During playback the
 * SVGACallback swaps the next bitmap into alternating slots at two fixed frames and clears its
 * per-loop flags on each repeat. When the view is reattached after the animation finished,
 * resumeAnim replays from cached data or starts loading again.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.ImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedUserBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class KtvFeedFollowingUsersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : SVGAImageView(context, attrs, defStyle) {
    /**
     * Parsed animation. reset keeps it so resumeAnim can replay it; only release clears it.
     */
    private var svgaVideoEntity: SVGAVideoEntity? = null
    private var svgaDrawable: SVGADrawable? = null
    /**
     * Per-loop guards so each trigger frame causes at most one swap. onRepeat clears both.
     */
    private var redAvatarReplaced = false
    private var greenAvatarReplaced: Boolean = false
    private var isAnimFinished = false
    /**
     * Bitmaps are stored in the order their loads complete, not the order of userList.
     */
    private val avatarBitmapList = ArrayList<Bitmap>()
    /**
     * Slot written by the last swap. Starting at the red key makes the first swap target green,
     * which matches frame 75 coming before frame 146.
     */
    private var currentAvatarKey = DEFAULT_AVATAR_KEY
    /**
     * Index of the bitmap placed last. playDefaultAnim sets it to 1 because the slots start with
     * bitmaps 0 and 1.
     */
    private var bitmapIndex = DEFAULT_BITMAP_INDEX
    private var userList: List<PartyFeedUserBean>? = null
    /**
     * Set once the first two bitmaps are in the slots, so later bitmap arrivals don't overwrite
     * slots that swaps have already changed.
     */
    private var resourceInited = false

    companion object {
        const val SHOW_AVATAR_MIN_SIZE = 2
        private const val REPLACE_GREEN_AVATAR_FRAME_INDEX = 75
        private const val REPLACE_RED_AVATAR_FRAME_INDEX = 146
        private const val SVGA_PATH = "svga/ktv_room_feed_following_opt.svga"
        private const val KEY_GREEN_AVATAR = "avatar-2"
        private const val KEY_RED_AVATAR = "avatar-1"
        private const val DEFAULT_AVATAR_KEY = "avatar-1"
        private const val DEFAULT_BITMAP_INDEX = 0
    }

    init {
        init()
    }

    /**
     * Needs three bitmaps, so a swap brings in an avatar that isn't already showing. With only two
     * bitmaps, the slots keep their initial pair.
     */
    private fun canReplaceAvatar(): Boolean {
        return avatarBitmapList.size >= 3 && svgaVideoEntity != null
    }

    private fun init() {
        setScaleType(ImageView.ScaleType.CENTER_CROP)
        callback = (object : SVGACallback {
            override fun onPause() {}

            // Read by resumeAnim, which replays only an animation that ran to its end.
            override fun onFinished() {
                isAnimFinished = true
            }

            // Clears the guards so the next loop swaps again at the same frames.
            override fun onRepeat() {
                redAvatarReplaced = false
                greenAvatarReplaced = false
            }

            override fun onStep(frame: Int, percentage: Double) {
                if (!canReplaceAvatar()) {
                    return
                }

                if (frame == REPLACE_GREEN_AVATAR_FRAME_INDEX && !greenAvatarReplaced) {
                    greenAvatarReplaced = true
                    replaceAvatar()
                }

                if (frame == REPLACE_RED_AVATAR_FRAME_INDEX && !redAvatarReplaced) {
                    redAvatarReplaced = true
                    replaceAvatar()
                }
            }
        })
    }

    /**
     * Runs on each bitmap arrival. It covers the case where the SVGA loaded first with
     * placeholders, replacing them once two bitmaps exist. If the bitmaps came first,
     * playDefaultAnim has already set resourceInited.
     */
    private fun initResource() {
        if (!isResourceReady() || resourceInited) {
            return
        }
        resourceInited = true
        svgaDrawable?.dynamicItem?.setDynamicImage(avatarBitmapList[0], KEY_GREEN_AVATAR)
        svgaDrawable?.dynamicItem?.setDynamicImage(avatarBitmapList[1], KEY_RED_AVATAR)
    }

    private fun isResourceReady(): Boolean {
        return avatarBitmapList.size >= SHOW_AVATAR_MIN_SIZE && svgaVideoEntity != null
    }

    private fun playDefaultAnim(videoItem: SVGAVideoEntity) {
        svgaVideoEntity = videoItem
        val defaultBitmap1: Bitmap
        val defaultBitmap2: Bitmap
        if (isResourceReady()) {
            defaultBitmap1 = avatarBitmapList[0]
            defaultBitmap2 = avatarBitmapList[1]
            resourceInited = true
        } else {
            // Too few avatars so far, so both slots show the same placeholder until initResource
            // replaces it.
            defaultBitmap1 = BitmapFactory.decodeResource(this.resources, R.drawable.ktv_s0)
            defaultBitmap2 = defaultBitmap1
        }
        svgaVideoEntity?.let { svga ->
            val svgaDynamicEntity = SVGADynamicEntity()
            svgaDynamicEntity.setDynamicImage(defaultBitmap1, KEY_GREEN_AVATAR)
            svgaDynamicEntity.setDynamicImage(defaultBitmap2, KEY_RED_AVATAR)
            bitmapIndex = 1
            svgaDrawable = SVGADrawable(svga, svgaDynamicEntity)
            setImageDrawable(svgaDrawable)
            startAnimation()
        }
    }

    // Puts the next bitmap of the list into the avatar slot not updated last time.
    private fun replaceAvatar() {
        val effectKey = if (currentAvatarKey == KEY_RED_AVATAR) KEY_GREEN_AVATAR else KEY_RED_AVATAR
        val size = avatarBitmapList.size
        // Wraps to 0 after the last bitmap. With three bitmaps and bitmapIndex 1, the frame-75
        // swap puts bitmap 2 in the green slot and the frame-146 swap puts bitmap 0 in the red
        // slot.
        val bitmapIndexInner =
                if (bitmapIndex == size - 1) 0 else bitmapIndex + 1
        svgaDrawable?.dynamicItem?.setDynamicImage(avatarBitmapList[bitmapIndexInner], effectKey)
        bitmapIndex = bitmapIndexInner
        currentAvatarKey = effectKey
    }

    /**
     * svgaVideoEntity is left in place so a finished animation can be replayed without downloading
     * again.
     */
    private fun reset() {
        svgaDrawable = null
        greenAvatarReplaced = false
        redAvatarReplaced = false
        avatarBitmapList.clear()
        userList = null
        currentAvatarKey = DEFAULT_AVATAR_KEY
        bitmapIndex = DEFAULT_BITMAP_INDEX
        resourceInited = false
        stopAnimation()
    }

    fun playAnim(list: List<PartyFeedUserBean>?) {
        // Ignored while playing, so a new list doesn't interrupt the running loop.
        if (isAnimating) {
            return
        }
        isAnimFinished = false
        reset()
        this.userList = list
        if (list.isNullOrEmpty()) {
            return
        }
        SvgaDownloader.loadFromUrl(SVGA_PATH, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                playDefaultAnim(videoItem)
            }

            override fun onError() {}
        })

        userList?.forEach {
            if (it.profileImage.isNullOrEmpty()) {
                // Fills a missing image from the user id, using 0 when the id is null.
                it.profileImage = UserInfo.getUserProfileByUID(it.id?.toLong() ?: 0)
            }
            GlideHelper.withView(this)
                    .asBitmap()
                    .load(it.profileImage)
                    .dontAnimate()
                    .transforms(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .into(object : com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                            // initResource fills the slots once two bitmaps are present.
                            avatarBitmapList.add(resource)
                            initResource()
                        }
                    })
        }
    }

    /**
     * Runs only when the view isn't playing and the last run finished. It replays with the cached
     * bitmaps and entity when there are enough; otherwise it reloads through playAnim with the
     * stored list.
     */
    private fun resumeAnim() {
        if (isAnimating) {
            return
        }
        if (!isAnimFinished) {
            return
        }
        isAnimFinished = false
        if (userList.isNullOrEmpty()) {
            return
        }
        if (isResourceReady()) {
            svgaVideoEntity?.apply {
                playDefaultAnim(this)
            }
        } else {
            userList?.apply {
                playAnim(this)
            }
        }
    }

    /**
     * Unlike reset, this also drops the parsed animation. Because userList is cleared too, a later
     * attach won't replay anything.
     */
    fun release() {
        svgaVideoEntity = null
        reset()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resumeAnim()
    }
}
