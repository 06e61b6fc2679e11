/*
 * Shows recommended songs inside the KTV sing screen on top of the base subpage fragment.
 * registerBinder adds a song row binder to the shared adapter. A press on a row's sing button
 * arrives in onSubItemClick, which opens the KTV sing flow and logs the click. getPresenter
 * creates its presenter on first use, limits it to song containers and caches it.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.action.KtvSingJumper
import com.lorrenia.quasato.online.binder.PartySingSongBinder
import com.lorrenia.quasato.sing.BaseSingSubpageFragment
import com.lorrenia.quasato.sing.SingSubpagePresenter
import com.lorrenia.quasato.sing.bean.ContainerType
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.binder.SubItemBinder
import org.json.JSONObject

class KtvSingSubpageFragment : BaseSingSubpageFragment()  {

    companion object {

        fun newInstance(
        ): KtvSingSubpageFragment {
            val args = Bundle()
            val fragment = KtvSingSubpageFragment()
            fragment.arguments = args
            return fragment
        }

        const val RINFO_SCENE_KEY = "scene"
        const val RINFO_SCENE_VALUE = "ktv_recommend"
    }

    /**
     * Builds the record from song id, list index and a fixed form value. It passes the record
     * through LogBypassBean.fillMap and adds a scene-tagged rInfo before sending the click event.
     */
    private fun logClickQueue(item: SongBean, position: Int) {
        val record = mutableMapOf<String, Any?>(
            "song_id" to item.id,
            "index" to position,
            "form" to "sing"
        )
        LogBypassBean(item.rInfo, "ktv_sing_recommend", position.toString()).fillMap(record)
        // An rInfo of {"a":1} is sent as {"a":1,"scene":"ktv_recommend"}; a null rInfo or one that
        // fails to parse as JSON yields an empty string.
        var rInfo = try {
            val rInfoJson = item.rInfo?.let { JSONObject(it) }
            rInfoJson?.put(RINFO_SCENE_KEY, RINFO_SCENE_VALUE)
            rInfoJson?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
        // Assigned after fillMap, so this is the value sent under r_info.
        record["r_info"] = rInfo
        AppEventLogger.getInstance().trackClick("ktv_sing_recommend", "sing_button",
            "", record)
    }

    override fun <T: SubItemBinder<*, *>, E: Parcelable> onSubItemClick(view: View, type: Class<T>, item: E?) {
        if (item != null) {
            // Falls back to 0 only when mAllDatas is null.
            val position = mAllDatas?.indexOf(item) ?: 0

            when (type) {
                PartySingSongBinder::class.java -> {
                    item as SongBean
                    // Only the sing button in PartySingSongBinder rows acts; other views and
                    // binder types are ignored.
                    if (view.id == R.id.btn_sing) {
                        // The item is passed with its own pos, not the list index used for
                        // logging.
                        KtvSingJumper.jumpToKtvSing(context, item as com.lorrenia.quasato.general.bean.SongBean,
                            item.pos,
                            LogRecordBean.obtain("search:artist_detail", "", 0))
                        logClickQueue(item, position)
                    }
                }
            }
        }
    }

    override fun registerBinder() {
        super.registerBinder()
        // Without a context, only the base binders stay registered.
        var context = context ?: return
        mMultiAdapter.apply {
            register(SongBean::class.java, PartySingSongBinder(context, this@KtvSingSubpageFragment, this@KtvSingSubpageFragment))
        }
    }

    override fun getPresenter(): SingSubpagePresenter {
        // Reuses an existing SingSubpagePresenter so repeated calls share one instance.
        return (mPresenter as? SingSubpagePresenter) ?: SingSubpagePresenter(this, mNativeAdPager).apply {
            setContainerTypes(listOf(ContainerType.SONG))
            mPresenter = this
        }
    }

}
