/*
 * Lets the user type a version name and store it through AppPreferences. The toolbar's navigation
 * icon goes back, and the button saves the entered text, shows a toast and closes the screen.
 */
package com.lorrenia.quasato.test

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.bindView
import org.jetbrains.anko.toast

class TestVersionCodeActivity : SMBaseActivity() {

    val toolbar by bindView<Toolbar>(R.id.d8c)
    val editTextVersionName by bindView<EditText>(R.id.a3o)
    val button by bindView<Button>(R.id.ox)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fe)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        button.setOnClickListener {
            val text = editTextVersionName.editableText
            // Empty input does nothing and keeps the screen open. Whitespace-only text is not
            // empty, so it is saved as is.
            if (!text.isNullOrEmpty()) {
                AppPreferences.setVersionName(text.toString())
                toast("update version to : $text")
                finish()
            }
        };
    }
}
