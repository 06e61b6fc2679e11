/*
 * Builds a Toast whose view is inflated from the custom_toast layout, with its toast_text TextView
 * showing the given text. Callers use the FACTORY companion, which constructs a CustomToast and
 * hands back only its inner Toast. The string-resource path resolves the resource first and then
 * delegates to the text constructor.
 */
package com.lorrenia.framework.utils.toast2

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes

import com.lorrenia.quasato.framework.R

class CustomToast private constructor(context: Context,
                                      sequence: CharSequence?,
                                      duration: Int) {

    private constructor(context: Context,
                @StringRes resId: Int,
                duration: Int
    ) : this(context, context.resources.getString(resId), duration)

    private lateinit var toast: Toast

    init {
        val inflater = LayoutInflater.from(context)
        // With no parent, the layout root's params are ignored, and if toast_text is missing the
        // text is simply left unset.
        val view = inflater.inflate(R.layout.custom_toast, null)
        view?.findViewById<TextView>(R.id.toast_text)?.also {
            it.text = sequence ?: ""
        }
        toast = Toast(context).also {
            it.duration = duration
            it.view = view
        }
    }

    companion object FACTORY {
        fun makeFromResource(context: Context,
                             @StringRes resId: Int,
                             duration: Int): Toast {
            return CustomToast(context, resId, duration).toast
        }

        /**
         * JvmStatic lets Java call CustomToast.makeFromText directly, while makeFromResource needs
         * CustomToast.FACTORY from Java.
         */
        @JvmStatic
        fun makeFromText(context: Context,
                         sequence: CharSequence?,
                         duration: Int): Toast {

            return CustomToast(context, sequence, duration).toast
        }
    }
}
