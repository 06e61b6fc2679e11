/*
 * Hosts a friend list used to pick songs for a playlist. start packs the playlist id, the list
 * type and the parent page source into the intent. onCreate unpacks them into a
 * PlayListAddSongFriendAllFragment placed in container a_7. The toolbar back button finishes the
 * screen, and the search icon is hidden.
 */
package com.lorrenia.quasato.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.playlist.fragment.PlayListAddSongFriendAllFragment

class PlayListAddSongFriendActivity : SMBaseActivity() {

    companion object {
        const val EXTRA_PLAY_LIST_ID = "play_list_id"
        const val EXTRA_LIST_TYPE = "extra_list_type"
        const val PAGE_PARENT_SOURCE = "page_parent_source"

        /**
         * Values sent under EXTRA_LIST_TYPE to tell the fragment which friend list to show; 0 is
         * also the fallback when the extra is missing.
         */
        const val LIST_TYPE_MUTUAL = 0
        const val LIST_TYPE_FOLLOW = 1

        /**
         * Does nothing when context is null. Otherwise every argument is stored under its matching
         * EXTRA key.
         */
        fun start(context: Context?, playListId: Long, listType: Int, pageParentSource: String) {
            AppMethodBeat.i(49798)
            context?.let {
                val intent = Intent(context, PlayListAddSongFriendActivity::class.java).apply {
                    putExtra(EXTRA_PLAY_LIST_ID, playListId)
                    putExtra(EXTRA_LIST_TYPE, listType)
                    putExtra(PAGE_PARENT_SOURCE, pageParentSource)
                }
                context.startActivity(intent)
            }
            AppMethodBeat.o(49798)
        }
    }

    private val backIv: ImageView by ViewFinder.bind(this, R.id.ik)
    private val titleView: TextView by ViewFinder.bind(this, R.id.d83)
    private val searchIv: ImageView by ViewFinder.bind(this, R.id.ctu)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(49800)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dx)
        backIv.setOnClickListener {
            AppMethodBeat.i(49791)
            finish()
            AppMethodBeat.o(49791)
        }
        searchIv.visibility = View.GONE
        titleView.text = ResourceUtils.getString(R.string.c38)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate. Missing
        // extras become id 0, list type 0 (LIST_TYPE_MUTUAL) and an empty source string.
        // commitAllowingStateLoss avoids an exception if state was already saved.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            R.id.a_7, PlayListAddSongFriendAllFragment.newInstance(
                intent.getLongExtra(EXTRA_PLAY_LIST_ID, 0),
                intent.getIntExtra(EXTRA_LIST_TYPE, 0),
                intent.getStringExtra(PAGE_PARENT_SOURCE) ?: ""
            )
        ).commitAllowingStateLoss()
        AppMethodBeat.o(49800)
    }
}
