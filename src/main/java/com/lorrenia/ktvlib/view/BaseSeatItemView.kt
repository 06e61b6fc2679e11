/*
 * Renders one seat of a multi-seat room: subclasses supply the layout, and the init block inflates
 * it into this LinearLayout before the bound child views are read. setSeatInfo is the entry point.
 * It stores the SeatInfo, fills the seat number and icon, then branches either to the empty-seat
 * styling or to setUserInfo, which drives the avatar, star count and mute icon. Emoji messages
 * take a separate path: showEmojiMessage finds the emoji, loads its SVGA file from the local cache
 * folder and plays it once, then may hold a still bitmap that fades out. showRipple, setMuteStatus
 * and setStarLight update single parts on their own.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.live.GiftManager
import com.lorrenia.live.emoji.preload.EmojiGiftCache
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.online.bean.EmojiMessageBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import org.jetbrains.anko.imageBitmap

/**
 * 麦位项的base ui
 */

abstract class BaseSeatItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Background drawables shared by all seats; the empty one is public, while the one used when
     * the user has a pendant frame is private.
     */
    companion object {
        val emptyBackgroundRes = R.drawable.bg_seat_empty
        private val occupiedBackgroundRes = R.drawable.bg_seat_with_pendant
    }

    init {
        // Attaching to root adds the subclass layout as children of this view, so the id lookups
        // below can find their views. getLayoutId runs inside the base constructor, so an
        // implementation must not read subclass properties that are not yet initialised.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        // Turning off clipping lets children such as the ripple or emoji draw beyond this view's
        // bounds and padding.
        clipToPadding = false
        clipChildren = false
    }

    //实际麦位的布局id
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Child views are looked up by id in the inflated layout and are open so a subclass can
     * override the binding.
     */
    open val vSeatBackground by bindView<View>(R.id.v_seat_background)
    open val vSeatRippleView by bindView<MultiVoiceSeatAnimView>(R.id.v_seat_ripple_view)
    open val vUserAvatar by bindView<BadgeAvatarView>(R.id.v_user_avatar)
    open val ivSeatIcon by bindView<ImageView>(R.id.iv_seat_icon)
    open val ivSeatMuteIcon by bindView<ImageView>(R.id.iv_seat_mute_icon)
    open val vEmojiView by bindView<SVGAImageView>(R.id.v_emoji_view)
    open val vSeatUserInfoContainer by bindView<View>(R.id.v_seat_user_info_container)
    open val tvUserName by bindView<TextView>(R.id.tv_user_name)
    open val tvUserStarCount by bindView<TextView>(R.id.tv_user_star_count)
    open val tvSeatNumber by bindView<TextView>(R.id.tv_seat_number)
    /**
     * The last SeatInfo passed to setSeatInfo; playEmojiVideo clears its pending emoji message
     * through it.
     */
    private var seatInfo: SeatInfo? = null

    /**
     * Emoji播放结束回调
     */
    private fun showEmojiImage(resultBitmap: Bitmap?) {
        // Called from the SVGA onFinished callback; a null bitmap means there is no still frame to
        // keep, so the emoji view is simply hidden.
        if (resultBitmap == null) {
            vEmojiView?.visibility = View.GONE
            return
        }
        vEmojiView?.imageBitmap = resultBitmap
        // The still bitmap stays for 2000 ms, then the disappear animation runs with its duration
        // forced to 500 ms and hides the view when it ends, about 2.5 s in all after the SVGA
        // finishes.
        val anim = AnimationUtils.loadAnimation(context, R.anim.emoji_disappear)
        anim.duration = 500
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                vEmojiView?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        postDelayed({
            vEmojiView?.startAnimation(anim)
        }, 2000)
    }

    /**
     * 播放Emoji
     */
    private fun playEmojiVideo(videoItem: SVGAVideoEntity, emojiEntity: EmojiInfoEntity, msgBean: EmojiMessageBean) {
        // Each message plays at most once: the flag is checked and set before any other work, so a
        // repeated load completion for the same bean is ignored.
        if (msgBean.isPlayed) {
            return
        }

        msgBean.isPlayed = true
        var bitmap: Bitmap? = null
        // For emoji type 1, the frame image keyed by picIndex as a string (picIndex 3 looks up
        // "3") becomes the still image shown afterwards; if that key is missing, the emoji is not
        // played.
        if (emojiEntity.type == 1) {
            bitmap = videoItem.imageMap[msgBean.picIndex.toString()] as Bitmap?
            if (bitmap == null) {
                return
            }
        }

        // Clears the emoji message held on the last bound SeatInfo once playback is about to
        // start.
        seatInfo?.let {
            it.setEmojiMessageBean(null)
        }

        val drawable = SVGADrawable(videoItem)
        vEmojiView?.setImageDrawable(drawable)
        // Plays exactly one loop and clears the canvas when it stops. onFinished hands the
        // captured bitmap, which is null for any type other than 1, to showEmojiImage.
        vEmojiView?.clearsAfterStop = true
        vEmojiView?.loops = 1
        vEmojiView?.startAnimation()
        vEmojiView?.visibility = View.VISIBLE
        vEmojiView?.callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onFinished() {
                showEmojiImage(bitmap)
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
    }

    /**
     * 设置麦的基础信息，如序号、图标
     */
    private fun setBasicInfo(bean: SeatInfo) {
        // A null number text becomes an empty string, so the previous seat's number is not left
        // showing.
        tvSeatNumber?.text = bean.seatNumberText ?: ""
        ivSeatIcon?.setImageResource(bean.seatIcon)
    }

    /**
     * 展示表情消息
     */
    fun showEmojiMessage(emojiMsg: EmojiMessageBean) {
        // Does nothing if the emoji list is unset or the id is not found, and likewise if the SVGA
        // fails to load. Any exception thrown while building the path is swallowed.
        GiftManager.emojis?.find { it.emojiId == emojiMsg.emojiId }?.let {
            try {
                // The file name is the part of imageSvga after its first slash ("emoji/smile.svga"
                // gives "smile.svga"); with no slash, indexOf returns -1 and the whole string is
                // kept. It is appended to the folder path with no separator added.
                val emojiName = it.imageSvga.substring(it.imageSvga.indexOf("/") + 1)
                val svgaPath = EmojiGiftCache.getInstance().folderPath + emojiName
                SvgaDownloader.loadFromFile(svgaPath, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        playEmojiVideo(videoItem, it, emojiMsg)
                    }

                    override fun onError() {
                    }
                })
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 显示水波纹动画
     */
    fun showRipple() {
        // The view is made visible even when a ripple is already running, but startRipple is only
        // called when none is, so repeated calls do not restart it.
        vSeatRippleView?.visibility = View.VISIBLE

        if (vSeatRippleView?.isRippleRunning() == true) {
            return
        }
        vSeatRippleView?.startRipple()
    }

    /**
     * 设置空麦样式
     */
    fun setEmptyInfo(bean: SeatInfo) {
        // Hides all occupant views and the ripple and emoji, and stops the ripple, so nothing from
        // a previous occupant stays visible.
        vUserAvatar?.visibility = View.GONE
        vSeatUserInfoContainer?.visibility = View.GONE
        tvSeatNumber?.visibility = View.VISIBLE
        ivSeatIcon?.visibility = View.VISIBLE
        ivSeatMuteIcon?.visibility = View.GONE
        vSeatRippleView?.visibility = View.GONE
        vEmojiView?.visibility = View.GONE
        // Icon priority: a banned seat shows the ban icon, otherwise seat id 100 gets the special
        // icon, otherwise the seat's own icon is used.
        if (bean.seatItem.isBan) {
            ivSeatIcon?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_seat_ban))
        } else if (bean.seatId == 100) {
            ivSeatIcon?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_seat_special))
        } else {
            ivSeatIcon?.setImageDrawable(ResourceUtils.getDrawable(bean.seatIcon))
        }
        vSeatRippleView?.stopRipple()
        vSeatBackground?.background = ResourceUtils.getDrawable(emptyBackgroundRes)
    }

    /**
     * 麦静音状态
     */
    fun setMuteStatus(model: SeatInfo) {
        // seatStatus 1 shows the mute icon; every other value hides it.
        if (model.seatItem.seatStatus == 1) {
            ivSeatMuteIcon?.visibility = View.VISIBLE
        } else {
            ivSeatMuteIcon?.visibility = View.GONE
        }
    }

    /**
     * 设置麦的基础信息
     */
    fun setSeatInfo(bean: SeatInfo) {
        // seatInfo is stored first so that a later emoji playback clears this seat's message.
        // Basic info is set before the branch, and setEmptyInfo may then replace the icon it set.
        seatInfo = bean
        setBasicInfo(bean)
        if (bean.userInfo == null) {
            setEmptyInfo(bean)
        } else {
            setUserInfo(bean)
        }
    }

    /**
     * 麦位star数
     */
    fun setStarLight(model: SeatInfo) {
        tvUserStarCount?.text = model.seatItem.starLight.toString()
    }

    /**
     * 设置头像
     */
    open fun setUserAvatar(userInfo: UserInfo?) {
        // With no user, the avatar is hidden and the empty background is restored.
        if (userInfo == null) {
            vUserAvatar?.visibility = View.GONE
            vSeatBackground?.background = ResourceUtils.getDrawable(emptyBackgroundRes)
            return
        }

        try {
            val extraBean = userInfo.extraBean
            // A missing pendant yields an empty URL and type 0. The background switches to the
            // pendant variant only when the URL is non-empty.
            val frameUrl = extraBean?.portraitPendantInfo?.url ?: ""
            val frameType = extraBean?.portraitPendantInfo?.type ?: 0
            val frameSvga = userInfo.extraBean?.portraitPendantInfo?.webpRes?.smallRes

            if (TextUtils.isEmpty(frameUrl)) {
                vSeatBackground?.background = ResourceUtils.getDrawable(emptyBackgroundRes)
            } else {
                vSeatBackground?.background = ResourceUtils.getDrawable(occupiedBackgroundRes)
            }

            vUserAvatar?.visibility = View.VISIBLE
            vUserAvatar?.setAvatarBadgeData(userInfo.profile_image, -1, frameUrl, frameType, frameSvga)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            System.gc()
        }
    }

    /**
     * 占麦后展示的UI
     */
    fun setUserInfo(bean: SeatInfo) {
        // Shows the occupant views and hides the seat number and icon, then delegates the avatar,
        // background and mute icon. The star count is set the same way setStarLight sets it.
        vUserAvatar?.visibility = View.VISIBLE
        vSeatUserInfoContainer?.visibility = View.VISIBLE
        tvSeatNumber?.visibility = View.GONE
        ivSeatIcon?.visibility = View.GONE
        tvUserName?.text = bean.userInfo?.nickName ?: ""
        tvUserStarCount?.text = bean.seatItem.starLight.toString()
        setUserAvatar(bean.userInfo)
        setMuteStatus(bean)
    }
}
