/*
 * Sends a native ad's title, description, icon URL, image URL and source to a monitoring endpoint
 * on a background thread, tagged with the ad placement read from the local extras. Ads with no
 * placement are not reported.
 */
package com.mopub.nativeads;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mopub.common.util.MopubLocalExtra;
import com.mopub.common.util.NetUtil;

import java.net.URLEncoder;
import java.util.Map;

public final class KsoAdReport {
    private KsoAdReport() {
    }

    public static void autoReportAdDetails(final Map<String, Object> map, final String title, final String desc, final String iconUrl, final String imageUrl, final String adFrom) {
        final String adPlacement = MopubLocalExtra.getAdPlacement(map);
        if (TextUtils.isEmpty(adPlacement))
            return;

        new AsyncTask<Object, Object, Object>() {
            @Override
            public Object doInBackground(Object[] params) {
                try {
                    // String.valueOf turns a null field into the text "null" before encoding, so
                    // every parameter is always sent.
                    NetUtil.postForString("https://cloudservice.example/monitor/native",
                            "adtype" + "=" + adPlacement + "&title=" + URLEncoder.encode(String.valueOf(title), "UTF-8")
                                    + "&desc=" + URLEncoder.encode(String.valueOf(desc), "UTF-8")
                                    + "&iconurl=" + URLEncoder.encode(String.valueOf(iconUrl), "UTF-8")
                                    + "&imgurl=" + URLEncoder.encode(String.valueOf(imageUrl), "UTF-8") + "&adfrom=" + adFrom, null);
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }.execute();
    }
}
