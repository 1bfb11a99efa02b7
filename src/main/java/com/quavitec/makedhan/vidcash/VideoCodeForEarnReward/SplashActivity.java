/*
 * Launch screen that starts push notifications and Firebase, creates the download table,
 * initialises ActivityNavigator and starts the Firebase download service, then after a five-second
 * delay fills empty ad settings, initialises the Facebook SDK and Audience Network and opens the
 * next screen. Without a network it first shows a dialog that cannot be cancelled; tapping OK
 * starts the service again and schedules the same delayed step, without checking the network
 * again. All delayed work goes through one Handler, so onDestroy can drop it.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.MoneyLoanAmountType;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.AdConfig;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.DownloadDatabase;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.FirebaseDownloadService;
import com.onesignal.OneSignal;

import unnamed.ActivityNavigator;
import unnamed.AdLoader;

public class SplashActivity extends AppCompatActivity {

    AdLoader adLoader;
    /**
     * Set to this in onCreate; the no-internet dialog is built on it.
     */
    AppCompatActivity hostActivity;
    AdConfig adConfig;
    /**
     * Created with the activity on the main thread, so posts run on the UI thread; shared so
     * onDestroy can clear them.
     */
    Handler handler = new Handler();

    /**
     * Needs hostActivity set, which onCreate does before the network check. The OK button is the
     * only way out, since the dialog cannot be cancelled.
     */
    public void showNoInternetDialog() {
        final Dialog dialog = new Dialog(hostActivity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_no_internet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        TextView mTvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
        mTvDescription.setText("No internet connection available.");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SplashActivity.this.startService(new Intent(SplashActivity.this, FirebaseDownloadService.class));
                scheduleInit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home_splash);

        // Initialize OneSignal
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        // Initialize Firebase
        FirebaseApp.initializeApp(this);

        DownloadDatabase downloadDatabase = new DownloadDatabase(this);
        downloadDatabase.createTable();

        ActivityNavigator.init(this);

        // Start the Firebase download service
        startService(new Intent(SplashActivity.this, FirebaseDownloadService.class));

        adConfig = new AdConfig(this);
        adLoader = new AdLoader(this);
        // Assigned before the network check because showNoInternetDialog uses it to build its
        // Dialog.
        hostActivity = this;

        if (!UserSession.isNetworkAvailable(this.getApplicationContext())) {
            // No internet — show dialog and only continue once user taps OK
            showNoInternetDialog();
        } else {
            // After 5s, init ads and open next screen
            scheduleInit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending post and message, so the delayed step cannot open a
        // screen after this one is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each setting that is an empty string is given a default, and any non-empty value is kept.
     * For example an empty activity type becomes "1", which openNextScreen sends to
     * VideoLoginHome; the interstitial counter becomes "3", AdMob "0", the alternate interstitial
     * "No". Must run before the SDK setup that reads getBgAppId.
     */
    public void ensureAdDefaults() {
        if (adConfig.getBgIntertitialKey().equals("")
                && adConfig.getBgIntertitialKey().equals("")) {
            adConfig.setBgIntertitialKey("YOUR_FB_APP_ID_YOUR_INTERSTITIAL_ID");
        }
        if (adConfig.getBgNativeBanner().equals("")) {
            adConfig.setBgNativeBanner("YOUR_FB_APP_ID_YOUR_NATIVE_BANNER_ID");
        }
        if (adConfig.getBgNativeKey().equals("")) {
            adConfig.setBgNativeKey("YOUR_FB_APP_ID_YOUR_NATIVE_ID");
        }
        if (adConfig.getBgAppId().equals("")) {
            adConfig.setBgAppId("YOUR_FB_APP_ID");
        }
        if (adConfig.getActivityType().equals("")) {
            adConfig.setActivityType("1");
        }
        if (adConfig.getAdmobEnable().equals("")) {
            adConfig.setAdmobEnable("0");
        }
        if (adConfig.getInterstitialCounter().equals("")) {
            adConfig.setInterstitialCounter("3");
        }
        if (adConfig.getAlterNetInter().equals("")) {
            adConfig.setAlterNetInter("No");
        }
    }

    /**
     * The Handler is bound to the main looper, so the body runs on the UI thread after 5000 ms. It
     * is dropped if the screen is destroyed before then.
     */
    private void scheduleInit() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ensureAdDefaults();
                // The app id is set before sdkInitialize so initialisation uses the configured
                // value.
                FacebookSdk.setApplicationId(adConfig.getBgAppId());
                FacebookSdk.sdkInitialize(SplashActivity.this);
                AppEventsLogger.activateApp(SplashActivity.this.getApplication());
                AdSettings.addTestDevice(ActivityNavigator.testDeviceHash);
                AudienceNetworkAds.initialize(SplashActivity.this);
                // Called last, after the SDK and Audience Network setup.
                openNextScreen();
            }
        }, 5000);
    }

    /**
     * Only "0" opens MoneyLoanAmountType. "1" and any other value open VideoLoginHome, and the splash is
     * finished in every case.
     */
    private void openNextScreen() {
        if (adConfig.getActivityType().equals("1")) {
            finish();
            startActivity(new Intent(SplashActivity.this, VideoLoginHome.class));
            return;
        }
        if (adConfig.getActivityType().equals("0")) {
            finish();
            startActivity(new Intent(SplashActivity.this, MoneyLoanAmountType.class));
            return;
        }
        finish();
        startActivity(new Intent(SplashActivity.this, VideoLoginHome.class));
    }
}
