/*
 * Sends statistics events as Android broadcasts. Each public method packs its arguments into a
 * Bundle under keys from KSOStatConstant, and sendAction wraps that Bundle in an Intent with the
 * chosen action and broadcasts it through appContext. init must run first: until appContext is
 * set, every event is dropped without notice. Unless allowExternalBroadcast is true, the Intent is
 * limited to the app's own package. The Map overload of customEventHappened does its work on the
 * MopubExecutors pool, so its broadcast happens later on another thread.
 */
package com.mopub.common.ksostat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mopub.common.MopubExecutors;
import com.mopub.common.util.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import static com.mopub.common.ksostat.KSOStatConstant.*;

/**
 * @说明: 一个工具类, 通过传递广播的方式来发送用户行为统计事件
 */
public final class KSOStatAnalytics {

    /**
     * Set only by init; while null, sendAction neither restricts nor sends anything.
     */
    public static Context appContext;
    private KSOStatAnalytics() {
    }

    /**
     * 事件发送的广播, 只能发送应用内, 应用间不可见
     */
    public static boolean allowExternalBroadcast = false;

    public static void dispatchEvent(String action, Bundle eventInfo) {
        sendAction(action, eventInfo);
    }

    /**
     * Both arguments must be non-empty; otherwise nothing is sent.
     */
    public static final void activityLifeCircle(String event, String activityName) {
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(activityName)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EVENT_LIFECIRCLE_EVENT, event);
        bundle.putString(EVENT_LIFECIRCLE_ACTIVITY, activityName);
        sendAction(EVENT_LIFECIRCLE_ACTION, bundle);
    }



    /**
     * 初始化统计模块, 传入app的Application
     *
     * @param app app的Application
     */
    public static void init(Application app) {
        appContext = app.getApplicationContext();
    }

    public static void sendAction(String action, Bundle eventInfo) {
        Intent intent = new Intent(action);
        intent.putExtras(eventInfo);
        // setPackage restricts delivery to receivers inside this app's package; leaving it unset
        // lets other apps receive the event.
        if (!allowExternalBroadcast && appContext != null) {
            intent.setPackage(appContext.getPackageName());
        }
        if (appContext != null) {
            appContext.sendBroadcast(intent);
        }
    }

    /**
     * Only eventType is checked; a null eventValue is still sent. Unlike the Map overload, this
     * one broadcasts synchronously on the caller's thread.
     */
    public static final void customEventHappened(String eventType, String eventValue, boolean isUpload) {
        if (eventType == null) {
            return;
        }
        Bundle customUseInfo = new Bundle();
        customUseInfo.putBoolean(EVENT_UPLOAD, isUpload);
        customUseInfo.putString(EVENT_FLOW_TYPE, eventType);
        customUseInfo.putString(EVENT_FLOW_VALUE, eventValue);
        sendAction(EVENT_FLOW_ACTION, customUseInfo);
    }

    @Deprecated
    public static final void eventHappened(String action) {
        // A null or empty action is ignored.
        if (action == null || action.length() == 0) {
            return;
        }
        Bundle customUseInfo = new Bundle();
        customUseInfo.putString(EVENT_ID, action);
        sendAction(EVENT_ACTION, customUseInfo);
    }

    @Deprecated
    public static final void eventHappened(String action, boolean isUpload) {
        if (action == null || action.length() == 0) {
            return;
        }
        Bundle customUseInfo = new Bundle();
        customUseInfo.putString(EVENT_ID, action);
        customUseInfo.putBoolean(EVENT_UPLOAD, isUpload);
        sendAction(EVENT_ACTION, customUseInfo);
    }

    public static final void setKsoStatMiPushRegId(String regId) {
        if (regId == null || regId.length() == 0) {
            return;
        }
        Bundle customUseInfo = new Bundle();
        customUseInfo.putString(MIPUSH_REG_ID, regId);
        sendAction(SET_MIPUSH_REG_INFO_ACTION, customUseInfo);
    }


    @Deprecated
    public static final void eventHappenedWithTime(String action) {
        if (action == null || action.length() == 0) {
            return;
        }
        Bundle customUseInfo = new Bundle();
        customUseInfo.putString(EVENT_ID, action);
        sendAction(EVENT_ACTION_WITH_TIME, customUseInfo);
    }


    /**
     * Wraps name as a one-entry map under "value". For example, id="open" and name="doc" send the
     * flow value {"value":"doc"} as JSON.
     */
    public static final void eventHappened(String id, String name) {
        if (id != null && id.length() != 0 && name != null) {
            HashMap<String, String> eventInfo = new HashMap<String, String>();
            eventInfo.put("value", name);
            customEventHappened(id, eventInfo);
        }
    }

    /**
     * The map is serialized with Gson when the task runs on the pool thread, not at call time, so
     * changes made to it after this call may still appear. A null map sends an empty flow value.
     */
    public static final void customEventHappened(final String eventType, final Map<String, String> eventInfo) {
        MopubExecutors.threadExecute(new Runnable() {
            @Override
            public void run() {
                if (eventType == null) {
                    return;
                }
                String eventDetail = "";
                if (eventInfo != null) {
                    eventDetail = JSONUtil.getGson().toJson(eventInfo);
                }
                Bundle customUseInfo = new Bundle();
                customUseInfo.putString(EVENT_FLOW_TYPE, eventType);
                customUseInfo.putString(EVENT_FLOW_VALUE, eventDetail);
                dispatchEvent(EVENT_FLOW_ACTION, customUseInfo);
            }
        });
    }
    /**
     * Type0 sends the plain event action, and type1 sends the timed one.
     */
    public static void eventHappenedType0(String action) {
        eventHappened(action);
    }

    public static void eventHappenedType1(String action) {
        eventHappenedWithTime(action);
    }

}
