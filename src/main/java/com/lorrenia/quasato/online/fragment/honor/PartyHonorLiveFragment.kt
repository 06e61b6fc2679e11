/*
 * Shows a paged list of party honor live items plus a guide item, using a LegoAdapter with two
 * registered components and an OnlineListController as presenter. The guide component gets the
 * fragment as its click listener, so guide clicks come back to onItemClick, which opens the
 * current user's profile link. Most methods are wrapped in AppMethodBeat.i/o pairs that share the
 * same numeric id.
 */
package com.lorrenia.quasato.online.fragment.honor

import android.view.View
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.online.component.PartyHonorGuideComponent
import com.lorrenia.quasato.online.component.PartyHonorLiveComponent
import com.lorrenia.quasato.online.contract.OnlinePageView
import com.lorrenia.quasato.online.list.OnlineListController
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.UserManager2

class PartyHonorLiveFragment : BasePageFragment<Any, OnlinePageView, OnlineListController>(), OnlinePageView, ItemClickListener {
    companion object {
        fun create(): PartyHonorLiveFragment {
            AppMethodBeat.i(104662)
            val fragment = PartyHonorLiveFragment()
            AppMethodBeat.o(104662)
            return fragment
        }

        @JvmStatic
        fun newInstance(): PartyHonorLiveFragment {
            AppMethodBeat.i(104694)
            val fragment = create()
            AppMethodBeat.o(104694)
            return fragment
        }
    }

    override fun createAdapter(): LegoAdapter {
        AppMethodBeat.i(104666)
        val adapter = LegoAdapter()
        adapter.register(PartyHonorLiveComponent())
        // Passing this lets the component report item clicks back to onItemClick.
        adapter.register(PartyHonorGuideComponent(this))
        AppMethodBeat.o(104666)
        return adapter
    }

    override fun createPresenter(): OnlineListController {
        AppMethodBeat.i(104669)
        val controller = OnlineListController()
        AppMethodBeat.o(104669)
        return controller
    }

    /**
     * Any item that is not a GuideModel, such as a live item, is ignored here.
     */
    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        AppMethodBeat.i(104675)
        // The guide item opens the current user's profile page
        if (item is PartyHonorGuideComponent.GuideModel) {
            LinkRouter.openWithDefault(context, DeepLinkUtils.getProfileInfoUrl(UserManager2.getCurrentUserId()))
        }
        AppMethodBeat.o(104675)
    }

    override fun setLayoutResId(): Int = R.layout.online_l
    override fun onDestroyView() {
        AppMethodBeat.i(104689)
        super.onDestroyView()
        // This call comes after super, so the traced span includes the base class teardown.
        AppMethodBeat.o(104689)
    }

}
