/*
 * Stores only index; the data argument is taken but never kept.
 */
package com.lorrenia.quasato.nativead.model

import com.lorrenia.quasato.nativead.bean.NativeAdBean

class NativeAdEvent(val index: Int, data: NativeAdBean)
