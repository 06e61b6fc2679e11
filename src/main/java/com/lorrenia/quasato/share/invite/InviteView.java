/*
 * Lists the callbacks an invite presenter uses to show messages, the empty state, list changes and
 * the result of sending.
 */
package com.lorrenia.quasato.share.invite;

import com.lorrenia.framework.base.mvp.MvpView;

import java.util.List;

public interface InviteView extends MvpView {
    void showToast(String message);

    void showNoContent();

    void hideNoContent();

    void showChangedData(List listItems);

    void sendInviteInfoSuccess(int size);

    void finish();
}
