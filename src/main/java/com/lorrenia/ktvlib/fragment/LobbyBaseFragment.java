package com.lorrenia.ktvlib.fragment;

import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.ktvlib.contract.ContentPresenter;

/**
 * A page of the party lobby (hot rooms, friends, queue, multi-guest, user lists). The lobby keeps
 * its pages by position and asks the one shown to reload when its data is old.
 */
public abstract class LobbyBaseFragment extends BaseUshowFragment {

    public abstract LifecyclePresenter getPresenter();

    public abstract void setPresenter(ContentPresenter presenter);

    public abstract void loadData();

    /**
     * Reloads the page when its last load is old enough; each page keeps its own rule.
     */
    abstract void tryLoadDataByTime();
}
