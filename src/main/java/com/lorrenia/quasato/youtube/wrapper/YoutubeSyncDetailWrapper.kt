/*
 * Holds one YoutubeSyncDetail, exposed unchanged as syncDetail.
 */
package com.lorrenia.quasato.youtube.wrapper

import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail

/**
 * YoutubeSyncDetail包装类
 */
class YoutubeSyncDetailWrapper(youtubeSyncDetail: YoutubeSyncDetail) {

    val syncDetail = youtubeSyncDetail

}
