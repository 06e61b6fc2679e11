/*
 * Renders one post row in a list and, when its send button is tapped, hands that post back to the
 * calling activity as the activity result. d and g only delegate to inflateHolder and bindModel.
 * bindModel stores the row's PostModel on the send button's tag, and the single stateless click
 * listener reads it back from there, so a row must be bound before a click can send anything. The
 * result extra is a chat recording for "record" tweets and a chat share for every other type.
 */
package com.lorrenia.quasato.chat.post

import com.lorrenia.framework.utils.view.findActivity
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.chat.ChatRecordingHelper
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagView
import com.lorrenia.quasato.share.ShareHelper

class SendPostComponent : com.quavarex.lego.LegoComponent<SendPostComponent.ViewHolder, SendPostComponent.PostModel>() {

    override fun d(parent: ViewGroup): ViewHolder {
        return inflateHolder(parent)
    }

    override fun g(holder: ViewHolder, model: PostModel) {
        bindModel(holder, model)
    }

    class PostModel {
        @JvmField
        val uniqueKey = hashCode().toString()
        @JvmField
        var coverUrl: String? = ""
        @JvmField
        var isPrivate: Boolean = false
        @JvmField
        var playCount: Int = 0
        @JvmField
        var text: String? = ""
        /**
         * Drives both the title styling and the send result; when it is null, tapping send does
         * nothing.
         */
        @JvmField
        var tweet: TweetBean? = null
    }

    // Hands the selected post back to the calling activity as its result.
    private object SendClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // If the context yields no activity, or the tag holds no PostModel with a tweet, the
            // click is ignored.
            val activity: Activity? = v.context.findActivity()
            val model = v.tag as? PostModel
            val tweet = model?.tweet
            activity?.let {
                if (tweet != null) {
                    val result = Intent()
                    // The type is compared as an exact string, so text, image, video, repost or
                    // any unknown type takes the share branch.
                    val isRecord = tweet.tweetType == "record"
                    if (isRecord) {
                        // A reposted recording is preferred; otherwise the tweet's own recording
                        // is used. With no recording at all, the screen stays open.
                        val recording = tweet.repost?.recoding ?: tweet.recoding
                        if (recording != null) {
                            result.putExtra("extra_message_type_recording", ChatRecordingHelper.buildChatRecording(recording))
                            activity.setResult(Activity.RESULT_OK, result)
                            activity.finish()
                        }
                    } else {
                        // For a repost the original tweet is shared rather than the wrapper, e.g.
                        // a repost of an image shares the image post.
                        val shareModel = tweet.repost ?: tweet
                        result.putExtra("extra_message_type_tweet", ShareHelper.buildChatShare(shareModel))
                        activity.setResult(Activity.RESULT_OK, result)
                        activity.finish()
                    }
                }
            }
        }
    }

    fun inflateHolder(parent: ViewGroup): ViewHolder {
        val holder = ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.a0g, parent, false)
        )
        // One listener object serves every holder; it keeps no per-row state, which is why the
        // model travels on the view tag.
        holder.sendBtn.setOnClickListener(SendClickListener)

        return holder
    }

    fun bindModel(holder: ViewHolder, model: PostModel) {
        // Must be set on every bind because holders are recycled; otherwise a reused row would
        // send the post it showed earlier.
        holder.sendBtn.tag = model
        if (model.coverUrl.isNullOrEmpty()) {
            holder.cover.visibility = View.GONE
            holder.ivIsPrivate.visibility = View.GONE
        } else {
            // The private badge can only appear together with a cover.
            if (model.isPrivate) {
                holder.ivIsPrivate.visibility = View.VISIBLE
            } else {
                holder.ivIsPrivate.visibility = View.GONE
            }
            holder.cover.visibility = View.VISIBLE
            GlideApp.with(holder.cover)
                .load(model.coverUrl)
                .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .into(holder.cover)
        }

        if (model.text.isNullOrEmpty()) {
            // Typeface and maxLines keep whatever a previous bind of this recycled row set.
            holder.title.text = null
        } else {
            // Example: "record" gives bold text on 1 line, "text" gives regular text on 3 lines,
            // and anything else, including a null tweet, gives regular text on 2 lines.
            if (model.tweet?.tweetType == "record") {
                holder.title.typeface = Typeface.DEFAULT_BOLD
                holder.title.maxLines = 1
            } else {
                holder.title.typeface = Typeface.DEFAULT
                if (model.tweet?.tweetType == "text") {
                    holder.title.maxLines = 3
                } else {
                    holder.title.maxLines = 2
                }
            }
            holder.title.setXMlText(model.text)
        }

        if (model.playCount <= 0) {
            holder.isVideoImg.visibility = View.GONE
            holder.playCount.visibility = View.GONE
        } else {
            // The count is inserted as the string resource's format argument before the text is
            // shown.
            holder.playCount.text = String.format(ResourceUtils.getString(R.string.mf, model.playCount))
            holder.isVideoImg.visibility = View.VISIBLE
            holder.playCount.visibility = View.VISIBLE
        }
    }

    /**
     * Each child view is resolved by its id through the bindView delegate.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView by bindView(R.id.az_)

        val title: HashTagView by bindView(R.id.dwc)

        val playCount: TextView by bindView(R.id.dol)

        val sendBtn: TextView by bindView(R.id.o4)

        val isVideoImg: ImageView by bindView(R.id.b3h)

        val ivIsPrivate: ImageView by bindView(R.id.b69)
    }

}
