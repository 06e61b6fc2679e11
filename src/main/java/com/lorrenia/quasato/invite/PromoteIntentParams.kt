/*
 * Stores values read from an incoming Intent in shared, process-wide fields. readHashtag stores
 * the "default_hashtag" extra in defaultHashtag, and readPromoteIntent stores the "url" extra in
 * promoteUrl. Each read overwrites the previous value, even with null when the extra is absent, so
 * readers always see what the last handled Intent carried.
 */
package com.lorrenia.quasato.invite

import android.content.Intent
import com.tencent.matrix.trace.core.AppMethodBeat

object PromoteIntentParams {

    var defaultHashtag: String? = null
    private var promoteUrl: String? = null
    var hashtag: String? = null

    init {
        AppMethodBeat.i(47078)
        AppMethodBeat.o(47078)
    }

    private fun readDefaultHashtag(intent: Intent) {
        AppMethodBeat.i(47073)
        defaultHashtag = intent.getStringExtra("default_hashtag")
        val message = "default_hastag = $defaultHashtag"
        AppMethodBeat.o(47073)
    }

    fun readPromoteUrl(intent: Intent) {
        AppMethodBeat.i(47065)
        promoteUrl = intent.getStringExtra("url")
        val message = "promote_url = $promoteUrl"
        AppMethodBeat.o(47065)
    }

    fun readHashtag(intent: Intent){
        AppMethodBeat.i(47048)
        readDefaultHashtag(intent)
        AppMethodBeat.o(47048)
    }

    fun readPromoteIntent(intent: Intent){
        AppMethodBeat.i(47045)
        readPromoteUrl(intent)
        AppMethodBeat.o(47045)
    }

}
