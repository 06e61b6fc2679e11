/*
 * Reports exposure and play events for recording cards in the trend pages. Both entry points build
 * the same parameter map with buildParams and pass it to AppEventLogger, as a show or a click
 * under the "recording" element. A play also triggers an asynchronous log upload through
 * LogBridge.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * 热门录音的数据上报工具
 */
class TrendRecordingLogger {
    companion object {
        /**
         * 录音卡片数据上报
         *
         * @param page 所在的页面名称
         * @param source 来源
         * @param model 录音数据 Model
         * @param position 录音在数据源中的位置
         * @param area 地区，非空时一并上报
         */
        fun reportExposure(page: String, source: String, model: TweetBean, position: Int, area: String?) {
            AppMethodBeat.i(32051)
            val params = buildParams(model, position, area, page)
            AppEventLogger.getInstance().trackShow(page, "recording", source, params)
            AppMethodBeat.o(32051)
        }

        /**
         * 录音卡片数据上报
         *
         * @param page 所在的页面名称
         * @param source 来源
         * @param model 录音数据 Model
         * @param position 录音在数据源中的位置
         * @param area 地区，非空时一并上报
         */
        fun reportPlay(page: String, source: String, model: TweetBean, position: Int, area: String?) {
            AppMethodBeat.i(32053)
            val params = buildParams(model, position, area, page)
            AppEventLogger.getInstance().trackClick(page, "recording", source, params)
            // Only the play path requests an upload; exposures are just tracked.
            LogBridge.uploadLogAsync()
            AppMethodBeat.o(32053)
        }

        private fun buildParams(bean: TweetBean, position: Int, area: String?, pageName: String): Map<String, Any?> {
            AppMethodBeat.i(32061)
            // A repost's recording takes precedence over the tweet's own; when neither exists, the
            // recording id and media type are null.
            val recording = bean.repost?.recoding?.recording ?: bean.recoding?.recording
            val params = mutableMapOf<String, Any?>(
                "media_type" to "",
                "recording_id" to recording?.id,
                "media_type" to recording?.media_type,
                "index" to position
            )
            // Area is added only when non-empty, so null and "" both leave the key out.
            if (!area.isNullOrEmpty()) {
                params["area"] = area
            }
            // The log bean gets the position as text: position 3 gives index 3 in the map and "3"
            // here. It also gets the page name, grade and rInfo.
            TweetTrendLogBean.toParams(
                params, TweetTrendLogBean(
                    pageName,
                    "$position",
                    bean.grade,
                    bean.rInfo,
                    null
                )
            )
            AppMethodBeat.o(32061)
            return params
        }
    }
}
