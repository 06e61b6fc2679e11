/*
 * Reads the compiled XML res/xml/guide_config.xml through the asset manager and builds a map from
 * module id to ModuleInfo. parse walks pull-parser events: a ModuleInfo start tag creates a module
 * and reads its mid, a GuideInfo start tag creates a guide and reads gid and level, the GuideInfo
 * end tag appends that guide to the open module, and the ModuleInfo end tag stores the module
 * under its mid. GuideInfo elements therefore have to sit inside a ModuleInfo.
 */
package com.lorrenia.common.guideconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.lorrenia.common.guide.bean.GuideInfo;
import com.lorrenia.common.guide.bean.ModuleInfo;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GuideConfigParser {

    public static Map<Integer, ModuleInfo> parse(Context context) {
        // Returned even after an IO or parse error, holding only the modules completed before it;
        // it may be empty.
        Map<Integer, ModuleInfo> moduleInfoMap = new HashMap<>();

        XmlResourceParser xmlPullParser = null;
        try {
            xmlPullParser = context.getAssets()
                    .openXmlResourceParser("res/xml/guide_config.xml");

            int eventType = xmlPullParser.getEventType();

            ModuleInfo tempModule = null;
            GuideInfo tempGuideInfo = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Text and other events are skipped; only tag names drive the state.
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals("ModuleInfo", xmlPullParser.getName())) {
                            tempModule = new ModuleInfo();
                            parseModuleInfo(tempModule, xmlPullParser);
                        } else if (TextUtils.equals("GuideInfo", xmlPullParser.getName())) {
                            tempGuideInfo = new GuideInfo();
                            parseGuideInfo(tempGuideInfo, xmlPullParser);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (TextUtils.equals("ModuleInfo", xmlPullParser.getName())) {
                            // If two modules share a mid, the later one replaces the earlier.
                            moduleInfoMap.put(tempModule.mid, tempModule);
                            tempModule = null;
                        } else if (TextUtils.equals("GuideInfo", xmlPullParser.getName())) {
                            // Adds the guide to the module currently open, which is why GuideInfo
                            // must be nested in ModuleInfo.
                            tempModule.guideInfoList.add(tempGuideInfo);
                            tempGuideInfo = null;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (xmlPullParser != null) {
                // Runs on every path, including after a parse error.
                xmlPullParser.close();
            }
        }

        // Logs the whole resulting map as JSON.
        Logger.v("GuideConfigParser", JsonUtils.toJson(moduleInfoMap));

        return moduleInfoMap;
    }

    /**
     * Each attribute is checked by name: gid is taken only when non-empty and all digits ("12"
     * gives 12, "a1" is skipped), while level is parsed with Integer.valueOf without that check.
     */
    private static void parseGuideInfo(GuideInfo guideInfo,
            XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int attCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attCount; i++) {
            String attName = xmlPullParser.getAttributeName(i);
            String attValue = xmlPullParser.getAttributeValue(i);
            if (TextUtils.equals("gid", attName)) {
                if (TextUtils.isEmpty(attValue) || !TextUtils.isDigitsOnly(attValue)) {
                    continue;
                } else {
                    guideInfo.gid = Integer.valueOf(attValue);
                }
            }

            attName = xmlPullParser.getAttributeName(i);
            if (TextUtils.equals("level", attName)) {
                guideInfo.level = Integer.valueOf(attValue);
            }
        }
    }

    /**
     * Only mid is read; other attributes are ignored, and an empty or non-digit mid leaves the
     * field at its initial value.
     */
    private static void parseModuleInfo(ModuleInfo moduleInfo,
            XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int attCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attCount; i++) {
            String attName = xmlPullParser.getAttributeName(i);
            String attValue = xmlPullParser.getAttributeValue(i);
            if (TextUtils.equals("mid", attName)) {
                if (TextUtils.isEmpty(attValue) || !TextUtils.isDigitsOnly(attValue)) {
                    continue;
                }
                moduleInfo.mid = Integer.valueOf(attValue);
            }
        }
    }
}
