package com.sellara.messages;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int message_items = 2130771997;
        public static final int message_text = 2130771998;

        private anim() {
        }
    }

    public static final class color {
        public static final int gray = 2131034231;
        public static final int grayLight = 2131034232;
        public static final int navigation_text_color = 2131034701;
        public static final int primary = 2131034704;
        public static final int primaryDark = 2131034705;
        public static final int white = 2131034732;

        private color() {
        }
    }

    public static final class dimen {
        public static final int bar_share_btn_click_area = 2131099752;
        public static final int bar_share_btn_margin_side = 2131099753;
        public static final int bar_share_btn_padding_tops = 2131099754;
        public static final int bar_share_btn_size = 2131099755;
        public static final int bar_share_padding = 2131099756;
        public static final int box_message_padding = 2131099757;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int about_header = 2131165269;
        public static final int about_logo = 2131165270;
        public static final int copy = 2131165304;
        public static final int favorited = 2131165310;
        public static final int favorited_not = 2131165311;
        public static final int historic = 2131165314;
        public static final int ic_launcher_background = 2131165328;
        public static final int ic_launcher_foreground = 2131165329;
        public static final int ic_splash = 2131165337;
        public static final int nav_header = 2131165367;
        public static final int onboarding_slide_1 = 2131165381;
        public static final int onboarding_slide_2 = 2131165382;
        public static final int onboarding_slide_3 = 2131165383;
        public static final int onboarding_slide_4 = 2131165384;
        public static final int rate_background_icon = 2131165385;
        public static final int rate_background_image_pattern = 2131165386;
        public static final int rate_background_pattern = 2131165387;
        public static final int share = 2131165388;

        private drawable() {
        }
    }

    public static final class id {
        public static final int about_dialog_about_msg = 2131230734;
        public static final int about_dialog_header = 2131230735;
        public static final int action_about = 2131230773;
        public static final int action_favorites = 2131230784;
        public static final int action_help = 2131230785;
        public static final int action_historic = 2131230786;
        public static final int action_rate = 2131230793;
        public static final int activity_message_root = 2131230797;
        public static final int admob_banner = 2131230801;
        public static final int admob_big_banner = 2131230802;
        public static final int app_bar_main = 2131230812;
        public static final int call_action_share = 2131230842;
        public static final int categories_menu = 2131230845;
        public static final int copy = 2131230876;
        public static final int custom_dialog_msg = 2131230882;
        public static final int drawer_layout = 2131230915;
        public static final int empty_view = 2131230923;
        public static final int favorite = 2131230932;
        public static final int favorite_img = 2131230933;
        public static final int imageView = 2131230967;
        public static final int logo = 2131230993;
        public static final int message = 2131231017;
        public static final int message_text = 2131231018;
        public static final int messages_list_parent = 2131231019;
        public static final int messages_list_view = 2131231020;
        public static final int nav_view = 2131231055;
        public static final int onboarding_image = 2131231078;
        public static final int onboarding_text = 2131231079;
        public static final int onboarding_title = 2131231080;
        public static final int options_menu = 2131231081;
        public static final int share = 2131231134;
        public static final int share_bar = 2131231135;
        public static final int share_to_wpp = 2131231136;
        public static final int share_to_wpp_container = 2131231137;
        public static final int share_to_wpp_img = 2131231138;
        public static final int special_categories_menus = 2131231156;
        public static final int title = 2131231215;
        public static final int toolbar = 2131231219;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_message = 2131427357;
        public static final int activity_onboarding = 2131427358;
        public static final int app_bar_main = 2131427359;
        public static final int bar_share = 2131427363;
        public static final int content_messages = 2131427366;
        public static final int dialog_about = 2131427383;
        public static final int dialog_rate = 2131427384;
        public static final int item_messages = 2131427385;
        public static final int nav_header_main = 2131427432;

        private layout() {
        }
    }

    public static final class menu {
        public static final int activity_main_drawer = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int about_dialog_msg = 2131689499;
        public static final int about_dialog_negative_btn = 2131689500;
        public static final int about_dialog_positive_btn = 2131689501;
        public static final int about_dialog_title = 2131689502;
        public static final int action_about = 2131689503;
        public static final int action_favorites = 2131689504;
        public static final int action_help = 2131689505;
        public static final int action_historic = 2131689506;
        public static final int action_rate = 2131689507;
        public static final int app_name = 2131689514;
        public static final int call_action_share = 2131689518;
        public static final int sellara_store_url = 2131689519;
        public static final int content_description_copy = 2131689543;
        public static final int content_description_favorite = 2131689544;
        public static final int content_description_share = 2131689545;
        public static final int content_description_wpp_share = 2131689546;
        public static final int empty_category = 2131689547;
        public static final int empty_favorites = 2131689548;
        public static final int empty_historic = 2131689549;
        public static final int first_open_category = 2131689554;
        public static final int message_copied = 2131689603;
        public static final int navigation_drawer_close = 2131689640;
        public static final int navigation_drawer_open = 2131689641;
        public static final int onboarding_done = 2131689649;
        public static final int onboarding_skip = 2131689650;
        public static final int onboarding_slide_1_text = 2131689651;
        public static final int onboarding_slide_1_title = 2131689652;
        public static final int onboarding_slide_2_text = 2131689653;
        public static final int onboarding_slide_2_title = 2131689654;
        public static final int onboarding_slide_3_text = 2131689655;
        public static final int onboarding_slide_3_title = 2131689656;
        public static final int onboarding_slide_4_text = 2131689657;
        public static final int onboarding_slide_4_title = 2131689658;
        public static final int rate_dialog_msg = 2131689664;
        public static final int rate_dialog_negative_btn = 2131689665;
        public static final int rate_dialog_positive_btn = 2131689666;
        public static final int sharer_chooser_title = 2131689675;

        private string() {
        }
    }

    public static final class style {
        public static final int BtnRipple = 2131755295;
        public static final int TextBase = 2131755495;
        public static final int TextMenu = 2131755496;
        public static final int TextMenuSmall = 2131755497;
        public static final int TextMessage = 2131755498;
        public static final int TextSmallMessage = 2131755499;
        public static final int Theme_App = 2131755500;
        public static final int Theme_App_AppBarOverlay = 2131755501;
        public static final int Theme_App_NoActionBar = 2131755502;
        public static final int Theme_App_NoActionBar_FullScreen = 2131755503;
        public static final int Theme_App_PopupOverlay = 2131755504;
        public static final int Theme_App_Starting = 2131755505;

        private style() {
        }
    }
}
