package com.mopub.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mopub.bridge.AdBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import welfare.WelfareServer;

/** Reward videos of the three businesses. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private TestHost host;

    @Before
    public void setUp() throws Exception {
        host = new TestHost();
        host.stock("pos", "{\"ads\":[{\"title\":\"V\"}]}");
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** Loads (and so plays) a reward video; server extras as key, value pairs. */
    private RewardVideoEventNative play(String... server) throws Throwable {
        host.events.clear();
        Map<String, String> extras = new HashMap<>();
        extras.put("app_id_eng", "app");
        extras.put("pos_id_eng", "pos");
        for (int i = 0; i < server.length; i += 2) {
            extras.put(server[i], server[i + 1]);
        }
        RewardVideoEventNative video = AdBridge.getPluginDelegate("ad_gdt")
                .getVideoEventNative("com.mopub.nativeads.GDTRewardVideoEventNative");
        video.loadRewardVideoAD(host.app, extras, host);
        TestHost.idle();
        return video;
    }

    private boolean flowed(String type, String part) {
        for (String flow : host.flows) {
            if (flow.startsWith(type + " ") && flow.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rewardVideoPlaysAndRewards() throws Throwable {
        play("business_type", "xinde", "xinde_open_id", "o1", "xinde_course_id", "c1");

        assertEquals(Arrays.asList("loadSuccess javascript:loadVideoSuccess('o1', 'c1')",
                "reward javascript:openVideoSuccess('o1', 'c1')"), host.events);
        TestHost.await(() -> host.flows.size() >= 3);
        for (String type : new String[] {"op_ad_request", "op_ad_request_success", "op_ad_show"}) {
            assertTrue(type, flowed(type, "\"placement\":\"course_incentive\""));
        }
    }

    @Test
    public void novelBusinessEscapesItsJavascriptAndLogsItsSteps() throws Throwable {
        RewardVideoEventNative video = play("business_type", "novel", "novel_open_id", "a'b",
                "novel_task_id", "t<1>");

        assertEquals(Arrays.asList("loadSuccess javascript:loadVideoSuccess('a\\u0027b', 't\\u003c1\\u003e')",
                "reward javascript:openVideoSuccess('a\\u0027b', 't\\u003c1\\u003e')"), host.events);
        assertEquals("javascript:openVideoError('a\\u0027b', 't\\u003c1\\u003e', '3', 'it\\u0027s\\u000a')",
                video.getFailureMessage(3, "it's\n"));
        for (String operation : new String[] {"request", "request_success", "show"}) {
            assertTrue(TestHost.stats().contains("ad_incentive {operation=" + operation
                    + ", adfrom=guangdiantong, placement_id=pos, content=novel}"));
        }
    }

    @Test
    public void missingIdsAndSdkErrorsFailTheLoad() throws Throwable {
        play("pos_id_eng", "");
        assertEquals(Arrays.asList("loadFailure -1 The appId or posId is null."), host.events);

        RewardVideoEventNative video = play("pos_id_eng", "none", "business_type", "xinde");
        assertEquals(Arrays.asList("loadFailure 5004 No ad for position none"), host.events);
        assertEquals("javascript:openVideoError('null', 'null', '5004', 'No ad')",
                video.getFailureMessage(5004, "No ad"));
        TestHost.await(() -> flowed("op_ad_request_fail", "5004"));
        assertTrue(flowed("op_ad_request_fail", "\"error_code\":\"5004\""));
    }

    @Test
    public void welfareRewardIsGrantedForTheDeviceIdOnly() throws Throwable {
        WelfareServer server = WelfareServer.start();
        try (TestHost.Setting proxy = TestHost.proxy("https", server.getPort())) {
            RewardVideoEventNative video = play();
            TestHost.await(() -> host.events.size() == 2);
            assertEquals(Arrays.asList("loadSuccess javascript:loadVideoSuccess()",
                    "reward javascript:openVideoSuccess()"), host.events);
            assertEquals("javascript:openVideoError('3', 'x\\u0027y')", video.getFailureMessage(3, "x'y"));

            host.deviceId = "";
            play();
            TestHost.await(() -> flowed("op_ad_error", "sid is missing"));
            assertTrue(flowed("op_ad_error", "sid is missing"));
            assertEquals(Arrays.asList("loadSuccess javascript:loadVideoSuccess()"), host.events);
        } finally {
            server.stop();
        }
    }
}
