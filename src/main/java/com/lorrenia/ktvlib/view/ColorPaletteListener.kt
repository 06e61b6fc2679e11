package com.lorrenia.ktvlib.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.palette.graphics.Palette

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R

/**
 * Sets the view's background stroke to the vibrant colour, or white when the palette or vibrant
 * swatch is missing.
 */
internal class ColorPaletteListener(private val view: View) : Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        val color = palette?.getVibrantColor(Color.WHITE) ?: Color.WHITE
        val bg = GradientDrawable()
        bg.setColor(ResourceUtils.getColor(R.color.room_level_background))
        bg.cornerRadius = ResourceUtils.getDimension(R.dimen.room_level_corner_radius)
        bg.setStroke(1, color)
        view.background = bg
    }
}
