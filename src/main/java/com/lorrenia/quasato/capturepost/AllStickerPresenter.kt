/*
 * Builds the sticker list for a StickerView from an image-template response and tracks which
 * sticker is selected. loadStickers either re-sends a list already held in stickers, or requests
 * templates through the API client with the cacheFirst and default transformers in the chain. On
 * data, it rebuilds stickers as one flat mixed list of title models and sticker models.
 * selectSticker then flips isSelect over that same list, so it does nothing until stickers holds
 * items.
 */
package com.lorrenia.quasato.capturepost

import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.post.sticker.StickerPresenter
import com.lorrenia.quasato.post.sticker.StickerView
import com.lorrenia.quasato.helpers.SearchHistory
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent
import com.lorrenia.quasato.lofter.post.component.TemplateTitleComponent
import com.lorrenia.quasato.lofter.post.model.ImageTemplateResp
import com.lorrenia.framework.utils.ListUtils

class AllStickerPresenter(
    var stickers: List<Any>?
) : StickerPresenter() {

    /**
     * Subclassed so Gson keeps the generic type; its type is handed to the cache transformer to
     * describe the cached response.
     */
    private class ImageTemplateRespToken : TypeToken<ImageTemplateResp>()

    /**
     * Resolved on first use, and the cast throws ClassCastException if the component's client is
     * not a QuasatoApiClient.
     */
    private val httpClient by lazy {
        QuasaToApplication.getApplicationComponent().getApiClient() as QuasatoApiClient
    }

    override fun getViewClass(): Class<*> = StickerView::class.java

    override fun selectSticker(item: PicassoStickerComponent.Model) {

        // With no stickers there is nothing to mark, and the view is not refreshed.
        if (ListUtils.isEmpty(stickers)) return
        stickers?.forEach {
            if (it is PicassoStickerComponent.Model) {
                // Matching is by index, not identity: every model whose index equals the tapped
                // one's becomes selected and all others are cleared, while title models are
                // skipped.
                it.isSelect = it.index == item.index
            }
        }
        view?.setData(stickers)
    }

    override fun loadStickers() {
        // A list already held, whether passed in or from an earlier load, is reused without a
        // request; only an empty one triggers the fetch.
        if (ListUtils.isEmpty(stickers)) {
            val dispose = object : ApiSubscriber<ImageTemplateResp>() {
                override fun onFinished() {

                }

                override fun onData(data: ImageTemplateResp) {
                    handleResponse(data)
                }

                private fun handleResponse(imageTemplate: ImageTemplateResp) {
                    val imgGroups = imageTemplate.images
                    val newStickers = mutableListOf<Any>()
                    val usedList = SearchHistory.loadHistory()

                    // Each group becomes a title followed by its images, so groups A[a1,a2] and
                    // B[b1] give [A, a1, a2, B, b1]; a null title becomes an empty string.
                    imgGroups?.forEach {
                        newStickers.add(TemplateTitleComponent.TitleModel(it.title
                                ?: ""))
                        it.list?.forEach { img ->
                            newStickers.add(PicassoStickerComponent.Model(img))
                        }
                    }

                    val frequentlyUsed = mutableListOf<Any>()
                    // The outer loop runs over history, so recent stickers follow history order;
                    // an id found in several groups, or repeated in history, yields one model per
                    // match.
                    usedList.forEach { historyId ->
                        imgGroups?.forEach { group ->
                            group.list?.forEach { img ->
                                if (historyId == img.id) {
                                    frequentlyUsed.add(PicassoStickerComponent.Model(img))
                                }
                            }
                        }
                    }

                    // Inserts go at position 0 in reverse of their final order: with history [b1]
                    // the list becomes [recent title, b1, A, a1, a2, B, b1], and the empty model
                    // added next goes in front of both.
                    if (frequentlyUsed.isNotEmpty()) {
                        newStickers.addAll(0, frequentlyUsed)
                        newStickers.add(0, TemplateTitleComponent.TitleModel(ResourceUtils.getString(R.string.recently_use)))
                    }

                    // Always placed first, even when no groups arrive, and handed to the view as
                    // the default selection.
                    val emptyModel = PicassoStickerComponent.Model("empty_model_index", null, true)
                    newStickers.add(0, emptyModel)
                    // Stored so later selectSticker calls and reloads work on this rebuilt list.
                    stickers = newStickers
                    view?.setData(stickers)
                    // 获取默认文字列表
                    view?.setDefaultText(imageTemplate.defaultText)
                    // 默认选中空贴纸
                    view?.setDefaultSticker(emptyModel)
                }

                override fun onNetworkError(tr: Throwable) {
                    Logger.d("AllStickerPresenterImpl", "onNetError")
                }

                override fun onServerError(code: Int, message: String) {
                    Logger.d("AllStickerPresenterImpl", "code = $code, message = $message")
                }
            }
            httpClient.api().getPicassoImageTemplatesNew()
                    .compose(CacheTransformers.cacheFirst<ImageTemplateResp>("image_template_new1", ImageTemplateRespToken().type))
                    .compose(CacheTransformers.defaultTransformer<ImageTemplateResp>())
                    .subscribe(dispose)
            dispose.apply {
                addDisposable(disposable)
            }
        } else {
            view?.setData(stickers)
        }
    }
}
