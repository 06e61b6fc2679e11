package com.lorrenia.framework.network.model;

import androidx.annotation.Keep;

/**
 * Reply to a posted form (feedback, report): succeeded when the server sent no error.
 */
@Keep
public class PostBodyEntity extends BaseResponseBean {

    public boolean isSuccess() {
        return isSucceed();
    }
}
