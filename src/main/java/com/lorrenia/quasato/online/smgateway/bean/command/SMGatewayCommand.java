/*
 * Base for gateway commands that decode themselves while being constructed: the constructor calls
 * the subclass's parseData, then handleCommandData, then logs toString when file logging is
 * enabled.
 */
package com.lorrenia.quasato.online.smgateway.bean.command;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import app.filelog.FileLog;

public abstract class SMGatewayCommand<T extends GeneratedMessageLite> {

    public int roomType;

    protected abstract T parseData(byte[] dataByte) throws InvalidProtocolBufferException;

    protected abstract void handleCommandData(T commandData) throws InvalidProtocolBufferException;


    /**
     * This runs before subclass field initializers, which would overwrite the parsed values.
     */
    public SMGatewayCommand(byte[] dataByte) throws InvalidProtocolBufferException {
        T commandData = parseData(dataByte);
        handleCommandData(commandData);
        if (commandData != null && FileLog.isEnabled()) {
            FileLog.info("SMGateway", "parse command proto: " + toString());
        }
    }

    @Override
    public String toString() {
        return "SMGatewayCommand{" +
                "roomType=" + roomType +
                '}';
    }
}
