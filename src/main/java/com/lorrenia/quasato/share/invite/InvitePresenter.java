/*
 * Declares the operations an invite screen's presenter offers: setting the private and
 * friends-only flags, toggling a friend's selection, loading friends and sending invites.
 */
package com.lorrenia.quasato.share.invite;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.quasato.share.selection.SelectableFriend;

public abstract class InvitePresenter extends BasePresenter<InviteView> {

    public abstract void setPrivate(boolean isPrivate);

    public abstract void setOnlyFriends(boolean onlyFriends);

    public abstract void toggleSelection(SelectableFriend friend);

    public abstract void loadFriends();

    public abstract void sendInvites(int number);
}
