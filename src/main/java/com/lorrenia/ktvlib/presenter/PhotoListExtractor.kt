/*
 * Flattens a photo list into a stream that emits each PhotoBean from its photos collection in
 * iteration order, one item per photo.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.quasato.online.bean.PhotoBean
import com.lorrenia.quasato.online.bean.PhotoListBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object PhotoListExtractor : Function<PhotoListBean, ObservableSource<out PhotoBean>> {
    override fun apply(it: PhotoListBean): ObservableSource<out PhotoBean> = Observable.fromIterable(it.photos)
}
