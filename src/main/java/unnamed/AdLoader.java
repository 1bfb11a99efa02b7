package unnamed;

import android.content.Context;

/**
 * Ad loader that SplashActivity makes. Ads have no service here (stand-in, no ad SDK): it loads
 * nothing; it keeps the screens' flow.
 */
public class AdLoader {
    public AdLoader(Context context) {
    }
}
