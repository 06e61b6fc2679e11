/*
 * Host-activity contract that started BackHandledFragments use to register themselves through
 * setSelectedFragment.
 */
package com.lorrenia.framework.base;

/**
 * 用于记录selected的fragment, 在onStart的时候调用
 */
public interface BackHandledInterface {

    void setSelectedFragment(BackHandledFragment selectedFragment);

}
