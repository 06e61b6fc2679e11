/*
 * Holds dimension resource IDs as int constants: eight lettered ones and eleven mbridge_
 * alert-view sizes. The class has no behaviour of its own and cannot be instantiated.
 */
package com.lorrenia.quasato.general;

public final class R$dimen {

    /**
     * The lettered IDs ascend from A to H, spanning 2131165694 to 2131166232 with uneven gaps.
     */
    public static final int dimenResIdA = 2131165694;

    public static final int dimenResIdB = 2131165698;

    public static final int dimenResIdC = 2131165718;

    public static final int dimenResIdD = 2131165812;

    public static final int dimenResIdE = 2131165814;

    public static final int dimenResIdF = 2131166147;

    public static final int dimenResIdG = 2131166218;

    public static final int dimenResIdH = 2131166232;

    /**
     * The eleven mbridge_ values run without gaps from 2131165734 to 2131165744 and fall between
     * dimenResIdC (2131165718) and dimenResIdD (2131165812). For example, the button width is
     * sixth, so its value is 2131165734 + 5 = 2131165739.
     */
    public static final int mbridge_video_common_alertview_bg_padding = 2131165734;

    public static final int mbridge_video_common_alertview_button_height = 2131165735;

    public static final int mbridge_video_common_alertview_button_margintop = 2131165736;

    public static final int mbridge_video_common_alertview_button_radius = 2131165737;

    public static final int mbridge_video_common_alertview_button_textsize = 2131165738;

    public static final int mbridge_video_common_alertview_button_width = 2131165739;

    public static final int mbridge_video_common_alertview_content_margintop = 2131165740;

    public static final int mbridge_video_common_alertview_content_size = 2131165741;

    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165742;

    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165743;

    public static final int mbridge_video_common_alertview_title_size = 2131165744;

    private R$dimen() {}
}
