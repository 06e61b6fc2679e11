/*
 * Presenter that turns ConnectAction events from the RxEventBus into view updates, and passes user
 * requests to the ThirdPartyConnectManager singleton and a ThirdPartyLoginFacade. The facade gets
 * this presenter as its TokenCallback, so a finished login returns through onGetTokenSuccess. That
 * method maps the model's class to an account type and asks the manager to bind it, and the
 * manager's outcome comes back later as a bus event. The token kept by fetchThirdPartyData(String)
 * is what uploadContacts hands to the manager, so it is null until that setter runs.
 * getThirdPartyData returns null until a successful ThirdPartyDataAction has arrived.
 */
package com.lorrenia.quasato.connect.impl;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.connect.ThirdPartyConnectView;
import com.lorrenia.quasato.connect.action.ConnectAction;
import com.lorrenia.quasato.connect.action.ConnectAction.ConnectAccountAction;
import com.lorrenia.quasato.connect.action.ConnectAction.ContactsUploadAction;
import com.lorrenia.quasato.connect.action.ConnectAction.DisconnectAccountAction;
import com.lorrenia.quasato.connect.action.ConnectAction.ThirdPartyDataAction;
import com.lorrenia.quasato.connect.manager.ConnectTokenHandler;
import com.lorrenia.quasato.connect.manager.ThirdPartyConnectManager;
import com.lorrenia.quasato.connect.manager.ThirdPartyLoginFacade;
import com.lorrenia.quasato.connect.contacts.ContactsConnector;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT;
import com.lorrenia.quasato.user.connect.bean.BaseConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel;
import com.lorrenia.quasato.user.connect.bean.FacebookConnectModel;
import com.lorrenia.quasato.user.connect.bean.GoogleConnectModel;
import com.lorrenia.quasato.user.connect.bean.InstagramConnectModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;
import com.lorrenia.quasato.user.connect.bean.TwitterConnectModel;

import java.util.Locale;

import io.reactivex.functions.Consumer;

import static com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS;
import static com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK;
import static com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT.TYPE_GOOGLE;
import static com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT.TYPE_INSTAGRAM;
import static com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT.TYPE_TWITTER;

public class ThirdPartyConnectPresenter extends com.lorrenia.quasato.connect.ThirdPartyConnectPresenter implements
        ConnectTokenHandler.TokenCallback {

    private ThirdPartyDataModel thirdPartyData;
    private ThirdPartyConnectManager model;
    private ThirdPartyLoginFacade connector;
    private String token = null;

    public ThirdPartyConnectPresenter() {
        model = ThirdPartyConnectManager.getInstance();
        connector = new ThirdPartyLoginFacade(this);

        // The subscription is made once, in the constructor, and registered through addDisposable
        // so the base presenter can dispose of it.
        addDisposable(RxEventBus.getInstance()
                .observe(ConnectAction.class)
                .subscribe(new Consumer<ConnectAction>() {
                    @Override public void accept(ConnectAction action) throws Exception {
                        // Events that arrive while no view is attached are dropped, not queued, so
                        // the view sees only results posted while it is present.
                        if (!isViewAttached()) {
                            return;
                        }
                        // ConnectEventCallback sets pending to false on failure and true on
                        // success, so this branch handles every failed request and then returns.
                        if (!action.pending) {
                            getView().showProgress(false);
                            String msg = String.format(Locale.getDefault(), "Third Party Error: %d", action.resultCode);
                            // A 400 shows a toast only for connect and disconnect actions; a 400
                            // on any other action just hides the progress indicator.
                            if (400 == action.resultCode) {
                                if (action instanceof DisconnectAccountAction) {
                                    getView().showToast(R.string.czk);
                                } else if (action instanceof ConnectAccountAction) {
                                    getView().showToast(R.string.cz5);
                                }
                            } else if (action instanceof ThirdPartyDataAction) {
                                // 网络不可用
                                getView().showNoNetworkTip(true);
                            } else {
                                // For a ThirdPartyDataAction, any code other than 400 (for example
                                // 500, 10500 or -1) shows the no-network tip; other actions get
                                // this generic toast.
                                getView().showToast(R.string.cz0);
                            }
                            return;
                        }

                        //  success
                        if (action instanceof ThirdPartyDataAction) {
                            // The data is read back from the manager rather than from the event,
                            // and cached so getThirdPartyData can return it later.
                            thirdPartyData = model.getThirdPartyData2();
                            getView().setThirdPartyData(thirdPartyData);
                        } else if (action instanceof DisconnectAccountAction) {
                            getView().onThirdPartyConnect(((DisconnectAccountAction) action).account);
                        } else if (action instanceof ConnectAccountAction) {
                            getView().onThirdPartyDisconnect(((ConnectAccountAction) action).account);
                        } else if (action instanceof ContactsUploadAction) {
                            getView().onContactsUpload();
                        }
                    }
                }));

    }

    @Override public Class getViewClass() {
        return ThirdPartyConnectView.class;
    }

    /**
     * Only starts the login; the result arrives through onActivityResult and then
     * onGetTokenSuccess or onGetTokenFail.
     */
    @Override public void connectAccount(TYPE_ACCOUNT account, AppCompatActivity activity) {

        connector.login(account, activity);
    }

    @Override public void disconnectAccount(TYPE_ACCOUNT account) {
        model.connectAccount(account);
    }

    @Override public ThirdPartyDataModel getThirdPartyData() {
        return thirdPartyData;
    }

    @Override public void uploadContacts() {
        model.fetchThirdPartyData(token);
    }

    /**
     * The hosting activity must forward its results here, or the facade cannot finish a login flow
     * that it started.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        connector.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only stores the token; no request is made here.
     */
    @Override public void fetchThirdPartyData(String token) {
        this.token = token;
    }

    @Override public void loadThirdPartyData() {
        // Contacts are read using the application context, not an activity, and the result is
        // handed to the manager for upload.
        ContactsDataModel data = ContactsConnector.loadContacts(CommonUtils.getAppContext());
        model.uploadContacts(data);
    }

    /**
     * Shows the same generic toast as a failed bus event; nothing happens if no view is attached.
     */
    @Override public void onGetTokenFail() {
        if (isViewAttached()) {
            getView().showProgress(false);
            getView().showToast(R.string.cz0);
        }
    }

    @Override public <T extends BaseConnectModel> void onGetTokenSuccess(T connectModel) {

        // If the model is none of the five known types, account stays null and null is passed to
        // bindAccount.
        TYPE_ACCOUNT account = null;
        if (connectModel instanceof FacebookConnectModel) {
            account = TYPE_FACEBOOK;
        } else if (connectModel instanceof TwitterConnectModel) {
            account = TYPE_TWITTER;
        } else if (connectModel instanceof InstagramConnectModel) {
            account = TYPE_INSTAGRAM;
        } else if (connectModel instanceof GoogleConnectModel) {
            account = TYPE_GOOGLE;
        } else if (connectModel instanceof ContactsConnectModel) {
            account = TYPE_CONTACTS;
        }

        model.bindAccount(account, connectModel);
    }
}
