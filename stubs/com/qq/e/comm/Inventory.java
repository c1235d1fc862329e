package com.qq.e.comm;

import com.qq.e.comm.util.AdError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the ad SDK stand-in: the ads of a position, read from the inventory file that the
 * system property gdt.inventory names ({"inventory": {posId: {"ads": [...], "error": {"code", "msg"}}}}).
 * A position without ads answers its error, or NO_AD when it has none or is unknown.
 */
public final class Inventory {
    public static final int NO_AD = 5004;

    public final List<JSONObject> ads = new ArrayList<>();
    public AdError error;

    public static Inventory of(String posId) {
        Inventory result = new Inventory();
        String file = System.getProperty("gdt.inventory");
        JSONObject position = null;
        if (file != null) {
            try {
                String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                position = new JSONObject(json).getJSONObject("inventory").optJSONObject(posId);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Unreadable ad inventory " + file, e);
            }
        }
        JSONArray ads = position != null ? position.optJSONArray("ads") : null;
        for (int i = 0; ads != null && i < ads.length(); i++) {
            result.ads.add(ads.optJSONObject(i));
        }
        if (result.ads.isEmpty()) {
            JSONObject error = position != null ? position.optJSONObject("error") : null;
            result.error = error != null ? new AdError(error.optInt("code"), error.optString("msg"))
                    : new AdError(NO_AD, "No ad for position " + posId);
        }
        return result;
    }
}
