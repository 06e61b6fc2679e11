/*
 * Provides LiveDataBean.LiveData's full generic type for typed cache reads.
 */
package com.lorrenia.livelib.hall

import com.google.gson.reflect.TypeToken
import com.lorrenia.livelib.bean.LiveDataBean

class LiveDataTypeToken : TypeToken<LiveDataBean.LiveData>() {

}
