/*
 * Callbacks a presenter drives on the star list screen: pushing the whole list or a single index,
 * ending a load-more, switching between loading, content, empty and warning states, and showing
 * guides, an unfollow dialog and a title.
 */
package com.lorrenia.quasato.profile.contract;

import com.lorrenia.framework.base.mvp.MvpView;
import com.lorrenia.live.model.StarModel;

import java.util.List;

public interface StarListView extends MvpView {

    void notifyListChanged(List<StarModel> list);

    void loadMoreCompleted(boolean toBottom);

    void showWarningView();

    void showEmpty();

    void showLoading();

    void showContent();

    void showUnFollowDialog(StarModel starRecommendBean);

    void showGuide(String guide_button_section, String guide_button_text);

    void notifyItem(int index);

    void showGuideBtn();

    void setTitle(String title);
}
