/*
 * Custom RelativeLayout that shows one user as a champion entry: a background, an avatar with a
 * halo decoration, gradient name text, a tail view and a mark label. XML attributes seed the
 * background, mark color (black by default), mark text and halo in init. setData later binds the
 * avatar, verified type and name from a UserModel.
 */
package com.lorrenia.quasato.familylib.element

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.f.bindUserNameView
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.user.model.UserModel

class FamilyChampionElement @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val vewBack by ViewFinder.bindView<View>(this, R.id.vew_back)
    private val avtAvatar by ViewFinder.bindView<AvatarView>(this, R.id.avt_avatar)
    private val csmName by ViewFinder.bindView<LinearGradientTextView>(this, R.id.csm_name)
    private val csmTail by ViewFinder.bindView<TailLightView>(this, R.id.csm_tail)
    private val txtMark by ViewFinder.bindView<TextView>(this, R.id.txt_mark)

    var backDrawable: Drawable?
        get() = vewBack.background
        set(value) {
            vewBack.setBackgroundDrawable(value)
        }

    /**
     * Reading returns only the default-state color, not any per-state colors set elsewhere.
     */
    var markColor: Int
        get() = txtMark.textColors.defaultColor
        set(value) {
            txtMark.setTextColor(value)
        }

    var markText: CharSequence?
        get() = txtMark.text
        set(value) {
            txtMark.text = value
        }

    /**
     * The halo is applied as the avatar's decoration, not as a separate view.
     */
    fun setHalo(value: Drawable?) {
        avtAvatar.setDecoration(value)
    }

    init {
        // Must run before the property setters below, because the child views they reach exist
        // only after inflation.
        View.inflate(context, R.layout.element_family_champion, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FamilyChampionElement)
        backDrawable = typedArray.getDrawable(R.styleable.FamilyChampionElement_backDrawable)
        markColor = typedArray.getColor(R.styleable.FamilyChampionElement_markColor, Color.BLACK)
        markText = typedArray.getString(R.styleable.FamilyChampionElement_markText)
        setHalo(typedArray.getDrawable(R.styleable.FamilyChampionElement_halo))
        // Recycled only after all four attributes are read, since a TypedArray must not be used
        // once released.
        typedArray.recycle()
    }

    fun setData(userModel: UserModel) {
        avtAvatar.setAvatarUrlWithPlaceholder(userModel.avatar, R.drawable.avatar_placeholder)
        // A null verifiedInfo passes null as the verified type.
        avtAvatar.setVerifiedType(userModel.verifiedInfo?.verifiedType)
        bindUserNameView(csmName, userModel)
    }
}
