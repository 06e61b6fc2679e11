/*
 * Shows a full-width dialog pinned to the bottom of the screen. It lists reasons from a string
 * array, lets the user check them, and passes the chosen index and any free text to a
 * SubmitCallback when the submit view is tapped. The constructor shows the dialog, sets up the
 * window and content, then binds views and builds the list. reasons and listCheck are filled in
 * the same loop, so their indices match adapter positions. The item listener, the text watcher and
 * setFeedbackEnabled together decide when submitting is allowed.
 */
package com.lorrenia.recorder.recorderlib.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.dialog.ReportReason
import com.lorrenia.common.view.dialog.ReportReasonAdapter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.recorder.recorderlib.R

class ReportReasonDialog(context: Context) : AlertDialog(context) {

    private val tvFeedback: TextView by ViewFinder.bindView(this, R.id.p3)
    private val recyclerView: RecyclerView by ViewFinder.bindView(this, R.id.J2)
    private val etReasonOther: EditText by ViewFinder.bindView(this, R.id.L)
    private val tvReasonOtherCount: TextView by ViewFinder.bindView(this, R.id.x3)
    /**
     * Must be set through setCallBack before submit is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callBack: SubmitCallback
    private lateinit var mAdapter: ReportReasonAdapter
    /**
     * Holds one checked flag per entry in reasons, by position; the same list is handed to the
     * adapter.
     */
    private val listCheck: ArrayList<Boolean> = ArrayList()
    private val reasons = ArrayList<ReportReason>()
    /**
     * Stays -1 until an item is selected. Deselecting it falls back to another checked position, or -1
     * when none is checked.
     */
    private var selectedIndex = -1
    private val resources: Resources by lazy { context.resources }

    init {
        AppMethodBeat.i(135917)
        // Must come before any content is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Creating the dialog also displays it; the window setup and view binding below run after
        // this.
        show()
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            // Clearing this flag lets the soft keyboard open for the free-text reason field.
            it.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            it.setGravity(Gravity.BOTTOM)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            it.setBackgroundDrawable(ColorDrawable(0x00000000))
            it.setContentView(R.layout.recorderlib_b)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
        initViews()
        initReasonList()
        AppMethodBeat.o(135917)
    }

    private fun setFeedbackEnabled(isEnabled: Boolean) {
        AppMethodBeat.i(135909)
        if (isEnabled) {
            tvFeedback.isClickable = true
            tvFeedback.isEnabled = true
        } else {
            tvFeedback.isClickable = false
            tvFeedback.isEnabled = false
        }
        AppMethodBeat.o(135909)
    }

    private fun initReasonList() {
        AppMethodBeat.i(135901)
        val titleArray = resources.getStringArray(R.array.recorderlib_a)
        if (reasons.size > 0) {
            reasons.clear()
        }
        // Each reason's id is its array index, so a five-entry array gives ids 0 to 4 and five
        // false flags.
        for (i in titleArray.indices) {
            val reason = ReportReason()
            reason.id = i
            reason.text = titleArray[i]
            reasons.add(reason)
            listCheck.add(false)
        }
        mAdapter = ReportReasonAdapter(reasons, 1, listCheck)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemListener(object : ReportReasonAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, select: Boolean) {
                AppMethodBeat.i(135858)
                listCheck[position] = select
                // Worked case: check 1, then 3, and selectedIndex is 3. Uncheck 3 and
                // indexOf(true) falls back to 1. Uncheck 1 and it becomes -1.
                if (select) {
                    selectedIndex = position
                } else if (position == selectedIndex) {
                    selectedIndex = listCheck.indexOf(true)
                }
                // The last reason is the free-text one, which needs the input field
                if (listCheck[listCheck.size - 1]) {
                    etReasonOther.visibility = View.VISIBLE
                    tvReasonOtherCount.visibility = View.VISIBLE
                    KeyboardUtils.showKeyboard(etReasonOther)
                    etReasonOther.requestFocus()
                    // Submit stays disabled until the text watcher counts enough characters; the
                    // field is empty here because hiding it clears it.
                    setFeedbackEnabled(false)
                } else {
                    etReasonOther.visibility = View.GONE
                    tvReasonOtherCount.visibility = View.GONE
                    KeyboardUtils.hideKeyboard(etReasonOther)
                    etReasonOther.clearFocus()
                    // Clearing fires afterTextChanged, which disables submit for length 0. The
                    // next line must run after it to restore the state from selectedIndex.
                    etReasonOther.text.clear()
                    setFeedbackEnabled(selectedIndex != -1)
                }
                AppMethodBeat.o(135858)
            }
        })
        AppMethodBeat.o(135901)
    }

    private fun initViews() {
        AppMethodBeat.i(135906)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        setCanceledOnTouchOutside(true)
        tvFeedback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(135860)
                // The reason text is empty whenever the free-text field is hidden, because hiding
                // it clears it.
                callBack.onReasonSubmitted(this@ReportReasonDialog, selectedIndex, etReasonOther.text.toString())
                AppMethodBeat.o(135860)
            }
        })
        etReasonOther.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(135870)
                val length = s?.toString()?.length
                tvReasonOtherCount.text = ResourceUtils.getFormattedString(R.string.recorderlib_S, length)
                // A custom reason can only be submitted once it has at least 20 characters
                if ((length ?: 0) >= 20) {
                    setFeedbackEnabled(true)
                } else {
                    setFeedbackEnabled(false)
                }
                AppMethodBeat.o(135870)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        AppMethodBeat.o(135906)
    }

    override fun dismiss() {
        AppMethodBeat.i(135897)
        // Hides the keyboard before the window goes away, so it does not stay open after
        // dismissal.
        KeyboardUtils.hideKeyboard(etReasonOther)
        super.dismiss()
        AppMethodBeat.o(135897)
    }

    fun setCallBack(callBack: SubmitCallback) {
        AppMethodBeat.i(135912)
        this.callBack = callBack
        AppMethodBeat.o(135912)
    }

    interface SubmitCallback {
        /**
         * index is a position in reasons, and reason is the free-text field's current contents.
         */
        fun onReasonSubmitted(dialog: DialogInterface, index: Int, reason: String)
    }

}
