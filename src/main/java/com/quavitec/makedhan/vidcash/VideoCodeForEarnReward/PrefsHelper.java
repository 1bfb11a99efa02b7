/*
 * Thin wrapper over the default SharedPreferences for int values by key; putInt uses apply, so the
 * disk write is asynchronous while getInt sees the new value at once.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    private  String label = "";

    private   SharedPreferences prefs;

    public PrefsHelper(Context parent) {
        prefs = PreferenceManager.getDefaultSharedPreferences(parent);
    }

    public   int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
    public   void putInt(String key, int value) {

        prefs.edit().putInt(key, value).apply();
    }

}
