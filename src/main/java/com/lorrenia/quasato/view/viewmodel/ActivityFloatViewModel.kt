/*
 * Reads the float config JSON stored in AppPreferences.singFloat on the IO dispatcher, parses it
 * into SingFloatConfigEntity, and posts it to a new LiveData that is returned at once, before any
 * value arrives.
 */
package com.lorrenia.quasato.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.quasato.sing.entity.SingFloatConfigEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityFloatViewModel: ViewModel() {


    fun load(): LiveData<SingFloatConfigEntity> {
        AppMethodBeat.i(47159)
        val liveData = MutableLiveData<SingFloatConfigEntity>()
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first; each load
        // call starts its own read and returns its own LiveData.
        viewModelScope.launch(Dispatchers.IO) {
            AppMethodBeat.i(47163)
            JsonUtils.fromJson<SingFloatConfigEntity>(AppPreferences.singFloat,
                    SingFloatConfigEntity::class.java)?.let {
                liveData.postValue(it)
            }
            AppMethodBeat.o(47163)
        }
        AppMethodBeat.o(47159)
        return liveData
    }

}
