/*
 * Builds and holds the list shown by the sticker view. When no stickers were handed in,
 * loadStickers fetches image templates and flattens them into title rows and sticker models. It
 * puts recently used stickers and a "no sticker" entry at the top, then stores the result in
 * stickers for later calls. selectSticker marks the models whose index matches the chosen one in
 * that same list and pushes it back to the view. loadTopics separately fetches guide topics and
 * hands them to the view. Each public method is bracketed by AppMethodBeat.i/o calls sharing one
 * number per method.
 */
package com.lorrenia.quasato.capturepost

import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.post.sticker.TopicStickerPresenter
import com.lorrenia.quasato.post.sticker.TopicStickerView
import com.lorrenia.quasato.helpers.SearchHistory
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent
import com.lorrenia.quasato.lofter.post.component.TemplateTitleComponent
import com.lorrenia.quasato.lofter.post.model.GuideTopicModel
import com.lorrenia.quasato.lofter.post.model.ImageTemplateResp
import com.lorrenia.framework.utils.ListUtils

class StickerPresenter(stickers: List<Any>?) : TopicStickerPresenter() {

    var stickers: List<Any>?
    private val httpClientHolder = lazy(HttpClientProvider)
    private val httpClient: QuasatoApiClient
        get() {
            AppMethodBeat.i(37950)
            val value = httpClientHolder.value
            AppMethodBeat.o(37950)
            return value
        }

    /**
     * Passed to getGuideTopic as its first argument in loadTopics.
     */
    private val topicLimit = 10

    init {
        AppMethodBeat.i(37966)
        this.stickers = stickers
        AppMethodBeat.o(37966)
    }

    override fun getViewClass(): Class<*> = TopicStickerView::class.java

    override fun selectSticker(model: PicassoStickerComponent.Model) {
        AppMethodBeat.i(37959)
        // Nothing can be selected before a list exists, so the call returns early and closes the
        // trace pair before leaving.
        if (ListUtils.isEmpty(stickers)) {
            AppMethodBeat.o(37959)
            return
        }
        //单选
        stickers?.forEach {
            // Title rows are skipped, and every sticker model is rewritten, so any previous
            // selection is cleared. Example: choosing index "b" in [a, b, c] leaves only b
            // selected.
            if (it is PicassoStickerComponent.Model) {
                it.isSelect = it.index == model.index
            }
        }
        (view as TopicStickerView?)?.setData(stickers)
        AppMethodBeat.o(37959)
    }

    override fun loadStickers() {
        AppMethodBeat.i(37954)
        // A list already held, from the constructor or from an earlier successful load, is shown
        // again without a request. Only an empty or null list triggers the fetch.
        if (ListUtils.isEmpty(stickers)) {
            val subscriber: DisposableCacheObserver<ImageTemplateResp> = object : ApiSubscriber<ImageTemplateResp>() {
                // Failures are only logged, so stickers stays empty and the next loadStickers call
                // requests again.
                override fun onServerError(code: Int, message: String) {
                    AppMethodBeat.i(37968)
                    Logger.debugTagged("StickerPresenterImpl", "code = $code, message = $message")
                    AppMethodBeat.o(37968)
                }

                override fun onNetworkError(tr: Throwable) {
                    AppMethodBeat.i(37969)
                    Logger.debugTagged("StickerPresenterImpl", "onNetError")
                    AppMethodBeat.o(37969)
                }

                override fun onData(resp: ImageTemplateResp) {
                    AppMethodBeat.i(37961)
                    val images = resp.images
                    val lists: MutableList<Any> = mutableListOf()
                    // Ids of recently used stickers, read before the rows below are built.
                    val ids = SearchHistory.loadHistory()
                    images?.forEach {
                        lists.add(TemplateTitleComponent.TitleModel(it.title ?: ""))
                        it.list?.forEach {
                            lists.add(PicassoStickerComponent.Model(it))
                        }
                    }

                    // recently used stickers, in the order of the stored ids
                    val stickers = arrayListOf<PicassoStickerComponent.Model>()
                    // The outer loop runs over the stored ids, so the recent list keeps their
                    // order. An id present in several groups, or stored twice, adds one model per
                    // match. Example: ids [s3, s1] with groups a=[s1, s2] and b=[s3] give recent
                    // [s3, s1].
                    ids.forEach { id ->
                        images?.forEach {
                            it.list?.forEach {
                                if (id == it.id) {
                                    stickers.add(PicassoStickerComponent.Model(it))
                                }
                            }
                        }
                    }
                    if (stickers.isNotEmpty()) {
                        // Each insertion goes at index 0, so the last one added ends up first: the
                        // stickers, then their title above them, then the empty model above both.
                        // The example above gives: empty, recent title, s3, s1, title a, s1, s2,
                        // title b, s3.
                        lists.addAll(0, stickers)
                        lists.add(0, TemplateTitleComponent.TitleModel(ResourceUtils.getString(R.string.recently_use)))
                    }
                    // selected "no sticker" entry at the very top
                    val emptyModel = PicassoStickerComponent.Model("empty_model_index", null, true)
                    lists.add(0, emptyModel)

                    // Stored so that later loadStickers calls skip the network and selectSticker
                    // works on these same model objects.
                    this@StickerPresenter.stickers = lists
                    (view as TopicStickerView?)?.setData(this@StickerPresenter.stickers)
                    (view as TopicStickerView?)?.setDefaultText(resp.defaultText)
                    (view as TopicStickerView?)?.setDefaultSticker(emptyModel)
                    AppMethodBeat.o(37961)
                }

                override fun onFinished() {}

            }
            // The cacheFirst step receives the cache key and a Gson Type for ImageTemplateResp,
            // taken from TemplateRespToken.
            httpClient.api().getPicassoImageTemplatesNew()
                .compose(
                    CacheTransformers.cacheFirst(
                        "image_template_new1",
                        TemplateRespToken().type
                    )
                )
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
            // The subscription is registered with the presenter through addDisposable alongside
            // its other subscriptions.
            addDisposable(subscriber.disposable)
        } else {
            (view as TopicStickerView?)?.setData(this@StickerPresenter.stickers)
        }
        AppMethodBeat.o(37954)
    }

    override fun loadTopics() {
        AppMethodBeat.i(37956)
        // Server and network errors are ignored here, so the view only changes when data arrives.
        val subscriber: DisposableCacheObserver<GuideTopicModel> = object : ApiSubscriber<GuideTopicModel>() {
            override fun onServerError(code: Int, msg: String?) {

            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(37978)
                AppMethodBeat.o(37978)
            }

            override fun onData(model: GuideTopicModel) {
                AppMethodBeat.i(37973)
                (view as TopicStickerView?)?.showTopicData(model.topics)
                (view as TopicStickerView?)?.showHotTopicData(model.hotTopics)
                AppMethodBeat.o(37973)
            }

            override fun onFinished() {

            }

        }
        QuasaToApplication.getApplicationComponent().apply {
            // Uses the application component's apiClient directly rather than the lazy httpClient,
            // and applies only the default transformer, with no cache step.
            apiClient.api().getGuideTopic(topicLimit, true)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
        AppMethodBeat.o(37956)
    }

    /**
     * Subclassed so that its type property yields the Type of ImageTemplateResp for the cache
     * transformer.
     */
    internal class TemplateRespToken : TypeToken<ImageTemplateResp>() {}


    private object HttpClientProvider : Function0<QuasatoApiClient> {
        override fun invoke(): QuasatoApiClient {
            AppMethodBeat.i(37972)
            val client = QuasaToApplication.getApplicationComponent().apiClient
            AppMethodBeat.o(37972)
            return client
        }
    }
}
