/*
 * Hosts the family info editing screen and passes the system back key to its fragments. Fragments
 * register through setSelectedFragment, which keeps only weak references. onBackPressed then asks
 * them newest first and falls back to the default behaviour when none consumes the key. Activity
 * results are also forwarded to the FamilyModifyFragment in container R.id.b1.
 */
package com.lorrenia.quasato.familylib

import android.content.Intent
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.familylib.ui.FamilyModifyFragment
import java.lang.ref.WeakReference

class FamilyModifyActivity : SMBaseActivity(), BackHandledInterface {

    override fun getCurrentPageName(): String {
        return "family_info"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(143939)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_k)
        AppMethodBeat.o(143939)
    }

    /**
     * 空实现，不配置滑动返回
     */
    override fun configSwipeBack() {

    }

    /**
     * Weak references let a destroyed fragment be collected while still listed; stale entries are
     * pruned only when onBackPressed reaches them.
     */
    private val mFragmentsRef = mutableListOf<WeakReference<BackHandledFragment>>()

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        AppMethodBeat.i(143952)
        mFragmentsRef.add(WeakReference<BackHandledFragment>(fragment))
        AppMethodBeat.o(143952)
    }

    /**
     * 将手机自带返回按钮的监听，交给fragment自己处理
     */
    override fun onBackPressed() {
        AppMethodBeat.i(143946)
        // Walks from the last registered fragment down, so with three entries it checks indices 2,
        // 1, 0. Removing the current entry shifts only entries already visited, so none is
        // skipped.
        var index = mFragmentsRef.size
        while (--index >= 0) {
            val fragmentRef = mFragmentsRef[index]
            val fragment = fragmentRef.get()
            if (fragment != null && fragment.isAdded) {
                if (fragment.onBackPressed()) {
                    //交给fragment自己处理
                    AppMethodBeat.o(143946)
                    return
                }
            } else {
                // Cleared or detached fragments are dropped here and never asked again.
                mFragmentsRef.remove(fragmentRef)
            }
        }
        //fragment自己不处理，则自动执行默认操作
        super.onBackPressed()
        AppMethodBeat.o(143946)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(143949)
        // The result is also handed to the fragment in R.id.b1 directly; if that slot holds
        // another fragment type, the as? cast yields null and nothing more happens.
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentById(R.id.b1) as? FamilyModifyFragment)?.onActivityResult(
                requestCode, resultCode, data
        )
        AppMethodBeat.o(143949)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
