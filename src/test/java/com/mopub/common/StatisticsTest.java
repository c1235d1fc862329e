/*
 * Starts a TestHost before each test and closes it after. The tests check that a custom event
 * reaches the host agent's flows and how filter reports are recorded. They also check which keys
 * the report-parameter and click-focus maps rename, keep and drop, and that an ad details report
 * goes out through a proxy.
 */
package com.mopub.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mopub.common.ksostat.KSOStatAnalytics;
import com.mopub.nativeads.KsoAdReport;
import com.mopub.nativeads.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Statistics broadcasts, the host agent's events and their report maps. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private TestHost host;

    @Before
    public void setUp() throws Exception {
        host = new TestHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void statisticsReachTheAppAndTheHostAgent() throws Exception {
        KSOStatAnalytics.customEventHappened("op_ad_click", Map.of("placement", "p"));
        // The expected flow is the event name, a space, then its map as JSON; TestHost.await waits
        // for it because it may arrive later.
        String flow = "op_ad_click {\"placement\":\"p\"}";
        TestHost.await(() -> host.flows.contains(flow));
        assertTrue(host.flows.contains(flow));

        // s2s_ad_from shows up as ad_from, a null map leaves only placement and steps, and stats()
        // lists the two in call order.
        KsoAdReportNew.reportAdRequestFilter("home_flow", "filter", Map.of("s2s_ad_from", "gdt"));
        KsoAdReportNew.reportAdRequestFilter("splash", "none", null);
        assertEquals(Arrays.asList("ad_requestfilter {placement=home_flow, steps=filter, ad_from=gdt}",
                "ad_requestfilter {placement=splash, steps=none}"), TestHost.stats());
    }

    @Test
    public void reportParamsRenameKeepAndDropKeys() {
        // uesdtime becomes usedtime, online_dsp auto gives is_autosort true, and real_sort 3
        // replaces sort as the string "3". s2s_ad_from wins as ad_from over adfrom, and component
        // becomes comp. The empty title and the unknown key are dropped.
        Map<String, Object> info = new HashMap<>();
        info.put("uesdtime", "12");
        info.put("online_dsp", "auto");
        info.put("is_linkage", "true");
        info.put("sort", "1");
        info.put("real_sort", 3);
        info.put("adfrom", "x");
        info.put("s2s_ad_from", "gdt");
        info.put("component", "c");
        info.put("title", "");
        info.put("unknown", "u");
        assertEquals(Map.of("usedtime", "12", "is_autosort", "true", "is_linkage", "true", "sort", "3",
                "ad_from", "gdt", "comp", "c"), KsoAdReportNew.getReportParams(info));

        info.put("online_dsp", "manual");
        info.put("is_linkage", "false");
        // With online_dsp manual and is_linkage false, is_autosort is false and sort stays 1
        // despite real_sort 3, so the sort replacement depends on these flags.
        assertEquals("false", KsoAdReportNew.getReportParams(info).get("is_autosort"));
        assertEquals("1", KsoAdReportNew.getReportParams(info).get("sort"));
    }

    @Test
    public void clickFocusMapKeepsOnlyItsKeys() {
        Map<String, Object> info = new HashMap<>();
        info.put("ad_placement", "home_flow");
        info.put("adfrom", "x");
        info.put("s2s_ad_from", "gdt");
        info.put("s2s_ad_tags", "t");
        info.put("component", "c");
        info.put("sort", "1");
        info.put("style", 5);
        // Only placement, adfrom taken from s2s_ad_from, tags and comp remain; sort and style are
        // dropped.
        assertEquals(Map.of("placement", "home_flow", "adfrom", "gdt", "tags", "t", "comp", "c"),
                KsoAdReportNew.getAdClickFocusMap(info));
    }

    @Test
    public void adDetailsArePostedToTheMonitor() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 gets a free loopback port, and TestHost.proxy routes https through it; both close
        // when the try ends.
        try (ServerSocket proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
             TestHost.Setting setting = TestHost.proxy("https", proxy.getLocalPort())) {
            // Only the first request line is read; for a proxied request it carries the method and
            // the full target. Closing the socket at the end of the try makes a pending accept
            // fail, which the catch absorbs.
            Thread thread = new Thread(() -> {
                try (Socket socket = proxy.accept()) {
                    requests.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                } catch (Exception ignored) {
                    // the test ends the proxy
                }
            });
            thread.start();
            KsoAdReport.autoReportAdDetails(TestHost.local("home_flow"), "T", "D", "i", "m", "guangdiantong");
            // Waits until the thread has recorded the line before the proxy closes.
            TestHost.await(() -> !requests.isEmpty());
        }
        // The line shows a POST to the monitor's native path on port 443, written with an http
        // scheme.
        assertTrue(requests.get(0).startsWith("POST http://cloudservice.example:443/monitor/native "));
    }
}
