/*
 * Declares the callbacks a bottom panel view implements: hiding the panel or switching it by
 * selected position, filling it from a RankDetail, and opening a user page or playback with the
 * recordings list, the clicked recording, play extras and a video ID.
 */
package com.lorrenia.quasato.fragment;

import com.lorrenia.quasato.bean.RankDetail;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.PlayExtras;

import java.util.List;

public interface SongBottomView {
    void hideBottomView();
    void switchBottomView(int selectPosition);
    void gotoUser(String uid);
    void setBottomData(RankDetail clickedItem, int selectPosition);
    void gotoPlay(List<Recordings> originalData, Recordings clickedItem, PlayExtras extras, int selectPosition, String videoID);
}
