/*
 * Lifecycle-aware ranking-screen contract for title and rule display, retrying and back
 * navigation.
 */
package com.lorrenia.quasato.discover.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface RankView extends LifecyclePresenter {

    void onRetry();

    void showTitle(String title);

    void onBack();

    void showRule(String rule);

}
