/*
 * Fetches family recommendations for the given type, smId and songId with a blocking execute call
 * on the IO dispatcher and posts the items to a new LiveData that is returned right away.
 */
package com.lorrenia.quasato.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.bean.FamilyRecommendBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FamilyRecommendCardViewModel: ViewModel() {

    /**
     * Resolved through ApiFactory on first access.
     */
    private val api by lazy(ApiFactory)

    fun load(type: String, smId: String?, songId: String?): LiveData<List<FamilyRecommendBean.FamilyRecommend>?> {
        AppMethodBeat.i(47166)
        val liveData = MutableLiveData<List<FamilyRecommendBean.FamilyRecommend>?>()
        viewModelScope.launch(Dispatchers.IO) {
            AppMethodBeat.i(47169)
            try {
                // A null body, null items or an empty list all post emptyList, so observers get an
                // empty list and never null, even though the type allows null.
                api.fetchFamilyRecommend(type, smId, songId).execute().body()?.items.let {
                    when {
                        it != null && it.isNotEmpty() -> liveData.postValue(it)
                        else -> liveData.postValue(emptyList())
                    }
                }
            } catch (e: Exception) {
                // Network or parsing failures also post emptyList, so observers cannot tell an
                // error from no results.
                liveData.postValue(emptyList())
                e.printStackTrace()
            }
            AppMethodBeat.o(47169)
        }
        AppMethodBeat.o(47166)
        return liveData
    }
}
