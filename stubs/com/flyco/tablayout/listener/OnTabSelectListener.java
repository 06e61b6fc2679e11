/*
 * Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (the library is
 * not served by any Maven registry here).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
