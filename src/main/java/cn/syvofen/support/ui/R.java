package cn.syvofen.support.ui;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int kmui_autoSizeEnabled = 2130771995;
        public static final int kmui_autoSizeMaxLines = 2130771996;
        public static final int kmui_autoSizeMaxTextSize = 2130771997;
        public static final int kmui_autoSizeMinTextSize = 2130771998;
        public static final int kmui_autoSizePresetSizes = 2130771999;
        public static final int kmui_autoSizeStep = 2130772000;
        public static final int kmui_borderColor = 2130772001;
        public static final int kmui_borderWidth = 2130772002;
        public static final int kmui_bottomLeftRadius = 2130772003;
        public static final int kmui_bottomRightRadius = 2130772004;
        public static final int kmui_checkBoxStyle = 2130772005;
        public static final int kmui_colorfilter_type = 2130772006;
        public static final int kmui_editTextStyle = 2130772007;
        public static final int kmui_fix_arc_height = 2130772008;
        public static final int kmui_pressAlphaEnableWhenRipple = 2130772009;
        public static final int kmui_pressAlphaEnabled = 2130772010;
        public static final int kmui_pressAlphaPercent = 2130772011;
        public static final int kmui_progress = 2130772012;
        public static final int kmui_progressBarColor = 2130772013;
        public static final int kmui_progressBgColor = 2130772014;
        public static final int kmui_progressMax = 2130772015;
        public static final int kmui_radioButtonStyle = 2130772016;
        public static final int kmui_radius = 2130772017;
        public static final int kmui_start_angle = 2130772018;
        public static final int kmui_stroke = 2130772019;
        public static final int kmui_sweep_angle = 2130772020;
        public static final int kmui_textPadding = 2130772021;
        public static final int kmui_topLeftRadius = 2130772022;
        public static final int kmui_topRightRadius = 2130772023;

        private attr() {
        }
    }

    public static final class color {
        public static final int ETMainColor = 2130837504;
        public static final int ETNavBackgroundColor = 2130837505;
        public static final int OFDMainColor = 2130837506;
        public static final int OFDNavBackgroundColor = 2130837507;
        public static final int PDFMainColor = 2130837508;
        public static final int PDFNavBackgroundColor = 2130837509;
        public static final int WPPBackgroundColor = 2130837510;
        public static final int WPPMainColor = 2130837511;
        public static final int WPPNavBackgroundColor = 2130837512;
        public static final int WPPPadEditModeBackgroundColor = 2130837513;
        public static final int WPSMainColor = 2130837514;
        public static final int WPSNavBackgroundColor = 2130837515;
        public static final int backgroundColor = 2130837516;
        public static final int backgroundHighLightColor = 2130837517;
        public static final int bannerBackgroundColor = 2130837518;
        public static final int blackColor = 2130837519;
        public static final int boldLineColor = 2130837520;
        public static final int borderLineColor = 2130837521;
        public static final int buttonCommonGoldPremiumColor = 2130837522;
        public static final int buttonCommonWhiteVipColor = 2130837523;
        public static final int buttonFourthColor = 2130837524;
        public static final int buttonFourthDisableColor = 2130837525;
        public static final int buttonFourthPressedColor = 2130837526;
        public static final int buttonMainColor = 2130837527;
        public static final int buttonMainDisableColor = 2130837528;
        public static final int buttonMainPressedColor = 2130837529;
        public static final int buttonRippleColor = 2130837530;
        public static final int buttonSecondaryColor = 2130837531;
        public static final int buttonSecondaryDisableColor = 2130837532;
        public static final int buttonSecondaryPressedColor = 2130837533;
        public static final int buttonThirdColor = 2130837534;
        public static final int buttonThirdDisableColor = 2130837535;
        public static final int buttonThirdPressedColor = 2130837536;
        public static final int cellSelectedColor = 2130837537;
        public static final int chartEditKeyboardColor = 2130837538;
        public static final int clickable_primary_text_selector = 2130837539;
        public static final int colorfulBackgroundColor = 2130837541;
        public static final int compProgressTrackColor = 2130837542;
        public static final int componentToolbarBackgroundColor = 2130837543;
        public static final int componentToolbarSelectedColor = 2130837544;
        public static final int contentMaskBackgroundColor = 2130837545;
        public static final int descriptionColor = 2130837546;
        public static final int disableColor = 2130837547;
        public static final int disableTxtColor = 2130837548;
        public static final int disabledMaskColor = 2130837549;
        public static final int divideLineColor = 2130837550;
        public static final int dividerDark = 2130837551;
        public static final int dividerLight = 2130837552;
        public static final int docerCollectedColor = 2130837553;
        public static final int docerMainColor = 2130837554;
        public static final int eightyGreyColor = 2130837555;
        public static final int errorTipsTextColor = 2130837556;
        public static final int fourthBackgroundColor = 2130837557;
        public static final int gradientSpecialStartColor = 2130837558;
        public static final int gradientStartColor = 2130837559;
        public static final int grayGradientBGCenterColor = 2130837560;
        public static final int grayGradientBGEndColor = 2130837561;
        public static final int grayGradientBGStartColor = 2130837562;
        public static final int greyColor = 2130837563;
        public static final int home_pay_member_yellow = 2130837565;
        public static final int home_pay_member_yellow_pressed = 2130837566;
        public static final int home_pay_member_yellow_unabled = 2130837567;
        public static final int hwThemeColor = 2130837568;
        public static final int inputViewBgColor = 2130837569;
        public static final int keyboardBackgroundColor = 2130837570;
        public static final int keyboardButtonNormalColor = 2130837571;
        public static final int keyboardButtonSelectedColor = 2130837572;
        public static final int kmui_color_text_black = 2130837573;
        public static final int kmui_color_text_white = 2130837574;
        public static final int largeIconSelectedBackgroundColor = 2130837575;
        public static final int lineColor = 2130837576;
        public static final int loadingTrackColor = 2130837577;
        public static final int mainColor = 2130837578;
        public static final int mainDragShadowColor = 2130837579;
        public static final int mainTextColor = 2130837580;
        public static final int maskBackgroundColor = 2130837581;
        public static final int memberSelectedBgColor = 2130837582;
        public static final int msgCenterTipsBackgroundColor = 2130837583;
        public static final int navBackgroundColor = 2130837584;
        public static final int navigationBarDefaultBlackColor = 2130837585;
        public static final int navigationBarDefaultWhiteColor = 2130837586;
        public static final int normalIconColor = 2130837587;
        public static final int normalIconDisabledColor = 2130837588;
        public static final int normalIconPressedColor = 2130837589;
        public static final int otherWayGreyColor = 2130837593;
        public static final int passcodeGreyColor = 2130837594;
        public static final int phoneHomeCreateSceanColor = 2130837595;
        public static final int phoneSearchThinkTagColor = 2130837596;
        public static final int phoneWriterRightPanelColor = 2130837597;
        public static final int phoneWriterRightPanelLineColor = 2130837598;
        public static final int popUpShadowColor = 2130837608;
        public static final int premiumBlackColor = 2130837609;
        public static final int premiumBlackDisabledColor = 2130837610;
        public static final int premiumBlackPressedColor = 2130837611;
        public static final int premiumBlackTextColor = 2130837612;
        public static final int premiumBlackTextDisabledColor = 2130837613;
        public static final int premiumBlackTextPressedColor = 2130837614;
        public static final int premiumGoldTextColor = 2130837615;
        public static final int premiumGrayColor = 2130837616;
        public static final int premiumSubBlackTextColor = 2130837617;
        public static final int premiumSubGoldTextColor = 2130837618;
        public static final int premiumSubWhiteTextColor = 2130837619;
        public static final int progressBarBackgroundColor = 2130837621;
        public static final int progressTrackColor = 2130837622;
        public static final int rippleColor = 2130837625;
        public static final int scanBackgroundBlue = 2130837627;
        public static final int scanBgBlackColor = 2130837628;
        public static final int scanConfirmTextColor = 2130837629;
        public static final int scanDefaultBackgroundColor = 2130837630;
        public static final int scanDefaultBlueColor = 2130837631;
        public static final int scanDocDefaultColor = 2130837632;
        public static final int scanHDTextColor = 2130837633;
        public static final int scanNavBackgroundColor = 2130837634;
        public static final int scanScrollWhiteColor = 2130837635;
        public static final int scanSelectedPageNumColor = 2130837636;
        public static final int scanTipTextBgColor = 2130837637;
        public static final int scanTipTextColor = 2130837638;
        public static final int secondBackgroundColor = 2130837639;
        public static final int secondBoldLineColor = 2130837640;
        public static final int secondaryColor = 2130837641;
        public static final int selectBlue = 2130837644;
        public static final int shareNoticeCheck = 2130837645;
        public static final int shareplayTopTipBackground = 2130837646;
        public static final int splashAdComplaintBtnBgColor = 2130837647;
        public static final int splashAdSkipBtnBgColor = 2130837648;
        public static final int splashMaskBgColor = 2130837649;
        public static final int subBackgroundColor = 2130837650;
        public static final int subLineColor = 2130837651;
        public static final int subSecondBackgroundColor = 2130837652;
        public static final int subTextColor = 2130837653;
        public static final int subThirdBackgroundColor = 2130837654;
        public static final int subThumbBackgroundColor = 2130837655;
        public static final int switchOnColor = 2130837656;
        public static final int textBackgroundColor = 2130837657;
        public static final int textFieldBackgroundColor = 2130837658;
        public static final int textWhiteColor = 2130837659;
        public static final int thirdBackgroundColor = 2130837660;
        public static final int thumbBackgroundColor = 2130837661;
        public static final int tipGreyColor = 2130837662;
        public static final int tisBackgroundColor = 2130837663;
        public static final int titlebarIconColor = 2130837664;
        public static final int titlebarIconDisabledColor = 2130837665;
        public static final int titlebarIconPressedColor = 2130837666;
        public static final int whiteColor = 2130837667;
        public static final int whiteMainTextColor = 2130837668;
        public static final int whiteMainTextDisabledColor = 2130837669;
        public static final int whiteMainTextPressedColor = 2130837670;
        public static final int whiteNavBackgroundColor = 2130837671;
        public static final int whiteSubTextColor = 2130837672;

        private color() {
        }
    }

    public static final class dimen {
        public static final int kmui_btn_border_width = 2130903052;
        public static final int kmui_content_spacing_horizontal = 2130903053;
        public static final int kmui_content_spacing_horizontal_large = 2130903054;
        public static final int kmui_content_spacing_horizontal_medium = 2130903055;
        public static final int kmui_edittext_line_bottom_space = 2130903056;
        public static final int kmui_edittext_text_bottom_padding = 2130903057;
        public static final int kmui_edittext_text_left_padding = 2130903058;
        public static final int kmui_edittext_text_top_padding = 2130903059;
        public static final int kmui_large_fill_button_corner_radius = 2130903060;
        public static final int kmui_list_divider_height = 2130903061;
        public static final int kmui_list_item_height = 2130903062;
        public static final int kmui_list_item_height_large = 2130903063;
        public static final int kmui_list_item_height_small = 2130903064;
        public static final int kmui_list_item_inset_left = 2130903065;
        public static final int kmui_small_button_corner_radius = 2130903066;
        public static final int kmui_text_size = 2130903067;
        public static final int kmui_title_bar_text_size = 2130903068;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int clickable_grey_text_selector = 2130968576;
        public static final int kmui_checkbox = 2130968608;
        public static final int kmui_checkbox_circle = 2130968609;
        public static final int kmui_checkbox_circle_off = 2130968610;
        public static final int kmui_checkbox_circle_on = 2130968611;
        public static final int kmui_checkbox_off = 2130968612;
        public static final int kmui_checkbox_off_disable = 2130968613;
        public static final int kmui_checkbox_on = 2130968614;
        public static final int kmui_checkbox_on_disable = 2130968615;
        public static final int kmui_edittext_activate_bg = 2130968616;
        public static final int kmui_edittext_bg = 2130968617;
        public static final int kmui_edittext_bg_selector = 2130968618;
        public static final int kmui_edittext_default_bg = 2130968619;
        public static final int kmui_edittext_disable_bg = 2130968620;
        public static final int kmui_edittext_hold_space_drawable = 2130968621;
        public static final int kmui_radio = 2130968622;
        public static final int kmui_radio_off = 2130968623;
        public static final int kmui_radio_off_disable = 2130968624;
        public static final int kmui_radio_on = 2130968625;
        public static final int kmui_radio_on_disable = 2130968626;
        public static final int kmui_selector_btn_primary_round = 2130968627;
        public static final int kmui_selector_btn_secondary_round = 2130968628;
        public static final int kmui_selector_transparent_borderless = 2130968629;
        public static final int kmui_switch_off_thumb = 2130968630;
        public static final int kmui_switch_off_thumb_disable = 2130968631;
        public static final int kmui_switch_off_track = 2130968632;
        public static final int kmui_switch_off_track_disable = 2130968633;
        public static final int kmui_switch_on_thumb = 2130968634;
        public static final int kmui_switch_on_thumb_disable = 2130968635;
        public static final int kmui_switch_on_track = 2130968636;
        public static final int kmui_switch_on_track_disable = 2130968637;
        public static final int kmui_switch_thumb = 2130968638;
        public static final int kmui_switch_track = 2130968639;
        public static final int kmui_toggle_button = 2130968640;
        public static final int kmui_toggle_off = 2130968641;
        public static final int kmui_toggle_off_disable = 2130968642;
        public static final int kmui_toggle_on = 2130968643;
        public static final int kmui_toggle_on_disable = 2130968644;
        public static final int label_text_selector = 2130968645;
        public static final int pad_pub_list_screening_selection = 2130968659;
        public static final int phone_public_edittext_activate_bg = 2130968662;
        public static final int phone_public_edittext_default_bg = 2130968663;
        public static final int phone_public_edittext_disable_bg = 2130968664;
        public static final int pub_file_status_local = 2130968674;
        public static final int pub_file_status_upload = 2130968675;
        public static final int pub_file_status_warn = 2130968676;
        public static final int pub_list_screening_new = 2130968677;
        public static final int pub_list_screening_new_bounds = 2130968678;
        public static final int pub_list_screening_sort = 2130968679;

        private drawable() {
        }
    }

    public static final class id {
        public static final int color = 2131034134;
        public static final int k_internal_switch_compat = 2131034152;
        public static final int none = 2131034188;
        public static final int normal = 2131034189;

        private id() {
        }
    }

    public static final class layout {
        public static final int kmui_internal_switch_compat = 2131165185;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230720;

        private string() {
        }
    }

    public static final class style {
        public static final int KButtonStyle = 2131296258;
        public static final int KButtonStyle_Primary = 2131296259;
        public static final int KButtonStyle_Primary_Large = 2131296260;
        public static final int KButtonStyle_Secondary = 2131296261;
        public static final int KButtonStyle_Secondary_Large = 2131296262;
        public static final int KButtonStyle_Transparent = 2131296263;
        public static final int KButtonStyle_Transparent_Borderless = 2131296264;
        public static final int KCheckBoxCircleStyle = 2131296265;
        public static final int KCheckBoxStyle = 2131296266;
        public static final int KEditTextStyle = 2131296267;
        public static final int KMUITextAppearance = 2131296268;
        public static final int KMUITextAppearance_Content = 2131296269;
        public static final int KMUITextAppearance_Content_H1 = 2131296270;
        public static final int KMUITextAppearance_SubTitle = 2131296271;
        public static final int KMUITextAppearance_Title = 2131296272;
        public static final int KMUITextAppearance_Title_Light = 2131296273;
        public static final int KMUITextAppearance_Title_Light_Small = 2131296274;
        public static final int KMUITextAppearance_Title_Small = 2131296275;
        public static final int KRadioButtonStyle = 2131296277;
        public static final int KSwitchStyle = 2131296278;
        public static final int KToggleButtonStyle = 2131296279;
        public static final int appItemMainText = 2131296294;
        public static final int assistInfoMainText = 2131296295;
        public static final int assistInfoSecondaryText = 2131296296;
        public static final int bigGreyButtonText = 2131296297;
        public static final int bigWhiteButtonText = 2131296298;
        public static final int bottomBarMainText = 2131296299;
        public static final int categoryMainText = 2131296300;
        public static final int categoryOperationText = 2131296301;
        public static final int clickableMainText = 2131296302;
        public static final int clickableSecondaryText = 2131296303;
        public static final int clickableThirdText = 2131296304;
        public static final int documentItemHeight = 2131296305;
        public static final int functionItemHeight = 2131296306;
        public static final int itemDescText = 2131296307;
        public static final int itemOperationText = 2131296308;
        public static final int itemTitleText = 2131296309;
        public static final int labelStatefulText = 2131296310;
        public static final int linkMainText = 2131296311;
        public static final int linkSecondaryText = 2131296312;
        public static final int sectionMainText = 2131296321;
        public static final int sectionSecondaryText = 2131296322;
        public static final int sectionTitleText = 2131296323;
        public static final int smallGreyButtonText = 2131296324;
        public static final int smallWhiteButtonText = 2131296325;
        public static final int titleBarMainText = 2131296326;
        public static final int titleBarOperationText = 2131296327;
        public static final int titleBarSecondaryText = 2131296328;
        public static final int titleBarThirdText = 2131296329;
        public static final int unReadTipText = 2131296330;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AlphaHelper = new int[]{16842766, 2130772009, 2130772010, 2130772011};
        public static final int AlphaHelper_android_enabled = 0;
        public static final int AlphaHelper_kmui_pressAlphaEnableWhenRipple = 1;
        public static final int AlphaHelper_kmui_pressAlphaEnabled = 2;
        public static final int AlphaHelper_kmui_pressAlphaPercent = 3;
        public static final int[] AutoSizeHelper = new int[]{2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
        public static final int AutoSizeHelper_kmui_autoSizeEnabled = 0;
        public static final int AutoSizeHelper_kmui_autoSizeMaxLines = 1;
        public static final int AutoSizeHelper_kmui_autoSizeMaxTextSize = 2;
        public static final int AutoSizeHelper_kmui_autoSizeMinTextSize = 3;
        public static final int AutoSizeHelper_kmui_autoSizePresetSizes = 4;
        public static final int AutoSizeHelper_kmui_autoSizeStep = 5;
        public static final int[] CircleProgressBarV3 = new int[]{2130772008, 2130772012, 2130772013, 2130772014, 2130772015, 2130772018, 2130772019, 2130772020};
        public static final int CircleProgressBarV3_kmui_fix_arc_height = 0;
        public static final int CircleProgressBarV3_kmui_progress = 1;
        public static final int CircleProgressBarV3_kmui_progressBarColor = 2;
        public static final int CircleProgressBarV3_kmui_progressBgColor = 3;
        public static final int CircleProgressBarV3_kmui_progressMax = 4;
        public static final int CircleProgressBarV3_kmui_start_angle = 5;
        public static final int CircleProgressBarV3_kmui_stroke = 6;
        public static final int CircleProgressBarV3_kmui_sweep_angle = 7;
        public static final int[] KAlphaFrameLayout = new int[]{16842766, 2130772009, 2130772010, 2130772011};
        public static final int KAlphaFrameLayout_android_enabled = 0;
        public static final int KAlphaFrameLayout_kmui_pressAlphaEnableWhenRipple = 1;
        public static final int KAlphaFrameLayout_kmui_pressAlphaEnabled = 2;
        public static final int KAlphaFrameLayout_kmui_pressAlphaPercent = 3;
        public static final int[] KAlphaLinearLayout = new int[]{16842766, 2130772009, 2130772010, 2130772011};
        public static final int KAlphaLinearLayout_android_enabled = 0;
        public static final int KAlphaLinearLayout_kmui_pressAlphaEnableWhenRipple = 1;
        public static final int KAlphaLinearLayout_kmui_pressAlphaEnabled = 2;
        public static final int KAlphaLinearLayout_kmui_pressAlphaPercent = 3;
        public static final int[] KAlphaRelativeLayout = new int[]{16842766, 2130772009, 2130772010, 2130772011};
        public static final int KAlphaRelativeLayout_android_enabled = 0;
        public static final int KAlphaRelativeLayout_kmui_pressAlphaEnableWhenRipple = 1;
        public static final int KAlphaRelativeLayout_kmui_pressAlphaEnabled = 2;
        public static final int KAlphaRelativeLayout_kmui_pressAlphaPercent = 3;
        public static final int[] KButton = new int[]{16842766, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772009, 2130772010, 2130772011};
        public static final int KButton_android_enabled = 0;
        public static final int KButton_kmui_autoSizeEnabled = 1;
        public static final int KButton_kmui_autoSizeMaxLines = 2;
        public static final int KButton_kmui_autoSizeMaxTextSize = 3;
        public static final int KButton_kmui_autoSizeMinTextSize = 4;
        public static final int KButton_kmui_autoSizePresetSizes = 5;
        public static final int KButton_kmui_autoSizeStep = 6;
        public static final int KButton_kmui_pressAlphaEnableWhenRipple = 7;
        public static final int KButton_kmui_pressAlphaEnabled = 8;
        public static final int KButton_kmui_pressAlphaPercent = 9;
        public static final int[] KCheckBox = new int[]{2130771995, 2130771996, 2130772021};
        public static final int KCheckBox_kmui_autoSizeEnabled = 0;
        public static final int KCheckBox_kmui_autoSizeMaxLines = 1;
        public static final int KCheckBox_kmui_textPadding = 2;
        public static final int[] KCircleImageView = new int[]{2130772001, 2130772002};
        public static final int KCircleImageView_kmui_borderColor = 0;
        public static final int KCircleImageView_kmui_borderWidth = 1;
        public static final int[] KFrameLayout = new int[]{16842766, 2130772003, 2130772004, 2130772009, 2130772010, 2130772011, 2130772017, 2130772022, 2130772023};
        public static final int KFrameLayout_android_enabled = 0;
        public static final int KFrameLayout_kmui_bottomLeftRadius = 1;
        public static final int KFrameLayout_kmui_bottomRightRadius = 2;
        public static final int KFrameLayout_kmui_pressAlphaEnableWhenRipple = 3;
        public static final int KFrameLayout_kmui_pressAlphaEnabled = 4;
        public static final int KFrameLayout_kmui_pressAlphaPercent = 5;
        public static final int KFrameLayout_kmui_radius = 6;
        public static final int KFrameLayout_kmui_topLeftRadius = 7;
        public static final int KFrameLayout_kmui_topRightRadius = 8;
        public static final int[] KImageView = new int[]{2130772006};
        public static final int KImageView_kmui_colorfilter_type = 0;
        public static final int[] KRadioButton = new int[]{2130771995, 2130771996, 2130772021};
        public static final int KRadioButton_kmui_autoSizeEnabled = 0;
        public static final int KRadioButton_kmui_autoSizeMaxLines = 1;
        public static final int KRadioButton_kmui_textPadding = 2;
        public static final int[] KTextView = new int[]{16842766, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772009, 2130772010, 2130772011};
        public static final int KTextView_android_enabled = 0;
        public static final int KTextView_kmui_autoSizeEnabled = 1;
        public static final int KTextView_kmui_autoSizeMaxLines = 2;
        public static final int KTextView_kmui_autoSizeMaxTextSize = 3;
        public static final int KTextView_kmui_autoSizeMinTextSize = 4;
        public static final int KTextView_kmui_autoSizePresetSizes = 5;
        public static final int KTextView_kmui_autoSizeStep = 6;
        public static final int KTextView_kmui_pressAlphaEnableWhenRipple = 7;
        public static final int KTextView_kmui_pressAlphaEnabled = 8;
        public static final int KTextView_kmui_pressAlphaPercent = 9;
        public static final int[] RoundLayout = new int[]{2130772003, 2130772004, 2130772017, 2130772022, 2130772023};
        public static final int RoundLayout_kmui_bottomLeftRadius = 0;
        public static final int RoundLayout_kmui_bottomRightRadius = 1;
        public static final int RoundLayout_kmui_radius = 2;
        public static final int RoundLayout_kmui_topLeftRadius = 3;
        public static final int RoundLayout_kmui_topRightRadius = 4;

        private styleable() {
        }
    }
}
