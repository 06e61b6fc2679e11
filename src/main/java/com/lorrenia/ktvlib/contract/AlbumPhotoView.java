/*
 * Display callbacks for a paged list of user album photos: new data, whether more pages remain,
 * and a load failure.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.List;

public interface AlbumPhotoView {
    void showChangedData(List<UserAlbum.UserAlbumPhoto> datas);

    void showLoadFinish(boolean isHasMore);

    void showLoadError();
}
