/*
 * Prepares EditTexts for password entry and validates passwords. Both apply methods set plain text
 * input and mask it with PasswordTransformationMethod. Only applyPasswordStyle also adds the
 * filter that rejects any edit leaving CJK ideographs or more than 20 characters in the field.
 * togglePasswordVisibility works out the next state from the field's current transformation.
 */
package com.lorrenia.quasato.user.view

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText

/**
 * 密码处理工具类，统一管理密码显示控制逻辑
 */
object PasswordHelper {

    /**
     * 应用密码样式到EditText
     * @param editText 目标EditText
     */
    fun applyPasswordStyle(editText: EditText?) {
        // Assigning filters replaces any filters already on the view, and a null view is a no-op.
        editText?.apply {
            // 设置文本输入类型
            inputType = InputType.TYPE_CLASS_TEXT
            // 设置输入过滤器
            filters = arrayOf(ChineseLengthFilter())
            // 默认设置为密码隐藏模式
            transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }
    
    /**
     * 应用密码转换方法到EditText，并设置文本输入类型，不设置输入过滤器
     * @param editText 目标EditText
     */
    fun applyPasswordTransformation(editText: EditText?) {
        editText?.apply {
            // 设置文本输入类型
            inputType = InputType.TYPE_CLASS_TEXT
            // 设置隐藏密码模式
            transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * 中文字符长度过滤器
     */
    private class ChineseLengthFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source.isNullOrEmpty()) return ""
            // The field text is rebuilt as it would be after the edit, e.g. dest "abc", dstart 1,
            // dend 2, source "X" gives "aXc". Returning "" rejects the whole insertion, and
            // returning source keeps it.
            val afterEdit = StringBuilder()
            if (dest != null) {
                afterEdit.append(dest.subSequence(0, dstart))
                    .append(source)
                    .append(dest.subSequence(dend, dest.length))
            }
            // 检查输入内容是否包含中文字符
            val hasChinese = containsChinese(afterEdit.toString())
            // 如果包含中文字符，则不允许输入
            if (hasChinese) return ""
            // 总长度超过限制，不允许输入
            if (afterEdit.toString().length > 20) return ""
            // 允许输入
            return source
        }

        private fun containsChinese(text: String): Boolean {
            if (text.isEmpty()) return false
            // 检查字符串中是否包含中文字符
            for (c in text.toCharArray()) {
                // Only the CJK Unified Ideographs range is checked, so other scripts and
                // full-width punctuation pass.
                if (c.code in 0x4E00..0x9FA5) return true
            }
            return false
        }
    }

    /**
     * 验证密码是否符合要求
     * @param content 要验证的密码
     * @return 是否为有效密码
     */
    fun isValidPassword(content: String): Boolean {
        // Length counts UTF-16 chars, and the regex needs at least one digit and one ASCII letter
        // in either order: "abcd1234" passes and "abcdefgh" fails.
        return content.length in 8..20 && content.matches(Regex("^(.*[0-9]+.*[a-zA-Z]+.*)|(.*[a-zA-Z]+.*[0-9]+.*)$"))
    }

    /**
     * 切换密码显示状态
     * @param passwordEditText 密码输入框
     * @return 切换后的状态（true为隐藏，false为显示）
     */
    fun togglePasswordVisibility(passwordEditText: EditText?): Boolean {
        if (passwordEditText == null) return true
        
        // Any transformation other than PasswordTransformationMethod, including none, counts as
        // shown, so the toggle then masks the text. A null view returns true.
        val isCurrentlyHidden = passwordEditText.transformationMethod is PasswordTransformationMethod
        
        if (isCurrentlyHidden) {
            // 当前是隐藏状态，切换为显示
            passwordEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            // 当前是显示状态，切换为隐藏
            passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        
        // 保持光标位置
        val text = passwordEditText.text
        if (text != null && text.isNotEmpty()) {
            passwordEditText.setSelection(passwordEditText.text.length)
        }
        
        // Returns the new state: true when the text is now masked.
        return !isCurrentlyHidden
    }
}
