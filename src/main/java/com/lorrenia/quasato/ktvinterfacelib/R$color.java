/*
 * Integer identifiers for 31 color resources, passed to Android calls that take a color resource
 * id rather than a color value. Values rise by one in the same order as the sorted names. They run
 * from 2131100433 for mbridge_common_white to 2131100433 + 30 = 2131100463 for the last entry.
 */
package com.lorrenia.quasato.ktvinterfacelib;

public final class R$color {
  /**
   * As static final int constants, these values are copied into each class that reads them when
   * that class is built. A changed value here reaches those classes only after they are rebuilt.
   */
  public static final int mbridge_common_white = 2131100433;
  
  public static final int mbridge_interstitial_black = 2131100434;
  
  public static final int mbridge_interstitial_white = 2131100435;
  
  public static final int mbridge_nativex_cta_txt_nor = 2131100436;
  
  public static final int mbridge_nativex_cta_txt_pre = 2131100437;
  
  public static final int mbridge_nativex_land_cta_bg_nor = 2131100438;
  
  public static final int mbridge_nativex_por_cta_bg_nor = 2131100439;
  
  public static final int mbridge_nativex_por_cta_bg_pre = 2131100440;
  
  /**
   * The same name appears in R$drawable with a different value, 2131234747. Each class is its own
   * namespace, so use the id from the class that matches the resource type being loaded.
   */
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
   * Private constructor: the class only carries constants and cannot be instantiated from outside.
   */
  private R$color() {}
}
