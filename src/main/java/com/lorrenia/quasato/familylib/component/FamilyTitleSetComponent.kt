/*
 * Renders one selectable family title row: d inflates the row layout into a ViewHolder, and g
 * binds a Model to it. A row counts as enabled only when the model has no error text and checkRule
 * allows its title id. Disabled rows get the second text color and a disabled radio button. The
 * row and its radio button share one click rule: an unselected title that checkRule rejects opens
 * AppUpgradeDialog, and any other click goes to the listener.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.user.prompt.AppUpgradeDialog

/**
 * The listener is nullable; when it is null, allowed clicks do nothing.
 */
class FamilyTitleSetComponent(private val itemClickListener: ItemClickListener?) :
    com.quavarex.lego.LegoComponent<FamilyTitleSetComponent.ViewHolder, FamilyTitleSetComponent.Model>() {
    override fun d(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.family_N0, viewGroup, false)
        return ViewHolder(view)
    }

    override fun g(viewHolder: ViewHolder, model: Model) {
        // Both conditions must hold; for example, titleId 2 outside the main flavor gives false
        // even when errorText is null.
        val enabled = model.errorText.isNullOrEmpty() && checkRule(model.titleId)
        viewHolder.rbCheck.isChecked = model.isSelect
        viewHolder.rbCheck.isEnabled = enabled
        viewHolder.txtTitle.text = model.titleName
        viewHolder.txtTitle.setTextColor(if (enabled) ResourceUtils.getColor(R.color.f) else ResourceUtils.getColor(R.color.g))
        viewHolder.txtTitleLimit.text = model.titleLimit
        // Only title id 0 hides the limit text; any other id shows it, even when titleLimit is
        // null.
        viewHolder.txtTitleLimit.visibility = if (model.titleId == 0) View.GONE else View.VISIBLE
        viewHolder.itemView.setOnClickListener {
            // errorText plays no part here. A rejected title that is already selected still
            // reaches the listener, and only unselected rejected titles open the dialog.
            if (!checkRule(model.titleId) && !model.isSelect){
                val context = viewHolder.itemView.context
                AppUpgradeDialog.show(context)
            }else{
                itemClickListener?.onItemClick(model)
            }
        }
        // This repeats the row's branching, so a tap on the radio button itself behaves the same
        // as a tap on the row.
        viewHolder.rbCheck.setOnClickListener {
            if (!checkRule(model.titleId) && !model.isSelect){
                val context = viewHolder.itemView.context
                AppUpgradeDialog.show(context)
            }else{
                itemClickListener?.onItemClick(model)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(titleModel: Model)
    }

    data class Model(
        var titleId: Int,
        var titleName: String?,
        var titleLimit: String?,
        var isSelect: Boolean,
        var errorText: String?,
        var isReachLimit: Boolean
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTitle: TextView by ViewDelegateUtils.bindView(this, R.id.Z5)
        val txtTitleLimit: TextView by ViewDelegateUtils.bindView(this, R.id.a6)
        val rbCheck: RadioButton by ViewDelegateUtils.bindView(this, R.id.j4)
        val lytRoot: View by ViewDelegateUtils.bindView(this, R.id.n3)
    }

    companion object {
        // Titles 1, 2 and 3 are only allowed when AppConfig.isMainFlavor()
        private fun checkRule(titleId: Int): Boolean {
            return if (AppConfig.isMainFlavor()) {
                true
            } else {
                !(titleId == 2 || titleId == 1 || titleId == 3)
            }
        }
    }
}
