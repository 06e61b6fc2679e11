/*
 * Stand-in for com.huawei.hms.aaid.HmsInstanceId of Huawei HMS Core, which no registry serves. HMS
 * Core is not installed here: getAAID's task fails and getToken throws, as the SDK does without it.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public Task<AAIDResult> getAAID() {
        return Task.failed(new ApiException(ConnectionResult.SERVICE_MISSING, "HMS Core is not installed"));
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(ConnectionResult.SERVICE_MISSING, "HMS Core is not installed");
    }
}
