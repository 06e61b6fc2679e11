/*
 * Shows a screen for editing the profile signature. onCreate sets the activity_edit_main_body
 * layout and then runs initView. initView installs the toolbar as the action bar and makes its
 * navigation button finish the activity. It also fills the input with the signature passed in the
 * launching intent under "profile_signature". The presenter comes from createPresenter, which
 * builds a ProfilePresenterImpl through createProfilePresenter.
 */
package com.lorrenia.quasato.user.profile

import android.content.Context
import com.lorrenia.framework.utils.view.bindView

class EditMainBodyActivity : com.lorrenia.framework.base.mvp.MVPActivity<com.lorrenia.quasato.user.profile.ProfilePresenter, com.lorrenia.quasato.user.profile.ProfileView>, com.lorrenia.quasato.user.profile.ProfileView {
    private val mToolbar: androidx.appcompat.widget.Toolbar by bindView(com.lorrenia.quasato.user.R.id.toolbar)
    private val mInput: android.widget.EditText by bindView(com.lorrenia.quasato.user.R.id.et_input)
    /**
     * Read from the intent on first access and then cached. It is null when the extra is absent.
     */
    private val mStrSignature: String? by kotlin.lazy({
        com.tencent.matrix.trace.core.AppMethodBeat.i(76465)
        val stringExtra = intent.getStringExtra("profile_signature")
        com.tencent.matrix.trace.core.AppMethodBeat.o(76465)
        stringExtra
    }
    )

    constructor() : super() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76490)
        com.tencent.matrix.trace.core.AppMethodBeat.o(76490)
    }

    override fun createPresenter(): com.lorrenia.quasato.user.profile.ProfilePresenter {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76479)
        val createProfilePresenter = createProfilePresenter()
        com.tencent.matrix.trace.core.AppMethodBeat.o(76479)
        return createProfilePresenter
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76483)
        super.onCreate(savedInstanceState)
        // Must come before initView, because the bindView lookups for mToolbar and mInput need
        // this layout in place.
        setContentView(com.lorrenia.quasato.user.R.layout.activity_edit_main_body)
        initView()
        com.tencent.matrix.trace.core.AppMethodBeat.o(76483)
    }

    private fun initView() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76487)
        setSupportActionBar(mToolbar)
        // Back navigation only finishes the activity; nothing typed into mInput is passed on here.
        mToolbar.setNavigationOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                com.tencent.matrix.trace.core.AppMethodBeat.i(76455)
                finish()
                com.tencent.matrix.trace.core.AppMethodBeat.o(76455)
            }
        })
        // This is the first access of mStrSignature, so the intent extra is read at this point.
        mInput.setText(mStrSignature)
        com.tencent.matrix.trace.core.AppMethodBeat.o(76487)
    }

    /**
     * Builds a new ProfilePresenterImpl on every call. createPresenter is the only caller shown.
     */
    fun createProfilePresenter(): com.lorrenia.quasato.user.profile.ProfilePresenter {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76477)
        val presenter = com.lorrenia.quasato.user.profile.ProfilePresenterImpl()
        com.tencent.matrix.trace.core.AppMethodBeat.o(76477)
        return presenter
    }

    /**
     * Exposes the activity itself as its Context.
     */
    fun getContext(): Context {
        return this
    }
}
