/*
 * Shows a list row with the current moments sort choice and lets the user change it through a
 * dialog. Binding fills the label from UserPrefs.momentSortType and wires the icon tap to
 * openSortDialog. That method preselects the stored type and keeps the pending choice in an
 * IntRef. On confirm, a changed value is saved, logged and passed to the listener. sortDialog is
 * the state that openSortDialog and dismissDialog share.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.find
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.user.UserPrefs
import java.util.HashMap
import kotlin.jvm.internal.Ref

class MomentsSortTypeComponent(val listener: SortTypeListener?) :
    LegoComponent<MomentsSortTypeComponent.ViewHolder, MomentsSortTypeComponent.SortTypeModel>() {
    /**
     * Holds the dialog on screen so the cancel and confirm buttons can dismiss it. Each call to
     * openSortDialog assigns a fresh one.
     */
    private var sortDialog: AlertDialog? = null
    override fun d(parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a62, parent, false))
    }

    override fun g(holder: ViewHolder, model: SortTypeModel) {
        bindHolder(holder)
        // GONE removes the margin view's space entirely, while VISIBLE keeps it.
        if (model.showTopMargin) {
            holder.topMargin.visibility = View.VISIBLE
        } else {
            holder.topMargin.visibility = View.GONE
        }
    }

    private fun bindHolder(holder: ViewHolder) {
        holder.tvSortType.text = sortLabel
        // The click listener is set again on every bind because holders are recycled. The dialog
        // uses the item view's context.
        holder.momentSort.setOnClickListener { openSortDialog(holder.itemView.context) }
    }

    private val sortLabel: String
        get() {
            // Any stored value outside 0..3 falls to the else branch and shows the same label as
            // 1.
            val sortType = UserPrefs.momentSortType
            return when (sortType) {
                0 -> // 全部
                    ResourceUtils.getString(R.string.d7)
                1 -> // 原创
                    ResourceUtils.getString(R.string.blp)
                2 -> // 朋友，全部
                    ResourceUtils.getString(R.string.ai0)
                3 -> // 朋友，原创
                    ResourceUtils.getString(R.string.ai1)
                else -> ResourceUtils.getString(R.string.blp)
            }
        }
    private fun openSortDialog(context: Context) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.awf, null)
        val momentsSortGroup = dialogView.findViewById<RadioGroup>(R.id.cd7)
        val momentSortByOriginal = dialogView.findViewById<RadioButton>(R.id.cz5)
        val momentSortByAll = dialogView.findViewById<RadioButton>(R.id.cz2)
        val momentSortByFriendOriginal = dialogView.findViewById<RadioButton>(R.id.cz4)
        val momentSortByFriendAll = dialogView.findViewById<RadioButton>(R.id.cz3)
        // A mutable holder lets the checked-change listener update the pending choice. The stored
        // preference stays untouched until confirm.
        val sortRef = Ref.IntRef()
        sortRef.element = UserPrefs.momentSortType
        // A stored value outside 0..3 leaves no button checked. sortRef keeps that value, so
        // confirming without a pick writes nothing.
        when (sortRef.element) {
            0 -> {
                momentsSortGroup.check(R.id.cz2)
            }
            1 -> {
                momentsSortGroup.check(R.id.cz5)
            }
            2 -> {
                momentsSortGroup.check(R.id.cz3)
            }
            3 -> {
                momentsSortGroup.check(R.id.cz4)
            }
        }
        // The listener is attached after the initial check, so preselecting the stored type does
        // not run it.
        momentsSortGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(
                group: RadioGroup,
                checkedId: Int,
            ) {
                // Each branch sets all four buttons explicitly and records the matching type. For
                // example, checking cz3 sets sortRef to 2 and clears the other three buttons.
                when (checkedId) {
                    R.id.cz2 -> {
                        momentSortByOriginal.isChecked = false
                        momentSortByAll.isChecked = true
                        momentSortByFriendOriginal.isChecked = false
                        momentSortByFriendAll.isChecked = false
                        sortRef.element = 0
                    }
                    R.id.cz3 -> {
                        momentSortByOriginal.isChecked = false
                        momentSortByAll.isChecked = false
                        momentSortByFriendOriginal.isChecked = false
                        momentSortByFriendAll.isChecked = true
                        sortRef.element = 2
                    }
                    R.id.cz4 -> {
                        momentSortByOriginal.isChecked = false
                        momentSortByAll.isChecked = false
                        momentSortByFriendOriginal.isChecked = true
                        momentSortByFriendAll.isChecked = false
                        sortRef.element = 3
                    }
                    R.id.cz5 -> {
                        momentSortByOriginal.isChecked = true
                        momentSortByAll.isChecked = false
                        momentSortByFriendOriginal.isChecked = false
                        momentSortByFriendAll.isChecked = false
                        sortRef.element = 1
                    }
                    else -> {}
                }
            }
        })
        // 取消按钮
        dialogView.findViewById<View>(R.id.m6).setOnClickListener { dismissDialog() }
        // 确定按钮
        dialogView.findViewById<View>(R.id.n9).setOnClickListener {
            // The preference is written only on a real change. For example, with stored 1 and
            // chosen 3, it saves 3, logs type 3 and calls onSortSelected(3). Choosing the stored
            // value again only dismisses.
            if (UserPrefs.momentSortType != sortRef.element) {
                UserPrefs.momentSortType = sortRef.element
                val paramsMap = HashMap<String, Any>()
                paramsMap["type"] = sortRef.element
                // The click event is tracked only when a listener exists, while the preference is
                // saved either way.
                listener?.also {
                    AppEventLogger.getInstance()
                        .trackClick("moment", "fresh_button", "moment", paramsMap)
                    it.onSortSelected(sortRef.element)
                }
            }
            dismissDialog()
        }
        // If the helper returns null, nothing is shown and sortDialog stays null.
        sortDialog = DialogUtils.createViewDialog(context, dialogView, true)
        if (sortDialog != null) {
            sortDialog?.setCanceledOnTouchOutside(true)
            sortDialog?.show()
        }
    }

    private fun dismissDialog() {
        if (sortDialog != null) sortDialog?.dismiss()
        // Clearing the field drops the reference, so the next tap builds a new dialog.
        sortDialog = null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topMargin: View by find(R.id.d8q)
        val tvSortType: TextView by find(R.id.duk)
        val momentSort: ImageView by find(R.id.c0t)
    }

    class SortTypeModel(val showTopMargin: Boolean)
    interface SortTypeListener {
        fun onSortSelected(sort: Int)
        fun onSortChanged(changeToSpecificPage: Int)
    }
}
