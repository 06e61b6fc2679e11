/*
 * Hosts the family-creation screen and routes the back key through fragments that have registered
 * with it. open requests a login status and starts the activity only when that request emits true.
 * Fragments register through setSelectedFragment. onBackPressed offers the back key to them newest
 * first, then to the FamilyBuildFragment in the container, and finally to the default handling.
 * Activity results are passed on to that same container fragment.
 */
package com.lorrenia.quasato.familylib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.familylib.ui.FamilyBuildFragment
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer as RxConsumer
import java.lang.ref.WeakReference

class FamilyBuildActivity : SMBaseActivity(), BackHandledInterface {
    /**
     * Weak references let registered fragments be collected without this list holding them; the
     * list keeps them in registration order.
     */
    private val mFragmentsRef: MutableList<WeakReference<BackHandledFragment>> = ArrayList()

    companion object {
        @JvmStatic
        fun open(context: Context?) {
            // A null context returns at once, so no login request is made.
            RxTempUserHelper(context ?: return)
                    .requestLoginStatus(false, LoginConfig.googleLoginText)
                    .subscribe(LoginResultListener(context))
        }

        private class LoginResultListener(private val context: Context?) : RxConsumer<Boolean> {
            override fun accept(t: Boolean) {
                if (t) {
                    // The listener only starts the activity on true; a false result does nothing.
                    context?.startActivity(Intent(context, FamilyBuildActivity::class.java))
                }
            }
        }
    }


    override fun getCurrentPageName(): String {
        return "create_family"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_build)
    }

    override fun onBackPressed() {
        // The most recently selected fragments get the first chance to handle back
        var index = mFragmentsRef.size
        // The pre-decrement visits indices size-1 down to 0, so with three entries it checks 2, 1
        // and 0. Removing entry i only shifts entries already visited, so the loop stays valid.
        while (--index >= 0) {
            val reference = mFragmentsRef[index]
            val fragment = reference.get()
            if (fragment != null && fragment.isAdded) {
                // The first fragment that returns true consumes the key, and neither older
                // fragments nor the container see it.
                if (fragment.onBackPressed()) {
                    return
                }
            } else {
                // Cleared or detached fragments are pruned as they are met, so the list does not
                // grow with dead entries.
                mFragmentsRef.remove(reference)
            }
        }
        (supportFragmentManager.findFragmentById(R.id.family_build_container) as? FamilyBuildFragment)?.onBackPressed() ?: super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are passed on explicitly, so the container fragment receives them even when it
        // did not start the request.
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentById(R.id.family_build_container) as? FamilyBuildFragment)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        // Each call appends, so the most recently registered fragment is asked first on back.
        // Registering the same fragment twice gives it two entries.
        mFragmentsRef.add(WeakReference(fragment))
    }

    override fun configSwipeBack() {
        // no swipe back
    }
}
