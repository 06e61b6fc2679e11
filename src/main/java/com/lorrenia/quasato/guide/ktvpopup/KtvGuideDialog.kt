/*
 * Shows a full-screen guide popup built from a KtvGuideModel: title, tip, button text, friend
 * avatars and a round or rectangular image picked by isCircleImg. The same flag picks the size and
 * file of an SVGA background that loads asynchronously, and in round mode it also makes the image
 * spin. onCreate fills the views and starts the load. onStart and the load callback both call
 * playAnimations, and onStop tears the animations down, so they restart whenever the dialog
 * becomes visible again. Image and button taps open the model's link, and each show and click is
 * logged.
 */
package com.lorrenia.quasato.guide.ktvpopup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.guide.ktv.bean.KtvGuideModel

open class KtvGuideDialog(context: Context, private val model: KtvGuideModel) :
    Dialog(context, R.style.j4), View.OnClickListener {

    private val ivGuideIcon: ImageView by bindView(R.id.ktv_guide_icon)
    private val ivGuideIconCircle: AvatarView by bindView(R.id.ktv_guide_icon_circle)
    private val tvGuideTitle: TextView by bindView(R.id.ktv_guide_title)
    private val vClose: View by bindView(R.id.vq)
    private val tvGuideBtn: TextView by bindView(R.id.ktv_guide_btn)
    private val tvGuideTip: TextView by bindView(R.id.ktv_guide_tip)
    private val lyGuideAvatar: ViewGroup by bindView(R.id.ktv_guide_avatar_lay)

    private val bgAnimSvgaView: SVGAImageView by bindView(R.id.ji)

    /**
     * Kept so playAnimations can tell whether a rotation is already running and stopAnimations can
     * cancel it. It stays null in rectangular mode.
     */
    private var rotateAnimation: Animation? = null
    /**
     * The parsed background, kept across onStop so that a later onStart can replay it without
     * loading it again.
     */
    private var videoItem: SVGAVideoEntity? = null

    init {
        AppMethodBeat.i(52016)
        AppMethodBeat.o(52016)
    }

    /**
     * Called from onCreate after the content is set, because it resizes the bound SVGA view.
     */
    private fun loadBackground() {
        AppMethodBeat.i(51991)
        bgAnimSvgaView.let { imageView ->
            val lp = imageView.layoutParams
            val fileName = if (model.isCircleImg) {
                // Round mode sizes the view from dimens i2 by i1, and rectangular mode uses i4 by
                // i3, as width by height.
                lp.width = ResourceUtils.getDimension(R.dimen.i2).toInt()
                lp.height = ResourceUtils.getDimension(R.dimen.i1).toInt()
                // 圆形
                "ktv_guide_circle_bg_anim.svga"
            } else {
                lp.width = ResourceUtils.getDimension(R.dimen.i4).toInt()
                lp.height = ResourceUtils.getDimension(R.dimen.i3).toInt()
                // 矩形
                "ktv_guide_rectangle_bg_anim.svga"
            }
            imageView.layoutParams = lp
            val filePath = "svga/$fileName"
            // The path is relative to the svga folder, for example
            // svga/ktv_guide_circle_bg_anim.svga in round mode. The result may arrive after
            // onStart has run, so the callback stores it and starts playback itself.
            SvgaDownloader.loadFromUrl(filePath, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    this@KtvGuideDialog.videoItem = videoItem
                    playAnimations()
                }

                // On failure videoItem stays null, so playAnimations never shows a background.
                override fun onError() {}
            })
        }
        AppMethodBeat.o(51991)
    }

    private fun stopAnimations() {
        AppMethodBeat.i(52007)
        // Cancels the rotation only if it is still running, but always clears the reference so the
        // next playAnimations builds a new one.
        rotateAnimation?.apply {
            if (!hasEnded()) cancel()
            rotateAnimation = null
        }
        ivGuideIcon.clearAnimation()
        ivGuideIconCircle.clearAnimation()
        // Pauses playback and drops the drawable while hidden. videoItem is kept, so the next
        // playAnimations can rebuild the drawable from it.
        bgAnimSvgaView.apply {
            pauseAnimation()
            setImageDrawable(null)
        }

        AppMethodBeat.o(52007)
    }

    private fun setupWindow() {
        AppMethodBeat.i(52001)
        // On Lollipop and later the status bar is made transparent and drawn by the window. The
        // window then fills the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = Color.TRANSPARENT
        }
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        AppMethodBeat.o(52001)
    }

    private fun playAnimations() {
        AppMethodBeat.i(51995)
        // Stops a second rotation from starting when onStart and the load callback both run while
        // one is still spinning.
        if (rotateAnimation == null || rotateAnimation?.hasEnded() == true) {
            if (model.isCircleImg) {
                // One full turn around the view's centre every 12 seconds, at constant speed,
                // repeated forever.
                RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 12000
                    interpolator = LinearInterpolator()
                    repeatCount = Animation.INFINITE
                }?.also {
                    ivGuideIconCircle.startAnimation(it)
                    rotateAnimation = it
                }
            } else {
                rotateAnimation = null
            }
        }
        // Skipped until the background has loaded. The load callback calls this method again once
        // it has.
        videoItem?.let {
            bgAnimSvgaView.clearAnimation()
            bgAnimSvgaView.setImageDrawable(SVGADrawable(it))
            bgAnimSvgaView.startAnimation()
        }
        AppMethodBeat.o(51995)
    }

    override fun onClick(view: View?) {
        AppMethodBeat.i(52005)
        // The button, the image and the round image share one action, and the close view only
        // dismisses. Dismissing leads to onStop, which stops the animations.
        when (view?.id) {
            R.id.ktv_guide_btn,
            R.id.ktv_guide_icon,
            R.id.ktv_guide_icon_circle -> {
                LinkRouter.openUrl(context, model.actionUrl)
                dismiss()
                AppEventLogger.getInstance().trackClick("party_guide", "check", "", null)
            }
            R.id.vq -> {
                dismiss()
                AppEventLogger.getInstance().trackClick("party_guide", "close", "", null)
            }
        }
        AppMethodBeat.o(52005)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(51988)
        super.onCreate(savedInstanceState)
        setupWindow()
        // The content must be set before any bound view below is touched.
        setContentView(R.layout.p1)

        tvGuideBtn.setOnClickListener(this)
        ivGuideIcon.setOnClickListener(this)
        ivGuideIconCircle.setOnClickListener(this)
        vClose.setOnClickListener(this)

        tvGuideTitle.text = model.text
        tvGuideTip.text = model.guideTip
        tvGuideBtn.text = model.buttonText

        val friendList = model.friendList
        // A null or empty friend list hides the whole avatar row.
        if (CollectionUtils.isCollectionEmpty(friendList)) {
            lyGuideAvatar.visibility = View.GONE
        } else {
            lyGuideAvatar.visibility = View.VISIBLE
            // Index of the last child. The child at index i shows friend i if that friend exists,
            // and children that are not AvatarView are skipped but still use up their index.
            // Example: four avatar children and two friends show the first two avatars and hide
            // the other two.
            val avatarSize = lyGuideAvatar.childCount - 1
            for (position in 0..avatarSize) {
                val child = lyGuideAvatar.getChildAt(position)
                if (child is AvatarView) {
                    if (position < friendList!!.size) {
                        child.visibility = View.VISIBLE
                        child.setAvatarUrl(friendList[position].profileImage)
                    } else {
                        child.visibility = View.GONE
                    }
                }
                if (position == avatarSize) {
                    break
                }
            }
        }

        // Round mode loads through AvatarView with a placeholder. Rectangular mode loads through
        // Glide, center-cropped with 6dp rounded corners.
        if (model.isCircleImg) {
            ivGuideIconCircle.setAvatarUrlWithPlaceholder(model.imgUrl, R.drawable.f6)
            ivGuideIconCircle.visibility = View.VISIBLE
            ivGuideIcon.visibility = View.GONE
        } else {
            ivGuideIconCircle.visibility = View.GONE
            ivGuideIcon.visibility = View.VISIBLE
            GlideHelper.withView(ivGuideIcon).load(model.imgUrl)
                .placeholder(R.color.qt)
                .dontAnimate()
                .transform(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(6.0f)))
                .into(ivGuideIcon)
        }
        loadBackground()
        AppMethodBeat.o(51988)
    }

    override fun onStart() {
        AppMethodBeat.i(51993)
        super.onStart()
        // Can run before the background has loaded, in which case only the rotation starts.
        playAnimations()
        AppMethodBeat.o(51993)
    }

    override fun onStop() {
        AppMethodBeat.i(52011)
        super.onStop()
        stopAnimations()
        AppMethodBeat.o(52011)
    }

    override fun show() {
        AppMethodBeat.i(51999)
        super.show()
        // Logs a show event on every call, including repeated calls.
        AppEventLogger.getInstance().trackShow("party_guide", "", "", null)
        AppMethodBeat.o(51999)
    }
}
