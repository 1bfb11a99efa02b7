/*
 * Gives static access to one SharedPreferences store, chosen by name and fetched through the
 * Application instance on every call, plus small UI helpers. Values are read as strings with
 * per-key defaults, so a fresh install already has its starting counters, and writes go through
 * apply(). The store name is shared static state: after getPrefs or init with another name, every
 * later read and write in this class uses that store until it is switched back.
 */
package com.quavitec.makedhan.vidcash.EarnCommonMoney;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.quavitec.makedhan.vidcash.R;

import java.util.Random;

/**
 * The user's data (profile, points and the counters of each earning screen), kept as text in the
 * application's "UserData" SharedPreferences, plus the click sound, press pulse, screen header
 * and network check the screens share.
 */
public class UserSession {

    /**
     * The referral code alphabet has 32 characters and leaves out I, O, 0 and 1, so there are 32^6
     * possible codes.
     */
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static String prefsName = "UserData";

    // ---- choosing the store ----

    public static SharedPreferences getPrefs(String name) {
        init(name);
        return prefs();
    }

    public static void init(String name) {
        prefsName = name;
    }

    private static SharedPreferences prefs() {
        // Needs MainAppController.onCreate to have run, since its instance field is unset before
        // that. The store is looked up again on each call, so a change of prefsName takes effect
        // at once.
        return MainAppController.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    // ---- writing ----

    public static void putString(String key, String value) {
        // apply() saves to disk later, but it updates the in-memory store first, so a read right
        // after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    // ---- reading ----

    // Counters read as numbers on a new install: spins and scratches start at the 10 a refill
    // gives, slots at 5, the rest at 0; profile texts start empty
    private static String defaultFor(String key) {
        switch (key) {
            case "spin":
            case "scratch":
                return "10";
            case "slot":
                return "5";
            case "name":
            case "mobile":
            case "email":
            case "photo":
            case "checkInDate":
                return "";
            default:
                return "0";
        }
    }

    public static String getString(String key) {
        // A key missing from the store yields defaultFor's text; a stored value, even an empty
        // one, is returned as it is.
        return prefs().getString(key, defaultFor(key));
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static String getPoints() {
        return getString("point");
    }

    public static String getTempPoint() {
        return getString("tempPoint");
    }

    public static String getSpin() {
        return getString("spin");
    }

    public static String getSpinCount() {
        return getString("spinCount");
    }

    public static String getScratchLeft() {
        return getString("scratch");
    }

    public static String getScratchCount() {
        return getString("scratchCount");
    }

    public static String getScratchBySpin() {
        return getString("scratchBySpin");
    }

    public static String getSlotCount() {
        return getString("slot");
    }

    public static String getCheckInDate() {
        return getString("checkInDate");
    }

    public static String getRateStatus() {
        return getString("rateus");
    }

    public static String getName() {
        return getString("name");
    }

    public static String getMobile() {
        return getString("mobile");
    }

    public static String getEmail() {
        return getString("email");
    }

    // Made once, six characters, and kept
    public static String getReferralCode() {
        // Read directly with an empty default rather than through defaultFor, so the empty check
        // below is what detects the first call.
        String code = prefs().getString("referralCode", "");
        if (code.length() == 0) {
            StringBuilder builder = new StringBuilder();
            Random random = new Random();
            for (int i = 0; i < 6; i++) {
                // Each of the six characters is drawn independently from CODE_CHARS.
                builder.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            code = builder.toString();
            // Saved in whichever store prefsName names at this moment.
            putString("referralCode", code);
        }
        return code;
    }

    // The photo is stored as Base64 PNG text; null when there is none
    public static Bitmap getProfileBitmap() {
        String photo = getString("photo");
        if (photo.length() == 0) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed text, which is caught
            // below, and decodeByteArray returns null for bytes that are not an image, so both
            // cases give null.
            byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- sound, press pulse, header, network ----

    public static void playSound(int rawId) {
        MediaPlayer player = MediaPlayer.create(MainAppController.getInstance(), rawId);
        // MediaPlayer.create returns null when the sound cannot be prepared, and then nothing
        // plays.
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each call makes its own player and frees it when its sound ends, so
                    // overlapping sounds do not cut each other off.
                    mp.release();
                }
            });
            player.start();
        }
    }

    public static void animateClick(View view) {
        // Shrinks the view to 90% around its centre in 150 ms, and the one reverse repeat grows it
        // back, 300 ms in all.
        ScaleAnimation pulse = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(150);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }

    // Puts the title in the screen's tvTitle and the current points in its tvPoints (shown when
    // showPoints is true)
    public static void setHeader(Activity activity, String title, boolean showPoints) {
        TextView titleText = activity.findViewById(R.id.tvTitle);
        // A screen without either view simply skips that part.
        if (titleText != null) {
            titleText.setText(title);
        }
        TextView pointsText = activity.findViewById(R.id.tvPoints);
        if (pointsText != null) {
            pointsText.setText(getPoints());
            pointsText.setVisibility(showPoints ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which reads as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
