/*
 * Runs a lucky-wheel screen that spends stored spins to award points. It also has buttons that
 * trade a watched ad for points or spins, and links to other earning screens. Every balance lives
 * in UserSession as a decimal string, so each change parses the stored value, adjusts it, writes
 * it back and then refreshes the header. A spin runs only when spins remain and timerText reads
 * exactly "Time Left: 00". The spin animates the wheel image, and the animation's end callback
 * maps the final angle through getPointForAngle to a prize before updating the stored counters.
 * With no spins left, watching an ad resets the spin counters to 10.
 */
package com.quavitec.makedhan.vidcash.VideoUIData;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.MainAppController;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.NewVideoSplash;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.EarnMelvo_Vadhare_Coin;

import java.util.Random;

import unnamed.ActivityNavigator;
import unnamed.AdClosedListener;
import unnamed.AdHelper;
import unnamed.NativeAdLoader;
import com.bumptech.glide.Glide;

public class EarnSpinWheelActivity extends AppCompatActivity {
    LinearLayout watchVideosLayout,extraCoinLayout,scratchCardLayout;
    /**
     * Static, so all instances share it; it only supplies the random 0–359 degree offset of each
     * spin.
     */
    private static final Random random = new Random();
    /**
     * Labels for the twelve 30-degree segments, indexed by getPointForAngle's segment number.
     * Index 0 covers angles 15–44, so the last entry "01" covers 345–374, which is the wrap-around
     * past 360.
     */
    private static final String[] segmentPoints = new String[]{"02","03","04", "05","06","07", "08", "09","10", "11", "12", "01"};
    /**
     * Start angle of the next animation: the previous end angle reduced mod 360. It matches where
     * fillAfter left the wheel, so a new spin starts from the shown position instead of snapping
     * back.
     */
    private int lastAngle = 0;
    /**
     * Replaced by the "firstTimeLogin" extra whenever extras exist, so it can become null if that
     * key is absent; the "true".equals check below tolerates that.
     */
    private String firstTimeLogin = "false";
    /**
     * Absolute end angle of the latest spin, always 7000–7359 once set. It is kept across spins
     * and read by the animation-end callback to find the prize.
     */
    private int currentAngle = 0;
    private ImageView spinButton;
    public LinearLayout watchVideoAdsLayout;
    private ImageView luckyWheelImage;
    public TextView watchVideoAdText;
    private TextView spinLeftText;
    public TextView timerText;
    private Activity activity;
    /**
     * These three dialogs are fields so nested click and ad-close listeners can dismiss them; each
     * new dialog replaces the previous reference.
     */
    private Dialog timerDialog;
    private Dialog outOfSpinDialog;
    private Dialog adLoadingDialog;

    /**
     * Adds the same amount to both point and tempPoint and then redraws the header so the new
     * balance shows. Example: with point "500" and tempPoint "20", addPoints(80) stores "580" and
     * "100". A non-numeric stored value makes parseInt throw before anything is written.
     */
    public void addPoints(int points) {
        int tempPoints = Integer.parseInt(UserSession.getTempPoint()) + points;
        int totalPoints = Integer.parseInt(UserSession.getPoints()) + points;
        UserSession.putString("point", String.valueOf(totalPoints));
        UserSession.putString("tempPoint", String.valueOf(tempPoints));
        UserSession.setHeader(activity, getResources().getString(R.string.luckySpinner), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_earn_spin_wheel);
        activity = this;

        ActivityNavigator.prepare(this);
        ActivityNavigator.showAd(this);

        // One loader instance preloads a native ad, and a second instance is handed the container
        // and the imgAds image to show one on this screen.
        new NativeAdLoader().preload(this);
         ImageView adImage = (ImageView) findViewById(R.id.imgAds);
        FrameLayout nativeContainer = (FrameLayout) findViewById(R.id.NativeAdsContainer);
        new NativeAdLoader().showNative(EarnSpinWheelActivity.this,nativeContainer,adImage);

        // Initialised here, before the header and the spin-count reads that follow.
        UserSession.init("UserData");

        UserSession.setHeader(activity, getResources().getString(R.string.luckySpinner), true);

        Bundle extras = getIntent().getExtras();

        if (extras != null)
            firstTimeLogin = extras.getString("firstTimeLogin");

        spinLeftText = (TextView) findViewById(R.id.tvSpin);
        timerText = (TextView) findViewById(R.id.tvTime);

        extraCoinLayout = (LinearLayout) findViewById(R.id.llextracoin);
        watchVideosLayout = (LinearLayout) findViewById(R.id.llwatchvideos);
        scratchCardLayout = (LinearLayout) findViewById(R.id.llscratchcard);
        watchVideoAdsLayout = (LinearLayout) findViewById(R.id.llWatchVideoAds);

        watchVideoAdText = (TextView) findViewById(R.id.tvWatchVideoAd);

        watchVideoAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserSession.animateClick(watchVideoAdsLayout);

                UserSession.playSound(R.raw.click);

                // The 80-point reward is granted only inside the ad-closed callback, so it follows
                // the ad rather than the tap.
                AdHelper.showAd(EarnSpinWheelActivity.this, "false", new AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        MainAppController.getCoinPlayer().start();

                        addPoints(80);
                    }
                });
            }
        });


        scratchCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.playSound(R.raw.click);

                UserSession.animateClick(scratchCardLayout);
                ActivityNavigator.open(EarnSpinWheelActivity.this, EarnScratchCardActivity.class, "false");
            }
        });
        watchVideosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.playSound(R.raw.click);

                UserSession.animateClick(watchVideosLayout);
                ActivityNavigator.open(EarnSpinWheelActivity.this, NewVideoSplash.class, "false");
            }
        });

        extraCoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                UserSession.animateClick(extraCoinLayout);
                ActivityNavigator.open(EarnSpinWheelActivity.this, EarnMelvo_Vadhare_Coin.class, "false");
            }
        });


        luckyWheelImage = (ImageView) findViewById(R.id.imgLuckyWheel);
        spinButton = (ImageView) findViewById(R.id.imgSpinButton);
        // The stored spin string is shown as-is; exactly "0" switches the badge to the red filter
        // below.
        spinLeftText.setText("Spin Left: " + UserSession.getSpin());
        UserSession.animateClick(spinButton);

        if (UserSession.getSpin().equals("0")) {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.black));
        } else {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.black));
        }


        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so repeated taps cannot start overlapping spins. Each branch
                // re-enables it: the wait and out-of-spin branches do so at once, and the spin
                // branch does so only when the animation ends.
                spinButton.setEnabled(false);

                if (Integer.parseInt(UserSession.getSpin()) == 0) {
                    UserSession.playSound(R.raw.error);
                    // String.matches treats the text as a regex that must match the whole label,
                    // so only exactly "Time Left: 00" counts as the wait being over.
                    if (timerText.getText().toString().matches("Time Left: 00")) {
                        outOfSpinDialog = new Dialog(activity, R.style.PopupDialog);
                        outOfSpinDialog.setContentView(R.layout.layout_dialog_out_of_spin);
                        outOfSpinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        outOfSpinDialog.show();

                        Button watchButton = (Button) outOfSpinDialog.findViewById(R.id.btnWatch);
                        Button laterButton = (Button) outOfSpinDialog.findViewById(R.id.btnLetter);


                        watchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserSession.animateClick(watchButton);

                                // This loading dialog cannot be cancelled, so it stays up until
                                // the ad-close callback dismisses it together with the out-of-spin
                                // dialog.
                                adLoadingDialog = new Dialog(activity);
                                adLoadingDialog.setContentView(R.layout.layout_dialog_ad_load);
                                adLoadingDialog.setCancelable(false);
                                adLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                Glide.with(activity).load(R.drawable.ic_loading_gif_transparant).apply(new RequestOptions().fitCenter()).into((ImageView) adLoadingDialog.findViewById(R.id.imgLoading));
                                adLoadingDialog.show();

                                AdHelper.showAd(activity, "false", new AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // Closing the ad sets both spin and spinCount to 10 rather
                                        // than adding to them, then the badge goes back to grey.
                                        int spin = 10;

                                        UserSession.putString("spin", String.valueOf(spin));

                                        UserSession.putString("spinCount", String.valueOf(spin));

                                        adLoadingDialog.dismiss();
                                        outOfSpinDialog.dismiss();
                                        spinLeftText.setText("Spin Left: " + UserSession.getSpin());
                                        spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                                        spinLeftText.setTextColor(getResources().getColor(R.color.black));
                                    }
                                });

                            }
                        });

                        laterButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserSession.animateClick(laterButton);
                                outOfSpinDialog.dismiss();

                            }
                        });
                    } else {
                        // No spins are left and the timer text is not at zero, so only a wait
                        // notice is shown.
                        timerDialog = new Dialog(activity, R.style.PopupDialog);
                        timerDialog.setContentView(R.layout.layout_dialog_spin_timer);
                        timerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        timerDialog.show();

                        Button okButton = (Button) timerDialog.findViewById(R.id.btnOk);
                        TextView descriptionText = (TextView) timerDialog.findViewById(R.id.tvDescription);

                        descriptionText.setText(("Please wait until 30 seconds to finish."));

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timerDialog.dismiss();
                            }
                        });
                    }
                    // Re-enabled here because neither zero-spin path starts an animation that
                    // would do it later.
                    spinButton.setEnabled(true);
                } else {
                    UserSession.animateClick(spinButton);
                    if (timerText.getText().toString().matches("Time Left: 00")) {
                        // Reducing mod 360 keeps the start angle below one turn, so the rotation
                        // always covers roughly 19 to 20 full turns.
                        lastAngle = (currentAngle % 360);
                        // Example: a random value of 100 gives 7100, which is 19 full turns (6840)
                        // plus 260 degrees.
                        currentAngle = (7000 + (random.nextInt(360)));
                        // Both pivots are 0.5 relative to the view, so the wheel turns about its
                        // own centre.
                        RotateAnimation anim = new RotateAnimation(lastAngle, currentAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(7000);
                        // fillAfter keeps the wheel at the end angle after the animation, so the
                        // shown segment matches the prize computed from currentAngle.
                        anim.setFillAfter(true);
                        anim.setInterpolator(new DecelerateInterpolator());
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                UserSession.playSound(R.raw.spin_wheel);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                spinButton.setEnabled(true);
                                // Defaults to 1 point when the angle lands in no segment.
                                // getPointForAngle returns null for 1–14, and
                                // Integer.parseInt(null) throws NumberFormatException, which is
                                // swallowed here.
                                int pointFound = 1;
                                try {
                                    // The prize angle is 360 minus the remainder. Example: 7100 %
                                    // 360 = 260, and 360 − 260 = 100, which falls in segment 2
                                    // (75–104) and yields "04", so 4 points. A remainder of 0
                                    // gives 360, which lands in segment 11 and yields "01".
                                    pointFound = Integer.parseInt(getPointForAngle(360 - (currentAngle % 360)));
                                } catch (NumberFormatException e) {
                                }
                                // All counters are read before any is written. spinCount and the
                                // point totals go up, spin drops by one, and scratchBySpin counts
                                // down toward a scratch card.
                                int tempPoints = Integer.parseInt(UserSession.getTempPoint()) + pointFound;
                                int spinCount = Integer.parseInt(UserSession.getSpinCount()) + 1;
                                int spin = Integer.parseInt(UserSession.getSpin());
                                int scratchBySpin = Integer.parseInt(UserSession.getScratchBySpin()) - 1;
                                int totalPoint = Integer.parseInt(UserSession.getPoints()) + pointFound;
                                UserSession.putString("point", String.valueOf(totalPoint));
                                UserSession.putString("tempPoint", String.valueOf(tempPoints));
                                UserSession.putString("spin", String.valueOf(spin - 1));
                                // spintemp accumulates only points won from spins, and it must
                                // already hold a number or parseInt throws.
                                UserSession.putString("spintemp",""+ (Integer.parseInt(UserSession.getString("spintemp")) + pointFound));
                                UserSession.putString("spinCount", String.valueOf(spinCount));
                                UserSession.putString("scratchBySpin", String.valueOf(scratchBySpin));

                                UserSession.setHeader(activity, getResources().getString(R.string.luckySpinner), true);


                                spinLeftText.setText("Spin Left: " + UserSession.getSpin());
                                // Only the red state is applied here; the badge is already grey
                                // whenever spins remained before this spin.
                                if (UserSession.getSpin().equals("0")) {
                                    spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                                    spinLeftText.setTextColor(getResources().getColor(R.color.black));
                                }

                                UserSession.playSound(R.raw.dialog);

                                final Dialog spinDialog = new Dialog(activity, R.style.PopupDialog);
                                spinDialog.setContentView(R.layout.layout_dialog_spin_new);

                                FrameLayout nativeContainer = (FrameLayout) spinDialog.findViewById(R.id.NativeContainar);

                                ImageView banner = (ImageView) spinDialog.findViewById(R.id.banner_layout);

                                new NativeAdLoader().showDialogNative(EarnSpinWheelActivity.this,nativeContainer,banner);

                                spinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                spinDialog.setCancelable(false);
                                spinDialog.show();

                                TextView descriptionText = (TextView) spinDialog.findViewById(R.id.tvDescription);
                                final Button okButton = (Button) spinDialog.findViewById(R.id.btnOk);

                                // Only the exact string "true" relabels the button; null or any
                                // other value keeps the layout's text.
                                if ("true".equals(firstTimeLogin)) {
                                    okButton.setText("Next");
                                }

                                // The card message appears only when the decremented scratchBySpin
                                // is exactly "0"; this code never resets that counter.
                                if (UserSession.getScratchBySpin().equals("0")) {
                                    descriptionText.setText(("You won " + pointFound + " points, and get 1 scratch card!"));
                                } else {
                                    descriptionText.setText(("You won " + pointFound + " points!"));
                                }

                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UserSession.playSound(R.raw.click);
                                        UserSession.animateClick(okButton);
                                        spinDialog.dismiss();
                                    }
                                });

                                MainAppController.getWinPlayer().start();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        luckyWheelImage.startAnimation(anim);
                    } else {
                        // Spins remain but the timer text is not at zero, so the spin is refused
                        // with an error sound and a wait notice.
                        UserSession.playSound(R.raw.error);

                        timerDialog = new Dialog(activity, R.style.PopupDialog);
                        timerDialog.setContentView(R.layout.layout_dialog_spin_timer);
                        FrameLayout nativeContainer = (FrameLayout) timerDialog.findViewById(R.id.NativeContainar);

                        ImageView banner = (ImageView) timerDialog.findViewById(R.id.banner_layout);

                        new NativeAdLoader().showDialogNative(EarnSpinWheelActivity.this,nativeContainer,banner);
                        timerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        timerDialog.show();

                        Button okButton = (Button) timerDialog.findViewById(R.id.btnOk);
                        TextView descriptionText = (TextView) timerDialog.findViewById(R.id.tvDescription);

                        descriptionText.setText(("Please wait until 30 seconds to finish."));

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserSession.playSound(R.raw.click);
                                timerDialog.dismiss();
                            }
                        });
                        // Re-enabled immediately because no animation was started on this path.
                        spinButton.setEnabled(true);
                    }
                }
                // Runs on every path, after the branch-specific animateClick calls above.
                UserSession.animateClick(spinButton);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the badge colour whenever the screen returns to the foreground, since the
        // stored spin count may have changed while other screens were open.
        if (UserSession.getSpin().equals("0")) {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.white));
        } else {
            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    // Maps the wheel's stopping angle to the label of its 30-degree segment; null outside all segments
    private String getPointForAngle(int angle) {
        int segment = 0;
        String point = null;
        do {
            try {
                // Segment s covers [(2s+1)·15, (2s+3)·15), a 30-degree band starting at 15+30s.
                // Example: for angle 100, s=2 gives 75 ≤ 100 < 105, which picks "04". Angles below
                // 15 match no segment, so null is returned.
                if (((float) angle) >= ((float) ((segment * 2) + 1)) * 15.0f && ((float) angle) < ((float) ((segment * 2) + 3)) * 15.0f) {
                    point = segmentPoints[segment];
                }
            } catch (Exception e) {
                System.out.println("HHH..." + e.toString());
            }
            segment++;
            // Stops at the first match; otherwise the loop ends after checking all twelve
            // segments.
            if (point != null) {
                break;
            }
        } while (segment < 12);
        return point;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handed entirely to ActivityNavigator. super.onBackPressed is not
        // called, so the default finish does not run from here.
        ActivityNavigator.back(this);
    }
}
