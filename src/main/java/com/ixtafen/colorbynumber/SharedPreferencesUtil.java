/*
 * Reads and writes single typed values in one private preferences file named NoPaint, opening it
 * again on each call.
 */
package com.ixtafen.colorbynumber;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static String getSharePreferValue(Context mContext, String key,String defValue) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("NoPaint", Context.MODE_PRIVATE);
        String value = mPreferences.getString(key, defValue);
        return value;
    }

    /**
     * commit() writes to disk synchronously and blocks the calling thread until it finishes, and
     * its success result is ignored.
     */
    public static void setSharePreferValue(Context mContext, String key, int value) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("NoPaint", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns defValue when the key is absent; a key stored with another type, such as a boolean,
     * makes getInt throw ClassCastException, so ShowRateDialogCount and allTime must be read with
     * this int overload.
     */
    public static int getSharePreferValue(Context mContext, String key,int defValue) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("NoPaint", Context.MODE_PRIVATE);
        int value = mPreferences.getInt(key, defValue);
        return value;
    }

    public static boolean getSharePreferValue(Context mContext, String key,boolean defValue) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("NoPaint", Context.MODE_PRIVATE);
        boolean value = mPreferences.getBoolean(key, defValue);
        return value;
    }

    public static void setSharePreferValue(Context mContext, String key, boolean value) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("NoPaint", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Long values are kept apart from int ones, and reading an int-stored key here throws, so each
     * key must use one type for both writes and reads.
     */
    public static long getSharePreferValue(Context mContext, String key, long defValue) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("NoPaint", Context.MODE_PRIVATE);
        long value = mPreferences.getLong(key, defValue);
        return value;
    }

    public static void setSharePreferValue(Context mContext, String key, long value) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("NoPaint", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

}
