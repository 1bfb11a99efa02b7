/*
 * Shows the user's point totals: one text field per earning source plus the overall balance in the
 * toolbar, all read from UserSession once in onCreate. The screen also loads two kinds of ads. The
 * only click handled is the withdraw button, which plays a click sound and opens EarnUpado_Home
 * with the argument "false".
 */
package com.quavitec.makedhan.vidcash.VideoUIData;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.EarnUpado_Home;

import unnamed.ActivityNavigator;
import unnamed.NativeAdLoader;

public class EarnHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    TextView attendancePoints, videoPoints, pointsText, luckySpinPoints,scratchPoints;
    ImageView withdrawButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_demotwo);

        // Must run before the getString and getPoints reads below, which fill every displayed
        // total.
        UserSession.init("UserData");
        pointsText=findViewById(R.id.tvPointToolbar);
        luckySpinPoints=findViewById(R.id.luckyspinpoint);
        scratchPoints=findViewById(R.id.scratchpoint);
        videoPoints=findViewById(R.id.videopointss);
        attendancePoints=findViewById(R.id.dailyattendancepoint);
        withdrawButton=findViewById(R.id.withdraw);
        withdrawButton.setOnClickListener(this);
        luckySpinPoints.setText(UserSession.getString("spintemp"));
        scratchPoints.setText(UserSession.getString("scratchcardTemp"));
        videoPoints.setText(UserSession.getString("videotemp"));
        attendancePoints.setText(UserSession.getString("Extratemp"));
        // Values are read only here, so the totals stay as they were when the screen opened until
        // the activity is recreated.
        pointsText.setText(UserSession.getPoints());
        new NativeAdLoader().loadAd(this);
        ImageView imgAds = findViewById(R.id.imgAds);
        FrameLayout nativeAds = findViewById(R.id.NativeAdsContainer);
        new NativeAdLoader().loadNativeAd(this, nativeAds, imgAds);
    }
    @Override
    public void onClick(View view) {
        // The sound plays for every click this listener receives, before the view id is checked.
        UserSession.playSound(R.raw.click);
        switch (view.getId()) {
            case R.id.withdraw:
                ActivityNavigator.open(this,EarnUpado_Home.class,"false");
                break;

        }
    }
}
