/*
 * Abstract presenter tied to a StarListView that declares what a concrete presenter must supply:
 * star search, following and unfollowing, paging, guide refresh, and replacing the star at a given
 * index.
 */
package com.lorrenia.quasato.profile.contract;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.live.model.StarModel;

public abstract class StarListPresenter extends BasePresenter<StarListView> {

    public abstract void searchStars(String star);

    public abstract void updateFollowState(boolean isFollow, StarModel starRecommendBean);

    public abstract void requestUnFollow(StarModel starRecommendBean);

    public abstract void loadMore();

    public abstract void refreshGuide(String type, int state);

    public abstract void updateStarAt(int index, StarModel model);
}
