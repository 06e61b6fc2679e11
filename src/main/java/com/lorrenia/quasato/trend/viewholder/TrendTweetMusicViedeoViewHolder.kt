/*
 * Shows a music tweet whose cover keeps the recording's own proportions. The inherited cover
 * loader does nothing, and setCoverLayout loads the cover itself after running the base layout.
 * fitCoverImage sizes the two image views from the recording's width and height and returns a
 * flag. When that flag is true, the base ivRecordingCover also gets a blurred copy behind the
 * sharp one in ivRecordingCoverReal. The inherited mCoverUrl holds the last requested URL, so
 * rebinding with the same cover starts no new loads.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.trend.util.fitCoverImage

class TrendTweetMusicViedeoViewHolder(itemView: View, hide: Boolean, pageName: String?) : TrendTweetMusicViewHolder(itemView, hide, pageName) {

    val ivRecordingCoverReal: ImageView by bindView(R.id.aqi)

    override fun loadRecordingCover(holder: TrendTweetMusicViewHolder, recordingBean: RecordingBean?) {
        // 封面在 setCoverLayout 中加载
    }

    public override fun setCoverLayout(holder: TrendTweetMusicViewHolder, recordingBean: RecordingBean?) {
        super.setCoverLayout(holder, recordingBean)
        // A null bean falls back to a 1x1 size, and a height of 0 is raised to 1 below, so
        // fitCoverImage never gets a zero height; a zero width is passed on unchanged.
        val recordingWidth = recordingBean?.recordingWidth ?: 1
        var recordingHeight = recordingBean?.recordingHeight ?: 1
        if (recordingHeight == 0) {
            recordingHeight = 1
        }
        val shortCover = fitCoverImage(recordingWidth, recordingHeight, holder.ivRecordingCover, ivRecordingCoverReal)
        if (recordingBean != null) {
            // Skipping equal URLs avoids restarting both Glide requests when the same item is
            // rebound. A null cover_image is stored as the empty string.
            if (mCoverUrl != recordingBean.cover_image) {
                mCoverUrl = recordingBean.cover_image ?: ""
                if (shortCover) {
                    // 如果是比例不符合显示的尺寸，那么使用 ivRecordingCover 来显示模糊化的大封面，ivRecordingCoverReal 显示实际比例不变形的清晰大封面
                    GlideApp.with(CommonUtils.getAppContext()).load(mCoverUrl)
                            .set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(holder.ivRecordingCover.context, 2))
                            .error(R.drawable.cny)
                            .transform(BlurTransformation(CommonUtils.getAppContext(), 20, 3))
                            .into(holder.ivRecordingCover)
                }
                // This sharp load always runs once the URL changes, whatever the flag. Both
                // requests ask for the same width from CoverWidthOption.calculateWidth.
                GlideApp.with(CommonUtils.getAppContext()).load(mCoverUrl)
                        .set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(holder.ivRecordingCover.context, 2))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.cny)
                        .into(ivRecordingCoverReal)
            }
        }
    }
}
