package com.lorrenia.live.model.response;

/**
 * The envelope of the live and party HTTP answers: dm_error 0 is success, anything else is a
 * business error described by error_msg. The subclasses add their own data field.
 */
public class BaseResponse {

    public int dm_error;

    public String error_msg;

    public int getDm_error() {
        return dm_error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public boolean isSuccess() {
        return dm_error == 0;
    }
}
