/*
 * Callbacks a host screen exposes so web page code can set its title, share data and bar styles,
 * toggle navigation and loading, and start account deletion.
 */
package com.lorrenia.quasato.web;

public interface WebPageHost {
    void setTitle(String title);

    void setShareModel(WebShareModel shareModel);

    void setStatusBarStyle(boolean isLightStyle);

    void setNavigationTextColor(String color);

    void setNavigationColor(String color);

    void showNavigation(boolean show);

    void executeDeleteAccount(String phoneNumber);

    void showLoadingDialog(boolean show);

    CharSequence getTitle();
}
