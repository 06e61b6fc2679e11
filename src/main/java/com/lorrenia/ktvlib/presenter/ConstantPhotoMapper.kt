package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.online.bean.PhotoBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Ignores the upload response and emits the captured photo bean once.
 */
class ConstantPhotoMapper(private val bean: PhotoBean) : Function<EmptyResponse, ObservableSource<out PhotoBean>> {
    override fun apply(it: EmptyResponse): ObservableSource<out PhotoBean> = Observable.just(bean)
}
