/*
 * Maps any incoming upload result to a one-item stream of the PhotoBean given at construction; the
 * incoming entity's content is ignored.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.throttle.entity.NoBodyEntity
import com.lorrenia.quasato.online.bean.PhotoBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ConstantPhotoMapper(private val bean: PhotoBean) : Function<NoBodyEntity, ObservableSource<out PhotoBean>> {
    override fun apply(it: NoBodyEntity): ObservableSource<out PhotoBean> = Observable.just(bean)
}
