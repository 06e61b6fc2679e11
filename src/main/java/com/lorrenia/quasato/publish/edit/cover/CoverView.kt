/*
 * Contract for a cover widget: it is fed a PublishRecordBean, can swap in an image cover or
 * revert, and delivers the chosen cover path as an Observable.
 */
package com.lorrenia.quasato.publish.edit.cover

import com.lorrenia.quasato.general.bean.PublishRecordBean

import io.reactivex.Observable

/**
 * description:
 *
 *
 * 1. 加载封面（视频帧或者图片）
 * 2. 记录封面的变化（是否是视频帧、图片路径）
 *
 */
interface CoverView {
    fun setData(bean: PublishRecordBean?)
    fun changeCover(coverPath: String?)
    fun resetToOldCover()

    /**
     * 获取cover路径
     */
    fun getCoverPath(): Observable<String>
    fun isCoverChanged(): Boolean
    fun setInteraction(interaction: CoverInteraction?)
}
