/*
 * Converts a proto UserReadyInfo into a plain holder of a uid and whether that user is ready.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import com.lorrenia.quasato.online.proto.UserReadyInfo;

public class VCUserReadyInfo {
    public boolean isReady;
    public long uid;

    /**
     * Builds a new holder on each call by copying both fields from the message.
     */
    public static VCUserReadyInfo covert(UserReadyInfo userReadyInfo) {
        VCUserReadyInfo vcUserReadyInfo = new VCUserReadyInfo();
        vcUserReadyInfo.isReady = userReadyInfo.getIsReady();
        vcUserReadyInfo.uid = userReadyInfo.getUid();
        return vcUserReadyInfo;
    }

    @Override
    public String toString() {
        return "VCUserReadyInfo{" +
                "uid=" + uid +
                ", isReady=" + isReady +
                '}';
    }
}
