/*
 * Party information presenter that reuses the lyric presenter's behaviour, passing it the data
 * view and keeping its own reference.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.contract.KtvDataView;
import com.lorrenia.ktvlib.contract.PartyInformationPresenter;

public class PartyPresenterImpl extends LyricPresenter implements PartyInformationPresenter {

    private KtvDataView dataView;

    public PartyPresenterImpl(KtvDataView dataView) {
        super(dataView);
        this.dataView = dataView;
    }
}
