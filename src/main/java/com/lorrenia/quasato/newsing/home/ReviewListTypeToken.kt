package com.lorrenia.quasato.newsing.home

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.newsing.bean.CelebrityReview

/**
 * 明星点评列表泛型数据类型
 */
class ReviewListTypeToken : TypeToken<CursorResponse<CelebrityReview>>()
