/*
 * Gives Gson the HomeCelebrityRes type for reading the cached celebrity response.
 */
package com.lorrenia.quasato.newsing.home

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.newsing.bean.HomeCelebrityRes

class HomeCelebrityTypeToken : TypeToken<HomeCelebrityRes>()
