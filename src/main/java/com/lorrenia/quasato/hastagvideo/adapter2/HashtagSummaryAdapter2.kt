/*
 * Binds the header of a hashtag page, showing the title, an optional tag badge, a count and up to
 * three tweet cover cards. createSummaryViewHolder inflates the layout once per holder, sizes the
 * cover row and attaches the click listeners. bindSummary fills the holder for each item and logs
 * a show event. Each bind stores the current view model or TweetBean in the R.id.bal tag of the
 * clickable views, so listeners made once at creation always read the data of the last bind.
 */
package com.lorrenia.quasato.hastagvideo.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.longToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel
import com.lorrenia.quasato.hastagvideo.viewholder.HashtagSummaryViewHolder

/**
 * 话题的头部
 */
class HashtagSummaryAdapter2 : LegoComponent<RecyclerView.ViewHolder, HashtagSummaryViewModel>() {

    /**
     * Returns the holder built by createSummaryViewHolder, so the layout and listeners are set up
     * in one place.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createSummaryViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: HashtagSummaryViewModel) {
        // The cast holds because d only ever creates a HashtagSummaryViewHolder.
        bindSummary(holder as HashtagSummaryViewHolder, item)
    }

    fun bindSummary(holder: HashtagSummaryViewHolder, viewModel: HashtagSummaryViewModel) {
        holder.hashtagTvName.text = viewModel.title

        // 话题的标签类型
        when (viewModel.tagStyle) {
            // A tagStyle of 1 or 2 picks a badge background and text; any other value, including
            // 0, hides the badge.
            1 -> {
                holder.hashtagTvTag.setBackgroundResource(R.drawable.so)
                holder.hashtagTvTag.text = ResourceUtils.getString(R.string.feed_a0)
                holder.hashtagTvTag.visibility = View.VISIBLE
            }
            2 -> {
                holder.hashtagTvTag.setBackgroundResource(R.drawable.sp)
                holder.hashtagTvTag.text = ResourceUtils.getString(R.string.feed_x)
                holder.hashtagTvTag.visibility = View.VISIBLE
            }
            else -> {
                holder.hashtagTvTag.visibility = View.GONE
            }
        }

        // 话题的数量，为空时显示 "1"
        val topicNumText = (viewModel.topicNum).longToDisplayString()
        if (!TextUtils.isEmpty(topicNumText)) {
            holder.hashtagTvNum.text = topicNumText
        } else {
            holder.hashtagTvNum.text = "1"
        }
        // TopicMoreClickListener reads this tag on click to get the current topic id and action
        // URL.
        holder.hashtagTvNum.setTag(R.id.bal, viewModel)

        // 推文的封面，最多三张
        holder.apply {
            // Holders are recycled, so all three cards are hidden and made unclickable first;
            // otherwise covers from an earlier item would stay visible when the new item has fewer
            // tweets.
            hashtagCvPic1.visibility = View.INVISIBLE
            hashtagCvPic1.isClickable = false
            hashtagCvPic2.visibility = View.INVISIBLE
            hashtagCvPic2.isClickable = false
            hashtagCvPic3.visibility = View.INVISIBLE
            hashtagCvPic3.isClickable = false
        }
        // With a null or empty list, all three cards stay hidden. With two tweets, cards 1 and 2
        // are shown and card 3 stays invisible, which keeps its space in the row.
        viewModel.tweetBeans?.let { tweetBeans ->
            if (tweetBeans.isNotEmpty()) {
                loadTweetCover(tweetBeans[0], holder.hashtagIvPic1)
                holder.hashtagCvPic1.visibility = View.VISIBLE
                holder.hashtagCvPic1.isClickable = true
                holder.hashtagCvPic1.setTag(R.id.bal, tweetBeans[0])
            }
            if (tweetBeans.size >= 2) {
                loadTweetCover(tweetBeans[1], holder.hashtagIvPic2)
                holder.hashtagCvPic2.visibility = View.VISIBLE
                holder.hashtagCvPic2.isClickable = true
                holder.hashtagCvPic2.setTag(R.id.bal, tweetBeans[1])
            }
            if (tweetBeans.size >= 3) {
                loadTweetCover(tweetBeans[2], holder.hashtagIvPic3)
                holder.hashtagCvPic3.visibility = View.VISIBLE
                holder.hashtagCvPic3.isClickable = true
                holder.hashtagCvPic3.setTag(R.id.bal, tweetBeans[2])
            }
        }

        val logParams = mutableMapOf<String, Any>()
        // topic_id is left out of the map when null, while the click event logs an empty string in
        // that case.
        viewModel.topicId?.let { logParams["topic_id"] = it }
        // Runs on every bind, so a holder that is bound again logs another show event.
        AppEventLogger.getInstance().trackShow(StateManager.getInstance().getTopPageName(), "hashtag", StateManager.getInstance().getCurrentSourceName(), logParams)
    }

    fun createSummaryViewHolder(parent: ViewGroup): HashtagSummaryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.afp, parent, false)
        val viewHolder = HashtagSummaryViewHolder(view)

        // 设置封面区域的高度
        viewHolder.hashtagLlPics.apply {
            val layoutParams = layoutParams ?: RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The row height is 7/5 of one column's width. The screen width is reduced by two 12dp
            // margins and two 3dp gaps, then divided into three columns. Example: at 1080px wide
            // with 12dp = 36px and 3dp = 9px, (1080 - 72 - 18) / 3 = 330, and 330 / 5 * 7 = 462px.
            layoutParams.height = ((DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(12) * 2.toFloat() - ResourceUtils.dpToPx(3) * 2.toFloat()) / 3.0F / 5 * 7).toInt()
        }

        // 点击事件
        viewHolder.hashtagTvNum.setOnClickListener(TopicMoreClickListener)
        viewHolder.hashtagCvPic1.setOnClickListener {
            // The tag holds the TweetBean that bindSummary set for this card. A card only becomes
            // clickable once it has been given one.
            navigateToTweet(it.context, it.getTag(R.id.bal) as TweetBean)
        }
        viewHolder.hashtagCvPic2.setOnClickListener {
            navigateToTweet(it.context, it.getTag(R.id.bal) as TweetBean)
        }
        viewHolder.hashtagCvPic3.setOnClickListener {
            navigateToTweet(it.context, it.getTag(R.id.bal) as TweetBean)
        }

        return viewHolder
    }

    /**
     * 话题数量的点击事件
     */
    private object TopicMoreClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Returns without acting if the count view was clicked before any bind set its tag.
            val viewModel = v.getTag(R.id.bal) ?: return
            viewModel as HashtagSummaryViewModel
            val logParams = mutableMapOf<String, Any>()
            // An empty string stands in for a null topicId because the map takes only non-null
            // values.
            logParams["topic_id"] = viewModel.topicId ?: ""
            AppEventLogger.getInstance().trackClick(StateManager.getInstance().getTopPageName(), "more", StateManager.getInstance().getCurrentSourceName(), logParams)

            LinkRouter.openUrl(v.context, viewModel.actionUrl)
        }
    }

    private fun navigateToTweet(context: Context, tweetBean: TweetBean) {
        val logParams = mutableMapOf<String, Any>()
        // Each tweet type opens a different deep link. Recordings use the recording id, while
        // images and videos use tweetId. Any other type opens nothing.
        when (tweetBean.tweetType) {
            "record" -> LinkRouter.openUrl(context, DeepLinkUtils.getPlayRecordingUrl(tweetBean.recoding?.recording?.id))
            "image" -> LinkRouter.openUrl(context, DeepLinkUtils.getPlayRecordingUrl(smId = tweetBean.tweetId))
            "video" -> LinkRouter.openUrl(context, DeepLinkUtils.getPlayVideoUrl(tweetBean.tweetId))
        }
        // The click is logged even when the tweet type matched no branch.
        logParams["sm_id"] = tweetBean.tweetId ?: ""
        AppEventLogger.getInstance().trackClick(StateManager.getInstance().getTopPageName(), "sub_item", StateManager.getInstance().getCurrentSourceName(), logParams)
    }

    private fun loadTweetCover(tweetBean: TweetBean, imageView: ImageView) {
        // The cover source depends on tweetType: a recording's cover_image, or the first image's
        // thumbnail or first video's cover. Any other type, or a null source, loads nothing, so
        // the view keeps its current drawable.
        when (tweetBean.tweetType) {
            "record" -> {
                tweetBean.recoding?.let {
                    GlideHelper.withContext(imageView.context).loadString(it.recording?.cover_image).placeholder(R.drawable.a5c).error(R.drawable.a5c)
                        .transition(GenericTransitionOptions.with(R.anim.bi))
                        .into(imageView)
                }
            }
            "image" -> {
                tweetBean.images?.let {
                    GlideHelper.withContext(imageView.context).loadString(it[0].thumbnailUrl).placeholder(R.drawable.a5c).error(R.drawable.a5c)
                        .transition(GenericTransitionOptions.with(R.anim.bi))
                        .into(imageView)
                }
            }
            "video" -> {
                tweetBean.videos?.let {
                    GlideHelper.withContext(imageView.context).loadString(it[0].coverUrl).placeholder(R.drawable.a5c).error(R.drawable.a5c)
                        .transition(GenericTransitionOptions.with(R.anim.bi))
                        .into(imageView)
                }
            }
        }
    }

}
