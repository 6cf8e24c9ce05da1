package com.google.firebase.firebase_common;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int font = 2130968800;
        public static final int fontProviderAuthority = 2130968802;
        public static final int fontProviderCerts = 2130968803;
        public static final int fontProviderFetchStrategy = 2130968804;
        public static final int fontProviderFetchTimeout = 2130968805;
        public static final int fontProviderPackage = 2130968806;
        public static final int fontProviderQuery = 2130968807;
        public static final int fontStyle = 2130968808;
        public static final int fontWeight = 2130968810;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099794;
        public static final int notification_icon_bg_color = 2131099795;
        public static final int notification_material_background_media_default_color = 2131099796;
        public static final int primary_text_default_material_dark = 2131099801;
        public static final int ripple_material_light = 2131099806;
        public static final int secondary_text_default_material_dark = 2131099807;
        public static final int secondary_text_default_material_light = 2131099808;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165267;
        public static final int compat_button_inset_vertical_material = 2131165268;
        public static final int compat_button_padding_horizontal_material = 2131165269;
        public static final int compat_button_padding_vertical_material = 2131165270;
        public static final int compat_control_corner_material = 2131165271;
        public static final int notification_action_icon_size = 2131165427;
        public static final int notification_action_text_size = 2131165428;
        public static final int notification_big_circle_margin = 2131165429;
        public static final int notification_content_margin_start = 2131165430;
        public static final int notification_large_icon_height = 2131165431;
        public static final int notification_large_icon_width = 2131165432;
        public static final int notification_main_column_padding_top = 2131165433;
        public static final int notification_media_narrow_margin = 2131165434;
        public static final int notification_right_icon_size = 2131165435;
        public static final int notification_right_side_padding_top = 2131165436;
        public static final int notification_small_icon_background_padding = 2131165437;
        public static final int notification_small_icon_size_as_large = 2131165438;
        public static final int notification_subtext_size = 2131165439;
        public static final int notification_top_pad = 2131165440;
        public static final int notification_top_pad_large_text = 2131165441;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230914;
        public static final int notification_bg = 2131230915;
        public static final int notification_bg_low = 2131230916;
        public static final int notification_bg_low_normal = 2131230917;
        public static final int notification_bg_low_pressed = 2131230918;
        public static final int notification_bg_normal = 2131230919;
        public static final int notification_bg_normal_pressed = 2131230920;
        public static final int notification_icon_background = 2131230921;
        public static final int notification_template_icon_bg = 2131230922;
        public static final int notification_template_icon_low_bg = 2131230923;
        public static final int notification_tile_bg = 2131230924;
        public static final int notify_panel_notification_icon_bg = 2131230925;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361799;
        public static final int action_container = 2131361807;
        public static final int action_divider = 2131361810;
        public static final int action_image = 2131361813;
        public static final int action_text = 2131361827;
        public static final int actions = 2131361828;
        public static final int async = 2131361848;
        public static final int blocking = 2131361855;
        public static final int cancel_action = 2131361871;
        public static final int chronometer = 2131361882;
        public static final int end_padder = 2131361946;
        public static final int forever = 2131361959;
        public static final int icon = 2131361984;
        public static final int icon_group = 2131361985;
        public static final int info = 2131361990;
        public static final int italic = 2131362002;
        public static final int line1 = 2131362015;
        public static final int line3 = 2131362016;
        public static final int media_actions = 2131362027;
        public static final int normal = 2131362043;
        public static final int notification_background = 2131362044;
        public static final int notification_main_column = 2131362045;
        public static final int notification_main_column_container = 2131362046;
        public static final int right_icon = 2131362108;
        public static final int right_side = 2131362109;
        public static final int status_bar_latest_event_content = 2131362169;
        public static final int text = 2131362182;
        public static final int text2 = 2131362183;
        public static final int time = 2131362191;
        public static final int title = 2131362192;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int google_play_services_version = 2131427336;
        public static final int status_bar_notification_info_maxnum = 2131427343;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558526;
        public static final int notification_action_tombstone = 2131558527;
        public static final int notification_media_action = 2131558528;
        public static final int notification_media_cancel_action = 2131558529;
        public static final int notification_template_big_media = 2131558530;
        public static final int notification_template_big_media_custom = 2131558531;
        public static final int notification_template_big_media_narrow = 2131558532;
        public static final int notification_template_big_media_narrow_custom = 2131558533;
        public static final int notification_template_custom_big = 2131558534;
        public static final int notification_template_icon_group = 2131558535;
        public static final int notification_template_lines_media = 2131558536;
        public static final int notification_template_media = 2131558537;
        public static final int notification_template_media_custom = 2131558538;
        public static final int notification_template_part_chronometer = 2131558539;
        public static final int notification_template_part_time = 2131558540;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131755095;
        public static final int status_bar_notification_info_overflow = 2131755275;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820831;
        public static final int TextAppearance_Compat_Notification_Info = 2131820832;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820833;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820834;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820835;
        public static final int TextAppearance_Compat_Notification_Media = 2131820836;
        public static final int TextAppearance_Compat_Notification_Time = 2131820837;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820838;
        public static final int TextAppearance_Compat_Notification_Title = 2131820839;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820840;
        public static final int Widget_Compat_NotificationActionContainer = 2131821009;
        public static final int Widget_Compat_NotificationActionText = 2131821010;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968800, 2130968808, 2130968809, 2130968810, 2130969152};

        private styleable() {
        }
    }

}
