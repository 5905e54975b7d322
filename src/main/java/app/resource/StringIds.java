/*
 * Maps each name to a fixed int value held in a public static final field. Most fields get their
 * value in the declaration, which makes them compile-time constants that javac copies into every
 * class that reads them. The rest are blank finals, filled in by the static block at the bottom.
 * Every value is distinct, and the values rise strictly in declaration order, which is sorted by
 * name. Nothing in the class can change once initialization has finished.
 */
package app.resource;

/**
 * Final, so it cannot be subclassed. Its fields are its only declared members. Code elsewhere that
 * reads an inline-initialized field gets the copied value without touching this class, but reading
 * any blank final below makes the static block run first.
 */
public final class StringIds {
	/**
	 * Starting value of the run. Each of the next 26 fields adds one, so
	 * abc_toolbar_collapse_description lands at 2131820544 + 26 = 2131820570.
	 */
	public static final int abc_action_bar_home_description = 2131820544;
	public static final int abc_action_bar_up_description = 2131820545;
	public static final int abc_action_menu_overflow_description = 2131820546;
	public static final int abc_action_mode_done = 2131820547;
	public static final int abc_activity_chooser_view_see_all = 2131820548;
	public static final int abc_activitychooserview_choose_application = 2131820549;
	public static final int abc_capital_off = 2131820550;
	public static final int abc_capital_on = 2131820551;
	public static final int abc_menu_alt_shortcut_label = 2131820552;
	public static final int abc_menu_ctrl_shortcut_label = 2131820553;
	public static final int abc_menu_delete_shortcut_label = 2131820554;
	public static final int abc_menu_enter_shortcut_label = 2131820555;
	public static final int abc_menu_function_shortcut_label = 2131820556;
	public static final int abc_menu_meta_shortcut_label = 2131820557;
	public static final int abc_menu_shift_shortcut_label = 2131820558;
	public static final int abc_menu_space_shortcut_label = 2131820559;
	public static final int abc_menu_sym_shortcut_label = 2131820560;
	public static final int abc_prepend_shortcut_label = 2131820561;
	public static final int abc_search_hint = 2131820562;
	public static final int abc_searchview_description_clear = 2131820563;
	public static final int abc_searchview_description_query = 2131820564;
	public static final int abc_searchview_description_search = 2131820565;
	public static final int abc_searchview_description_submit = 2131820566;
	public static final int abc_searchview_description_voice = 2131820567;
	public static final int abc_shareactionprovider_share_with = 2131820568;
	public static final int abc_shareactionprovider_share_with_application = 2131820569;
	public static final int abc_toolbar_collapse_description = 2131820570;
	/**
	 * Blank final: declared without a value and given 2131820581 in the static block. Callers read
	 * it at run time, so it cannot serve as a switch case label or an annotation value. A new
	 * value there takes effect without recompiling callers, unlike the fields with an inline
	 * initializer.
	 */
	public static final int app_name;
	/**
	 * After app_name at 2131820581, the sequence resumes at 2131820595. No field in this class
	 * holds the values between them.
	 */
	public static final int appbar_scrolling_view_behavior = 2131820595;
	public static final int bottom_sheet_behavior = 2131820600;
	/**
	 * Same pattern as app_name. Its value 2131820604 falls between bottom_sheet_behavior
	 * (2131820600) and cancel_easy_photos (2131820606), so the ascending order holds even across
	 * the two ways of assigning.
	 */
	public static final int camera_temp_file_error_easy_photos;
	public static final int cancel_easy_photos = 2131820606;
	public static final int character_counter_content_description = 2131820612;
	public static final int character_counter_overflowed_content_description = 2131820613;
	public static final int character_counter_pattern = 2131820614;
	public static final int chip_text = 2131820617;
	public static final int clear_text_end_icon_content_description = 2131820620;
	public static final int done_easy_photos = 2131820641;
	public static final int edit_easy_photos = 2131820643;
	public static final int empty_easy_photos = 2131820645;
	public static final int error_icon_content_description = 2131820651;
	public static final int exposed_dropdown_menu_content_description = 2131820653;
	public static final int fab_transformation_scrim_behavior = 2131820655;
	public static final int fab_transformation_sheet_behavior = 2131820656;
	public static final int gif_easy_photos;
	public static final int hide_bottom_view_on_scroll_behavior = 2131820667;
	public static final int icon_content_description = 2131820675;
	public static final int msg_no_camera_easy_photos;
	/**
	 * The 34 fields from here through mtrl_picker_toggle_to_year_selection form one contiguous
	 * block, 2131820690 through 2131820723, each one above the last.
	 */
	public static final int mtrl_badge_numberless_content_description = 2131820690;
	public static final int mtrl_chip_close_icon_content_description = 2131820691;
	public static final int mtrl_exceed_max_badge_number_suffix = 2131820692;
	public static final int mtrl_picker_a11y_next_month = 2131820693;
	public static final int mtrl_picker_a11y_prev_month = 2131820694;
	public static final int mtrl_picker_announce_current_selection = 2131820695;
	public static final int mtrl_picker_cancel = 2131820696;
	public static final int mtrl_picker_confirm = 2131820697;
	public static final int mtrl_picker_date_header_selected = 2131820698;
	public static final int mtrl_picker_date_header_title = 2131820699;
	public static final int mtrl_picker_date_header_unselected = 2131820700;
	public static final int mtrl_picker_day_of_week_column_header = 2131820701;
	public static final int mtrl_picker_invalid_format = 2131820702;
	public static final int mtrl_picker_invalid_format_example = 2131820703;
	public static final int mtrl_picker_invalid_format_use = 2131820704;
	public static final int mtrl_picker_invalid_range = 2131820705;
	public static final int mtrl_picker_navigate_to_year_description = 2131820706;
	public static final int mtrl_picker_out_of_range = 2131820707;
	public static final int mtrl_picker_range_header_only_end_selected = 2131820708;
	public static final int mtrl_picker_range_header_only_start_selected = 2131820709;
	public static final int mtrl_picker_range_header_selected = 2131820710;
	public static final int mtrl_picker_range_header_title = 2131820711;
	public static final int mtrl_picker_range_header_unselected = 2131820712;
	public static final int mtrl_picker_save = 2131820713;
	public static final int mtrl_picker_text_input_date_hint = 2131820714;
	public static final int mtrl_picker_text_input_date_range_end_hint = 2131820715;
	public static final int mtrl_picker_text_input_date_range_start_hint = 2131820716;
	public static final int mtrl_picker_text_input_day_abbr = 2131820717;
	public static final int mtrl_picker_text_input_month_abbr = 2131820718;
	public static final int mtrl_picker_text_input_year_abbr = 2131820719;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820720;
	public static final int mtrl_picker_toggle_to_day_selection = 2131820721;
	public static final int mtrl_picker_toggle_to_text_input_mode = 2131820722;
	public static final int mtrl_picker_toggle_to_year_selection = 2131820723;
	/**
	 * This field and the next are both blank finals, set to 2131820734 and 2131820736. The two
	 * differ by two, and no field here holds 2131820735.
	 */
	public static final int no_photos_easy_photos;
	public static final int no_videos_easy_photos;
	public static final int original_easy_photos = 2131820739;
	public static final int password_toggle_content_description = 2131820746;
	public static final int path_password_eye = 2131820748;
	public static final int path_password_eye_mask_strike_through = 2131820749;
	public static final int path_password_eye_mask_visible = 2131820750;
	public static final int path_password_strike_through = 2131820751;
	public static final int permissions_again_easy_photos;
	public static final int permissions_die_easy_photos;
	public static final int picture_selection_easy_photos = 2131820764;
	public static final int preview_current_number_easy_photos;
	public static final int puzzle_easy_photos = 2131820767;
	public static final int search_menu_title = 2131820779;
	/**
	 * Sorts before the selector_ entries because the underscore after "select" precedes the letter
	 * "o". Its value 2131820783 likewise sits just below selector_action_done_easy_photos at
	 * 2131820784.
	 */
	public static final int select_puzzle_photos = 2131820783;
	public static final int selector_action_done_easy_photos;
	public static final int selector_easy_photos = 2131820785;
	public static final int selector_folder_all_easy_photos;
	public static final int selector_folder_all_video_photo_easy_photos;
	public static final int selector_folder_video_easy_photos;
	public static final int selector_image_size_error_easy_photos = 2131820789;
	public static final int selector_image_type_error_easy_photos = 2131820790;
	public static final int selector_permission_error_easy_photos = 2131820791;
	public static final int selector_preview_easy_photos = 2131820792;
	public static final int selector_reach_max_hint_easy_photos;
	public static final int selector_reach_max_image_hint_easy_photos;
	public static final int selector_reach_max_video_hint_easy_photos;
	public static final int selector_single_type_hint_easy_photos;
	/**
	 * The jump from here (2131820802) to template_easy_photos (2131820829) is the widest gap
	 * between neighbouring fields in the class.
	 */
	public static final int status_bar_notification_info_overflow = 2131820802;
	public static final int template_easy_photos = 2131820829;
	public static final int text_sticker_date_easy_photos;
	public static final int text_sticker_easy_photos = 2131820831;
	public static final int text_sticker_hint_easy_photos;
	public static final int text_sticker_hint_name_easy_photos;
	/**
	 * Consecutive with video_selection_easy_photos (2131820858), which holds the highest value in
	 * the class.
	 */
	public static final int video_easy_photos = 2131820857;
	public static final int video_selection_easy_photos;

	// Assigned at class initialization, so these ids are not compile-time constants
	static {
		// The compiler rejects a blank final that is assigned zero times or more than once, so
		// each one needs exactly one line here. Adding a blank-final field above means adding its
		// assignment in this block. The order of assignments does not matter, since no assignment
		// reads another field.
		app_name = 2131820581;
		camera_temp_file_error_easy_photos = 2131820604;
		gif_easy_photos = 2131820663;
		msg_no_camera_easy_photos = 2131820689;
		no_photos_easy_photos = 2131820734;
		no_videos_easy_photos = 2131820736;
		permissions_again_easy_photos = 2131820753;
		permissions_die_easy_photos = 2131820754;
		preview_current_number_easy_photos = 2131820765;
		selector_action_done_easy_photos = 2131820784;
		selector_folder_all_easy_photos = 2131820786;
		selector_folder_all_video_photo_easy_photos = 2131820787;
		selector_folder_video_easy_photos = 2131820788;
		selector_reach_max_hint_easy_photos = 2131820793;
		selector_reach_max_image_hint_easy_photos = 2131820794;
		selector_reach_max_video_hint_easy_photos = 2131820795;
		selector_single_type_hint_easy_photos = 2131820796;
		text_sticker_date_easy_photos = 2131820830;
		text_sticker_hint_easy_photos = 2131820832;
		text_sticker_hint_name_easy_photos = 2131820833;
		// Last of the 21 assignments. Once the block completes, every blank final holds its value.
		// Code that triggered the class's initialization reads these fields only after that point.
		video_selection_easy_photos = 2131820858;
	}
}
