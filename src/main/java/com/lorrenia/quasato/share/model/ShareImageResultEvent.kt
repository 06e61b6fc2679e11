package com.lorrenia.quasato.share.model

/**
 * 分享图片结果通知
 */
class ShareImageResultEvent(
    @JvmField val imageId:String?=null
)
