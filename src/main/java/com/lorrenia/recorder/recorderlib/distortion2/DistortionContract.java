/*
 * Lifecycle-bound presenter contract that hands out the list of distortion results and accepts
 * integer distortion state and level settings.
 */
package com.lorrenia.recorder.recorderlib.distortion2;

import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.recorder.recorderlib.bean.DistortionResultInfo;

import java.util.ArrayList;

public interface DistortionContract extends LifecyclePresenter {

    ArrayList<DistortionResultInfo> getDistortionResults();

    void setDistortionState(int state);

    void setDistortionLevel(int level);
}
