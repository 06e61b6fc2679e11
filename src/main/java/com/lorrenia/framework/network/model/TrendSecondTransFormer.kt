/*
 * Plain mutable holder for a tips text, a post count and a callback string.
 */
package com.lorrenia.framework.network.model

class TrendSecondTransFormer {

    var tips: String? = null

    var postNum: Int? = 0

    var callback: String? = null
}
