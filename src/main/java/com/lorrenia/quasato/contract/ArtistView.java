/*
 * Callbacks for an artist page: content or error state, a label heading and description, and new
 * label, recommended and hot artist lists with their more-text and singer total.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.quasato.bean.Artist;
import com.lorrenia.quasato.bean.SingArtistBean;
import com.lorrenia.quasato.bean.local.RecommendArtistBean;

import java.util.List;

public interface ArtistView {
    void showContent();

    void showError();

    void showArtistLabel(String artistLabelName, String artistLabelDes);

    void onLabelChanged(List<SingArtistBean.Label> datas);

    void onRecommendChanged(List<RecommendArtistBean> datas);

    void onHotChanged(List<Artist> datas);

    void onHotMoreChanged(String hotMore, String totalSingers);
}
