/*
 * Base for friend-invite flows. Subclasses implement fetching an invite code, inviting by phone
 * numbers and sending an invite by id, each given the API client. They can register subscriptions
 * through addDisposable and report to the InviteListener set by setListener, which stays null
 * until that call.
 */
package com.lorrenia.quasato.connect.manager;

import android.content.Context;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.user.connect.bean.InviteDataModel;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Invite friends
 */
public abstract class InviteHandler<T extends InviteUserModel> {

    private CompositeDisposable disposables;
    protected InviteListener listener;

    /**
     * The CompositeDisposable is created on the first call and reused afterwards, so a handler
     * that never subscribes allocates none.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);

    }

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    public interface InviteListener {

        void onComplete();

        void onSuccess(int type);

        void onFailure(int type);

        <T extends InviteUserModel> void onDataLoaded(InviteDataModel<T> data);
    }

    public abstract void fetchInviteCode(QuasatoApiClient api);

    public abstract void inviteByContacts(QuasatoApiClient api, Context context, List<String> numbersData);

    public abstract void sendInvite(QuasatoApiClient api, String id);
}
