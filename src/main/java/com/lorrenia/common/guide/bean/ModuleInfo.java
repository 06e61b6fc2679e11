/*
 * Holds one numeric mid and a mutable list of GuideInfo; both constructors create an empty
 * ArrayList, so guideInfoList starts non-null and only the two-argument form sets mid, otherwise
 * left at 0.
 */
package com.lorrenia.common.guide.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class ModuleInfo {

    public ModuleInfo() {
        AppMethodBeat.i(72066);
        guideInfoList = new ArrayList<>();
        AppMethodBeat.o(72066);
    }

    public ModuleInfo(int mid) {
        AppMethodBeat.i(72068);
        guideInfoList = new ArrayList<>();
        this.mid = mid;
        AppMethodBeat.o(72068);
    }

    public int mid;
    public List<GuideInfo> guideInfoList;
}
