/*
 * Adds the current area, scene and position to an event's parameters and sends the result to the
 * analytics endpoint.
 */
package com.ixtafen.colorbynumber;

import com.ixtafen.sdkx.EventEndPoint;
import com.ixtafen.sdkx_java.SdkX;

import java.util.HashMap;
import java.util.Map;

public class MyTrackEvent {
    public static String sceneId = "All";
    public static String areaId;
    public static String pos;

    public static void TrackEvent(String event, Map<String, Object> params) {
        Map<String,Object> paramsMap = new HashMap<>();
        if (areaId != null) {
            paramsMap.put("area_id", areaId);
        }
        if (sceneId != null) {
            paramsMap.put("scene_id", sceneId);
        }
        if (pos != null) {
            paramsMap.put("pos", pos);
        }
        // Caller parameters go in last, so any key they share with the context values replaces it.
        paramsMap.putAll(params);
        SdkX.trackEvent(EventEndPoint.YF, event, paramsMap);
    }
}
