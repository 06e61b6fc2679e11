package com.lorrenia.quasato.profile.editprofile.presenter

import android.content.Intent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.AddProfileInfoBean
import com.lorrenia.quasato.profile.edit.AddProfileInfoPresenterContract
import io.reactivex.Observable

/**
 * Adds or edits an education or career entry of the own profile. The entry comes with the intent
 * ("key_add_profile_info"); the page edits it and hands it back through [updateBean] before saving.
 */
class AddProfileInfoPresenter : AddProfileInfoPresenterContract() {

    private var original: AddProfileInfoBean? = null
    private var bean: AddProfileInfoBean? = null

    private val api by lazy { QuasaToApplication.getApplicationComponent().apiClient.apiService }

    fun parseIntent(intent: Intent?) {
        original = intent?.getParcelableExtra(KEY_INFO)
        bean = original?.let { source ->
            AddProfileInfoBean().apply {
                index = source.index
                name = source.name
                position = source.position
                date_start = source.date_start
                date_end = source.date_end
            }
        } ?: AddProfileInfoBean()
    }

    fun loadInfo() {
        bean?.let { view?.showAddProfileInfoBean(it) }
    }

    fun updateBean(updated: AddProfileInfoBean?) {
        if (updated != null) {
            bean = updated
        }
    }

    fun addEducation(info: AddProfileInfoBean) = save(api.addEducation(info))

    fun addCareer(info: AddProfileInfoBean) = save(api.addCareer(info))

    fun editEducation(info: AddProfileInfoBean) = save(api.editEducation(info))

    fun editCareer(info: AddProfileInfoBean) = save(api.editCareer(info))

    private fun save(request: Observable<EmptyResponse>) {
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse) {
                view?.onSuccess("")
            }

            override fun onFinished() {
                view?.onFinish("")
            }

            override fun onNetworkError(th: Throwable) {
                view?.onError(th.message ?: "")
            }

            override fun onServerError(code: Int, message: String?) {
                message?.let { view?.showToast(it) }
                view?.onError(message ?: "")
            }
        }
        request.compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun isModified(hasPosition: Boolean, name: String, position: String, startTime: String, endTime: String): Boolean {
        val before = original ?: return name.isNotEmpty() || (hasPosition && position.isNotEmpty()) || startTime.isNotEmpty() || endTime.isNotEmpty()
        return name != (before.name ?: "") || (hasPosition && position != (before.position ?: "")) ||
            startTime != (before.date_start ?: "") || endTime != (before.date_end ?: "")
    }

    companion object {
        private const val KEY_INFO = "key_add_profile_info"
    }
}
