/*
 * Stand-in for com.huawei.hms.api.ConnectionResult of Huawei HMS Core, which no registry serves.
 */
package com.huawei.hms.api;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
