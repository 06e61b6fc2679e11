/*
 * Carries the generic type List<PropsDbModel> so that Gson can rebuild saved prop lists.
 */
package com.lorrenia.quasato.trend.main

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.general.db.props.PropsDbModel

internal class ModelListTypeToken : TypeToken<List<PropsDbModel>>()
