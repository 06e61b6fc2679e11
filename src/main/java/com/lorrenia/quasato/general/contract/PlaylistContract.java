package com.lorrenia.quasato.general.contract;

import java.util.List;

/**
 * The genre playlist page: the presenter loads the playlist categories, the view shows them.
 */
public interface PlaylistContract {

    interface View {
        void setPresenter(Object presenter);

        void showLoading();

        void hideLoading();

        void showData(List playLists);

        void showMoreData(List recordings);

        void showError(String msg);

        void showEmpty();

        void setHasMore(boolean isOpen);
    }

    interface Presenter {
        void start();

        void stop();

        void refresh();
    }
}
