/*
 * Describes a provider of a publish cover that reports the cover path asynchronously as an
 * Observable, along with flags about how it changed.
 */
package com.lorrenia.quasato.publish.edit.cover

import io.reactivex.Observable

/**
 * 封面来源
 */
interface CoverSource {

    /**
     * 改变的封面数据
     */
    fun getCoverPath(): Observable<String>

    /**
     * 封面是否有修改
     */
    fun isCoverChanged(): Boolean

    /**
     * 封面的修改类型
     */
    fun getChangeCoverType(): Int

    fun isNeedAddToMV(): Boolean
}
