/*
 * Developer screen that opens a typed URL in the app's web page. The launch helper starts the
 * screen from a context, onCreate fills the edit text from the url field, and each button press
 * passes the field's current text to WebPage.launchUrl.
 */
package com.lorrenia.quasato.test.develop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.web.WebPage

class TestWebPageFragmentActivity : SMBaseActivity() {
    companion object {
        /**
         * Builds an explicit intent with no extra flags, so the context is expected to be able to
         * start an activity directly.
         */
        fun launch(context: Context) {
            val intent = Intent()
            intent.setClass(context, TestWebPageFragmentActivity::class.java)
            context.startActivity(intent)
        }
    }


    private lateinit var edtUrl: EditText
    private var url = ""
    private lateinit var btnStart: Button

    private fun goWebPage(url: String) {
        WebPage.launchUrl(this, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fq)
        edtUrl = findViewById<View>(R.id.a3y) as EditText
        edtUrl.setText(url)

        btnStart = findViewById<View>(R.id.l_) as Button

        btnStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the text at click time, so edits made after onCreate are used.
                goWebPage(edtUrl.text.toString())
            }
        })
    }
}
