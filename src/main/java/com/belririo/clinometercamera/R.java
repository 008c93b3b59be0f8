package com.belririo.clinometercamera;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int activity_slide_from_left = 2130771980;
        public static final int activity_slide_from_right = 2130771981;
        public static final int activity_slide_to_left = 2130771982;
        public static final int activity_slide_to_right = 2130771983;
        public static final int dialog_zoom_in = 2130772000;
        public static final int dialog_zoom_out = 2130772001;
        public static final int fragment_enter = 2130772004;
        public static final int fragment_exit = 2130772005;
        public static final int fragment_leftenter = 2130772007;
        public static final int fragment_leftexit = 2130772008;
        public static final int view_push = 2130772018;

        private anim() {
        }
    }

    public static final class attr {
        public static final int metaButtonBarButtonStyle = 2130969365;
        public static final int metaButtonBarStyle = 2130969366;

        private attr() {
        }
    }

    public static final class color {
        public static final int app_bg_color = 2131099677;
        public static final int app_dialog_bg_color = 2131099678;
        public static final int app_dialog_button_stroke_color = 2131099679;
        public static final int app_dialog_button_text_color = 2131099680;
        public static final int app_dialog_cancel_button_normal_color = 2131099681;
        public static final int app_dialog_cancel_button_press_color = 2131099682;
        public static final int app_dialog_continue_button_normal_color = 2131099683;
        public static final int app_dialog_continue_button_press_color = 2131099684;
        public static final int app_dialog_header_text_color = 2131099685;
        public static final int app_dialog_message_text_color = 2131099686;
        public static final int app_setting_desc_text_color = 2131099687;
        public static final int app_setting_title_text_color = 2131099688;
        public static final int app_value_text_color = 2131099689;
        public static final int bg_horizon_color = 2131099694;
        public static final int bg_paint_dark_color = 2131099695;
        public static final int bg_paint_light_color = 2131099696;
        public static final int black = 2131099697;
        public static final int black_contrast = 2131099698;
        public static final int black_overlay = 2131099699;
        public static final int charcoal = 2131099716;
        public static final int colorAccent = 2131099718;
        public static final int dark_gray = 2131099735;
        public static final int exit_bg_color = 2131099780;
        public static final int exit_header_text_color = 2131099781;
        public static final int exit_top_bg_color = 2131099782;
        public static final int function_bg_normal_color = 2131099785;
        public static final int function_bg_press_color = 2131099786;
        public static final int info_bg_color = 2131099789;
        public static final int info_card_color_1 = 2131099790;
        public static final int info_card_color_2 = 2131099791;
        public static final int instruction_text_color = 2131099792;
        public static final int launcher_bg_color = 2131099793;
        public static final int launcher_icon_background = 2131099794;
        public static final int line_dark = 2131099795;
        public static final int line_light = 2131099796;
        public static final int line_white = 2131099797;
        public static final int material_blue = 2131100116;
        public static final int material_green = 2131100189;
        public static final int material_orange = 2131100211;
        public static final int material_purple = 2131100212;
        public static final int material_red = 2131100213;
        public static final int material_yellow = 2131100225;
        public static final int menu_card_normal_color = 2131100226;
        public static final int menu_card_press_color = 2131100227;
        public static final int menu_desc_text_color = 2131100228;
        public static final int menu_icon_color_1 = 2131100229;
        public static final int menu_icon_color_2 = 2131100230;
        public static final int menu_icon_color_3 = 2131100231;
        public static final int menu_icon_color_4 = 2131100232;
        public static final int menu_round_color_1 = 2131100233;
        public static final int menu_round_color_2 = 2131100234;
        public static final int menu_round_color_3 = 2131100235;
        public static final int menu_round_color_4 = 2131100236;
        public static final int menu_title_text_color = 2131100237;
        public static final int native_ad_text_bg_color = 2131100289;
        public static final int native_ad_text_color = 2131100290;
        public static final int native_advertiser_text_color = 2131100291;
        public static final int native_bg_color = 2131100292;
        public static final int native_body_text_color = 2131100293;
        public static final int native_install_btn_color = 2131100294;
        public static final int native_install_btn_press_color = 2131100295;
        public static final int native_install_btn_text_color = 2131100296;
        public static final int native_price_text_color = 2131100297;
        public static final int native_rating_activate_color = 2131100298;
        public static final int native_rating_normal_color = 2131100299;
        public static final int native_title_text_color = 2131100300;
        public static final int no_data_text_color = 2131100301;
        public static final int off_white = 2131100304;
        public static final int popup_menu_rel_press_color = 2131100305;
        public static final int purple_200 = 2131100315;
        public static final int purple_500 = 2131100316;
        public static final int purple_700 = 2131100317;
        public static final int ripple_color = 2131100319;
        public static final int row_card_normal_color = 2131100322;
        public static final int row_card_press_color = 2131100323;
        public static final int row_inner_bg_color_normal = 2131100324;
        public static final int row_inner_bg_color_selected = 2131100325;
        public static final int row_title_text_color = 2131100326;
        public static final int setting_bg_color = 2131100331;
        public static final int setting_card_bg_color = 2131100332;
        public static final int setting_icon_bg_color_1 = 2131100333;
        public static final int setting_icon_bg_color_2 = 2131100334;
        public static final int setting_icon_bg_color_3 = 2131100335;
        public static final int setting_icon_bg_color_4 = 2131100336;
        public static final int setting_icon_bg_color_5 = 2131100337;
        public static final int setting_icon_bg_color_6 = 2131100338;
        public static final int setting_rel_press_color = 2131100339;
        public static final int setting_text_color_summery = 2131100340;
        public static final int setting_text_color_title = 2131100341;
        public static final int switch_active_color = 2131100342;
        public static final int switch_inactive_color = 2131100343;
        public static final int switch_thumb_selector = 2131100350;
        public static final int switch_track_selector = 2131100351;
        public static final int teal_200 = 2131100352;
        public static final int teal_700 = 2131100353;
        public static final int title_text_color_1 = 2131100357;
        public static final int title_text_color_2 = 2131100358;
        public static final int tool_bar_back_normal_bg_color = 2131100359;
        public static final int tool_bar_back_press_bg_color = 2131100360;
        public static final int tool_bar_color = 2131100361;
        public static final int tool_bar_color_accent = 2131100362;
        public static final int tool_bar_color_dark = 2131100363;
        public static final int tool_bar_color_item_press = 2131100364;
        public static final int tool_bar_color_light = 2131100365;
        public static final int tool_bar_title_text_color = 2131100366;
        public static final int transparent = 2131100369;
        public static final int white = 2131100395;

        private color() {
        }
    }

    public static final class dimen {
        public static final int app_ad_banner_height = 2131166026;
        public static final int app_ad_bottom_margin = 2131166027;
        public static final int app_ad_native_banner_height = 2131166028;
        public static final int app_ad_native_height = 2131166029;
        public static final int app_ad_normal_padding = 2131166030;
        public static final int app_ad_rectangle_height = 2131166031;
        public static final int app_ad_side_margin = 2131166032;
        public static final int app_card_elevation = 2131166033;
        public static final int app_card_radius = 2131166034;
        public static final int app_dialog_button_height = 2131166035;
        public static final int app_dialog_button_rel_height = 2131166036;
        public static final int app_dialog_button_text_size = 2131166037;
        public static final int app_dialog_button_width = 2131166038;
        public static final int app_dialog_card_elevation = 2131166039;
        public static final int app_dialog_card_radius = 2131166040;
        public static final int app_dialog_header_height = 2131166041;
        public static final int app_dialog_header_text_size = 2131166042;
        public static final int app_dialog_message_text_size = 2131166043;
        public static final int app_exit_button_height = 2131166044;
        public static final int app_exit_button_text_size = 2131166045;
        public static final int app_exit_button_width = 2131166046;
        public static final int app_exit_header_text_size = 2131166047;
        public static final int app_exit_message_text_size = 2131166048;
        public static final int app_exit_rel_buttons_width = 2131166049;
        public static final int app_setting_desc_text_size = 2131166050;
        public static final int app_setting_header_text_size = 2131166051;
        public static final int camera_info_rel_height = 2131166055;
        public static final int function_button_height = 2131166130;
        public static final int function_button_text_size = 2131166131;
        public static final int function_button_width = 2131166132;
        public static final int function_icon_height = 2131166133;
        public static final int function_icon_width = 2131166134;
        public static final int function_rel_height = 2131166135;
        public static final int myFontSize = 2131166539;
        public static final int row_card_elevation = 2131166562;
        public static final int row_card_radius = 2131166563;
        public static final int row_function_icon_height = 2131166564;
        public static final int row_function_icon_width = 2131166565;
        public static final int row_function_rel_height = 2131166566;
        public static final int row_function_rel_width = 2131166567;
        public static final int setting_icon_bg_height = 2131166568;
        public static final int setting_icon_bg_width = 2131166569;
        public static final int setting_icon_height = 2131166570;
        public static final int setting_icon_width = 2131166571;
        public static final int setting_rel_height = 2131166572;
        public static final int setting_summery_text_size = 2131166573;
        public static final int setting_title_text_size = 2131166574;
        public static final int setting_view_height = 2131166575;
        public static final int start_menu_card_height = 2131166584;
        public static final int start_menu_card_radius = 2131166585;
        public static final int start_menu_card_width = 2131166586;
        public static final int start_menu_desc_text_size = 2131166587;
        public static final int start_menu_icon_height = 2131166588;
        public static final int start_menu_icon_rel_height = 2131166589;
        public static final int start_menu_icon_rel_width = 2131166590;
        public static final int start_menu_icon_width = 2131166591;
        public static final int start_menu_title_text_size = 2131166592;
        public static final int tool_bar_back_height = 2131166606;
        public static final int tool_bar_back_icon_height = 2131166607;
        public static final int tool_bar_back_icon_width = 2131166608;
        public static final int tool_bar_back_width = 2131166609;
        public static final int tool_bar_height = 2131166610;
        public static final int tool_bar_text_size = 2131166611;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_dialog_background = 2131230808;
        public static final int app_dialog_cancel_button_normal = 2131230809;
        public static final int app_dialog_cancel_button_press = 2131230810;
        public static final int app_dialog_cancel_button_selector = 2131230811;
        public static final int app_dialog_continue_button_normal = 2131230812;
        public static final int app_dialog_continue_button_press = 2131230813;
        public static final int app_dialog_continue_button_selector = 2131230814;
        public static final int app_icon = 2131230815;
        public static final int cam_function_bg = 2131230826;
        public static final int cam_info_details_bg = 2131230827;
        public static final int dialog_input_bg = 2131230858;
        public static final int exit_rounded_button_green = 2131230859;
        public static final int exit_rounded_button_green_press = 2131230860;
        public static final int exit_rounded_button_green_selector = 2131230861;
        public static final int exit_rounded_button_purple = 2131230862;
        public static final int exit_rounded_button_purple_press = 2131230863;
        public static final int exit_rounded_button_purple_selector = 2131230864;
        public static final int exit_rounded_button_red = 2131230865;
        public static final int exit_rounded_button_red_press = 2131230866;
        public static final int exit_rounded_button_red_selector = 2131230867;
        public static final int exit_top_bg = 2131230868;
        public static final int function_button_normal = 2131230869;
        public static final int function_button_press = 2131230870;
        public static final int function_button_selector = 2131230871;
        public static final int ic_action_back_colored = 2131230874;
        public static final int ic_action_back_dark = 2131230875;
        public static final int ic_action_back_white = 2131230876;
        public static final int ic_app_info = 2131230877;
        public static final int ic_app_settings = 2131230878;
        public static final int ic_capture = 2131230880;
        public static final int ic_captures = 2131230881;
        public static final int ic_clinometer_camera = 2131230883;
        public static final int ic_clinometer_captures = 2131230884;
        public static final int ic_color_picker = 2131230886;
        public static final int ic_distance_captures = 2131230887;
        public static final int ic_distance_height = 2131230888;
        public static final int ic_grid_lines = 2131230890;
        public static final int ic_image_24 = 2131230891;
        public static final int ic_screen_on = 2131230901;
        public static final int ic_settings_copyright = 2131230902;
        public static final int ic_settings_no_ads = 2131230903;
        public static final int ic_settings_privacy = 2131230904;
        public static final int ic_settings_rate_us = 2131230905;
        public static final int ic_settings_share = 2131230906;
        public static final int ic_settings_user_consent = 2131230907;
        public static final int ic_take_screenshots = 2131230908;
        public static final int ic_text_style = 2131230909;
        public static final int ic_unit = 2131230910;
        public static final int ic_vector_back = 2131230911;
        public static final int ic_vector_backgrounds = 2131230912;
        public static final int ic_vector_camera = 2131230913;
        public static final int ic_vector_checked = 2131230914;
        public static final int ic_vector_distance_lock = 2131230915;
        public static final int ic_vector_distance_unlock = 2131230916;
        public static final int ic_vector_lock = 2131230917;
        public static final int ic_vector_more = 2131230918;
        public static final int ic_vector_reset = 2131230919;
        public static final int ic_vector_row_delete = 2131230920;
        public static final int ic_vector_row_share = 2131230921;
        public static final int ic_vector_save = 2131230922;
        public static final int ic_vector_text_color = 2131230923;
        public static final int ic_vector_text_style = 2131230924;
        public static final int ic_vector_unchecked = 2131230925;
        public static final int ic_vector_unlock = 2131230926;
        public static final int ic_wb_incandescent_24 = 2131230928;
        public static final int icon_precision = 2131230930;
        public static final int menu_card_rel_selector = 2131230949;
        public static final int native_ad_background = 2131230960;
        public static final int native_install_button_normal = 2131230961;
        public static final int native_install_button_press = 2131230962;
        public static final int native_install_button_selector = 2131230963;
        public static final int popup_menu_rel_selector = 2131230979;
        public static final int rounded_corner = 2131230981;
        public static final int setting_icon_bg_1 = 2131230982;
        public static final int setting_icon_bg_2 = 2131230983;
        public static final int setting_icon_bg_3 = 2131230984;
        public static final int setting_icon_bg_4 = 2131230985;
        public static final int setting_icon_bg_5 = 2131230986;
        public static final int setting_icon_bg_6 = 2131230987;
        public static final int setting_page = 2131230988;
        public static final int setting_rel_selector = 2131230989;
        public static final int start_card_rel_selector = 2131230990;
        public static final int start_menu_icon_bg_1 = 2131230991;
        public static final int start_menu_icon_bg_2 = 2131230992;
        public static final int start_menu_icon_bg_3 = 2131230993;
        public static final int start_menu_icon_bg_4 = 2131230994;
        public static final int text_style_bg_normal = 2131230997;
        public static final int text_style_bg_selected = 2131230998;
        public static final int tool_bar_header = 2131230999;
        public static final int tool_bar_item_selector = 2131231000;
        public static final int toolbar_back_bg_selector = 2131231001;
        public static final int toolbar_back_normal_bg = 2131231002;
        public static final int toolbar_back_press_bg = 2131231003;
        public static final int white_round_bg = 2131231025;

        private drawable() {
        }
    }

    public static final class font {
        public static final int arial_rounded_bold = 2131296256;
        public static final int arial_rounded_normal = 2131296257;
        public static final int montserrat_bold = 2131296258;
        public static final int montserrat_medium = 2131296259;
        public static final int montserrat_regular = 2131296260;
        public static final int mulish_bold = 2131296261;
        public static final int mulish_medium = 2131296262;
        public static final int mulish_regular = 2131296263;
        public static final int myriad_pro_bold = 2131296264;
        public static final int myriad_pro_regular = 2131296265;
        public static final int myriad_pro_semi_bold = 2131296266;
        public static final int nunito_bold = 2131296267;
        public static final int nunito_medium = 2131296268;
        public static final int nunito_regular = 2131296269;
        public static final int poppins_bold = 2131296270;
        public static final int poppins_medium = 2131296271;
        public static final int poppins_regular = 2131296272;
        public static final int poppins_semi_bold = 2131296273;
        public static final int roboto_bold = 2131296274;
        public static final int roboto_medium = 2131296275;
        public static final int roboto_regular = 2131296276;

        private font() {
        }
    }

    public static final class id {
        public static final int ad_advertiser = 2131361864;
        public static final int ad_app_icon = 2131361865;
        public static final int ad_body = 2131361866;
        public static final int ad_call_to_action = 2131361867;
        public static final int ad_headline = 2131361868;
        public static final int ad_media = 2131361869;
        public static final int ad_price = 2131361870;
        public static final int ad_stars = 2131361871;
        public static final int ad_store = 2131361872;
        public static final int app_ad_layout = 2131361886;
        public static final int app_tool_bar = 2131361887;
        public static final int app_toolbar = 2131361888;
        public static final int app_toolbar_rel_back = 2131361889;
        public static final int app_toolbar_txt_title = 2131361890;
        public static final int captures_rv_images = 2131361919;
        public static final int captures_txt_no_data = 2131361920;
        public static final int clinometer_camera_preview = 2131361940;
        public static final int clinometer_card_info = 2131361941;
        public static final int clinometer_frame_main = 2131361942;
        public static final int clinometer_frame_overlay = 2131361943;
        public static final int clinometer_img_bg_view = 2131361944;
        public static final int clinometer_img_camera_image = 2131361945;
        public static final int clinometer_img_lock = 2131361946;
        public static final int clinometer_img_saved_image = 2131361947;
        public static final int clinometer_img_take_screenshot = 2131361948;
        public static final int clinometer_lin_angels = 2131361949;
        public static final int clinometer_rel_camera = 2131361950;
        public static final int clinometer_rel_gallery = 2131361951;
        public static final int clinometer_rel_settings = 2131361952;
        public static final int clinometer_txt_address = 2131361953;
        public static final int clinometer_txt_angels = 2131361954;
        public static final int clinometer_txt_keep_screen_vertical = 2131361955;
        public static final int clinometer_txt_latitude = 2131361956;
        public static final int clinometer_txt_longitude = 2131361957;
        public static final int clinometer_txt_toast = 2131361958;
        public static final int clinometer_view = 2131361959;
        public static final int dialog_conform_rel_buttons = 2131361997;
        public static final int dialog_conform_rel_cancel = 2131361998;
        public static final int dialog_conform_rel_continue = 2131361999;
        public static final int dialog_conform_rel_header = 2131362000;
        public static final int dialog_conform_rel_message = 2131362001;
        public static final int dialog_conform_txt_cancel = 2131362002;
        public static final int dialog_conform_txt_continue = 2131362003;
        public static final int dialog_conform_txt_header = 2131362004;
        public static final int dialog_conform_txt_message = 2131362005;
        public static final int distance_cam_camera_preview = 2131362014;
        public static final int distance_cam_card_top_lock_unlock = 2131362015;
        public static final int distance_cam_img_distance_lock_unlock = 2131362016;
        public static final int distance_cam_img_take_screenshot = 2131362017;
        public static final int distance_cam_img_top_lock_unlock = 2131362018;
        public static final int distance_cam_img_unit = 2131362019;
        public static final int distance_cam_lin_height = 2131362020;
        public static final int distance_cam_rel_distance_lock_unlock = 2131362021;
        public static final int distance_cam_rel_set_height = 2131362022;
        public static final int distance_cam_rel_top_lock_unlock = 2131362023;
        public static final int distance_cam_txt_height = 2131362024;
        public static final int distance_cam_txt_instruction = 2131362025;
        public static final int distance_cam_txt_obj_distance = 2131362026;
        public static final int distance_cam_txt_obj_height = 2131362027;
        public static final int distance_rel_top = 2131362028;
        public static final int editTextDialogHeight = 2131362044;
        public static final int exit_lbl_header = 2131362055;
        public static final int exit_lbl_message = 2131362056;
        public static final int exit_lbl_rate_message = 2131362057;
        public static final int exit_rel_header = 2131362058;
        public static final int exit_rel_main = 2131362059;
        public static final int exit_rel_no = 2131362060;
        public static final int exit_rel_rate_us = 2131362061;
        public static final int exit_rel_yes = 2131362062;
        public static final int grid = 2131362092;
        public static final int img = 2131362118;
        public static final int img_cm_radio = 2131362119;
        public static final int img_feet_radio = 2131362120;
        public static final int img_inch_radio = 2131362121;
        public static final int img_meter_radio = 2131362122;
        public static final int img_mile_radio = 2131362123;
        public static final int img_yard_radio = 2131362124;
        public static final int info_lbl_header = 2131362128;
        public static final int layout_root = 2131362138;
        public static final int license_rel_header = 2131362144;
        public static final int license_web_view = 2131362145;
        public static final int ll = 2131362152;
        public static final int ll_cm = 2131362153;
        public static final int ll_ft = 2131362154;
        public static final int ll_in = 2131362155;
        public static final int ll_m = 2131362156;
        public static final int ll_mi = 2131362157;
        public static final int ll_yd = 2131362158;
        public static final int loading_animation = 2131362159;
        public static final int main = 2131362163;
        public static final int native_ad_layout = 2131362223;
        public static final int popup_rel_delete = 2131362265;
        public static final int popup_rel_share = 2131362266;
        public static final int preview_img_delete = 2131362272;
        public static final int preview_img_main = 2131362273;
        public static final int preview_img_share = 2131362274;
        public static final int preview_lin_functions = 2131362275;
        public static final int preview_rel_delete = 2131362276;
        public static final int preview_rel_share = 2131362277;
        public static final int privacy_webView = 2131362278;
        public static final int rel_banner = 2131362285;
        public static final int rel_main = 2131362286;
        public static final int rel_rect_banner = 2131362287;
        public static final int reset_rel_icon = 2131362288;
        public static final int rl_cancel = 2131362296;
        public static final int rl_ok = 2131362297;
        public static final int row_captures_img_main = 2131362300;
        public static final int row_captures_rel_main = 2131362301;
        public static final int row_captures_rel_more = 2131362302;
        public static final int row_font_rel_main = 2131362303;
        public static final int row_font_txt_name = 2131362304;
        public static final int setting_main_layout = 2131362333;
        public static final int setting_rel_eu_consent = 2131362334;
        public static final int setting_rel_img_eu_consent = 2131362335;
        public static final int setting_rel_img_privacy = 2131362336;
        public static final int setting_rel_img_rate_app = 2131362337;
        public static final int setting_rel_img_remove_ads = 2131362338;
        public static final int setting_rel_img_share_app = 2131362339;
        public static final int setting_rel_privacy = 2131362340;
        public static final int setting_rel_rate_app = 2131362341;
        public static final int setting_rel_remove_ads = 2131362342;
        public static final int setting_rel_share_app = 2131362343;
        public static final int settings_card_bg_selected_color = 2131362344;
        public static final int settings_card_text_selected_color = 2131362345;
        public static final int settings_frame_layout_other = 2131362346;
        public static final int settings_img_bg_color_pick = 2131362347;
        public static final int settings_img_info_bg = 2131362348;
        public static final int settings_img_text_color = 2131362349;
        public static final int settings_img_text_color_pick = 2131362350;
        public static final int settings_img_text_style = 2131362351;
        public static final int settings_rv_text_style = 2131362352;
        public static final int settings_txt_text_style = 2131362353;
        public static final int starter_img_info = 2131362390;
        public static final int starter_lin_menu_1 = 2131362391;
        public static final int starter_rel_clinometer_camera = 2131362392;
        public static final int starter_rel_clinometer_captures = 2131362393;
        public static final int starter_rel_distance_captures = 2131362394;
        public static final int starter_rel_distance_height = 2131362395;
        public static final int starter_rel_header = 2131362396;
        public static final int starter_txt_header_1 = 2131362397;
        public static final int starter_txt_header_2 = 2131362398;
        public static final int switchWidget = 2131362409;
        public static final int switch_alignment = 2131362410;
        public static final int switch_autolock = 2131362411;
        public static final int textObjectTopTitle = 2131362433;
        public static final int title_rl = 2131362453;
        public static final int tvSetHeightTitle = 2131362469;
        public static final int tvTips = 2131362470;
        public static final int tv_unit = 2131362471;
        public static final int txt_comma = 2131362472;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_app_exit = 2131558428;
        public static final int activity_app_settings = 2131558429;
        public static final int activity_app_starter = 2131558430;
        public static final int activity_capture_preview = 2131558431;
        public static final int activity_clinometer_camera = 2131558432;
        public static final int activity_clinometer_captures = 2131558433;
        public static final int activity_distance_camera = 2131558434;
        public static final int activity_privacy_policy = 2131558435;
        public static final int activity_project_licenses = 2131558436;
        public static final int activity_settings = 2131558437;
        public static final int app_dialog_conform = 2131558439;
        public static final int app_dialog_prompts = 2131558440;
        public static final int app_dialog_units = 2131558441;
        public static final int app_layout_banner_ad = 2131558442;
        public static final int app_layout_native_ad = 2131558443;
        public static final int app_layout_native_advance = 2131558444;
        public static final int app_layout_native_advance_handle = 2131558445;
        public static final int app_layout_rect_ad_handle = 2131558446;
        public static final int app_layout_rect_banner = 2131558447;
        public static final int app_layout_settings_ad = 2131558448;
        public static final int app_toolbar_custom = 2131558449;
        public static final int app_toolbar_transparent = 2131558450;
        public static final int custom_switch_preference_layout = 2131558458;
        public static final int layout_pref_alignment = 2131558478;
        public static final int layout_pref_auto_lock = 2131558479;
        public static final int layout_pref_camera = 2131558480;
        public static final int layout_pref_camera_permission = 2131558481;
        public static final int layout_pref_reset = 2131558482;
        public static final int layout_pref_screen = 2131558483;
        public static final int popup_menu_layout = 2131558539;
        public static final int row_clinometer_captures = 2131558556;
        public static final int row_item_font = 2131558557;

        private layout() {
        }
    }

    public static final class menu {
        public static final int blank_menu = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int launcher_icon = 2131689473;
        public static final int launcher_icon_foreground = 2131689474;
        public static final int launcher_icon_round = 2131689475;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int loading_splash = 2131820571;
        public static final int notices = 2131820578;
        public static final int scan = 2131820579;
        public static final int web_url_loading = 2131820582;

        private raw() {
        }
    }

    public static final class string {
        public static final int Settings = 2131886080;
        public static final int ad_mob_app_id = 2131886108;
        public static final int app_name = 2131886110;
        public static final int app_name_1 = 2131886111;
        public static final int app_name_2 = 2131886112;
        public static final int default_license_dialog_style_theme = 2131886359;
        public static final int distance_calc_guide = 2131886142;
        public static final int height_title = 2131886152;
        public static final int instruction = 2131886155;
        public static final int lbl_app_settings = 2131886158;
        public static final int lbl_calculator = 2131886159;
        public static final int lbl_camera = 2131886160;
        public static final int lbl_cancel = 2131886161;
        public static final int lbl_capture = 2131886162;
        public static final int lbl_captures = 2131886163;
        public static final int lbl_clear_calibration = 2131886164;
        public static final int lbl_clinometer = 2131886165;
        public static final int lbl_colon = 2131886166;
        public static final int lbl_continue = 2131886167;
        public static final int lbl_dash = 2131886168;
        public static final int lbl_delete = 2131886169;
        public static final int lbl_distance = 2131886170;
        public static final int lbl_distance_height = 2131886171;
        public static final int lbl_distance_lock = 2131886172;
        public static final int lbl_exit_header = 2131886173;
        public static final int lbl_exit_message = 2131886174;
        public static final int lbl_exit_no = 2131886175;
        public static final int lbl_exit_yes = 2131886176;
        public static final int lbl_header_app_settings = 2131886177;
        public static final int lbl_header_capture_preview = 2131886178;
        public static final int lbl_header_clinometer_captures = 2131886179;
        public static final int lbl_header_distance_captures = 2131886180;
        public static final int lbl_header_settings = 2131886181;
        public static final int lbl_height = 2131886182;
        public static final int lbl_location_info_bg_desc = 2131886183;
        public static final int lbl_location_info_bg_header = 2131886184;
        public static final int lbl_location_text_color_desc = 2131886185;
        public static final int lbl_location_text_color_header = 2131886186;
        public static final int lbl_location_text_style_desc = 2131886187;
        public static final int lbl_location_text_style_header = 2131886188;
        public static final int lbl_no_clinometer_captures = 2131886189;
        public static final int lbl_no_distance_height_captures = 2131886190;
        public static final int lbl_no_images_saved = 2131886191;
        public static final int lbl_ok = 2131886192;
        public static final int lbl_permission_denied = 2131886193;
        public static final int lbl_permission_denied_message = 2131886194;
        public static final int lbl_privacy_policy = 2131886195;
        public static final int lbl_project_license = 2131886196;
        public static final int lbl_rate_message = 2131886197;
        public static final int lbl_rate_us = 2131886198;
        public static final int lbl_recording = 2131886199;
        public static final int lbl_remove_ads = 2131886200;
        public static final int lbl_reset = 2131886201;
        public static final int lbl_save = 2131886202;
        public static final int lbl_screen_shots = 2131886203;
        public static final int lbl_setting = 2131886204;
        public static final int lbl_share = 2131886205;
        public static final int lbl_share_app = 2131886206;
        public static final int lbl_start_recording = 2131886207;
        public static final int lbl_stop_recording = 2131886208;
        public static final int lbl_top_lock = 2131886209;
        public static final int lbl_user_consent = 2131886210;
        public static final int pref_about = 2131886307;
        public static final int pref_about_summary = 2131886308;
        public static final int pref_autolocking = 2131886309;
        public static final int pref_autolocking_horizon = 2131886310;
        public static final int pref_autolocking_horizon_summary = 2131886311;
        public static final int pref_autolocking_precision = 2131886312;
        public static final int pref_autolocking_summary = 2131886313;
        public static final int pref_calibration = 2131886314;
        public static final int pref_calibration_reset = 2131886315;
        public static final int pref_calibration_reset_summary = 2131886316;
        public static final int pref_calibration_summary_calibrated = 2131886317;
        public static final int pref_calibration_summary_notcalibrated = 2131886318;
        public static final int pref_cameramode_camera_front = 2131886319;
        public static final int pref_cameramode_camera_rear = 2131886320;
        public static final int pref_cameramode_camera_to_use = 2131886321;
        public static final int pref_cameramode_exposure_compensation = 2131886322;
        public static final int pref_cameramode_no_cameras = 2131886323;
        public static final int pref_cameramode_no_permission_to_access = 2131886324;
        public static final int pref_keep_screen_on = 2131886325;
        public static final int pref_keep_screen_on_summary = 2131886326;
        public static final int press_t = 2131886328;
        public static final int tips_cm = 2131886339;
        public static final int tips_ft = 2131886340;
        public static final int tips_in = 2131886341;
        public static final int tips_m = 2131886342;
        public static final int tips_yd = 2131886343;
        public static final int toast_calibrate_before_use = 2131886344;
        public static final int toast_lay_vertical = 2131886345;
        public static final int toast_please_grant_camera_permission = 2131886346;
        public static final int well_done = 2131886358;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionButtonStyle = 2131951616;
        public static final int AppNativeAdAttribution = 2131951625;
        public static final int AppTheme = 2131951626;
        public static final int AppToolBarTheme = 2131951627;
        public static final int ClinometerScreenTheme = 2131951900;
        public static final int FullscreenActionBarStyle = 2131951902;
        public static final int MyActionBar = 2131951922;
        public static final int MyAlertDialogTheme = 2131951923;
        public static final int NativeAdRatingBar = 2131951924;
        public static final int PreferenceTheme = 2131951968;
        public static final int SplashAPITheme = 2131952039;
        public static final int TransparentBackground = 2131952376;
        public static final int UCropAppTheme = 2131952377;
        public static final int customDialogAnimation = 2131952726;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;
        public static final int[] ButtonBarContainerTheme = {R.attr.metaButtonBarButtonStyle, R.attr.metaButtonBarStyle};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082690;
        public static final int file_paths = 2132082691;
        public static final int provider_paths = 2132082693;
        public static final int root_preferences = 2132082694;

        private xml() {
        }
    }
}
