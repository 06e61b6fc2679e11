/*
 * Supplies the current user, a user list, and whether the self entry is selected.
 */
package com.lorrenia.live.module.gift.listener;

import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.List;

public interface UserListProvider {
    BaseUserModel getCurrentUser();

    List<BaseUserModel> getUserList();

    boolean isSelfSelected();
}
