/*
 * Display data for a resource entry: title, icon, deeplink and button text, plus codes for the
 * show style and the deeplink style.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class KtvResourceData {
   @SerializedName("title")
   var title: String? = null

   @SerializedName("icon")
   var icon: String? = null

   @SerializedName("deeplink")
   var deeplink: String? = null

   @SerializedName("button_text")
   var buttonText: String? = null

   /**
    * The class has a no-arg constructor, so Gson keeps these defaults (image only, full screen)
    * when show_type or deeplink_type is missing.
    */
   @SerializedName("show_type")
   var showType: Int = TYPE_SHOW_IMG

   @SerializedName("deeplink_type")
   var deeplinkType: Int = TYPE_DEEPLINK_FULL_SCREEN

   companion object {
      /**
       * 款式 图片
       */
      const val TYPE_SHOW_IMG = 1
      /**
       * 款式 图片 + 文字
       */
      const val TYPE_SHOW_IMG_TEXT = 2

      /**
       * deeplinkType 全屏
       */
      const val TYPE_DEEPLINK_FULL_SCREEN = 1
      /**
       * deeplinkType 半屏h5
       */
      const val TYPE_DEEPLINK_HALF_SCREEN_H5 = 2
   }
}
