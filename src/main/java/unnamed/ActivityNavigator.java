package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The screens' navigation helper. Ads have no service here (stand-in, no ad SDK): the screen set-up
 * and ad calls do nothing; these keep the screens' flow (opening and leaving screens).
 */
public class ActivityNavigator {
    /** Number of screens opened; ClassVideoInfo alternates its interstitials on it. */
    public static int adCounter = 0;
    /** Test device id handed to the Audience Network stand-in. */
    public static String testDeviceHash = "";

    /** Screen set-up for the ads: with no ad service there is nothing to prepare. */
    public static void init(Context context) {
    }

    public static void initialize(Context context) {
        init(context);
    }

    public static void prepare(Context context) {
        init(context);
    }

    public static void prepareScreen(Context context) {
        init(context);
    }

    public static void finishScreenSetup(Context context) {
        init(context);
    }

    public static void initScreen(Context context) {
        init(context);
    }

    public static void initListScreen(Context context) {
        init(context);
    }

    public static void initPlayerScreen(Context context) {
        init(context);
    }

    public static void register(Context context) {
        init(context);
    }

    /** Ad calls: with no ad service no ad is shown. */
    public static void show(Context context) {
        init(context);
    }

    public static void showAd(Context context) {
        show(context);
    }

    public static void loadBannerAd(Context context) {
        show(context);
    }

    public static void loadInterstitialAd(Context context) {
        show(context);
    }

    /** Starts the target screen; "true" also finishes the caller. */
    public static void open(Activity activity, Class<?> target, String finishCaller) {
        adCounter++;
        activity.startActivity(new Intent(activity, target));
        if ("true".equals(finishCaller)) {
            activity.finish();
        }
    }

    /** Leaves the screen. */
    public static void back(Activity activity) {
        activity.finish();
    }
}
