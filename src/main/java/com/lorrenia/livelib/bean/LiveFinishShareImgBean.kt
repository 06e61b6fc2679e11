/*
 * Gathers the finish info, the cover image and the avatar image, each as a URL plus its bitmap,
 * for a share card.
 */
package com.lorrenia.livelib.bean

import android.graphics.Bitmap
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 直播间分享的图片bean
 */

class LiveFinishShareImgBean(){
    //需要分享的直播间Bean数据
    var infoModel: LiveFinishInfoModel? = null
    //分享卡片的底图
    var coverUrl: String?= null
    //分享卡片的底图转化Bitmap
    var coverBitmap: Bitmap?= null
    //主播用户头像的url
    var avatarUrl: String? = null
    //主播用户头像转化为Bitmap
    var avatarBitmap: Bitmap? = null

    /**
     * True only when infoModel is set and both bitmaps exist unrecycled; a null bitmap makes its
     * comparison null == false, which is false.
     */
    fun isReady() : Boolean {
        AppMethodBeat.i(125963)
        AppMethodBeat.o(125963)
        return infoModel != null && (coverBitmap?.isRecycled == false) && (avatarBitmap?.isRecycled == false)
    }
}
