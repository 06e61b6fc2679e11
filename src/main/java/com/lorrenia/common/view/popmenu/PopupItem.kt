/*
 * Menu entry: label is the row text; value is reported on click.
 */
package com.lorrenia.common.view.popmenu

class PopupItem {
    @JvmField
    var value: Int
    @JvmField
    var label: String?

    constructor(value: Int, label: String?) {
        this.value = value
        this.label = label
    }
}
