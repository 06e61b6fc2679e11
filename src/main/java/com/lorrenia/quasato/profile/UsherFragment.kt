/*
 * Shows a card for an usher entry: a blurred, darkened, rounded cover image, an avatar and a
 * label. Tapping the card opens the usher's link. Assigning usher redraws the card at once, and
 * onViewCreated redraws it again after finding the views, so the value may be set before or after
 * the view exists. A null usher hides the fragment's root view entirely.
 */
package com.lorrenia.quasato.profile

import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.UsherBean
import com.lorrenia.quasato.general.view.blur.BlurTransformation

class UsherFragment : BaseUshowFragment(), PageSourceProvider, View.OnClickListener {

    companion object {
    }

    private var usherCardlayout: RelativeLayout? = null
    private var bgImageView: ImageView? = null
    private var imgIcon: AvatarView? = null
    private var txtLabel: TextView? = null

    /**
     * The setter runs refreshLayout on every assignment. Before the view is created, the view
     * references are null and the redraw does nothing.
     */
    var usher: UsherBean? = null
        set(value) {
            field = value
            refreshLayout()
        }

    private fun refreshLayout() {
        // A null usher only hides the root view. The let block below is skipped, so the previous
        // images and label are left as they were.
        usher ?: run {
            view?.visibility = View.GONE
        }
        usher?.let {
            view?.visibility = View.VISIBLE
            bgImageView?.let { imageView ->
                // Falls back to the default cover when the usher has none
                GlideHelper.withFragment(this).load(if (it.coverImage.isNullOrEmpty()) R.drawable.cg_ else it.coverImage)
                    .transform(CenterCrop(), BlurTransformation(context, 20, 1), RoundedCorners(DensityUtils.dpToPx(39f)))
                    .into(imageView)
            }
            imgIcon?.let { avatarView ->
                avatarView.loadAvatar(it.coverImage, R.drawable.bfq, true)
            }
            txtLabel?.let { textView ->
                textView.text = it.label
            }
        }
    }

    override fun getCurrentPageName(): String {
        return page
    }

    override fun getSourceName(): String {
        return source
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bu2 -> {
                // Nothing opens when usher or its url is null, but the click is still logged.
                usher?.url?.let { LinkRouter.openUrl(context!!, it) }
                AppEventLogger.getInstance().trackClick(page, "profile_live_entrance", source, null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ww, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        usherCardlayout = view.findViewById(R.id.cok) as? RelativeLayout
        bgImageView = view.findViewById(R.id.jn) as? ImageView
        // Scales red, green and blue by 0.75 and leaves alpha unchanged, darkening the cover; for
        // example, a channel value of 200 becomes 150.
        bgImageView?.colorFilter = ColorMatrixColorFilter(floatArrayOf(
            0.75f, 0f, 0f, 0f, 0f,
            0f, 0.75f, 0f, 0f, 0f,
            0f, 0f, 0.75f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        ))
        imgIcon = view.findViewById(R.id.apb) as? AvatarView
        txtLabel = view.findViewById(R.id.e2t) as? TextView
        // The root view is the only click target. Because onClick matches on the view id, the
        // layout's root must carry R.id.bu2 for taps to do anything.
        view.setOnClickListener(this)
        // Applies any usher that was assigned before the view existed.
        refreshLayout()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
