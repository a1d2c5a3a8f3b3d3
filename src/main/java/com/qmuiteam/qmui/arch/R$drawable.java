/*
 * Holds integer identifiers for drawable resources, one public constant per drawable name, for use
 * with the platform's resource lookups such as Resources.getDrawable or ContextCompat.getDrawable.
 * The class has no state and no behavior. Each field is a compile-time constant, so the Java
 * compiler copies the number into every class that reads it, and a changed value takes effect only
 * in callers that are recompiled. Names are listed in alphabetical order, and in the shown list
 * the values rise in that same order.
 */
package com.qmuiteam.qmui.arch;

/**
 * Declared final so nothing can extend it; together with the private constructor below, it acts
 * purely as a namespace for static fields.
 */
public final class R$drawable {
  /**
   * Every value here shares the upper half 0x7f07, which in the Android resource ID layout holds
   * the package byte and the type byte, while the lower 16 bits select the entry. All values are
   * positive ints because 0x7f is below 0x80, so they compare and sort without sign surprises.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
  public static final int abc_action_bar_item_background_material=0x7f070007;
  public static final int abc_btn_borderless_material=0x7f070008;
  public static final int abc_btn_check_material=0x7f070009;
  public static final int abc_btn_check_material_anim=0x7f07000a;
  public static final int abc_btn_check_to_on_mtrl_000=0x7f07000b;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f07000c;
  public static final int abc_btn_colored_material=0x7f07000d;
  public static final int abc_btn_default_mtrl_shape=0x7f07000e;
  public static final int abc_btn_radio_material=0x7f07000f;
  public static final int abc_btn_radio_material_anim=0x7f070010;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f070011;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f070012;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070013;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070014;
  public static final int abc_cab_background_internal_bg=0x7f070015;
  public static final int abc_cab_background_top_material=0x7f070016;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f070017;
  public static final int abc_control_background_material=0x7f070018;
  public static final int abc_dialog_material_background=0x7f070019;
  public static final int abc_edit_text_material=0x7f07001a;
  public static final int abc_ic_ab_back_material=0x7f07001b;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;
  public static final int abc_ic_clear_material=0x7f07001d;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;
  public static final int abc_ic_go_search_api_material=0x7f07001f;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070021;
  public static final int abc_ic_menu_overflow_material=0x7f070022;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f070025;
  public static final int abc_ic_search_api_material=0x7f070026;
  public static final int abc_ic_voice_search_api_material=0x7f070027;
  public static final int abc_item_background_holo_dark=0x7f070028;
  public static final int abc_item_background_holo_light=0x7f070029;
  public static final int abc_list_divider_material=0x7f07002a;
  public static final int abc_list_divider_mtrl_alpha=0x7f07002b;
  public static final int abc_list_focused_holo=0x7f07002c;
  public static final int abc_list_longpressed_holo=0x7f07002d;
  public static final int abc_list_pressed_holo_dark=0x7f07002e;
  public static final int abc_list_pressed_holo_light=0x7f07002f;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f070030;
  public static final int abc_list_selector_background_transition_holo_light=0x7f070031;
  public static final int abc_list_selector_disabled_holo_dark=0x7f070032;
  public static final int abc_list_selector_disabled_holo_light=0x7f070033;
  public static final int abc_list_selector_holo_dark=0x7f070034;
  public static final int abc_list_selector_holo_light=0x7f070035;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070036;
  public static final int abc_popup_background_mtrl_mult=0x7f070037;
  public static final int abc_ratingbar_indicator_material=0x7f070038;
  public static final int abc_ratingbar_material=0x7f070039;
  public static final int abc_ratingbar_small_material=0x7f07003a;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003b;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003d;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f07003e;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f07003f;
  public static final int abc_seekbar_thumb_material=0x7f070040;
  public static final int abc_seekbar_tick_mark_material=0x7f070041;
  public static final int abc_seekbar_track_material=0x7f070042;
  public static final int abc_spinner_mtrl_am_alpha=0x7f070043;
  public static final int abc_spinner_textfield_background_material=0x7f070044;
  /**
   * The value steps from 0x7f070044 on the line above to 0x7f070047 here, a gap of 3. IDs are
   * therefore not consecutive, and no code should derive one drawable's ID by adding an offset to
   * another's.
   */
  public static final int abc_switch_thumb_material=0x7f070047;
  public static final int abc_switch_track_mtrl_alpha=0x7f070048;
  public static final int abc_tab_indicator_material=0x7f070049;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f07004a;
  public static final int abc_text_cursor_material=0x7f07004b;
  /**
   * Another jump, from 0x7f07004b to 0x7f07004f, so treat each constant as an opaque key
   * referenced by its name, never by its position in this list.
   */
  public static final int abc_textfield_activated_mtrl_alpha=0x7f07004f;
  public static final int abc_textfield_default_mtrl_alpha=0x7f070050;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070051;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f070052;
  public static final int abc_textfield_search_material=0x7f070053;
  public static final int abc_vector_test=0x7f070054;
  public static final int avd_hide_password=0x7f070055;
  public static final int avd_show_password=0x7f070056;
  /**
   * Logs and resource-not-found exceptions usually print IDs in decimal. For example, 0x7f07006c
   * is 2130706432 + 7*65536 + 108 = 2131165292, which maps back to this entry when searching.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f07006c;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f07006d;
  public static final int btn_checkbox_unchecked_mtrl=0x7f07006e;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f07006f;
  public static final int btn_radio_off_mtrl=0x7f070072;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f070073;
  public static final int btn_radio_on_mtrl=0x7f070074;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f070075;
  public static final int design_fab_background=0x7f070089;
  public static final int design_ic_visibility=0x7f07008a;
  public static final int design_ic_visibility_off=0x7f07008b;
  public static final int design_password_eye=0x7f07008c;
  public static final int design_snackbar_background=0x7f07008d;
  /**
   * The IDs jump from 0x7f07008d to 0x7f0700eb between these neighboring names, so a decimal ID
   * seen at runtime must be matched exactly rather than guessed from nearby entries.
   */
  public static final int ic_mtrl_checked_circle=0x7f0700eb;
  public static final int ic_mtrl_chip_checked_black=0x7f0700ec;
  public static final int ic_mtrl_chip_checked_circle=0x7f0700ed;
  public static final int ic_mtrl_chip_close_circle=0x7f0700ee;
  public static final int mtrl_dialog_background=0x7f0701a5;
  public static final int mtrl_dropdown_arrow=0x7f0701a6;
  public static final int mtrl_ic_arrow_drop_down=0x7f0701a7;
  public static final int mtrl_ic_arrow_drop_up=0x7f0701a8;
  public static final int mtrl_ic_cancel=0x7f0701a9;
  public static final int mtrl_ic_error=0x7f0701aa;
  /**
   * Names that differ only by a suffix, such as this one and mtrl_popupmenu_background_dark, get
   * adjacent IDs (0x7f0701ac and 0x7f0701ad) because the suffixed name sorts right after the base
   * name.
   */
  public static final int mtrl_popupmenu_background=0x7f0701ac;
  public static final int mtrl_popupmenu_background_dark=0x7f0701ad;
  public static final int mtrl_tabs_default_indicator=0x7f0701ae;
  public static final int navigation_empty_icon=0x7f0701af;
  public static final int notification_action_background=0x7f0701b0;
  public static final int notification_bg=0x7f0701b1;
  public static final int notification_bg_low=0x7f0701b2;
  public static final int notification_bg_low_normal=0x7f0701b3;
  public static final int notification_bg_low_pressed=0x7f0701b4;
  public static final int notification_bg_normal=0x7f0701b5;
  public static final int notification_bg_normal_pressed=0x7f0701b6;
  public static final int notification_icon_background=0x7f0701b7;
  public static final int notification_template_icon_bg=0x7f0701b8;
  public static final int notification_template_icon_low_bg=0x7f0701b9;
  public static final int notification_tile_bg=0x7f0701ba;
  public static final int notify_panel_notification_icon_bg=0x7f0701bb;
  /**
   * The qmui_ entries run from 0x7f0701c3 to 0x7f0701e3 without gaps: 0xe3 - 0xc3 = 32, plus one
   * gives 33 values, one per line in this block.
   */
  public static final int qmui_divider=0x7f0701c3;
  public static final int qmui_divider_bottom_bitmap=0x7f0701c4;
  public static final int qmui_divider_top_bitmap=0x7f0701c5;
  public static final int qmui_icon_checkbox_checked=0x7f0701c6;
  public static final int qmui_icon_checkbox_normal=0x7f0701c7;
  public static final int qmui_icon_checkmark=0x7f0701c8;
  public static final int qmui_icon_chevron=0x7f0701c9;
  public static final int qmui_icon_notify_done=0x7f0701ca;
  public static final int qmui_icon_notify_error=0x7f0701cb;
  public static final int qmui_icon_notify_info=0x7f0701cc;
  public static final int qmui_icon_popup_close=0x7f0701cd;
  public static final int qmui_icon_popup_close_with_bg=0x7f0701ce;
  public static final int qmui_icon_pull_down=0x7f0701cf;
  public static final int qmui_icon_quick_action_more_arrow_left=0x7f0701d0;
  public static final int qmui_icon_quick_action_more_arrow_right=0x7f0701d1;
  public static final int qmui_icon_scroll_bar=0x7f0701d2;
  public static final int qmui_icon_switch_checked=0x7f0701d3;
  public static final int qmui_icon_switch_normal=0x7f0701d4;
  public static final int qmui_icon_tip_new=0x7f0701d5;
  public static final int qmui_icon_topbar_back=0x7f0701d6;
  public static final int qmui_popup_arrow_down=0x7f0701d7;
  public static final int qmui_popup_bg=0x7f0701d8;
  public static final int qmui_s_checkbox=0x7f0701d9;
  public static final int qmui_s_icon_switch=0x7f0701da;
  public static final int qmui_s_list_item_bg_1=0x7f0701db;
  public static final int qmui_s_list_item_bg_2=0x7f0701dc;
  public static final int qmui_s_switch_thumb=0x7f0701dd;
  public static final int qmui_s_switch_track=0x7f0701de;
  /**
   * The plain and _checked names are separate resources with their own IDs (0x7f0701df here,
   * 0x7f0701e0 next). Code that shows a checked state must pick the matching constant by name, not
   * compute it by adding 1.
   */
  public static final int qmui_switch_thumb=0x7f0701df;
  public static final int qmui_switch_thumb_checked=0x7f0701e0;
  public static final int qmui_switch_track=0x7f0701e1;
  public static final int qmui_switch_track_checked=0x7f0701e2;
  public static final int qmui_tips_point=0x7f0701e3;
  /**
   * The four shadow_ entries hold consecutive IDs 0x7f0701ef to 0x7f0701f2, but that adjacency
   * comes only from sorting by name and should not be used as an array index or loop bound.
   */
  public static final int shadow_bottom=0x7f0701ef;
  public static final int shadow_left=0x7f0701f0;
  public static final int shadow_right=0x7f0701f1;
  public static final int shadow_top=0x7f0701f2;
  /**
   * The value leaps from 0x7f0701f2 to 0x7f070207 here, another reminder that closeness in this
   * list says nothing about closeness of values.
   */
  public static final int test_custom_background=0x7f070207;
  public static final int tooltip_frame_dark=0x7f070209;
  /**
   * This is the largest value in the class, 0x7f07020a or 2131165706 in decimal. None of the
   * values is 0, which the platform treats as no resource, so a caller can use 0 to mean "no
   * drawable" without clashing with any entry here.
   */
  public static final int tooltip_frame_light=0x7f07020a;

  /**
   * Private, so an expression creating an instance fails to compile outside this class, and the
   * fields can be reached only statically.
   */
  private R$drawable() {}
}
