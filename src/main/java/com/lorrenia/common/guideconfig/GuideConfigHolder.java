/*
 * Lazily created singleton, via the holder-class idiom, holding the module map produced by
 * GuideConfigParser; moduleInfos stays null until loadConfig runs, and each call replaces it.
 */
package com.lorrenia.common.guideconfig;

import android.content.Context;

import com.lorrenia.common.guide.bean.ModuleInfo;

import java.util.HashMap;
import java.util.Map;

public class GuideConfigHolder {

    private Map<Integer, ModuleInfo> moduleInfos;

    private GuideConfigHolder() {
        new HashMap<>();
    }

    public static final GuideConfigHolder getInstance() {
        return GuideConfigHolder.SingletonHolder.instance;
    }

    public void loadConfig(Context context) {
        moduleInfos = GuideConfigParser.parse(context);
    }

    private static class SingletonHolder {
        private static final GuideConfigHolder instance = new GuideConfigHolder();
    }

}
