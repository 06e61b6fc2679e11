/*
 * Shows tags as a horizontal row of image views, one per stored TagConfig. addTagConfig only adds
 * a config to the list, and renderTags turns the whole list into views. clearTags removes both the
 * views and the configs.
 */
package com.lorrenia.common.view.tag

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Auto Draw Multiple Tags
 * Spaces between tags is Fixed, cannot be set
 *
 */
class TagContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private lateinit var mDrawableTagConfigs: MutableList<TagConfig>

    private fun createTagView(config: TagConfig): ImageView {
        val imageView = ImageView(context)
        val layoutParams = LayoutParams(config.tagWidth, config.tagHeight)
        // Every tag gets a fixed 3 px start margin; LayoutParams margins are in pixels.
        layoutParams.marginStart = 3
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        imageView.layoutParams = layoutParams
        imageView.setImageDrawable(config.drawable)
        return imageView
    }

    private fun addTagViews() {
        mDrawableTagConfigs.forEach {
            addView(createTagView(it))
        }
    }

    private fun setupContainer() {
        orientation = HORIZONTAL
        // Created in init, so the lateinit list exists before any public method runs.
        mDrawableTagConfigs = mutableListOf()
    }

    init {
        setupContainer()
    }

    fun addTagConfig(config: TagConfig) {
        mDrawableTagConfigs.add(config)
    }

    fun clearTags() {
        // Views and configs are cleared together, so the next renderTags starts from an empty row.
        removeAllViews()
        mDrawableTagConfigs.clear()
    }

    fun renderTags() {
        // Each call appends views for every stored config. Calling it twice without clearTags
        // shows each tag twice.
        addTagViews()
    }
}
