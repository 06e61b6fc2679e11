/*
 * Shows a user's own playlists or their collected playlists, hosting a PlayListOfMeFragment that
 * holds the lists. The "play_list_type" and "uid" extras pick the title, and they decide whether
 * the more menu is shown. That menu is shown only when the uid is the signed-in user. The menu
 * starts a manager screen for the current list type. When that screen returns RESULT_OK,
 * onActivityResult passes the returned "playlist_sort_ids" to the matching sort method on the
 * fragment.
 */
package com.lorrenia.quasato.playlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.playlist.fragment.PlayListOfMeFragment
import com.lorrenia.quasato.user.UserManager2

class PlayListOfMeActivity : SMBaseActivity() {

    private val backIv: ImageView by bindView(R.id.ik)

    private val titleView: TextView by bindView(R.id.d83)

    private val ivMore: ImageView by bindView(R.id.ctu)

    private var fragment: PlayListOfMeFragment? = null

    private fun initView() {
        backIv.setOnClickListener {
            finish()
        }

        ivMore.setImageResource(R.drawable.bw1)

        val type = intent?.getStringExtra("play_list_type")
        val uId = intent?.getStringExtra("uid")
        val userName = intent?.getStringExtra(KEY_USER_NAME) ?: ""
        // When isSelf is false, the title is formatted with userName, so an absent name gives a
        // title with an empty name.
        val isSelf = uId == UserManager2.getCurrentUserId()
        if (isSelf) {
            titleView.text = if (type == "collect") {
                ResourceUtils.getString(R.string.c2u)
            } else {
                ResourceUtils.getString(R.string.c2t)
            }
        } else {
            titleView.text = if (type == "collect") {
                ResourceUtils.formatString(R.string.c2v, userName)
            } else {
                ResourceUtils.formatString(R.string.c2w, userName)
            }
        }
        ivMore.visibility = if (uId == UserManager2.getCurrentUserId()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        ivMore.setOnClickListener {
            showCreatorMoreDialog(type)
        }
    }

    private fun showCreatorMoreDialog(type: String?) {

        // Only the first entry (which == 0) has an action. Its target depends on type being
        // "collect" or "my", and any other type does nothing.
        val items = ResourceUtils.getStringArray(R.array.aq)

        val builder = SMAlertDialog.Builder(this)
        builder.setItems(items) { dialog, which ->
            when (which) {
                0 -> {
                    if (type == "collect") {
                        PlayListOfMyCollectionManagerActivity.start(
                            this,
                            REQUEST_CODE_EDIT_LIST_COLLECT
                        )
                    } else if (type == "my") {
                        PlayListOfMeManagerActivity.start(this, REQUEST_CODE_EDIT_LIST_MY)
                    }
                }
            }
        }
        val smDialog = builder.create()
        smDialog.setCanceledOnTouchOutside(true)
        smDialog.show()

    }

    override fun configSwipeBack() {

    }

    override fun getCurrentPageName(): String {
        val isCollect = intent?.getStringExtra("play_list_type") == "collect"
        // Returns the same page name for both list types.
        return "profile_mine_playlist"
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results for other request codes leave the fragment's order
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return
        var playlistSortIds: ArrayList<String>? = null

        if (requestCode == REQUEST_CODE_EDIT_LIST_MY) {
            playlistSortIds = data?.getStringArrayListExtra("playlist_sort_ids")
            // A missing or empty id list is ignored, so the current order is kept.
            if (playlistSortIds.isNullOrEmpty()) return
            fragment?.sortMyPlayListById(playlistSortIds)

        } else if (requestCode == REQUEST_CODE_EDIT_LIST_COLLECT) {
            playlistSortIds = data?.getStringArrayListExtra("playlist_sort_ids")
            if (playlistSortIds.isNullOrEmpty()) return
            fragment?.sortCollectPlayListById(playlistSortIds)

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dy)
        initView()

        // The fragment is created after initView, so the activity has no fragment reference while
        // initView runs. commitAllowingStateLoss lets the replace go through even after state has
        // been saved.
        fragment = PlayListOfMeFragment.newInstance()
        fragment?.apply {
            supportFragmentManager.beginTransaction().replace(R.id.a8w, this).commitAllowingStateLoss()
        }

    }

    companion object {

        const val KEY_USER_NAME = "user_name"

        /**
         * These request codes route each manager screen's result to the matching sort method in
         * onActivityResult.
         */
        const val REQUEST_CODE_EDIT_LIST_MY = 1000
        const val REQUEST_CODE_EDIT_LIST_COLLECT = 1001

        /**
         * Does nothing for a null context. playListType should be "collect" or "my" for the title
         * and the menu to pick a branch.
         */
        fun start(context: Context?, playListType: String, uid: String, name: String) {
            if (context == null) return

            Intent(context, PlayListOfMeActivity::class.java).apply {
                putExtra("play_list_type", playListType)
                putExtra("uid", uid)
                putExtra(KEY_USER_NAME, name)
            }.apply {
                context?.startActivity(this)
            }
        }

    }


}
