/*
 * Gson type token for ArrayList<Int>, keeping the element type; constructible only inside this
 * module.
 */
package com.lorrenia.framework.prefs

import com.google.gson.reflect.TypeToken

class IntegerListType internal constructor() : TypeToken<ArrayList<Int>>()
