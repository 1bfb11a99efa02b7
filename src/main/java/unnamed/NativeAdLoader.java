package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Ad slots of the screens. Ads have no service here (stand-in, no ad SDK): a slot given an ImageView
 * shows that house image, the ad container stays empty, and nothing throws; these keep the screens'
 * flow.
 */
public class NativeAdLoader {

    /** Shows the slot's house image; no ad is put in the container. */
    public void loadNativeAd(Context context, ViewGroup container, ImageView houseImage) {
        if (houseImage != null) {
            houseImage.setVisibility(View.VISIBLE);
        }
    }

    public void load(Context context, ViewGroup container, ImageView houseImage) {
        loadNativeAd(context, container, houseImage);
    }

    public void loadNative(Context context, ViewGroup container, ImageView houseImage) {
        loadNativeAd(context, container, houseImage);
    }

    public void loadBanner(Context context, ViewGroup container, ImageView houseImage) {
        loadNativeAd(context, container, houseImage);
    }

    public void show(Context context, ViewGroup container, ImageView houseImage) {
        loadNativeAd(context, container, houseImage);
    }

    public void showNative(Context context, ViewGroup container, ImageView houseImage) {
        loadNativeAd(context, container, houseImage);
    }

    public void showDialogNative(Context context, ViewGroup container, ImageView houseImage) {
        loadNativeAd(context, container, houseImage);
    }

    public void showInDialog(Context context, ViewGroup container, ImageView houseImage) {
        loadNativeAd(context, container, houseImage);
    }

    /** A slot without a house image: nothing to show. */
    public void load(Context context, ViewGroup container) {
        loadNativeAd(context, container, null);
    }

    public void loadBanner(Context context, ViewGroup container) {
        loadNativeAd(context, container, null);
    }

    public void loadBannerAd(Context context, ViewGroup container) {
        loadNativeAd(context, container, null);
    }

    /** Preloading: there is no ad to fetch. */
    public void preload(Context context) {
    }

    public void load(Context context) {
        preload(context);
    }

    public void loadAd(Context context) {
        preload(context);
    }

    public void loadInterstitial(Context context) {
        preload(context);
    }
}
