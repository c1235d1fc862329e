/*
 * Checks HookFrameLayout.hook. A TrackHotSpotPositionLayout whose context is the plug-in's
 * PluginContext, or a wrapper of the TestHost app, comes back unwrapped. Other views are put
 * inside a new HookFrameLayout, which is returned and becomes their parent. The wrapper copies the
 * view's layout params, or fills the parent when the view has none.
 */
package com.mopub.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mopub.common.view.TrackHotSpotPositionLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PluginContext;

/** HookFrameLayout.hook wraps every view but the plug-in's own hot-spot layouts. */
@RunWith(RobolectricTestRunner.class)
public class HookFrameLayoutTest {
    private TestHost host;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Gives the plug-in app whose context counts as the plug-in's own; it is closed after each
        // test.
        host = new TestHost();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void pluginHotSpotLayoutsStayUnwrapped() {
        View own = new TrackHotSpotPositionLayout(PluginContext.getInstance(activity));
        assertSame(own, HookFrameLayout.hook(activity, own));
        // Even a plain theme wrapper around the plug-in app is recognised as a plug-in context.
        View onPluginContext = new TrackHotSpotPositionLayout(new ContextThemeWrapper(host.app, 0));
        assertSame(onPluginContext, HookFrameLayout.hook(activity, onPluginContext));
        View onHostContext = new TrackHotSpotPositionLayout(activity);
        // The same layout class, built on the host activity, is wrapped like any other view; the
        // returned wrapper is its parent.
        assertSame(HookFrameLayout.hook(activity, onHostContext), onHostContext.getParent());
    }

    @Test
    public void wrapperTakesTheViewsParamsOnThePluginContext() {
        TextView view = new TextView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 20));
        View wrapper = HookFrameLayout.hook(activity, view);

        assertEquals(10, wrapper.getLayoutParams().width);
        assertEquals(20, wrapper.getLayoutParams().height);
        assertTrue(wrapper instanceof HookFrameLayout);
        assertSame(wrapper, view.getParent());
        assertTrue(wrapper.getContext() instanceof PluginContext);
        // A view with no layout params gets a wrapper that matches its parent in both directions.
        ViewGroup.LayoutParams fill = HookFrameLayout.hook(activity, new TextView(activity)).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fill.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fill.height);
    }
}
