/*
 * Shows a debug settings screen for two stored preferences: the idleRtcToKaxTime value in seconds
 * and the audio focus flag. onCreate inflates the layout, wires the toolbar's back arrow and fills
 * a label and an edit box from the stored seconds. It then restores the check box and only
 * afterwards attaches the shared AudioFocusListener. The seconds are saved only when the button is
 * pressed, which also closes the screen, while the check box writes on every toggle.
 */
package com.lorrenia.quasato.test

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ext.bindView

class TestAmsConfigActivity : SMBaseActivity() {

    val toolbar: Toolbar by bindView(R.id.d8c)

    val editTextRtcToKaxTime: EditText by bindView(R.id.a3n)

    val buttonRtcToKax: Button by bindView(R.id.oy)

    val textViewRtcToKaxTime: TextView by bindView(R.id.d6p)

    val cbAudioFocus: CheckBox by bindView(R.id.qu)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(55032)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.f8)
        // The back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(55020)
                this@TestAmsConfigActivity.onBackPressed()
                AppMethodBeat.o(55020)
            }
        })
        // The label is the fixed escaped prefix followed by the stored value; a stored 30 shows
        // the prefix and then "30".
        val textView = textViewRtcToKaxTime
        val sb = StringBuilder()
        sb.append("\u65e0rtc\u52a8\u4f5c\u591a\u4e45\u540e \u5207\u56dekax(\u5355\u4f4d:s)\uff1a")
        sb.append(AppPreferences.idleRtcToKaxTime.toString())
        textView.text = sb.toString()
        // The edit box starts with the stored value, so pressing the button without typing saves
        // that value again.
        editTextRtcToKaxTime.setText(AppPreferences.idleRtcToKaxTime.toString())
        buttonRtcToKax.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(55021)
                val editText = this@TestAmsConfigActivity.editTextRtcToKaxTime
                val text = editText.editableText
                // An empty edit box saves nothing, shows no toast and leaves the screen open.
                if (text != null && text.length != 0) {
                    val seconds = text.toString().toInt()
                    AppPreferences.idleRtcToKaxTime = seconds
                    val activity = this@TestAmsConfigActivity
                    // Shows the saved value to the user
                    android.widget.Toast.makeText(activity, "update idleRtcToKaxTime to : " + text + " s", android.widget.Toast.LENGTH_SHORT).show()
                    // The screen closes right after saving, so the label is never refreshed to the
                    // new value here.
                    this@TestAmsConfigActivity.finish()
                }
                AppMethodBeat.o(55021)
            }
        })
        val checkBox = cbAudioFocus
        val audioFocusEnabled = AppPreferences.isAudioFocusEnabled()
        // The stored state is set before the listener is attached, so restoring it does not
        // trigger a write back to the preferences.
        checkBox.isChecked = audioFocusEnabled
        checkBox.setOnCheckedChangeListener(AudioFocusListener.instance)
        AppMethodBeat.o(55032)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
