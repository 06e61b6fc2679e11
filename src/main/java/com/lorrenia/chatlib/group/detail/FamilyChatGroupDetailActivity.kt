/*
 * Hosts the family chat group detail screen and forwards activity results and back presses to its
 * fragments. Fragments register through setSelectedFragment and are held weakly, so this list
 * never keeps a destroyed one alive. Back presses ask the newest registration first and fall back
 * to default handling when none consumes them. Callers enter through start or launch, which open
 * the screen only for a non-empty family id.
 */
package com.lorrenia.chatlib.group.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorrenia.chatlib.R
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import java.lang.ref.WeakReference

class FamilyChatGroupDetailActivity : SMBaseActivity(), BackHandledInterface {

    private val mFragmentsRef: MutableList<WeakReference<BackHandledFragment>> = ArrayList()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentById(R.id.fragment) as? FamilyChatGroupDetailFragment)?.also { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Walks from the last index down, so removing a cleared or detached entry only shifts
        // indices already visited. For example, with three refs and the one at index 2 cleared,
        // that ref is removed and the walk continues at 1.
        var i = mFragmentsRef.size
        while (--i >= 0) {
            val ref = this.mFragmentsRef[i]
            val fragment = ref.get()
            if (fragment != null && fragment.isAdded) {
                if (fragment.onBackPressed()) {
                    return
                }
            } else {
                this.mFragmentsRef.remove(ref)
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_chat_group_detail)
    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        this.mFragmentsRef.add(WeakReference(fragment))
    }

    override fun getCurrentPageName(): String? {
        return "family_chat_group_detail"
    }

    companion object {
        fun start(context: Context, familyId: String?, targetId: String?) {
            if (familyId.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, FamilyChatGroupDetailActivity::class.java)
            intent.putExtra("family_id", familyId)
            intent.putExtra("targetId", targetId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context, familyId: String?, targetId: String?) {
            start(context, familyId, targetId)
        }
    }
}
