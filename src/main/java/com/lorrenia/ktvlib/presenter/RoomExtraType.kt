/*
 * Gson TypeToken subclass whose type resolves to RoomExtraBean for deserialization.
 */
package com.lorrenia.ktvlib.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.ktv.bean.RoomExtraBean

class RoomExtraType : TypeToken<RoomExtraBean>()
