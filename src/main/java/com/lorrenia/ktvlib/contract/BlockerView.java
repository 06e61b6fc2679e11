/*
 * Lifecycle-aware view that shows and hides a loading indicator and shows a single KTVBlockerBean.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.ktv.bean.KTVBlockerBean;

public interface BlockerView extends LifecyclePresenter {

    void showLoadingView();

    void hideLoadingView();

    void showBlocker(KTVBlockerBean message);
}
