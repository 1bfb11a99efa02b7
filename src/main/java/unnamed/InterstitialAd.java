package unnamed;

import android.app.Activity;

/**
 * Full-screen ads between video pages. Ads have no service here (stand-in, no ad SDK): no ad shows,
 * so the listener is called at once and the screen goes on as after a closed ad.
 */
public class InterstitialAd {
    public static boolean firstAdShowing = false;
    public static boolean secondAdShowing = false;

    public void showFirstAd(Activity activity, String flag, AdClosedListener listener) {
        listener.onAdClosed();
    }

    public void showSecondAd(Activity activity, String flag, AdClosedListener listener) {
        showFirstAd(activity, flag, listener);
    }
}
