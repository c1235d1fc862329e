/*
 * Intent action strings and Bundle extra keys shared by the broadcast statistics sender; each
 * action has its own set of payload keys.
 */
package com.mopub.common.ksostat;

public class KSOStatConstant {

        /**
         * The plain and timed event actions both carry their event name under event_id.
         */
        public static final String EVENT_ACTION = "cn.norvavio.moffice.KSOStatAnalytics.event";
        public static final String SET_MIPUSH_REG_INFO_ACTION = "cn.norvavio.moffice.KSOStatAnalytics.setMiPushRegisterInfo";
        public static final String EVENT_ACTION_WITH_TIME = "cn.norvavio.moffice.KSOStatAnalytics.eventWithTime";
        public static final String EVENT_ID = "event_id";

        /**
         * The lifecycle action carries the event name and the activity name under these two keys.
         */
        public static final String EVENT_LIFECIRCLE_EVENT = "event_name";
        public static final String EVENT_LIFECIRCLE_PAUSED = "paused";
        public static final String EVENT_LIFECIRCLE_RESUMED = "resumed";

        public static final String EVENT_LIFECIRCLE_ACTIVITY = "event_activity";

        public static final String EVENT_UPLOAD = "event_upload";
        public static final String MIPUSH_REG_ID = "mipush_register_id";

    // 事件流数据统计
        public static final String EVENT_FLOW_ACTION = "cn.norvavio.moffice.KSOStatAnalytics.eventflow";
        public static final String EVENT_LIFECIRCLE_ACTION = "cn.norvavio.moffice.KSOStatAnalytics.lifecircle";

        public static final String EVENT_FLOW_TYPE = "event_flow_type";
        public static final String EVENT_FLOW_VALUE = "event_flow_value";

    // 异常检测数据
        public static final String EVENT_KERROR_CATEGORY = "event_error_category";
        public static final String EVENT_KERROR_KEY = "event_kerror_type";
        public static final String EVENT_KERROR_VALUE = "event_error_value";
        public static final String EVENT_KERROR_TRACE_ACTION = "cn.norvavio.moffice.kerrorTrace.event";

}
