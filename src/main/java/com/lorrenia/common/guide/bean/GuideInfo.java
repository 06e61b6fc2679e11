package com.lorrenia.common.guide.bean;

/**
 * One GuideInfo element of guide_config.xml: its gid and level attributes, both 0 until parsed.
 */
public class GuideInfo {

    public int gid;
    public int level;
}
