/*
 * Lets a ViewModelProvider build a VideoScreeViewModel around the given TweetBean, whose
 * constructor needs that argument; modelClass is ignored and every request gets this type cast to
 * T.
 */
package com.lorrenia.quasato.newdetail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.tweet.TweetBean

class VideoScreeViewModelFactory(val tweetBean: TweetBean?) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        AppMethodBeat.i(41621)
        val rtn =  VideoScreeViewModel(
            tweetBean
        ) as T
        AppMethodBeat.o(41621)
        return rtn
    }

}
