/*
 * Binds a celebrity promotion tweet into a RecyclerView card that holds a TextureView video
 * preview, background and cover images, like, share and view counts, and up to three online
 * avatars. The component never plays video itself. It gives the host Listener the Surface it
 * creates and every user action. It gets player-state and video-size callbacks back and uses them
 * to switch the cover, loading and icon views and to transform the texture. Per-holder wiring
 * happens once in onCreateViewHolder, while content and click handlers are refreshed in
 * onBindViewHolder. Each holder shares its surface and its CompositeDisposable across callbacks:
 * onViewAttached adds bus subscriptions and f clears them.
 */
package com.lorrenia.quasato.newsing.component

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.ext.bindViews
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.math.max
import com.lorrenia.framework.utils.CountFormatter

/**
 * Renders one CelebrityPromotionTweetModel per row; listener may be null, and then every callback
 * and click is silently dropped through the ?. calls.
 */
class CelebrityPromotionVideoComponent(val listener: Listener?) : TraceBindComponent<CelebrityPromotionVideoComponent.ViewHolder, CelebrityPromotionTweetModel>() {
    /**
     * Callbacks through which the component hands the video surface, player wiring and all user
     * actions to the host.
     */
    interface Listener {
        fun addPlayListener(listener: CelebrityPromotionVideoPresenter.PromotionPlayerListener)
        fun setVideoSizeListener(listener: Player.VideoSizeListener)
        fun onMediaClicked(model: CelebrityPromotionTweetModel)
        fun onSurfaceAvailable(surface: Surface)
        fun onSurfaceReleased(surface: Surface)
        fun stop()
        fun onCommentClicked(params: MutableMap<String, Any?>)
        fun onCommentOpened(context: Context, model: CelebrityPromotionTweetModel)
        fun onShareClicked(context: Context, model: CelebrityPromotionTweetModel, index: Int)
        fun onLikeToggled(params: MutableMap<String, Any?>, liked: Boolean)
        fun onLiked(context: Context, model: CelebrityPromotionTweetModel)
        fun onItemOpened(context: Context, model: CelebrityPromotionTweetModel)
        fun onItemClicked(params: MutableMap<String, Any?>)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Collects the bus subscriptions made in onViewAttached; f clears it, so a reused holder
         * doesn't keep old subscriptions firing.
         */
        val disposer = CompositeDisposable()

        /**
         * Wraps the TextureView's SurfaceTexture; it is non-null only between the available and
         * destroyed callbacks and is released in the latter.
         */
        var surface: Surface? = null
        val back: ImageView by bindView(R.id.aqh)
        val ttrVideo: TextureView by bindView(R.id.d_7)
        val cover: ImageView by bindView(R.id.aoa)
        val tlMedia: ImageView by bindView(R.id.d87)
        val loading: STLoadingView by bindView(R.id.zs)
        val tvComment: TextView by bindView(R.id.dc9)
        val heartView: LottieAnimationView by bindView(R.id.b7c)
        val likeNum: TextView by bindView(R.id.dkc)
        val tvShare: TextView by bindView(R.id.dt9)
        val ivShare: ImageView by bindView(R.id.b82)
        val lytOnline: ViewGroup by bindView(R.id.bwn)
        val label: TextView by bindView(R.id.dpf)
        val viewNum: TextView by bindView(R.id.dyp)

        /**
         * Three avatar slots that bindOnlineAvatars fills by index 0..2, so this list must keep
         * exactly three ids.
         */
        val avtAvatars: List<AvatarView> by bindViews(R.id.hw, R.id.hx, R.id.hy)

        val lytViewNum: View by bindView(R.id.bui)
    }

    /**
     * Default bus instance, fetched once in init and shared by every onViewAttached subscription.
     */
    private val rxBus: RxBus

    init {
        AppMethodBeat.i(36728)
        rxBus = RxBus.getDefault()
        AppMethodBeat.o(36728)
    }

    /**
     * Listeners that capture this holder are registered with the host once, at creation, instead
     * of on each bind: the surface callbacks, a player-state listener and a video-size listener.
     */
    public override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(36673)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a04, parent, false)
        val holder = ViewHolder(view)
        holder.ttrVideo.surfaceTextureListener = object: TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                AppMethodBeat.i(36705)
                // A new Surface per SurfaceTexture is kept in the holder so the destroyed callback
                // can hand exactly this object back and release it.
                val newSurface = Surface(surface)
                holder.surface = newSurface
                listener?.onSurfaceAvailable(newSurface)
                AppMethodBeat.o(36705)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                AppMethodBeat.i(36708)
                AppMethodBeat.o(36708)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                AppMethodBeat.i(36714)
                // The listener is told before release() so whatever renders into the surface can
                // detach while it is still valid; if no surface was stored, nothing is reported.
                holder.surface?.let {
                    listener?.onSurfaceReleased(it)
                    it.release()
                }
                // Resets the card to its idle look, with the cover visible and the same bxi icon
                // the idle player states use.
                holder.cover.visibility = View.VISIBLE
                holder.tlMedia.setImageResource(R.drawable.bxi)
                holder.surface = null
                AppMethodBeat.o(36714)
                // Returning true lets the TextureView release the SurfaceTexture itself, and
                // nothing here touches it afterwards.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                AppMethodBeat.i(36711)
                AppMethodBeat.o(36711)
            }

        }
        listener?.addPlayListener(object: CelebrityPromotionVideoPresenter.PromotionPlayerListener {
            override fun onPlayerStateChanged(state: Int, playWhenReady: Boolean) {
                AppMethodBeat.i(36712)
                // States that arrive with playWhenReady false leave the views as the last
                // ready-state update set them.
                if (playWhenReady) {
                    updatePlayState(state, holder)
                }
                AppMethodBeat.o(36712)
            }
        })
        listener?.setVideoSizeListener(object: Player.VideoSizeListener {
            override fun onVideoSizeChanged(
                mp: Player,
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                AppMethodBeat.i(36709)
                // The texture transform is recomputed each time the player reports new video
                // dimensions.
                applyVideoTransform(width, height, holder)
                AppMethodBeat.o(36709)

            }
        })
        AppMethodBeat.o(36673)
        return holder
    }

    // state is the player's state code
    private fun updatePlayState(state: Int, holder: ViewHolder) {
        AppMethodBeat.i(36716)
        // Unlisted states change nothing. States 0, 12, 31 and 23 all give the idle look (no
        // loading, cover visible, bxi icon shown). State -1 gives the same look plus a toast.
        // State 11 shows loading over the visible cover and hides the icon. State 21 is the only
        // one that hides the cover so frames show, and it swaps the icon to bx_.
        when (state) {
            0, 12, 31 -> {
                holder.loading.visibility = View.GONE
                holder.cover.visibility = View.VISIBLE
                holder.tlMedia.setImageResource(R.drawable.bxi)
                holder.tlMedia.visibility = View.VISIBLE
            }
            -1 -> {
                holder.cover.visibility = View.VISIBLE
                holder.loading.visibility = View.GONE
                holder.tlMedia.setVisibility(View.VISIBLE)
                holder.tlMedia.setImageResource(R.drawable.bxi)
                ToastUtils.showShortRes(R.string.c0s)
            }
            11 -> {
                holder.cover.visibility = View.VISIBLE
                holder.tlMedia.visibility = View.INVISIBLE
                holder.loading.visibility = View.VISIBLE
            }
            // INVISIBLE rather than GONE keeps the cover's layout space, so the card doesn't
            // reflow while video plays.
            21 -> {
                holder.loading.visibility = View.GONE
                holder.cover.visibility = View.INVISIBLE
                holder.tlMedia.visibility = View.VISIBLE
                holder.tlMedia.setImageResource(R.drawable.bx_)
            }
            23 -> {
                holder.loading.visibility = View.GONE
                holder.tlMedia.setImageResource(R.drawable.bxi)
                holder.tlMedia.visibility = View.VISIBLE
                holder.cover.visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(36716)
    }

    /**
     * Center-crop: with a 1080 px screen and 24dp = 72 px, surfaceH = 504 and surfaceW = 302.4. A
     * 720×1280 video gives ratios 0.42 and 0.39375, so the scale is 0.42 and the video is drawn
     * 302.4×537.6, with 16.8 px cropped at top and bottom.
     */
    private fun applyVideoTransform(videoWidth: Int, videoHeight: Int, holder: ViewHolder) {
        AppMethodBeat.i(36720)
        // The box size comes from the screen width, not from measuring the TextureView: half of
        // the width minus 24dp is the height, and the width is 0.6 of that. The math therefore
        // assumes the view is laid out at this size.
        val surfaceH = (DeviceInfoUtils.getScreenWidth() - ResourceUtils.dpToPx(24)) * 0.5f
        val surfaceW = surfaceH * 0.6f

        val scaleFactorW = surfaceW / videoWidth
        val scaleFactorH = surfaceH / videoHeight
        // Taking the larger ratio makes the video cover the whole box; the overflow on the other
        // axis falls outside the view bounds.
        val scaleFactor = max(scaleFactorW, scaleFactorH)
        val matrix = Matrix()
        // Pre operations apply to points in reverse order. preScale first undoes the TextureView's
        // default stretch to its own size, leaving the video at native pixels. preTranslate then
        // centres it, and the later postScale scales it around the box centre.
        matrix.preTranslate((surfaceW - videoWidth) / 2, (surfaceH  - videoHeight) / 2)
        matrix.preScale(videoWidth / surfaceW, videoHeight / surfaceH)

        // 重新整理视频 缩放因子以适应屏幕
        matrix.postScale(scaleFactor, scaleFactor, surfaceW  / 2, surfaceH / 2)
        holder.ttrVideo.setTransform(matrix)
        AppMethodBeat.o(36720)
    }

    /**
     * Each attach adds a fresh subscription to the holder's disposer; these are dropped only when
     * f clears it.
     */
    override fun onViewAttached(holder: ViewHolder) {
        AppMethodBeat.i(36691)
        super.onViewAttached(holder)
        val dispose = rxBus.toObservable(IndexEvent::class.java)
            .subscribe(object: Consumer<IndexEvent> {
                override fun accept(event: IndexEvent) {
                    AppMethodBeat.i(36718)
                    // Any IndexEvent whose index isn't 12 stops the player through the listener
                    // and restores the cover and idle icon; index 12 is ignored.
                    if (event.index != 12) {
                        listener?.stop()
                        holder?.cover?.visibility = View.VISIBLE
                        holder?.tlMedia?.setImageResource(R.drawable.bxi)
                    }
                    AppMethodBeat.o(36718)
                }
            })
        addDisposable(dispose, holder)
        AppMethodBeat.o(36691)
    }

    /**
     * A null holder means the subscription is not tracked anywhere.
     */
    private fun addDisposable(dispose: Disposable, holder: ViewHolder?) {
        AppMethodBeat.i(36707)
        holder?.disposer?.add(dispose)
        AppMethodBeat.o(36707)
    }

    /**
     * Every click listener is reset here, so handlers always capture the model currently bound.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        data: CelebrityPromotionTweetModel
    ) {
        AppMethodBeat.i(36664)
        val item = data
        // The background prefers backImg whenever it is non-empty. Otherwise it falls back to the
        // recording cover when recoding is set, else to the first video's cover. With neither
        // recoding nor videos, backImg is used even if null or empty.
        var url: String? = data.backImg
        if (item.tweetBean?.recoding != null) {
            if (!data.backImg.isNullOrEmpty()) {
                url = data.backImg
            } else {
                url = data.music?.recording?.cover_image
            }
        } else if (!item.tweetBean?.videos.isNullOrEmpty()) {
            val video = item.tweetBean?.videos?.getOrNull(0)
            url = if (!data.backImg.isNullOrEmpty()) {
                data.backImg
            } else {
                video?.coverUrl
            }
        }
        GlideHelper.withContext(holder.back.context).load(url).into(holder.back)

        // The cover ignores backImg: it uses the recording cover when recoding is set, else the
        // first video's coverUrl, which is null when there are no videos.
        if (item.tweetBean?.recoding != null) {
            url = data.music?.recording?.cover_image
        } else {
            url = item.tweetBean?.videos?.getOrNull(0)?.coverUrl
        }
        GlideHelper.withView(holder.cover).load(url).into(holder.cover)
        bindLikeState(holder, data)
        bindShareCount(holder, data)
        bindOnlineAvatars(holder, data)

        if (data.label.isNullOrEmpty()) {
            holder.label.visibility = View.GONE
        } else {
            holder.label.visibility = View.VISIBLE
            holder.label.text = data.label
        }
        // A missing displayNum counts as 0 and hides the whole view-count layout instead of
        // showing zero.
        val viewNum = (data.tweetBean?.displayNum ?: 0).toInt()
        if (viewNum > 0) {
            holder.viewNum.text = CountFormatter.format(viewNum)
            holder.lytViewNum.visibility = View.VISIBLE
        } else {
            holder.lytViewNum.visibility = View.GONE
        }

        // Media clicks go only to onMediaClicked; item and comment clicks send a tracking map
        // first and then an open call.
        holder.tlMedia.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(36687)
                listener?.onMediaClicked(data)
                AppMethodBeat.o(36687)
            }
        })

        holder.itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(36690)
                listener?.onItemClicked(buildEventParams(holder, data))
                listener?.onItemOpened(v.context, data)
                AppMethodBeat.o(36690)
            }
        })

        holder.tvComment.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(36698)
                listener?.onCommentClicked(buildEventParams(holder, data))
                listener?.onCommentOpened(v.context, data)
                AppMethodBeat.o(36698)
            }
        })

        holder.ivShare.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(36699)
                // adapterPosition is read at click time, so it reflects moves since binding, and
                // RecyclerView gives NO_POSITION (-1) while the position is pending.
                listener?.onShareClicked(v.context, data, holder.adapterPosition)
                AppMethodBeat.o(36699)
            }

        })
        AppMethodBeat.o(36664)
    }

    private fun bindLikeState(holder: ViewHolder, model: CelebrityPromotionTweetModel) {
        AppMethodBeat.i(36713)
        // A missing or zero count shows the a46 string instead of a number.
        val likeCount = model.tweetBean?.likeNum ?: 0
        if (likeCount > 0) {
            holder.likeNum.text = CountFormatter.format(likeCount)
        } else {
            holder.likeNum.text = ResourceUtils.getString(R.string.a46)
        }
        // Progress 1 or 0 jumps the Lottie animation to its last or first frame without playing
        // it.
        holder.heartView.progress = if (model.tweetBean?.isLiked == true) { 1f } else { 0f }
        // A new listener is attached on every bind, so it always holds the latest holder and model
        // pair.
        holder.heartView.setOnClickListener(LikeClickListener(holder, model))
        AppMethodBeat.o(36713)
    }

    private fun bindShareCount(holder: ViewHolder, model: CelebrityPromotionTweetModel) {
        AppMethodBeat.i(36722)
        // The label sums shares and reposts: 3 shares and 2 reposts show 5, and a zero total shows
        // the a48 string.
        val shareCount = (model.tweetBean?.shareNum ?: 0).toInt() + (model.tweetBean?.repostNum ?: 0).toInt()
        if (shareCount > 0) {
            holder.tvShare.text = CountFormatter.format(shareCount)
        } else {
            holder.tvShare.text = ResourceUtils.getString(R.string.a48)
        }
        AppMethodBeat.o(36722)
    }

    /**
     * Declared inner so it can reach the component's listener and buildEventParams.
     */
    private inner class LikeClickListener(private val holder: ViewHolder, private val model: CelebrityPromotionTweetModel) : View.OnClickListener {
        inner class LikeResultConsumer(private val view: View) : Consumer<Boolean> {
            override fun accept(result: Boolean) {
                AppMethodBeat.i(36721)
                // A false result from the login request sends nothing to the listener.
                if (result) {
                    listener?.onLikeToggled(buildEventParams(holder, model), model.isLiked == false)
                    listener?.onLiked(view.context, model)
                }
                AppMethodBeat.o(36721)
            }

        }

        override fun onClick(view: View) {
            AppMethodBeat.i(36723)
            // Connectivity is checked with the application context before any login request; when
            // offline, a toast is shown and nothing else happens.
            if (NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext()).not()) {
                ToastUtils.showShortRes(R.string.feed_bh4)
            } else {
                RxTempUserHelper(view.context)
                    .requestLoginStatus(false, LoginConfig.facebookLoginText)
                    .subscribe(LikeResultConsumer(view))
            }
            AppMethodBeat.o(36723)
        }
    }

    /**
     * For example, portraits ["a", "", "c", "d"] shows slots 0 and 2, hides slot 1 and ignores
     * "d".
     */
    private fun bindOnlineAvatars(holder: ViewHolder, model: CelebrityPromotionTweetModel) {
        AppMethodBeat.i(36726)
        // This count only decides whether the group shows; the loop below still walks all three
        // slots.
        val portraitCount = minOf(model.portraits?.size ?: 0, 3)
        if (portraitCount <= 0) {
            holder.lytOnline.visibility = View.GONE
            AppMethodBeat.o(36726)
            return
        }
        holder.lytOnline.visibility = View.VISIBLE
        for (i in 0 until 3) {
            val url = model.portraits?.getOrNull(i)
            if (url.isNullOrEmpty()) {
                holder.avtAvatars[i].visibility = View.GONE
            } else {
                holder.avtAvatars[i].visibility = View.VISIBLE
                holder.avtAvatars[i].setBorder(R.color.a5w, 1f)
                holder.avtAvatars[i].setAvatarUrl(url)
            }
        }
        AppMethodBeat.o(36726)
    }

    /**
     * The holder's bus subscriptions are cleared before delegating to super.
     */
    override fun f(holder: ViewHolder) {
        AppMethodBeat.i(36696)
        holder?.disposer?.clear()
        super.f(holder)
        AppMethodBeat.o(36696)
    }

    /**
     * Only exposure is logged here; view content is set in onBindViewHolder.
     */
    override fun bindItem(holder: ViewHolder, data: CelebrityPromotionTweetModel) {
        AppMethodBeat.i(36685)
        trackExposure(holder, data)
        AppMethodBeat.o(36685)
    }

    private fun trackExposure(holder: ViewHolder, data: CelebrityPromotionTweetModel) {
        AppMethodBeat.i(36682)
        // Each call logs one show event keyed by the tweet id, even if the tweetId is null.
        AppEventLogger.getInstance().trackShow("celebrity_page", "video_pin", null, mapOf(
            "sm_id" to data.tweetId
        ))
        AppMethodBeat.o(36682)
    }

    /**
     * Builds the tracking map for item, comment and like events; a null data still yields the
     * position, data_source and r_info keys.
     */
    fun buildEventParams(holder: ViewHolder, data: CelebrityPromotionTweetModel?): MutableMap<String, Any?> {
        AppMethodBeat.i(36703)
        val map = ArrayMap<String, Any?>()
        // Both index keys hold the same adapter position, read when the map is built.
        map["index"] = holder.adapterPosition
        map["data_source_index"] = holder.adapterPosition
        if (data != null) {
            data.tweetId?.let { map["sm_id"] = it }
        }
        if (data != null) {
            data.tweetType?.let { map["sm_type"] = it }
        }
        if (data != null) {
            // Song and recording fields are taken from theMusic, not from the music field the
            // image code uses.
            data.theMusic?.song?.let {
                map["song_id"] = it.id
                map["duration"] = it.duration
            }
            data.theMusic?.recording?.let {
                map["recording_id"] = it.id
                map["media_type"] = it.media_type
            }
        }
        // reason is added only when non-empty, whereas r_info below is always present, possibly as
        // null.
        if (!data?.recommendSource.isNullOrEmpty()) {
            map["reason"] = data?.recommendSource
        }
        val pageTrack = PageTracker.instance
        // data_source is PageTracker's current path string, read at call time.
        val dataSource = pageTrack.buildPathString()
        map["data_source"] = dataSource
        map["r_info"] = data?.tweetBean?.rInfo
        AppMethodBeat.o(36703)
        return map
    }
}
