/*
 * Renders a feed row that holds a horizontal strip of quick-menu cards and passes card taps to an
 * optional listener. On every bind the row's nested RecyclerView gets a new horizontal layout
 * manager and a new MenuListAdapter built from the entity's quickMenuList. The adapter sizes each
 * card from the screen width and the card count. It fills in each card and stores the bound entity
 * on the holder, where the click listener reads it.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.PartyQuickMenuEntity
import com.lorrenia.quasato.ktv.bean.feed.PartyQuickMenuListEntity

class PartyFeedQuickMenuBinder(private val menuListener: QuickMenuClickListener?) : ItemViewBinder<PartyQuickMenuListEntity, PartyFeedQuickMenuBinder.ViewHolder>() {

  interface QuickMenuClickListener {
    fun onQuickMenuClick(entity: PartyQuickMenuEntity?)
  }

  override fun onBindViewHolder(holder: ViewHolder, item: PartyQuickMenuListEntity) {
    holder.menuList.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
    // When quickMenuList is null, the adapter is set to null, so a recycled row drops the cards
    // from its previous item.
    holder.menuList.adapter = item.quickMenuList?.let { MenuListAdapter(holder.itemView.context, it, menuListener) }
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val itemView = inflater.inflate(R.layout.ktv_y2, parent, false)
    return ViewHolder(itemView)
  }

  class MenuListAdapter(private var ctx: Context, private var menuList: List<PartyQuickMenuEntity>, private val meunListener: QuickMenuClickListener?) : RecyclerView.Adapter<MenuListAdapter.MenuViewHolder>() {

    override fun getItemCount(): Int {
      return menuList.size
    }

    override fun onBindViewHolder(viewHolder: MenuViewHolder, pos: Int) {
      val menuEntity: PartyQuickMenuEntity = menuList.get(pos)
      viewHolder.menuData = menuEntity
      viewHolder.menuName.setText(menuEntity?.menuName)
      // The badge row is shown only when actItem exists and actNum is non-empty. Its icon then
      // comes from actIcon.
      if (null == menuEntity?.actItem || menuEntity?.actItem?.actNum.isNullOrEmpty()) {
        viewHolder.menuNumLayout.visibility = View.GONE
      } else {
        viewHolder.menuNumLayout.visibility = View.VISIBLE
        viewHolder.menuNum.text = menuEntity?.actItem?.actNum
        GlideApp.with(ctx).load(menuEntity?.actItem?.actIcon).into(viewHolder.menuNumIcon)
      }

      // The local drawable resource is used only when menuIcon is null or empty and menuIconRes is
      // non-zero. Every other case loads menuIcon. Both paths center-crop the image and round its
      // corners by 8dp.
      if (menuEntity.menuIcon.isNullOrEmpty() && menuEntity.menuIconRes != 0) {
        GlideApp.with(ctx)
            .load(menuEntity?.menuIconRes)
            .transform(CenterCrop(),
                RoundedCorners(DensityUtils.dpToPx(8f)))
            .into(viewHolder.menuBg)
      } else {
        GlideApp.with(ctx)
            .load(menuEntity?.menuIcon)
            .transform(CenterCrop(),
                RoundedCorners(DensityUtils.dpToPx(8f)))
            .into(viewHolder.menuBg)
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): MenuViewHolder {
      // The view is inflated without a parent, so it may have no layout params. In that case the
      // branch below creates them with the computed width.
      val view = View.inflate(ctx, R.layout.z2, null)
      val widthTmp: Int
      val itemSize = getItemCount().toFloat()
      // The divisor is min(count, 2 or 2.5). One card takes the full width, two cards split it,
      // and three or more show two and a half cards. On a 1080px screen where 16dp is 48px, five
      // cards each get (1080 - 48) / 2.5 = 412px. The count is read when each holder is created.
      val itemCnt = if (itemSize > 2) {
        2.5f
      } else {
        2f
      }
      // Screen width minus 16dp, shared by at most two items (two and a half when there are more)
      widthTmp = ((DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(16f)) / Math.min(itemSize, itemCnt)).toInt()
      var lp: ViewGroup.LayoutParams? = view.getLayoutParams()
      if (lp == null) {
        lp = ViewGroup.LayoutParams(widthTmp, ViewGroup.LayoutParams.WRAP_CONTENT)
      } else {
        lp.width = widthTmp
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
      }
      view.setLayoutParams(lp)
      return MenuViewHolder(view)
    }

    inner class MenuViewHolder(v: View) : RecyclerView.ViewHolder(v) {
      val menuBg: ImageView by bindView(R.id.sb)
      val menuName: TextView by bindView(R.id.vb)
      val menuNumLayout: View by bindView(R.id.yb)
      val menuNumIcon: ImageView by bindView(R.id.xb)
      val menuNum: TextView by bindView(R.id.wb)
      /**
       * This is set on every bind and read by the click listener at tap time. A recycled holder
       * therefore reports its current entity, and it reports null before its first bind.
       */
      var menuData: PartyQuickMenuEntity? = null

      init {
        v.setOnClickListener(object : View.OnClickListener {
          override fun onClick(view: View?) {
            meunListener?.onQuickMenuClick(menuData)
          }
        })
      }
    }

  }

   class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val menuList: RecyclerView by bindView(R.id.ub)

    init {
      menuList.setFocusableInTouchMode(false)
    }

  }
}
