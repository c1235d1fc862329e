/*
 * Starts a TestHost and checks that the plug-in application it creates is registered as
 * KPluginApplication's and GDTApplication's instance. It then checks that the delegate under
 * "ad_gdt" builds adapters from fully qualified class names and that the version code is fixed.
 * The host is closed in finally, so a failed assertion still releases it.
 */
package cn.norvavio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mopub.ad.gtd.GDTApplication;
import com.mopub.bridge.AdBridge;
import com.mopub.bridge.AdPluginDelegate;
import com.mopub.nativeads.GDTRewardVideoEventNative;
import com.mopub.nativeads.GDTSplashEventNative;
import com.mopub.nativeads.TestHost;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plug-in's start from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {

    @Test
    public void pluginStartsAndBuildsAdaptersByClassName() throws Throwable {
        TestHost host = new TestHost();
        try {
            assertTrue(host.app instanceof GDTApplication);
            assertSame(host.app, KPluginApplication.getInstance());
            assertNotNull(GDTApplication.getInstance());
            AdPluginDelegate delegate = AdBridge.getPluginDelegate("ad_gdt");
            assertTrue(delegate.getEventNative("com.mopub.nativeads.GDTSplashEventNative")
                    instanceof GDTSplashEventNative);
            assertTrue(delegate.getVideoEventNative("com.mopub.nativeads.GDTRewardVideoEventNative")
                    instanceof GDTRewardVideoEventNative);
            // Empty and null class names give null instead of throwing, checked once for each of
            // the two factory methods.
            assertNull(delegate.getEventNative(""));
            assertNull(delegate.getVideoEventNative(null));

            // The version code stays 36 after a PluginInfo for version 37 is installed, so
            // installing plug-in info does not change it.
            assertEquals(36, GDTApplication.getVersionCode());
            RePlugin.install(new PluginInfo("ad_gdt", 37, host.app, host.app.getClassLoader()));
            assertEquals(36, GDTApplication.getVersionCode());
        } finally {
            host.close();
        }
    }
}
