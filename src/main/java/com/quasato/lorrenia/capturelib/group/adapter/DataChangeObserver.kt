/*
 * Property delegate that calls notifyDataSetChanged on the given pager adapter after each
 * assignment. Mutating the list in place does not trigger it; only replacing the reference does.
 */
package com.quasato.lorrenia.capturelib.group.adapter

import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class DataChangeObserver(private val adapter: GroupTplViewPagerAdapter, initialValue: ArrayList<GroupTplBean>?) :
        ObservableProperty<ArrayList<GroupTplBean>?>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: ArrayList<GroupTplBean>?, newValue: ArrayList<GroupTplBean>?) {
        adapter.notifyDataSetChanged()
    }
}
