/*
 * Shows a row of avatars on top of ChainListView. The base class gets each item view from
 * createItemView and fills it through bindItemView. Here every item is a CircleImageView with a
 * white border, and its image is loaded by Glide from the item's String data. bindItemView casts
 * both the view and the data, so items must be Strings and views must come from createAvatarView,
 * or a ClassCastException is thrown.
 */
package com.lorrenia.quasato.general.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.R

/**
 * 显示一组头像
 */
class AvatarListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChainListView<View, Any>(context, attrs, defStyleAttr) {

    override fun createItemView(context: Context): View {
        return createAvatarView(context)
    }

    override fun bindItemView(view: View, data: Any, dataIndex: Int) {
        bindAvatar(view as CircleImageView, data as String, dataIndex)
    }

    /**
     * 创建头像View
     */
    fun createAvatarView(ctx: Context): CircleImageView {
        return CircleImageView(ctx).apply {
            // 添加白色边框
            setBorderColor(Color.WHITE)
            // The border width is 1dp converted to pixels, so it stays the same physical size on
            // every screen density.
            setBorderWidth(ResourceUtils.dpToPx(1f))
        }
    }

    /**
     * 显示头像
     */
    fun bindAvatar(view: CircleImageView, data: String, dataIndex: Int) {
        // The image is cropped to a circle and shown without a fade, and the default avatar is
        // displayed until it loads.
        GlideHelper.withView(view)
            .load(data)
            .circleCrop()
            .dontAnimate()
            .placeholder(R.drawable.default_avatar)
            .into(view)
    }
}
