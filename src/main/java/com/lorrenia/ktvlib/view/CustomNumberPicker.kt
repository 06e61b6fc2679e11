/*
 * Styles a NumberPicker's selection divider and its number text. Divider height and color are
 * written once, at construction, into private fields of NumberPicker that are looked up by name
 * through reflection. The text color is applied when the framework adds its EditText child through
 * addView.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import com.lorrenia.framework.utils.DensityUtils

class CustomNumberPicker(context: Context?, attrs: AttributeSet?) :
    NumberPicker(context, attrs) {
    init {
        applyDividerStyle()
    }

    private fun applyDividerStyle() {
        // 修改分割线高度
        setDividerHeight(DensityUtils.dpToPx(0.5f))
        // 修改分割线颜色
        setDividerColor(Color.parseColor("#4D46494E"))
    }

    // 通过反射设置分割线颜色
    private fun setDividerColor(color: Int) {
        // Only NumberPicker's own declared fields are searched. If the name is absent, the loop
        // ends with no change, and access errors are printed and ignored.
        val dividerFields = NumberPicker::class.java.declaredFields
        for (field in dividerFields) {
            if (field.name == "mSelectionDivider") {
                try {
                    field.isAccessible = true
                    field.set(this, ColorDrawable(color))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                break
            }
        }
    }

    // 通过反射设置分割线高度
    private fun setDividerHeight(px: Int) {
        val dividerHeightFields = NumberPicker::class.java.declaredFields
        for (field in dividerHeightFields) {
            if (field.name == "mSelectionDividerHeight") {
                try {
                    field.isAccessible = true
                    // px comes from dpToPx(0.5f), so the line height scales with screen density.
                    field.set(this, px)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                break
            }
        }
    }

    // 重写 addView 方法，在 EditText 添加时设置文字颜色
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        // The child is added first and then recolored; only EditText children passing through this
        // overload are affected.
        super.addView(child, params)
        if (child is EditText) {
            // 设置选中项数字颜色
            child.setTextColor(Color.parseColor("#333333"))
        }
    }
}
