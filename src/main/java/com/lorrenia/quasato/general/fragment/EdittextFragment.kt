/*
 * Hosts a single text editor behind a title bar, with a live character counter and a done button,
 * and reports back or done to an OnEdittextListener as type 0 or 1. Setup values go from
 * newInstance into the arguments bundle, onCreate copies them into properties, and onViewCreated
 * binds the views and pushes the stored values into them. The property setters write through to
 * views only once those exist, so values set earlier are applied in onViewCreated. In the second
 * layout type, every text change also refreshes a slogan preview loaded with Glide.
 */
package com.lorrenia.quasato.general.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.user.TouchAreaExpander

/**
 * 文本输入窗口
 */
class EdittextFragment : BackHandledFragment(), View.OnClickListener, TextWatcher {
    private var txtTitle: TextView? = null
    private var txtTip: TextView? = null
    var title = ""
        set(value) {
            field = value
            txtTitle?.setText(value)
        }
    /**
     * The getter reads the editor's live text rather than the backing field; the setter also
     * records defContent so onViewCreated can put the value into the editor once it is inflated.
     */
    var content = ""
        get() = edtText?.text.toString()
        set(value) {
            field = value
            defContent = value
            edtText?.also {
                it.setText(value)
                it.setSelection(value.length)
            }
        }
    var hittext = ""
        set(value) {
            field = value
            edtText?.setHint(value)
        }
    /**
     * Setting a limit re-runs afterTextChanged so the counter and colors update at once; 0 means
     * no limit is shown or enforced.
     */
    var maximum = 0
        set(value) {
            field = value
            edtText?.also { editable -> afterTextChanged(editable.text) }
        }

    private var txtCount: TextView? = null
    private var txtRight: TextView? = null
    private var editTipStr: String? = null
    private var familySloganIcon: String? = null
    private var familySloganBg: String? = null

    private var edtText: EditText? = null
    /**
     * Holds the initial text until the editor exists, and serves as the first slogan preview in
     * the second layout type.
     */
    private var defContent: String = ""
    private var editUiType: Int = EDIT_NORMAL_TYPE
    var onEdittextListener: OnEdittextListener? = null

    //是否可以编辑
    private var editable: Boolean = true

    /**
     * Returning true marks the back press as handled, and nothing here removes the fragment; the
     * listener gets the same type 0 as a tap on the back icon.
     */
    override fun onBackPressed(): Boolean {
        onEdittextListener?.onClick(this, 0)
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Type 0 is sent for the back icon and type 1 for the done button; other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_iv -> onEdittextListener?.onClick(this, 0)
            R.id.right_tv -> onEdittextListener?.onClick(this, 1)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val args = arguments
        if (args != null) {
            title = args.getString(Intent.EXTRA_TITLE, "")
            content = args.getString(EDIT_CONTENT, "")
            hittext = args.getString(EDIT_HITTEXT, "")
            maximum = args.getInt(EDIT_MAXIMUM, 0)
            // Read without a default, so a bundle lacking the key yields 0, which matches neither
            // EDIT_NORMAL_TYPE nor EDIT_NEW_TYPE.
            editUiType = args.getInt(EDIT_UI_TYPE)
            editTipStr = args.getString(EDIT_TIP)
            familySloganIcon = args.getString(FAMILYSLOGAN_ICON)
            familySloganBg = args.getString(FAMILYSLOGAN_BG)
            editable = args.getBoolean(EXTRA_EDITABLE, true)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Any value other than EDIT_NORMAL_TYPE, including 0, inflates the second layout, but only
        // EDIT_NEW_TYPE binds its tip and slogan views in onViewCreated.
        return if (editUiType == EDIT_NORMAL_TYPE)
            inflater.inflate(R.layout.fragment_edittext, container, false)
        else
            inflater.inflate(R.layout.fragment_edittext_new, container, false)
    }

    /**
     * The keyboard is hidden on every pause, while onResume shows it again only when editing is
     * allowed.
     */
    override fun onPause() {
        KeyboardUtils.hideKeyboardFromActivity(activity)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (editable) KeyboardUtils.showKeyboard(edtText)
    }

    private var mUserFamilyLight: LinearLayout? = null
    private var mUserFamilyIv: ImageView? = null
    private var mUserFamilySlogan: TextView? = null
    /**
     * Both the icon and the background strings must be non-empty; with either missing the slogan
     * row stays hidden.
     */
    private fun canShowFamilySlogan(): Boolean = !familySloganIcon.isNullOrEmpty() && !familySloganBg.isNullOrEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtTitle = view.findViewById<View>(R.id.title_tv) as TextView
        txtTitle?.setText(title)
        view.findViewById<View>(R.id.back_iv).setOnClickListener(this)
        view.findViewById<View>(R.id.search_iv).visibility = View.INVISIBLE
        txtRight = view.findViewById<View>(R.id.right_tv) as TextView
        txtRight?.setOnClickListener(this)
        txtRight?.visibility = View.VISIBLE
        txtRight?.setText(R.string.edit_done)
        txtCount = view.findViewById<View>(R.id.count_tv) as TextView

        // The watcher is attached before setText runs, so that call triggers afterTextChanged and
        // fills the counter for the initial text.
        edtText = (view.findViewById<View>(R.id.edit_text) as EditText).also {
            it.addTextChangedListener(this)
        }

        edtText?.setText(defContent)
        edtText?.setHint(hittext)
        edtText?.also {
            it.setSelection(it.text?.length ?: 0)
        }
        if (editUiType == EDIT_NEW_TYPE) {
            txtTip = view.findViewById<View>(R.id.tip_tv) as TextView
            txtTip?.setText(editTipStr)
            mUserFamilyLight = view.findViewById(R.id.user_family_light)
            mUserFamilyIv = view.findViewById(R.id.user_family_iv)
            mUserFamilySlogan = view.findViewById(R.id.user_family_slogan)
            if (canShowFamilySlogan()) {
                mUserFamilyLight?.visibility = View.VISIBLE
                // An empty initial text falls back to the default slogan string, so the preview is
                // never blank when first shown.
                setFamilySlogan(if (TextUtils.isEmpty(defContent)) {
                    (ResourceUtils.getString(R.string.family_slogan_default))
                } else {
                    defContent
                })

            } else {
                mUserFamilyLight?.visibility = View.GONE
            }
        }

        //状态设置
        txtRight?.isVisible = editable
        // In read-only mode the done button and counter are hidden and the editor is disabled,
        // while the back icon stays active.
        txtCount?.isVisible = editable
        edtText?.isEnabled = editable
    }

    /**
     * Returns early until all three slogan views are bound, which happens only in the
     * EDIT_NEW_TYPE branch of onViewCreated. Each call reloads the background as a nine-patch and
     * the icon, so it runs again on every keystroke; an empty icon hides the icon view.
     */
    fun setFamilySlogan(familySlogan: String?) {
        if (mUserFamilyLight == null ||
            mUserFamilyIv == null || mUserFamilySlogan == null) {
            return
        }
        GlideHelper.withFragment(this)
                .asBitmap()
                .load(familySloganBg)
                .into(NinePatchTarget(mUserFamilyLight!!.context, mUserFamilyLight))
        if (!TextUtils.isEmpty(familySloganIcon)) {
            GlideHelper.withFragment(this).load(familySloganIcon).into(mUserFamilyIv!!)
            mUserFamilyIv!!.visibility = View.VISIBLE
        } else mUserFamilyIv!!.visibility = View.GONE
        mUserFamilySlogan?.text = familySlogan
        TouchAreaExpander.expandTouchArea(mUserFamilyLight!!, 10, 10, 0, 0)
    }

    override fun onPrimary(isFirst: Boolean) {

    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {


    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * The count comes from codePointLength on the text, not from s.length. Example: maximum 20 and
     * 25 counted characters give the edit_count_max text with 25 and 20, a disabled-colored done
     * button and a highlighted counter. Only colors change, so the done tap still sends type 1.
     */
    override fun afterTextChanged(s: Editable) {
        val count = codePointLength(s.toString())
        txtCount?.text = if (maximum > 0) getString(R.string.edit_count_max, count, maximum) else getString(R.string.edit_count, count)
        if (maximum != 0 && count > maximum) {
            txtRight?.setTextColor(resources.getColor(R.color.text_disabled))
            txtCount?.setTextColor(resources.getColor(R.color.text_highlight))
        } else {
            txtRight?.setTextColor(resources.getColor(R.color.text_highlight))
            txtCount?.setTextColor(resources.getColor(R.color.text_secondary))
        }
        if (editUiType == EDIT_NEW_TYPE && canShowFamilySlogan() ) {
            setFamilySlogan(s.toString())
        }
    }

    /**
     * The fragment makes no decision itself; type tells the listener which action was taken, and
     * the fragment's state, such as content, can be read from the passed instance.
     */
    interface OnEdittextListener {
        fun onClick(fragment: EdittextFragment, type: Int)
    }

    companion object {
        const val EDIT_CONTENT = "edit_content"
        const val EDIT_HITTEXT = "edit_hittext"
        const val EDIT_MAXIMUM = "edit_maximum"
        const val EDIT_UI_TYPE = "edit_ui_type"
        const val EXTRA_EDITABLE = "editable"
        const val EDIT_TIP = "edit_tip"
        const val FAMILYSLOGAN_ICON = "family_slogan_icon"
        const val FAMILYSLOGAN_BG = "family_slogan_bg"
        const val EDIT_NORMAL_TYPE = 1
        const val EDIT_NEW_TYPE = 2
        /**
         * Builds the arguments bundle that onCreate reads back under the same keys.
         */
        fun newInstance(title: String = "", content: String = "", hittext: String = "", maximum: Int = 0, editUiType: Int? = EDIT_NORMAL_TYPE, tipStr:String? = null, familySloganIcon: String? = null, familySloganBg: String? = null, editable : Boolean = true): EdittextFragment {
            val arguments = Bundle()
            arguments.putString(Intent.EXTRA_TITLE, title)
            arguments.putString(EDIT_CONTENT, content)
            arguments.putString(EDIT_HITTEXT, hittext)
            arguments.putInt(EDIT_MAXIMUM, maximum)
            // A null editUiType leaves the key out, so onCreate reads 0 and the second layout is
            // inflated without its tip or slogan setup.
            if (editUiType != null) arguments.putInt(EDIT_UI_TYPE, editUiType)
            arguments.putString(EDIT_TIP, tipStr)
            arguments.putString(FAMILYSLOGAN_ICON, familySloganIcon)
            arguments.putString(FAMILYSLOGAN_BG, familySloganBg)
            arguments.putBoolean(EXTRA_EDITABLE, editable)
            return EdittextFragment().also { it.arguments = arguments }
        }
    }
}
