/*
 * Joins a user to one family or several and then, when the server asks for it, fetches and shows a
 * join popup. Both join calls share one lazily built ApiService and follow the same chain: the
 * server request, then a FamilyKeyLabelPair event on the event bus for each joined family, then an
 * optional popup fetch. Each chain always ends by emitting a single EmptyResponse, so callers
 * learn only that the join finished, not what the server returned.
 */
package com.lorrenia.quasato.familylib.network

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.quasato.familyinterface.bean.PatchJoinFamilyRequest
import com.lorrenia.quasato.familyinterface.model.FamilyKeyLabelPair
import com.lorrenia.quasato.familylib.f.FamilyJoinPopup
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable

object FamilyJoinApi {
    /**
     * Built on first access from the application instance and then reused by every call in this
     * object.
     */
    val apiService: ApiService by lazy {
        ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java)
    }

    fun joinFamily2(
        id: String?,
        inviteCode: String? = "",
        needPopup: Boolean? = false,
    ): Observable<EmptyResponse> =
        apiService
            .joinFamily(id, inviteCode, needPopup)
            .doOnNext {
                // Runs once per server response, before any popup fetch, pairing the current
                // user's id with the family id, which may be null.
                EventBusHolder.getInstance().post(FamilyKeyLabelPair(UserManager2.getCurrentUserId(), id))
            }
            .flatMap { resp ->
                if (resp.needShow == true) {
                    apiService
                        .getFamilyJoinPopup()
                        .flatMap { popup ->
                            MainHandler.runOnUiThread {
                                // Posted to the main thread because this flatMap runs on whatever
                                // thread the popup request emits on.
                                FamilyJoinPopup.showJoinPopup(popup)
                            }
                            // The popup data is not passed downstream; the caller still receives
                            // an empty response.
                            Observable.just(EmptyResponse())
                        }
                } else Observable.just(EmptyResponse())
            }

    fun patchJoinFamily2(request: PatchJoinFamilyRequest): Observable<EmptyResponse> {
        return apiService
            .patchJoinFamily(request)
            .doOnNext {
                // A null familyIds list posts no events; toInt throws NumberFormatException on a
                // non-numeric id, which fails the stream.
                request.familyIds?.forEach { familyId ->
                    val id = familyId.toInt()
                    EventBusHolder.getInstance().post(FamilyKeyLabelPair(UserManager2.getCurrentUserId(), "$id"))
                }
            }
            .flatMap { resp ->
                if (resp.needShow == true) {
                    apiService
                        .getFamilyJoinPopup()
                        .flatMap { popup ->
                            MainHandler.runOnUiThread {
                                FamilyJoinPopup.showJoinPopup(popup)
                            }
                            Observable.just(EmptyResponse())
                        }
                } else Observable.just(EmptyResponse())
            }
    }
}
