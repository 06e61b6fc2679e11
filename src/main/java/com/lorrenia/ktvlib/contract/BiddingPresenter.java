/*
 * Lifecycle presenter contract that takes bidding updates as BiddingBean data and can cancel a
 * bidding.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.online.bean.BiddingBean;

public interface BiddingPresenter extends LifecyclePresenter {
    void cancelBidding();

    void onBiddingUpdate(BiddingBean data);
}
