/*
 * Gson TypeToken that captures the List<Category> type so generic category lists can be
 * deserialized.
 */
package com.lorrenia.quasato.classify

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.general.bean.Category

class CategoryTypeToken:TypeToken<List<Category>>()
