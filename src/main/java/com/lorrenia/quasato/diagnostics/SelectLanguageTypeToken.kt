/*
 * Gson type token for the same ArrayList of SingSelectLanguageBean, used by
 * SingLanguageStore.findLanguageName.
 */
package com.lorrenia.quasato.diagnostics

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.sing.bean.SingSelectLanguageBean

class SelectLanguageTypeToken internal constructor() : TypeToken<ArrayList<SingSelectLanguageBean>>()
