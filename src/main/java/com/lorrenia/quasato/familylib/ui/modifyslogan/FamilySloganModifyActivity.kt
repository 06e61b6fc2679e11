/*
 * Hosts the family slogan editing screen: onCreate inflates a layout whose container holds the
 * editing fragment, and activity results are passed on to that fragment. Fragments register
 * through setSelectedFragment, which appends to a weak-reference list that onBackPressed walks and
 * prunes. Each method body is wrapped in paired AppMethodBeat i and o calls.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.familylib.R

import java.lang.ref.WeakReference

class FamilySloganModifyActivity : SMBaseActivity(), BackHandledInterface {
    /**
     * Weak references let registered fragments be garbage collected while still listed. Entries
     * are appended without a duplicate check.
     */
    private val mFragmentsRef: MutableList<WeakReference<BackHandledFragment>>

    init {
        AppMethodBeat.i(146159)
        mFragmentsRef = ArrayList()
        AppMethodBeat.o(146159)
    }

    override fun getCurrentPageName(): String {
        return "family_slogan"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(146141)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_slogan_modify)
        AppMethodBeat.o(146141)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(146152)
        super.onActivityResult(requestCode, resultCode, data)
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.container)
        // The safe cast gives null for an empty container or any other fragment type, so the
        // result is then silently dropped.
        val familySloganModifyFragment = fragment as? FamilySloganModifyFragment
        familySloganModifyFragment?.onActivityResult(requestCode, resultCode, data)
        AppMethodBeat.o(146152)
    }

    override fun onBackPressed() {
        AppMethodBeat.i(146149)
        // Newest fragments get the first chance to consume the back press; stale references are dropped.
        for (i in mFragmentsRef.size - 1 downTo 0) {
            val weakReference = mFragmentsRef[i]
            val backHandledFragment = weakReference.get()
            if (backHandledFragment == null || !backHandledFragment.isAdded) {
                // Removing index i while counting down is sound, because only the lower indices,
                // which do not shift, remain to visit.
                mFragmentsRef.remove(weakReference)
            } else if (backHandledFragment.onBackPressed()) {
                // Closes the trace before the early return so the i and o calls stay paired.
                AppMethodBeat.o(146149)
                return
            }
        }
        // Reached when the list is empty or no live fragment consumed the press.
        super.onBackPressed()
        AppMethodBeat.o(146149)
    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        AppMethodBeat.i(146156)
        mFragmentsRef.add(WeakReference(fragment))
        AppMethodBeat.o(146156)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
