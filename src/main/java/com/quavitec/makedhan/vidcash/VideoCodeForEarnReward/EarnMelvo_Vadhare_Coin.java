/*
 * Runs a pick-a-card game: tapping one of six face-down cards reveals a random coin amount and
 * also flips one of three option markers. The third reveal stores the current time under
 * "get_extra_time". It then opens a full-screen reward dialog that adds the session's totalCoins
 * to the stored "point" and "Extratemp" values. On later visits within 120 minutes of that stamp,
 * onCreate sets extraTimeActive, which blocks card taps, and opens the dialog in a "Sorry" state
 * with a countdown built from remainingMillis. Three tiles open the scratch card, video splash and
 * spin wheel screens, and banner, interstitial and native ads load through ActivityNavigator and
 * NativeAdLoader.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.NewVideoSplash;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnScratchCardActivity;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnSpinWheelActivity;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityNavigator;
import unnamed.NativeAdLoader;

public class EarnMelvo_Vadhare_Coin extends SadiActivity implements View.OnClickListener {

    ImageView backButton, card1Image, card2Image, card3Image, card4Image, card5Image, card6Image,option1Image,option2Image,option3Image;
    TextView card1Label, card2Label, card3Label, card4Label, card5Label, card6Label,rewardText, dialogTitleText, dialogWaitText;
    ImageView dialogImage;
    LinearLayout dialogButton;

    LinearLayout scratchLayout, watchLayout, spinLayout;

    /**
     * Bounds for rollCoins, both inclusive.
     */
    final int minCoins = 5;
    final int maxCoins = 50;

    /**
     * isExtraTimeActive sets this as a side effect, and showRewardDialog later uses it as the
     * countdown length.
     */
    long remainingMillis;
    /**
     * Once true, onClick ignores every card tap for the rest of this activity.
     */
    Boolean extraTimeActive = false;
    Dialog rewardDialog;
    CountDownTimer countDownTimer;

    /**
     * totalCoins sums every amount rolled in this session. clickCount counts taps that reached
     * onClick, which stops accepting reveals after three.
     */
    int totalCoins = 0, clickCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The full-screen flag is set on the window before super.onCreate and setContentView
        // inflate the layout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earn_bija_paisha);
        ActivityNavigator.loadBannerAd(EarnMelvo_Vadhare_Coin.this);
        ActivityNavigator.loadInterstitialAd(EarnMelvo_Vadhare_Coin.this);

        FrameLayout nativeAdContainer = findViewById(R.id.ad_view);

        LinearLayout bannerContainer = findViewById(
                R.id.banner_container);

        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        nativeAdLoader.load(EarnMelvo_Vadhare_Coin.this, nativeAdContainer);


        // This check runs before the card views are looked up, and the dialog it opens covers the
        // screen while totalCoins is still 0.
        if (isExtraTimeActive("get_extra_time")) {
            extraTimeActive = true;
            showRewardDialog();
        }

        option1Image = findViewById(R.id.option1);
        option2Image = findViewById(R.id.option2);
        option3Image = findViewById(R.id.option3);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        card1Image = findViewById(R.id.img_rotate);
        // All six cards share this activity's onClick, which tells them apart by view id.
        card1Image.setOnClickListener(this);
        card2Image = findViewById(R.id.img_rotate1);
        card2Image.setOnClickListener(this);
        card3Image = findViewById(R.id.img_rotate2);
        card3Image.setOnClickListener(this);
        card4Image = findViewById(R.id.img_rotate3);
        card4Image.setOnClickListener(this);
        card5Image = findViewById(R.id.img_rotate4);
        card5Image.setOnClickListener(this);
        card6Image = findViewById(R.id.img_rotate5);
        card6Image.setOnClickListener(this);

        card1Label = findViewById(R.id.txt_rotate);
        card2Label = findViewById(R.id.txt_rotate1);
        card3Label = findViewById(R.id.txt_rotate2);
        card4Label = findViewById(R.id.txt_rotate3);
        card5Label = findViewById(R.id.txt_rotate4);
        card6Label = findViewById(R.id.txt_rotate5);

        scratchLayout = findViewById(R.id.llscratch);
        watchLayout = findViewById(R.id.llwatch);
        spinLayout = findViewById(R.id.llspin);

        scratchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.animateClick(scratchLayout);
                ActivityNavigator.open(EarnMelvo_Vadhare_Coin.this,EarnScratchCardActivity.class,"false");
            }
        });
        watchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.animateClick(watchLayout);
                ActivityNavigator.open(EarnMelvo_Vadhare_Coin.this,NewVideoSplash.class,"false");
            }
        });
        spinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.animateClick(spinLayout);
                ActivityNavigator.open(EarnMelvo_Vadhare_Coin.this,EarnSpinWheelActivity.class,"false");
            }
        });

    }


    // True while less than 120 minutes have passed since the stored timestamp
    private boolean isExtraTimeActive(String key) {
        // A missing key reads as 0 and means no cooldown. Example: a stamp from 30 minutes ago
        // gives remainingMillis = 7,200,000 − 1,800,000 = 5,400,000 ms, so the check returns true.
        // At exactly zero remaining it still returns true.
        Long extraTimeFinish = UserSession.getLong(key, 0L);
        if (extraTimeFinish > 0) {
            long elapsedTime = currentTimeMillis() - extraTimeFinish;
            remainingMillis = TimeUnit.MINUTES.toMillis(120) - elapsedTime;
            if (remainingMillis < 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private long currentTimeMillis() {
        return new Date().getTime();
    }

    @Override
    public void onClick(View v) {
        // The count rises before the guard, but revealed cards lose their listener, so only taps
        // on unrevealed cards reach here. The fourth such tap fails clickCount<4 and does nothing.
        clickCount++;
        if (clickCount<4 && !extraTimeActive) {
            switch (v.getId()) {
                case R.id.img_rotate:
                    card1Label.setVisibility(View.VISIBLE);
                    // rollCoins both returns the amount shown on the label and adds it to
                    // totalCoins, so each reveal is counted once.
                    card1Label.setText(String.valueOf(rollCoins()) + " coins");
                    revealCard(card1Image);
                    break;
                case R.id.img_rotate1:
                    card2Label.setVisibility(View.VISIBLE);
                    card2Label.setText(String.valueOf(rollCoins()) + " coins");
                    revealCard(card2Image);
                    break;
                case R.id.img_rotate2:
                    card3Label.setVisibility(View.VISIBLE);
                    card3Label.setText(String.valueOf(rollCoins()) + " coins");
                    revealCard(card3Image);
                    break;
                case R.id.img_rotate3:
                    card4Label.setVisibility(View.VISIBLE);
                    card4Label.setText(String.valueOf(rollCoins()) + " coins");
                    revealCard(card4Image);
                    break;
                case R.id.img_rotate4:
                    card5Label.setVisibility(View.VISIBLE);
                    card5Label.setText(String.valueOf(rollCoins()) + " coins");
                    revealCard(card5Image);
                    break;
                case R.id.img_rotate5:
                    card6Label.setVisibility(View.VISIBLE);
                    card6Label.setText(String.valueOf(rollCoins()) + " coins");
                    revealCard(card6Image);
                    break;
                default:
                    break;
            }
        }
    }

    private int rollCoins() {
        Random random = new Random();
        // nextInt(46) yields 0 to 45, and adding 5 gives 5 to 50, so three reveals total between
        // 15 and 150 coins.
        int coins = random.nextInt(maxCoins - minCoins + 1) + minCoins;
        totalCoins += coins;
        return coins;
    }

    private void revealCard(ImageView img) {
        // Removing the listener first stops the same card from being revealed or counted twice.
        img.setOnClickListener(null);

        // The flip uses two scaleX animations. The first shrinks the card to zero width; its end
        // listener swaps in the opened image and starts the second, which grows it back, so the
        // image change is hidden at the midpoint.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(img, "scaleX", 1.0f, 0.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(img, "scaleX", 0.0f, 1.0f);
        anim1.setInterpolator(new DecelerateInterpolator());
        anim2.setInterpolator(new AccelerateDecelerateInterpolator());
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                img.setImageResource(R.drawable.ic_card_opened);
                anim2.start();
            }
        });

        anim1.start();

        // clickCount picks the marker: 1 and 2 flip the first two. Because onClick only reveals
        // while clickCount is below 4, the else branch runs only on the third reveal.
        if (clickCount== 1){
            dimCard(option1Image);
        }else if (clickCount==2){
            dimCard(option2Image);
        }else{
            dimCard(option3Image);
            // The timestamp is written before the dialog opens, so reopening this screen within
            // 120 minutes starts in the cooldown state.
            UserSession.putLong("get_extra_time", currentTimeMillis());
            showRewardDialog();
        }
    }

    private void showRewardDialog(){

        rewardDialog = new Dialog(EarnMelvo_Vadhare_Coin.this, R.style.creativeDialogTheme);
        rewardDialog.setContentView(R.layout.bjp_dialog);

        ActivityNavigator.loadBannerAd(EarnMelvo_Vadhare_Coin.this);

        FrameLayout nativeAdContainer = rewardDialog.findViewById(R.id.NativeContainar);
        ImageView bannerImage = rewardDialog.findViewById(R.id.banner_layout);

        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        nativeAdLoader.load(EarnMelvo_Vadhare_Coin.this, nativeAdContainer, bannerImage);
        Window window    = rewardDialog.getWindow();

        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Not cancelable, so back does not close it; only dialogButton dismisses it.
        rewardDialog.setCancelable(false);

        dialogImage = rewardDialog.findViewById(R.id.dialog_image);
        rewardText = rewardDialog.findViewById(R.id.reward_text);
        dialogTitleText = rewardDialog.findViewById(R.id.dialog_title);
        dialogWaitText = rewardDialog.findViewById(R.id.dialog_wait_message);
        dialogButton = rewardDialog.findViewById(R.id.dialog_btn);

        rewardText.setText("You have earned " + String.valueOf(totalCoins) + " Coins");

        // Integer.parseInt throws NumberFormatException if the stored points or "Extratemp" value
        // is not an integer string. In the cooldown path totalCoins is 0, so both values are
        // written back unchanged.
        int points = Integer.parseInt(UserSession.getPoints()) + totalCoins;
        UserSession.putString("point", ""+points);

        int extraTemp = Integer.parseInt(UserSession.getString("Extratemp"));
        int newExtraTemp = extraTemp + totalCoins;
        UserSession.putString("Extratemp" , String.valueOf(newExtraTemp));

        // In cooldown, the countdown soon replaces the earned-coins text, starting from the
        // remaining time computed in onCreate.
        if (extraTimeActive) {
            dialogTitleText.setText("Sorry");
            dialogWaitText.setVisibility(View.VISIBLE);
            dialogWaitText.setText("Please try after");
            dialogImage.setImageResource(R.drawable.ic_sorry_emoji);
            startCountdown(remainingMillis,1000);
        }


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardDialog.dismiss();
            }
        });


        rewardDialog.show();
    }

    public void startCountdown(long millisInFuture, long interval) {
        countDownTimer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time without zero padding: 5,400,000 ms is 5400 s, which
                // gives hours 1, secondsLeft 1800, minutes 30 and seconds 0, shown as "1:30:0".
                long totalSeconds = millisUntilFinished / 1000;
                int hours = (int) (totalSeconds / 3600);
                int secondsLeft = (int) (totalSeconds - (hours * 3600));
                int minutes = secondsLeft / 60;
                int seconds = secondsLeft - (minutes * 60);
                rewardText.setText(hours + ":" + minutes + ":" + seconds);
            }

            @Override
            public void onFinish() {
                // Only the finish text is padded to two digits per field.
                rewardText.setText("00:00:00");
                cancel();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the dialog's text view after the activity is
        // gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Uses the same two-step scaleX flip as revealCard, but swaps in the marker image and leaves
     * the view's click listener alone.
     */
    private void dimCard(ImageView img){
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(img, "scaleX", 1.0f, 0.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(img, "scaleX", 0.0f, 1.0f);
        anim1.setInterpolator(new DecelerateInterpolator());
        anim2.setInterpolator(new AccelerateDecelerateInterpolator());
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                img.setImageResource(R.drawable.ectra1);
                anim2.start();
            }
        });

        anim1.start();

    }

}
