/*
 * Holds integer string-resource identifiers as public static final int fields, in the layout of
 * Android's generated R inner classes, so callers pass a field such as R$string.stringIdA to a
 * resource lookup instead of writing the number. The fields form two families: one whose names
 * share an mbridge_ prefix, and a larger stringId family named by letter case, by letter and by an
 * optional 0, 1 or 2 suffix. Nothing here is computed or changed at run time, and the class only
 * gives the numbers names.
 */
package com.lorrenia.quasato.general;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that reads it;
 * after a value is changed here, every caller must be recompiled or it keeps the old number.
 */
public final class R$string {

    /**
     * This private constructor is the only one, so no instance can be made and the class is used
     * only through its static fields.
     */
    private R$string() {}
    /**
     * The nine mbridge_ values run consecutively from 2131954717 to 2131954725 in declaration
     * order; for example, mbridge_splash_count_time_can_skip_s is 2131954717 + 8. They sit between
     * stringIdK (2131954707) and stringIdL (2131954775), so none of them equals a stringId value.
     */
    public static final int mbridge_reward_appdesc = 2131954717;
    public static final int mbridge_reward_apptitle = 2131954718;
    public static final int mbridge_reward_clickable_cta_btntext = 2131954719;
    public static final int mbridge_reward_endcard_ad = 2131954720;
    public static final int mbridge_reward_endcard_vast_notice = 2131954721;
    public static final int mbridge_reward_install = 2131954722;
    /**
     * These three splash fields differ only in their name suffix and hold the consecutive numbers
     * 2131954723 to 2131954725. A caller picks one by name, and nothing in this class chooses
     * between them.
     */
    public static final int mbridge_splash_count_time_can_skip = 2131954723;
    public static final int mbridge_splash_count_time_can_skip_not = 2131954724;
    public static final int mbridge_splash_count_time_can_skip_s = 2131954725;
    /**
     * Uppercase letters A through R each have four fields: the plain name and the 0, 1 and 2
     * suffixes. Letters S through Z stop at the 1 suffix, so a name such as stringIdS2 does not
     * exist and would not compile.
     */
    public static final int stringIdA = 2131953711;
    public static final int stringIdA0 = 2131956053;
    public static final int stringIdA1 = 2131956833;
    public static final int stringIdA2 = 2131956977;
    /**
     * Within one suffix column, the values rise with the letter: stringIdA is 2131953711,
     * stringIdB is 2131954049 and stringIdC is 2131954051. The steps are uneven, so no field can
     * be derived from another by adding a fixed offset.
     */
    public static final int stringIdB = 2131954049;
    public static final int stringIdB0 = 2131956055;
    public static final int stringIdB1 = 2131956834;
    public static final int stringIdB2 = 2131956978;
    public static final int stringIdC = 2131954051;
    public static final int stringIdC0 = 2131956119;
    public static final int stringIdC1 = 2131956835;
    public static final int stringIdC2 = 2131956980;
    public static final int stringIdD = 2131954052;
    public static final int stringIdD0 = 2131956318;
    public static final int stringIdD1 = 2131956836;
    public static final int stringIdD2 = 2131956981;
    public static final int stringIdE = 2131954058;
    public static final int stringIdE0 = 2131956319;
    public static final int stringIdE1 = 2131956837;
    public static final int stringIdE2 = 2131957013;
    public static final int stringIdF = 2131954284;
    public static final int stringIdF0 = 2131956320;
    public static final int stringIdF1 = 2131956838;
    public static final int stringIdF2 = 2131957014;
    public static final int stringIdG = 2131954597;
    public static final int stringIdG0 = 2131956321;
    public static final int stringIdG1 = 2131956839;
    public static final int stringIdG2 = 2131957015;
    public static final int stringIdH = 2131954598;
    public static final int stringIdH0 = 2131956322;
    public static final int stringIdH1 = 2131956840;
    public static final int stringIdH2 = 2131957062;
    public static final int stringIdI = 2131954599;
    public static final int stringIdI0 = 2131956323;
    public static final int stringIdI1 = 2131956841;
    public static final int stringIdI2 = 2131957181;
    public static final int stringIdJ = 2131954658;
    public static final int stringIdJ0 = 2131956324;
    public static final int stringIdJ1 = 2131956842;
    public static final int stringIdJ2 = 2131957209;
    public static final int stringIdK = 2131954707;
    public static final int stringIdK0 = 2131956325;
    public static final int stringIdK1 = 2131956843;
    public static final int stringIdK2 = 2131957228;
    public static final int stringIdL = 2131954775;
    public static final int stringIdL0 = 2131956326;
    public static final int stringIdL1 = 2131956844;
    public static final int stringIdL2 = 2131957237;
    public static final int stringIdM = 2131954923;
    public static final int stringIdM0 = 2131956351;
    public static final int stringIdM1 = 2131956846;
    public static final int stringIdM2 = 2131957439;
    public static final int stringIdN = 2131954924;
    public static final int stringIdN0 = 2131956365;
    public static final int stringIdN1 = 2131956850;
    public static final int stringIdN2 = 2131957496;
    public static final int stringIdO = 2131954957;
    public static final int stringIdO0 = 2131956366;
    public static final int stringIdO1 = 2131956851;
    public static final int stringIdO2 = 2131957578;
    public static final int stringIdP = 2131954960;
    public static final int stringIdP0 = 2131956367;
    public static final int stringIdP1 = 2131956852;
    public static final int stringIdP2 = 2131957589;
    public static final int stringIdQ = 2131954966;
    public static final int stringIdQ0 = 2131956396;
    public static final int stringIdQ1 = 2131956853;
    public static final int stringIdQ2 = 2131957643;
    public static final int stringIdR = 2131954967;
    public static final int stringIdR0 = 2131956480;
    public static final int stringIdR1 = 2131956854;
    public static final int stringIdR2 = 2131957649;
    /**
     * From here on, the uppercase rows have no 2-suffixed field, and stringIdR2 (2131957649) above
     * is the largest value in the class.
     */
    public static final int stringIdS = 2131955020;
    public static final int stringIdS0 = 2131956485;
    public static final int stringIdS1 = 2131956855;
    public static final int stringIdT = 2131955146;
    public static final int stringIdT0 = 2131956561;
    public static final int stringIdT1 = 2131956856;
    public static final int stringIdU = 2131955147;
    public static final int stringIdU0 = 2131956562;
    public static final int stringIdU1 = 2131956857;
    public static final int stringIdV = 2131955605;
    public static final int stringIdV0 = 2131956606;
    public static final int stringIdV1 = 2131956858;
    public static final int stringIdW = 2131955610;
    public static final int stringIdW0 = 2131956607;
    public static final int stringIdW1 = 2131956859;
    public static final int stringIdX = 2131955643;
    public static final int stringIdX0 = 2131956608;
    public static final int stringIdX1 = 2131956860;
    public static final int stringIdY = 2131955660;
    public static final int stringIdY0 = 2131956729;
    public static final int stringIdY1 = 2131956861;
    public static final int stringIdZ = 2131955846;
    public static final int stringIdZ0 = 2131956730;
    public static final int stringIdZ1 = 2131956862;
    /**
     * Every lowercase letter a through z has all four suffixes, unlike the uppercase family.
     * stringIdLowerA, at 2131951618, is the smallest value in the class.
     */
    public static final int stringIdLowerA = 2131951618;
    /**
     * Sorting every stringId field by value gives one strictly ascending order: lowercase plain,
     * uppercase plain, lowercase 0, uppercase 0, lowercase 1, uppercase 1, lowercase 2, uppercase
     * 2, with letters in order inside each group. For example, stringIdZ is 2131955846 and
     * stringIdLowerA0 is the next value up at 2131955847. Because the order is strict, no two
     * fields share a value.
     */
    public static final int stringIdLowerA0 = 2131955847;
    public static final int stringIdLowerA1 = 2131956804;
    public static final int stringIdLowerA2 = 2131956863;
    public static final int stringIdLowerB = 2131951624;
    public static final int stringIdLowerB0 = 2131955848;
    public static final int stringIdLowerB1 = 2131956805;
    public static final int stringIdLowerB2 = 2131956864;
    public static final int stringIdLowerC = 2131951629;
    public static final int stringIdLowerC0 = 2131955849;
    public static final int stringIdLowerC1 = 2131956806;
    public static final int stringIdLowerC2 = 2131956865;
    public static final int stringIdLowerD = 2131951643;
    public static final int stringIdLowerD0 = 2131955878;
    public static final int stringIdLowerD1 = 2131956807;
    public static final int stringIdLowerD2 = 2131956866;
    public static final int stringIdLowerE = 2131951664;
    public static final int stringIdLowerE0 = 2131955879;
    public static final int stringIdLowerE1 = 2131956808;
    public static final int stringIdLowerE2 = 2131956867;
    public static final int stringIdLowerF = 2131951675;
    public static final int stringIdLowerF0 = 2131955880;
    public static final int stringIdLowerF1 = 2131956809;
    public static final int stringIdLowerF2 = 2131956868;
    public static final int stringIdLowerG = 2131951776;
    public static final int stringIdLowerG0 = 2131955891;
    public static final int stringIdLowerG1 = 2131956810;
    public static final int stringIdLowerG2 = 2131956869;
    public static final int stringIdLowerH = 2131951815;
    public static final int stringIdLowerH0 = 2131955892;
    public static final int stringIdLowerH1 = 2131956811;
    public static final int stringIdLowerH2 = 2131956870;
    public static final int stringIdLowerI = 2131951825;
    public static final int stringIdLowerI0 = 2131955893;
    public static final int stringIdLowerI1 = 2131956813;
    public static final int stringIdLowerI2 = 2131956871;
    public static final int stringIdLowerJ = 2131951827;
    public static final int stringIdLowerJ0 = 2131955894;
    public static final int stringIdLowerJ1 = 2131956814;
    public static final int stringIdLowerJ2 = 2131956872;
    public static final int stringIdLowerK = 2131951959;
    public static final int stringIdLowerK0 = 2131955895;
    public static final int stringIdLowerK1 = 2131956815;
    public static final int stringIdLowerK2 = 2131956873;
    public static final int stringIdLowerL = 2131951960;
    public static final int stringIdLowerL0 = 2131955896;
    public static final int stringIdLowerL1 = 2131956816;
    public static final int stringIdLowerL2 = 2131956874;
    public static final int stringIdLowerM = 2131951961;
    public static final int stringIdLowerM0 = 2131955897;
    public static final int stringIdLowerM1 = 2131956817;
    public static final int stringIdLowerM2 = 2131956875;
    /**
     * stringIdLowerN is 931 above stringIdLowerM (2131952892 vs 2131951961), while the
     * neighbouring lowercase letters differ by 1. Nothing in this class depends on the size of
     * these gaps.
     */
    public static final int stringIdLowerN = 2131952892;
    public static final int stringIdLowerN0 = 2131955898;
    public static final int stringIdLowerN1 = 2131956818;
    public static final int stringIdLowerN2 = 2131956876;
    public static final int stringIdLowerO = 2131952912;
    public static final int stringIdLowerO0 = 2131955913;
    public static final int stringIdLowerO1 = 2131956819;
    public static final int stringIdLowerO2 = 2131956877;
    public static final int stringIdLowerP = 2131952913;
    public static final int stringIdLowerP0 = 2131956033;
    public static final int stringIdLowerP1 = 2131956820;
    public static final int stringIdLowerP2 = 2131956878;
    public static final int stringIdLowerQ = 2131952914;
    public static final int stringIdLowerQ0 = 2131956034;
    public static final int stringIdLowerQ1 = 2131956821;
    public static final int stringIdLowerQ2 = 2131956879;
    public static final int stringIdLowerR = 2131952915;
    public static final int stringIdLowerR0 = 2131956038;
    public static final int stringIdLowerR1 = 2131956822;
    public static final int stringIdLowerR2 = 2131956881;
    public static final int stringIdLowerS = 2131952916;
    public static final int stringIdLowerS0 = 2131956039;
    public static final int stringIdLowerS1 = 2131956823;
    public static final int stringIdLowerS2 = 2131956919;
    /**
     * stringIdLowerT1 (2131956825) is 2 above stringIdLowerS1 (2131956823). This is one of only
     * three steps larger than 1 in the lowercase 1-suffixed run; the other two come at
     * stringIdLowerI1 and stringIdLowerV1.
     */
    public static final int stringIdLowerT = 2131953128;
    public static final int stringIdLowerT0 = 2131956043;
    public static final int stringIdLowerT1 = 2131956825;
    public static final int stringIdLowerT2 = 2131956926;
    public static final int stringIdLowerU = 2131953375;
    public static final int stringIdLowerU0 = 2131956045;
    public static final int stringIdLowerU1 = 2131956826;
    public static final int stringIdLowerU2 = 2131956928;
    public static final int stringIdLowerV = 2131953439;
    public static final int stringIdLowerV0 = 2131956046;
    public static final int stringIdLowerV1 = 2131956828;
    public static final int stringIdLowerV2 = 2131956937;
    public static final int stringIdLowerW = 2131953516;
    public static final int stringIdLowerW0 = 2131956048;
    public static final int stringIdLowerW1 = 2131956829;
    public static final int stringIdLowerW2 = 2131956938;
    public static final int stringIdLowerX = 2131953534;
    public static final int stringIdLowerX0 = 2131956049;
    public static final int stringIdLowerX1 = 2131956830;
    public static final int stringIdLowerX2 = 2131956939;
    public static final int stringIdLowerY = 2131953535;
    public static final int stringIdLowerY0 = 2131956051;
    public static final int stringIdLowerY1 = 2131956831;
    public static final int stringIdLowerY2 = 2131956946;
    /**
     * Every value in this class is positive and below Integer.MAX_VALUE (2147483647), with more
     * than 15 million of headroom above the largest, so each fits in an int exactly.
     */
    public static final int stringIdLowerZ = 2131953536;
    public static final int stringIdLowerZ0 = 2131956052;
    public static final int stringIdLowerZ1 = 2131956832;
    /**
     * stringIdLowerZ2 (2131956974) ends the lowercase 2-suffixed run, and stringIdA2 (2131956977)
     * starts the uppercase one, keeping the lowercase-before-uppercase order within each suffix.
     */
    public static final int stringIdLowerZ2 = 2131956974;
}
