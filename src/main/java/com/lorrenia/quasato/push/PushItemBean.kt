/*
 * Holds one push-settings row's data; the transient view field is skipped by serializers honoring
 * that flag.
 */
package com.lorrenia.quasato.push

class PushItemBean {
    var prefixResId: Int = 0
    var titleResId: Int = 0
    var imageUrl1: String? = null
    var imageUrl2: String? = null
    var imageUrl3: String? = null
    var count: Int = 0
    var checked: Boolean = true
    @Transient
    var view: PushItemView? = null
}
