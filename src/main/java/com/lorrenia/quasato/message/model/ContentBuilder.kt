/*
 * Builds a styled SpannableStringBuilder from a template plus ordered styled fragments. strRes
 * sets the template, either a string resource id or a literal string, and appendBuilder adds one
 * Container per argument. build formats the template with the args. It then walks the args in
 * order and swaps each one in the text for its Container's value, with that container's typeface,
 * size and colour. A container that has both a type and params also gets a clickable deep link.
 * Args and containers pair up by index, so they must be appended in the same order and be equal in
 * number.
 */
package com.lorrenia.quasato.message.model

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import androidx.collection.ArrayMap

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.general.view.hashtag.UrlClickSpan
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.NotificationTracker

import common.utils.time.format.CountFormatter

/**
 * 自动拼接消息的文本
 */
class ContentBuilder {
    /**
     * Index i of this list styles args[i] in build.
     */
    private val mBuilderList = ArrayList<Container>()
    /**
     * Stays 0 until strRes(Int) is called, and is only read when no source string is set.
     */
    private var mStrResId: Int = 0
    /**
     * When set, this string wins over mStrResId in build.
     */
    private var mSourceStr: String? = null

    /**
     * 添加拼接片段
     */
    fun appendBuilder(container: Container): ContentBuilder = this.apply {
        mBuilderList.add(container)
    }

    /**
     * 构建：先用args格式化字符串，再把每个arg替换为对应片段的样式文本
     */
    fun build(ctx: Context, vararg args: String): SpannableStringBuilder {
        // Fails before any text is made when the counts differ, for example two args against three
        // appended containers.
        return if (args.size != mBuilderList.size) {
            throw IllegalArgumentException("args size : ${args.size} not equal builder size : ${mBuilderList.size}")
        } else {
            // A literal source string is not formatted with the args, so each arg must already
            // appear in it verbatim to be replaced.
            var ssb = SpannableStringBuilder(mSourceStr ?: ResourceUtils.getString(mStrResId, *args))
            args.forEachIndexed { index, arg ->
                val container = mBuilderList[index]
                // A NONE_VALUE type or an empty param map gives an empty path, so that fragment
                // gets no click span.
                val path = if (container.mType == Container.NONE_VALUE || container.mParams.isEmpty()) {
                    ""
                } else {
                    DeepLinkRouter.buildDeepLink(container.mType, container.mParams)
                }
                val value = container.mValue
                val typeface = container.mTextTypeFace
                val textSize = container.mTextSize
                val listener = if (TextUtils.isEmpty(path)) null else UrlClickSpan(path, container.mClickCallback)
                // The flag travels with the raw id, so the default of -1 is marked as unset rather
                // than used as a colour.
                val hasColor = container.mTextColorId != Container.NONE_VALUE
                val colorValue = container.mTextColorId
                // ssb is reassigned because each replacement works on the result of the previous
                // one, one arg after another.
                ssb = StringUtils.replaceWordToSpan(ssb, arg, value, typeface, textSize, listener, hasColor, colorValue)
            }
            ssb
        }
    }

    /**
     * 填写对应的String 资源文件
     */
    fun strRes(strRes: Int): ContentBuilder = this.apply {
        this.mStrResId = strRes
    }

    /**
     * 直接填写源字符串
     */
    fun strRes(sourceStr: String): ContentBuilder = this.apply {
        this.mSourceStr = sourceStr
    }

    /**
     * 容器由三部分组成，第1部分：DeepLinkRouter对应的类型，第2部分：链接的参数(集合)，第3部分：链接的字符串
     */
    class Container {
        /**
         * Nullable, and defaults to NONE_VALUE, which build treats as no link.
         */
        internal var mType: Int? = NONE_VALUE
        /**
         * Keys and values may be null, and putting an existing key replaces its value.
         */
        internal var mParams = ArrayMap<String?, String?>()
        internal var mValue: String? = ""
        /**
         * NONE_VALUE marks the size as unset; timestampContainer sets 12.
         */
        internal var mTextSize = NONE_VALUE
        internal var mTextColorId = NONE_VALUE
        /**
         * 0 equals Typeface.NORMAL, so containers without typeFace stay unstyled in weight.
         */
        internal var mTextTypeFace = 0
        var mClickCallback: UrlClickSpan.OnUrlClickListener? = null
            get() = field

        companion object {
            /**
             * Shared -1 sentinel for unset type, text size and colour.
             */
            val NONE_VALUE = -1

            /**
             * 歌曲名称（可点击），包含一个参数：recordingId
             */
            fun songNameContainer(recordingName: String?, recordingId: String?, msgType: Int): Container {
                // Bold and clickable: the recordingId param goes into the deep link, and a click
                // opens the url and then tracks the msgType.
                return Container().type(DeepLinkRouter.profileType)
                    .value(recordingName)
                    .typeFace(Typeface.BOLD)
                    .clickCallback(object : UrlClickSpan.OnUrlClickListener {
                        override fun onClick(v: View, url: String?) {
                            LinkRouter.openUrl(v.context, url)
                            NotificationTracker.trackSongName(msgType)
                        }
                    })
                    .appendParam("recordingId", recordingId)
            }

            /**
             * 用户名（可点击），包含一个参数：userId
             */
            fun userNameContainer(userName: String?, userId: String?, msgType: Int): Container {
                // Same shape as the song name, but with a userId param and user-name tracking.
                return Container().type(DeepLinkRouter.recordingType)
                    .value(userName)
                    .typeFace(Typeface.BOLD)
                    .clickCallback(object : UrlClickSpan.OnUrlClickListener {
                        override fun onClick(v: View, url: String?) {
                            LinkRouter.openUrl(v.context, url)
                            NotificationTracker.trackUserName(msgType)
                        }
                    })
                    .appendParam("userId", userId)
            }

            /**
             * 评论（不可点击），Typeface为Bold粗体
             */
            fun commentContainer(comment: String?): Container {
                return Container().value(comment).typeFace(Typeface.BOLD)
            }

            /**
             * 数量（不可点击），Typeface为Bold粗体
             */
            fun numContainer(num: Int?): Container {
                // A null num becomes the text "null", because Kotlin's toString on a null value
                // returns that.
                return Container().value(num.toString()).typeFace(Typeface.BOLD)
            }

            /**
             * 普通文本（不可点击），普通文本
             */
            fun normalContainer(text: String?): Container {
                return Container().value(text)
            }

            /**
             * 時間戳（不可點擊）
             */
            fun timestampContainer(timestamp: Long?): Container {
                // A null timestamp falls back to the current time, shown at size 12 in colour
                // R.color.um with no link.
                return Container().value(CountFormatter.formatTime(true, timestamp ?: System.currentTimeMillis())).textSize(12).textColor(R.color.um)
            }
        }

        /**
         * 自定义链接的类型和模式
         * @param type {@link DeepLinkRouter#getProfileType()}……
         */
        fun type(type: Int?): Container = this.apply {
            mType = type
        }

        /**
         * 自定义链接的参数
         * @param paramKey 参数的key
         * @param paramValue 参数的Value
         */
        fun appendParam(paramKey: String?, paramValue: String?): Container = this.apply {
            // Any put, even one with a null value, makes mParams non-empty, which lets build make
            // a link once a type is set.
            mParams.put(paramKey, paramValue)
        }

        /**
         * 自定义链接的String值
         */
        fun value(value: String?): Container = this.apply {
            mValue = value
        }

        /**
         * 自定义链接的String大小
         */
        fun textSize(textSize: Int): Container = this.apply {
            mTextSize = textSize
        }

        /**
         * 自定义链接色彩
         */
        fun textColor(colorResId: Int): Container = this.apply {
            mTextColorId = colorResId
        }

        /**
         * 设置文字样式
         */
        fun typeFace(typeFace: Int): Container = this.apply {
            mTextTypeFace = typeFace
        }

        /**
         * 设置点击回调
         */
        fun clickCallback(callback: UrlClickSpan.OnUrlClickListener?): Container = this.apply {
            mClickCallback = callback
        }

    }
}
