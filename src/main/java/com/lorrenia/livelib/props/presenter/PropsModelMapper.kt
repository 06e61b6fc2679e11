/*
 * Turns stored props into list models behind one built-in leading entry, marking each prop as
 * downloaded (2) or not (0) and flagging the one matching selectedId.
 */
package com.lorrenia.livelib.props.presenter

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.props.component.LivePropsComponent.PropModel
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.download.PropsDownloader
import io.reactivex.functions.Function

class PropsModelMapper(private val selectedId: Int) : Function<List<PropsDbModel>, ArrayList<PropModel>> {
    override fun apply(t: List<PropsDbModel>): ArrayList<PropModel> {
        val list = ArrayList<PropModel>()
        // The built-in entry has id 0, no icon, a localized name and state 2, so it never shows
        // download UI. It is selected only when selectedId is 0.
        list.add(PropModel(0, null, ResourceUtils.getString(R.string.livelib_D2),
                2, selectedId == 0))
        t.forEach {
            list.add(PropModel(it.propsId.toInt(), it.iconUrl,
                    it.name,
                    if (PropsDownloader.isDownloaded(it)) 2 else 0, selectedId == it.propsId.toInt()))
        }
        return list
    }
}
