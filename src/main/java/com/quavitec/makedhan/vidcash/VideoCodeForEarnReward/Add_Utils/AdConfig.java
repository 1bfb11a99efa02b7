/*
 * Persists ad settings as strings in the private "USER PREFS" preferences file, one fixed key per
 * setting. Each setter writes through the shared editor and commits synchronously. Each getter
 * returns "" when its key was never written. Values are filled in from the remote configuration in
 * FirebaseDownloadService. Several settings have setters but no getter, so reading them means
 * going to prefs with their key names.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig {
    /**
     * prefs and editor are created once in the constructor and shared by every accessor, so all
     * writes from one instance go through the same editor.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AdConfig(Context context) {
        prefs = context.getSharedPreferences("USER PREFS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * These strings are the names actually stored on disk; renaming one orphans any value already
     * saved under the old name.
     */
    public String interstitialCounterKey = "InterstitialConumter";
    public String admobEnableKey = "AdmobEnable";
    public String activityTypeKey = "ActivityType";
    String amAppIdKey = "AM_AppID";
    String amInterstitialKey = "AM_INTERTITIAL";
    String amNativeBigKey = "AM_NATIVE_BIG_HOME";

    public String alterNetInterKey = "AlterNetInter";
    String bgIntertitialKey = "BG_Intertitial_KEY";
    String bgIntertitialKey2 = "BG_Intertitial_KEY2";
    String bgNativeBannerKey = "BG_Native_Banner";
    String bgNativeKey = "BG_Native_KEY";
    String bgAppIdKey = "BG_AppID";

    public String getAdmobEnable() {
        return prefs.getString(admobEnableKey, "");
    }

    public void setAdmobEnable(String dat) {
        // commit() blocks until the write is on disk; passing null removes the key, after which
        // the getter returns "" again.
        editor.putString(admobEnableKey, dat).commit();
    }

    public String getBgAppId() {
        return prefs.getString(bgAppIdKey, "");
    }

    public void setBgAppId(String dat) {
        editor.putString(bgAppIdKey, dat).commit();
    }

    public String getBgNativeKey() {
        return prefs.getString(bgNativeKey, "");
    }

    public void setBgNativeKey(String dat) {
        editor.putString(bgNativeKey, dat).commit();
    }

    public String getBgNativeBanner() {
        return prefs.getString(bgNativeBannerKey, "");
    }

    public void setBgNativeBanner(String dat) {
        editor.putString(bgNativeBannerKey, dat).commit();
    }

    public String getBgIntertitialKey() {
        return prefs.getString(bgIntertitialKey, "");
    }

    public void setBgIntertitialKey(String dat) {
        editor.putString(bgIntertitialKey, dat).commit();
    }

    public void setBgIntertitialKey2(String dat) {
        editor.putString(bgIntertitialKey2, dat).commit();
    }

    public void setAdmobAppId(String dat) {
        editor.putString(amAppIdKey, dat).commit();
    }

    public void setAmNativeBig(String dat) {
        editor.putString(amNativeBigKey, dat).commit();
    }

    public void setAmInterstitial(String dat) {
        editor.putString(amInterstitialKey, dat).commit();
    }

    public String getAlterNetInter() {
        return prefs.getString(alterNetInterKey, "");
    }

    public void setAlterNetInter(String dat) {
        editor.putString(alterNetInterKey, dat).commit();
    }

    /**
     * The counter is stored as a string, so callers must parse it; an empty result means it was
     * never set.
     */
    public String getInterstitialCounter() {
        return prefs.getString(interstitialCounterKey, "");
    }

    public void setInterstitialCounter(String dat) {
        editor.putString(interstitialCounterKey, dat).commit();
    }

    public String getActivityType() {
        return prefs.getString(activityTypeKey, "");
    }

    public void setActivityType(String dat) {
        editor.putString(activityTypeKey, dat).commit();
    }

}
