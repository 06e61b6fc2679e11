/*
 * Callbacks through which a presenter drives the third-party connect screen: toggling progress and
 * the no-network tip, toasting a string resource, filling in profile data, and reporting that an
 * account connected or disconnected or that contacts uploaded.
 */
package com.lorrenia.quasato.connect;

import androidx.annotation.StringRes;

import com.lorrenia.framework.base.mvp.MvpView;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;

public interface ThirdPartyConnectView extends MvpView {

    void showProgress(boolean show);

    void showNoNetworkTip(boolean show);

    void showToast(@StringRes int resId);

    // 填充三方的资料数据
    void setThirdPartyData(ThirdPartyDataModel model);

    // 某个三方登陆成功
    void onThirdPartyConnect(ThirdPartyConstant.TYPE_ACCOUNT account);

    // 某个三方注销成功
    void onThirdPartyDisconnect(ThirdPartyConstant.TYPE_ACCOUNT account);

    // 通讯录上传成功
    void onContactsUpload();
}
