package com.jalbetec.qos2;

/**
 * 信息提供接口
 */
public interface StreamInfoProvider {
    /**
     * 获取当前SDK版本
     *
     * @return SDK版本号
     */
    String getSdkVersion();

    /**
     * 获取当前组件类型
     *
     * @return 组件类型
     */
    int getEngineType();

    /**
     * 获取当前appid
     *
     * @return appid
     */
    String getAppId();

    /**
     * 获取国家码
     *
     * @return 国家码
     */
    String getCountryCode();

    /**
     * 获取当前房间号
     *
     * @return 房间号
     */
    long getRoomId();

    /**
     * 获取当前流类型
     *
     * @return 流类型
     */
    String getStreamType();

    /**
     * 获取当前用户ID
     *
     * @return 用户ID
     */
    String getUserId();
}
