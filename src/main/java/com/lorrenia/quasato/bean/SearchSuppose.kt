/*
 * Parses a words array of objects whose text key becomes Word.text; either may be null.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

data class SearchSuppose(@SerializedName("words") var words: List<Word>?){
    data class Word(@SerializedName("text") var text:String?)
}
