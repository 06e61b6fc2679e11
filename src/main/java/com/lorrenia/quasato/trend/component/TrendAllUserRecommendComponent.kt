/*
 * Renders a recommendation card with one composite avatar for up to five recommended users and a
 * follow button. It reports follow clicks and a delayed exposure event through RecommendListener.
 * onBindViewHolder loads the avatar through an AvatarTarget and sets the button state from the
 * model. bindItem starts a main-thread timer that reports the card as shown once it has stayed
 * attached for the configured delay. The holder keeps the pending timer and the current avatar
 * target, so each rebind replaces both and stale results are dropped.
 */
package com.lorrenia.quasato.trend.component

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyMember
import com.lorrenia.quasato.familyinterface.bean.FamilyRecommendUser
import com.lorrenia.quasato.trend.bean.TrendRecommendFamilyViewModel
import com.lorrenia.quasato.user.model.BaseUserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TrendAllUserRecommendComponent : TraceBindComponent<TrendAllUserRecommendComponent.ViewHolder, TrendRecommendFamilyViewModel>() {
    var listener: RecommendListener? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ab8, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, model: TrendRecommendFamilyViewModel) {
        val list: MutableList<String> = ArrayList()
        // At most five avatars are collected
        val count = model.users?.size ?: 0
        // Caps the avatar count at five: 8 users give 5, 3 give 3, and a null list gives 0.
        val limit = if (count <= 5) model.users?.size ?: 0 else 5
        model.users?.take(limit)?.forEach { item ->
            val familyMember: FamilyMember? = (item as FamilyRecommendUser).familyMember
            val user: BaseUserModel? = familyMember?.user
            list.add(user?.avatar ?: "")
        }
        // Exactly one avatar loads as a plain url string; zero or several pass the whole list as
        // the load model.
        GlideHelper.withContext(App.INSTANCE).asBitmap()
            .load(
                if (list.size == 1) list[0] else list
            )
            .into(AvatarTarget(holder, 200, 200).also { holder.avatarTarget = it })
        // showFolled marks the card as already followed: the button shows the followed icon and
        // stays disabled until a rebind with the flag false.
        if (model.showFolled) {
            holder.mBtnFollow.updateFollowIcon(false, true)
            holder.mBtnFollow.setEnabled(false)
        } else if (!model.showFolled) {
            holder.mBtnFollow.updateFollowIcon(false, false)
            holder.mBtnFollow.setEnabled(true)
        }
        holder.mBtnFollow.setOnClickListener {
            // The flag is set before the listener runs, so the next rebind shows the followed,
            // disabled state; the button is not redrawn here.
            model.showFolled = true
            listener?.onFollowClicked(model)
            listener?.onFollowReported(createPositionMap(holder, model))
        }
    }

    override fun bindItem(holder: ViewHolder, model: TrendRecommendFamilyViewModel) {
        checkItemVisible(holder, model)
    }

    /**
     * Reports once per model, since isShow short-circuits later calls. The card counts as on
     * screen when its window top is above the visible height, or its bottom is above the screen
     * height: top 300 and height 200 with a visible height of 1800 pass.
     */
    private fun checkItemVisible(holder: ViewHolder, data: TrendRecommendFamilyViewModel) {
        if (data.isShow) return
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        val height = holder.itemView.height
        if (location[1] < DeviceInfoUtils.getVisibleScreenHeight() ||
            location[1] + height < DeviceInfoUtils.getScreenHeight()
        ) {
            // Drops any earlier pending timer so only one exposure check is queued for the holder.
            cancelShowTimer(holder, "onViewVisible")
            holder.logShowTimeDown = AndroidSchedulers.mainThread()
                .scheduleDirect(
                    Runnable {
                        // Rechecks after the delay, because the view may have been detached or
                        // recycled in the meantime.
                        if (isHolderAttached(holder) && holder.adapterPosition != RecyclerView.NO_POSITION) {
                            data.isShow = true
                            listener?.onItemShown(createPositionMap(holder, data))
                        }
                    },
                    AppPreferences.getShowLogDelayMillis(),
                    TimeUnit.MILLISECONDS
                )
        }
    }

    private fun cancelShowTimer(holder: ViewHolder, method: String) {
        val timer = holder.logShowTimeDown
        if (timer != null && !timer.isDisposed) {
            holder.logShowTimeDown?.dispose()
            holder.logShowTimeDown = null
        }
    }

    /**
     * Both keys hold the adapter position at call time, which is RecyclerView.NO_POSITION if the
     * holder is no longer bound.
     */
    private fun createPositionMap(holder: ViewHolder, data: TrendRecommendFamilyViewModel?): MutableMap<String, Any> {
        return ArrayMap<String, Any>().apply {
            put("index", holder.adapterPosition)
            put("data_source_index", holder.adapterPosition)
        }
    }

    private fun isHolderAttached(holder: ViewHolder): Boolean {
        // isAttachedToWindow exists from KITKAT; older versions fall back to having a parent.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            holder.itemView.isAttachedToWindow
        } else {
            holder.itemView.parent != null
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImgAvatar: ImageView by bindView(R.id.avl)
        val mBtnFollow: FollowButton by bindView(R.id.avn)
        /**
         * Pending exposure timer; cancelShowTimer disposes it and resets it to null.
         */
        var logShowTimeDown: Disposable? = null
        /**
         * Target of the latest avatar load; AvatarTarget compares itself against it by identity.
         */
        var avatarTarget: CustomTarget<Bitmap>? = null
    }

    private class AvatarTarget(private val holder: ViewHolder, w: Int, h: Int) : CustomTarget<Bitmap>(w, h) {
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            showAvatar(resource, transition)
        }

        fun showAvatar(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // A recycled holder may get a bitmap from an earlier bind's load; only the most
            // recently assigned target may set the image.
            if (holder.avatarTarget !== this) return
            holder.mImgAvatar.setImageBitmap(resource)
        }
    }

    interface RecommendListener {
        fun onFollowClicked(model: TrendRecommendFamilyViewModel)
        fun onItemShown(params: MutableMap<String, Any>)
        fun onFollowReported(params: MutableMap<String, Any>)
    }
}
