/*
 * Builds the profile screen's list adapter by registering seven components: one SectionComponent
 * and six profile components. Each profile component's click events are relayed to a single
 * ProfileListener. Every relay is an anonymous object that reads the adapter's listener property
 * when a click happens. That means listener can be set or replaced after construction, and clicks
 * made while it is null are dropped. Diffing is switched on, with move detection off.
 */
package com.lorrenia.quasato.user.profile

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.SectionComponent

class ProfileAdapter : LegoAdapter() {
    /**
     * This property is not copied into the components; each relay reads it at click time, and a
     * null value silently ignores the click.
     */
    var listener: ProfileListener? = null

    init {
        AppMethodBeat.i(76560)
        // Sets LegoAdapter's diff flags: diffing enabled, moves not detected.
        isDiffUtilEnabled = true
        isDiffUtilDetectMoves = false
        val avatarComponent = EditAvatarComponent()
        // Each relay adds no logic beyond renaming the event for ProfileListener.
        avatarComponent.listener = object : EditAvatarComponent.AvatarClickListener {
            override fun onAvatarClick() {
                AppMethodBeat.i(76530)
                listener?.onAvatarClick()
                AppMethodBeat.o(76530)
            }
        }
        val userComponent = UserInfoComponent()
        userComponent.clickListener = object : UserInfoComponent.ItemClickListener {
            override fun onItemClick(type: String, title: String, content: String) {
                AppMethodBeat.i(76537)
                // type, title and content are passed through unchanged from UserInfoComponent.
                listener?.onUserInfoClick(type, title, content)
                AppMethodBeat.o(76537)
            }
        }
        val eductionComponent = EducationInfoComponent()
        // A long click maps to the type callback and a plain click to the detail callback; the
        // item position is passed through unchanged.
        eductionComponent.listener = (object : EducationInfoComponent.EducationInfoListener {
            override fun onItemLongClick(position: Int) {
                AppMethodBeat.i(76535)
                listener?.onEducationTypeClick(position)
                AppMethodBeat.o(76535)
            }

            override fun onItemClick(position: Int) {
                AppMethodBeat.i(76539)
                listener?.onEducationDetailClick(position)
                AppMethodBeat.o(76539)
            }
        })
        val careerComponent = CareerInfoComponent()
        // Uses the same split as education: a long click goes to the type callback, a plain click
        // to the detail callback.
        careerComponent.listener = (object : CareerInfoComponent.CareerItemListener {
            override fun onItemLongClick(position: Int) {
                AppMethodBeat.i(76544)
                listener?.onCareerTypeClick(position)
                AppMethodBeat.o(76544)
            }

            override fun onItemClick(position: Int) {
                AppMethodBeat.i(76549)
                listener?.onCareerDetailClick(position)
                AppMethodBeat.o(76549)
            }
        })
        val plusComponent = PlusInfoComponent()
        plusComponent.listener = object : PlusInfoComponent.PlusInfoListener {
            override fun onTypeClick(type: String) {
                AppMethodBeat.i(76548)
                listener?.onPlusInfoClick(type)
                AppMethodBeat.o(76548)
            }
        }
        val signatureComponent = SignatureComponent()
        signatureComponent.clickListener = object : SignatureComponent.ClickListener {
            override fun onClick() {
                AppMethodBeat.i(76547)
                listener?.onSignatureClick()
                AppMethodBeat.o(76547)
            }
        }
        // SectionComponent is the only registered component that gets no listener.
        register(SectionComponent())
        register(avatarComponent)
        register(userComponent)
        register(eductionComponent)
        register(careerComponent)
        register(plusComponent)
        register(signatureComponent)
        AppMethodBeat.o(76560)
    }

    /**
     * Has one callback for each relayed component event; positions and strings arrive exactly as
     * the components report them.
     */
    interface ProfileListener {
        fun onAvatarClick()
        fun onUserInfoClick(type: String, title: String, content: String)
        fun onEducationTypeClick(position: Int)
        fun onEducationDetailClick(position: Int)
        fun onCareerTypeClick(position: Int)
        fun onCareerDetailClick(position: Int)
        fun onPlusInfoClick(type: String)
        fun onSignatureClick()
    }
}
