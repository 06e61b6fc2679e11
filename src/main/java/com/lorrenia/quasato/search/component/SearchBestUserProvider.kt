/*
 * Builds and binds the best-user row in search results and logs its clicks and impressions.
 * createUserHolder wires a row click handler that reads back the model g stores as a tag, logs a
 * click and then calls the optional listener. bindItem logs a people_show event guarded by the
 * user's isShow flag, with the same visibility test as the song rows.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.general.bean.SearchUser
import com.lorrenia.quasato.search.model.SearchBestUserModel
import com.lorrenia.quasato.search.viewholder.SearchBestUserViewHolder

class SearchBestUserProvider(listener: UserActionListener?, keyword: String?) : TraceBindComponent<SearchBestUserViewHolder, SearchBestUserModel>() {
    /**
     * Nullable; a click is still logged when there is no listener.
     */
    private val listener: UserActionListener?
    private var keyword: String?

    override fun d(parent: ViewGroup): SearchBestUserViewHolder {
        return createUserHolder(parent)
    }

    fun getKeyword(): String? {
        return keyword
    }

    fun getListener(): UserActionListener? {
        return listener
    }

    fun createUserHolder(parent: ViewGroup): SearchBestUserViewHolder {
        val userHolder = SearchBestUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a9g, parent, false))
        userHolder.itemView.setOnClickListener(View.OnClickListener { v ->
            val userModel = getTaggedUserModel(v, R.id.bal)
            if (userModel != null) {
                val user = userModel.value
                // search_key is keyword, "_" and the current sequence number, so keyword "rain"
                // with number 3 gives "rain_3".
                val map = CollectionUtils.buildMap<Any>("user_id", user.id,
                        "keyword", keyword,
                        "search_key", keyword + "_" + SequenceCounter.sequenceNumber,
                        "recommend", 0,
                        "tab", "all",
                        "index", user.logIndex)
                val bypassBean = LogBypassBean(user.rInfo, "search_result", user.logIndex.toString())
                bypassBean.fillMap(map)
                // No log upload follows this click, unlike the song row clicks.
                AppEventLogger.getInstance().trackClick("search_result", "search_item_artist", null, map)
                if (listener != null) {
                    listener.onUserClick(user)
                }
            }
        })
        return userHolder
    }

    override fun g(holder: SearchBestUserViewHolder, model: SearchBestUserModel) {
        // The click handler finds the model only through this tag, so a row clicked before its
        // first bind does nothing.
        holder.itemView.setTag(R.id.bal, model)
        holder.bindView(model, keyword)
    }

    override fun bindItem(holder: SearchBestUserViewHolder, model: SearchBestUserModel) {
        // Users already logged as shown return here without another event.
        if (model.value.isShow) return
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        val itemHeight: Int = holder.itemView.height
        val top = location[1]
        // With a visible height of 1800, a row whose top is at 1700 passes the first test and is
        // marked shown even if its bottom lies below the screen.
        if (top < DeviceInfoUtils.getVisibleScreenHeight() || top + itemHeight < DeviceInfoUtils.getScreenHeight()) {
            model.value.isShow = true
            model.value.let { value ->
                val map = CollectionUtils.buildMap<Any>("user_id", value.id,
                        "keyword", keyword,
                        "search_key", keyword + "_" + SequenceCounter.sequenceNumber,
                        "recommend", 0,
                        "tab", "all",
                        "index", value.logIndex)
                val bypassBean = LogBypassBean(value.rInfo, "search_result", value.logIndex.toString())
                bypassBean.fillMap(map)
                AppEventLogger.getInstance().trackShow("search_result", "people_show", null, map)
            }
        }
    }

    private fun getTaggedUserModel(view: View, viewID: Int): SearchBestUserModel? {
        // A tag of another type throws ClassCastException; a view without a tag gives null.
        return view.getTag(viewID) as SearchBestUserModel?
    }

    interface UserActionListener {
        fun onUserClick(user: SearchUser?)
    }

    init {
        this.listener = listener
        this.keyword = keyword
    }
}
