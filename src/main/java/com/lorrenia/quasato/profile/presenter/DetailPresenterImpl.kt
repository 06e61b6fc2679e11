package com.lorrenia.quasato.profile.presenter

import com.google.gson.JsonObject
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.bean.CellType
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.bean.TabType
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel
import com.lorrenia.quasato.profile.edit.DetailPresenter
import com.lorrenia.quasato.profile.edit.DetailView
import com.lorrenia.quasato.profile.entity.CollabEntity
import com.lorrenia.quasato.profile.entity.FavoriteEntity
import com.lorrenia.quasato.profile.entity.PostEntity
import com.lorrenia.quasato.profile.entity.SharedEntity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Pages through the items of a profile tab: the tab's url gives the first page, each page's
 * callback the next. Items are read as the tab's cell type shows them (photos, collabs, posts,
 * covers); the view always gets the whole list.
 */
class DetailPresenterImpl(private val view: DetailView, private val userId: String?, private val tabBean: TabBean?) : DetailPresenter {

    private val disposables = CompositeDisposable()
    private val items = ArrayList<Any>()
    private var callback: String? = null
    private var loading = false
    private var total = "0"

    init {
        view.setPresenter(this)
    }

    override fun start() {}

    override fun stop() {
        disposables.clear()
        loading = false
    }

    override fun refresh() {
        val url = tabBean?.url
        if (url.isNullOrEmpty()) {
            view.showLoadEmpty()
            return
        }
        load(url, true)
    }

    override fun loadMore() {
        val next = callback
        if (next.isNullOrEmpty()) {
            view.showLoadFinish(false)
            return
        }
        load(next, false)
    }

    private fun load(url: String, reset: Boolean) {
        if (loading) return
        loading = true
        disposables.add(QuasaToApplication.getApplicationComponent().apiClient.apiService.download(url)
            .subscribeOn(Schedulers.io())
            .map { body -> Gsons.defaultGson().fromJson(body.string(), JsonObject::class.java) }
            .compose(CacheTransformers.defaultTransformer())
            .subscribe({ page ->
                loading = false
                if (reset) items.clear()
                page.get("items")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { element ->
                    Gsons.defaultGson().fromJson(element, itemClass())?.let { items.add(it) }
                }
                callback = page.get("callback")?.takeIf { it.isJsonPrimitive }?.asString
                total = page.get("total")?.takeIf { it.isJsonPrimitive }?.asString ?: items.size.toString()
                if (items.isEmpty()) {
                    view.showLoadEmpty()
                } else {
                    view.showChangedData(items, total, reset)
                }
                view.showLoadFinish(!callback.isNullOrEmpty())
            }, { error ->
                loading = false
                view.showLoadFinish(false)
                if (items.isEmpty()) {
                    view.showLoadError(error is retrofit2.HttpException)
                }
            }))
    }

    private fun itemClass(): Class<out Any> = when {
        tabBean?.celltype == CellType.PHOTOS || tabBean?.key == TabType.PHOTOS -> PictureDetailModel::class.java
        tabBean?.key == TabType.COLLAB -> CollabEntity::class.java
        tabBean?.celltype == CellType.FAVORITE -> FavoriteEntity::class.java
        tabBean?.celltype == CellType.POST || tabBean?.key == TabType.POSTS -> PostEntity::class.java
        else -> SharedEntity::class.java
    }
}
