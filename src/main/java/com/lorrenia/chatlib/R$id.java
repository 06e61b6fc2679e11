/*
 * Binds symbolic names to fixed int identifiers. The first 86 names carry the mbridge_ prefix and
 * hold one unbroken run of consecutive values. The remaining 347 id_ names each hold the number
 * written in their own suffix. Nothing is computed or stored at run time: every field is a
 * compile-time constant, so code that names one gets the literal copied into its own class. The
 * class has no state, no methods and no required call order, and its constructor is private.
 */
package com.lorrenia.chatlib;

/**
 * Being final, the class cannot be subclassed, and the private constructor means no instance
 * exists, so the only way to use it is through its static constants. A '$' is a legal identifier
 * character, but javac gives a nested class id inside a class R the same binary name R$id. Such a
 * nested class therefore cannot be added to this package while this class exists.
 */
public final class R$id {
    /**
     * Opens the consecutive run of mbridge_ values, which climb by exactly one per line up to
     * 2131431319. The names also sort in ascending order, so a name's value minus 2131431234
     * equals its position in that sorted list. For example, this field is position 0, and
     * mbridge_close at 2131431237 is position 3.
     */
    public static final int mbridge_bt_container = 2131431234;
    /**
     * Is one greater than mbridge_bt_container because the name sorts immediately after it, a
     * prefix followed by a longer suffix. A new mbridge_ field placed between two existing ones
     * would have no free value left inside the run, since every number from 2131431234 to
     * 2131431319 is already taken.
     */
    public static final int mbridge_bt_container_root = 2131431235;
    public static final int mbridge_center_view = 2131431236;
    public static final int mbridge_close = 2131431237;
    public static final int mbridge_close_imageview = 2131431238;
    public static final int mbridge_cta_layout = 2131431239;
    public static final int mbridge_full_animation_content = 2131431240;
    public static final int mbridge_full_animation_player = 2131431241;
    public static final int mbridge_full_iv_close = 2131431242;
    public static final int mbridge_full_pb_loading = 2131431243;
    public static final int mbridge_full_player_parent = 2131431244;
    public static final int mbridge_full_rl_close = 2131431245;
    public static final int mbridge_full_rl_playcontainer = 2131431246;
    public static final int mbridge_full_tv_display_content = 2131431247;
    public static final int mbridge_full_tv_display_description = 2131431248;
    public static final int mbridge_full_tv_display_icon = 2131431249;
    public static final int mbridge_full_tv_display_title = 2131431250;
    public static final int mbridge_full_tv_feeds_star = 2131431251;
    public static final int mbridge_full_tv_install = 2131431252;
    /**
     * The interstitial names start directly after the last full_ name, 2131431252, with no gap.
     * Values carry no grouping of their own; grouping exists only in the shared name prefixes.
     */
    public static final int mbridge_interstitial_iv_close = 2131431253;
    public static final int mbridge_interstitial_pb = 2131431254;
    public static final int mbridge_interstitial_wv = 2131431255;
    public static final int mbridge_iv_adbanner = 2131431256;
    public static final int mbridge_iv_adbanner_bg = 2131431257;
    public static final int mbridge_iv_appicon = 2131431258;
    public static final int mbridge_iv_close = 2131431259;
    public static final int mbridge_iv_flag = 2131431260;
    public static final int mbridge_iv_icon = 2131431261;
    public static final int mbridge_iv_iconbg = 2131431262;
    public static final int mbridge_iv_link = 2131431263;
    public static final int mbridge_iv_logo = 2131431264;
    public static final int mbridge_iv_pause = 2131431265;
    public static final int mbridge_iv_play = 2131431266;
    public static final int mbridge_iv_playend_pic = 2131431267;
    public static final int mbridge_iv_sound = 2131431268;
    public static final int mbridge_iv_sound_animation = 2131431269;
    public static final int mbridge_iv_vastclose = 2131431270;
    public static final int mbridge_iv_vastok = 2131431271;
    /**
     * Worked example of the rank rule: 2131431272 minus 2131431234 is 38, so this is the 39th name
     * in sorted order. The sort is by plain character codes, so "iv_vastok" comes before "left".
     */
    public static final int mbridge_left = 2131431272;
    public static final int mbridge_ll_loading = 2131431273;
    public static final int mbridge_ll_playerview_container = 2131431274;
    public static final int mbridge_middle = 2131431275;
    public static final int mbridge_my_big_img = 2131431276;
    public static final int mbridge_native_ec_controller = 2131431277;
    public static final int mbridge_native_ec_layout = 2131431278;
    public static final int mbridge_native_pb = 2131431279;
    public static final int mbridge_native_rl_root = 2131431280;
    public static final int mbridge_nativex_webview_layout = 2131431281;
    public static final int mbridge_nativex_webview_layout_webview = 2131431282;
    public static final int mbridge_playercommon_ll_loading = 2131431283;
    public static final int mbridge_playercommon_ll_sur_container = 2131431284;
    public static final int mbridge_playercommon_rl_root = 2131431285;
    public static final int mbridge_progress = 2131431286;
    public static final int mbridge_right = 2131431287;
    public static final int mbridge_rl_content = 2131431288;
    public static final int mbridge_rl_mediaview_root = 2131431289;
    public static final int mbridge_rl_playing_close = 2131431290;
    /**
     * As a constant variable, this value is inlined where it is used. If the number here is edited
     * without recompiling the classes that reference it, those classes keep using 2131431291.
     */
    public static final int mbridge_sound_switch = 2131431291;
    public static final int mbridge_sv_starlevel = 2131431292;
    public static final int mbridge_temp_container = 2131431293;
    public static final int mbridge_textureview = 2131431294;
    public static final int mbridge_title_layout = 2131431295;
    public static final int mbridge_top_control = 2131431296;
    public static final int mbridge_tv_appdesc = 2131431297;
    public static final int mbridge_tv_apptitle = 2131431298;
    public static final int mbridge_tv_count = 2131431299;
    public static final int mbridge_tv_cta = 2131431300;
    public static final int mbridge_tv_desc = 2131431301;
    public static final int mbridge_tv_install = 2131431302;
    public static final int mbridge_tv_number = 2131431303;
    public static final int mbridge_tv_number_layout = 2131431304;
    public static final int mbridge_tv_vasttag = 2131431305;
    public static final int mbridge_tv_vasttitle = 2131431306;
    public static final int mbridge_vfpv = 2131431307;
    /**
     * These four alert-view names occupy 2131431308 through 2131431311 in sequence. Code that
     * treats them as a contiguous block would depend on the sort order of their suffixes (cancel,
     * confirm, contentview, titleview) staying unchanged.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131431308;
    public static final int mbridge_video_common_alertview_confirm_button = 2131431309;
    public static final int mbridge_video_common_alertview_contentview = 2131431310;
    public static final int mbridge_video_common_alertview_titleview = 2131431311;
    public static final int mbridge_video_templete_container = 2131431312;
    public static final int mbridge_video_templete_progressbar = 2131431313;
    public static final int mbridge_video_templete_videoview = 2131431314;
    public static final int mbridge_video_templete_webview_parent = 2131431315;
    public static final int mbridge_view_cover = 2131431316;
    public static final int mbridge_viewgroup_ctaroot = 2131431317;
    public static final int mbridge_windwv_close = 2131431318;
    /**
     * Closes the run at 2131431234 + 85, the 86th value. Below, the id_ fields come close on both
     * sides, at 2131431200 and 2131431332, but none falls inside 2131431234–2131431319. As a
     * result, no id_ field shares a value with an mbridge_ field.
     */
    public static final int mbridge_windwv_content_rl = 2131431319;
    /**
     * From here each field's suffix is its own value, so the name alone gives the number. Java
     * forbids two fields with the same name in one class, so no two id_ fields can hold the same
     * value. A new id_ field must keep the suffix equal to its value, or that reading is lost.
     */
    public static final int id_2131427999 = 2131427999;
    public static final int id_2131428332 = 2131428332;
    public static final int id_2131429264 = 2131429264;
    public static final int id_2131430490 = 2131430490;
    public static final int id_2131432125 = 2131432125;
    public static final int id_2131433243 = 2131433243;
    public static final int id_2131434485 = 2131434485;
    public static final int id_2131428006 = 2131428006;
    public static final int id_2131428337 = 2131428337;
    public static final int id_2131429268 = 2131429268;
    public static final int id_2131430503 = 2131430503;
    public static final int id_2131432142 = 2131432142;
    public static final int id_2131433244 = 2131433244;
    public static final int id_2131434486 = 2131434486;
    public static final int id_2131428036 = 2131428036;
    public static final int id_2131428339 = 2131428339;
    public static final int id_2131429366 = 2131429366;
    public static final int id_2131430504 = 2131430504;
    public static final int id_2131432198 = 2131432198;
    public static final int id_2131433255 = 2131433255;
    public static final int id_2131434492 = 2131434492;
    public static final int id_2131428037 = 2131428037;
    public static final int id_2131428344 = 2131428344;
    public static final int id_2131429369 = 2131429369;
    public static final int id_2131430782 = 2131430782;
    public static final int id_2131432199 = 2131432199;
    public static final int id_2131433257 = 2131433257;
    public static final int id_2131434494 = 2131434494;
    public static final int id_2131428038 = 2131428038;
    public static final int id_2131428352 = 2131428352;
    public static final int id_2131429392 = 2131429392;
    public static final int id_2131430812 = 2131430812;
    public static final int id_2131432228 = 2131432228;
    public static final int id_2131433258 = 2131433258;
    public static final int id_2131434506 = 2131434506;
    public static final int id_2131428039 = 2131428039;
    public static final int id_2131428353 = 2131428353;
    public static final int id_2131429400 = 2131429400;
    public static final int id_2131430974 = 2131430974;
    public static final int id_2131432229 = 2131432229;
    public static final int id_2131433259 = 2131433259;
    public static final int id_2131434581 = 2131434581;
    public static final int id_2131428040 = 2131428040;
    public static final int id_2131428354 = 2131428354;
    public static final int id_2131429401 = 2131429401;
    public static final int id_2131430990 = 2131430990;
    public static final int id_2131432334 = 2131432334;
    public static final int id_2131433260 = 2131433260;
    public static final int id_2131434697 = 2131434697;
    public static final int id_2131428041 = 2131428041;
    public static final int id_2131428355 = 2131428355;
    public static final int id_2131429404 = 2131429404;
    public static final int id_2131431020 = 2131431020;
    public static final int id_2131432335 = 2131432335;
    public static final int id_2131433286 = 2131433286;
    public static final int id_2131434734 = 2131434734;
    public static final int id_2131428043 = 2131428043;
    public static final int id_2131428356 = 2131428356;
    public static final int id_2131429555 = 2131429555;
    public static final int id_2131431022 = 2131431022;
    public static final int id_2131432408 = 2131432408;
    public static final int id_2131433319 = 2131433319;
    /**
     * Holds 2131434735, the largest value in the class. Every value lies between 2131427472 and
     * this one, a spread of 7263. All are positive and below Integer.MAX_VALUE (2147483647), so
     * differences between any two fit in an int without overflow.
     */
    public static final int id_2131434735 = 2131434735;
    public static final int id_2131428044 = 2131428044;
    public static final int id_2131428357 = 2131428357;
    public static final int id_2131429556 = 2131429556;
    public static final int id_2131431038 = 2131431038;
    public static final int id_2131432463 = 2131432463;
    public static final int id_2131433322 = 2131433322;
    public static final int id_2131428046 = 2131428046;
    public static final int id_2131428372 = 2131428372;
    public static final int id_2131429560 = 2131429560;
    public static final int id_2131431044 = 2131431044;
    public static final int id_2131432484 = 2131432484;
    public static final int id_2131433346 = 2131433346;
    public static final int id_2131428047 = 2131428047;
    public static final int id_2131428384 = 2131428384;
    public static final int id_2131429573 = 2131429573;
    public static final int id_2131431094 = 2131431094;
    public static final int id_2131432486 = 2131432486;
    public static final int id_2131433375 = 2131433375;
    public static final int id_2131428048 = 2131428048;
    public static final int id_2131428385 = 2131428385;
    public static final int id_2131429628 = 2131429628;
    public static final int id_2131431109 = 2131431109;
    public static final int id_2131432494 = 2131432494;
    public static final int id_2131433414 = 2131433414;
    public static final int id_2131428049 = 2131428049;
    public static final int id_2131428475 = 2131428475;
    public static final int id_2131429714 = 2131429714;
    public static final int id_2131431116 = 2131431116;
    public static final int id_2131432533 = 2131432533;
    public static final int id_2131433417 = 2131433417;
    public static final int id_2131428050 = 2131428050;
    public static final int id_2131428478 = 2131428478;
    public static final int id_2131429722 = 2131429722;
    public static final int id_2131431122 = 2131431122;
    public static final int id_2131432549 = 2131432549;
    public static final int id_2131433432 = 2131433432;
    public static final int id_2131428051 = 2131428051;
    public static final int id_2131428543 = 2131428543;
    public static final int id_2131429723 = 2131429723;
    public static final int id_2131431156 = 2131431156;
    public static final int id_2131432573 = 2131432573;
    public static final int id_2131433473 = 2131433473;
    public static final int id_2131428052 = 2131428052;
    public static final int id_2131428595 = 2131428595;
    public static final int id_2131429730 = 2131429730;
    public static final int id_2131431157 = 2131431157;
    public static final int id_2131432591 = 2131432591;
    public static final int id_2131433474 = 2131433474;
    public static final int id_2131428053 = 2131428053;
    public static final int id_2131428596 = 2131428596;
    public static final int id_2131429759 = 2131429759;
    public static final int id_2131431187 = 2131431187;
    public static final int id_2131432595 = 2131432595;
    public static final int id_2131433502 = 2131433502;
    public static final int id_2131428054 = 2131428054;
    public static final int id_2131428609 = 2131428609;
    public static final int id_2131429760 = 2131429760;
    public static final int id_2131431200 = 2131431200;
    public static final int id_2131432596 = 2131432596;
    public static final int id_2131433520 = 2131433520;
    public static final int id_2131428055 = 2131428055;
    public static final int id_2131428701 = 2131428701;
    public static final int id_2131429766 = 2131429766;
    public static final int id_2131431332 = 2131431332;
    public static final int id_2131432684 = 2131432684;
    public static final int id_2131433546 = 2131433546;
    public static final int id_2131428056 = 2131428056;
    public static final int id_2131428716 = 2131428716;
    public static final int id_2131429767 = 2131429767;
    public static final int id_2131431333 = 2131431333;
    public static final int id_2131432686 = 2131432686;
    public static final int id_2131433557 = 2131433557;
    public static final int id_2131428057 = 2131428057;
    public static final int id_2131428725 = 2131428725;
    public static final int id_2131429768 = 2131429768;
    public static final int id_2131431342 = 2131431342;
    public static final int id_2131432688 = 2131432688;
    public static final int id_2131433610 = 2131433610;
    public static final int id_2131428064 = 2131428064;
    public static final int id_2131428729 = 2131428729;
    public static final int id_2131429769 = 2131429769;
    public static final int id_2131431343 = 2131431343;
    public static final int id_2131432797 = 2131432797;
    public static final int id_2131433612 = 2131433612;
    public static final int id_2131428065 = 2131428065;
    public static final int id_2131428737 = 2131428737;
    public static final int id_2131429778 = 2131429778;
    public static final int id_2131431344 = 2131431344;
    public static final int id_2131432798 = 2131432798;
    public static final int id_2131433635 = 2131433635;
    public static final int id_2131428079 = 2131428079;
    public static final int id_2131428739 = 2131428739;
    public static final int id_2131429847 = 2131429847;
    public static final int id_2131431345 = 2131431345;
    public static final int id_2131432799 = 2131432799;
    public static final int id_2131433643 = 2131433643;
    public static final int id_2131428080 = 2131428080;
    public static final int id_2131428743 = 2131428743;
    public static final int id_2131429880 = 2131429880;
    public static final int id_2131431346 = 2131431346;
    public static final int id_2131432800 = 2131432800;
    public static final int id_2131433784 = 2131433784;
    /**
     * Holds 2131427472, the smallest value in the class. Bands of seven lines resume here and
     * continue to the last field.
     */
    public static final int id_2131427472 = 2131427472;
    public static final int id_2131428085 = 2131428085;
    public static final int id_2131428783 = 2131428783;
    public static final int id_2131429904 = 2131429904;
    public static final int id_2131431347 = 2131431347;
    public static final int id_2131432838 = 2131432838;
    public static final int id_2131433792 = 2131433792;
    public static final int id_2131427473 = 2131427473;
    public static final int id_2131428086 = 2131428086;
    public static final int id_2131428807 = 2131428807;
    public static final int id_2131429931 = 2131429931;
    public static final int id_2131431350 = 2131431350;
    public static final int id_2131432839 = 2131432839;
    public static final int id_2131433793 = 2131433793;
    public static final int id_2131427480 = 2131427480;
    public static final int id_2131428090 = 2131428090;
    public static final int id_2131428809 = 2131428809;
    public static final int id_2131429933 = 2131429933;
    public static final int id_2131431353 = 2131431353;
    public static final int id_2131432848 = 2131432848;
    public static final int id_2131433794 = 2131433794;
    public static final int id_2131427481 = 2131427481;
    public static final int id_2131428123 = 2131428123;
    public static final int id_2131428852 = 2131428852;
    public static final int id_2131429934 = 2131429934;
    public static final int id_2131431372 = 2131431372;
    public static final int id_2131432855 = 2131432855;
    public static final int id_2131433795 = 2131433795;
    public static final int id_2131427494 = 2131427494;
    public static final int id_2131428124 = 2131428124;
    public static final int id_2131428921 = 2131428921;
    public static final int id_2131429946 = 2131429946;
    public static final int id_2131431377 = 2131431377;
    public static final int id_2131432879 = 2131432879;
    public static final int id_2131433800 = 2131433800;
    public static final int id_2131427495 = 2131427495;
    public static final int id_2131428167 = 2131428167;
    public static final int id_2131428946 = 2131428946;
    public static final int id_2131429949 = 2131429949;
    public static final int id_2131431378 = 2131431378;
    public static final int id_2131432880 = 2131432880;
    public static final int id_2131433825 = 2131433825;
    public static final int id_2131427496 = 2131427496;
    public static final int id_2131428168 = 2131428168;
    public static final int id_2131428965 = 2131428965;
    public static final int id_2131429965 = 2131429965;
    public static final int id_2131431379 = 2131431379;
    public static final int id_2131432881 = 2131432881;
    public static final int id_2131434000 = 2131434000;
    public static final int id_2131427497 = 2131427497;
    public static final int id_2131428169 = 2131428169;
    public static final int id_2131429028 = 2131429028;
    public static final int id_2131429966 = 2131429966;
    public static final int id_2131431468 = 2131431468;
    public static final int id_2131432882 = 2131432882;
    public static final int id_2131434001 = 2131434001;
    public static final int id_2131427500 = 2131427500;
    public static final int id_2131428170 = 2131428170;
    public static final int id_2131429029 = 2131429029;
    public static final int id_2131430004 = 2131430004;
    public static final int id_2131431529 = 2131431529;
    public static final int id_2131432918 = 2131432918;
    public static final int id_2131434002 = 2131434002;
    /**
     * Because every field is a compile-time constant with a distinct value, any selection of them
     * can serve together as case labels in one switch without a duplicate-label compile error.
     */
    public static final int id_2131427733 = 2131427733;
    public static final int id_2131428171 = 2131428171;
    public static final int id_2131429111 = 2131429111;
    public static final int id_2131430042 = 2131430042;
    public static final int id_2131431576 = 2131431576;
    public static final int id_2131432921 = 2131432921;
    public static final int id_2131434013 = 2131434013;
    public static final int id_2131427737 = 2131427737;
    public static final int id_2131428172 = 2131428172;
    public static final int id_2131429112 = 2131429112;
    public static final int id_2131430094 = 2131430094;
    public static final int id_2131431584 = 2131431584;
    public static final int id_2131432958 = 2131432958;
    public static final int id_2131434069 = 2131434069;
    public static final int id_2131427837 = 2131427837;
    public static final int id_2131428173 = 2131428173;
    public static final int id_2131429113 = 2131429113;
    public static final int id_2131430095 = 2131430095;
    public static final int id_2131431585 = 2131431585;
    public static final int id_2131432979 = 2131432979;
    public static final int id_2131434085 = 2131434085;
    public static final int id_2131427902 = 2131427902;
    public static final int id_2131428174 = 2131428174;
    public static final int id_2131429114 = 2131429114;
    public static final int id_2131430096 = 2131430096;
    public static final int id_2131431586 = 2131431586;
    public static final int id_2131433037 = 2131433037;
    public static final int id_2131434123 = 2131434123;
    public static final int id_2131427903 = 2131427903;
    public static final int id_2131428175 = 2131428175;
    public static final int id_2131429115 = 2131429115;
    public static final int id_2131430097 = 2131430097;
    public static final int id_2131431610 = 2131431610;
    public static final int id_2131433064 = 2131433064;
    public static final int id_2131434234 = 2131434234;
    public static final int id_2131427904 = 2131427904;
    public static final int id_2131428176 = 2131428176;
    public static final int id_2131429116 = 2131429116;
    public static final int id_2131430098 = 2131430098;
    public static final int id_2131431618 = 2131431618;
    public static final int id_2131433090 = 2131433090;
    public static final int id_2131434239 = 2131434239;
    public static final int id_2131427910 = 2131427910;
    public static final int id_2131428177 = 2131428177;
    public static final int id_2131429118 = 2131429118;
    public static final int id_2131430099 = 2131430099;
    public static final int id_2131431717 = 2131431717;
    public static final int id_2131433091 = 2131433091;
    public static final int id_2131434248 = 2131434248;
    public static final int id_2131427912 = 2131427912;
    public static final int id_2131428178 = 2131428178;
    public static final int id_2131429119 = 2131429119;
    public static final int id_2131430122 = 2131430122;
    public static final int id_2131431726 = 2131431726;
    public static final int id_2131433096 = 2131433096;
    public static final int id_2131434264 = 2131434264;
    public static final int id_2131427922 = 2131427922;
    public static final int id_2131428179 = 2131428179;
    public static final int id_2131429120 = 2131429120;
    public static final int id_2131430142 = 2131430142;
    public static final int id_2131431727 = 2131431727;
    public static final int id_2131433114 = 2131433114;
    public static final int id_2131434277 = 2131434277;
    public static final int id_2131427923 = 2131427923;
    public static final int id_2131428183 = 2131428183;
    public static final int id_2131429121 = 2131429121;
    public static final int id_2131430169 = 2131430169;
    public static final int id_2131431728 = 2131431728;
    public static final int id_2131433115 = 2131433115;
    public static final int id_2131434300 = 2131434300;
    public static final int id_2131427928 = 2131427928;
    public static final int id_2131428184 = 2131428184;
    public static final int id_2131429122 = 2131429122;
    public static final int id_2131430236 = 2131430236;
    public static final int id_2131431773 = 2131431773;
    public static final int id_2131433200 = 2131433200;
    public static final int id_2131434377 = 2131434377;
    public static final int id_2131427937 = 2131427937;
    public static final int id_2131428185 = 2131428185;
    public static final int id_2131429123 = 2131429123;
    public static final int id_2131430242 = 2131430242;
    public static final int id_2131431821 = 2131431821;
    public static final int id_2131433206 = 2131433206;
    public static final int id_2131434384 = 2131434384;
    public static final int id_2131427961 = 2131427961;
    public static final int id_2131428187 = 2131428187;
    public static final int id_2131429124 = 2131429124;
    public static final int id_2131430262 = 2131430262;
    public static final int id_2131431897 = 2131431897;
    public static final int id_2131433221 = 2131433221;
    public static final int id_2131434399 = 2131434399;
    public static final int id_2131427968 = 2131427968;
    public static final int id_2131428227 = 2131428227;
    public static final int id_2131429125 = 2131429125;
    public static final int id_2131430277 = 2131430277;
    public static final int id_2131432039 = 2131432039;
    public static final int id_2131433224 = 2131433224;
    public static final int id_2131434413 = 2131434413;
    public static final int id_2131427976 = 2131427976;
    public static final int id_2131428253 = 2131428253;
    public static final int id_2131429140 = 2131429140;
    public static final int id_2131430422 = 2131430422;
    public static final int id_2131432057 = 2131432057;
    public static final int id_2131433226 = 2131433226;
    public static final int id_2131434472 = 2131434472;
    public static final int id_2131427985 = 2131427985;
    public static final int id_2131428324 = 2131428324;
    public static final int id_2131429158 = 2131429158;
    public static final int id_2131430448 = 2131430448;
    public static final int id_2131432103 = 2131432103;
    public static final int id_2131433241 = 2131433241;
    public static final int id_2131434483 = 2131434483;
    public static final int id_2131427986 = 2131427986;
    public static final int id_2131428328 = 2131428328;
    public static final int id_2131429226 = 2131429226;
    public static final int id_2131430451 = 2131430451;
    public static final int id_2131432120 = 2131432120;
    public static final int id_2131433242 = 2131433242;
    /**
     * Ends the constants. Adding a field or reordering these lines changes no other field's value,
     * since each is a standalone literal rather than a computed offset.
     */
    public static final int id_2131434484 = 2131434484;
    
    /**
     * Having no callers here, this constructor exists only to stop instances from being created,
     * since the class offers nothing but static constants.
     */
    private R$id() {
    }
}
