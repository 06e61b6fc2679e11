/*
 * Binds a three-across video card. bindData fixes the content height from the screen width and
 * locks the cover's aspect ratio, then bindVideoInfo fills the cover, tag and like count. The
 * cover URL is chosen in order, so the video's coverUrl overrides the background music's
 * recordCover. The result is stored in the inherited mCoverUrl before the Glide load.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.view.EnhancedImageView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel

// 视频单卡片：显示封面图、标签和喜欢数
open class TrendVideoSingleCardViewHolder(itemView: View) : TrendPopularPostBaseCardViewHolder(itemView) {

    private val ivRecordingCover: EnhancedImageView by bindView(R.id.aqh)

    val contentView: FrameLayout by bindView(R.id.bdv)

    private val tvTagName: TextView by bindView(R.id.dvp)

    val llLike: View by bindView(R.id.bqn)

    override fun bindData(model: TrendBaseTweetViewModel) {
        // 优化屏幕适配问题,更新界面的高度和宽度的不同
        val param = contentView.layoutParams as? LinearLayout.LayoutParams
                ?: LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The card uses three columns with four 7 dp gaps. If dpToPx(7) is 21 on a 1080 px screen,
        // width = (1080 - 84) / 3 = 332, and the height below is 332 / 5 * 6.65 = 441.
        val width = (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(7) * 4.0f) / 3.0f
        param.height = (width / 5f * 6.65f).toInt()
        // Reassigning is needed when a fallback LinearLayout.LayoutParams was created above, and
        // setting layoutParams also requests a new layout.
        contentView.layoutParams = param
        // 刷新封面图的缩放比例,保持这个比例不变,不会受屏幕尺寸变化而变化
        mLytCoverInner.setAspectRatio(0.7518797f)
        // The cast throws ClassCastException for any other TrendBaseTweetViewModel subtype, so
        // only video models may be bound here.
        bindVideoInfo(this, model as TrendTweetVideoViewModel)
    }

    // 设置卡片的封面图/标签/喜欢数
    private fun bindVideoInfo(holder: TrendVideoSingleCardViewHolder, model: TrendTweetVideoViewModel?) {
        mCoverUrl = ""
        // recordCover 封面图片地址, 从 Bgm 值中更新下
        if (model?.video?.videoBgmBean != null && model.video?.videoBgmBean?.recordCover != null) {
            mCoverUrl = model.video?.videoBgmBean?.recordCover ?: ""
        }
        // tagName 标签内容
        if (model?.video?.tagName.isNullOrEmpty()) {
            // Both GONE and VISIBLE are set explicitly because a recycled holder keeps the
            // previous item's visibility.
            tvTagName.visibility = View.GONE
        } else {
            tvTagName.text = model?.video?.tagName
            tvTagName.visibility = View.VISIBLE
        }
        // coverUrl 封面图片地址，不为空时优先使用
        if (model?.video?.coverUrl != null) {
            // This runs after the recordCover check, so a non-null coverUrl wins even when it is
            // empty.
            mCoverUrl = model.video?.coverUrl ?: ""
        }
        // mCoverUrl is reset at the start of this bind, so with neither source set it stays
        // empty.
        GlideApp.with(CommonUtils.getAppContext()).load(mCoverUrl)
                .error(R.drawable.cny)
                .into(holder.ivRecordingCover)
        // likeNum 喜欢数量值，大于0时显示
        if ((model?.likeNum ?: 0) > 0) {
            llLike.visibility = View.VISIBLE
            txtLikeNum.text = model?.likeNum?.let { (it).integerToDisplayString() } ?: ""
        } else {
            // The row is hidden for zero, negative or null counts, so a recycled view never shows
            // a previous item's count.
            llLike.visibility = View.GONE
        }
    }

}
