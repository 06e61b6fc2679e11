package com.lorrenia.quasato.trend.main

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig

/**
 * 频道的 TypeToken
 */
internal class TabChannelTypeToken : TypeToken<TrendTabConfig>()
