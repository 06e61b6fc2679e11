/*
 * Shows a verification badge whose drawable depends on two things: the verifiedType of the model
 * and a size read once from the CertifiedImageView_type styled attribute. The size is fixed at
 * construction, and setCertifiedImg then picks one drawable per type and size pair.
 */
package com.lorrenia.livelib.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorrenia.livelib.R
import com.lorrenia.quasato.user.model.VerifiedInfoModel

/**
 * 认证标识
 */
class CertifiedImageView : AppCompatImageView {
    /**
     * 0 is the default when the attribute is absent. 1, 2 and 3 are the small, middle and large
     * sizes that the attribute value is matched against.
     */
    private val mDefaultType = 0
    private var mType = mDefaultType
    private val small = 1
    private val mind = 2
    private val large = 3

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        mType = mDefaultType
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CertifiedImageView, defStyle, 0)
        // The styled attributes are recycled right after the read, as TypedArray requires.
        mType = a.getInt(R.styleable.CertifiedImageView_type, mDefaultType)
        a.recycle()
    }

    /**
     * The view is made visible first. Types 1 and 2 pick a drawable family. Any other type hides
     * the view. With type attribute 0, none of the size branches match, so the view stays visible
     * with its current image.
     */
    fun setCertifiedImg(model: VerifiedInfoModel) {
        visibility = VISIBLE
        if (model.verifiedType == 1) {
            if (mType == small) {
                setImageResource(R.drawable.ic_certified_type1_small)
            } else if (mType == mind) {
                setImageResource(R.drawable.ic_certified_type1_middle)
            } else if (mType == large) {
                setImageResource(R.drawable.ic_certified_type1_large)
            }
        } else if (model.verifiedType == 2) {
            if (mType == small) {
                setImageResource(R.drawable.ic_certified_type2_small)
            } else if (mType == mind) {
                setImageResource(R.drawable.ic_certified_type2_middle)
            } else if (mType == large) {
                setImageResource(R.drawable.ic_certified_type2_large)
            }
        } else {
            visibility = GONE
        }
    }
}
