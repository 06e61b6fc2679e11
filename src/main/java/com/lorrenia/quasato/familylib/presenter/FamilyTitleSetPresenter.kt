/*
 * Fetches the titles for one family member, turns them into list rows and reports the outcome to
 * TitleListView. familyId, userId and the current title id come from the Intent that the dialog
 * fills. loadTitles shows loading, runs the request through the cache transformer and maps the
 * response. The subscriber then hides loading and shows either the rows or an error. Each view
 * call uses a nullable cast, so callbacks that arrive with no view attached do nothing.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTitlesBean
import com.lorrenia.quasato.familylib.component.FamilyTitleSetComponent
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.TitleListPresenter
import com.lorrenia.quasato.familylib.view2.TitleListView

class FamilyTitleSetPresenter : TitleListPresenter() {

    /**
     * Null items give an empty list, which onData reports as an error. A row is marked selected
     * when its id equals the current title extra. It counts as at its limit when titleNum equals
     * titleMax and the id is non-zero, so num 5 of max 5 with id 2 is at the limit, while id 0
     * never is.
     */
    private fun buildTitleModels(titlesBean: FamilyTitlesBean): ArrayList<FamilyTitleSetComponent.Model> {
        val result = ArrayList<FamilyTitleSetComponent.Model>()
        titlesBean.items?.forEach { item ->
            result.add(FamilyTitleSetComponent.Model(
                    titleId = item.title.titleId,
                    titleName = item.title.titleName,
                    titleLimit = ResourceUtils.formatString(R.string.U1, item.titleNum, item.titleMax),
                    isSelect = item.title.titleId == intent?.getIntExtra("title_id", 0),
                    errorText = item.errorText,
                    isReachLimit = (item.titleNum == item.titleMax) && (item.title.titleId != 0)
            ))
        }
        return result
    }

    override fun loadTitles() {
        val familyId = intent?.getStringExtra("familyId")
        val userId = intent?.getStringExtra("userId")
        (view as TitleListView?)?.showLoading(true)
        val titlesObservable = FamilyJoinApi.apiService.getFamilySetTitles(familyId, userId)
                .compose(CacheTransformers.defaultTransformer())
                .map {
                    buildTitleModels(it)
                }
        val subscriber = object : ApiSubscriber<List<FamilyTitleSetComponent.Model>>() {
            override fun onFinished() {}

            override fun onData(data: List<FamilyTitleSetComponent.Model>) {
                (view as TitleListView?)?.showLoading(false)
                // A successful reply with no titles is shown as an error message instead of an
                // empty list.
                if (data.isEmpty()) {
                    (view as TitleListView?)?.showError(ResourceUtils.getString(R.string.n))
                    return
                }
                (view as TitleListView?)?.showTitles(data)
            }

            override fun onNetworkError(e: Throwable) {
                (view as TitleListView?)?.showLoading(false)
                (view as TitleListView?)?.showError(ResourceUtils.getString(R.string.family_R1))
            }

            // The server's message is preferred; the generic string is used only when that message
            // is null or empty.
            override fun onServerError(error: Int, message: String?) {
                (view as TitleListView?)?.showLoading(false)
                if (message.isNullOrEmpty()) {
                    (view as TitleListView?)?.showError(ResourceUtils.getString(R.string.family_d2))
                    return
                }
                (view as TitleListView?)?.showError(message)
            }
        }
        titlesObservable.subscribeWith(subscriber)
        // Registers the subscription with the presenter's disposables.
        addDisposable(subscriber.disposable)
    }
}
