/*
 * Holds drawable resource IDs as static final int constants in a final class with no behaviour. It
 * has two families. The lettered drawableResId fields come in five suffix groups: Lower, upper,
 * Lower0, upper 0 and a short Lower1 run. The other family is 83 mbridge_ fields on one unbroken
 * number run. Fields are declared in name order rather than value order, so consecutive
 * declarations jump between distant numbers as they alternate between groups.
 */
package com.lorrenia.quasato.general;

/**
 * Reads of these fields compile to the literal number, so a changed value here only takes effect
 * in other classes after they are recompiled.
 */
public final class R$drawable {

    /**
     * Sorted by value, the lettered IDs run LowerA to LowerZ, then A to Z, then LowerA0 to
     * LowerZ0, then A0 to Z0, then LowerA1 to LowerG1. This field (2131233397) comes right after
     * drawableResIdLowerZ (2131233290).
     */
    public static final int drawableResIdA = 2131233397;

    /**
     * Start of the upper 0-suffixed series at 2131234243, above drawableResIdLowerZ0 (2131234156);
     * it is the last lettered ID below the mbridge_ run.
     */
    public static final int drawableResIdA0 = 2131234243;

    public static final int drawableResIdB = 2131233415;

    /**
     * At 2131234963 this is the first lettered value above the mbridge_ run, which ends at
     * 2131234770. The whole run therefore lies between A0 and B0.
     */
    public static final int drawableResIdB0 = 2131234963;

    public static final int drawableResIdC = 2131233444;

    /**
     * C0 through R0 take sixteen consecutive values, 2131235090 to 2131235105. For example, F0 is
     * C0 plus 3, giving 2131235093.
     */
    public static final int drawableResIdC0 = 2131235090;

    public static final int drawableResIdD = 2131233464;

    public static final int drawableResIdD0 = 2131235091;

    public static final int drawableResIdE = 2131233495;

    public static final int drawableResIdE0 = 2131235092;

    /**
     * F through J are consecutive (2131233499 to 2131233503), but K skips to 2131233505, so
     * adjacent letters do not always mean adjacent values.
     */
    public static final int drawableResIdF = 2131233499;

    public static final int drawableResIdF0 = 2131235093;

    public static final int drawableResIdG = 2131233500;

    public static final int drawableResIdG0 = 2131235094;

    public static final int drawableResIdH = 2131233501;

    public static final int drawableResIdH0 = 2131235095;

    public static final int drawableResIdI = 2131233502;

    public static final int drawableResIdI0 = 2131235096;

    public static final int drawableResIdJ = 2131233503;

    public static final int drawableResIdJ0 = 2131235097;

    public static final int drawableResIdK = 2131233505;

    public static final int drawableResIdK0 = 2131235098;

    public static final int drawableResIdL = 2131233506;

    public static final int drawableResIdL0 = 2131235099;

    public static final int drawableResIdM = 2131233508;

    public static final int drawableResIdM0 = 2131235100;

    public static final int drawableResIdN = 2131233509;

    public static final int drawableResIdN0 = 2131235101;

    public static final int drawableResIdO = 2131233510;

    public static final int drawableResIdO0 = 2131235102;

    public static final int drawableResIdP = 2131233512;

    public static final int drawableResIdP0 = 2131235103;

    public static final int drawableResIdQ = 2131233513;

    public static final int drawableResIdQ0 = 2131235104;

    public static final int drawableResIdR = 2131233514;

    public static final int drawableResIdR0 = 2131235105;

    /**
     * The value jumps by six from R (2131233514) to S (2131233520); S through Y are then
     * consecutive up to 2131233526.
     */
    public static final int drawableResIdS = 2131233520;

    /**
     * S0 to V0 run from 2131235127 to 2131235130, after a gap above R0 (2131235105).
     */
    public static final int drawableResIdS0 = 2131235127;

    public static final int drawableResIdT = 2131233521;

    public static final int drawableResIdT0 = 2131235128;

    public static final int drawableResIdU = 2131233522;

    public static final int drawableResIdU0 = 2131235129;

    public static final int drawableResIdV = 2131233523;

    public static final int drawableResIdV0 = 2131235130;

    public static final int drawableResIdW = 2131233524;

    /**
     * W0 (2131235299) and X0 (2131235301) are two apart, while Y0 and Z0 are consecutive at
     * 2131235384 and 2131235385.
     */
    public static final int drawableResIdW0 = 2131235299;

    public static final int drawableResIdX = 2131233525;

    public static final int drawableResIdX0 = 2131235301;

    public static final int drawableResIdY = 2131233526;

    public static final int drawableResIdY0 = 2131235384;

    public static final int drawableResIdZ = 2131233528;

    /**
     * Highest upper-suffixed ID; drawableResIdLowerA1 at 2131235386 follows it immediately.
     */
    public static final int drawableResIdZ0 = 2131235385;

    /**
     * Smallest ID in the class at 2131231121. The unsuffixed lower series climbs in wide, uneven
     * steps up to drawableResIdLowerZ at 2131233290.
     */
    public static final int drawableResIdLowerA = 2131231121;

    /**
     * The lower 0-suffixed series starts at 2131233529, one above drawableResIdZ (2131233528), and
     * runs to drawableResIdLowerZ0 at 2131234156. LowerA0 to LowerC0 are consecutive.
     */
    public static final int drawableResIdLowerA0 = 2131233529;

    /**
     * The 1-suffixed series ends at drawableResIdLowerG1 (2131235495), which is the largest value
     * in the class.
     */
    public static final int drawableResIdLowerA1 = 2131235386;

    public static final int drawableResIdLowerB = 2131231237;

    public static final int drawableResIdLowerB0 = 2131233530;

    public static final int drawableResIdLowerB1 = 2131235389;

    public static final int drawableResIdLowerC = 2131231754;

    public static final int drawableResIdLowerC0 = 2131233531;

    public static final int drawableResIdLowerC1 = 2131235390;

    public static final int drawableResIdLowerD = 2131231844;

    public static final int drawableResIdLowerD0 = 2131233567;

    public static final int drawableResIdLowerD1 = 2131235392;

    public static final int drawableResIdLowerE = 2131231847;

    public static final int drawableResIdLowerE0 = 2131233648;

    public static final int drawableResIdLowerE1 = 2131235393;

    public static final int drawableResIdLowerF = 2131231893;

    public static final int drawableResIdLowerF0 = 2131233654;

    public static final int drawableResIdLowerF1 = 2131235405;

    public static final int drawableResIdLowerG = 2131231894;

    public static final int drawableResIdLowerG0 = 2131233655;

    public static final int drawableResIdLowerG1 = 2131235495;

    /**
     * From H onward each lower letter has only an unsuffixed and a 0-suffixed field, with no
     * 1-suffixed partner.
     */
    public static final int drawableResIdLowerH = 2131231896;

    public static final int drawableResIdLowerH0 = 2131233656;

    /**
     * LowerI to LowerL run from 2131231897 to 2131231900 without gaps, directly after LowerH
     * (2131231896).
     */
    public static final int drawableResIdLowerI = 2131231897;

    public static final int drawableResIdLowerI0 = 2131233753;

    public static final int drawableResIdLowerJ = 2131231898;

    public static final int drawableResIdLowerJ0 = 2131233915;

    public static final int drawableResIdLowerK = 2131231899;

    public static final int drawableResIdLowerK0 = 2131233998;

    public static final int drawableResIdLowerL = 2131231900;

    public static final int drawableResIdLowerL0 = 2131234001;

    public static final int drawableResIdLowerM = 2131232294;

    public static final int drawableResIdLowerM0 = 2131234018;

    public static final int drawableResIdLowerN = 2131232575;

    /**
     * LowerN0 through LowerX0 take eleven consecutive values, 2131234030 to 2131234040.
     */
    public static final int drawableResIdLowerN0 = 2131234030;

    public static final int drawableResIdLowerO = 2131232666;

    public static final int drawableResIdLowerO0 = 2131234031;

    /**
     * LowerP through LowerW are consecutive, 2131232668 to 2131232675, just above LowerO
     * (2131232666).
     */
    public static final int drawableResIdLowerP = 2131232668;

    public static final int drawableResIdLowerP0 = 2131234032;

    public static final int drawableResIdLowerQ = 2131232669;

    public static final int drawableResIdLowerQ0 = 2131234033;

    public static final int drawableResIdLowerR = 2131232670;

    public static final int drawableResIdLowerR0 = 2131234034;

    public static final int drawableResIdLowerS = 2131232671;

    public static final int drawableResIdLowerS0 = 2131234035;

    public static final int drawableResIdLowerT = 2131232672;

    public static final int drawableResIdLowerT0 = 2131234036;

    public static final int drawableResIdLowerU = 2131232673;

    public static final int drawableResIdLowerU0 = 2131234037;

    public static final int drawableResIdLowerV = 2131232674;

    public static final int drawableResIdLowerV0 = 2131234038;

    public static final int drawableResIdLowerW = 2131232675;

    public static final int drawableResIdLowerW0 = 2131234039;

    public static final int drawableResIdLowerX = 2131232856;

    public static final int drawableResIdLowerX0 = 2131234040;

    public static final int drawableResIdLowerY = 2131233084;

    public static final int drawableResIdLowerY0 = 2131234076;

    public static final int drawableResIdLowerZ = 2131233290;

    public static final int drawableResIdLowerZ0 = 2131234156;

    /**
     * First of 83 mbridge_ drawables on consecutive values 2131234688 to 2131234770, assigned in
     * declaration order. For example, mbridge_cm_alertview_bg is the fourth field, so its value is
     * 2131234688 + 3 = 2131234691.
     */
    public static final int mbridge_banner_close = 2131234688;

    public static final int mbridge_close = 2131234689;

    public static final int mbridge_close_background = 2131234690;

    public static final int mbridge_cm_alertview_bg = 2131234691;

    public static final int mbridge_cm_alertview_cancel_bg = 2131234692;

    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131234693;

    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131234694;

    public static final int mbridge_cm_alertview_confirm_bg = 2131234695;

    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131234696;

    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131234697;

    public static final int mbridge_cm_backward = 2131234698;

    public static final int mbridge_cm_backward_disabled = 2131234699;

    public static final int mbridge_cm_backward_nor = 2131234700;

    public static final int mbridge_cm_backward_selected = 2131234701;

    public static final int mbridge_cm_end_animation = 2131234702;

    public static final int mbridge_cm_exits = 2131234703;

    public static final int mbridge_cm_exits_nor = 2131234704;

    public static final int mbridge_cm_exits_selected = 2131234705;

    public static final int mbridge_cm_forward = 2131234706;

    public static final int mbridge_cm_forward_disabled = 2131234707;

    public static final int mbridge_cm_forward_nor = 2131234708;

    public static final int mbridge_cm_forward_selected = 2131234709;

    public static final int mbridge_cm_head = 2131234710;

    public static final int mbridge_cm_highlight = 2131234711;

    /**
     * The 25th mbridge_ field, so its value is 2131234688 + 24 = 2131234712.
     */
    public static final int mbridge_cm_progress = 2131234712;

    public static final int mbridge_cm_progress_drawable = 2131234713;

    public static final int mbridge_cm_progress_icon = 2131234714;

    public static final int mbridge_cm_refresh = 2131234715;

    public static final int mbridge_cm_refresh_nor = 2131234716;

    public static final int mbridge_cm_refresh_selected = 2131234717;

    public static final int mbridge_cm_tail = 2131234718;

    public static final int mbridge_demo_star_nor = 2131234719;

    public static final int mbridge_demo_star_sel = 2131234720;

    public static final int mbridge_interstitial_close = 2131234721;

    public static final int mbridge_interstitial_over = 2131234722;

    public static final int mbridge_loading_bg = 2131234723;

    public static final int mbridge_native_advanced_close_icon = 2131234724;

    public static final int mbridge_native_bg_loading_camera = 2131234725;

    public static final int mbridge_nativex_close = 2131234726;

    public static final int mbridge_nativex_cta_land_nor = 2131234727;

    public static final int mbridge_nativex_cta_land_pre = 2131234728;

    public static final int mbridge_nativex_cta_por_nor = 2131234729;

    public static final int mbridge_nativex_cta_por_pre = 2131234730;

    public static final int mbridge_nativex_full_land_close = 2131234731;

    public static final int mbridge_nativex_full_protial_close = 2131234732;

    public static final int mbridge_nativex_fullview_background = 2131234733;

    public static final int mbridge_nativex_pause = 2131234734;

    public static final int mbridge_nativex_play = 2131234735;

    public static final int mbridge_nativex_play_bg = 2131234736;

    public static final int mbridge_nativex_play_progress = 2131234737;

    /**
     * The eight numbered sound entries run from 2131234738 to 2131234745, so sound n is 2131234737
     * + n; for example, sound5 is 2131234742.
     */
    public static final int mbridge_nativex_sound1 = 2131234738;

    public static final int mbridge_nativex_sound2 = 2131234739;

    public static final int mbridge_nativex_sound3 = 2131234740;

    public static final int mbridge_nativex_sound4 = 2131234741;

    public static final int mbridge_nativex_sound5 = 2131234742;

    public static final int mbridge_nativex_sound6 = 2131234743;

    public static final int mbridge_nativex_sound7 = 2131234744;

    public static final int mbridge_nativex_sound8 = 2131234745;

    public static final int mbridge_nativex_sound_animation = 2131234746;

    public static final int mbridge_nativex_sound_bg = 2131234747;

    public static final int mbridge_nativex_sound_close = 2131234748;

    public static final int mbridge_nativex_sound_open = 2131234749;

    /**
     * The reward entries continue the same run without a gap, from 2131234750 here to
     * mbridge_reward_vast_end_ok at 2131234766.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131234750;

    public static final int mbridge_reward_close = 2131234751;

    public static final int mbridge_reward_close_ec = 2131234752;

    public static final int mbridge_reward_end_close_shape_oval = 2131234753;

    public static final int mbridge_reward_end_land_shape = 2131234754;

    public static final int mbridge_reward_end_pager_logo = 2131234755;

    public static final int mbridge_reward_end_shape_oval = 2131234756;

    public static final int mbridge_reward_flag_cn = 2131234757;

    public static final int mbridge_reward_flag_en = 2131234758;

    public static final int mbridge_reward_notice = 2131234759;

    public static final int mbridge_reward_shape_end_pager = 2131234760;

    public static final int mbridge_reward_shape_progress = 2131234761;

    public static final int mbridge_reward_sound_close = 2131234762;

    public static final int mbridge_reward_sound_open = 2131234763;

    public static final int mbridge_reward_user = 2131234764;

    public static final int mbridge_reward_vast_end_close = 2131234765;

    public static final int mbridge_reward_vast_end_ok = 2131234766;

    /**
     * Sits between the reward and video_common names both alphabetically and by value, at
     * 2131234767.
     */
    public static final int mbridge_splash_close_bg = 2131234767;

    public static final int mbridge_video_common_full_star = 2131234768;

    public static final int mbridge_video_common_full_while_star = 2131234769;

    /**
     * Last mbridge_ field, closing the run at 2131234770. The next higher value in the class is
     * drawableResIdB0 at 2131234963, which leaves a gap of 193.
     */
    public static final int mbridge_video_common_half_star = 2131234770;

    /**
     * Private, so the class serves only as a namespace for static reads.
     */
    private R$drawable() {}
}
