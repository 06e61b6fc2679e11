/*
 * Holds int constants naming eleven dimension resources, numbered 0x7f070226 through 0x7f070230 in
 * name order. The class cannot be instantiated.
 */
package com.quasato.lorrenia.capturefacade;

public final class R$dimen {
  public static final int mbridge_video_common_alertview_bg_padding = 0x7f070226;

  public static final int mbridge_video_common_alertview_button_height = 0x7f070227;

  public static final int mbridge_video_common_alertview_button_margintop = 0x7f070228;

  public static final int mbridge_video_common_alertview_button_radius = 0x7f070229;

  public static final int mbridge_video_common_alertview_button_textsize = 0x7f07022a;

  public static final int mbridge_video_common_alertview_button_width = 0x7f07022b;

  public static final int mbridge_video_common_alertview_content_margintop = 0x7f07022c;

  public static final int mbridge_video_common_alertview_content_size = 0x7f07022d;

  /**
   * The maxwidth and minwidth entries are separate resources, 0x7f07022e and 0x7f07022f. These
   * constants carry only resource IDs, not the sizes themselves.
   */
  public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f07022e;

  public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f07022f;

  public static final int mbridge_video_common_alertview_title_size = 0x7f070230;

  private R$dimen() {}
}
