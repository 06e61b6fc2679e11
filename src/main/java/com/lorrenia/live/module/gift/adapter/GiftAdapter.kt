/*
 * Builds a LegoAdapter that registers four item components: ordinary gift, backpack, gift box and
 * intimacy gift. Each component gets its own GiftActionListener2, which forwards clicks and
 * download taps to this adapter's listener field. That field is read when each event arrives, so
 * the listener can be assigned after construction, as BaseGiftPageAdapter does when it binds
 * pages.
 */
package com.lorrenia.live.module.gift.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.component.BaggageComponent
import com.lorrenia.live.module.gift.component.GiftBoxComponent
import com.lorrenia.live.module.gift.component.GiftComponent
import com.lorrenia.live.module.gift.component.GiftIntimacyComponent
import com.lorrenia.live.module.gift.listener.GiftActionListener2

class GiftAdapter(val isShowGiftName: Boolean = false) : LegoAdapter() {

    /**
     * Stays null until it is set, and component events are dropped while it is null.
     */
    var listener : GiftActionListener2? = null;


    init {
        //添加礼物 component

        register(GiftComponent(isShowGiftName).run{
                    // Inside run the receiver is the component, so this assigns the component's
                    // listener. The explicit this@GiftAdapter is needed to reach the adapter's own
                    // field.
                    listener = (object : GiftActionListener2{
                        override fun onGiftSelected(gift: GiftInfoModel?, position: Int) {
                            this@GiftAdapter.listener?.onGiftSelected(gift, position)
                        }

                        override fun onGiftClickDownLoad(gift: GiftInfoModel?) {
                            this@GiftAdapter.listener?.onGiftClickDownLoad(gift)
                        }

                    })
                    // run returns the configured component so that register receives it.
                    return@run this
                })

        //背包
        val baggageComponent: BaggageComponent = BaggageComponent(isShowGiftName).run {
            // The backpack component takes its listener through setItemListener rather than
            // through a property.
            setItemListener(object : GiftActionListener2 {

                override fun onGiftSelected(gift: GiftInfoModel?, position: Int) {
                    this@GiftAdapter.listener?.onGiftSelected(gift, position)
                }

                override fun onGiftClickDownLoad(gift: GiftInfoModel?) {
                    this@GiftAdapter.listener?.onGiftClickDownLoad(gift)
                }

            })
            return@run this
        }
        register(baggageComponent)

        //礼盒
        var giftBoxComponent: GiftBoxComponent = GiftBoxComponent().run {
            // The gift box component is built without isShowGiftName, unlike the other three
            // components.
            listener = (object : GiftActionListener2{

                override fun onGiftSelected(gift: GiftInfoModel?, position: Int) {
                    this@GiftAdapter.listener?.onGiftSelected(gift, position)
                }

                override fun onGiftClickDownLoad(gift: GiftInfoModel?) {
                    this@GiftAdapter.listener?.onGiftClickDownLoad(gift)
                }

            })

            return@run this
        }
        register(giftBoxComponent)

        //亲密礼物
        val intimacyGiftComponent: GiftIntimacyComponent = GiftIntimacyComponent(isShowGiftName).run {
            listener = (object : GiftActionListener2 {
                override fun onGiftSelected(gift: GiftInfoModel?, position: Int) {
                    this@GiftAdapter.listener?.onGiftSelected(gift, position)
                }

                override fun onGiftClickDownLoad(gift: GiftInfoModel?) {
                    this@GiftAdapter.listener?.onGiftClickDownLoad(gift)
                }
            })

            return@run this
        }
        register(intimacyGiftComponent)


    }




}
