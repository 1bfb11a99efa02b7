/*
 * Shows the reward_loan_month layout and attaches a click listener to the eminext image. The
 * listener's body is empty, so a tap leaves the screen unchanged.
 */
package com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavitec.makedhan.vidcash.R;

public class EarnLoanMonthActivity extends AppCompatActivity {

    ImageView eminextImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_loan_month);

        eminextImg = findViewById(R.id.eminext);

        eminextImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
