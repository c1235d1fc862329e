/*
 * Checks under Robolectric that an activity wrapped by KPluginActivity.wrapWithTheme forwards to
 * its host activity. setUp starts a TestHost, then builds and sets up a plain Activity and wraps
 * it, and tearDown closes the host after each test. The first test checks views, window, system
 * services, resources and launches through the wrapper. The second checks that launches the
 * plug-in cannot serve still reach the host activity.
 */
package cn.norvavio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mopub.nativeads.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host activity wrapped for the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class KPluginActivityTest {
    private TestHost host;
    private Activity hostActivity;
    private Activity wrapper;

    @Before
    public void setUp() throws Exception {
        host = new TestHost();
        hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        wrapper = KPluginActivity.wrapWithTheme(hostActivity);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void wrapperShowsTheHostAndStartsPluginActivities() {
        View content = new View(hostActivity);
        content.setId(View.generateViewId());
        hostActivity.setContentView(content);

        // wrap on an existing wrapper must return that same object, not a second layer.
        assertSame(wrapper, KPluginActivity.wrap(wrapper));
        assertSame(content, wrapper.findViewById(content.getId()));
        assertSame(hostActivity.getWindow(), wrapper.getWindow());
        assertSame(hostActivity.getSystemService(Context.WINDOW_SERVICE),
                wrapper.getSystemService(Context.WINDOW_SERVICE));
        // The id comes from the com.mopub.ad.gtd R class, so this passes only if the wrapper
        // resolves that string from those resources.
        assertEquals("继续", wrapper.getString(com.mopub.ad.gtd.R.string.public_continue));

        // The intent names package host.app, but the started component carries the host
        // application's package name. The package is replaced for this class, while the second
        // test's class, which does not exist, keeps the package it was given.
        wrapper.startActivity(new Intent().setClassName("host.app", "android.app.Activity"));
        assertEquals(new ComponentName(host.app.getPackageName(), "android.app.Activity"),
                shadowOf(hostActivity).getNextStartedActivity().getComponent());
    }

    @Test
    public void hostStartsWhatThePluginCannot() {
        wrapper.startActivity(new Intent().setClassName("host.app", "host.app.Missing"));
        assertEquals(new ComponentName("host.app", "host.app.Missing"),
                shadowOf(hostActivity).getNextStartedActivity().getComponent());
        // The overload with a null options Bundle must also reach the host; the implicit VIEW
        // intent names no component, so it is checked by its action.
        wrapper.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org")), null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(hostActivity).getNextStartedActivity().getAction());
    }
}
