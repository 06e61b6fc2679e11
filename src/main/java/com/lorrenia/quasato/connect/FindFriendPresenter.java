package com.lorrenia.quasato.connect;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent;

import java.util.ArrayList;

/**
 * Contacts friend page: uploads the contacts, lists the app friends among them (paged) and the
 * contacts that can be invited by SMS.
 */
public abstract class FindFriendPresenter extends BasePresenter<FindFriendView> {

    /** Reads the contacts and uploads them; the view hears back through onContactsUpload. */
    public abstract void uploadContacts();

    /** Loads the first page of app friends found in the contacts. */
    public abstract void jumpToNext();

    /** Loads the next page of app friends. */
    public abstract void loadContacts();

    /** Follows every app friend found in the contacts. */
    public abstract void loadModels();

    public abstract void followUser(String userId);

    /** Asks the view to send an invite SMS to the phone number. */
    public abstract void sendSMS(String phone);

    /** The app friends listed so far. */
    public abstract ArrayList<UserIntroWithFollowComponent.UserIntroModel> getHeaderItems();
}
