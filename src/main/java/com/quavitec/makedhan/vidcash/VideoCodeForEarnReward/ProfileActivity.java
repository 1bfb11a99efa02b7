/*
 * Shows the user's profile values from UserSession and offers buttons to share or copy the
 * referral code and to open the wallet, history and edit screens. onCreate sets the layout, fills
 * two native ad slots, binds the views, fills them and then attaches the click listeners. onResume
 * fills the fields again, so changes made on another screen, such as the edit screen opened from
 * here, appear when the user comes back. bindViews must run before showProfileData, because
 * showProfileData writes into the view fields that bindViews assigns.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnHistoryActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ActivityNavigator;
import unnamed.NativeAdLoader;

public class ProfileActivity extends AppCompatActivity {

    TextView nameText;
    TextView mobileText;
    TextView emailText;
    TextView balanceText;
    TextView referralText;
    CircleImageView profileImage;
    /**
     * Static, so every instance of this screen shares one value; it is rebuilt on each share tap,
     * so the last tap's text is what it holds.
     */
    static String shareMessage;
    /**
     * Set on each copy tap to the code being copied.
     */
    String referralCode;

    @Override
    protected void onResume() {
        // Also runs right after onCreate on first start, so the fields are filled twice then and
        // once on every later return to the foreground.
        super.onResume();
        if (UserSession.getProfileBitmap() != null) {
            profileImage.setImageBitmap(UserSession.getProfileBitmap());
        }
        showProfileData();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_profile);
        ActivityNavigator.prepareScreen(this);
        ActivityNavigator.finishScreenSetup(this);
        // Each ad slot pairs a container with an image view and goes to a fresh NativeAdLoader;
        // preload is called before each of the two loads.
        new NativeAdLoader().preload(this);
        ImageView AdsImage = (ImageView) findViewById(R.id.imgAds);
        FrameLayout NativeAdsContainer = (FrameLayout) findViewById(R.id.NativeAdsContainer);
        new NativeAdLoader().loadNativeAd(ProfileActivity.this, NativeAdsContainer, AdsImage);
        new NativeAdLoader().preload(this);
        ImageView AdsImage1 = (ImageView) findViewById(R.id.imgAds2);
        FrameLayout NativeAdsContainer2 = (FrameLayout) findViewById(R.id.NativeAdsContainer2);
        new NativeAdLoader().loadNativeAd(ProfileActivity.this, NativeAdsContainer2, AdsImage1);
        LinearLayout ads_container_ll = (LinearLayout) findViewById(R.id.AdLinear);
        // Views must be bound before showProfileData and the listeners run, since both use the
        // fields or views from the layout set above.
        bindViews();
        showProfileData();
        setClickListeners();
    }

    private void setClickListeners() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Built at tap time, so it carries the current referral code and a store link made
                // from getPackageName, which follows whatever package is installed.
                shareMessage = "Hello Friends, " +
                        getString(R.string.app_name) + " is Earning app with Rupee and Dollar Both and Also Earn with PayTm, PayPal Keep Share With Your Friend/Relative/AnyOne to Fast Earning. Thank You" + "  \n Url : https://play.google.com/store/apps/details?id=" + getPackageName() + "\n Referral Code : " + UserSession.getReferralCode();

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                // The chooser is shown on every tap, so the user picks the target app each time.
                startActivity(Intent.createChooser(intent, "Share Via"));
            }
        });

        findViewById(R.id.imgCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.playSound(R.raw.click);
                referralCode = UserSession.getReferralCode();
                // Below API 11 the older text ClipboardManager takes the plain code; from API 11
                // on, a ClipData plain-text clip labelled "Text Label" replaces the primary clip.
                // Both branches show the same toast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(referralCode);
                    Toast.makeText(ProfileActivity.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Text Label", referralCode);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(ProfileActivity.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        findViewById(R.id.walletAc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.playSound(R.raw.click);
                // Each of the three navigation buttons plays the click sound, then opens its
                // screen through ActivityNavigator.open with the same "false" argument.
                ActivityNavigator.open(ProfileActivity.this, EarnUpado_Home.class, "false");
            }
        });

        findViewById(R.id.wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.playSound(R.raw.click);
                ActivityNavigator.open(ProfileActivity.this, EarnHistoryActivity.class, "false");
            }
        });

        findViewById(R.id.EditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.playSound(R.raw.click);
                ActivityNavigator.open(ProfileActivity.this, User_Detail.class, "false");
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById only finds views in the layout already
     * set; the fields are later used by showProfileData.
     */
    private void bindViews() {
        nameText = (TextView) findViewById(R.id.user_name);
        mobileText = (TextView) findViewById(R.id.MobileNo);
        emailText = (TextView) findViewById(R.id.Emailid);
        balanceText = (TextView) findViewById(R.id.TotalBalance);
        referralText = (TextView) findViewById(R.id.txt_referal);
        profileImage = (CircleImageView) findViewById(R.id.imgProfile);
    }

    /**
     * Each value is shown as UserSession returns it; the points string goes into the balance text
     * unchanged. The image is replaced only when a bitmap exists, otherwise the layout's image
     * stays.
     */
    private void showProfileData() {
        mobileText.setText(UserSession.getMobile());
        emailText.setText(UserSession.getEmail());
        balanceText.setText(UserSession.getPoints());
        referralText.setText(UserSession.getReferralCode());
        nameText.setText(UserSession.getName());
        if (UserSession.getProfileBitmap() != null) {
            profileImage.setImageBitmap(UserSession.getProfileBitmap());
        }
    }
}
