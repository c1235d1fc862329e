package com.mopub.nativeads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.moffice.plugin.bridge.common.CommonBridge;
import cn.norvavio.moffice.plugin.bridge.common.HostCommonDelegate;

import com.mopub.bridge.AdBridge;
import com.mopub.bridge.AdHostDelegate;
import com.mopub.common.ksostat.KSOStatConstant;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The host around the plug-in in tests: installs the plug-in that Robolectric started from the
 * manifest, sets the host delegates, stocks the ad SDK stand-in's inventory, writes images, asks
 * the plug-in for adapters by class name and records what reaches the host, in order.
 */
public final class TestHost implements AdHostDelegate, HostCommonDelegate,
        CustomEventNative.CustomEventNativeListener, BaseNativeAd.NativeEventListener,
        StaticNativeAd.CustomDialogListener, RewardVideoEventNative.RewardVideoEventNativeListener {
    public final Application app = RuntimeEnvironment.getApplication();
    public final Map<String, String> attributes = new HashMap<>();
    public final Map<String, Integer> ids = new HashMap<>();
    public final List<String> events = new ArrayList<>();
    /** The statistics broadcasts kept inside the app's package: "type value". */
    public final List<String> flows = new CopyOnWriteArrayList<>();
    public boolean pad;
    public boolean confirmAllowed;
    public String deviceId = "device-1";
    public View tipsView;
    public StaticNativeAd ad;
    private final JSONObject inventory = new JSONObject();
    private final File dir;
    private final Setting offline;

    static {
        // The plug-in's https posts go as plain http to the proxy of https.proxyHost/Port, which a
        // test points at a local port: the welfare stand-in, or a closed one instead of the network.
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", url.getHost(), 443, url.getFile()).openConnection(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress("127.0.0.1", Integer.getInteger("https.proxyPort"))));
                }
            });
        } catch (Error setBySandboxBefore) {
            // Another Robolectric sandbox loaded this class first; its handler reads the same setting.
        }
    }

    public TestHost() throws Exception {
        RePlugin.install(new PluginInfo("ad_gdt", 36, app, app.getClassLoader()));
        AdBridge.setHostDelegate(this);
        CommonBridge.setHostCommonDelegate(this);
        dir = Files.createTempDirectory("ta").toFile();
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            offline = proxy("https", closed.getLocalPort());
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (app.getPackageName().equals(intent.getPackage())) {
                    flows.add(intent.getStringExtra(KSOStatConstant.EVENT_FLOW_TYPE) + " "
                            + intent.getStringExtra(KSOStatConstant.EVENT_FLOW_VALUE));
                }
            }
        }, new IntentFilter(KSOStatConstant.EVENT_FLOW_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    public void close() {
        offline.close();
        System.clearProperty("gdt.inventory");
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
        AdBridge.setHostDelegate(null);
        CommonBridge.setHostCommonDelegate(null);
    }

    /** Stocks a position of the inventory with {"ads":[...]} or {"error":{...}}. */
    public void stock(String posId, String json) throws Exception {
        inventory.put(posId, new JSONObject(json));
        File file = new File(dir, "inventory.json");
        Files.write(file.toPath(), new JSONObject().put("inventory", inventory).toString()
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("gdt.inventory", file.getPath());
    }

    /** A 4x4 PNG of one colour; its file: URL. */
    public String png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file:" + file.getPath();
    }

    /** Loads through the adapter of that simple class name; the loaded ad, or null. */
    public StaticNativeAd load(String adapter, Context context, Map<String, String> server,
                               Map<String, Object> local) throws Throwable {
        ad = null;
        AdBridge.getPluginDelegate("ad_gdt").getEventNative("com.mopub.nativeads." + adapter)
                .loadNativeAd(context, null, this, local, server);
        idle();
        return ad;
    }

    /** Creates and renders the loaded ad's view, adds it to parent and prepares it. */
    public View show(ViewGroup parent) {
        MoPubAdRenderer renderer = ad.getViewRender();
        View view = renderer.createAdView(parent.getContext(), parent);
        renderer.renderAdView(view, ad);
        if (view.getParent() == null) {
            parent.addView(view);
        }
        ad.prepare(view);
        idle();
        return view;
    }

    public static Map<String, Object> local(String placement) {
        Map<String, Object> local = new HashMap<>();
        local.put("ad_placement", placement);
        return local;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work on other threads), at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** A JVM setting that close() restores. */
    public interface Setting extends AutoCloseable {
        @Override
        void close();
    }

    /** Points the JVM's proxy setting of scheme ("http", "https") at a local port until closed. */
    public static Setting proxy(String scheme, int port) {
        String[] keys = {scheme + ".proxyHost", scheme + ".proxyPort"};
        String[] old = {System.getProperty(keys[0]), System.getProperty(keys[1])};
        System.setProperty(keys[0], "127.0.0.1");
        System.setProperty(keys[1], String.valueOf(port));
        return () -> {
            for (int i = 0; i < 2; i++) {
                if (old[i] == null) {
                    System.clearProperty(keys[i]);
                } else {
                    System.setProperty(keys[i], old[i]);
                }
            }
        };
    }

    /** The analytics events logged so far: "name {params}". */
    public static List<String> stats() {
        List<String> stats = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KStatAgent")) {
            stats.add(item.msg);
        }
        return stats;
    }

    @Override
    public void onNativeAdLoaded(BaseNativeAd ad) {
        this.ad = (StaticNativeAd) ad;
        ad.setNativeEventListener(this);
        this.ad.setCustomDialogListener(this);
        events.add("loaded");
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        events.add("failed " + errorCode);
    }

    @Override
    public void onAdImpressed() {
        events.add("impressed");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdCloseClick() {
        events.add("closed");
    }

    @Override
    public void buttonClick() {
        events.add("buttonClick");
    }

    @Override
    public void dismiss() {
        events.add("dismiss");
    }

    @Override
    public void onVideoLoadSuccess(String message) {
        events.add("loadSuccess " + message);
    }

    @Override
    public void onVideoLoadFailure(int errorCode, String errorMsg) {
        events.add("loadFailure " + errorCode + " " + errorMsg);
    }

    @Override
    public void onVideoRewardSuccess(String message) {
        events.add("reward " + message);
    }

    @Override
    public View getClickView(View topView) {
        return null;
    }

    @Override
    public String getServerAttributes(String group, String key) {
        return attributes.get(key);
    }

    @Override
    public boolean canShowDownloadConfirmDialog(String placement) {
        return confirmAllowed;
    }

    @Override
    public View getSplashTipsView(ViewGroup parent) {
        return tipsView;
    }

    @Override
    public int findIdByName(String name) {
        return ids.containsKey(name) ? ids.get(name) : 0;
    }

    @Override
    public boolean isPad() {
        return pad;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }
}
