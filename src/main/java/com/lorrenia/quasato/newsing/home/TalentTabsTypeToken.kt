/*
 * Gives Gson the TrendTabConfig type for reading cached talent tab configs.
 */
package com.lorrenia.quasato.newsing.home

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig

class TalentTabsTypeToken : TypeToken<TrendTabConfig>()
