/*
 * Process-wide singleton that sends third-party account requests through the app's API client and
 * keeps the last fetched ThirdPartyDataModel in memory. Each request method builds a
 * ConnectEventCallback tagged with a ConnectAction subclass and hands it to the API client. It
 * then adds the callback's disposable to a shared, lazily created CompositeDisposable. Every
 * callback calls publishEvent on both failure and success. Only the data fetch and the stream from
 * loadThirdPartyData also update the cached model, which getThirdPartyData2 returns and
 * clearThirdPartyData drops.
 */
package com.lorrenia.quasato.connect.manager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.connect.action.ConnectAction;
import com.lorrenia.quasato.connect.request.ConnectEventCallback;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.BaseConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel;
import com.lorrenia.quasato.user.connect.bean.FacebookConnectModel;
import com.lorrenia.quasato.user.connect.bean.GoogleConnectModel;
import com.lorrenia.quasato.user.connect.bean.InstagramConnectModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;
import com.lorrenia.quasato.user.connect.bean.TwitterConnectModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class ThirdPartyConnectManager {

    private QuasatoApiClient api;

    private CompositeDisposable disposables;

    private ThirdPartyDataModel thirdPartyData;

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile ThirdPartyConnectManager instance;

    /**
     * Private, so getInstance is the only way to get an instance; the API client is read once from
     * the application component and reused for every request.
     */
    private ThirdPartyConnectManager() {
        AppMethodBeat.i(61578);
        api = QuasaToApplication.getComponent().getApiClient();
        AppMethodBeat.o(61578);
    }

    /**
     * The composite is created on first use and collects every request's disposable.
     */
    private void addDisposable(Disposable disposable) {
        AppMethodBeat.i(61607);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
        AppMethodBeat.o(61607);
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * keeps two threads racing on first use from creating two instances.
     */
    public static ThirdPartyConnectManager getInstance() {
        AppMethodBeat.i(61581);
        if (instance == null) {
            synchronized (ThirdPartyConnectManager.class) {
                if (instance == null) {
                    instance = new ThirdPartyConnectManager();
                }
            }
        }
        AppMethodBeat.o(61581);
        return instance;
    }

    /**
     * Used as the doOnNext step in loadThirdPartyData, so each emitted model replaces the cache.
     */
    private void setThirdPartyData(ThirdPartyDataModel event) throws Exception {
        thirdPartyData = event;
    }

    public void connectAccount(ThirdPartyConstant.TYPE_ACCOUNT account) {
        AppMethodBeat.i(61596);
        // Success and failure both only publish the ConnectAccountAction for this account; the
        // cached data is left untouched.
        final DisposableCacheObserver<EmptyResponse> callback = new ConnectEventCallback<EmptyResponse, ConnectAction.ConnectAccountAction>(new ConnectAction.ConnectAccountAction(account)) {
            @Override
            public void onFailureCode(int code) {
                AppMethodBeat.i(61566);
                publishEvent();
                AppMethodBeat.o(61566);
            }

            @Override
            public void onSuccessData(EmptyResponse data) {
                AppMethodBeat.i(61570);
                handleSuccess(data);
                AppMethodBeat.o(61570);
            }

            public void handleSuccess(EmptyResponse result) {
                AppMethodBeat.i(61564);
                publishEvent();
                AppMethodBeat.o(61564);
            }
        };
        // The account is sent as the lower-cased form of its app name.
        api.disconnectThirdPartyAccount(account.getAppName().toLowerCase(), callback);
        addDisposable(callback.getDisposable());
        AppMethodBeat.o(61596);
    }

    public void refreshThirdPartyData() {
        AppMethodBeat.i(61585);
        // A null userID fetches the current user's data.
        fetchThirdPartyData(null);
        AppMethodBeat.o(61585);
    }

    /**
     * Fetching 3rd party login data
     *
     * @param userID 带 ID 的话查询他人的三方平台信息
     *               同步数据
     */
    public void fetchThirdPartyData(String userID) {
        AppMethodBeat.i(61593);
        final DisposableCacheObserver<ThirdPartyDataModel> callback = new ConnectEventCallback<ThirdPartyDataModel, ConnectAction.ThirdPartyDataAction>(new ConnectAction.ThirdPartyDataAction()) {
            @Override
            public void onFailureCode(int code) {
                AppMethodBeat.i(61565);
                publishEvent();
                AppMethodBeat.o(61565);
            }

            @Override
            public void onSuccessData(ThirdPartyDataModel data) {
                AppMethodBeat.i(61569);
                handleSuccess(data);
                AppMethodBeat.o(61569);
            }

            // The result is stored whatever userID was passed, so fetching another user's data
            // also replaces the cached model.
            public void handleSuccess(ThirdPartyDataModel result) {
                AppMethodBeat.i(61563);
                thirdPartyData = result;
                publishEvent();
                AppMethodBeat.o(61563);
            }
        };
        api.getThirdPartyData(callback, userID);
        addDisposable(callback.getDisposable());
        AppMethodBeat.o(61593);
    }

    /**
     * 异步获取数据
     */
    public Observable<ThirdPartyDataModel> loadThirdPartyData() {
        AppMethodBeat.i(61589);
        // This also starts the callback-based fetch, so its action is published independently of
        // the stream returned below.
        refreshThirdPartyData();
        // A separate request built with the device language and name and a null user. Its items
        // update the cache only once a caller subscribes and they are emitted.
        final Observable<ThirdPartyDataModel> observable = api.getApiService()
                .getThirdPartyData(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), null)
                .doOnNext(eventModel -> setThirdPartyData(eventModel));
        AppMethodBeat.o(61589);
        return observable;
    }

    /**
     * Returns the cached model. It is null before any successful fetch or emitted item, and again
     * after clearThirdPartyData.
     */
    public ThirdPartyDataModel getThirdPartyData2() {
        return thirdPartyData;
    }

    /**
     * 删除保存的三方数据
     */
    public void clearThirdPartyData() {
        thirdPartyData = null;
    }

    /**
     * 上传通讯录列表
     */
    public void uploadContacts(ContactsDataModel model) {
        AppMethodBeat.i(61604);
        // The uploaded model is not kept; both outcomes just publish a ContactsUploadAction.
        final DisposableCacheObserver<EmptyResponse> callback = new ConnectEventCallback<EmptyResponse, ConnectAction.ContactsUploadAction>(new ConnectAction.ContactsUploadAction()) {
            @Override
            public void onFailureCode(int code) {
                AppMethodBeat.i(61576);
                publishEvent();
                AppMethodBeat.o(61576);
            }

            @Override
            public void onSuccessData(EmptyResponse data) {
                AppMethodBeat.i(61577);
                handleSuccess(data);
                AppMethodBeat.o(61577);
            }

            public void handleSuccess(EmptyResponse result) {
                AppMethodBeat.i(61573);
                publishEvent();
                AppMethodBeat.o(61573);
            }
        };
        api.uploadContacts(model, callback);
        addDisposable(callback.getDisposable());
        AppMethodBeat.o(61604);
    }

    /**
     * 上传三方数据和帐号
     */
    public <T extends BaseConnectModel> void bindAccount(ThirdPartyConstant.TYPE_ACCOUNT type, T model) {
        AppMethodBeat.i(61600);
        // A null type returns at once with no request and no event. The o call before the return
        // keeps the AppMethodBeat pair matched on that exit.
        if (type == null) {
            AppMethodBeat.o(61600);
            return;
        }
        final DisposableCacheObserver<EmptyResponse> callback = new ConnectEventCallback<EmptyResponse, ConnectAction.DisconnectAccountAction>(new ConnectAction.DisconnectAccountAction(type)) {
            @Override
            public void onFailureCode(int code) {
                AppMethodBeat.i(61572);
                publishEvent();
                AppMethodBeat.o(61572);
            }

            @Override
            public void onSuccessData(EmptyResponse data) {
                AppMethodBeat.i(61574);
                handleSuccess(data);
                AppMethodBeat.o(61574);
            }

            public void handleSuccess(EmptyResponse result) {
                AppMethodBeat.i(61568);
                publishEvent();
                AppMethodBeat.o(61568);
            }
        };
        // The upload endpoint is picked by the model's runtime class. A null model, or one of none
        // of these five types, sends no request, though the callback's disposable is still added
        // below.
        if (model instanceof FacebookConnectModel) {
            api.uploadFacebookToken((FacebookConnectModel) model, callback);
        } else if (model instanceof TwitterConnectModel) {
            api.uploadTwitterToken((TwitterConnectModel) model, callback);
        } else if (model instanceof GoogleConnectModel) {
            api.uploadGoogleToken((GoogleConnectModel) model, callback);
        } else if (model instanceof InstagramConnectModel) {
            api.uploadInstagramToken((InstagramConnectModel) model, callback);
        } else if (model instanceof ContactsConnectModel) {
            api.uploadPhoneToken((ContactsConnectModel) model, callback);
        }
        addDisposable(callback.getDisposable());
        AppMethodBeat.o(61600);
    }

}
