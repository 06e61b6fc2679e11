/*
 * Builds a debug list of 51 avatar rows, each with a badge from either a png or an svga URL, drawn
 * by BadgeAvatarView in one of three row layouts. Public handlers that take a View refill the
 * adapter's list and call notifyDataSetChanged. changMode gives every row the same layout, while
 * nestingMode picks a random layout for each row. BadgeAdapter uses each item's mode as its view
 * type to choose a row layout, and reuses recycled rows through the ViewHolder stored as the view
 * tag.
 */
package com.lorrenia.quasato.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.quasato.user.UserManager

class TestBadgeActivity : AppCompatActivity() {

    var bigMode = 0
        private set
    val midMode = 1
    val smallMode = 2
    val svgMode = 3
    /**
     * Records the mode most recently passed to changMode.
     */
    var crtMode = bigMode
    /**
     * Read once when the activity is constructed; it is null when there is no current user, and
     * every row shows this same avatar.
     */
    val avatar: String?
    lateinit var mInflater: LayoutInflater
    var mBadeAdapter: BadgeAdapter = BadgeAdapter()
    val badgeUrl = "http://badge-cdn.example/%E7%89%B9%E6%9D%83-%E5%A4%B4%E5%83%8F%E6%8C%82%E4%BB%B605@3x.png"
    val badgeSvgUrl = "http://badge-cdn.example/pendant.svga"

    init {
        var uRemoteHead: String? = null
        val curUser = UserManager.currentUser
        if (curUser != null) {
            uRemoteHead = curUser.avatar
        }
        avatar = uRemoteHead
    }

    /**
     * Replaces all items with 51 new ones, because 0..50 is inclusive; every item gets the given
     * mode, and each one randomly gets the png or the svga badge.
     */
    private fun changMode(mode: Int) {
        AppMethodBeat.i(55065)
        crtMode = mode
        mBadeAdapter.getModes().clear()
        for (i in 0..50) {
            // 1 picks the png badge, 2 the svga badge
            val check = (Math.random() * 2 + 1).toInt()
            val url: String
            if (check != 1) {
                url = badgeSvgUrl
            } else {
                url = badgeUrl
            }
            // The badge kind is stored as the item type so that getView can both pass it on and
            // label the row.
            val item = TestBadgeActivity.BadgeItem(mode, url, check)
            mBadeAdapter.getModes().add(item)
        }
        mBadeAdapter.notifyDataSetChanged()
        AppMethodBeat.o(55065)
    }

    fun bigMode(v: View) {
        AppMethodBeat.i(55053)
        changMode(bigMode)
        AppMethodBeat.o(55053)
    }

    fun midMode(v: View) {
        AppMethodBeat.i(55056)
        changMode(midMode)
        AppMethodBeat.o(55056)
    }

    fun smallMode(v: View) {
        AppMethodBeat.i(55059)
        changMode(smallMode)
        AppMethodBeat.o(55059)
    }

    fun svgMode(v: View) {
        AppMethodBeat.i(55062)
        changMode(crtMode)
        AppMethodBeat.o(55062)
    }

    fun nestingMode(v: View) {
        AppMethodBeat.i(55068)
        mBadeAdapter.getModes().clear()
        for (i in 0..50) {
            // Truncating a value in [0,3) gives mode 0, 1 or 2; for example 0.9 gives 2.7, then 2,
            // which is the small layout.
            val mode = (Math.random() * 3).toInt()
            val check = (Math.random() * 2 + 1).toInt()
            val url: String
            if (check != 1) {
                url = badgeSvgUrl
            } else {
                url = badgeUrl
            }
            val item = TestBadgeActivity.BadgeItem(mode, url, check)
            mBadeAdapter.getModes().add(item)
        }
        mBadeAdapter.notifyDataSetChanged()
        AppMethodBeat.o(55068)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(55050)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avv)
        val listView = findViewById<View>(R.id.it) as ListView
        mInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        listView.setAdapter(mBadeAdapter)
        // Fills the initial 51 rows in big mode; by this point the adapter is attached and
        // mInflater is set.
        changMode(bigMode)
        AppMethodBeat.o(55050)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    inner class BadgeAdapter : BaseAdapter() {
        private val modes = ArrayList<BadgeItem>()

        /**
         * Returns the live list rather than a copy, so callers change it directly and must then
         * call notifyDataSetChanged.
         */
        fun getModes(): ArrayList<BadgeItem> {
            return modes
        }

        fun getModeAt(index: Int): BadgeItem {
            AppMethodBeat.i(55057)
            val badgeItem = modes[index]
            AppMethodBeat.o(55057)
            return badgeItem
        }

        override fun getCount(): Int {
            AppMethodBeat.i(55069)
            val size = modes.size
            AppMethodBeat.o(55069)
            return size
        }

        override fun getItem(i: Int): Any {
            AppMethodBeat.i(55063)
            val mode = getModeAt(i)
            AppMethodBeat.o(55063)
            return mode
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * The item's mode is its view type, and ListView only hands back recycled views of the
         * same type, so a reused row always has the matching layout.
         */
        override fun getItemViewType(position: Int): Int {
            AppMethodBeat.i(55052)
            val mode = getModeAt(position).getMode()
            AppMethodBeat.o(55052)
            return mode
        }

        /**
         * Every value getItemViewType returns must lie in 0 until this count; the modes produced
         * here are 0 to 2.
         */
        override fun getViewTypeCount(): Int {
            return 3
        }

        override fun getView(i: Int, view: View?, group: ViewGroup?): View {
            AppMethodBeat.i(55046)
            var holder: ViewHolder
            // A recycled row already carries its ViewHolder, set as the tag when the holder was
            // created.
            if (view != null) {
                holder = view.getTag() as ViewHolder
            } else {
                val type = getItemViewType(i)
                if (type == bigMode) {
                    holder = ViewHolder(mInflater.inflate(R.layout.avw, group, false))
                } else if (type == midMode) {
                    holder = ViewHolder(mInflater.inflate(R.layout.aw1, group, false))
                } else {
                    holder = ViewHolder(mInflater.inflate(R.layout.aw2, group, false))
                }
            }
            // Binding runs on every call, because a recycled row still shows the previous item's
            // data.
            holder.avatarView.setAvatarBadgeData(avatar, 1, getModeAt(i).getUrl(), getModeAt(i).getType())
            // Type 1 is labelled png; any other type is labelled svg.
            val Type = if (getModeAt(i).getType() == 1) "png" else "svg"
            holder.titleView.setText("badgeType-$Type")
            val item = holder.itemView
            AppMethodBeat.o(55046)
            return item
        }

        inner class ViewHolder(v: View) {
            val avatarView: BadgeAvatarView
            val itemView: View
            val titleView: TextView

            init {
                AppMethodBeat.i(55042)
                // The tag is what lets getView recover this holder when the row is recycled.
                v.setTag(this)
                itemView = v
                avatarView = v.findViewById(R.id.ip) as BadgeAvatarView
                titleView = v.findViewById(R.id.e8i) as TextView
                AppMethodBeat.o(55042)
            }
        }
    }

    /**
     * Holds one row's layout mode, its badge URL and its badge kind (1 for png, 2 for svga); these
     * values never change after construction.
     */
    class BadgeItem constructor(private val mode: Int, private val url: String, private val type: Int) {

        fun getMode(): Int {
            return mode
        }

        fun getUrl(): String {
            return url
        }

        fun getType(): Int {
            return type
        }
    }

    companion object {

        fun start(context: Context) {
            AppMethodBeat.i(55044)
            val intent = Intent()
            intent.setClass(context, TestBadgeActivity::class.java)
            context.startActivity(intent)
            AppMethodBeat.o(55044)
        }
    }
}
