/*
 * Gson type token describing a map of String keys to String values.
 */
package com.lorrenia.quasato.user

import com.google.gson.reflect.TypeToken

class StringMapTypeToken internal constructor() : TypeToken<Map<String, String>>()
