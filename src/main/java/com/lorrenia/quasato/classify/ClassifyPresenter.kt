/*
 * Loads the category tree for the classify page and turns it into two parallel lists for the view:
 * first-level items and, at the same index, their second-level groups. The request goes through a
 * cache transformer keyed "ClassifyData". The result is mapped on the io scheduler and delivered
 * on the main thread to an ApiSubscriber whose callbacks drive the view. A dataLoaded flag, set
 * when a result is delivered, keeps later server or network errors from replacing content already
 * shown.
 */
package com.lorrenia.quasato.classify

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.classify.mvp.ClassifyListPresenter
import com.lorrenia.quasato.general.bean.Category
import com.lorrenia.quasato.general.view.classifylist.ui.component.PrimaryClassifyComponent.PrimaryModel
import com.lorrenia.quasato.general.view.classifylist.ui.component.SecondClassifyComponent.SecondModel
import com.lorrenia.quasato.general.view.classifylist.ui.component.SecondClassifyParentComponent.ParentModel
import io.reactivex.functions.Function
class ClassifyPresenter : ClassifyListPresenter() {

    /**
     * Taken from the application component once, when the presenter is constructed.
     */
    private val httpClient: QuasatoApiClient

    private var dataLoaded: Boolean = false

    init {
        httpClient = QuasaToApplication.getComponent().apiClient
    }

    /**
     * Keeps only categories whose second list is non-empty, adding one PrimaryModel and one
     * ParentModel per kept category so both lists stay index-aligned. For example, category A with
     * two children and category B with none yield [A] and [A's two SecondModels]. Model ids are
     * the hashCodes of the beans.
     */
    private fun buildClassifyModel(categories: List<Category>): Pair<List<PrimaryModel>, List<ParentModel>> {
        val primaryList = arrayListOf<PrimaryModel>()
        val parentList = arrayListOf<ParentModel>()
        categories.forEach { category ->
            if (!ListUtils.isEmpty(category.secondCategoryList)) {
                primaryList.add(PrimaryModel(category.hashCode(), category.id, category.imageUrl, category.name))
                val secondList = arrayListOf<SecondModel>()
                category.secondCategoryList?.forEach {
                    secondList.add(SecondModel(it.hashCode(), it.id, it.name, isNew = it.isNew))
                }
                parentList.add(ParentModel((category.secondCategoryList?.hashCode()
                        ?: -1), category.id, secondList))
            }
        }
        return primaryList to parentList
    }

    override fun loadClassifyData() {
        view?.onLoading()
        val key = "ClassifyData"
        val observable = httpClient.apiService.categoriesInfo
            .compose(CacheTransformers.cacheFirst(key, CategoryTypeToken().type))
            .map { categories -> buildClassifyModel(categories) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val subscriber = object : ApiSubscriber<Pair<List<PrimaryModel>, List<ParentModel>>>() {
            override fun onData(model: Pair<List<PrimaryModel>, List<ParentModel>>) {
                // Because both lists grow together, either one being empty means no category had
                // children.
                if (model.first.isEmpty() || model.second.isEmpty()) {
                    view?.showNoContent()
                } else {
                    view?.showClassifyData(model.first, model.second)
                }
                // Never reset, so once any result has arrived, errors from this or any later load
                // on this presenter are not shown.
                dataLoaded = true
            }

            override fun onServerError(code: Int, message: String?) {
                if (!this@ClassifyPresenter.dataLoaded) {
                    view?.showApiError(code, message.orEmpty())
                }
            }

            override fun onNetworkError(e: Throwable) {
                if (!this@ClassifyPresenter.dataLoaded) {
                    view?.showNetWorkError()
                }
            }

            override fun onFinished() {}
        }
        observable.subscribe(subscriber)
        // Added to the presenter's disposables so the subscription can be released along with the
        // presenter.
        addDisposable(subscriber.disposable)
    }
}
