/*
 * Builds province lookups on demand: a name-to-code HashMap and an ordered list of names, with
 * each call reloading the province list from TrendTabConfig and nothing cached between calls.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig

/**
 * Province lookups built from TrendTabConfig.loadProvinces().
 */
class ProvinceHelper {
    companion object {
        fun provinceNameCodeMap(): HashMap<String, String> {
            AppMethodBeat.i(31772)
            return HashMap<String, String>().also { hash ->
                val provinces = TrendTabConfig.loadProvinces()
                provinces.forEach {
                    if (provinces.size > 1) {
                        // When two provinces share a name, the one later in the list wins.
                        hash[it.name] = it.code
                    }
                }
            }.also {
                AppMethodBeat.o(31772)
            }
        }

        fun provinceNames(): List<String> {
            AppMethodBeat.i(31773)
            // Keeps the loaded order and any duplicate names.
            return TrendTabConfig.loadProvinces().map {
                it.name
            }.also {
                AppMethodBeat.o(31773)
            }
        }
    }
}
