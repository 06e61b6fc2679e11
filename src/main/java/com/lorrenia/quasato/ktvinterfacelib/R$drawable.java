/*
 * Identifiers for 83 drawable resources, with values 2131234688 through 2131234770 rising by one
 * in the same order as the sorted names. Code passes them to Android calls that take a drawable
 * resource id, such as setImageResource or getDrawable. Being static final int constants, they are
 * copied into each class that reads them when that class is built.
 */
package com.lorrenia.quasato.ktvinterfacelib;

public final class R$drawable {
  /**
   * A name's position in sorted order gives its offset from the first value. For example,
   * mbridge_close is the second entry, so its value is 2131234688 + 1 = 2131234689.
   */
  public static final int mbridge_banner_close = 2131234688;
  
  /**
   * mbridge_close also exists in R$id with the value 2131431237. The two are separate constants in
   * separate classes, so a view id and a drawable id with this name are not interchangeable.
   */
  public static final int mbridge_close = 2131234689;
  
  public static final int mbridge_close_background = 2131234690;
  
  /**
   * The mbridge_cm_ entries are 28 consecutive ids, from 2131234691 here to 2131234718 for
   * mbridge_cm_tail.
   */
  public static final int mbridge_cm_alertview_bg = 2131234691;
  
  public static final int mbridge_cm_alertview_cancel_bg = 2131234692;
  
  public static final int mbridge_cm_alertview_cancel_bg_nor = 2131234693;
  
  public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131234694;
  
  public static final int mbridge_cm_alertview_confirm_bg = 2131234695;
  
  public static final int mbridge_cm_alertview_confirm_bg_nor = 2131234696;
  
  public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131234697;
  
  /**
   * Each suffixed name (_nor, _selected, _disabled) is its own id. Nothing in this class links
   * mbridge_cm_backward to its variants; only the resources themselves can do that.
   */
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
   * The eight numbered sound entries are consecutive, so soundN equals 2131234737 + N. For
   * example, mbridge_nativex_sound5 is 2131234737 + 5 = 2131234742.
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
  
  /**
   * The same name in R$color holds 2131100441, so code must take this one when it needs the
   * drawable.
   */
  public static final int mbridge_nativex_sound_bg = 2131234747;
  
  public static final int mbridge_nativex_sound_close = 2131234748;
  
  public static final int mbridge_nativex_sound_open = 2131234749;
  
  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131234750;
  
  public static final int mbridge_reward_close = 2131234751;
  
  public static final int mbridge_reward_close_ec = 2131234752;
  
  public static final int mbridge_reward_end_close_shape_oval = 2131234753;
  
  public static final int mbridge_reward_end_land_shape = 2131234754;
  
  public static final int mbridge_reward_end_pager_logo = 2131234755;
  
  public static final int mbridge_reward_end_shape_oval = 2131234756;
  
  /**
   * The cn and en flag entries sit next to each other, 2131234757 and 2131234758, only because
   * their names sort that way.
   */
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
  
  public static final int mbridge_splash_close_bg = 2131234767;
  
  public static final int mbridge_video_common_full_star = 2131234768;
  
  public static final int mbridge_video_common_full_while_star = 2131234769;
  
  public static final int mbridge_video_common_half_star = 2131234770;
  
  /**
   * Private constructor: the class only carries constants and cannot be instantiated from outside.
   */
  private R$drawable() {}
}
