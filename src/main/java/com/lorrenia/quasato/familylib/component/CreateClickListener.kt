/*
 * Click listener for the create row that opens FamilyAlbumBuildAndEditActivity using the item
 * view's context and a null second argument.
 */
package com.lorrenia.quasato.familylib.component

import android.view.View
import com.lorrenia.quasato.familylib.FamilyAlbumBuildAndEditActivity

/**
 * 创建一个点击创建按钮跳转的点击事件
 */
internal class CreateClickListener(val holder: FamilyAlbumCreateComponent.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        FamilyAlbumBuildAndEditActivity.Companion.open(holder.itemView.context, null)
    }
}
