/*
 * Pure string constants for ad statistics: shared parameter keys, true and false values, placement
 * ids, operation names, event names and other keys, with no behavior of their own. Each is a
 * static final String literal, so javac inlines its value into callers. Changing a value here
 * therefore takes effect in other code only once that code is recompiled.
 */
package com.mopub.common;

public class AdStatCriterionConstantCompat {
    // 公共常量
    public static final String COMP = "comp";
    public static final String AD_TYPE = "ad_type";
    public static final String PLACEMENT = "placement";
    public static final String PLACEMENT_ID = "placement_id";
    public static final String PLATFORM = "platform";
    public static final String PRICES_NAME = "prices_name";
    public static final String AD_STYLE = "ad_style";
    /**
     * The constant is SERVER_PARAMETER but its value is just parameter, so text searches should
     * use the value.
     */
    public static final String SERVER_PARAMETER = "parameter";
    // value常量
    public static final String VALUE_TRUE = "true";
    /**
     * These are strings, not booleans; they equal what String.valueOf gives for true and false, so
     * a boolean can be compared with them after conversion.
     */
    public static final String VALUE_FALSE = "false";
    // 广告位id
    public static final String PLACEMENT_AD_INCENTIVE = "ad_incentive";                             // 激励广告
    /**
     * Distinct from ad_incentive above: the word order is swapped, and String.equals treats the
     * two as different placements.
     */
    public static final String PLACEMENT_INCENTIVE_AD = "incentive_ad";
    public static final String PLACEMENT_BIG_BANNER = "big_banner";
    public static final String PLACEMENT_SMALL_BANNER = "small_banner";
    public static final String PLACEMENT_APP_BANNER = "app_banner";
    /**
     * Values are case-sensitive: app_adOperate keeps its capital O, and a lowercase app_adoperate
     * would not equal it.
     */
    public static final String PLACEMENT_APP_ADOPERATE = "app_adOperate";
    public static final String ICON = "icon";
    public static final String STYLE = "style";
    public static final String REQUEST_INTERVAL = "request_interval";

    // 特定场景广告
    public static final String SPECIFIC_SCENE = "specific_scene";
    /**
     * The value bottomflow_ad does not echo the constant's name.
     */
    public static final String PLACE_THIRDAD = "bottomflow_ad";

    // 常用key
    public static final String TITLE = "title";
    public static final String NAME = "name";
    public static final String FILL_FAILED = "fill_failed";                                         // 填充失败
    public static final String MATCH_FAILED = "match_failed";                                       // 匹配失败
    public static final String ERROR_CODE = "error_code";                                           // 广告失败错误码
    public static final String CONTENT = "content";
    /**
     * The NOSHOW_ prefix is not part of the value, which is only partial_bean.
     */
    public static final String NOSHOW_PARTIAL_BEAN = "partial_bean";
    public static final String POSITION = "position";
    public static final String SHOW = "show";
    public static final String AUTO_OPEN = "auto_open";
    public static final String FROM_CACHE = "from_cache";                                             // 从缓存得到广告
    public static final String CLOSE = "close";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_FORMAT = "video_format";
    public static final String DURATION = "duration";
    public static final String AD_CONFIRM = "ad_confirm";
    public static final String CLICK = "click";
    public static final String CLICK_YES = "click_yes";
    public static final String CLICK_NO = "click_no";
    public static final String EXPLAIN = "explain";
    public static final String SORT = "sort";
    /**
     * The value has no separator (loadingtime), as with usedtime below.
     */
    public static final String LOADING_TIME = "loadingtime";
    public static final String TYPE = "type";
    public static final String USED_TIME = "usedtime";
    public static final String INTERVAL = "interval";
    public static final String REASON = "reason";
    public static final String PACKAGE = "package";
    public static final String ACCURACY = "accuracy";


    // 公共常量
    public static final String AD_TAGS = "tags";
    public static final String AD_USERTAGS = "ad_usertags";

    public static final String OPERATION = "operation";
    /**
     * Same value as OPERATION; likewise AD_TAGS and TAGS share tags, and CONTENT and
     * AD_INCENTIVE_CONTENT share content. The pairs are separate constants, so editing one leaves
     * its twin unchanged.
     */
    public static final String AD_OPERATION = "operation";
    /**
     * Operation names all carry the op_ad_ prefix and keep underscores between words.
     */
    public static final String OP_AD_REQUEST_FILTER_FOR_REQUEST = "op_ad_request_filter_for_request";
    public static final String OP_AD_REQUEST_FILTER_FOR_SHOW = "op_ad_request_filter_for_show";
    public static final String OP_AD_WEBVIEW_ARRIVED = "op_ad_webview_arrived";
    public static final String OP_AD_REQUEST = "op_ad_request";
    public static final String OP_AD_REQUEST_SUCCESS = "op_ad_request_success";
    public static final String OP_AD_SHOW = "op_ad_show";
    public static final String OP_AD_CLICK = "op_ad_click";
    public static final String OP_AD_REQUEST_FAIL = "op_ad_request_fail";
    public static final String OP_AD_ENTER = "op_ad_enter";
    public static final String OP_AD_NOT_SHOW = "op_ad_not_show";

    public static final String AD_PRELOAD = "ad_preload";
    public static final String AD_ARRIVED = "ad_arrived";
    public static final String AD_REQUEST = "ad_request";
    /**
     * Event names here join some words with no underscore, so stripping op_ from
     * op_ad_request_success does not give ad_requestsuccess; each family must be matched by its
     * own constant.
     */
    public static final String AD_REQUEST_SUCCESS = "ad_requestsuccess";
    public static final String AD_ACTUAL_SHOW = "ad_actualshow";
    public static final String AD_H5 = "ad_h5";
    public static final String AD_SHOW = "ad_show";
    public static final String AD_CLICK = "ad_click";
    public static final String AD_REQUEST_FAIL = "ad_requestfail";
    public static final String AD_SKIP = "ad_skip";
    public static final String AD_LACK_ELEMENTS = "ad_lackelements";
    public static final String AD_SDK_SHOW = "ad_sdkshow";
    public static final String AD_TITLE = "ad_title";
    public static final String AD_VIDEO = "ad_video";
    public static final String AD_222 = "ad_222";

    public static final String AD_INTERFACE = "ad_interface";
    public static final String AD_NORMAL = "ad_normal";
    public static final String AD_CLOSE = "ad_close";
    /**
     * The value is ad_click_22, which differs from the constant's name.
     */
    public static final String AD_MOCK_CLICK = "ad_click_22";
    public static final String IS_22 = "is_22";
    public static final String IS_AUTO = "is_auto";
    public static final String CROWD = "crowd";
    public static final String CLICK_X = "click_x";
    public static final String CLICK_Y = "click_y";

    public static final String AD_INCENTIVE_CONTENT = "content";
    /**
     * Filter event names are ad_showfilter and ad_requestfilter; the splash and floatnotify
     * variants add their suffix after an underscore.
     */
    public static final String AD_SHOW_FILTER = "ad_showfilter";
    public static final String AD_REQUEST_FILTER = "ad_requestfilter";
    public static final String AD_REQUEST_FILTER_SPLASH = "ad_requestfilter_splash";
    public static final String AD_REQUEST_FILTER_FLOAT_NOTIFY = "ad_requestfilter_floatnotify";
    public static final String AD_FILTERING = "ad_filtering";

    public static final String STATUS = "status";


    public static final String AD_DOWNLOAD = "ad_download";
    public static final String AD_DOWNLOAD_CENTER = "ad_download_center";
    public static final String ADFROM = "adfrom";
    /**
     * Its value ad_from differs from ADFROM's adfrom by one underscore, so code using one constant
     * will not match data keyed by the other.
     */
    @Deprecated
    public static final String AD_FROM = "ad_from";
    public static final String TASK_TYPE = "task_type"; // 任务类型

    public static final String SOURCE = "source";

    public static final String REMOVE_ADS = "remove_ads";

    public static final String AD_VIP = "ad_vip";
    public static final String PUBLIC_PUSH = "public_push";

    public static final String STEPS = "steps";

    public static final String PLACEMENT_COMMODITY_SHOW_CARD = "commoditycard";
    /**
     * Mixed case again: server_infoflow_Ad ends in a capital A, and String.equals will not match a
     * lowercase spelling.
     */
    public static final String PLACEMENT_SERVER_INFOFLOW_AD = "server_infoflow_Ad";

    public static final String PLACEMENT_SERVER_INTERSTITIAL_ADS = "server_interstitial_ads";
    public static final String JUMP_TYPE = "jumptype";

    public static final String AD_HOMETIPS = "ad_hometips";
    public static final String IS_CACHE = "is_cache";

    public static final String NOT_INTERESTED = "not_interested";

    /**
     * The value is camelCase, so matching needs the exact spelling homeBottomToolbar_adOperate.
     */
    public static final String PLACEMENT_HOME_BOTTOM_TOOLBAR_ADOPERATE = "homeBottomToolbar_adOperate";
    public static final String PLACEMENT_RECENT_APP_ADOPERATE = "recent_app_adOperate";

    /**
     * As with NOSHOW_PARTIAL_BEAN, the prefix stays out of the value, which is
     * download_is_installed.
     */
    public static final String NOSHOW_DOWNLOAD_IS_INSTALLED = "download_is_installed";
    public static final String NOSHOW_DEEPLINK_UNINSTALL = "deeplink_uninstall";

    public static final String AD_RICHMAN = "ad_richman";
    public static final String TAB = "tab";
    /**
     * The value msgid has no underscore, although the constant name MSG_ID does.
     */
    public static final String MSG_ID = "msgid";

    /**
     * The value is_autosort joins auto and sort with no underscore, unlike is_auto above.
     */
    public static final String IS_AUTO_SORT = "is_autosort";
    public static final String TIME = "time";

    public static final String IS_WIFI = "is_wifi";

    public static final String IS_ITEM_CLICK = "is_item_click";

    public static final String TAGS = "tags";

}
