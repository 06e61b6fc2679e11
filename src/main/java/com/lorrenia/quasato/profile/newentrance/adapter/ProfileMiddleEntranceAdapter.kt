/*
 * Builds a diff-enabled list adapter with one entry component and wraps the caller's click
 * listener so each entry tap also navigates and is logged. Entries with tabs open a detail screen,
 * passing the tab list, the bean key and a title taken from the deep link's query parameter.
 * Entries without tabs open their deep link from the top activity. Before that, zero-progress
 * drafts of the current user are deleted when the link mentions drafts. The tapped position is
 * turned into an overall index using the page number.
 */
package com.lorrenia.quasato.profile.newentrance.adapter

import android.content.Context
import android.net.Uri
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.bean.ProfileEntryBean
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.profile.newentrance.activity.ProfileEntryDetailActivity
import com.lorrenia.quasato.user.UserManager2

class ProfileMiddleEntranceAdapter(context: Context, pageName: String, sourceName: String, pageNum: Int, listener: ProfileMiddleEntranceComponent.OnEntryClickListener, distance: Int) : LegoAdapter() {
    init {
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(false)
        register(ProfileMiddleEntranceComponent(distance).apply {
            this.listener = object : ProfileMiddleEntranceComponent.OnEntryClickListener {
                override fun onEntryClick(bean: ProfileEntryBean, position: Int) {
                    // The caller's listener runs first, before any navigation or logging.
                    listener.onEntryClick(bean, position)
                    if (!CollectionUtils.isCollectionEmpty(bean.tabs)) {
                        val title = Uri.parse(bean.deepLinkUrl).getQueryParameter("title")
                        // Tabs are non-empty here; the cast requires the bean to hold an
                        // ArrayList.
                        var tabs = bean.tabs as ArrayList<TabBean>
                        if (ResourceUtils.isRtl()) {
                            // Copies before reversing so the bean's own list keeps its order;
                            // reversing in place would flip it again on every tap.
                            tabs = ArrayList(tabs)
                            tabs.reverse()
                        }
                        ProfileEntryDetailActivity.start(context, tabs, title, bean.key)
                    } else {
                        // With no top activity nothing opens, but the tap is still logged below.
                        StateManager.getInstance().getTopActivity()?.let {
                            // The match is case-sensitive, and a null deep link skips the draft
                            // cleanup.
                            if (bean.deepLinkUrl?.contains("draftsactivity", false) == true) {
                                RecordingRepository.getInstance().deleteZeroProgressDrafts(UserManager2.getCurrentUserId())
                            }
                            LinkRouter.openWithDefault(it, bean.deepLinkUrl)
                        }
                    }
                    // 8 entries are shown per page
                    AppEventLogger.getInstance().trackClick(pageName, (position + 1 + pageNum * 8).toString(), sourceName, null)
                }
            }
        })
    }
}
