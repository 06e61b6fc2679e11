/*
 * Hosts either the anonymous or the signed-in user page as a child fragment, chosen by
 * UserManager2.isAnonymous. The choice is made when the view is created and made again on every
 * LoginEvent. Each time, a new child replaces the previous one in the container, and it gets this
 * fragment's "cardKey" argument.
 */
package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.BaseMainFragment
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.LoginEvent

import io.reactivex.android.schedulers.AndroidSchedulers

class MeFragment : BaseMainFragment() {
    private var userFragment: BaseFragment? = null
    override fun onPrimary(isFirstPrimary: Boolean) {}
    /**
     * Reports the current child's sub-page name, or "" when there is no child or it returns null.
     */
    override fun getSubPageName(): String {
        return if (null != userFragment) {
            userFragment!!.getSubPageName() ?: ""
        } else ""
    }

    private fun refreshUserFragment() {
        userFragment = if (UserManager2.isAnonymous) {
            UserAnonymousFragment()
        } else {
            UserFragment()
        }
        userFragment?.run {
            // cardKey is copied from this fragment's arguments, defaulting to "" when it is
            // absent.
            val params = this@MeFragment.arguments?.getString("cardKey") ?: ""
            val bundle = Bundle().apply {
                putString("cardKey", params)
            }
            this.arguments = bundle
            val childFragmentManager = this@MeFragment.childFragmentManager
            // The replace commits at once and allows state loss, so the new child is in place when
            // this method returns, even if state was already saved.
            childFragmentManager.beginTransaction().apply {
                replace(R.id.cpt, this@run)
            }.commitNowAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.y2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshUserFragment()
        // Each login event rebuilds the child on the main thread, so it switches between the
        // anonymous and user pages; the subscription is handed to addDispose.
        RxEventBus.getInstance().observe(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refreshUserFragment() }
                .apply {
                    addDispose(this)
                }
    }
}
