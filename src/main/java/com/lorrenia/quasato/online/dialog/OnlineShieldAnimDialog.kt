/*
 * Provides an abstract bottom sheet with two checkboxes that turn off entrance and gift
 * animations, plus close and settings-tip buttons. onCreate sets the layout, which triggers
 * onContentChanged. There the subclass first sets the checkbox states and only then are the
 * listeners attached, so that initial setup fires no handler or toast. onStart then makes the
 * window full-screen, transparent and undimmed before the base class starts it. Subclasses supply
 * the four abstract hooks that read and store the settings.
 */
package com.lorrenia.quasato.online.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatCheckBox

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.viewById
import com.lorrenia.quasato.onlinelib.R

abstract class OnlineShieldAnimDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * These views are resolved through viewById from the content view, so they must not be touched
     * before setContentView runs in onCreate.
     */
    private val lytDialog: ViewGroup by viewById(R.id.G0)

    private val imbClose: ImageButton by viewById(R.id.c0)
    private val imbSettingTips: ImageButton by viewById(R.id.d0)

    protected val cbShiedEnterAnim: AppCompatCheckBox by viewById(R.id.h)
    protected val cbShiedGiftAnim: AppCompatCheckBox by viewById(R.id.i)

    /**
     * The order matters here: setting the checkboxes before their listeners exist keeps
     * onShieldEnterAnim, onShieldGiftAnim and the toast from running for the stored state.
     */
    override fun onContentChanged() {
        // 初始化禁用动画复选框状态
        initShieldCheckedStatus()
        imbClose.setOnClickListener {
            dismiss()
        }
        imbSettingTips.setOnClickListener {
            onShieldSettingTip()
        }
        cbShiedEnterAnim.setOnCheckedChangeListener { _, isShieldEnterAnim ->
            onShieldEnterAnim(isShieldEnterAnim)
            // The same toast is shown on every change, whether the box is checked or unchecked.
            ToastUtils.showShortRes(R.string.online_a0)
        }
        cbShiedGiftAnim.setOnCheckedChangeListener { _, isShieldGiftAnim ->
            onShieldGiftAnim(isShieldGiftAnim)
            ToastUtils.showShortRes(R.string.online_a0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.online_d)
    }

    override fun onStart() {
        // The window is adjusted before super.onStart, so the sheet shows with no dim and no
        // default background.
        window?.run {
            setDimAmount(0f)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawableResource(android.R.color.transparent)

            // 把 lytDialog 父布局的背景置为透明
            (lytDialog.parent as? ViewGroup)?.setBackgroundResource(android.R.color.transparent)
        }
        super.onStart()
    }

    // 初始化禁用动画复选框状态
    abstract fun initShieldCheckedStatus()

    // 进场动画禁用复选框事件监听
    abstract fun onShieldEnterAnim(isChecked : Boolean)

    // 礼物动画禁用复选框事件监听
    abstract fun onShieldGiftAnim(isChecked : Boolean)

    // 点击设置说明按钮
    abstract fun onShieldSettingTip()

}
