/*
 * Runs a scratch-card screen that awards a random 1–20 point prize and keeps every counter as a
 * string in UserSession. onCreate wires the views, ads and navigation tiles, then registers a
 * scratch listener. Once enough of the card is revealed, that listener updates points, temp
 * points, scratch count and scratches left, and opens a non-cancelable dialog whose OK resets the
 * card and draws the next prize. When scratches left reads "0", the card is hidden and an ad
 * button restores it. onResume repeats that zero check whenever the screen returns to the
 * foreground.
 */
package com.quavitec.makedhan.vidcash.VideoUIData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.MainAppController;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.ScratchCard;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.NewVideoSplash;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.EarnMelvo_Vadhare_Coin;

import java.util.Random;

import unnamed.ActivityNavigator;
import unnamed.AdClosedListener;
import unnamed.AdHelper;
import unnamed.NativeAdLoader;

public class EarnScratchCardActivity extends AppCompatActivity {

    private Activity activity;
    LinearLayout spinLayout, videoLayout, extraLayout;
    private TextView pointsText;
    private TextView scratchLeftText;
    public TextView timeScratchText;
    /**
     * Prize for the card currently showing, as a decimal string from 1 to 20. It is parsed with
     * Integer.parseInt when awarded and shown as text in the win dialog. It is drawn once in
     * onCreate and again each time OK is pressed.
     */
    private String randomPoints;
    public ScratchCard scratchCard;
    public TextView watchVideoText;
    public LinearLayout watchVideoLayout;
    public TextView messageText;
    public Button watchButton;
    /**
     * Defaults to "false" and is replaced by the intent's "firstTimeLogin" extra when extras
     * exist. When it is "true", the win dialog's button reads Next and OK goes on to
     * VideoBoardNewActivity.
     */
    private String firstTimeLogin = "false";
    public LinearLayout messageLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_earn_scratch_card);
        activity = this;
        ActivityNavigator.prepare(this);
        ActivityNavigator.show(this);

        NativeAdLoader mNativeAd= new NativeAdLoader();
        mNativeAd.load(this);

        ImageView imgImageAds=(ImageView) findViewById(R.id.imgAds);
        FrameLayout nativeContainer=(FrameLayout) findViewById(R.id.NativeAdsContainer);


        NativeAdLoader nativead = new NativeAdLoader();
        // A second loader instance shows the native ad into the container, together with the image
        // view found above.
        nativead.show(this,nativeContainer,imgImageAds);

        // Session init runs before every UserSession read and write that follows in this method,
        // including the header setup on the next line.
        UserSession.init("UserData");
        UserSession.setHeader(activity,getResources().getString(R.string.scratchCard), true);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            firstTimeLogin = extras.getString("firstTimeLogin");
        }
        RelativeLayout BannerContainar = (RelativeLayout) findViewById(R.id.BannerAdsContainer);
        scratchCard = (ScratchCard) findViewById(R.id.scratchCard);
        pointsText = (TextView) findViewById(R.id.tvPoints);
        scratchLeftText = (TextView) findViewById(R.id.tvScratch);
        timeScratchText = (TextView) findViewById(R.id.tvTimeScratch);
        watchVideoLayout=findViewById(R.id.llWatchVideo);
        watchVideoText=findViewById(R.id.tvWatchVideo);
        messageLayout=findViewById(R.id.llMessage);
        messageText=findViewById(R.id.tvMessage);
        watchButton=findViewById(R.id.btnWatch);

        spinLayout = findViewById(R.id.spiin);
        videoLayout = (LinearLayout) findViewById(R.id.viideo);
        extraLayout = findViewById(R.id.extraa);

        spinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.animateClick(spinLayout);
                UserSession.playSound(R.raw.click);

                ActivityNavigator.open(EarnScratchCardActivity.this, EarnSpinWheelActivity.class, "false");
            }
        });
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.playSound(R.raw.click);

                UserSession.animateClick(videoLayout);
                ActivityNavigator.open(activity, NewVideoSplash.class, "false");

            }
        });
        extraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.playSound(R.raw.click);

                UserSession.animateClick(extraLayout);
                ActivityNavigator.open(EarnScratchCardActivity.this, EarnMelvo_Vadhare_Coin.class, "false");
            }
        });
        // Scratches left is compared as the exact string "0". Any other stored value shows the
        // card with a light gray badge; for example, "3" keeps the card visible. At "0" the card
        // is hidden and the message, watch button and red badge appear instead.
        if(UserSession.getScratchLeft().equals("0")){
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText("You have 0 scratch left, Please watch video to get more scratch.");
            watchButton.setVisibility(View.VISIBLE);
            scratchCard.setVisibility(View.GONE);
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));
        }else{
            messageLayout.setVisibility(View.GONE);
            scratchCard.setVisibility(View.VISIBLE);
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.black));
        }
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the ad closes, scratches left is set to "10" regardless of its previous
                // value. The badge text and colours are then refreshed, and the message is swapped
                // back for the card.
                AdHelper.showAd(EarnScratchCardActivity.this, "false", new AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        UserSession.putString("scratch", "10");
                        scratchLeftText.setText("Scratch Left: "+UserSession.getScratchLeft());
                        scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                        scratchLeftText.setTextColor(getResources().getColor(R.color.black));
                        messageLayout.setVisibility(View.GONE);
                        scratchCard.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        watchVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.playSound(R.raw.click);
                UserSession.animateClick(watchVideoLayout);
                // Each closed ad adds a flat 50 points and plays the coin sound; for example,
                // "120" becomes "170". pointsText is not touched here, so the new total shows once
                // onResume or generateRandomPoints refreshes it.
                AdHelper.showAd(EarnScratchCardActivity.this, "false", new AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        MainAppController.getCoinPlayer().start();
                        UserSession.putString("point",String.valueOf(Integer.parseInt(UserSession.getPoints())+50));
                    }
                });
            }
        });

        // The scratch overlay is set before the listener is attached and the first prize is drawn.
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.ic_scratch_main));
        // Besides drawing the first prize, this call also fills pointsText with the current total.
        randomPoints = generateRandomPoints();
        scratchLeftText.setText("Scratch Left: "+UserSession.getScratchLeft());
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // The card counts as revealed once more than 20% is scratched
                if(visiblePercent > 0.2) {
                    try {
                        // Hiding the card and showing the message layout happen first. The session
                        // counters are only written after that.
                        EarnScratchCardActivity.this.scratchCard.setVisibility(View.GONE);
                        messageLayout.setVisibility(View.VISIBLE);
                        // All three values come from the current session strings. For example,
                        // tempPoint "30" with prize "7" gives 37, scratchCount "4" gives 5, and
                        // scratch "3" gives 2.
                        int tempPoints=Integer.parseInt(UserSession.getTempPoint())+Integer.parseInt(randomPoints);
                        int scratchCount=Integer.parseInt(UserSession.getScratchCount())+1;
                        int scratchleft=Integer.parseInt(UserSession.getScratchLeft())-1;

                        // The prize is added both to the total points and to scratchcardTemp. For
                        // example, point "100" with prize "7" becomes "107". The scratch count and
                        // the scratches left written between them use the values computed above.
                        UserSession.putString("point",String.valueOf(Integer.parseInt(UserSession.getPoints())+Integer.parseInt(randomPoints)));
                        UserSession.putString("tempPoint",String.valueOf(tempPoints));
                        UserSession.putString("scratchCount",String.valueOf(scratchCount));
                        UserSession.putString("scratch",String.valueOf(scratchleft));
                        UserSession.putString("scratchcardTemp",String.valueOf(Integer.parseInt(UserSession.getString("scratchcardTemp"))+Integer.parseInt(randomPoints)));



                        // The badge and header are refreshed after the writes so they show the
                        // updated values.
                        scratchLeftText.setText("Scratch Left: "+UserSession.getScratchLeft());
                        UserSession.setHeader(activity,getResources().getString(R.string.scratchCard), true);
                        // Reaching zero here only turns the badge red. The watch-button layout
                        // itself is set up by the zero check in onCreate and onResume.
                        if(UserSession.getScratchLeft().equals("0")){
                            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                            scratchLeftText.setTextColor(getResources().getColor(R.color.white));
                        }
                        UserSession.playSound(R.raw.dialog);

                        // The dialog uses the PopupDialog style and gets a transparent window
                        // background. Because it is non-cancelable, only its OK button closes it.
                        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
                        dialog.setContentView(R.layout.layout_dialog_spin_new);

                        ActivityNavigator.prepare(EarnScratchCardActivity.this);

                        FrameLayout nativeContainer=dialog.findViewById(R.id.NativeContainar);
                        ImageView imgImageAds=(ImageView) dialog.findViewById(R.id.banner_layout);

                        NativeAdLoader nativead = new NativeAdLoader();
                        // The dialog gets its own native ad, shown in the container and image view
                        // inside the dialog layout.
                        nativead.showInDialog(EarnScratchCardActivity.this,nativeContainer,imgImageAds);

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        dialog.show();

                        TextView message = (TextView) dialog.findViewById(R.id.tvDescription);
                        final Button ok = (Button) dialog.findViewById(R.id.btnOk);
                        // For a first-time login the button label changes to Next, which matches
                        // the navigation that OK performs below.
                        if(firstTimeLogin.equals("true")){
                            ok.setText("Next");
                        }
                        // The text uses the prize string before OK replaces it with a new draw.
                        message.setText("You won "+randomPoints+" points!");
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    UserSession.animateClick(ok);
                                    // The order matters: the dialog is dismissed, the card is
                                    // reset, and only then is a new prize drawn. Drawing the prize
                                    // also refreshes pointsText to the total that now includes
                                    // this win.
                                    dialog.dismiss();
                                    scratchCard.reset();
                                    randomPoints = generateRandomPoints();
                                    if(firstTimeLogin.equals("true")){
                                        // FLAG_ACTIVITY_CLEAR_TOP is set, and the slide animation
                                        // replaces the default transition.
                                        Intent intent = new Intent(activity, VideoBoardNewActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                }catch (Exception e){

                                }
                            }
                        });
                        // The win sound starts after the dialog is fully set up and shown.
                        MainAppController.getWinPlayer().start();

                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The points text and the zero-scratch layout are recomputed on every resume. This way
        // values changed on other screens, or by the ad reward, show when the user comes back.
        pointsText.setText(" Pt " + UserSession.getPoints());
        if(UserSession.getScratchLeft().equals("0")){
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText("You have 0 scratch left, Please watch video to get more scratch.");
            watchButton.setVisibility(View.VISIBLE);
            scratchCard.setVisibility(View.GONE);
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));
        }else{
            messageLayout.setVisibility(View.GONE);
            scratchCard.setVisibility(View.VISIBLE);
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private String generateRandomPoints() {
        // nextInt(20) yields 0–19, and adding 1 gives a prize range of 1–20. For example, a draw
        // of 0 becomes "1" and a draw of 19 becomes "20".
        String points = String.valueOf(new Random().nextInt(20)+1);
        // Refreshing the displayed total here is a side effect that both the initial draw and the
        // OK handler rely on.
        pointsText.setText(" Pt " + UserSession.getPoints());

        return points;
    }

    @Override
    public void onBackPressed() {
        // Back is handled entirely by ActivityNavigator.back; super.onBackPressed is not called
        // here.
        ActivityNavigator.back(this);
    }
}
