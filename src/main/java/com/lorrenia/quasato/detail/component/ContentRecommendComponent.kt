/*
 * Binds related-content cards in a RecyclerView. createHolder inflates a card and forwards its
 * click to listener. bindHolder fills in the like count, picks a cover image by tweet type and
 * loads it with rounded corners. Each bind also checks whether the card's centre is on screen and,
 * if so, logs one exposure event per model. A card can scroll into view without being rebound, so
 * every bind subscribes to EmptyEvent on the event bus to re-run that check. All these
 * subscriptions share one CompositeDisposable, which dispose() releases.
 */
package com.lorrenia.quasato.detail.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.detail.bean.ContentRecommendModel
import com.lorrenia.quasato.detail.event.EmptyEvent
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.framework.utils.CountFormatter
import java.util.HashMap

class ContentRecommendComponent : LegoComponent<RecyclerView.ViewHolder, ContentRecommendModel>() {

    /**
     * Set this before holders are created, because createHolder passes its current value into each
     * ViewHolder.
     */
    var listener: ItemClickListener? = null

    /**
     * Holds the EmptyEvent subscriptions of all bound holders so that dispose() can end them
     * together.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    interface ItemClickListener {
        fun onItemClick(model: ContentRecommendModel, isRecording: Boolean, position: Int)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: ContentRecommendModel) {
        // The cast only works for holders made by createHolder.
        bindHolder(holder as ViewHolder, model)
    }

    fun dispose() {
        if (!disposables.isDisposed) disposables.dispose()
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.a0s,
            parent,
            false
        )
        return ViewHolder(itemView, listener)
    }

    fun bindHolder(holder: ViewHolder, model: ContentRecommendModel) {
        holder.model = model
        // A recycled holder keeps the previous card's state, so the recording flag and the play
        // icon are reset before the type switch sets them again.
        holder.isRecording = false
        holder.imgPlay.visibility = View.INVISIBLE

        // A missing like count is shown as the formatted value of 0.
        holder.txtLike.text = CountFormatter.format(holder.model?.bean?.likeNum ?: 0)
        // Text and repost cards use the author's avatar. Image cards use the first image's
        // thumbnail, or its full url when there is no thumbnail. Video cards use the first video's
        // cover. Record cards use the recording's cover image and mark the holder as a recording.
        // Any other type yields an empty string.
        val cover = when (holder.model?.bean?.tweetType) {
            "text" -> {
                holder.model?.bean?.user?.avatar
            }
            "repost" -> {
                holder.model?.bean?.user?.avatar
            }
            "image" -> {
                holder.model?.bean?.images?.getOrNull(0)?.let {
                    it.thumbnailUrl ?: it.url
                }
            }
            "video" -> {
                holder.imgPlay.visibility = View.VISIBLE
                holder.model?.bean?.videos?.getOrNull(0)?.coverUrl
            }
            "record" -> {
                holder.isRecording = true
                holder.imgPlay.visibility = View.VISIBLE
                holder.model?.bean?.recoding?.recording?.cover_image
            }
            else -> ""
        }
        GlideHelper.withView(holder.img)
            .load(cover)
            .placeholder(R.drawable.x0)
            .error(R.drawable.x0)
            .transform(RoundedCorners(2))
            .into(holder.img)

        logExposureIfVisible(model, holder)
        // 收到事件时重新检查曝光
        holder.exposureDisposable?.let { disposables.remove(it) }
        // Each EmptyEvent re-runs the check for this model and holder; once isShowed is set, the
        // check does nothing.
        val disposable = RxEventBus.getInstance().observe(EmptyEvent::class.java).subscribe {
            logExposureIfVisible(model, holder)
        }
        holder.exposureDisposable = disposable
        disposables.add(disposable)
    }

    /**
     * 卡片中心在屏幕内时上报一次曝光
     */
    private fun logExposureIfVisible(model: ContentRecommendModel, holder: ViewHolder) {
        if (!model.isShowed) {
            val loc = IntArray(2)
            holder.itemView.getLocationInWindow(loc)
            // The card counts as visible when its top-left corner lies past the window origin on
            // both axes and its centre is above the screen bottom and left of the right edge.
            // Example: a top of y=1800 with height 400 on a 2000-pixel screen gives 1800+200=2000,
            // which is not below 2000, so nothing is logged yet.
            if (loc[0] > 0 && loc[1] > 0 && loc[1] + holder.itemView.measuredHeight / 2 < DeviceInfoUtils.getScreenHeight() && loc[0] + holder.itemView.measuredWidth / 2 < DeviceInfoUtils.getScreenWidth()) {
                // Set before logging so that later binds or events never log the same model twice.
                model.isShowed = true
                val params = HashMap<String, Any>()
                params.put("sm_id", model.bean?.tweetId ?: "")
                params.put("container_type", model.bean?.tweetType ?: "sm")
                // This is the position the adapter reports at the moment of the check.
                params.put("index", holder.adapterPosition)
                params.put("data_source", "detail_related_card")
                params.put("adult_content", BaseUserModel.getAdultContentLogType(model.bean?.grade))
                AppEventLogger.getInstance().trackShow(StateManager.getInstance().topPageName, "detail_related_card", StateManager.getInstance().currentSourceName, params)
                Logger.v("ContentRecommendComponent", "show log detail_related_card ${params.toString()}")
            }
        }
    }

    class ViewHolder(
        itemView: View,
        listener: ItemClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView by bindView(R.id.aqg)
        val imgPlay: ImageView by bindView(R.id.aq9)
        val txtLike: TextView by bindView(R.id.cgs)

        var model: ContentRecommendModel? = null
        /**
         * This is nullable, but the click handler treats any value other than true as false.
         */
        var isRecording: Boolean? = false
        /**
         * The subscription from the latest bind, kept so that the next bind can remove it.
         */
        var exposureDisposable: io.reactivex.disposables.Disposable? = null

        init {
            itemView.setOnClickListener {
                // With no network, a click only shows a toast and never reaches the listener.
                if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
                    ToastUtils.showShortRes(R.string.feed_bh4)
                    return@setOnClickListener
                }
                // A holder that has not been bound yet has no model and ignores clicks.
                model?.let { value ->
                    listener?.onItemClick(
                        value,
                        isRecording == true,
                        adapterPosition
                    )
                }
            }
        }
    }
}
