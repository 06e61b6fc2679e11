/*
 * Lets the user edit a playlist name and hands the edited text back to the calling screen. The
 * starting name arrives in the KEY_PLAYLIST_NAME extra and is remembered in originName. Text
 * changes, focus changes and the delayed task posted from onResume all go through setDescForces.
 * That method refreshes the length counter and enables or dims the done button. Tapping done
 * returns the name under the same extra key with RESULT_OK, but only while the trimmed name fits
 * EDIT_NAME_COUNT_LIMIT.
 */
package com.lorrenia.quasato.playlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils

class PlayListInfoNameActivity : SMBaseActivity() {
    val toolbar: Toolbar by bindView(R.id.d8c)
    val btnDone: TextView by bindView(R.id.a3g)
    val etEditName: EditText by bindView(R.id.a5v)
    val tvNameCount: TextView by bindView(R.id.dmr)

    /**
     * Holds the name the screen opened with, so setDescForces can leave the done button alone
     * while the text is unchanged.
     */
    var originName: String? = ""

    private fun initView() {
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener { finish() }


        btnDone.setOnClickListener {
            // The limit is checked again here because setDescForces may not have run since the
            // last edit.
            if (etEditName.text.toString().trim().length <= EDIT_NAME_COUNT_LIMIT) {
                KeyboardUtils.helper.hideKeyboard(etEditName)
                val intent = Intent()
                // The untrimmed text is returned, although the limit above was measured on the
                // trimmed text.
                intent.putExtra(KEY_PLAYLIST_NAME, etEditName.text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // If the extra is absent, the field stays empty and originName stays "".
        intent.getSerializableExtra(KEY_PLAYLIST_NAME)?.let {
            etEditName.setText(it.toString())
            originName = it.toString()
        }

        etEditName.setOnEditorActionListener(EnterKeyListener)

        etEditName.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    // A blank or whitespace-only name hides the counter rather than showing
                    // "0/40".
                    if (StringUtils.isEmpty(etEditName.text.toString().trim())) {
                        tvNameCount.visibility = View.GONE
                        return
                    } else {
                        setDescForces()
                    }

                }
            }
        )

        etEditName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->

            if (hasFocus) {
                setDescForces()
            } else {
                tvNameCount.visibility = View.GONE
            }

        }

    }

    /**
     * Compares the trimmed length against the limit. For example, 41 trimmed characters show
     * "41/40" in the warning color, and the done button is dimmed to 0.7 and made unclickable.
     */
    private fun setDescForces() {
        tvNameCount.text =
            "${etEditName.text.toString().trim().length}/$EDIT_NAME_COUNT_LIMIT"
        tvNameCount.visibility = View.VISIBLE

        KeyboardUtils.helper.showKeyboard(etEditName)

        if (etEditName.text.toString().trim().length > EDIT_NAME_COUNT_LIMIT) {
            tvNameCount.setTextColor(resources.getColor(R.color.wy))
            btnDone.alpha = 0.7f
            btnDone.isClickable = false
        } else {
            tvNameCount.setTextColor(resources.getColor(R.color.ki))
            // Returns when the text exactly matches the opening name, so the button keeps whatever
            // state it already has.
            if (originName == etEditName.text.toString()) return
            btnDone.alpha = 1.0f
            btnDone.isClickable = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b8)
        initView()
    }

    override fun onPause() {
        KeyboardUtils.helper.hideKeyboard(etEditName)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Waits 200 ms so the counter, keyboard and cursor-at-end are applied after the screen has
        // resumed.
        etEditName.postDelayed(
            object : Runnable {
                override fun run() {
                    setDescForces()
                    KeyboardUtils.helper.showKeyboard(etEditName)
                    etEditName.setSelection(etEditName.length())
                }
            },
            200
        )
    }


    companion object {
        const val KEY_PLAYLIST_NAME = "playlist_info_name"
        const val EDIT_NAME_COUNT_LIMIT = 40
    }

    private object EnterKeyListener : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {

            // Returns true only for real Enter key events, which reports them as handled. IME
            // action callbacks with a null event are left unhandled.
            return event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        }
    }
}
