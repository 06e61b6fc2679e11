/*
 * Switches a view between showing a LiveLevelBean, a loading state and an error state.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.livelib.bean.LiveLevelBean;

public interface LiveLevelView {
    void showDataView(LiveLevelBean model);
    void showLoadingView();// 加载动画
    void showErrorView();// 错误图片
}
