/*
 * Declares nothing of its own; implementers get only the LifecyclePresenter contract.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface LiveLevelContractView extends LifecyclePresenter {

}
