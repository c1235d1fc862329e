package cn.syvofen.support.res;

public final class R {
    private R() {
    }

    /**
     * Color resource ids. As static final ints they are inlined into code compiled against them, so
     * changing a value requires rebuilding those callers.
     */
    public static final class color {
        /**
         * Ids rise with the names in case-sensitive order. Uppercase names such as
         * WPSNavBackgroundColor (2130837515) come before backgroundColor (2130837516).
         */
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
        /**
         * The sequence skips 2130837540, and no constant here uses it.
         */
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
        /**
         * Skips 2130837564.
         */
        public static final int home_pay_member_yellow = 2130837565;
        public static final int home_pay_member_yellow_pressed = 2130837566;
        public static final int home_pay_member_yellow_unabled = 2130837567;
        public static final int hwThemeColor = 2130837568;
        public static final int inputViewBgColor = 2130837569;
        public static final int keyboardBackgroundColor = 2130837570;
        public static final int keyboardButtonNormalColor = 2130837571;
        public static final int keyboardButtonSelectedColor = 2130837572;
        /**
         * Skips 2130837573 and 2130837574.
         */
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
        /**
         * Skips 2130837590 to 2130837592.
         */
        public static final int otherWayGreyColor = 2130837593;
        public static final int passcodeGreyColor = 2130837594;
        public static final int phoneHomeCreateSceanColor = 2130837595;
        public static final int phoneSearchThinkTagColor = 2130837596;
        public static final int phoneWriterRightPanelColor = 2130837597;
        public static final int phoneWriterRightPanelLineColor = 2130837598;
        /**
         * Skips 2130837599 to 2130837607.
         */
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
        /**
         * Skips 2130837620.
         */
        public static final int progressBarBackgroundColor = 2130837621;
        public static final int progressTrackColor = 2130837622;
        /**
         * Skips 2130837623 and 2130837624.
         */
        public static final int rippleColor = 2130837625;
        /**
         * Skips 2130837626.
         */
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
        /**
         * Skips 2130837642 and 2130837643.
         */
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

        /**
         * Holds only constants and cannot be instantiated from outside.
         */
        private color() {
        }
    }

    public static final class drawable {
        /**
         * Drawable resource ids. The two values are 69 apart, with nothing between them here.
         */
        public static final int clickable_grey_text_selector = 2130968576;
        public static final int label_text_selector = 2130968645;

        private drawable() {
        }
    }

    /**
     * Style resource ids, inlined into callers at compile time like any static final int.
     */
    public static final class style {
        /**
         * Ids ascend with the names, starting at 2131296294.
         */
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
        /**
         * Skips 2131296313 to 2131296320 after linkSecondaryText.
         */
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
}
