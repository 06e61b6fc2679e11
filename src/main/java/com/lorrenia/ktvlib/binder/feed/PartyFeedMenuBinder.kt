/*
 * Shows a horizontal strip of menu tiles inside one party-feed row. The outer binder picks the row
 * layout by style, gives the strip a horizontal LinearLayoutManager and a new MenuListAdapter on
 * every bind, and keeps the last bound holder so findQuickTagView can search it. The adapter sizes
 * each tile from the screen width and the item count, binds the name, icon, red dot and
 * follow-avatar view, and tags the quick-menu tile. A tile tap clears its red dot, records
 * quick-menu clicks in AppPreferences and passes the bound bean to the listener.
 */
package com.lorrenia.ktvlib.binder.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.view.KtvFeedFollowingUsersView
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedMenuBean
import kotlin.math.min

/**
 * Party-room feed menu binder — renders a horizontal strip of [PartyFeedMenuBean.MenuBean] tiles.
 *
 * @param menuClickListener callback dispatched on menu tile tap.
 * @param style 1 selects the alternative layouts for the strip and its tiles.
 */
class PartyFeedMenuBinder(
    private val menuClickListener: MenuClickListener?,
    roomPage: String,
    private val style: Int
) : ItemViewBinder<Any, PartyFeedMenuBinder.ViewHolder>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewHolder =
        inflateViewHolder(layoutInflater, viewGroup)

    /**
     * The bean is cast without a check, so a non-PartyFeedMenuBean item registered to this binder
     * throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, bean: Any) = bindMenuList(viewHolder, bean as PartyFeedMenuBean)

    /**
     * Searches only the last bound row, and only tiles currently inflated in its strip; returns
     * null before any bind or when no type-1 tile is present. The tag string must match the one
     * set in MenuListAdapter.onBindViewHolder.
     */
    fun findQuickTagView(): View? = currentHolder?.itemView?.findViewWithTag<View>("quick_tag")

    /** Caches the latest holder for [findQuickTagView] lookups. */
    private var currentHolder: ViewHolder? = null

    /** RecyclerView host for the menu tile strip horizontally-scrolling tiles. */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val menuList: RecyclerView by bindView(R.id.ub)

        init {
            menuList.isFocusableInTouchMode = false
        }
    }

    /**
     * Every bind replaces both the layout manager and the adapter, so scroll position within the
     * strip is not kept across rebinds. A null menuList sets a null adapter and leaves the strip
     * empty.
     */
    protected open fun bindMenuList(viewHolder: ViewHolder, menuListItem: PartyFeedMenuBean) {
        // Last bind wins: with several rows bound, findQuickTagView only sees the most recent one.
        currentHolder = viewHolder
        val menuListRecyclerView = viewHolder.menuList
        menuListRecyclerView.layoutManager = LinearLayoutManager(
            viewHolder.itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The same style is passed down so the tile layouts match the strip layout chosen in
        // inflateViewHolder.
        menuListRecyclerView.adapter = menuListItem.menuList?.let { MenuListAdapter(viewHolder.itemView.context, it, menuClickListener, style) }
    }

    protected open fun inflateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewHolder {
        // Only style 1 selects the alternative layout; every other value, including 0, uses the
        // default one.
        val view = if (style == 1) {
            layoutInflater.inflate(R.layout.ktv_x2, viewGroup, false)
        } else {
            layoutInflater.inflate(R.layout.u2, viewGroup, false)
        }
        return ViewHolder(view)
    }

    /** Adapter backing the horizontal menu strip. */
    class MenuListAdapter(
        private var ctx: Context,
        private var menuList: List<PartyFeedMenuBean.MenuBean>,
        private val meunListener: MenuClickListener?,
        val style: Int
    ) : RecyclerView.Adapter<MenuListAdapter.MenuViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder = createMenuViewHolder(parent, viewType)

        override fun onBindViewHolder(viewHolder: MenuViewHolder, position: Int) {
            val menuBean = menuList[position]
            // Menu type 1 is the quick menu, tagged so that findQuickTagView() can locate it.
            if (menuBean.menuType == 1) {
                viewHolder.itemView.tag = "quick_tag"
            } else {
                // Holders are recycled, so the tag is reset explicitly; otherwise a holder that
                // once showed the quick menu would still be found by findQuickTagView.
                viewHolder.itemView.tag = ""
            }
            // Stored for the click listener, which reads it at tap time rather than capturing it
            // here.
            viewHolder.menuData = menuBean
            viewHolder.menuName.text = menuBean.menuName
            // A non-empty menuIcon URL takes precedence; without one, menuIconRes is loaded unless
            // it equals 0, in which case menuIcon is loaded as it stands.
            if (menuBean.menuIcon.orEmpty().isEmpty()) {
                val menuIconRes = menuBean.menuIconRes
                if (menuIconRes == null || menuIconRes != 0) {
                    GlideHelper
                        .withContext(ctx).load(menuBean.menuIconRes)
                        .into(viewHolder.menuIcon)
                } else {
                    GlideHelper.withContext(ctx).load(menuBean.menuIcon)
                        .into(viewHolder.menuIcon)
                }
            } else {
                GlideHelper.withContext(ctx).load(menuBean.menuIcon)
                    .into(viewHolder.menuIcon)
            }
            // For the quick menu (type 1) the dot also needs the persisted quick-menu-clicked flag
            // to be unset, so after one tap it stays hidden across beans and restarts; other types
            // follow the bean flag alone.
            val isShowRedDot = when (menuBean.menuType) {
                1 -> menuBean.isShowRedDot && !AppPreferences.isQuickMenuClicked()
                else -> menuBean.isShowRedDot
            }
            viewHolder.dot.visibility = if (isShowRedDot) View.VISIBLE else View.GONE
            initFollowMenu(viewHolder, menuBean)
        }

        override fun getItemCount() = menuList.size

        /**
         * Width is (screen width − 14dp) divided by min(itemCount, 4.5 when more than 4 items,
         * else 4). Example: 1080px screen at density 3 gives 1038px; 3 items → 1038/3 = 346px; 6
         * items → 1038/4.5 ≈ 230px, so half a tile peeks out to hint at scrolling.
         */
        fun createMenuViewHolder(parent: ViewGroup, parentType: Int): MenuViewHolder {
            val inflate: View = if (style == 1) {
                View.inflate(ctx, R.layout.ktv_w2, null)
            } else {
                View.inflate(ctx, R.layout.v2, null)
            }
            // View.inflate with a null parent normally leaves layoutParams null, so the first
            // branch is the usual path.
            val layoutParams = inflate.layoutParams
            val mWidth =
                (DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(14f)) / min(
                    itemCount.toFloat(),
                    (if (itemCount > 4) 4.5f else 4.0f))
            if (layoutParams == null) {
                inflate.layoutParams = ViewGroup.LayoutParams(mWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                layoutParams.width = mWidth.toInt()
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                inflate.layoutParams = layoutParams
            }
            return MenuViewHolder(inflate)
        }

        /** Single tile in the menu strip. */
        inner class MenuViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * Null until the first bind; a tap before that passes null to the listener.
             */
            var menuData: PartyFeedMenuBean.MenuBean? = null
            val menuName: TextView by bindView(R.id.vb)
            val menuIcon: ImageView by bindView(R.id.tb)
            val dot: View by bindView(R.id.U1)
            val followingUsersView: KtvFeedFollowingUsersView by bindView(R.id.w2)

            init {
                // Registered once per holder, so the listener follows whatever bean is bound at
                // tap time.
                v.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (menuData?.menuType == 1) {
                            AppPreferences.setQuickMenuClicked(true)
                        }
                        // Mutates the bean itself so a later rebind of the same bean keeps the dot
                        // hidden.
                        menuData?.isShowRedDot = false
                        dot.visibility = View.GONE
                        meunListener?.onMenuClick(menuData)
                    }
                })
            }
        }

        /**
         * For the follow menu (type 2) carrying at least two users, the icon is
         * swapped for an animated [KtvFeedFollowingUsersView] avatar strip;
         * otherwise the icon is shown and the avatar animation is stopped.
         */
        private fun initFollowMenu(viewHolder: MenuViewHolder, menuBean: PartyFeedMenuBean.MenuBean) {
            // A follow menu with fewer than two users, including a null list, falls back to the
            // plain icon.
            val isFollowMenu = menuBean.menuType == 2
            val menuItemSize = menuBean.userList?.size ?: 0
            if (isFollowMenu && menuItemSize >= 2) {
                viewHolder.menuIcon.visibility = View.GONE
                viewHolder.followingUsersView.visibility = View.VISIBLE
                viewHolder.followingUsersView.playAnim(menuBean.userList)
            } else {
                // The else branch also runs for recycled holders, stopping any avatar animation
                // left over from a previous follow-menu bean.
                viewHolder.menuIcon.visibility = View.VISIBLE
                viewHolder.followingUsersView.visibility = View.GONE
                viewHolder.followingUsersView.stopAnimation(true)
            }
        }
    }

    /** Callback fired on menu tile tap. */
    interface MenuClickListener {
        /**
         * 点击menu
         */
        fun onMenuClick(menu: PartyFeedMenuBean.MenuBean?)
    }
}
