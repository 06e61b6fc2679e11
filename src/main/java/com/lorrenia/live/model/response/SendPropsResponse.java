package com.lorrenia.live.model.response;

/**
 * Answer of send-props (a backpack gift): send_ret.error_code 0 is sent, 1002 and 1003 are the
 * server's refusals.
 */
public class SendPropsResponse extends BaseResponse {
    public SendRet send_ret;

    public static class SendRet {
        public int error_code;
    }
}
