/*
 * Declares integer constants shaped like Android layout resource identifiers, one public static
 * final int per layout, with no methods or mutable state. Every value shares the 0x7f0e prefix and
 * differs only in its low 16 bits. The values are not in declaration order, so a field's position
 * says nothing about its number. Because each field is a compile-time constant, javac copies the
 * value into any class that reads it, so an edited value reaches only callers that are compiled
 * again.
 */
package com.lorrenia.livelib;

/**
 * Final and holding only static constants, so callers read each field through the class name and
 * never need an instance.
 */
public final class R$layout {
    /**
     * The layoutUpper single-letter fields from A to S take consecutive values: A is 0x04a4 and S,
     * eighteen letters later, is 0x04a4 + 18 = 0x04b6. That run starts one above layoutLowerZ at
     * 0x04a3.
     */
    public static final int layoutUpperA=0x7f0e04a4;
    /**
     * The layoutLower single-letter values are scattered: A to D step by one from 0x0089 to
     * 0x008c, then E jumps to 0x0246. No field may be computed by adding an offset to a neighbour;
     * read each one by name.
     */
    public static final int layoutLowerA=0x7f0e0089;
    /**
     * The layoutLower fields ending in 0 climb from 0x0735 but skip values at P0 (0x0745 after O0
     * at 0x0743) and V0 (0x074d after U0 at 0x074a). Z0 therefore ends at 0x0751, not 0x0735 + 25
     * = 0x074e.
     */
    public static final int layoutLowerA0=0x7f0e0735;
    /**
     * The layoutLower fields ending in 1 start at 0x0776 and also skip: K1 is 0x0781 after J1 at
     * 0x077f, and Z1 ends at 0x0796.
     */
    public static final int layoutLowerA1=0x7f0e0776;
    /**
     * layoutUpperA0 at 0x0752 is one above layoutLowerZ0 at 0x0751, the same hand-off seen between
     * the single-letter groups.
     */
    public static final int layoutUpperA0=0x7f0e0752;
    /**
     * layoutUpperA1 at 0x0797 likewise sits one above layoutLowerZ1 at 0x0796.
     */
    public static final int layoutUpperA1=0x7f0e0797;
    /**
     * The only Upper field with a 2 suffix, and at 0x0923 the largest value in the file.
     */
    public static final int layoutUpperA2=0x7f0e0923;
    /**
     * layoutLowerA2 at 0x07bb is one above layoutUpperZ1 at 0x07ba, and the next, layoutLowerB2,
     * is 0x07be, three higher.
     */
    public static final int layoutLowerA2=0x7f0e07bb;
    public static final int layoutUpperB=0x7f0e04a5;
    public static final int layoutLowerB=0x7f0e008a;
    public static final int layoutLowerB0=0x7f0e0736;
    public static final int layoutLowerB1=0x7f0e0777;
    public static final int layoutLowerB2=0x7f0e07be;
    public static final int layoutUpperB0=0x7f0e0753;
    public static final int layoutUpperB1=0x7f0e0798;
    public static final int layoutUpperC=0x7f0e04a6;
    public static final int layoutLowerC=0x7f0e008b;
    public static final int layoutLowerC0=0x7f0e0737;
    public static final int layoutLowerC1=0x7f0e0778;
    public static final int layoutLowerC2=0x7f0e07bf;
    public static final int layoutUpperC0=0x7f0e0754;
    public static final int layoutUpperC1=0x7f0e0799;
    public static final int layoutUpperD=0x7f0e04a7;
    public static final int layoutLowerD=0x7f0e008c;
    public static final int layoutLowerD0=0x7f0e0738;
    public static final int layoutLowerD1=0x7f0e0779;
    public static final int layoutLowerD2=0x7f0e07c0;
    public static final int layoutUpperD0=0x7f0e0755;
    public static final int layoutUpperD1=0x7f0e079a;
    public static final int layoutUpperE=0x7f0e04a8;
    public static final int layoutLowerE=0x7f0e0246;
    public static final int layoutLowerE0=0x7f0e0739;
    public static final int layoutLowerE1=0x7f0e077a;
    public static final int layoutLowerE2=0x7f0e07c1;
    public static final int layoutUpperE0=0x7f0e0756;
    /**
     * layoutUpperE1 jumps four, from D1 at 0x079a to 0x079e, so the Upper run ending in 1 is not
     * contiguous either.
     */
    public static final int layoutUpperE1=0x7f0e079e;
    public static final int layoutUpperF=0x7f0e04a9;
    public static final int layoutLowerF=0x7f0e024f;
    public static final int layoutLowerF0=0x7f0e073a;
    public static final int layoutLowerF1=0x7f0e077b;
    public static final int layoutLowerF2=0x7f0e07c2;
    public static final int layoutUpperF0=0x7f0e0757;
    public static final int layoutUpperF1=0x7f0e079f;
    public static final int layoutUpperG=0x7f0e04aa;
    public static final int layoutLowerG=0x7f0e026b;
    public static final int layoutLowerG0=0x7f0e073b;
    public static final int layoutLowerG1=0x7f0e077c;
    public static final int layoutLowerG2=0x7f0e07c3;
    public static final int layoutUpperG0=0x7f0e0758;
    public static final int layoutUpperG1=0x7f0e07a0;
    public static final int layoutUpperH=0x7f0e04ab;
    public static final int layoutLowerH=0x7f0e026c;
    public static final int layoutLowerH0=0x7f0e073c;
    public static final int layoutLowerH1=0x7f0e077d;
    public static final int layoutLowerH2=0x7f0e07c4;
    public static final int layoutUpperH0=0x7f0e0759;
    public static final int layoutUpperH1=0x7f0e07a2;
    public static final int layoutUpperI=0x7f0e04ac;
    public static final int layoutLowerI=0x7f0e026d;
    public static final int layoutLowerI0=0x7f0e073d;
    public static final int layoutLowerI1=0x7f0e077e;
    public static final int layoutLowerI2=0x7f0e07c5;
    public static final int layoutUpperI0=0x7f0e075a;
    public static final int layoutUpperI1=0x7f0e07a3;
    public static final int layoutUpperJ=0x7f0e04ad;
    public static final int layoutLowerJ=0x7f0e026e;
    public static final int layoutLowerJ0=0x7f0e073e;
    public static final int layoutLowerJ1=0x7f0e077f;
    public static final int layoutLowerJ2=0x7f0e07c6;
    public static final int layoutUpperJ0=0x7f0e075b;
    public static final int layoutUpperJ1=0x7f0e07a4;
    public static final int layoutUpperK=0x7f0e04ae;
    public static final int layoutLowerK=0x7f0e026f;
    public static final int layoutLowerK0=0x7f0e073f;
    public static final int layoutLowerK1=0x7f0e0781;
    public static final int layoutLowerK2=0x7f0e07c7;
    public static final int layoutUpperK0=0x7f0e075e;
    public static final int layoutUpperK1=0x7f0e07a5;
    public static final int layoutUpperL=0x7f0e04af;
    public static final int layoutLowerL=0x7f0e0270;
    public static final int layoutLowerL0=0x7f0e0740;
    public static final int layoutLowerL1=0x7f0e0782;
    public static final int layoutLowerL2=0x7f0e07c8;
    public static final int layoutUpperL0=0x7f0e0761;
    public static final int layoutUpperL1=0x7f0e07a6;
    public static final int layoutUpperM=0x7f0e04b0;
    public static final int layoutLowerM=0x7f0e0271;
    public static final int layoutLowerM0=0x7f0e0741;
    public static final int layoutLowerM1=0x7f0e0783;
    public static final int layoutLowerM2=0x7f0e07c9;
    public static final int layoutUpperM0=0x7f0e0762;
    public static final int layoutUpperM1=0x7f0e07a7;
    public static final int layoutUpperN=0x7f0e04b1;
    /**
     * layoutLowerN at 0x0283 follows layoutLowerM at 0x0271, a gap of 0x12 = 18.
     */
    public static final int layoutLowerN=0x7f0e0283;
    public static final int layoutLowerN0=0x7f0e0742;
    public static final int layoutLowerN1=0x7f0e0786;
    public static final int layoutLowerN2=0x7f0e07ca;
    public static final int layoutUpperN0=0x7f0e0763;
    public static final int layoutUpperN1=0x7f0e07a9;
    public static final int layoutUpperO=0x7f0e04b2;
    public static final int layoutLowerO=0x7f0e0284;
    public static final int layoutLowerO0=0x7f0e0743;
    public static final int layoutLowerO1=0x7f0e0788;
    public static final int layoutLowerO2=0x7f0e07cb;
    public static final int layoutUpperO0=0x7f0e0765;
    public static final int layoutUpperO1=0x7f0e07ac;
    public static final int layoutUpperP=0x7f0e04b3;
    public static final int layoutLowerP=0x7f0e02b1;
    public static final int layoutLowerP0=0x7f0e0745;
    public static final int layoutLowerP1=0x7f0e0789;
    public static final int layoutLowerP2=0x7f0e07cc;
    public static final int layoutUpperP0=0x7f0e0766;
    public static final int layoutUpperP1=0x7f0e07ad;
    public static final int layoutUpperQ=0x7f0e04b4;
    public static final int layoutLowerQ=0x7f0e02b7;
    public static final int layoutLowerQ0=0x7f0e0746;
    public static final int layoutLowerQ1=0x7f0e078a;
    public static final int layoutLowerQ2=0x7f0e07cd;
    public static final int layoutUpperQ0=0x7f0e0767;
    public static final int layoutUpperQ1=0x7f0e07ae;
    public static final int layoutUpperR=0x7f0e04b5;
    public static final int layoutLowerR=0x7f0e02fd;
    public static final int layoutLowerR0=0x7f0e0747;
    public static final int layoutLowerR1=0x7f0e078d;
    public static final int layoutLowerR2=0x7f0e07ce;
    public static final int layoutUpperR0=0x7f0e0768;
    public static final int layoutUpperR1=0x7f0e07af;
    public static final int layoutUpperS=0x7f0e04b6;
    public static final int layoutLowerS=0x7f0e0323;
    public static final int layoutLowerS0=0x7f0e0748;
    public static final int layoutLowerS1=0x7f0e078e;
    /**
     * layoutLowerS2 leaves the run that began at 0x07bb: R2 is 0x07ce and S2 is 0x081f, and T2 to
     * Z2 then lie between 0x08a0 and 0x08bc.
     */
    public static final int layoutLowerS2=0x7f0e081f;
    public static final int layoutUpperS0=0x7f0e076e;
    public static final int layoutUpperS1=0x7f0e07b0;
    /**
     * From T onward the Upper single-letter values leave the run that began at A: T to V are
     * 0x067c to 0x067e, W is 0x0681, X is 0x06e8, and Y and Z are 0x0733 and 0x0734.
     */
    public static final int layoutUpperT=0x7f0e067c;
    public static final int layoutLowerT=0x7f0e0324;
    public static final int layoutLowerT0=0x7f0e0749;
    public static final int layoutLowerT1=0x7f0e0790;
    public static final int layoutLowerT2=0x7f0e08a0;
    public static final int layoutUpperT0=0x7f0e076f;
    public static final int layoutUpperT1=0x7f0e07b1;
    public static final int layoutUpperU=0x7f0e067d;
    public static final int layoutLowerU=0x7f0e03ab;
    public static final int layoutLowerU0=0x7f0e074a;
    public static final int layoutLowerU1=0x7f0e0791;
    public static final int layoutLowerU2=0x7f0e08a1;
    public static final int layoutUpperU0=0x7f0e0770;
    public static final int layoutUpperU1=0x7f0e07b2;
    public static final int layoutUpperV=0x7f0e067e;
    public static final int layoutLowerV=0x7f0e049f;
    public static final int layoutLowerV0=0x7f0e074d;
    public static final int layoutLowerV1=0x7f0e0792;
    public static final int layoutLowerV2=0x7f0e08a2;
    public static final int layoutUpperV0=0x7f0e0771;
    public static final int layoutUpperV1=0x7f0e07b3;
    public static final int layoutUpperW=0x7f0e0681;
    public static final int layoutLowerW=0x7f0e04a0;
    public static final int layoutLowerW0=0x7f0e074e;
    public static final int layoutLowerW1=0x7f0e0793;
    public static final int layoutLowerW2=0x7f0e08a3;
    public static final int layoutUpperW0=0x7f0e0772;
    public static final int layoutUpperW1=0x7f0e07b4;
    public static final int layoutUpperX=0x7f0e06e8;
    public static final int layoutLowerX=0x7f0e04a1;
    public static final int layoutLowerX0=0x7f0e074f;
    public static final int layoutLowerX1=0x7f0e0794;
    public static final int layoutLowerX2=0x7f0e08a5;
    public static final int layoutUpperX0=0x7f0e0773;
    public static final int layoutUpperX1=0x7f0e07b6;
    public static final int layoutUpperY=0x7f0e0733;
    public static final int layoutLowerY=0x7f0e04a2;
    public static final int layoutLowerY0=0x7f0e0750;
    public static final int layoutLowerY1=0x7f0e0795;
    public static final int layoutLowerY2=0x7f0e08a6;
    public static final int layoutUpperY0=0x7f0e0774;
    public static final int layoutUpperY1=0x7f0e07b7;
    /**
     * layoutUpperZ at 0x0734 sits one below layoutLowerA0 at 0x0735, linking the single-letter
     * group to the group ending in 0.
     */
    public static final int layoutUpperZ=0x7f0e0734;
    public static final int layoutLowerZ=0x7f0e04a3;
    public static final int layoutLowerZ0=0x7f0e0751;
    public static final int layoutLowerZ1=0x7f0e0796;
    /**
     * layoutLowerZ2 at 0x08bc follows Y2 at 0x08a6, a gap of 0x16 = 22.
     */
    public static final int layoutLowerZ2=0x7f0e08bc;
    /**
     * layoutUpperZ0 at 0x0775 is one below layoutLowerA1 at 0x0776, so the groups ending in 0 and
     * 1 meet without a gap.
     */
    public static final int layoutUpperZ0=0x7f0e0775;
    public static final int layoutUpperZ1=0x7f0e07ba;
    /**
     * The mbridge_ fields fill one unbroken block of twenty values one apart, 0x07eb through
     * 0x07fe, lying between layoutLowerR2 at 0x07ce and layoutLowerS2 at 0x081f.
     */
    public static final int mbridge_bt_container = 0x7f0e07eb;
    public static final int mbridge_close_imageview_layout = 0x7f0e07ec;
    public static final int mbridge_cm_alertview = 0x7f0e07ed;
    public static final int mbridge_interstitial_activity = 0x7f0e07ee;
    public static final int mbridge_loading_dialog = 0x7f0e07ef;
    public static final int mbridge_loading_view = 0x7f0e07f0;
    public static final int mbridge_more_offer_activity = 0x7f0e07f1;
    public static final int mbridge_nativex_fullbasescreen = 0x7f0e07f2;
    public static final int mbridge_nativex_fullscreen_top = 0x7f0e07f3;
    public static final int mbridge_nativex_mbmediaview = 0x7f0e07f4;
    public static final int mbridge_nativex_playerview = 0x7f0e07f5;
    public static final int mbridge_playercommon_player_view = 0x7f0e07f6;
    public static final int mbridge_reward_activity_video_templete = 0x7f0e07f7;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0e07f8;
    public static final int mbridge_reward_clickable_cta = 0x7f0e07f9;
    public static final int mbridge_reward_endcard_h5 = 0x7f0e07fa;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0e07fb;
    public static final int mbridge_reward_endcard_native_land = 0x7f0e07fc;
    public static final int mbridge_reward_endcard_vast = 0x7f0e07fd;
    /**
     * Last of the mbridge_ block: 0x07eb + 19 = 0x07fe.
     */
    public static final int mbridge_reward_videoview_item = 0x7f0e07fe;

    /**
     * The private, empty constructor keeps the class from being instantiated outside itself;
     * nothing runs in it, since every field is set as a constant.
     */
    private R$layout() {
    }
}
