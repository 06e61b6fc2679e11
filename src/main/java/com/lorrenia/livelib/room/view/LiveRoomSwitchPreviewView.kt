/*
 * Shows a preview while switching rooms: a blurred copy of the creator's profile image as the
 * background and a small avatar. setData starts both image loads only when the creator uid
 * changes. Each load result is dropped if a different creator was set in the meantime, so a slow
 * load cannot overwrite a newer preview. isReady goes false on a new uid and turns true, with
 * mCallback.onReady, once that creator's background loads or fails.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.live.model.LiveModel

class LiveRoomSwitchPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val previewBackground: ImageView
    private val previewAvatar: ImageView
    private val quitButton: ImageView
    /**
     * Tracks only the background load; the avatar never affects it.
     */
    var isReady: Boolean = false
    var curCreatorUid: String? = null
    var mCallback: PreviewCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_live_room_switch_preview, this, true)
        previewBackground = findViewById(R.id.preview_background)
        previewAvatar = findViewById(R.id.preview_avatar)
        quitButton = findViewById(R.id.iv_room_quit)
    }


    fun setData(liveModel: LiveModel) {
        val uid = liveModel.creator.uid
        // Calling setData(A) twice starts one load. Calling setData(A) and then setData(B) before
        // A finishes makes A's callbacks return early.
        if (!TextUtils.equals(curCreatorUid, uid)) {
            curCreatorUid = uid
            isReady = false
            GlideHelper.with(context).load(liveModel.creator.profileImage).transform(BlurTransformation(context, 5, 2)).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                    if (!TextUtils.equals(curCreatorUid, uid)) return
                    previewBackground.setImageDrawable(resource)
                    isReady = true
                    mCallback?.onReady()
                }

                // A failed load still counts as ready, with the default image, so a caller waiting
                // on onReady is not left waiting.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (!TextUtils.equals(curCreatorUid, uid)) return
                    previewBackground.setImageResource(R.drawable.ic_default_img)
                    isReady = true
                    mCallback?.onReady()
                }
            })

            // The avatar is loaded at 50dp by 50dp, converted to pixels, and does not signal
            // readiness.
            GlideHelper.with(context).load(liveModel.creator.profileImage).override(DensityUtils.dpToPx(50f), DensityUtils.dpToPx(50f)).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                    if (!TextUtils.equals(curCreatorUid, uid)) return
                    previewAvatar.setImageDrawable(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (!TextUtils.equals(curCreatorUid, uid)) return
                    previewAvatar.setImageResource(R.drawable.ic_default_img)
                }
            })
        }
    }

    fun setQuitClickListenter(clickListener: OnClickListener?) {
        // The listener is set directly on the quit button, and passing null removes it.
        quitButton.setOnClickListener(clickListener)
    }

    interface PreviewCallback {
        fun onReady()
    }


}
