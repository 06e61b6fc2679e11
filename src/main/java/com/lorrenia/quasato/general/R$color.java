/*
 * Holds color resource IDs as static final int constants in two groups. One is a lettered series
 * from colorResIdLowerA to colorResIdUpperA, and the other is a run of mbridge_ names. Callers
 * only read the fields, since the class has no behaviour and no instances. The two groups use
 * separate number ranges, so no value appears twice.
 */
package com.lorrenia.quasato.general;

/**
 * Each field is a constant variable, so javac copies its value into every class that reads it.
 * Editing a number here does not reach callers compiled earlier until they are rebuilt.
 */
public final class R$color {

    /**
     * The lettered IDs rise strictly with their suffix, from 2131099692 here to 2131100908 at
     * colorResIdUpperA, and no two share a value. Neighbours such as LowerB and LowerC differ by
     * only 1.
     */
    public static final int colorResIdLowerA = 2131099692;

    public static final int colorResIdLowerB = 2131099832;

    public static final int colorResIdLowerC = 2131099833;

    public static final int colorResIdLowerD = 2131099858;

    public static final int colorResIdLowerE = 2131100005;

    public static final int colorResIdLowerF = 2131100019;

    public static final int colorResIdLowerG = 2131100028;

    public static final int colorResIdLowerH = 2131100031;

    public static final int colorResIdLowerI = 2131100048;

    public static final int colorResIdLowerJ = 2131100064;

    public static final int colorResIdLowerK = 2131100124;

    public static final int colorResIdLowerL = 2131100125;

    public static final int colorResIdLowerM = 2131100146;

    public static final int colorResIdLowerN = 2131100297;

    /**
     * The mbridge_ run below (2131100433 to 2131100463) fits in the gap between colorResIdLowerN
     * (2131100297) and this value (2131100555).
     */
    public static final int colorResIdLowerO = 2131100555;

    public static final int colorResIdLowerP = 2131100727;

    public static final int colorResIdLowerQ = 2131100733;

    public static final int colorResIdLowerR = 2131100741;

    public static final int colorResIdLowerS = 2131100774;

    public static final int colorResIdLowerT = 2131100779;

    public static final int colorResIdLowerU = 2131100794;

    public static final int colorResIdLowerV = 2131100795;

    public static final int colorResIdLowerW = 2131100814;

    public static final int colorResIdLowerX = 2131100889;

    public static final int colorResIdLowerY = 2131100891;

    public static final int colorResIdLowerZ = 2131100892;

    /**
     * The only upper-case lettered color and the largest ID in the class; in value order it comes
     * right after colorResIdLowerZ (2131100892).
     */
    public static final int colorResIdUpperA = 2131100908;

    /**
     * From here the 31 mbridge_ colors take consecutive values in declaration order, ending at
     * 2131100463. Each value is this first one plus the field's position in the run. For example,
     * mbridge_reward_cta_bg is 11th, so its value is 2131100433 + 10 = 2131100443.
     */
    public static final int mbridge_common_white = 2131100433;

    public static final int mbridge_interstitial_black = 2131100434;

    public static final int mbridge_interstitial_white = 2131100435;

    public static final int mbridge_nativex_cta_txt_nor = 2131100436;

    public static final int mbridge_nativex_cta_txt_pre = 2131100437;

    public static final int mbridge_nativex_land_cta_bg_nor = 2131100438;

    public static final int mbridge_nativex_por_cta_bg_nor = 2131100439;

    public static final int mbridge_nativex_por_cta_bg_pre = 2131100440;

    public static final int mbridge_nativex_sound_bg = 2131100441;

    public static final int mbridge_reward_black = 2131100442;

    public static final int mbridge_reward_cta_bg = 2131100443;

    public static final int mbridge_reward_desc_textcolor = 2131100444;

    public static final int mbridge_reward_endcard_hor_bg = 2131100445;

    public static final int mbridge_reward_endcard_land_bg = 2131100446;

    public static final int mbridge_reward_endcard_line_bg = 2131100447;

    public static final int mbridge_reward_endcard_vast_bg = 2131100448;

    public static final int mbridge_reward_kiloo_background = 2131100449;

    public static final int mbridge_reward_minicard_bg = 2131100450;

    public static final int mbridge_reward_six_black_transparent = 2131100451;

    public static final int mbridge_reward_title_textcolor = 2131100452;

    public static final int mbridge_reward_white = 2131100453;

    public static final int mbridge_splash_count_time_skip_text_color = 2131100454;

    public static final int mbridge_video_common_alertview_bg = 2131100455;

    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100456;

    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100457;

    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100458;

    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100459;

    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100460;

    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100461;

    public static final int mbridge_video_common_alertview_content_textcolor = 2131100462;

    public static final int mbridge_video_common_alertview_title_textcolor = 2131100463;

    /**
     * Private, so the class cannot be created; its constants are only reached through static
     * access.
     */
    private R$color() {}
}
