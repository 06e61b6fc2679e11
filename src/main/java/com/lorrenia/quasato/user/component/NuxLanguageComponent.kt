/*
 * Draws one language row and handles taps on it. The click action is attached once when the holder
 * is created, and it reads holder.model, which each bind replaces. A tap on a recycled row
 * therefore acts on the model bound most recently. When multi-select is off in AppPreferences, a
 * tap marks the row, saves the name and reports the code through onSingleClick. When it is on, a
 * tap flips model.isSelect, subject to a limit of three codes, and reports through onMutilSelect.
 * The codes counted toward that limit come from outside through setSelectedCodes.
 */
package com.lorrenia.quasato.user.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.press.PressScaleEffect
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R

class NuxLanguageComponent(private val listener: SelectionListener) :
    LegoComponent<NuxLanguageComponent.ViewHolder, NuxLanguageComponent.Model>() {

    /**
     * This list is only read for the three-code limit and is never added to here. The caller must
     * keep it up to date.
     */
    private var selectedCodes = arrayListOf<String>()

    private fun toggleSelection(holder: ViewHolder) {
        if (!AppPreferences.isLanguageMultiSelectEnabled()){
            holder.itemCheckbox.setChecked(true)
            holder.selectedView.visibility = View.VISIBLE
            holder.model.name?.let {
                // substringBefore returns the text before the first "(", or the whole name if
                // there is none. For example, "Español (ES)" is stored as "Español " with its
                // trailing space.
                AppPreferences.setSelectedLanguageName(it.substringBefore("(", it))
            }
            listener.onSingleClick(holder.model.code)

        }else{
            // Suppose three codes are already selected. Tapping one of them passes this check, so
            // it can be deselected. Tapping any other code shows the toast and returns without
            // changing state.
            if (selectedCodes.size >= 3 && !selectedCodes.contains(holder.model.code)){
                ToastUtils.showShortRes(R.string.g0)
                return
            }

            // The model is flipped first so that the checkbox, the marker and the listener all use
            // the new value.
            holder.model.isSelect = !holder.model.isSelect

            holder.itemCheckbox.setChecked(holder.model.isSelect)

            if (holder.model.isSelect) {
                holder.selectedView.visibility = View.VISIBLE
            } else {
                holder.selectedView.visibility = View.GONE
            }
            listener.onMutilSelect(
                holder.model.isSelect,
                holder.model.code,
                holder.model.name
            )
        }
    }

    override fun d(parent: ViewGroup): ViewHolder {
        val holder =
                ViewHolder(
                        LayoutInflater.from(parent.context).
                        inflate(R.layout.user_a0, parent, false))
        PressScaleEffect.attach(holder.lytLanguage).setClickAction(View.OnClickListener {
            toggleSelection(holder)
        })
        return holder
    }

    override fun g(holder: ViewHolder, model: Model) {
        // This must run before any tap. Reading the lateinit model earlier throws
        // UninitializedPropertyAccessException.
        holder.model = model
        // The check is on code, but the image is loaded from imageUrl.
        if (model.code != null) {
            GlideHelper.withView(holder.imgLanguage).load(model.imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .priority(Priority.IMMEDIATE).into(holder.imgLanguage)
        }

        // When name is null, the text view keeps whatever text it already had.
        if (model.name != null) {
            holder.txtLanguage.text = ResourceUtils.formatText(model.name)
        }

        if (model.englishName != null) {
            holder.txtLanguageEnglish.text = ResourceUtils.formatText(model.englishName)
        }

        holder.itemCheckbox.isChecked = holder.model.isSelect
        if (holder.model.isSelect) {
            holder.selectedView.visibility = View.VISIBLE
        } else {
            holder.selectedView.visibility = View.GONE
        }

        if (!AppPreferences.isLanguageMultiSelectEnabled()) { //禁止多选 ：直接点击语言，不显示checkBox
            // Only the single-select branch sets the checkbox's visibility. The multi-select
            // branch just sets its background.
            holder.itemCheckbox.visibility = View.GONE
        } else {
            holder.itemCheckbox.setBackgroundResource(R.drawable.k0)
        }

        // The description is read back from the text view, so it reflects the text currently shown
        // there.
        holder.itemView.contentDescription = "nux_language_${holder.txtLanguageEnglish.text}"
    }

    fun setSelectedCodes(selectedCodeList: ArrayList<String>) {
        this.selectedCodes = selectedCodeList
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lytLanguage: CardView by bindView(R.id.p1)

        val imgLanguage: ImageView by bindView(R.id.i0)

        val txtLanguage: AppCompatTextView by bindView(R.id.C3)

        val txtLanguageEnglish: AppCompatTextView by bindView(R.id.D3)

        val selectedView: View by bindView(R.id.P1)

        val itemCheckbox: CheckBox by bindView(R.id.s0)

        lateinit var model: Model
    }



    /**
     * Equality compares all six fields, so two models that differ only in isSelect are not equal.
     */
    class Model(
            @JvmField var code: String?,
            @JvmField var name: String?,
            @JvmField var imageUrl: String?,
            @JvmField var englishName: String?,
            @JvmField var defaultSelected: Boolean?,
            @JvmField var isSelect: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Model) return false
            return code == other.code &&
                    name == other.name &&
                    imageUrl == other.imageUrl &&
                    englishName == other.englishName &&
                    defaultSelected == other.defaultSelected &&
                    isSelect == other.isSelect
        }

        override fun hashCode(): Int {
            // Each null field adds 0 and isSelect adds 1 or 0. Equal models therefore give equal
            // hashes.
            var result = code?.hashCode() ?: 0
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (imageUrl?.hashCode() ?: 0)
            result = 31 * result + (englishName?.hashCode() ?: 0)
            result = 31 * result + (defaultSelected?.hashCode() ?: 0)
            result = 31 * result + (if (isSelect) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Model(code=$code, name=$name, imageUrl=$imageUrl, englishName=$englishName, defaultSelected=$defaultSelected, isSelect=$isSelect)"
        }
    }

    /**
     * onMutilSelect receives the state after the flip, along with that row's code and name.
     */
    interface SelectionListener{
       fun onSingleClick(code: String?)
       fun onMutilSelect(isSelected: Boolean, code: String?, name: String?)
    }

}
