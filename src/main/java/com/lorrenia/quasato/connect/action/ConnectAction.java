/*
 * Event payloads for connect operations. The base carries a result code that starts at -1 and a
 * pending flag. Each nested subclass tags one kind of operation, and the connect and disconnect
 * actions also record which account type they concern.
 */
package com.lorrenia.quasato.connect.action;

import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

public class ConnectAction {
    // 获取数据、上传失败
    public int resultCode = -1;
    public boolean pending;

    public static class ThirdPartyDataAction extends ConnectAction {
    }

    public static class DisconnectAccountAction extends ConnectAction {
        public ThirdPartyConstant.TYPE_ACCOUNT account;

        public DisconnectAccountAction(ThirdPartyConstant.TYPE_ACCOUNT type_account) {
            this.account = type_account;
        }
    }

    public static class ConnectAccountAction extends ConnectAction {
        public ThirdPartyConstant.TYPE_ACCOUNT account;

        public ConnectAccountAction(ThirdPartyConstant.TYPE_ACCOUNT type_account) {
            this.account = type_account;
        }
    }

    public static class ContactsUploadAction extends ConnectAction {

    }
}
