/*
 * Event type with no fields; its constructor accepts a UserModel.
 */
package com.lorrenia.quasato.general.event;

import com.lorrenia.quasato.user.model.UserModel;

public class UserModelEvent {

    public UserModelEvent(UserModel user) {

    }
}
