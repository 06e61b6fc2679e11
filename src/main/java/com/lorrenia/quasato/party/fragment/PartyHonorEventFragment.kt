/*
 * Shows a paged list of banner items for the party honor event screen, acting as its own
 * PartyHonorEventView and creating a fresh PartyHonorEventPresenter. The list renders through a
 * LegoAdapter with two registered components, inside the layout returned by setLayoutResId.
 */
package com.lorrenia.quasato.party.fragment

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.honor.view.PartyHonorEventView
import com.lorrenia.quasato.honor.presenter.PartyHonorEventPresenter
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.party.component.PartyHonorEventComponent
import com.lorrenia.quasato.party.component.PartyHonorEventHelpComponent

class PartyHonorEventFragment : BasePageFragment<BannerBean, PartyHonorEventView, PartyHonorEventPresenter>(), PartyHonorEventView {

    companion object {
        @JvmStatic
        fun newInstance() = create()

        fun create(): PartyHonorEventFragment {
            return PartyHonorEventFragment()
        }
    }

    /**
     * The event component receives the base class's page value when the adapter is created; the
     * help component takes no arguments.
     */
    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            register(PartyHonorEventComponent(page))
            register(PartyHonorEventHelpComponent())
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.app_vl
    }

    override fun createPresenter(): PartyHonorEventPresenter {
        return PartyHonorEventPresenter()
    }
}
