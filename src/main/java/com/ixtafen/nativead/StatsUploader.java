/*
 * Counts ad impressions and clicks per app as events arrive, and sends the pending counts as one
 * JSON POST when uploadStats is called. The two concurrent maps are shared between the recording
 * callbacks and the uploader. An upload drains them into local snapshots. If the request throws or
 * returns anything but 200, the snapshots are merged back so the counts go out on a later call. An
 * atomic flag makes a call made while an upload is running return at once.
 */
package com.ixtafen.nativead;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

class StatsUploader implements AdImageView.AdEventListener {
    private String packageName;
    /**
     * Pending counts per app. An entry is removed when an upload takes it and comes back only if
     * that upload fails.
     */
    private Map<Configs.App, Integer> impressions = new ConcurrentHashMap<>();
    private Map<Configs.App, Integer> clicks = new ConcurrentHashMap<>();
    private AtomicBoolean uploading = new AtomicBoolean();

    public StatsUploader(Context context) {
        this.packageName = context.getPackageName();
    }

    /**
     * Adds every count in value onto the matching count in base. For example, a restored snapshot
     * of 3 plus 2 impressions recorded during the request leaves 5.
     */
    private void mergeCounts(Map<Configs.App, Integer> base, Map<Configs.App, Integer> value) {
        Set<Configs.App> keys = value.keySet();
        for (Configs.App key : keys) {
            // merge adds atomically, so counts recorded meanwhile are kept.
            base.merge(key, value.get(key), Integer::sum);
        }
    }

    @Override
    public void recordImpression(Configs.App app) {
        // merge puts 1 for an unseen app or adds 1 to its count in one atomic step, so concurrent
        // callbacks don't lose increments.
        impressions.merge(app, 1, Integer::sum);
    }

    @Override
    public void recordClick(Configs.App app) {
        clicks.merge(app, 1, Integer::sum);
    }

    public void uploadStats() {
        // No request is made when there are no impressions, even if clicks are pending.
        if (impressions.isEmpty() || uploading.get()) {
            return;
        }
        uploading.set(true);
        // Each count is taken out of the live maps as it is copied, so events recorded during the
        // copy or the network call stay there and are not lost or sent twice.
        Map<Configs.App, Integer> currImpressions = new HashMap<>();
        Map<Configs.App, Integer> currClicks = new HashMap<>();
        for (Configs.App key : impressions.keySet()) {
            currImpressions.put(key, impressions.remove(key));
        }
        for (Configs.App key : clicks.keySet()) {
            currClicks.put(key, clicks.remove(key));
        }
        String country = Locale.getDefault().getCountry();

        BufferedOutputStream bufos = null;
        try {
            URL url = new URL("https://stats.example/stats");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");

            // The body holds "r" with the package name, "l" with the country code and "a" with one
            // object per app in the impression snapshot. Each object has "s" for impressions and
            // "c" only when that app has clicks in the snapshot.
            JSONObject json = new JSONObject();
            json.put("r", packageName);
            json.put("l", country);
            JSONArray array = new JSONArray();
            for (Configs.App app : currImpressions.keySet()) {
                JSONObject object = new JSONObject();
                object.put("i", app.imageUrl);
                object.put("p", app.pkg);
                object.put("s", currImpressions.get(app));
                if (currClicks.containsKey(app)) {
                    object.put("c", currClicks.get(app));
                }
                array.put(object);
            }
            json.put("a", array);
            // getBytes uses the platform default charset.
            byte[] bytes = json.toString().getBytes();

            conn.setDoOutput(true);
            bufos = new BufferedOutputStream(conn.getOutputStream());
            bufos.write(bytes);
            bufos.flush();
            // getResponseCode waits for the server reply. Only 200 counts as success; any other
            // status puts the counts back.
            int resp = conn.getResponseCode();
            if (resp == 200) {
                AdLog.info("upload stats successfully");
            } else {
                AdLog.warn("upload stats failed " + resp);
                mergeCounts(impressions, currImpressions);
                mergeCounts(clicks, currClicks);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mergeCounts(impressions, currImpressions);
            mergeCounts(clicks, currClicks);
        } finally {
            IoUtils.close(bufos);
            uploading.set(false);
        }
    }
}
