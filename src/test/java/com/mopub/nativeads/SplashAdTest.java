/*
 * Robolectric tests drive the plug-in's splash adapter, loaded by class name through TestHost,
 * against a splash page built from named host views. setUp registers each view's generated id
 * under its name, so the plug-in can look it up through findIdByName, and stocks position "pos"
 * with one ad. Each test calls load, which clears the recorded events and makes a fresh local map,
 * then may call show. It then checks the host events, the page's children and which named views
 * are still reachable under root.
 */
package com.mopub.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The full-screen splash shown into the host's splash page. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private TestHost host;
    private ActivityController<Activity> controller;
    private Activity activity;
    private FrameLayout root;
    private FrameLayout page;
    private Map<String, Object> local;

    @Before
    public void setUp() throws Exception {
        host = new TestHost();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // root is still null while hostView runs here, so it is not added to itself; every later
        // view, page included, becomes a child of root.
        root = hostView("phone_splash_root_view", new FrameLayout(activity));
        page = hostView("mopub_splash_page", new FrameLayout(activity));
        for (String name : new String[] {"splsh_ad_join_member_ship", "splash_jump_area",
                "splash_close_button", "gdt_splash_skip"}) {
            hostView(name, new TextView(activity));
        }
        // Starts invisible so a test can tell whether the adapter made the host's skip view
        // visible or gone.
        find("gdt_splash_skip").setVisibility(View.INVISIBLE);
        activity.setContentView(root);
        // Position "pos" holds one ad titled T with ecpm level B3; positions that are never
        // stocked, such as "none", end in no fill.
        host.stock("pos", "{\"ads\":[{\"title\":\"T\",\"ecpmLevel\":\"B3\"}]}");
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** A view of the host's splash page, found by the plug-in through its name. */
    private <T extends View> T hostView(String name, T view) {
        view.setId(View.generateViewId());
        // This map backs TestHost.findIdByName, which answers 0 for names never registered.
        host.ids.put(name, view.getId());
        if (root != null) {
            root.addView(view);
        }
        return view;
    }

    private View find(String name) {
        // Returns null once the plug-in has detached that view from root, which is how the tests
        // see host views being removed.
        return root.findViewById(host.ids.get(name));
    }

    /** Loads the splash adapter; server extras as key, value pairs after the position. */
    private StaticNativeAd load(String posId, String... server) throws Throwable {
        host.events.clear();
        Map<String, String> extras = new HashMap<>();
        extras.put("app_id", "app");
        extras.put("pos_id", posId);
        for (int i = 0; i < server.length; i += 2) {
            extras.put(server[i], server[i + 1]);
        }
        // A fresh map on each load, so what the adapter writes into local is seen only for the
        // latest load.
        local = TestHost.local("splash");
        return host.load("GDTSplashEventNative", activity, extras, local);
    }

    @Test
    public void splashShowsIntoTheHostPage() throws Throwable {
        load("pos");
        host.show(page);

        assertEquals("app", GDTADManager.getInstance().getAppId());
        assertEquals("T", ((TextView) page.getChildAt(1)).getText().toString());
        assertNull(find("splsh_ad_join_member_ship"));
        assertNull(find("splash_close_button"));
        assertNull(find("splash_jump_area"));
        assertTrue(TestHost.stats().contains(
                "ad_sdkshow {placement=splash, adfrom=guangdiantong_fullscreen, placement_id=pos}"));
        // The rendered title sits at child 1 of the page; clicking it reports a click, and
        // clicking child 2 reports a close.
        page.getChildAt(1).performClick();
        page.getChildAt(2).performClick();
        assertEquals(Arrays.asList("loaded", "impressed", "clicked", "closed"), host.events);
    }

    @Test
    public void contextAndExtrasAreChecked() throws Throwable {
        load("");
        // The application context is not an Activity, so this load fails with INVALID_ACTIVITY
        // even though its extras are complete.
        host.load("GDTSplashEventNative", host.app, Map.of("app_id", "a", "pos_id", "pos"), local);
        assertEquals(Arrays.asList("failed NATIVE_ADAPTER_CONFIGURATION_ERROR", "failed INVALID_ACTIVITY"),
                host.events);
    }

    @Test
    public void skipViewIsTheSdksOrTheHosts() throws Throwable {
        load("none");
        assertEquals(Arrays.asList("failed NETWORK_NO_FILL"), host.events);
        // Without use_sdk_skip the adapter makes the host's skip view visible; with it set to
        // "false" the view is made gone.
        assertEquals(View.VISIBLE, find("gdt_splash_skip").getVisibility());
        load("none", "use_sdk_skip", "false");
        assertEquals(View.GONE, find("gdt_splash_skip").getVisibility());

        host.events.clear();
        // Reuses the last load's local map with skip_type "2"; the page then holds only two
        // children, the join-membership view stays under root and the host's close button reports
        // the close.
        local.put("skip_type", "2");
        host.load("GDTSplashEventNative", activity, Map.of("app_id", "a", "pos_id", "pos",
                "use_sdk_skip", "false"), local);
        host.show(page);
        assertEquals(2, page.getChildCount());
        assertEquals(root, find("splsh_ad_join_member_ship").getParent());
        find("splash_close_button").performClick();
        assertEquals(Arrays.asList("loaded", "impressed", "closed"), host.events);
    }

    @Test
    public void oneDismissIsSwallowedAfterAClickPausedThePage() throws Throwable {
        load("pos");
        host.show(page);
        page.getChildAt(1).performClick();
        // Pausing the activity right after the click makes the adapter swallow the next dismiss
        // once; only the second click on child 2 reports closed.
        controller.pause();
        page.getChildAt(2).performClick();
        assertEquals(Arrays.asList("loaded", "impressed", "clicked"), host.events);
        page.getChildAt(2).performClick();
        assertEquals(Arrays.asList("loaded", "impressed", "clicked", "closed"), host.events);
    }

    @Test
    public void ecpmCacheServesMatchingPricesOnly() throws Throwable {
        host.stock("ecpm", "{\"ads\":[{\"title\":\"T\",\"ecpmLevel\":\"B3\"}]}");
        // Tag C1 does not match the stocked B3, so the load fails, yet the ad and its level are
        // still left in local.
        load("ecpm", "ecpm_tag", "C1");
        assertEquals(Arrays.asList("failed ECPM_PRICE_NO_MATCH"), host.events);
        assertEquals("B3", local.get("ad_tags"));
        assertTrue(local.get("key_baseNativeAd") instanceof GDTSplashEventNative.SplashAd);

        host.stock("ecpm", "{\"error\":{\"code\":5004,\"msg\":\"no ad\"}}");
        // The inventory now returns error 5004, yet with ecpm_request "false" the load succeeds,
        // so the shown ad comes from the earlier load; the adapter also stores the Boolean false
        // in local.
        load("ecpm", "ecpm_tag", "B1", "ecpm_request", "false");
        assertEquals(false, local.get("ecpm_request"));
        host.show(page);
        assertEquals(Arrays.asList("loaded", "impressed"), host.events);

        // The same load again finds nothing to serve; without ecpm_request "false" the adapter
        // asks the inventory, whose error ends in NETWORK_NO_FILL.
        load("ecpm", "ecpm_tag", "B1", "ecpm_request", "false");
        assertEquals(Arrays.asList("failed ECPM_PRICE_NO_MATCH"), host.events);
        load("ecpm", "ecpm_tag", "B1");
        assertEquals(Arrays.asList("failed NETWORK_NO_FILL"), host.events);
    }
}
