/*
 * Captures TrendTabConfig as a Gson type, which loadCategories passes to its cache step.
 */
package com.lorrenia.quasato.trend.tabchannel

import com.google.gson.reflect.TypeToken

class CategoryListTypeToken :TypeToken<TrendTabConfig>()
