/*
 * Captures the List<LibraryBean> type for Gson, which erasure would otherwise lose.
 */
package com.lorrenia.quasato.sing

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.sing.bean.LibraryBean

internal class LibraryListTypeToken : TypeToken<List<LibraryBean>>()
