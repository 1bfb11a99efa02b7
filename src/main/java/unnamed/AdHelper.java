package unnamed;

import android.app.Activity;

/**
 * Other ad network's full-screen ad. Ads have no service here (stand-in, no ad SDK): no ad shows and
 * the listener is called at once, which keeps the screens' flow.
 */
public class AdHelper {
    public static boolean adShowing = false;

    public static void showAd(Activity activity, String flag, AdClosedListener listener) {
        new InterstitialAd().showFirstAd(activity, flag, listener);
    }
}
