/*
 * Switches a view between showing a LiveLevelTaskBean, a loading state and an error state.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.livelib.bean.LiveLevelTaskBean;

public interface LiveLevelTaskView {
    void showDataView(LiveLevelTaskBean taskBean);
    void showLoadingView();// 加载动画
    void showErrorView();// 错误图片
}
