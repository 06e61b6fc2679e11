/*
 * For each PhotoBean, uploads the local file at filePath to that bean's uploadUrl, then swaps the
 * upload response for the same bean through ConstantPhotoMapper.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.throttle.HttpUploader
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.online.bean.PhotoBean
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class PhotoUploadMapper(private val filePath: String) : Function<PhotoBean, ObservableSource<out PhotoBean>> {
    /**
     * The true flag on flatMap delays errors until the inner streams finish.
     */
    override fun apply(it: PhotoBean): ObservableSource<out PhotoBean> = HttpUploader.uploadFilePath(it.uploadUrl, filePath)
            .compose(CacheTransformers.defaultTransformer())
            .flatMap(ConstantPhotoMapper(it), true)
}
