/*
 * Stand-in for com.huawei.hms.aaid.entity.AAIDResult of Huawei HMS Core, which no registry serves.
 */
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    private final String id;

    public AAIDResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
