/*
 * Runs the plug-in's native ad adapters end to end through TestHost. Each test stocks a JSON
 * answer for position "pos", loads an adapter with server extras and a placement's local extras,
 * and shows the resulting StaticNativeAd in a FrameLayout on a Robolectric activity. Assertions
 * read host.events for the lifecycle the adapter reported, TestHost.stats for logged statistics,
 * and the views, drawables and confirm dialogs that appear. ad, load, click and confirmStats keep
 * each of those steps to one call.
 */
package com.mopub.nativeads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mopub.ad.gtd.R;
import com.mopub.common.view.TrackHotSpotPositionLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Native ads loaded, shown per placement, clicked and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * The adapter most tests load; the others are named where they are used.
     */
    private static final String NATIVE = "GDTRender20EventNative";
    private TestHost host;
    private Activity activity;
    private FrameLayout parent;
    private String img;
    private String icon;

    @Before
    public void setUp() throws Exception {
        host = new TestHost();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Blue and red images from the host, used as the default main and icon image URLs.
        img = host.png("img", Color.BLUE);
        icon = host.png("icon", Color.RED);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Extra fields are put after the defaults, so a field with the same name replaces a default,
     * for example an empty "title". The ad is wrapped as the only element of an "ads" array.
     */
    private String ad(Object... fields) throws Exception {
        JSONObject ad = new JSONObject().put("title", "T").put("desc", "D").put("imgUrl", img)
                .put("iconUrl", icon);
        for (int i = 0; i < fields.length; i += 2) {
            ad.put((String) fields[i], fields[i + 1]);
        }
        return "{\"ads\":[" + ad + "]}";
    }

    /** Loads the stocked position through the adapter; server extras as key, value pairs. */
    private StaticNativeAd load(String adapter, String placement, String stock, String... server)
            throws Throwable {
        // Clears the events first, so each assertion sees only the callbacks from this load.
        host.events.clear();
        host.stock("pos", stock);
        Map<String, String> extras = new HashMap<>();
        extras.put("app_id_eng", "app");
        extras.put("pos_id_eng", "pos");
        // Server pairs are put after the two ids, so they can override them; an empty app_id_eng
        // leads to a configuration error.
        for (int i = 0; i < server.length; i += 2) {
            extras.put(server[i], server[i + 1]);
        }
        return host.load(adapter, activity, extras, TestHost.local(placement));
    }

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    /** Clicks the shown ad's click area; the confirm dialog that opened, or null. */
    private AlertDialog click(ViewGroup container) {
        // Resets the shadow first, so a click that opens no dialog returns null rather than an
        // earlier test's dialog.
        ShadowAlertDialog.reset();
        container.getChildAt(0).performClick();
        TestHost.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<String> confirmStats() {
        List<String> result = new ArrayList<>();
        for (String stat : TestHost.stats()) {
            if (stat.startsWith("ad_confirm")) {
                // Keeps only the word after "operation=", so the result reads like show,
                // click_yes, close.
                result.add(stat.replaceAll(".*operation=(\\w+).*", "$1"));
            }
        }
        return result;
    }

    @Test
    public void nativeAdLoads() throws Throwable {
        // An app ad gets a download action type and a download call-to-action.
        StaticNativeAd ad = load(NATIVE, "home_flow", ad("appAd", true));

        assertEquals(Arrays.asList("loaded"), host.events);
        assertEquals("T", ad.getTitle());
        assertEquals("D", ad.getText());
        assertEquals(img, ad.getMainImageUrl());
        assertEquals(icon, ad.getIconImageUrl());
        assertEquals("立即下载", ad.getCallToAction());
        assertEquals("download", ad.getLocalExtras().get("ad_action_type"));
    }

    @Test
    public void nativeAdShowsInTheSdkContainer() throws Throwable {
        // A 30 px tips view supplied through the host; it must end up inside the container's
        // second child.
        host.tipsView = new TextView(activity);
        host.tipsView.setLayoutParams(new ViewGroup.LayoutParams(-1, 30));
        StaticNativeAd ad = load(NATIVE, "home_flow", ad("appAd", true));
        ViewGroup container = (ViewGroup) host.show(parent);

        TrackHotSpotPositionLayout item = (TrackHotSpotPositionLayout) container.getChildAt(0);
        assertEquals("T", text(item, R.id.native_ad_title).getText().toString());
        assertEquals("D", text(item, R.id.native_ad_text).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.native_ad_main_image)).getDrawable());
        assertNotNull(((ImageView) item.findViewById(R.id.native_ad_icon_image)).getDrawable());
        // The container holds the ad item, then a holder for the tips view, then the ad label
        // text.
        assertEquals(host.tipsView, ((ViewGroup) container.getChildAt(1)).getChildAt(0));
        assertEquals("广告", ((TextView) container.getChildAt(2)).getText().toString());
        assertEquals(Arrays.asList("loaded", "impressed"), host.events);

        ad.setCallToAction("打开");
        // Changing the call-to-action after the ad is shown must reach the visible text within 600
        // ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("打开", text(item, R.id.native_ad_call_to_action_text).getText().toString());
    }

    @Test
    public void clickReachesTheHostThroughTheConfirmDialog() throws Throwable {
        // Confirm mode 2 on an app ad, with the default network treated as not Wi-Fi, as the
        // dialog message shows.
        load(NATIVE, "home_flow", ad("appAd", true), "show_confirm_dialog", "2");
        AlertDialog dialog = click((ViewGroup) host.show(parent));

        assertEquals("当前为非Wi-Fi网络，继续下载将消耗流量，是否继续？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        // Accepting the dialog delivers the click, and the dialog's show, yes and close are each
        // logged as confirm stats.
        assertEquals(Arrays.asList("loaded", "impressed", "buttonClick", "clicked", "dismiss"), host.events);
        assertEquals(Arrays.asList("show", "click_yes", "close"), confirmStats());
    }

    @Test
    public void nativeSplashTintsItsPageFromTheIcon() throws Throwable {
        // The text_color server extra sets the title colour to white.
        load("GDTNativeSplash20EventNative", "splash", ad(), "text_color", "white");
        View root = host.show(parent).findViewById(R.id.gdt_native_splash_root);
        TestHost.idle();

        assertEquals(Color.WHITE, text(root, R.id.native_ad_title).getCurrentTextColor());
        TextView callToAction = text(root, R.id.native_ad_call_to_action_text);
        assertEquals("查看详情", callToAction.getText().toString());
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.circle_progressBar).getVisibility());
        // The page background is a gradient built from the icon's red: first at alpha 77, then
        // fully opaque.
        assertArrayEquals(new int[] {Color.argb(77, 255, 0, 0), Color.RED},
                ((GradientDrawable) root.getBackground()).getColors());
    }

    @Test
    public void videoAdapterNeverLoads() throws Throwable {
        load("GDTVideoEventNative", "home_flow", ad());
        // This adapter reports UNSPECIFIED failure for the answer, without a loaded event.
        assertEquals(Arrays.asList("failed UNSPECIFIED"), host.events);
    }

    @Test
    public void extrasAndSdkAnswersGiveErrorCodes() throws Throwable {
        // An empty app id gives a configuration error; an answer carrying error code 5004 gives no
        // fill.
        load(NATIVE, "home_flow", ad(), "app_id_eng", "");
        assertEquals(Arrays.asList("failed NATIVE_ADAPTER_CONFIGURATION_ERROR"), host.events);
        load(NATIVE, "home_flow", "{\"error\":{\"code\":5004,\"msg\":\"no ad\"}}");
        assertEquals(Arrays.asList("failed NETWORK_NO_FILL"), host.events);
    }

    @Test
    public void thumbnailNeedsDescriptionAndCachedImages() throws Throwable {
        // A thumbnail needs a description. A missing image makes it fail before it is reported
        // loaded, while home_flow reports loaded first and the image failure after.
        load(NATIVE, "home_flow_thumbnail", ad("desc", ""));
        assertEquals(Arrays.asList("failed ERROR_CODE_INTERNAL_ERROR"), host.events);
        load(NATIVE, "home_flow_thumbnail", ad("imgUrl", "file:/missing.png"));
        assertEquals(Arrays.asList("failed IMAGE_DOWNLOAD_FAILURE"), host.events);
        load(NATIVE, "home_flow", ad("imgUrl", "file:/missing.png"));
        assertEquals(Arrays.asList("loaded", "failed IMAGE_DOWNLOAD_FAILURE"), host.events);
    }

    @Test
    public void thumbnailShowsThroughBothAdapters() throws Throwable {
        // Both adapters must show the thumbnail with the same ad sign, download icon and label.
        for (String adapter : new String[] {NATIVE, "GDTNativeSplash20EventNative"}) {
            load(adapter, "home_flow_thumbnail", ad("appAd", true));
            ViewGroup container = (ViewGroup) host.show(parent);

            assertEquals("广告·广点通", text(container, R.id.ad_sign).getText().toString());
            assertEquals(View.VISIBLE, container.findViewById(R.id.ad_download_icon).getVisibility());
            assertEquals("广告", ((TextView) container.getChildAt(1)).getText().toString());
            assertEquals(Arrays.asList("loaded", "impressed"), host.events);
        }
    }

    @Test
    public void placementPicksBinderAndLayout() throws Throwable {
        // Each case gives the placement, the pad flag, the splash has-logo local extra or null,
        // and the layout id the binder must use.
        Object[][] cases = {
                {"native_banner", false, null, R.layout.public_native_banner_ad_mopub_layout},
                {"splash", false, null, R.layout.phone_splash_native_mopub_style_page},
                {"splash", false, true, R.layout.phone_splash_native_server_style_page},
                {"bottomflow_ad", false, null, R.layout.gdt_bottom_infoflow_ad_mopub_layout},
                {"close_file_page", false, null, R.layout.public_interstitial_ad_mopub_layout},
                {"home_flow", false, null, R.layout.public_mopub_native_ad_item},
                {"home_flow", true, null, R.layout.public_pad_mopub_native_ad_item},
                {"home_flow_thumbnail", false, null, R.layout.public_mopub_native_grid_ad_item},
        };
        for (Object[] c : cases) {
            host.pad = (Boolean) c[1];
            // Stocks a fresh answer before each load in the loop.
            host.stock("pos", ad());
            Map<String, Object> local = TestHost.local((String) c[0]);
            if (c[2] != null) {
                local.put("ad_splash_has_logo", c[2]);
            }
            StaticNativeAd ad = host.load(NATIVE, activity, Map.of("app_id_eng", "a", "pos_id_eng", "pos"), local);
            PluginAdRenderer<?> renderer = (PluginAdRenderer<?>) ad.getViewRender();
            // The message names the placement and pad flag, so a failing case can be identified.
            assertEquals(c[0] + " " + c[1], c[3], renderer.getViewBinder().getLayoutId());
            assertNotNull(renderer.createAdView(activity, parent));
        }
        StaticNativeAd banner = host.load(NATIVE, activity, Map.of("app_id_eng", "a", "pos_id_eng", "pos"),
                TestHost.local("native_banner"));
        ViewBinder binder = ((PluginAdRenderer<?>) banner.getViewRender()).getViewBinder();
        // Mapping the "ad_logo_name" extra to the title view makes the render write the logo name
        // there instead.
        binder.addExtra("ad_logo_name", binder.getTitleId());
        assertEquals("广点通", text(host.show(parent), binder.getTitleId()).getText().toString());
    }

    @Test
    public void placementTweaksTheCallToAction() throws Throwable {
        // close_file_page uses its own call-to-action text and fills the button with the
        // interstitial theme colour; splash uses the same text.
        load(NATIVE, "close_file_page", ad());
        TextView callToAction = text(host.show(parent), R.id.native_ad_call_to_action_text);
        assertEquals("查看详情", callToAction.getText().toString());
        assertEquals(activity.getColor(R.color.phone_public_interstitial_theme_color),
                ((ColorDrawable) callToAction.getBackground()).getColor());

        load(NATIVE, "splash", ad());
        assertEquals("查看详情", text(host.show(parent), R.id.native_ad_call_to_action_text).getText().toString());
    }

    @Test
    public void bottomFlowWithThreePicturesShowsTheCard() throws Throwable {
        JSONArray three = new JSONArray(Arrays.asList(img, icon, img));
        // patternType 3 with three images selects the three-picture style, and each image view
        // gets a drawable.
        StaticNativeAd ad = load(NATIVE, "bottomflow_ad", ad("patternType", 3, "imgList", three));
        View card = host.show(parent);

        assertEquals("bottomflow_3pic", ad.getLocalExtras().get("style"));
        assertEquals("T", text(card, R.id.title).getText().toString());
        for (int id : new int[] {R.id.native_ad_image1, R.id.native_ad_image2, R.id.native_ad_image3}) {
            assertNotNull(((ImageView) card.findViewById(id)).getDrawable());
        }

        // Only two images: the standard bottom-flow layout is used instead.
        ad = load(NATIVE, "bottomflow_ad", ad("patternType", 3, "imgList", new JSONArray(Arrays.asList(img, icon))));
        assertEquals(R.layout.gdt_bottom_infoflow_ad_mopub_layout,
                ((PluginAdRenderer<?>) ad.getViewRender()).getViewBinder().getLayoutId());
    }

    @Test
    public void defaultsFillTitleAndIconAndLackingElementsAreReported() throws Throwable {
        // An empty icon takes the host's default_icon, an empty title on home_flow gets a fixed
        // default, and the missing title and icon are logged in one lack-elements stat.
        host.attributes.put("default_icon", icon);
        StaticNativeAd ad = load(NATIVE, "home_flow", ad("title", "", "iconUrl", ""));
        assertEquals("为你推荐", ad.getTitle());
        assertEquals(icon, ad.getIconImageUrl());
        assertTrue(TestHost.stats().contains(
                "ad_lackelements {adfrom=guangdiantong, placement=home_flow, reason=Lack elements : title icon}"));

        host.attributes.put("default_title", "精选");
        assertEquals("精选", load(NATIVE, "bottomflow_ad", ad("title", "")).getTitle());

        // native_banner fills neither default and leaves both fields empty.
        ad = load(NATIVE, "native_banner", ad("title", "", "iconUrl", ""));
        assertEquals("", ad.getTitle());
        assertEquals("", ad.getIconImageUrl());
    }

    @Test
    public void callToActionFollowsDownloadStatus() throws Throwable {
        // Each case gives appAd, appStatus, the expected call-to-action and the expected action
        // type. Status 4 and 8 on an app ad give their own texts; status 1 gives empty text and
        // the default type.
        Object[][] cases = {
                {true, 4, "下载中", "download"}, {true, 8, "立即安装", "download"},
                {true, 1, "", "default"}, {false, 0, "", "default"},
        };
        for (Object[] c : cases) {
            StaticNativeAd ad = load(NATIVE, "home_flow", ad("appAd", c[0], "appStatus", c[1]));
            assertEquals(c[2], ad.getCallToAction());
            assertEquals(c[3], ad.getLocalExtras().get("ad_action_type"));
        }
    }

    @Test
    public void confirmModeNetworkAndPlacementDecideTheDialog() throws Throwable {
        // Off Wi-Fi, mode 1 opens a dialog, mode 3 does not, and mode 2 on a non-app ad does not;
        // that last click goes straight to clicked.
        load(NATIVE, "home_flow", ad("appAd", true), "show_confirm_dialog", "1");
        assertNotNull(click((ViewGroup) host.show(parent)));
        load(NATIVE, "home_flow", ad("appAd", true), "show_confirm_dialog", "3");
        assertNull(click((ViewGroup) host.show(parent)));
        load(NATIVE, "home_flow", ad("appAd", false), "show_confirm_dialog", "2");
        assertNull(click((ViewGroup) host.show(parent)));
        assertEquals(Arrays.asList("loaded", "impressed", "clicked"), host.events);

        // With host.confirmAllowed set, the splash placement opens a dialog with its own title,
        // message and button texts.
        host.confirmAllowed = true;
        load(NATIVE, "splash", ad("appAd", true), "show_confirm_dialog", "2");
        AlertDialog dialog = click((ViewGroup) host.show(parent));
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("当前为非Wi-Fi网络，下载将消耗流量，是否确认下载该应用？", shadowOf(dialog).getMessage().toString());
        assertEquals("继续", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Declining delivers no click and leaves two dismiss events; the last three confirm stats
        // are show, no and close.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle();
        assertEquals(Arrays.asList("loaded", "impressed", "buttonClick", "dismiss", "dismiss"), host.events);
        List<String> stats = confirmStats();
        assertEquals(Arrays.asList("show", "click_no", "close"), stats.subList(stats.size() - 3, stats.size()));

        // Switches the active network to a connected Wi-Fi, which changes the splash dialog's
        // message.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog = click((ViewGroup) host.show(parent));
        assertEquals("当前为Wi-Fi网络，是否确认下载该应用？", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // On Wi-Fi, mode 1 opens no dialog, unlike the first click of this test, which was made
        // off Wi-Fi.
        load(NATIVE, "home_flow", ad("appAd", true), "show_confirm_dialog", "1");
        assertNull(click((ViewGroup) host.show(parent)));
    }
}
