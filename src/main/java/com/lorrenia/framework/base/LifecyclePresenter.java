/*
 * Deprecated start/stop contract; BaseUshowFragment calls start from onStart.
 */
package com.lorrenia.framework.base;

@Deprecated
public interface LifecyclePresenter {

    void start();

    void stop();
}
