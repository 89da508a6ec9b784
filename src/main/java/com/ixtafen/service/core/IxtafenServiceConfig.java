/*
 * Fetches a remote JSON rule configuration and delivers per-key values to callers through
 * callbacks. init resolves the test and debug flags, restores cached timestamps from
 * SharedPreferences, then copies bundled assets and starts the download on a pool thread. getParam
 * stores one callback per key in callbackMap. Once a download parses, RuleConfig is filled and
 * each waiting callback gets its value; after a failure, each one gets null. configState and
 * retryNum decide when downloading may start again: five failed downloads stop further attempts
 * until cleanCache resets the counter.
 */
package com.ixtafen.service.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.SwitchCallback;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.manager.SdkManager;
import com.ixtafen.lib.core.tools.SdkThreadPool;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.info.AdConfigCache;
import com.ixtafen.service.core.info.ConfigParams;
import com.ixtafen.service.core.info.ValueInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class IxtafenServiceConfig {
    private static final String TAG = "IxtafenService";
    private static final String SHARED_KEY_IS_TEST = "ixtafen_service_is_test";
    private static final String SHARED_KEY_IS_DEBUG = "ixtafen_service_is_debug";
    private static final int MAX_RETRY_NUM = 5;
    /**
     * Filled from preferences by initServiceConfigCache and written back by saveAdConfigCache.
     */
    private static final Map<String, AdConfigCache> adConfigCacheMap = new HashMap<>();
    private static final AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * The default is 6 hours, 21,600,000 ms. setConfigCacheTime replaces it.
     */
    private static long configCacheTime = 1000L * 60 * 60 * 6;
    /**
     * Volatile so getParam sees state changes made inside the download callback without taking a
     * lock.
     */
    private static volatile ConfigState configState = ConfigState.WAITING;
    private static boolean mIsTest = false; // 设置是否开启测试模式
    /**
     * Counts downloads that reported failure; downloadAdConfig compares it against MAX_RETRY_NUM.
     */
    private static int retryNum = 0;
    private static boolean mIsDebug = false;
    /**
     * These record whether setTest or setDebug ran, so that init does not replace an explicit
     * choice with the IxtafenCore default.
     */
    private static boolean mCallSetIsTest = false;
    private static boolean mCallSetIsDebug = false;

    public static boolean isCacheStale(String key, File cacheFile) {
        return checkCacheStale(key, cacheFile);
    }

    public static void cleanCache() {
        String ixtafenAppId = IxtafenCore.getIxtafenAppId();
        if (ixtafenAppId == null || ixtafenAppId.isEmpty()) return;

        String ADConfigUrl = getServiceUrl(ixtafenAppId);
        // This expression resolves to the same URL that getServiceUrl returned, so the removed
        // file is the cached copy for the current mode.
        File cacheFile = FileDownloader.getFile(IxtafenCore.isTest() ? "https://config-test.example/cloud-configs/" + ixtafenAppId + ".json" : ADConfigUrl);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        RuleConfig.clear();
        // With FAILED state and the count back at zero, the next getParam starts a fresh download.
        configState = ConfigState.FAILED;
        retryNum = 0;
    }

    /**
     * Synchronized so that only one caller at a time can check the state and start a download.
     */
    private static synchronized void downloadAdConfig() {
        // Downloads start only from WAITING or FAILED, so calls made while DOWNLOADING or
        // COMPLETED do nothing. For example, after five failures retryNum is 5 and only the log
        // line runs.
        if (retryNum < MAX_RETRY_NUM && (configState == ConfigState.WAITING || configState == ConfigState.FAILED)) {
            String ixtafenAppId = IxtafenCore.getIxtafenAppId();
            if (ixtafenAppId == null || ixtafenAppId.isEmpty()) {
                IxtafenLog.logLibError(TAG, "IxtafenAppId不能为空");
                configState = ConfigState.FAILED;
                // Iterates over a copy while removing from the live map. Because getParam also
                // removes before calling, each callback fires at most once.
                for (String key : new HashMap<>(callbackMap).keySet()) {
                    Callback callback = callbackMap.remove(key);
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                }
                return;
            }
            String ADConfigUrl = getServiceUrl(ixtafenAppId);
            if (mIsDebug) {
                IxtafenLog.logLibInfo(TAG, ADConfigUrl);
            }
            FileDownloader fileDownloader = new FileDownloader();
            fileDownloader.setCacheFactory(new DefaultCacheFactory());
            // Set before the download starts, so concurrent getParam calls only queue their
            // callbacks instead of starting another download.
            configState = ConfigState.DOWNLOADING;
            fileDownloader.download(ADConfigUrl, (info, result) -> {
                // state 2: download finished, state -1: download failed
                if (result.state == 2) {
                    String adConfig = FileUtil.Reader.readToText(info.path);
                    // Parsing uses this class's mIsTest, while the URL follows
                    // IxtafenCore.isTest(); the two flags are independent.
                    formRuleJson(adConfig, mIsTest);
                    // COMPLETED is set before the waiting callbacks are drained. A getParam call
                    // from now on answers itself, and whichever side removes the entry first makes
                    // the call. The state becomes COMPLETED even when formRuleJson logged a parse
                    // error.
                    configState = ConfigState.COMPLETED;
                    Map<String, Callback> callbacks = new HashMap<>(callbackMap);
                    for (String key : callbacks.keySet()) {
                        ValueInfo info1 = RuleConfig.getValue(key);
                        Callback callback = callbackMap.remove(key);
                        if (callback != null) {
                            callback.onCallback(info1);
                        }
                    }
                    IxtafenLog.logLibInfo(TAG, "解析路由配置成功");
                    // Persists the restored cache map after every successful download.
                    saveAdConfigCache();
                } else if (result.state == -1) {
                    // Only state -1 counts as a failure; any other state value leaves DOWNLOADING
                    // in place and the callbacks waiting.
                    retryNum++;
                    configState = ConfigState.FAILED;
                    for (String key : new HashMap<>(callbackMap).keySet()) {
                        Callback callback = callbackMap.remove(key);
                        if (callback != null) {
                            callback.onCallback(null);
                        }
                    }
                }
            });
        } else if (retryNum >= MAX_RETRY_NUM) {
            IxtafenLog.logLibInfo(TAG, "超出重试次数，本次启动不再重新下载");
        }
    }

    /**
     * Null text or bad JSON is logged and leaves RuleConfig as it was.
     */
    private static void formRuleJson(@Nullable String json, boolean isTest) {
        if (json == null) {
            IxtafenLog.logLibError(TAG, "空的规则配置");
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            RuleConfig.parse(object, isTest);
        } catch (Exception e) {
            IxtafenLog.logLibError(TAG, "规则配置失败", e);
        }
    }

    /**
     * Maps three known ad-type keys to display labels; any other key is returned unchanged.
     */
    private static String getAdTypeName(String adType) {
        switch (adType) {
            case "list_banner":
                return "列表横幅";
            case "ad_list_block_url":
                return "列表方块";
            case "ad_card_url":
                return "卡片";
            default:
                return adType;
        }
    }

    /**
     * These readers return a default (false, 0, 0L or null) when the key is missing or its value
     * has the wrong type, instead of throwing.
     */
    private static boolean getBoolean(JSONObject object, String key) {
        if (object.has(key)) {
            try {
                return object.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static int getInt(JSONObject object, String key) {
        if (object.has(key)) {
            try {
                return object.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private static long getLong(JSONObject object, String key) {
        if (object.has(key)) {
            try {
                return object.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    private static final Map<String, Callback> callbackMap = new ConcurrentHashMap<>();

    /**
     * put replaces any earlier callback for the same key, and the replaced one is never called. In
     * WAITING or DOWNLOADING the callback waits for the download. In FAILED it triggers a retry.
     */
    public static void getParam(@ConfigParams String param, Callback callback) {
        synchronized (callbackMap) {
            callbackMap.put(param, callback);
        }
        if (configState == ConfigState.COMPLETED) {
            ValueInfo value = RuleConfig.getValue(param);
            // Only whoever removes the entry calls back, so a callback runs once.
            if (callbackMap.remove(param) == callback) callback.onCallback(value);
        } else if (configState == ConfigState.FAILED) {
            downloadAdConfig();
        }
    }

    /**
     * Selects the endpoint from IxtafenCore's test flag, not from this class's mIsTest.
     */
    private static String getServiceUrl(String ixtafenAppId) {
        return IxtafenCore.isTest() ? "https://config-test.example/cloud-configs/" + ixtafenAppId + ".json" :
                "https://config-cdn.example/cloud-configs/" + ixtafenAppId + ".json";
    }

    @Nullable
    private static String getString(JSONObject object, String key) {
        if (object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void init(Context context) {
        // getAndSet lets only the first call continue, even when calls run concurrently.
        if (isInit.getAndSet(true)) return;
        IxtafenCore.init(context);
        FileDownloader.init(context);
        registerSwitch();
        // An explicit setTest/setDebug made before init beats the IxtafenCore debug default.
        if (!mCallSetIsTest) {
            mIsTest = IxtafenCore.isDebug();
        }
        if (!mCallSetIsDebug) {
            mIsDebug = IxtafenCore.isDebug();
        }
        // A stored preference overrides both a setter and the default. Boolean.parseBoolean gives
        // true only for "true", ignoring case, so any other stored text gives false.
        String test = SharedPreferencesHelper.getValue(SHARED_KEY_IS_TEST, null);
        if (test != null) {
            mIsTest = Boolean.parseBoolean(test);
        }
        String debug = SharedPreferencesHelper.getValue(SHARED_KEY_IS_DEBUG, null);
        if (debug != null) {
            mIsDebug = Boolean.parseBoolean(debug);
        }
        // The cache is restored on the calling thread, before the background work starts.
        initServiceConfigCache();
        // Bundled assets are copied before the download begins, both on the same pool thread.
        SdkThreadPool.run(() -> {
            initAdResCache(context);
            downloadAdConfig();
        });
    }

    private static void initAdResCache(Context context) {
        try {
            // Each file under the "ads" asset folder is copied to the download home path only if
            // no file exists there yet, so existing files are kept. An IOException stops the
            // remaining copies.
            String[] assetList = context.getAssets().list("ads");
            if (assetList != null) {
                for (String name : assetList) {
                    String path = FileDownloader.getHomePath() + name;
                    if (!FileUtil.exists(path)) {
                        InputStream inputStream = context.getAssets().open("ads/" + name);
                        if (inputStream != null) {
                            FileUtil.copyFile(inputStream, path);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void initServiceConfigCache() {
        // Loads only once. Each entry becomes an AdConfigCache. A JSONException aborts the loop,
        // but entries added before it stay in the map.
        if (!adConfigCacheMap.isEmpty()) return;
        String cacheStr = SharedPreferencesHelper.getValue("ixtafen_service_config_cache", null);
        if (cacheStr == null || cacheStr.isEmpty()) return;
        try {
            JSONObject object = new JSONObject(cacheStr);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                JSONObject value = object.getJSONObject(k);
                String url = getString(value, "url");
                String urlTest = getString(value, "urlTest");
                // Missing time fields read as 0.
                long time = getLong(value, "time");
                long timeTest = getLong(value, "timeTest");

                AdConfigCache adConfigCache = new AdConfigCache(k);
                adConfigCache.url = url;
                adConfigCache.urlTest = urlTest;
                adConfigCache.time = time;
                adConfigCache.timeTest = timeTest;
                adConfigCacheMap.put(k, adConfigCache);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebug() {
        return mIsDebug;
    }

    public static boolean isTest() {
        return mIsTest;
    }

    /**
     * A pending skip-once flag returns stale a single time and then clears itself. Keys ending in
     * "json" go stale once the file is older than configCacheTime; all other keys are always
     * stale. For example, with the 6-hour default, a file modified 7 hours ago is 25,200,000 ms
     * old, which exceeds 21,600,000, so it is stale.
     */
    private static boolean checkCacheStale(String key, File cacheFile) {
        boolean skipOnce = SharedPreferencesHelper.getValue("ixtafen_service_skip_once_cache", false);
        if (skipOnce) {
            SharedPreferencesHelper.setValue("ixtafen_service_skip_once_cache", false);
            return true;
        }
        boolean isCacheStale = false;
        if (key.endsWith("json")) {
            long time = cacheFile.lastModified();
            if ((System.currentTimeMillis() - time) > configCacheTime) {
                isCacheStale = true;
            }
        } else {
            isCacheStale = true;
        }

        return isCacheStale;
    }

    /**
     * Starts a download with no result callback. configState, retryNum and the waiting callbacks
     * are left untouched.
     */
    public static void reDownloadConfig() {
        String ixtafenAppId = IxtafenCore.getIxtafenAppId();
        if (ixtafenAppId == null || ixtafenAppId.isEmpty()) {
            IxtafenLog.logLibError(TAG, "IxtafenAppId不能为空");
            return;
        }
        String ADConfigUrl = getServiceUrl(ixtafenAppId);
        if (mIsDebug) {
            IxtafenLog.logLibInfo(TAG, "重新下载：" + ADConfigUrl);
        }
        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.download(ADConfigUrl);
    }

    private static void registerSwitch() {
        // Console switches are registered only in debug builds that include the console.
        if (!IxtafenCore.isDebug() || !SdkManager.hasIxtafenConsole()) return;
        IxtafenConsole.registerSwitch("风眼服务测试模式", new SwitchCallback() {
        });
        IxtafenConsole.registerSwitch("风眼服务详细日志", new SwitchCallback() {
        });
    }

    /**
     * Writes every cache entry under its key, with url, urlTest, time and timeTest fields. An
     * entry that fails to serialize is skipped, and the others are still saved.
     */
    private static synchronized void saveAdConfigCache() {
        JSONObject object = new JSONObject();
        for (String key : adConfigCacheMap.keySet()) {
            AdConfigCache cache = adConfigCacheMap.get(key);
            if (cache == null) continue;
            JSONObject value = new JSONObject();
            try {
                value.put("url", cache.url);
                value.put("urlTest", cache.urlTest);
                value.put("time", cache.time);
                value.put("timeTest", cache.timeTest);
                object.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPreferencesHelper.setValue("ixtafen_service_config_cache", object.toString());
    }

    /**
     * 设置广告配置缓存的时间
     * @param second 单位为秒
     */
    public static void setConfigCacheTime(int second) {
        // Converts seconds to milliseconds in long arithmetic, so 3600 becomes 3,600,000. Only
        // later staleness checks use the new value.
        IxtafenServiceConfig.configCacheTime = 1000L * second;
    }

    /**
     * 设置调试模式
     */
    public static void setDebug(boolean isDebug) {
        // Beats the IxtafenCore default only if called before init; a stored preference still
        // overrides it at init.
        IxtafenServiceConfig.mIsDebug = isDebug;
        IxtafenServiceConfig.mCallSetIsDebug = true;
    }

    /**
     * 设置测试模式
     */
    public static void setTest(boolean isTest) {
        // Follows the same ordering rules as setDebug.
        IxtafenServiceConfig.mIsTest = isTest;
        IxtafenServiceConfig.mCallSetIsTest = true;
    }

    /**
     * Sets the flag that the next checkCacheStale call consumes.
     */
    public static void skipOnceCache() {
        SharedPreferencesHelper.setValue("ixtafen_service_skip_once_cache", true);
    }

    /**
     * Receives null when the download fails or the app id is empty.
     */
    public interface Callback {
        void onCallback(@Nullable ValueInfo info);
    }

    private enum ConfigState {WAITING, DOWNLOADING, COMPLETED, FAILED}
}
