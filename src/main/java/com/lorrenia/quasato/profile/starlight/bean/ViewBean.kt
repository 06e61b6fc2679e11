package com.lorrenia.quasato.profile.starlight.bean

import com.lorrenia.live.model.StarModel

/** One page of a gift ranking as the list shows it: the rows, the rule text and the next page's cursor. */
class ViewBean {
    var data: MutableList<StarModel>? = null
    var title: String? = null
    var content: String? = null
    var callback: String? = null
}
