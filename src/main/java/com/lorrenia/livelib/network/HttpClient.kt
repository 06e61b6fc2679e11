package com.lorrenia.livelib.network

import com.lorrenia.livelib.bean.LiveDataBean
import io.reactivex.Observable

/**
 * Short access to the live API for presenters: the shared service and the three feeds of the
 * hall's follow tab.
 */
object HttpClient {
    val api: ApiService
        get() = LiveApiRepository.getApiService()

    /** Lives of the users the viewer follows. */
    fun getFollowLives(): Observable<LiveDataBean.LiveData> = LiveApiRepository.fetchDefaultLiveData()

    /** Lives of the viewer's families. */
    fun getFamilyLives(): Observable<LiveDataBean.LiveData> = LiveApiRepository.fetchTopLiveData()

    /** Recommended lives of real people, shown under the followed ones. */
    fun getHotRecUserLives(): Observable<LiveDataBean.LiveData> = LiveApiRepository.fetchPopularLiveData()
}
