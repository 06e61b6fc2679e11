/*
 * Decodes a gateway reply from raw protobuf bytes in a fixed order inside the constructor: the
 * subclass's parseData builds the message, getBaseResponse supplies the shared status block whose
 * detail code becomes retCode, handleResponseData copies type-specific fields, and log2File writes
 * toString to the file log. Because these overrides run during super construction, a subclass
 * field given an explicit initializer would be reset after they assign it.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.online.proto.BaseResponse;

import app.filelog.FileLog;

/**
 * 服务器返回的响应
 */
public abstract class SMGatewayResponse<T extends GeneratedMessageLite> {
    /**
     * 错误码，默认非0
     */
    public int retCode = -1;

    /**
     * 错误信息
     */
    public String msg;

    public SMGatewayResponse(byte[] proto) throws InvalidProtocolBufferException {
        T data = parseData(proto);
        // A null message leaves retCode at -1 and skips both handleResponseData and the file log.
        if (data == null) {
            Logger.verboseTagged("SMGateway", "parse response proto is empty");
            return;
        }

        BaseResponse baseResponse = getBaseResponse(data);
        if (baseResponse != null) {
            retCode = baseResponse.getDetailCodeValue();
        } else {
            Logger.verboseTagged("SMGateway", "the base response is null, retCode will be error");
        }
        handleResponseData(data);
        log2File();
    }

    /**
     * 每个request 应该返回基本Response，从其中可以得出错误码和错误信息
     *
     * @return 基本Response
     */
    protected abstract BaseResponse getBaseResponse(T data);

    protected abstract void handleResponseData(T data) throws InvalidProtocolBufferException;

    protected void log2File() {
        if (FileLog.isEnabled()) {
            FileLog.info("SMGateway", "parse response proto: " + this.toString());
        }
    }

    @Override
    public String toString() {
        return "SMGatewayResponse{" +
                "retCode=" + retCode +
                ", msg='" + msg + '\'' +
                '}';
    }

    protected abstract T parseData(byte[] proto) throws InvalidProtocolBufferException;
}
