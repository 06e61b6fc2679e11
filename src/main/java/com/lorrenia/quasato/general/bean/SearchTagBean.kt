/*
 * Gson target that maps the classification_infos JSON array to a list of SearchTag entries.
 */
package com.lorrenia.quasato.general.bean

import com.tencent.matrix.trace.core.AppMethodBeat

data class SearchTagBean(
    @com.google.gson.annotations.SerializedName("classification_infos")
    var tags: List<SearchTag>
) {
    init {
        AppMethodBeat.i(80237);
        AppMethodBeat.o(80237);
    }
}
