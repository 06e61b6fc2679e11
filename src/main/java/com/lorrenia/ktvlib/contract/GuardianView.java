/*
 * View callbacks for guardian data: deliver a GuardianBean, report a load error by integer type,
 * and signal completion with a fill flag.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.ktv.bean.GuardianBean;

public interface GuardianView {
    void showChangedData(GuardianBean guardianBean);

    void showLoadError(int loadType);

    void showLoadFinish(boolean isDataFill);
}
