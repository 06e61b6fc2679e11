/*
 * Binds tweet items into a scrolling exhibit list and hands each item's video surface to a
 * playback binder. Binding sets two aspect ratios from the first video's size, loads the cover
 * image, and fills in the user info and hashtag text. Each holder's TextureView wraps its
 * SurfaceTexture in a Surface and reports it to `binder` together with the tweet container. When a
 * scroll event names this holder's position as `expected`, the surface is reported again. The
 * cover stays visible until frames arrive, and it is shown again when the list settles on another
 * item.
 */
package com.lorrenia.quasato.detail.component

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.detail.element.OnViewClickListener
import com.lorrenia.quasato.detail.element.UserElement
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.playdetail.exhibit.ExhibitScrollEvent
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.user.model.BaseUserModel

class TweetExhibitComponent(
    context: Context,
    fixedParams: Map<String, Any?>,
    interaction: BaseExhibitComponent.ExhibitInteraction,
    val binder: BaseExhibitComponent.SurfaceListener
) : BaseExhibitComponent<TweetExhibitComponent.ViewHolder, TweetExhibitComponent.TweetItemModel>(context, fixedParams, interaction) {
    override fun onBindViewHolder(holder: ViewHolder, model: TweetItemModel) {
        bindItem(holder, model)
    }

    fun bindItem(holder: ViewHolder, model: TweetItemModel) {
        super.bindModel(holder, model)
        model.tweetContainer.tweetBean?.videos?.getOrNull(0)?.let {
            // The outer ratio is height over width, capped at 1. A 1920x1080 video gives 0.5625,
            // while a 1080x1920 video gives 1.78, which is capped to 1. A height of 0 falls back
            // to 0.5625.
            val ratio = if (it.height == 0) {
                0.5625f
            } else {
                Math.min(1f, it.height * 1f / it.width)
            }
            holder.lytExhibit.setRatio(ratio)
            // The inner layout gets the inverse ratio, width over height, and it is not capped. A
            // 1920x1080 video gives 1.78, and 1.7777778 is the fallback when the height is 0.
            holder.lytInner.setRatio(if (it.height == 0) {
                1.7777778f
            } else {
                it.width * 1f / it.height
            })
        } ?: let {
            holder.lytExhibit.setRatio(0.5625f)
            holder.lytInner.setRatio(1.7777778f)
        }
        // The cover is made visible on every bind, so a recycled holder shows the new cover until
        // `onSurfaceTextureUpdated` sees a rendered frame.
        holder.imgCover.visibility = View.VISIBLE
        GlideHelper.withView(holder.imgCover)
            .load(model.tweetContainer.tweetBean?.videos?.getOrNull(0)?.coverUrl)
            .error(R.drawable.ap5)
            .placeholder(R.drawable.ap5)
            .into(holder.imgCover)
        val tweetBean = model.tweetContainer.tweetBean
        // When the tweet has no user, `eleUserinfo` is not rebound and keeps whatever it last
        // showed.
        if (tweetBean?.user != null) {
            holder.eleUserinfo.bindUser(tweetBean.user!!, tweetBean.createTime, null)
        }
        HashTagTextUtils.applyText(
            model.tweetContainer.tweetBean?.text,
            holder.txtDesc
        )
    }

    override fun createHolder(parent: ViewGroup) = createViewHolder(parent)

    override fun onSummaryScrolled(holder: ViewHolder, event: ExhibitScrollEvent) {
        handlePlayEvent(holder, event)
    }

    /**
     * The base handling runs first. If this holder is at the expected position but has no surface
     * yet, nothing is sent here; `onSurfaceTextureAvailable` reports the surface once it exists.
     */
    protected fun handlePlayEvent(holder: ViewHolder, event: ExhibitScrollEvent) {
        super.onSummaryScrolled(holder, event)
        if (holder.adapterPosition == event.expected) {
            holder.surface?.let {
                binder.onSurfaceAvailable(
                    holder.model.tweetContainer,
                    it
                )
            }
        } else if (holder.adapterPosition != event.expected && event.state == RecyclerView.SCROLL_STATE_IDLE) {
            holder.imgCover.visibility = View.VISIBLE
        }
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val holder = ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.a0q, parent, false)
        )
        // Set once per holder. The surface lives in `holder.surface`, so scroll handling can
        // report it again without a new texture.
        holder.ttrVideo.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                Surface(texture).also {
                    holder.surface = it
                    binder.onSurfaceAvailable(
                        holder.model.tweetContainer,
                        it
                    )
                }
            }

            // The binder is told before `release()`, so it can stop drawing into the surface
            // first. Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                holder.surface?.let {
                    binder.onSurfaceDestroyed(
                        holder.model.tweetContainer,
                        it
                    )
                    it.release()
                }
                holder.surface = null
                return true
            }

            override fun onSurfaceTextureSizeChanged(
                texture: SurfaceTexture,
                width: Int,
                height: Int
            ) {

            }

            // Called for every frame. The visibility check means only the first frame after the
            // cover was shown changes the view.
            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
                // Hide the cover once the video starts rendering frames
                if (holder.imgCover.visibility == View.VISIBLE) {
                    holder.imgCover.visibility = View.INVISIBLE
                }
            }
        }
        holder.eleUserinfo.onFollowClickListener = (object : OnViewClickListener<ToggleButton> {
            override fun onClick(view: ToggleButton): Boolean {
                // The shared `fixedParams` map is copied, so the per-click keys are never written
                // into it.
                val trackParams = (fixedParams).toMutableMap<String, Any?>()
                trackParams["index"] = holder.adapterPosition
                trackParams["sm_id"] = holder.model.tweetContainer.tweetBean?.tweetId
                trackParams["adult_content"] =
                    BaseUserModel.CREATOR.getAdultContentLogType(holder.model.tweetContainer.tweetBean?.grade)
                // `appContext` must implement `LogParamsInterface`, because the page and source
                // names for the click log come from it.
                val activity = appContext as LogParamsInterface
                AppEventLogger.getInstance().trackClick(
                    activity.currentPageName,
                    if (holder.model.tweetContainer.tweetBean?.user?.isFollowed == true) "unfollow" else "follow",
                    activity.sourceName,
                    trackParams
                )
                return false
            }
        })
        // These visibilities and the download listener are set once per holder rather than per
        // bind. The listener reads `holder.model` at click time, so it always acts on the
        // currently bound item.
        holder.lytGift.visibility = View.GONE
        holder.lytDownload.visibility = View.VISIBLE
        holder.lytDownload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                interaction.onDownloadClick(holder.model.tweetContainer, holder.adapterPosition)
            }
        })
        return holder
    }

    /**
     * Snapshots the fields that decide whether the list treats two items as the same content.
     * Follow state, like state and counts are copied when the model is built.
     */
    class TweetItemModel(
        origin: TweetContainerBean,
        exposed: Boolean
    ) : BaseExhibitComponent.ExhibitModel(origin, exposed) {
        /**
         * A missing tweet bean or id gives an empty id, so such models can only differ by their
         * other fields.
         */
        val tweetId = origin.tweetBean?.tweetId ?: ""
        // Bit flags: tweet author (1), recording author (2), invited singer (4) being followed
        val followState = 0 +
                (if (origin.tweetBean?.user?.isFollowed == true) 1 else 0) +
                (if (origin.tweetBean?.recoding?.user?.isFollowed == true) 2 else 0) +
                (if (origin.tweetBean?.recoding?.user_invite?.isFollowed == true) 4 else 0)
        val liked = origin.tweetBean?.isLiked ?: false
        val commentCount = origin.tweetBean?.commentNum?.toInt() ?: 0
        val repostCount = origin.tweetBean?.repostNum?.toInt() ?: 0
        val shareCount = origin.tweetBean?.shareNum?.toInt() ?: 0

        /**
         * Only the id, follow bits, like flag and three counts are compared. Models that differ
         * only in text, videos or other content are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TweetItemModel) return false
            if (tweetId != other.tweetId) return false
            if (followState != other.followState) return false
            if (liked != other.liked) return false
            if (commentCount != other.commentCount) return false
            if (repostCount != other.repostCount) return false
            if (shareCount != other.shareCount) return false
            return true
        }

        /**
         * Hashes exactly the fields `equals` compares, so equal models hash alike.
         */
        override fun hashCode(): Int {
            var result = tweetId.hashCode()
            result = 31 * result + followState
            result = 31 * result + liked.hashCode()
            result = 31 * result + commentCount
            result = 31 * result + repostCount
            result = 31 * result + shareCount
            return result
        }
    }

    /**
     * Views are looked up lazily by id through `bindView`. `surface` is non-null only between
     * texture availability and destruction.
     */
    class ViewHolder(
        view: View
    ) : BaseExhibitComponent.ViewHolder<TweetItemModel>(view) {
        val lytInner by bindView<EnhancedRelativeLayout>(R.id.bvv)
        val imgCover by bindView<ImageView>(R.id.aoa)
        val ttrVideo by bindView<TextureView>(R.id.d_7)
        val eleUserinfo by bindView<UserElement>(R.id.a4h)
        val txtDesc by bindView<TextView>(R.id.e1_)
        val lytGift by bindView<LinearLayout>(R.id.bvd)
        val lytDownload by bindView<LinearLayout>(R.id.buk)
        var surface: Surface? = null
    }
}
