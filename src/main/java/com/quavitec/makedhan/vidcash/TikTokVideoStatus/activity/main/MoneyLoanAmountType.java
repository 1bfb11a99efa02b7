/*
 * Shows a seek bar's position as "value/max" in a text view and copies each new position into the
 * static VideoFileHelper.currentProgress, so the value outlives this activity. The next button
 * hands control to EarnLoanMonthActivity through ActivityNavigator.open.
 */
package com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavitec.makedhan.vidcash.R;

import unnamed.ActivityNavigator;
import unnamed.VideoFileHelper;

public class MoneyLoanAmountType extends AppCompatActivity {

    Button nextButton;
    SeekBar seekBar;
    TextView loanAmountText;
    private int progress=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_loan_amount_type);
        seekBar= (SeekBar) findViewById(R.id.seek_bar);
        loanAmountText= (TextView) findViewById(R.id.loanamont);
        nextButton= (Button) findViewById(R.id.nextbtn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.open(MoneyLoanAmountType.this,EarnLoanMonthActivity.class,"false");
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // The listener's progress parameter shadows the field of the same name, so only
                // the static value is updated here.
                VideoFileHelper.currentProgress = progress;
                // Reads back the static value, so position 30 on a bar with max 100 shows
                // "30/100". Until the first change, the text stays as the layout set it.
                loanAmountText.setText(VideoFileHelper.currentProgress + "/" + (seekBar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
