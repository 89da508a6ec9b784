/*
 * Holds app-wide mutable state in static fields and decides when the rating prompt should appear.
 * updateRate reads the counters, sets isShowRateDialog and saves ShowRateDialogCount and allTime
 * through SharedPreferencesUtil, while event forwards ad-call events to MyTrackEvent. The fields
 * are shared across the process without synchronization, and updateRate relies on allDay, allTime,
 * saveCount and rateStarCount being filled in before it is called.
 */
package com.ixtafen.colorbynumber;

import android.app.Activity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public class AppConfig {
    public static boolean isReady = false;
    public static Long firstLogOnDay = 0L;
    public static int allDay = 0;
    public static int allTime;
    public static int ShowRateDialogCount = 0;
    public static int rateStarCount;
    public static boolean isShowRateDialog = false;
    public static boolean isFirstShowCmp = false;
    public static int saveCount;
    public static boolean isClick;

    public static String adId;

    public static long lastShowInterstitialTime;

    /**
     * Logs an ad_call event whose flags and ad_type values are the two arguments; MyTrackEvent
     * adds the area, scene and position keys.
     */
    public static void event(String flags, String type) {
        MyTrackEvent.TrackEvent("ad_call", MapsKt.mapOf(TuplesKt.to("flags", flags), TuplesKt.to("ad_type", type)));
    }

    /**
     * Before any prompt has been shown, allTime accumulates running seconds, and the first prompt
     * needs at least 3 saves and 240 seconds; after it fires, allTime becomes a baseline copied
     * from allDay. Later prompts fire at allDay offsets of 2, 3, 7, 14, 30 and 60 beyond that
     * baseline, each at most once, and all need more than 10 saves.
     */
    public static void updateRate(Activity activity,long onResumedTime, long accumulatedRunningTime) {
        // Only the highest offset reached is checked, because the branches form an else-if chain:
        // with allDay at allTime + 10 only the +7 tier runs, and it fires only if
        // ShowRateDialogCount is below 4, then sets it to 4 so that tier cannot fire again.
        if(ShowRateDialogCount >= 1){
            if(allDay >= allTime + 60){
                if (ShowRateDialogCount < 7 && saveCount > 10) {
                     // Passes for a stored rating from 0 to 3, so a rating of 4 or 5 blocks this
                     // tier.
                     if(rateStarCount == 0 || (rateStarCount > 0 && rateStarCount <=3)){
                         isShowRateDialog = true;
                         ShowRateDialogCount = 7;
                         SharedPreferencesUtil.setSharePreferValue(activity,"ShowRateDialogCount",ShowRateDialogCount);
                     }
                }
            }else if(allDay >= allTime + 30){
                if (ShowRateDialogCount < 6 && saveCount > 10) {
                   if(rateStarCount == 0 || (rateStarCount > 0 && rateStarCount <=3)){
                       isShowRateDialog = true;
                       ShowRateDialogCount = 6;
                       SharedPreferencesUtil.setSharePreferValue(activity,"ShowRateDialogCount",ShowRateDialogCount);
                   }
                }
            }else if(allDay >= allTime + 14){
                  // This tier, like the +3 and +2 tiers, fires only when no rating has been
                  // recorded.
                  if(ShowRateDialogCount < 5 && rateStarCount == 0 && saveCount > 10){
                      isShowRateDialog = true;
                      ShowRateDialogCount = 5;
                      SharedPreferencesUtil.setSharePreferValue(activity,"ShowRateDialogCount",ShowRateDialogCount);
                  }
            }else if(allDay >= allTime + 7){
                if (ShowRateDialogCount < 4 && saveCount > 10) {
                    if(rateStarCount == 0 || (rateStarCount > 0 && rateStarCount <=3)){
                        isShowRateDialog = true;
                        ShowRateDialogCount = 4;
                        SharedPreferencesUtil.setSharePreferValue(activity,"ShowRateDialogCount",ShowRateDialogCount);
                    }
                }
            }else if(allDay >= allTime + 3){
                 if(ShowRateDialogCount < 3 && rateStarCount == 0 && saveCount > 10){
                     isShowRateDialog = true;
                     ShowRateDialogCount = 3;
                     SharedPreferencesUtil.setSharePreferValue(activity,"ShowRateDialogCount",ShowRateDialogCount);
                 }
            }else if(allDay >= allTime + 2){
                if(ShowRateDialogCount < 2 && rateStarCount == 0 && saveCount > 10){
                    isShowRateDialog = true;
                    ShowRateDialogCount = 2;
                    SharedPreferencesUtil.setSharePreferValue(activity,"ShowRateDialogCount",ShowRateDialogCount);
                }
           }
        }else{
            // total running time in seconds, including the time accumulated before
            int totalTime = (int) ((System.currentTimeMillis() - onResumedTime + accumulatedRunningTime) / 1000 + allTime);

             // Example: resumed 60 s ago with 120000 ms accumulated before and allTime at 50 gives
             // 60 + 120 + 50 = 230, which is below 240, so 230 is stored as the new allTime.
             if(saveCount >= 3 && totalTime >= 240){
                 isShowRateDialog = true;
                 ShowRateDialogCount++;
                 SharedPreferencesUtil.setSharePreferValue(activity,"ShowRateDialogCount",ShowRateDialogCount);
                 allTime = allDay;
                 SharedPreferencesUtil.setSharePreferValue(activity,"allTime",allTime);
              }else{
                 allTime = totalTime;
                 SharedPreferencesUtil.setSharePreferValue(activity,"allTime",allTime);
             }
        }

    }
}
