package com.jalbetec.sideinfo;

import com.alibaba.fastjson.JSONObject;

/**
 * 侧信息（SEI）提供接口，添加新的SEI功能，请实现此接口
 */
public interface SideInfoProvider {
    /**
     * sei是否已激活
     *
     * @return true sei激活，false未激活
     */
    boolean isActive();

    /**
     * 获取sei的json对象
     *
     * @return 返回sei对象
     */
    JSONObject toJson();

    /**
     * 获取sei的类型
     *
     * @return 返回此sei的类型
     */
    int getType();

    /**
     * 设置监听器，当状态变更时，需要调用listener.onChanged(this)
     *
     * @param listener 监听器
     */
    void setListener(SideInfoListener listener);

    /**
     * The providers shown call onChanged only on an actual state change, and they call it while
     * holding their own monitor. A callback must not wait on a thread that calls back into the
     * provider.
     */
    interface SideInfoListener {
        /**
         * 状态变化回调，SEI是否插入，请调用者用isActive进行判断
         *
         * @param provider 状态已变化的提供者
         */
        void onChanged(SideInfoProvider provider);
    }
}
