/*
 * Rate-app screen: loads a banner ad; on the first rating tap it stores "1" under the "rateus"
 * key, opens the store listing and five seconds later adds 100 to the stored points. When
 * getRateStatus returns anything but "0", the tap shows an "already rated" dialog whose button
 * opens the store again with no reward. Store links try a market URI first and fall back to a web
 * URL when no app handles it.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;

import unnamed.ActivityNavigator;
import unnamed.NativeAdLoader;

public class VidcashRate_AppHome extends SadiActivity {

    ImageView rateButton;
    ImageView backButton;
    /**
     * Kept as a field so the dialog button's listener can dismiss it.
     */
    Dialog rateDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_app_layout);
        ActivityNavigator.prepareScreen(this);
        ActivityNavigator.finishScreenSetup(this);
        FrameLayout ad_view = (FrameLayout) findViewById(R.id.ad_view);
        new NativeAdLoader().loadBannerAd(this, ad_view);
        RelativeLayout banner_container = (RelativeLayout) findViewById(R.id.banner_container);

        rateButton = (ImageView) findViewById(R.id.rate_user);
        backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                UserSession.playSound(R.raw.click);

                // Only the exact string "0" counts as not yet rated; any other value goes to the
                // dialog.
                if (UserSession.getRateStatus().equals("0")) {

                    // The flag is written before the store opens, so a second tap, even before the
                    // reward lands, shows the dialog.
                    UserSession.putString("rateus", "1");
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=com.quavitec.makedhan.vidcash")
                    );
                    try {
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "http://play.google.com/store/apps/details?id=com.quavitec.makedhan.vidcash")));
                    }
                    // The Handler is created in the click listener on the UI thread and is not
                    // stored, so nothing removes the post; it still runs if the user leaves the
                    // screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Points are stored as a string: parsed, raised by 100 and written
                            // back under "point", so "250" becomes "350". A non-numeric value
                            // throws NumberFormatException.
                            UserSession.putString("point", String.valueOf(Integer.parseInt(UserSession.getPoints()) + 100));
                        }
                    }, 5000);
                } else {
                    showAlreadyRatedDialog();
                }

            }

        });
    }

    /**
     * Fills the whole window and closes on back or an outside touch; the image and texts are
     * fixed.
     */
    private void showAlreadyRatedDialog() {
        rateDialog = new Dialog(VidcashRate_AppHome.this, R.style.creativeDialogTheme);
        rateDialog.setContentView(R.layout.bjp_dialog);
        rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        rateDialog.setCancelable(true);
        ImageView dialogImage = (ImageView) rateDialog.findViewById(R.id.dialog_image);
        LinearLayout dialogButton = (LinearLayout) rateDialog.findViewById(R.id.dialog_btn);
        TextView dialog_title = (TextView) rateDialog.findViewById(R.id.dialog_title);
        TextView reward_text = (TextView) rateDialog.findViewById(R.id.reward_text);

        dialogImage.setImageResource(R.drawable.ic_sorry_emoji);
        dialog_title.setText("Sorry");
        reward_text.setText("You have already rated the app");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, then opens the store with the same fallback as the first
                // rating, without changing points.
                rateDialog.dismiss();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=com.quavitec.makedhan.vidcash")
                );
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=com.quavitec.makedhan.vidcash")));
                }
            }
        });
        rateDialog.setCanceledOnTouchOutside(true);
        rateDialog.show();
    }
}
