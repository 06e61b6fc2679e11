/*
 * Shows the header row of the moments list: a count label whose wording depends on the saved sort
 * type, a search button, and a sort button that opens a sort dialog. The holder is built once in
 * createHolder, which attaches its click listeners, and each bind only refreshes the count text.
 * The sort dialog keeps the pending choice in a local variable until the confirm button writes it
 * to UserPrefs.momentSortType and notifies callback. The dialog is held in sortDialog so either of
 * its buttons can close it.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel
import com.lorrenia.quasato.trend.viewholder.MomentsHeaderCountViewHolder
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs

/**
 * callback may be null, and then a confirmed sort change is still saved to UserPrefs but no
 * listener hears about it.
 */
class MomentsHeaderCountComponent(val callback: MomentsSortTypeComponent.SortTypeListener?) : LegoComponent<RecyclerView.ViewHolder, MomentsHeaderCountViewModel>() {
    /**
     * The dialog on screen, or null when none is held; showSortDialog sets it and
     * dismissSortDialog clears it.
     */
    private var sortDialog: AlertDialog? = null

    /**
     * Closes the held dialog if there is one and always drops the reference, so a second call does
     * nothing.
     */
    private fun dismissSortDialog() {
        AppMethodBeat.i(32778)
        val it = this.sortDialog
        if (it != null) {
            it.dismiss()
        }
        this.sortDialog = null
        AppMethodBeat.o(32778)
    }

    /**
     * Picks the label from the sort type saved at the moment of the call: 0 uses R.string.d8 and
     * any other value uses R.string.blq, each formatted with the count. For example, type 1 with
     * 12 items gives blq filled with 12. The label changes only on a later bind.
     */
    private fun getCountText(totalCount: Int): String {
        AppMethodBeat.i(32769)
        if (UserPrefs.momentSortType != 0) {
            val countText = ResourceUtils.getString(R.string.blq, Integer.valueOf(totalCount))
            // Each return path calls AppMethodBeat.o before returning, matching the i call made on
            // entry.
            AppMethodBeat.o(32769)
            return countText
        }
        val countText = ResourceUtils.getString(R.string.d8, Integer.valueOf(totalCount))
        AppMethodBeat.o(32769)
        return countText
    }

    private fun showSortDialog(context: Context) {
        AppMethodBeat.i(32775)
        // Inflated with no parent because the view becomes the content of a dialog rather than
        // part of a list row.
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.awf, null as ViewGroup?)
        val radioSortByTime = contentView.findViewById(R.id.cd7) as RadioGroup
        val momentSortByAll: RadioButton = contentView.findViewById(R.id.cz2)
        val momentSortByOriginal: RadioButton = contentView.findViewById(R.id.cz5)
        val momentSortByFriendAll: RadioButton = contentView.findViewById(R.id.cz3)
        val momentSortByFriendOriginal: RadioButton = contentView.findViewById(R.id.cz4)

        // The two friend options are always hidden, so only cz2 and cz5 can be
        // chosen.
        momentSortByFriendOriginal.visibility = View.GONE
        momentSortByFriendAll.visibility = View.GONE

        // Holds the pending choice, starting from the saved value. The listeners below capture it,
        // so it lasts until confirm. A saved value other than 0 or 1 checks no button and stays
        // pending until one is picked.
        var sortByTime = UserPrefs.momentSortType
        if (sortByTime != 0) {
            if (sortByTime == 1) {
                radioSortByTime.check(R.id.cz5)
            }
        } else {
            radioSortByTime.check(R.id.cz2)
        }
        radioSortByTime.setOnCheckedChangeListener { radioGroup, checkId ->
            AppMethodBeat.i(32770)
            // Checked ids other than cz2 and cz5 leave the pending value alone; each branch sets
            // every button's checked state directly.
            when (checkId) {
                R.id.cz2 -> {
                    momentSortByAll.isChecked = true
                    momentSortByOriginal.isChecked = false
                    momentSortByFriendAll.isChecked = false
                    momentSortByFriendOriginal.isChecked = false
                    sortByTime = 0
                }
                R.id.cz5 -> {
                    momentSortByAll.isChecked = false
                    momentSortByOriginal.isChecked = true
                    momentSortByFriendAll.isChecked = false
                    momentSortByFriendOriginal.isChecked = false
                    sortByTime = 1
                }
            }
            AppMethodBeat.o(32770)
        }
        // The m6 button closes the dialog without writing anything, so the pending choice is
        // dropped.
        contentView.findViewById<View>(R.id.m6).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(32767)
                dismissSortDialog()
                AppMethodBeat.o(32767)
            }
        })
        contentView.findViewById<View>(R.id.n9).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(32772)
                // Only a real change is saved and reported. With 0 saved, picking cz5 gives 1,
                // which is written and passed first to onSortSelected and then to onSortChanged.
                // Picking cz5 and then cz2 again ends at 0, so nothing is written or called.
                val savedSortByTime = UserPrefs.momentSortType
                if (savedSortByTime != sortByTime) {
                    UserPrefs.momentSortType = sortByTime
                    callback?.onSortSelected(sortByTime)
                    callback?.onSortChanged(sortByTime)
                }
                dismissSortDialog()
                AppMethodBeat.o(32772)
            }
        })
        // createViewDialog may return null, and then nothing is shown; tapping outside a shown
        // dialog closes it without saving.
        sortDialog = DialogUtils.createViewDialog(context, contentView, true)
        if (sortDialog != null) {
            sortDialog?.setCanceledOnTouchOutside(true)
            sortDialog?.show()
        }
        AppMethodBeat.o(32775)
    }

    private fun bindCount(model: MomentsHeaderCountViewModel, holder: MomentsHeaderCountViewHolder) {
        AppMethodBeat.i(32765)
        // It is set on every bind because RecyclerView reuses holders.
        holder.countLayout.visibility = View.VISIBLE
        holder.txtCount.text = getCountText(model.totalCount)
        AppMethodBeat.o(32765)
    }

    /**
     * Delegates to createHolder, so holders from here are MomentsHeaderCountViewHolder instances,
     * which g relies on.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(32756)
        val createHolder = createHolder(parent)
        AppMethodBeat.o(32756)
        return createHolder
    }

    /**
     * The cast fails for any holder not made by d or createHolder.
     */
    override fun g(holder: RecyclerView.ViewHolder, model: MomentsHeaderCountViewModel) {
        AppMethodBeat.i(32762)
        bindViewHolder(holder as MomentsHeaderCountViewHolder, model)
        AppMethodBeat.o(32762)
    }

    fun createHolder(parent: ViewGroup): MomentsHeaderCountViewHolder {
        AppMethodBeat.i(32752)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a61, parent, false)
        val holder = MomentsHeaderCountViewHolder(view)
        // Listeners are attached once per holder here rather than on each bind, so a reused holder
        // keeps them; the dialog uses the clicked view's context.
        holder.sortMoment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(32750)
                val context = v.context
                showSortDialog(context)
                AppMethodBeat.o(32750)
            }
        })
        holder.btnSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(32759)
                // Opens profile search for the current user's id, using the parent context
                // captured when the holder was made.
                ActivityJumpUtil.openProfileSearch(parent.context, UserManager.getCurrentUserId())
                AppMethodBeat.o(32759)
            }
        })
        AppMethodBeat.o(32752)
        return holder
    }

    fun bindViewHolder(holder: MomentsHeaderCountViewHolder, model: MomentsHeaderCountViewModel) {
        AppMethodBeat.i(32760)
        bindCount(model, holder)
        AppMethodBeat.o(32760)
    }
}
