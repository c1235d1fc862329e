// The host's part, and no more: it installs the plug-in ad_gdt, sets the host delegates, asks the
// plug-in for ad adapters by class name and shows what they load, printing one line per step.
// Input (JSON, -Dinput=FILE, default example/input.json): "inventory" (the stand-in ad SDK's ads
// per position id), "device_id", "is_pad", "can_show_download_confirm", "server_attributes"
// (group -> key -> value) and "requests": {"name", "adapter" (class name), "kind" ("reward" or
// native), "server" and "local" extras, optional "network" (wifi|mobile), "is_pad", "device_id",
// "context" ("application"), "splash_page" (show into the host's splash page), "click",
// "click_views" and "tap" (plug-in id names), "dialog" (continue|cancel|close)}.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.moffice.plugin.bridge.common.CommonBridge;
import cn.norvavio.moffice.plugin.bridge.common.HostCommonDelegate;
import cn.norvavio.plugin.KPluginActivity;

import com.mopub.ad.gtd.GDTApplication;
import com.mopub.bridge.AdBridge;
import com.mopub.bridge.AdHostDelegate;
import com.mopub.bridge.AdPluginDelegate;
import com.mopub.common.MopubExecutors;
import com.mopub.common.ksostat.KSOStatConstant;
import com.mopub.common.v4.graphics.RoundedBitmapDrawable;
import com.mopub.common.view.TrackHotSpotPositionLayout;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.HookFrameLayout;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.PluginAdRenderer;
import com.mopub.nativeads.RewardVideoEventNative;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;
import com.mopub.plugin.lib.R;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import welfare.WelfareServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    /** The names the plug-in asks the host for (findIdByName): the host's splash page. */
    private static final String[] SPLASH_IDS = {"phone_splash_root_view", "mopub_splash_page",
            "splsh_ad_join_member_ship", "splash_bottom", "splash_jump", "splash_jump_area",
            "splash_close_button", "gdt_splash_skip"};
    /** A host resource id for the plug-in's "tag_map" view tag (a tag key must be a resource id). */
    private static final int TAG_MAP_ID = 0x7e050001;

    /**
     * Maps the names the plug-in may ask for to host view ids: each SPLASH_IDS name gets a
     * generated id in step 2, and "tag_map" gets TAG_MAP_ID. splashPage, pageState and
     * findIdByName all read this map, so a splash page can only be built after step 2 fills it;
     * findIdByName answers 0 for any name the map lacks.
     */
    private final Map<String, Integer> hostIds = new HashMap<>();
    /**
     * Holds every statistics broadcast the receiver gets, in arrival order, for the whole run;
     * reward() reads only the entries added since it started, to spot an "op_ad_error" event.
     */
    private final List<String> stats = new ArrayList<>();
    /**
     * The parsed input file; the host delegates read it on every call, so its top-level values act
     * as defaults for all requests.
     */
    private JSONObject input;
    /**
     * The request being run. Outside step 3 it is an empty object, so the delegates' optBoolean
     * and optString calls with defaults fall through to the top-level values in input. Inside the
     * loop, a request's own "is_pad" or "device_id" overrides them.
     */
    private JSONObject request = new JSONObject();
    private GDTApplication app;
    /**
     * Counts the "KStatAgent" log entries printKStat has already printed. It is static because
     * printKStat and say are static, and it only grows, so each entry is printed once.
     */
    private static int kstatSeen;
    /**
     * Reports recorded by the welfare server; run replaces this empty list with the server's own
     * list, so printKStat sees new reports as they arrive.
     */
    private static List<String> monitor = new ArrayList<>();
    /**
     * Counts the monitor entries already printed, used the same way as kstatSeen.
     */
    private static int monitorSeen;

    /**
     * Runs the five steps in order. The delegates, receiver and URL handler of step 2 must be in
     * place before the requests of step 3 load ads, and step 4 stops the server and unregisters
     * the receiver before WidgetTour runs.
     */
    @Test
    public void run() throws Throwable {
        // The input path comes from the "input" system property; the whole file is read as UTF-8,
        // and a missing file or bad JSON ends the run with an exception.
        input = new JSONObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("input", "example/input.json"))), StandardCharsets.UTF_8));

        // 1. The plug-in start: Robolectric created GDTApplication from the manifest; the plug-in
        // framework learns the plug-in with the version of its package.
        app = (GDTApplication) RuntimeEnvironment.getApplication();
        // The version is the versionCode of the plug-in's own package, as the package manager
        // reports it under Robolectric.
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Registers the plug-in with the framework under "ad_gdt", with the application and its
        // class loader; the delegate on the next line is then looked up by the plug-in name the
        // application reports.
        RePlugin.install(new PluginInfo("ad_gdt", version, app, app.getClassLoader()));
        AdPluginDelegate plugin = AdBridge.getPluginDelegate(app.getPluginName());
        say("1 plug-in " + app.getPluginName() + ": getInstance() is the app " + (GDTApplication.getInstance() == app)
                + ", getVersionCode " + GDTApplication.getVersionCode() + ", AdBridge delegate " + (plugin != null)
                + ", getEventNative(\"\") " + plugin.getEventNative(""));

        // 2. The host's delegates, the statistics receiver and the welfare server.
        for (String name : SPLASH_IDS) {
            // View.generateViewId gives each name a fresh id that does not clash with build-time
            // resource ids, so the host page's views cannot be confused with the plug-in's own.
            hostIds.put(name, View.generateViewId());
        }
        // click() and WidgetTour.tap read the store widget's tag under this id; WidgetTour.tap
        // gets it by asking findIdByName("tag_map").
        hostIds.put("tag_map", TAG_MAP_ID);
        // Both delegates are installed before the first request. On each call they read input or
        // the current request field rather than a value captured here.
        AdBridge.setHostDelegate(new HostDelegate());
        CommonBridge.setHostCommonDelegate(new HostCommonDelegate() {
            @Override
            public boolean isPad() {
                return request.optBoolean("is_pad", input.optBoolean("is_pad"));
            }

            @Override
            public String getDeviceId() {
                return request.optString("device_id", input.optString("device_id"));
            }
        });
        IntentFilter filter = new IntentFilter(KSOStatConstant.EVENT_FLOW_ACTION);
        filter.addAction(KSOStatConstant.EVENT_ACTION);
        filter.addAction(KSOStatConstant.EVENT_ACTION_WITH_TIME);
        filter.addAction(KSOStatConstant.EVENT_LIFECIRCLE_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A flow event, one carrying EVENT_FLOW_TYPE, is logged as its type and value
                // joined by a space, so type "x" with value "y" gives "x y"; any other broadcast
                // is logged as its whole extras bundle.
                Bundle e = intent.getExtras();
                String event = e.containsKey(KSOStatConstant.EVENT_FLOW_TYPE)
                        ? e.getString(KSOStatConstant.EVENT_FLOW_TYPE) + " " + e.getString(KSOStatConstant.EVENT_FLOW_VALUE)
                        : e.toString();
                stats.add(event);
                say("  broadcast " + event);
            }
        };
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from inside this
        // application.
        app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        WelfareServer welfare = WelfareServer.start();
        // From here on printKStat reads the server's list directly, so a report the server records
        // during a request is printed with that request's lines.
        monitor = welfare.monitorReports;
        // The welfare reward and the ad-detail report post to https URLs: both go to the stand-in.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", welfare.getPort(), url.getFile()).openConnection();
            }
        });
        say("2 host: delegates set (splash page ids " + hostIds.keySet() + "), KSOStatAnalytics receiver registered,"
                + " welfare server at 127.0.0.1:" + welfare.getPort());

        // 3. The requests.
        JSONArray requests = input.getJSONArray("requests");
        // Each request replaces the request field before its ad is loaded, so delegate calls made
        // during the load see that request's overrides.
        for (int i = 0; i < requests.length(); i++) {
            request = requests.getJSONObject(i);
            say("3." + (i + 1) + " " + request.getString("name") + " [" + simpleName(request.getString("adapter")) + "]");
            // Only kind "reward" takes the reward-video path; any other kind, or none, is loaded
            // as a native ad.
            if ("reward".equals(request.optString("kind"))) {
                reward(plugin);
            } else {
                nativeAd(plugin);
            }
            // settle waits for the plug-in's background tasks and runs the main looper. printKStat
            // then flushes the statistics those tasks produced, so they print under this request
            // and not the next.
            settle();
            printKStat();
        }
        // Resets to an empty request so that step 4 and any later delegate calls use the top-level
        // input values.
        request = new JSONObject();

        // 4. Shared objects, the plug-in activity wrapper, HookFrameLayout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = Uri.parse("content://com.mopub.ad.gtd.shareobj");
        Bundle value = new Bundle();
        value.putString("user", "alice");
        // Makes four provider calls in order: put a bundle under "session", read it, remove it,
        // read it again, so the two gets show the value before and after the removal.
        say("4 KShareObjProvider: put " + activity.getContentResolver().call(uri, "put", "session", value)
                + ", get " + activity.getContentResolver().call(uri, "get", "session", null)
                + ", remove " + activity.getContentResolver().call(uri, "remove", "session", null)
                + ", get " + activity.getContentResolver().call(uri, "get", "session", null));
        FrameLayout page = splashPage(activity);
        // The splash page becomes the content, so the wrapper's findViewById below can find
        // "mopub_splash_page" only if it looks in the host activity's window.
        activity.setContentView(page);
        Activity wrapped = KPluginActivity.wrapWithTheme(activity);
        say("4 KPluginActivity: " + simpleName(wrapped.getClass().getName()) + ", wrap(wrapper) same " + (KPluginActivity.wrap(wrapped) == wrapped)
                + ", host view " + (wrapped.findViewById(hostIds.get("mopub_splash_page")) == page.getChildAt(0))
                + ", host window " + (wrapped.getWindow() == activity.getWindow())
                + ", host window manager " + (wrapped.getSystemService(Context.WINDOW_SERVICE) == activity.getSystemService(Context.WINDOW_SERVICE))
                + ", resources of the plug-in " + (wrapped.getResources() == app.getResources()));
        // Both intents name the host package. The label is chosen from the package of the
        // component that was actually started: the host package prints as a host fallback, and any
        // other package prints as going through the plug-in framework.
        for (String cls : new String[]{"cn.norvavio.plugin.KPluginActivity", "com.host.app.SettingsActivity"}) {
            wrapped.startActivity(new Intent().setClassName("com.host.app", cls));
            // The intent is read from the shadow of the wrapped host activity, so only starts that
            // reach that activity are seen.
            Intent started = shadowOf(activity).getNextStartedActivity();
            say("4 KPluginActivity.startActivity(" + cls + ") -> started " + started.getComponent().flattenToShortString()
                    + ("com.host.app".equals(started.getComponent().getPackageName()) ? " (host fallback)" : " (through the plug-in framework)"));
        }
        View plain = new View(activity);
        // This layout is built with the plug-in's themed context; the last check prints whether
        // hook returns such a view itself, while the plain view gets wrapped.
        View track = new TrackHotSpotPositionLayout(GDTApplication.wrapWithTheme(activity));
        View hooked = HookFrameLayout.hook(activity, plain);
        say("4 HookFrameLayout.hook: plain view -> " + simpleName(hooked.getClass().getName()) + " holding it " + (plain.getParent() == hooked)
                + ", its root view itself " + (plain.getRootView() == hooked) + "; TrackHotSpotPositionLayout of the plug-in -> the same view "
                + (HookFrameLayout.hook(activity, track) == track));
        // The server and receiver are released here; WidgetTour reads statistics only from the
        // log, not from stats.
        welfare.stop();
        app.unregisterReceiver(receiver);

        // 5. The ad views and the widgets (they print their own lines).
        WidgetTour.run(activity);
    }

    /** Loads one native ad (or splash) and shows what loads. */
    private void nativeAd(AdPluginDelegate plugin) throws Throwable {
        // Builds a fresh activity for each request, already resumed by setup(); the controller is
        // kept so that splashClicks can pause and resume it.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // The network state is set before loading; any value but "wifi", or none, means a
        // connected mobile network.
        setNetwork(activity, request.optString("network", "mobile"));
        FrameLayout parent = new FrameLayout(activity);
        FrameLayout page = null;
        if (request.optBoolean("splash_page")) {
            page = splashPage(activity);
            activity.setContentView(page);
            say("  host splash page before: " + pageState(page));
            // With a splash page, the ad goes into the page's "mopub_splash_page" container, which
            // splashPage leaves INVISIBLE. The page's other host controls stay around it for
            // pageState to report.
            parent = (FrameLayout) page.findViewById(hostIds.get("mopub_splash_page"));
        } else {
            activity.setContentView(parent);
        }
        // A one-element array lets the anonymous listener hand the ad back; onNativeAdLoaded casts
        // it to StaticNativeAd.
        final StaticNativeAd[] loaded = {null};
        CustomEventNative adapter = plugin.getEventNative(request.getString("adapter"));
        // "application" passes the plug-in application instead of the activity as the load
        // context; any other value uses the activity.
        Context context = "application".equals(request.optString("context")) ? app : activity;
        // A mutable map of the local extras, with their JSON types kept. The adapter's load may
        // add keys to it, which is why ecpm_request, ad_tags and ad_action_type are read back from
        // it afterwards.
        Map<String, Object> local = values(request.optJSONObject("local"));
        adapter.loadNativeAd(context, null, new CustomEventNative.CustomEventNativeListener() {
            @Override
            public void onNativeAdLoaded(BaseNativeAd ad) {
                say("  loaded " + simpleName(ad.getClass().getName()));
                loaded[0] = (StaticNativeAd) ad;
            }

            @Override
            public void onNativeAdFailed(NativeErrorCode errorCode) {
                say("  failed " + errorCode);
            }
        }, local, strings(request.optJSONObject("server")));
        // Runs the main-looper work posted during the load, so callbacks delivered through the
        // main thread have run before loaded[0] is checked.
        idle();
        if (local.containsKey("ecpm_request")) {
            say("  local extras after load: ecpm_request " + local.get("ecpm_request") + ", ad_tags " + local.get("ad_tags"));
        }
        if (loaded[0] != null) {
            show(activity, parent, loaded[0], local);
        }
        // The page is reported again after show, so any host control the ad removed or hid stands
        // out against the "before" line.
        if (page != null) {
            say("  host splash page after: " + pageState(page));
            // A splash-page ad is clicked only through splashClicks, because show skips its own
            // click when "splash_page" is set.
            if (loaded[0] != null && request.optBoolean("click")) {
                splashClicks(controller, parent);
            }
        }
    }

    /** Renders, prepares and clicks a loaded ad as the host's native-ad SDK does. */
    private void show(Activity activity, FrameLayout parent, StaticNativeAd ad, Map<String, Object> local) throws Throwable {
        // Listeners go on before rendering and prepare, so an impression or click reported during
        // prepare is already printed.
        ad.setNativeEventListener(new BaseNativeAd.NativeEventListener() {
            @Override
            public void onAdImpressed() {
                say("  host <- onAdImpressed");
            }

            @Override
            public void onAdClicked() {
                say("  host <- onAdClicked");
            }

            @Override
            public void onAdCloseClick() {
                say("  host <- onAdCloseClick");
            }
        });
        ad.setCustomDialogListener(new StaticNativeAd.CustomDialogListener() {
            @Override
            public void buttonClick() {
                say("  host <- dialog buttonClick");
            }

            @Override
            public void dismiss() {
                say("  host <- dialog dismiss");
            }
        });
        MoPubAdRenderer renderer = ad.getViewRender();
        // createAdView may attach the view to parent itself; the view is added only when it still
        // has no parent, so it is never added twice.
        View view = renderer.createAdView(activity, parent);
        if (view.getParent() == null) {
            parent.addView(view);
        }
        renderer.renderAdView(view, ad);
        idle();
        List<View> clickViews = new ArrayList<>();
        JSONArray names = request.optJSONArray("click_views");
        // Each "click_views" name is resolved as an id of the activity's package and looked up
        // inside the ad view.
        for (int i = 0; names != null && i < names.length(); i++) {
            clickViews.add(view.findViewById(id(activity, names.getString(i))));
        }
        // With no click views, the whole ad view is prepared; otherwise prepare gets the list, and
        // its first entry is the view click() taps.
        if (clickViews.isEmpty()) {
            ad.prepare(view);
        } else {
            ad.prepare(view, clickViews);
        }
        idle();
        idle();
        // Only a PluginAdRenderer exposes a ViewBinder, so the layout name prints as "-" for any
        // other renderer.
        ViewBinder binder = renderer instanceof PluginAdRenderer ? ((PluginAdRenderer) renderer).getViewBinder() : null;
        // Finds the first TrackHotSpotPositionLayout in a depth-first search of the ad view; its
        // id's entry name is printed when it has a positive id, otherwise the class name.
        TrackHotSpotPositionLayout root = find(view, TrackHotSpotPositionLayout.class);
        say("  rendered by " + simpleName(renderer.getClass().getName())
                + ", layout " + (binder != null ? activity.getResources().getResourceEntryName(binder.getLayoutId()) : "-")
                + ", root " + (root == null ? "-" : (root.getId() > 0 ? activity.getResources().getResourceEntryName(root.getId())
                : "TrackHotSpotPositionLayout") + " adSpace " + root.adSpace)
                + (local.containsKey("ad_action_type") ? ", ad_action_type " + local.get("ad_action_type") : ""));
        if (root != null) {
            // Two title ids are probed because the layout may use either one; text() returns ""
            // for a missing view, so only the titles the layout has appear.
            say("  shows:" + text("title", view.findViewById(R.id.native_ad_title)) + text("title", view.findViewById(androidx.media.R.id.title))
                    + text("text", view.findViewById(R.id.native_ad_text))
                    + text("call-to-action", view.findViewById(R.id.native_ad_call_to_action_text))
                    + text("download badge", view.findViewById(R.id.ad_download_icon))
                    + ", bitmaps in " + bitmaps(view, new ArrayList<String>())
                    + ", tips view in the container " + (find(view, TipsView.class) != null));
        }
        // The circular progress bar marks the native splash layout; only then are its title, icon
        // and root background looked up. The background is described by its gradient colours when
        // it is a GradientDrawable.
        View progress = view.findViewById(com.mopub.ad.gtd.R.id.circle_progressBar);
        if (progress != null) {
            TextView title = view.findViewById(R.id.native_ad_title);
            ImageView icon = view.findViewById(R.id.native_ad_icon_image);
            Drawable background = view.findViewById(com.mopub.ad.gtd.R.id.gdt_native_splash_root).getBackground();
            say("  native splash: progress bar " + visibility(progress) + ", title colour white " + (title.getCurrentTextColor() == Color.WHITE)
                    + ", icon " + simpleName(icon.getClass().getName()) + " holding a bitmap " + hasBitmap(icon)
                    + ", background " + (background instanceof GradientDrawable ? colours(((GradientDrawable) background).getColors()) : background));
        }
        // A splash-page ad is never tapped here. Otherwise the tap goes to the first click view
        // or, with none, to the first child of the ad view, which must then be a ViewGroup.
        if (request.optBoolean("click") && !request.optBoolean("splash_page")) {
            click(activity, clickViews.isEmpty() ? ((ViewGroup) view).getChildAt(0) : clickViews.get(0), view);
        }
    }

    /** Taps the click view (or the view named by "tap") and answers the confirm dialog. */
    private void click(Activity activity, View clickView, View adView) {
        // The dialog shown before the tap is remembered, so an older dialog is not taken for one
        // this tap opened.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // "tap" names a view inside the ad to hit instead of the click view.
        View target = request.has("tap") ? adView.findViewById(id(activity, request.optString("tap"))) : clickView;
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The tap point is the target's centre in window coordinates: a 200x100 view at (20,300)
        // is tapped at (120,350).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        say("  tap at (" + (int) x + "," + (int) y + ") on " + (target.getId() > 0
                ? activity.getResources().getResourceEntryName(target.getId()) : simpleName(target.getClass().getName())));
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        // Both events go through the decor view, so the touch is routed down the whole window
        // hierarchy to whatever view lies under the point. The up event comes 50 ms after the down
        // by event time.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        TrackHotSpotPositionLayout root = find(adView, TrackHotSpotPositionLayout.class);
        // Prints only when, after the tap, the store widget carries a tag under TAG_MAP_ID.
        if (root != null && root.storeWidgetView != null && root.storeWidgetView.getTag(TAG_MAP_ID) != null) {
            say("  hot spot: tag_map of the store widget " + root.storeWidgetView.getTag(TAG_MAP_ID));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Stops here unless a new dialog is showing.
        if (dialog == null || dialog == before || !dialog.isShowing()) {
            return;
        }
        CharSequence title = shadowOf(dialog).getTitle();
        say("  confirm dialog: " + (title == null || title.length() == 0 ? "no title" : "title \"" + title + "\"")
                + ", message \"" + shadowOf(dialog).getMessage() + "\"");
        // The answer defaults to "close"; any value other than "continue" or "cancel" also closes
        // the dialog with the back key.
        String button = request.optString("dialog", "close");
        say("  press " + button);
        if ("continue".equals(button)) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else if ("cancel".equals(button)) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        } else {
            dialog.onBackPressed();
        }
        // Lets the dialog callbacks posted to the main looper run.
        idle();
    }

    /** Clicks the splash creative, pauses, skips, resumes and skips again. */
    private void splashClicks(ActivityController<Activity> controller, ViewGroup splashContainer) {
        // Gathers the clickable views depth-first, parent before children. The first is taken as
        // the creative and the last as the skip control, so at least one is needed and both must
        // be TextViews; with a single clickable view, both roles fall on it.
        List<View> clickable = new ArrayList<>();
        clickables(splashContainer, clickable);
        View creative = clickable.get(0);
        View skip = clickable.get(clickable.size() - 1);
        say("  click the creative \"" + ((TextView) creative).getText() + "\"");
        creative.performClick();
        // Pausing plays the user leaving for a landing page. The skip control is pressed once
        // while paused and once after resuming, so the output shows how each press is handled.
        controller.pause();
        say("  activity paused (landing page); skip \"" + ((TextView) skip).getText() + "\" pressed while paused");
        skip.performClick();
        controller.resume();
        say("  activity resumed; skip pressed");
        skip.performClick();
        idle();
    }

    /** Loads and plays one reward video; prints the javascript messages that reach the host. */
    private void reward(AdPluginDelegate plugin) throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RewardVideoEventNative adapter = plugin.getVideoEventNative(request.getString("adapter"));
        final boolean[] done = {false};
        // Statistics received from this point on belong to this request.
        int statsBefore = stats.size();
        // Only a failure or a reward marks the run done; a load success just prints the message
        // passed to the host page.
        adapter.loadRewardVideoAD(activity, strings(request.optJSONObject("server")), new RewardVideoEventNative.RewardVideoEventNativeListener() {
            @Override
            public void onVideoLoadSuccess(String message) {
                say("  host page <- " + message);
            }

            @Override
            public void onVideoLoadFailure(int errorCode, String errorMsg) {
                say("  failed " + errorCode + " " + errorMsg + "; host page <- " + adapter.getFailureMessage(errorCode, errorMsg));
                done[0] = true;
            }

            @Override
            public void onVideoRewardSuccess(String message) {
                say("  rewarded; host page <- " + message);
                done[0] = true;
            }
        });
        // Polls at most 100 times, about 5 s of sleep, until the ad is done or any broadcast since
        // this request began contains "op_ad_error". Each round sleeps so background threads can
        // progress, then runs the main looper to deliver their callbacks.
        for (int i = 0; i < 100 && !done[0] && !String.join(" ", stats.subList(statsBefore, stats.size())).contains("op_ad_error"); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The host's ad delegate. */
    private class HostDelegate implements AdHostDelegate {
        @Override
        public View getClickView(View topView) {
            // No host click view is offered, so the plug-in gets null for any top view.
            return null;
        }

        @Override
        public String getServerAttributes(String group, String key) {
            // Looks up server_attributes, then group, then key in the input; an absent group or
            // key gives null.
            JSONObject attributes = input.optJSONObject("server_attributes").optJSONObject(group);
            return attributes == null ? null : attributes.optString(key, null);
        }

        @Override
        public boolean canShowDownloadConfirmDialog(String placement) {
            // Gives the same answer for every placement, from the top-level
            // "can_show_download_confirm", which is false when absent.
            return input.optBoolean("can_show_download_confirm");
        }

        @Override
        public View getSplashTipsView(ViewGroup parent) {
            // The tips view uses the parent's context, or the plug-in application when no parent
            // is given; its TipsView type is what show() searches for.
            TextView tips = new TipsView(parent != null ? parent.getContext() : app);
            tips.setText("tips");
            tips.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return tips;
        }

        @Override
        public int findIdByName(String name) {
            // Unknown names answer 0.
            Integer id = hostIds.get(name);
            return id != null ? id : 0;
        }
    }

    /** The host's tips view. */
    private static class TipsView extends TextView {
        TipsView(Context context) {
            super(context);
        }
    }

    /** The host's splash page: a root holding the ad container and the host's own controls. */
    private FrameLayout splashPage(Activity activity) {
        // views is index-aligned with SPLASH_IDS: 0 is the root, 1 the ad container, 2 a text, 3
        // the bottom bar, 4 a text inside the bottom bar, 5 and 6 texts, and 7 a plain view. Every
        // view except the root and index 4 goes straight into the root.
        FrameLayout root = new FrameLayout(activity);
        FrameLayout bottom = new FrameLayout(activity);
        View[] views = {root, new FrameLayout(activity), new TextView(activity), bottom, new TextView(activity),
                new TextView(activity), new TextView(activity), new View(activity)};
        for (int i = 0; i < views.length; i++) {
            views[i].setId(hostIds.get(SPLASH_IDS[i]));
            // TextViews show their own name, so splashClicks and the printed lines can tell them
            // apart.
            if (views[i] instanceof TextView) {
                ((TextView) views[i]).setText(SPLASH_IDS[i]);
            }
            if (i == 4) {
                bottom.addView(views[i]);
            } else if (i > 0) {
                root.addView(views[i]);
            }
        }
        // The ad container starts INVISIBLE and the last view GONE, so pageState can show what the
        // ad changes.
        views[1].setVisibility(View.INVISIBLE);
        views[7].setVisibility(View.GONE);
        return root;
    }

    /** The host's controls of the splash page: removed, or their visibility. */
    private String pageState(FrameLayout page) {
        // Starts at index 1, skipping the root itself. A view that can no longer be found is
        // reported as "removed", for example "mopub_splash_page VISIBLE, splash_jump removed".
        StringBuilder state = new StringBuilder();
        for (int i = 1; i < SPLASH_IDS.length; i++) {
            View view = page.findViewById(hostIds.get(SPLASH_IDS[i]));
            state.append(i > 1 ? ", " : "").append(SPLASH_IDS[i]).append(' ').append(view == null ? "removed" : visibility(view));
        }
        return state.toString();
    }

    private void setNetwork(Activity activity, String network) {
        // Any value but "wifi" gives a connected mobile network; the active network is replaced in
        // the shadow of the activity's ConnectivityManager.
        boolean wifi = "wifi".equals(network);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void idle() {
        // Runs the tasks queued on Robolectric's main looper, on this thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the plug-in's background statistics (KSOStatAnalytics) reach the main looper. */
    private static void settle() throws InterruptedException {
        // The cast requires the shared cached executor to be a ThreadPoolExecutor.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) MopubExecutors.cachedExecutor;
        // The first sleep gives just-submitted tasks a moment to be counted. The loop then waits
        // up to 100 × 10 ms until the completed count catches up with the task count, which
        // ThreadPoolExecutor reports only approximately.
        Thread.sleep(20);
        for (int i = 0; i < 100 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
            Thread.sleep(10);
        }
        idle();
    }

    /** Prints the analytics agent's events logged since the last call. */
    private static void printKStat() {
        // Both loops resume from the saved counts, so each log entry and each report is printed
        // exactly once over the whole run, however often this is called.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KStatAgent");
        for (; kstatSeen < logs.size(); kstatSeen++) {
            System.out.println("  KStatAgent " + logs.get(kstatSeen).msg);
        }
        for (; monitorSeen < monitor.size(); monitorSeen++) {
            System.out.println("  ad-detail report <- " + monitor.get(monitorSeen));
        }
    }

    private static Map<String, String> strings(JSONObject json) {
        Map<String, String> map = new LinkedHashMap<>();
        // Every value is turned into its string form by optString, for example 5 into "5" and true
        // into "true", in the order keys() gives them.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /** JSON values as they are: strings, booleans, numbers. */
    private static Map<String, Object> values(JSONObject json) {
        // A HashMap the caller may add to; the adapter writes its own keys into it during the
        // load.
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    private static int id(Context context, String name) {
        // Resolves an id name in the context's own package; an unknown name gives 0.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** ", label <text or visibility>", or "" when the layout has no such view. */
    private static String text(String label, View view) {
        if (view == null) {
            return "";
        }
        String shown = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : "VISIBLE";
        // The title gets a leading space and every other label a comma, to follow the "shows:"
        // prefix. A visible TextView prints its quoted text, any other visible view prints
        // "VISIBLE", and a hidden view prints its visibility, as in ` title "Ad"` or `, download
        // badge GONE`.
        return (label.equals("title") ? " " : ", ") + label + " " + (view.getVisibility() == View.VISIBLE ? shown : visibility(view));
    }

    private static boolean hasBitmap(ImageView view) {
        // Both plain and rounded bitmap drawables count as holding a bitmap.
        return view.getDrawable() instanceof BitmapDrawable || view.getDrawable() instanceof RoundedBitmapDrawable;
    }

    private static String visibility(View view) {
        // Any value other than VISIBLE or GONE is reported as INVISIBLE.
        return view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
    }

    private static String colours(int[] colours) {
        StringBuilder text = new StringBuilder("gradient");
        for (int colour : colours) {
            // Each colour prints as eight ARGB hex digits, so opaque white is #FFFFFFFF.
            text.append(String.format(" #%08X", colour));
        }
        return text.toString();
    }

    /** Entry names of the image views that hold a bitmap. */
    private static List<String> bitmaps(View view, List<String> names) {
        // Views without a positive id are skipped because they have no entry name; the parent is
        // checked before its children, in order.
        if (view instanceof ImageView && hasBitmap((ImageView) view) && view.getId() > 0) {
            names.add(view.getResources().getResourceEntryName(view.getId()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bitmaps(((ViewGroup) view).getChildAt(i), names);
        }
        return names;
    }

    private static void clickables(View view, List<View> found) {
        // Collects in depth-first order, parent before children, which is the order splashClicks
        // relies on.
        if (view.hasOnClickListeners()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickables(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Checks the view itself first, then each child subtree in order; the first match wins,
        // and null means none was found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String simpleName(String className) {
        // Keeps what follows the last dot, so "a.b.C" gives "C"; a name with no dot is returned
        // whole because lastIndexOf gives -1.
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /** Prints a line, after the analytics events that came before it. */
    private static void say(String line) {
        // Pending statistics print first, so each event appears above the line of the step that
        // followed it.
        printKStat();
        System.out.println(line);
    }
}
