/*
 * Shows the playlists of one category. start puts a category id and name into the intent. onCreate
 * titles the screen with that name and places a PlayListCateGoryFragment for the id into container
 * a8w. The same id is reported as module_id in page-open params under the page name playlist_list.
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
import com.lorrenia.quasato.playlist.fragment.PlayListCateGoryFragment

class PlayListCategoryDetailAc : SMBaseActivity() {

    private val backIv: ImageView by ViewFinder.bind(this, R.id.ik)
    private val titleView: TextView by ViewFinder.bind(this, R.id.d83)
    private val searchIv: ImageView by ViewFinder.bind(this, R.id.ctu)
    /**
     * Read from the intent on first access only; a missing intent or extra yields 0.
     */
    private val cateId: Int by lazy {
        AppMethodBeat.i(49813)
        val id = intent?.getIntExtra("extra_cate_id", 0) ?: 0
        AppMethodBeat.o(49813)
        id
    }
    /**
     * Falls back to a default resource string when the intent or extra is absent. This includes
     * start being called with a null cateName.
     */
    private val cateName: String by lazy {
        AppMethodBeat.i(49818)
        val name = intent?.getStringExtra("extra_cate_name") ?: ResourceUtils.getString(R.string.c1m)
        AppMethodBeat.o(49818)
        name
    }

    companion object {
        /**
         * A null context skips the launch entirely. A null cateName is still put into the intent
         * and later triggers the default title.
         */
        fun start(context: Context?, cateId: Int, cateName: String?) {
            AppMethodBeat.i(49821)
            if (context != null) {
                val intent = Intent(context, PlayListCategoryDetailAc::class.java).apply {
                    putExtra("extra_cate_id", cateId)
                    putExtra("extra_cate_name", cateName)
                }
                context.startActivity(intent)
            }
            AppMethodBeat.o(49821)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(49826)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dw)
        backIv.setOnClickListener {
            AppMethodBeat.i(49807)
            finish()
            AppMethodBeat.o(49807)
        }
        searchIv.visibility = View.GONE
        titleView.text = cateName
        val cateFragment = PlayListCateGoryFragment.newInstance(cateId)
        // replace instead of add means that after recreation the restored fragment is swapped for
        // a fresh one rather than duplicated in a8w.
        supportFragmentManager?.beginTransaction()?.replace(R.id.a8w, cateFragment)?.commitAllowingStateLoss()
        AppMethodBeat.o(49826)
    }

    override fun pageOpenRecordParams(): Map<String, Any> {
        AppMethodBeat.i(49831)
        // module_id carries the category id, so a launch without the extra reports 0.
        val recordParams = mutableMapOf<String, Any>(
            "module_id" to cateId
        )
        AppMethodBeat.o(49831)
        return recordParams
    }

    override fun getCurrentPageName(): String {
        return "playlist_list"
    }
}
