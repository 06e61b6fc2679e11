/*
 * Abstract MVP presenter for the third-party connect screen, bound to a ThirdPartyConnectView. It
 * declares the screen's actions: connecting or disconnecting an account on a given platform,
 * uploading contacts, handling activity results from sign-in flows, and fetching, loading or
 * returning third-party profile data.
 */
package com.lorrenia.quasato.connect;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;

public abstract class ThirdPartyConnectPresenter extends BasePresenter<ThirdPartyConnectView> {

    // 连接三方登陆
    public abstract void connectAccount(ThirdPartyConstant.TYPE_ACCOUNT account, AppCompatActivity context);

    // 断开三方登陆
    public abstract void disconnectAccount(ThirdPartyConstant.TYPE_ACCOUNT account);

    // 上传通讯录
    public abstract void uploadContacts();

    // Deal the result of login or logout action
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void fetchThirdPartyData(String userID);

    public abstract void loadThirdPartyData();

    public abstract ThirdPartyDataModel getThirdPartyData();

}
