/*
 * Reads the province list stored as JSON in UserPrefs and derives lookups from it. Every public
 * method goes through loadProvinces, so each call parses the stored JSON again and sees the latest
 * saved value.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.general.bean.ProvinceBean
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.provinceJson

class ProvinceStore {
    companion object {
        fun loadProvinces(): ArrayList<ProvinceBean> {
            AppMethodBeat.i(31800)
            // Any exception from parsing or from the cast, such as malformed JSON, yields an empty
            // list instead of propagating, so callers never see a failure here.
            return try {
                Gsons.getInstance().fromJson<Any>(UserPrefs.provinceJson, object : TypeToken<ArrayList<ProvinceBean>>() {}.type) as ArrayList<ProvinceBean>
            } catch (e: Exception) {
                arrayListOf()
            }.also {
                AppMethodBeat.o(31800)
            }
        }

        fun provinceCodeMap(): HashMap<String, String> {
            AppMethodBeat.i(31806)

            return HashMap<String, String>().also { hash ->
                val provinces = loadProvinces()
                provinces.forEach {
                    if (provinces.size > 1) {
                        // Duplicate names keep the code of the last matching province.
                        hash[it.name] = it.code
                    }
                }
            }.also {
                AppMethodBeat.o(31806)
            }
        }

        fun provinceNames(): List<String> {
            AppMethodBeat.i(31810)
            return loadProvinces().map {
                it.name
            }.also {
                AppMethodBeat.o(31810)
            }
        }

        fun codeByName(selectCountryName: String): String {
            AppMethodBeat.i(31799)
            // Linear search that returns the code of the first province whose name equals the
            // argument exactly; with no match, or an empty stored list, the result is an empty
            // string.
            loadProvinces().forEach {
                if (it.name == selectCountryName) {
                    return it.code.also {
                        AppMethodBeat.o(31799)
                    }
                }
            }
            AppMethodBeat.o(31799)
            return ""
        }
    }
}
