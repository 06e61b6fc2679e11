/*
 * Declares a package-private, single-method callback for refresh requests.
 */
package com.lorrenia.livelib.room.view;

interface RefreshCallback {
    void onRefresh();
}
