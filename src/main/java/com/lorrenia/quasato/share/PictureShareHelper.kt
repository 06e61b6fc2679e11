/*
 * Keeps the share details for one picture at a time and copies them into share parameters.
 * loadPictureShareInfo requests the server's info. Its subscriber stamps the image id on the
 * result, stores it as currentInfo, writes any share image to a local cache file on an io thread,
 * caches the info by image id and reports through ResultCallback. applyShareInfo uses currentInfo
 * only when its image id matches, falling back to defaultInfo, and buildShareParams supplies the
 * base picture params it overrides.
 */
package com.lorrenia.quasato.share

import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.picture.PictureShareInfoModel
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable

object PictureShareHelper {

    /**
     * Built once, when the object is first used, from string resources and the app config. Every
     * failed load and every image-id mismatch falls back to this same instance.
     */
    private val defaultInfo: PictureShareInfoModel = ShareHelper2.buildPictureShareInfo()

    /**
     * Holds the info of the last load that returned data. All loads share it, so whichever
     * response arrives last wins.
     */
    private var currentInfo: PictureShareInfoModel = defaultInfo

    private var shareItems: List<ShareItemModel> = ShareHelper2.getShareItemsWithYoutube()

    /**
     * One subscriber per load, carrying the image id to stamp on the response and the optional
     * callback to notify.
     */
    private class PictureShareInfoCallback(val imageId: String, val callback: ResultCallback?) : ApiSubscriber<PictureShareInfoModel>() {
        // Any server error drops whatever info was held, even when it belonged to another picture,
        // and reports false.
        override fun onServerError(code: Int, message: String) {
            AppMethodBeat.i(31473)
            currentInfo = defaultInfo
            callback?.onResult(false)
            AppMethodBeat.o(31473)
        }

        override fun onNetworkError(e: Throwable) {
            AppMethodBeat.i(31475)
            // Network failures take the server-error path with code -1.
            onServerError(-1, "network error")
            AppMethodBeat.o(31475)
        }

        override fun onData(data: PictureShareInfoModel) {
            AppMethodBeat.i(31466)
            handleShareInfo(data)
            AppMethodBeat.o(31466)
        }

        override fun onFinished() {
        }

        // The image id is stamped here because resolveInfo matches on it. The info becomes current
        // at once, before any image copy ends, so applyShareInfo called before the callback still
        // sees the remote shareImageUrl.
        private fun handleShareInfo(data: PictureShareInfoModel) {
            AppMethodBeat.i(31464)
            data.apply {
                imageID = this@PictureShareInfoCallback.imageId
            }
            currentInfo = data
            // With no image to copy, the callback gets its result right away.
            if (data.shareImageUrl.isNullOrBlank()) {
                callback?.onResult(true)
            } else {
                val context = QuasaToApplication.getContext()
                val dir = context.cacheDir
                // The same file path is used for every picture, so each copy overwrites the
                // previous one.
                val shareFile = File(dir, "/share/share.jpg")
                val task = ShareImageTask(data, shareFile)
                // write the share image to a local cache file, then point the current info at it
                io.reactivex.Observable.fromCallable(task)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Updates the info this load fetched, even if another load has
                            // replaced currentInfo in the meantime.
                            data.apply {
                                shareImageUrl = shareFile.absolutePath
                            }
                            callback?.onResult(true)
                        }, {
                            // A failed copy reports false but leaves currentInfo holding the
                            // fetched info with its remote URL.
                            callback?.onResult(false)
                        })
            }
            // Runs as soon as the copy has started, not when it finishes. The cache key is the
            // shared prefix plus the image id.
            CacheManager.getInstance().put(ShareConstants.getCacheShareInfoKeyPrefix() + imageId, data).subscribeQuietly()
            AppMethodBeat.o(31464)
        }

        // Wrapped as a Callable so Observable.fromCallable runs it on the io scheduler; anything
        // it throws goes to the error handler above.
        private class ShareImageTask(val data: PictureShareInfoModel, val targetFile: File) : Callable<Unit> {
            override fun call() {
                AppMethodBeat.i(31468)
                cacheShareImage()
                AppMethodBeat.o(31468)
            }

            private fun cacheShareImage() {
                AppMethodBeat.i(31470)
                // handleShareInfo creates this task only after checking that shareImageUrl is not
                // blank, which the non-null assertion relies on.
                ShareUtils.shareImageWithWatermark(data.shareImageUrl!!, targetFile, null)
                AppMethodBeat.o(31470)
            }
        }
    }

    /**
     * The extra bundle always carries the picture id. A ChatShareBean and share mode are added
     * only when chat sharing is available and a user is given. Title and content are left unset
     * for applyShareInfo to fill.
     */
    fun buildShareParams(picture: PictureModel, user: UserModel?): ShareParams {
        AppMethodBeat.i(31465)
        val params = ShareParams()
        val extra = Bundle().apply {
            putString(ShareConstants.getPictureIdKey(), picture.id)
        }
        if (ChatServiceProxy.canShareToChat() && user != null) {
            val chatShareBean = ChatShareBean(
                    user.userID,
                    user.avatar,
                    user.name,
                    user.isBlueVerify,
                    user.verifiedInfo,
                    picture.id,
                    "",
                    picture.pictureDesc,
                    picture.pictureUrl,
                    false,
                    "",
                    DeepLinkUtils.getPlayerDetailUrl(picture.id)
            )
            extra.putParcelable(ShareConstants.KEY_CHAT_SHARE_BEAN, chatShareBean)
            extra.putInt(ShareConstants.KEY_CHAT_SHARE_MODE, ShareConstants.DEFAULT_SOURCE)
        }
        params.apply {
            this.extra = extra
            imageUrl = picture.pictureUrl
            link = picture.linkUrl
        }
        AppMethodBeat.o(31465)
        return params
    }

    interface ResultCallback {
        fun onResult(isSuccess: Boolean)
    }

    /**
     * Returns at once and does not keep the subscription. The result arrives through the callback,
     * which may be null.
     */
    fun loadPictureShareInfo(imageId: String, callback: ResultCallback?) {
        AppMethodBeat.i(31460)
        ShareHelper2.getPictureShareContent(imageId).subscribe(PictureShareInfoCallback(imageId, callback))
        AppMethodBeat.o(31460)
    }

    /**
     * Drops info that belongs to another picture. With currentInfo stamped "a" and a call for "b",
     * currentInfo is reset to defaultInfo and that is returned.
     */
    private fun resolveInfo(imageId: String): PictureShareInfoModel {
        AppMethodBeat.i(31474)
        if (currentInfo.imageID != imageId) {
            currentInfo = defaultInfo
        }
        val info = currentInfo
        AppMethodBeat.o(31474)
        return info
    }

    /**
     * Each field overrides params only when it is non-null and non-empty, so an empty shareTitle
     * keeps whatever title params already had. The link and imageUrl set by buildShareParams are
     * replaced the same way.
     */
    fun applyShareInfo(imageId: String, params: ShareParams) {
        AppMethodBeat.i(31479)
        val info = resolveInfo(imageId)
        info.shareTitle?.apply {
            if (isNotEmpty())
                params.title = this
        }
        info.shareDescription?.apply {
            if (isNotEmpty())
                params.content = this
        }
        info.shareLink?.apply {
            if (isNotEmpty()) {
                params.link = this
            }
        }
        info.shareImageUrl?.apply {
            if (isNotEmpty())
                params.imageUrl = this
        }
        info.hashTag?.apply {
            if (isNotEmpty())
                params.hashTag = this
        }
        AppMethodBeat.o(31479)
    }
}
