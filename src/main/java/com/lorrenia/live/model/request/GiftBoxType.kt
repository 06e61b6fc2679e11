/*
 * Integer type codes 1 to 4 for gift box contents, held as companion constants.
 */
package com.lorrenia.live.model.request

class GiftBoxType {

    companion object {

        const val TYPE_GIFT = 1

        const val TYPE_HORSE = 2

        const val TYPE_PENDANT = 3

        const val TYPE_OTHER_PROP = 4
    }
}
