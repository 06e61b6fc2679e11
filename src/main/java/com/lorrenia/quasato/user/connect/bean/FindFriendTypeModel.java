package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

/**
 * Stores the given type as is. Null is not rejected.
 */
@Keep
public class FindFriendTypeModel {
    public ThirdPartyConstant.AccountType mType;

    public FindFriendTypeModel(ThirdPartyConstant.AccountType type) {
        mType = type;
    }
}
