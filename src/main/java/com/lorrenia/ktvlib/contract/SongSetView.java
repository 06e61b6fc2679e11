/*
 * Lifecycle-aware view that receives songs as a Set, so no two equal SongBean entries arrive, and
 * shows or hides a loading indicator around them.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.general.bean.SongBean;

import java.util.Set;

public interface SongSetView extends LifecyclePresenter {

    void showSongs(Set<SongBean> message);

    void showLoadingSongs();

    void hideLoadingSongs();
}
