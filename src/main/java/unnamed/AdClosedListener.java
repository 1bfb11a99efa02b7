package unnamed;

/**
 * Told when an ad is closed. Ads have no service here (stand-in, no ad SDK): the ad classes call it
 * at once, which keeps the screens' flow.
 */
public interface AdClosedListener {
    void onAdClosed();
}
