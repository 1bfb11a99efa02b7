/*
 * Referral screen: shows the user's referral code, fills two native ad slots, and on the share
 * button sends a text made of two string resources around the code, plus a store link, through the
 * system share chooser. The back button leaves through onBackPressed.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;

import unnamed.ActivityNavigator;
import unnamed.NativeAdLoader;

public class ShareAppForExtraCoin extends SadiActivity {
    Button shareButton;
    ImageView backButton;
    Typeface typeface;
    TextView referCodeText, referTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window has
        // it before any content is laid out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_new_user);

        ActivityNavigator.prepareScreen(this);
        ActivityNavigator.finishScreenSetup(this);

        FrameLayout NativeContainar = (FrameLayout) findViewById(R.id.NativeContainar);
        ImageView banner_layout = (ImageView) findViewById(R.id.banner_layout);
        new NativeAdLoader().loadNativeAd(ShareAppForExtraCoin.this, NativeContainar, banner_layout);

        // The second slot is preloaded first and then loaded with its own container and image
        // view, as the first slot was.
        new NativeAdLoader().preload(this);
        ImageView AdsImage1 = (ImageView) findViewById(R.id.imgAds2);
        FrameLayout NativeAdsContainer2 = (FrameLayout) findViewById(R.id.NativeAdsContainer2);
        new NativeAdLoader().loadNativeAd(ShareAppForExtraCoin.this, NativeAdsContainer2, AdsImage1);

        referTextView = (TextView) findViewById(R.id.refer_text);
        referCodeText = (TextView) findViewById(R.id.refer_code);
        shareButton = (Button) findViewById(R.id.share_app);
        backButton = (ImageView) findViewById(R.id.back);

        // An empty code leaves whatever text the layout gives the code view.
        if (!UserSession.getReferralCode().equals("")) {
            referCodeText.setText(UserSession.getReferralCode());
        }
        referCodeText.setTypeface(typeface);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
    }

    public void shareApp() {
        try {
            String msg = getResources().getString(R.string.share_text);

            String shareableText = msg + " "
                    + UserSession.getReferralCode() + " "
                    + getResources().getString(R.string.share_text1);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareableText + "https://play.google.com/store/apps/details?id=com.quavitec.makedhan.vidcash");
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
