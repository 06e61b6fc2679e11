/*
 * Declares search, load-more and room-song toggle operations on top of the lifecycle presenter
 * contract.
 */
package com.lorrenia.quasato.search.view;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface SearchSongPresenter extends LifecyclePresenter {
    public void search(String query);

    public void loadMore();

    public void toggleRoomSong(boolean added, long roomId, String songId);
}
