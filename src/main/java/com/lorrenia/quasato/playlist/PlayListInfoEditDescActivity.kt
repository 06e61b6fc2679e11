/*
 * Lets the user edit a playlist description and hands it back to the caller. The starting text
 * arrives as an extra under KEY_PLAYLIST_DESC and is kept in originDesc. Resume, text and focus
 * events all call setDescForces, which refreshes the "n/120" counter, its color and the Done
 * button state. Done returns the untrimmed text with RESULT_OK only when the trimmed length is
 * within the limit.
 */
package com.lorrenia.quasato.playlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.findView

/**
 * 合集简介编辑
 */
class PlayListInfoEditDescActivity : SMBaseActivity() {

    val toolbar: Toolbar by findView(R.id.d8c)
    val btnDone: TextView by findView(R.id.a3g)
    val etEditDesc: EditText by findView(R.id.a5u)
    val tvDescCount : TextView by findView(R.id.dee)
    /**
     * Text received at launch; setDescForces enables Done only once the edit differs from it.
     */
    var originDesc : String  = ""

    companion object {
        const val KEY_PLAYLIST_DESC = "playlist_info_desc"
        /**
         * Compared against the trimmed length, so spaces at either end don't count.
         */
        const val EDIT_DESC_COUNT_LIMIT = 120
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b7)
        initView()
    }

    override fun onResume() {
        super.onResume()

        // Runs 200 ms after resume, then focuses the field with the cursor at the end;
        // setDescForces also opens the keyboard.
        etEditDesc.postDelayed({
            setDescForces()
            etEditDesc.requestFocus()
            etEditDesc.setSelection(etEditDesc.length())
        }, 200)

    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(etEditDesc)
        super.onPause()
    }

    private fun initView() {
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        btnDone.setOnClickListener {
            // Trimming with `<= ' '` strips spaces and control characters at both ends, as Java's
            // String.trim does.
            val trim = etEditDesc.text.toString().trim { it <= ' ' }
            // Rechecks the limit, so over-limit text is never returned, although the result
            // carries the untrimmed text.
            if (trim.length <= EDIT_DESC_COUNT_LIMIT) {
                KeyboardUtils.hideKeyboard(etEditDesc)

                val result = Intent()
                result.putExtra(KEY_PLAYLIST_DESC, etEditDesc.text.toString())
                setResult(Activity.RESULT_OK, result)

                finish()
            }

        }
        //bind info
        val intentDesc = intent.getSerializableExtra(KEY_PLAYLIST_DESC)
        intentDesc?.let {
            etEditDesc.setText(it.toString())
            originDesc = it.toString()
        }

        etEditDesc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Blank text, such as only spaces, hides the counter and leaves the Done state
                // unchanged.
                if (StringUtils.isEmpty(etEditDesc.text.toString().trim { it <= ' ' }))
                    tvDescCount.visibility = View.GONE
                else
                    setDescForces()
            }

        })

        etEditDesc.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {

                if (hasFocus)
                    setDescForces()
                else
                    tvDescCount.visibility = View.GONE
            }

        })
    }

    private fun setDescForces() {
        tvDescCount.text = "${etEditDesc.text.toString().trim { it <= ' ' }.length}/${EDIT_DESC_COUNT_LIMIT}"
        tvDescCount.visibility = View.VISIBLE

        KeyboardUtils.showKeyboard(etEditDesc)

        // Example: 121 trimmed characters show "121/120" in the warning color and dim Done to 0.7
        // alpha.
        if (etEditDesc.text.toString().trim { it <= ' ' }.length > EDIT_DESC_COUNT_LIMIT) {
            tvDescCount.setTextColor(resources.getColor(R.color.wy))

            //禁用完成按钮
            btnDone.alpha = 0.7f
            btnDone.isClickable = false
        } else {
            tvDescCount.setTextColor(resources.getColor(R.color.ki))
            // Under the limit, Done is re-enabled only when the text differs from originDesc;
            // otherwise its current state is kept.
            if (originDesc != etEditDesc.text.toString()) {
                btnDone.alpha = 1f
                btnDone.isClickable = true
            }
        }

    }
}
