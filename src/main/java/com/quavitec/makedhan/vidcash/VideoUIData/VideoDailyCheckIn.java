/*
 * Runs a seven-day check-in screen where the user claims one reward per calendar day and the
 * rewards rise from 10 to 40 points. The streak lives in shared preferences: a boolean flag per
 * claimed day ("day1" to "day7") and a formatted date string under "checkInDate". onCreate
 * compares that date with today and yesterday, clears the flags when a week is complete or a day
 * was skipped, and then enables only the first unclaimed day. A click on that day adds its points,
 * writes the flags, greys the button and shows a reward dialog. The other three layouts open
 * separate earning screens.
 */
package com.quavitec.makedhan.vidcash.VideoUIData;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.NewVideoSplash;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ActivityNavigator;
import unnamed.NativeAdLoader;

/**
 * Handles clicks on all seven day labels itself, telling them apart by view id in onClick. The
 * spin, video and scratch layouts get their own anonymous listeners instead.
 */
public class VideoDailyCheckIn extends AppCompatActivity implements View.OnClickListener {

    // Layouts opening the other earning screens
    LinearLayout spinLayout, videoLayout, scratchLayout;
    // Clickable label for each day
    private TextView day1Label, day2Label, day3Label, day4Label, day5Label, day6Label, day7Label;
    // Title text for each day
    private TextView day1Title, day2Title, day3Title, day4Title, day5Title, day6Title, day7Title;
    // Icon image views for each day
    private ImageView day1Icon, day2Icon, day3Icon, day4Icon, day5Icon, day6Icon, day7Icon;
    // Current activity reference
    private Activity activity;
    // FirebaseAnalytics instance for logging events
    FirebaseAnalytics analytics;
    // Variables to hold today's and yesterday's dates
    private String todayDate, yesterdayDate;
    /**
     * Order matters here: every view is looked up before listeners are attached, and the streak
     * flags are reset before updateDayViews paints the days. Otherwise the screen would show days
     * that were just cleared as claimed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_daily_check);
        activity = this;
        analytics = FirebaseAnalytics.getInstance(this);
        ActivityNavigator.prepare(this);
        ActivityNavigator.initialize(this);
        // Runs before any UserSession read or write in this class, with the same store name that
        // every getPrefs call below passes.
        UserSession.init("UserData");
        UserSession.setHeader(activity, getResources().getString(R.string.dailyCheck), true);
        ImageView imgAds = findViewById(R.id.imgAds);
        FrameLayout NativeAdsContainer= findViewById(R.id.NativeAdsContainer);
        // Two native ad slots are filled, each with its own container and fallback image, and a
        // preload call sits between them.
        new NativeAdLoader().loadNative(this, NativeAdsContainer,imgAds);
        new NativeAdLoader().preload(this);
        ImageView imgAds2 = findViewById(R.id.imgAds2);
        FrameLayout NativeAdsContainer2= findViewById(R.id.NativeAdsContainer2);
        new NativeAdLoader().loadNative(this, NativeAdsContainer2,imgAds2);

        // These lookups must come before setOnClickListener, setEnabled and updateDayViews, which
        // all call methods on the fields and would throw NullPointerException if a field were
        // still unset.
        day1Label = findViewById(R.id.tvDay1);
        day2Label = findViewById(R.id.tvDay2);
        day3Label = findViewById(R.id.tvDay3);
        day4Label = findViewById(R.id.tvDay4);
        day5Label = findViewById(R.id.tvDay5);
        day6Label = findViewById(R.id.tvDay6);
        day7Label = findViewById(R.id.tvDay7);

        day1Title = findViewById(R.id.tvTitle1);
        day2Title = findViewById(R.id.tvTitle2);
        day3Title = findViewById(R.id.tvTitle3);
        day4Title = findViewById(R.id.tvTitle4);
        day5Title = findViewById(R.id.tvTitle5);
        day6Title = findViewById(R.id.tvTitle6);
        day7Title = findViewById(R.id.tvTitle7);

        day1Icon = findViewById(R.id.imgTitle1);
        day2Icon = findViewById(R.id.imgTitle2);
        day3Icon = findViewById(R.id.imgTitle3);
        day4Icon = findViewById(R.id.imgTitle4);
        day5Icon = findViewById(R.id.imgTitle5);
        day6Icon = findViewById(R.id.imgTitle6);
        day7Icon = findViewById(R.id.imgTitle7);

        // A label responds to taps only while enabled. The date checks below decide which single
        // label, if any, stays enabled.
        day1Label.setOnClickListener(this);
        day2Label.setOnClickListener(this);
        day3Label.setOnClickListener(this);
        day4Label.setOnClickListener(this);
        day5Label.setOnClickListener(this);
        day6Label.setOnClickListener(this);
        day7Label.setOnClickListener(this);

        // Get today's date in the format "dd-MMM-yyyy"
        Date date = Calendar.getInstance().getTime();
        // Uses the device's default locale, so the month part is locale text, for example
        // 05-Mar-2024 in English. The checks below compare these strings by exact text, so the
        // stored date must have been written with this same pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
        todayDate = formatter.format(date);

        // Get yesterday's date
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so on 01-Mar-2024 yesterdayDate
        // becomes 29-Feb-2024, and on 01-Jan it becomes 31-Dec of the previous year.
        calendar.add(Calendar.DATE, -1);
        yesterdayDate = formatter.format(calendar.getTime());

        // If reward has already been claimed today, disable all day buttons
        if (UserSession.getCheckInDate().equals(todayDate)) {
            // Today's reward is already taken, so every label stays disabled and the reset logic
            // is skipped, which keeps a finished week's flags visible until the next day.
            day1Label.setEnabled(false);
            day2Label.setEnabled(false);
            day3Label.setEnabled(false);
            day4Label.setEnabled(false);
            day5Label.setEnabled(false);
            day6Label.setEnabled(false);
            day7Label.setEnabled(false);
        } else {
            // If all 7 days have been stored, reset them
            if (UserSession.getPrefs("UserData").contains("day7")) {
                // A flag for day 7 means the last visit completed the week, so all flags are
                // cleared and the next claim starts again at day 1, whether or not that claim was
                // yesterday.
                resetStoredDays();
            } else if (!UserSession.getCheckInDate().equals(yesterdayDate)) {
                // If yesterday's check-in missing, reset days
                resetStoredDays();
            }
            // Enable the next available day button and disable others
            if (!UserSession.getPrefs("UserData").contains("day1")) {
                // Enables the lowest day whose flag is missing and disables the rest. For example,
                // if day1 to day3 were claimed and the last claim was yesterday, no reset happens
                // and day 4 is enabled. If the last claim was two days ago, the flags were just
                // cleared, so day 1 is enabled. The final else-if always matches when the earlier
                // ones do not, because any state where day7 was present was reset above.
                day1Label.setEnabled(true);
                UserSession.animateClick(day1Label);
                day2Label.setEnabled(false);
                day3Label.setEnabled(false);
                day4Label.setEnabled(false);
                day5Label.setEnabled(false);
                day6Label.setEnabled(false);
                day7Label.setEnabled(false);
            } else if (!UserSession.getPrefs("UserData").contains("day2")) {
                day1Label.setEnabled(false);
                day2Label.setEnabled(true);
                UserSession.animateClick(day2Label);
                day3Label.setEnabled(false);
                day4Label.setEnabled(false);
                day5Label.setEnabled(false);
                day6Label.setEnabled(false);
                day7Label.setEnabled(false);
            } else if (!UserSession.getPrefs("UserData").contains("day3")) {
                day1Label.setEnabled(false);
                day2Label.setEnabled(false);
                day3Label.setEnabled(true);
                UserSession.animateClick(day3Label);
                day4Label.setEnabled(false);
                day5Label.setEnabled(false);
                day6Label.setEnabled(false);
                day7Label.setEnabled(false);
            } else if (!UserSession.getPrefs("UserData").contains("day4")) {
                day1Label.setEnabled(false);
                day2Label.setEnabled(false);
                day3Label.setEnabled(false);
                day4Label.setEnabled(true);
                UserSession.animateClick(day4Label);
                day5Label.setEnabled(false);
                day6Label.setEnabled(false);
                day7Label.setEnabled(false);
            } else if (!UserSession.getPrefs("UserData").contains("day5")) {
                day1Label.setEnabled(false);
                day2Label.setEnabled(false);
                day3Label.setEnabled(false);
                day4Label.setEnabled(false);
                day5Label.setEnabled(true);
                UserSession.animateClick(day5Label);
                day6Label.setEnabled(false);
                day7Label.setEnabled(false);
            } else if (!UserSession.getPrefs("UserData").contains("day6")) {
                day1Label.setEnabled(false);
                day2Label.setEnabled(false);
                day3Label.setEnabled(false);
                day4Label.setEnabled(false);
                day5Label.setEnabled(false);
                day6Label.setEnabled(true);
                UserSession.animateClick(day6Label);
                day7Label.setEnabled(false);
            } else if (!UserSession.getPrefs("UserData").contains("day7")) {
                day1Label.setEnabled(false);
                day2Label.setEnabled(false);
                day3Label.setEnabled(false);
                day4Label.setEnabled(false);
                day5Label.setEnabled(false);
                day6Label.setEnabled(false);
                day7Label.setEnabled(true);
                UserSession.animateClick(day7Label);
            }
        }
         // Shortcut tiles to the other earning screens, wired after the check-in logic and
         // independent of it.
         scratchLayout = findViewById(R.id.scratchll);
         spinLayout = findViewById(R.id.spinll);
         videoLayout = findViewById(R.id.videoll);

        scratchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.animateClick(scratchLayout);
                // animateClick runs on the tile first, and then ActivityNavigator opens the
                // scratch-card screen with the extra "false" argument. The other two tiles follow
                // the same pattern.
                ActivityNavigator.open(VideoDailyCheckIn.this, EarnScratchCardActivity.class,"false");
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.animateClick(videoLayout);
                ActivityNavigator.open(VideoDailyCheckIn.this, NewVideoSplash.class,"false");
            }
        });
        spinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.animateClick(spinLayout);
                ActivityNavigator.open(VideoDailyCheckIn.this, EarnSpinWheelActivity.class,"false");
            }
        });
        // Paints every day from the flags as they stand after any reset, so claimed days show grey
        // with the icon and the rest show the daily colour with their title.
        updateDayViews();
    }
    /**
     * Each day case follows the same steps: add the day's points to both counters, set its flag,
     * store today's date, then grey that label at once without redrawing all seven. The header
     * refresh and the analytics event at the end run for every click, including the default case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDay1:
                // The reward grows by 5 per day: 10, 15, 20, 25, 30, 35, 40, so a full week gives
                // 175 points. Integer.parseInt throws NumberFormatException if the stored value is
                // not a plain decimal integer.
                int currentPoint = Integer.parseInt(UserSession.getPoints()) + 10;
                int tempCurrentPoint = Integer.parseInt(UserSession.getTempPoint()) + 10;

                // Day 1 Reward Code
                UserSession.putBoolean("day1", true);
                // The date is written in the same dd-MMM-yyyy text form that onCreate compares
                // against, in the same put sequence as the day flag and both point totals.
                UserSession.putString("checkInDate", todayDate);
                UserSession.putString("point", String.valueOf(currentPoint));
                UserSession.putString("tempPoint", String.valueOf(tempCurrentPoint));
                // clearAnimation stops the click animation that onCreate started on the enabled
                // label, and disabling the label blocks a second claim while the screen stays
                // open.
                day1Label.clearAnimation();
                day1Label.setEnabled(false);
                // Applies the same grey tint, black text and title-to-icon swap that
                // updateDayViews uses for a claimed day, so the label looks the same after a tap
                // as it will on the next visit.
                day1Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                day1Label.setTextColor(activity.getResources().getColor(R.color.black));
                day1Title.setVisibility(View.GONE);
                day1Icon.setVisibility(View.VISIBLE);
                // The dialog shows the same number that was added, passed as text.
                showRewardDialog(String.valueOf(10));
                break;
            case R.id.tvDay2:
                int currentPoint2 = Integer.parseInt(UserSession.getPoints()) + 15;
                int tempCurrentPoint2 = Integer.parseInt(UserSession.getTempPoint()) + 15;
                // Day 2 Reward Code
                UserSession.putBoolean("day2", true);
                UserSession.putString("checkInDate", todayDate);
                UserSession.putString("point", String.valueOf(currentPoint2));
                UserSession.putString("tempPoint", String.valueOf(tempCurrentPoint2));
                day2Label.clearAnimation();
                day2Label.setEnabled(false);
                day2Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                day2Label.setTextColor(activity.getResources().getColor(R.color.black));
                day2Title.setVisibility(View.GONE);
                day2Icon.setVisibility(View.VISIBLE);
                showRewardDialog(String.valueOf(15));
                break;
            case R.id.tvDay3:
                int currentPoint3 = Integer.parseInt(UserSession.getPoints()) + 20;
                int tempCurrentPoint3 = Integer.parseInt(UserSession.getTempPoint()) + 20;

                // Day 3 Reward Code
                UserSession.putBoolean("day3", true);
                UserSession.putString("checkInDate", todayDate);
                UserSession.putString("point", String.valueOf(currentPoint3));
                UserSession.putString("tempPoint", String.valueOf(tempCurrentPoint3));
                day3Label.clearAnimation();
                day3Label.setEnabled(false);
                day3Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                day3Label.setTextColor(activity.getResources().getColor(R.color.black));
                day3Title.setVisibility(View.GONE);
                day3Icon.setVisibility(View.VISIBLE);
                showRewardDialog(String.valueOf(20));
                break;
            case R.id.tvDay4:
                int currentPoint4 = Integer.parseInt(UserSession.getPoints()) + 25;
                int tempCurrentPoint4 = Integer.parseInt(UserSession.getTempPoint()) + 25;
                // Day 4 Reward Code
                UserSession.putBoolean("day4", true);
                UserSession.putString("checkInDate", todayDate);
                UserSession.putString("point", String.valueOf(currentPoint4));
                UserSession.putString("tempPoint", String.valueOf(tempCurrentPoint4));
                day4Label.clearAnimation();
                day4Label.setEnabled(false);
                day4Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                day4Label.setTextColor(activity.getResources().getColor(R.color.black));
                day4Title.setVisibility(View.GONE);
                day4Icon.setVisibility(View.VISIBLE);
                showRewardDialog(String.valueOf(25));
                break;
            case R.id.tvDay5:
                int currentPoint5 = Integer.parseInt(UserSession.getPoints()) + 30;
                int tempCurrentPoint5 = Integer.parseInt(UserSession.getTempPoint()) + 30;
                // Day 5 Reward Code
                UserSession.putBoolean("day5", true);
                UserSession.putString("checkInDate", todayDate);
                UserSession.putString("point", String.valueOf(currentPoint5));
                UserSession.putString("tempPoint", String.valueOf(tempCurrentPoint5));
                day5Label.clearAnimation();
                day5Label.setEnabled(false);
                day5Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                day5Label.setTextColor(activity.getResources().getColor(R.color.black));
                day5Title.setVisibility(View.GONE);
                day5Icon.setVisibility(View.VISIBLE);
                showRewardDialog(String.valueOf(30));
                break;
            case R.id.tvDay6:
                int currentPoint6 = Integer.parseInt(UserSession.getPoints()) + 35;
                int tempCurrentPoint6 = Integer.parseInt(UserSession.getTempPoint()) + 35;
                // Day 6 Reward Code
                UserSession.putBoolean("day6", true);
                UserSession.putString("checkInDate", todayDate);
                UserSession.putString("point", String.valueOf(currentPoint6));
                UserSession.putString("tempPoint", String.valueOf(tempCurrentPoint6));
                day6Label.clearAnimation();
                day6Label.setEnabled(false);
                day6Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                day6Label.setTextColor(activity.getResources().getColor(R.color.black));
                day6Title.setVisibility(View.GONE);
                day6Icon.setVisibility(View.VISIBLE);
                showRewardDialog(String.valueOf(35));
                break;
            case R.id.tvDay7:
                int currentPoint7 = Integer.parseInt(UserSession.getPoints()) + 40;
                int tempCurrentPoint7 = Integer.parseInt(UserSession.getTempPoint()) + 40;
                // Day 7 Reward Code
                UserSession.putBoolean("day7", true);
                UserSession.putString("checkInDate", todayDate);
                UserSession.putString("point", String.valueOf(currentPoint7));
                UserSession.putString("tempPoint", String.valueOf(tempCurrentPoint7));
                day7Label.clearAnimation();
                day7Label.setEnabled(false);
                day7Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                day7Label.setTextColor(activity.getResources().getColor(R.color.black));
                day7Title.setVisibility(View.GONE);
                day7Icon.setVisibility(View.VISIBLE);
                showRewardDialog(String.valueOf(40));
                break;
            default:
                break;
        }
        // Refreshes the header after the stored point totals have changed, then logs a "DC"
        // analytics event with the parameter ButtonClick=daily_check.
        UserSession.setHeader(activity, getResources().getString(R.string.dailyCheck), true);
        Bundle params = new Bundle();
        params.putString("ButtonClick", "daily_check");
        analytics.logEvent("DC", params);
    }


    /**
     * Removes each day flag only when it exists, leaving "checkInDate" and the point totals
     * untouched. After this, contains returns false for all seven keys, which sends onCreate's
     * ladder to day 1.
     */
    public void resetStoredDays() {
        if (UserSession.getPrefs("UserData").contains("day1")) {
            UserSession.remove("day1");
        }
        if (UserSession.getPrefs("UserData").contains("day2")) {
            UserSession.remove("day2");
        }
        if (UserSession.getPrefs("UserData").contains("day3")) {
            UserSession.remove("day3");
        }
        if (UserSession.getPrefs("UserData").contains("day4")) {
            UserSession.remove("day4");
        }
        if (UserSession.getPrefs("UserData").contains("day5")) {
            UserSession.remove("day5");
        }
        if (UserSession.getPrefs("UserData").contains("day6")) {
            UserSession.remove("day6");
        }
        if (UserSession.getPrefs("UserData").contains("day7")) {
            UserSession.remove("day7");
        }
    }

    /**
     * Uses only the presence of each day key, not its boolean value, so a stored false would still
     * draw as claimed. Every day is set explicitly in both branches, so calling this again fully
     * repaints the tint, text colour and title or icon visibility from the current flags.
     */
    public void updateDayViews() {
        // UI code for Day 1 Reward
        if (UserSession.getPrefs("UserData").contains("day1")) {
            day1Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            day1Label.setTextColor(activity.getResources().getColor(R.color.black));
            day1Title.setVisibility(View.GONE);
            day1Icon.setVisibility(View.VISIBLE);
        } else {
            day1Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            day1Label.setTextColor(activity.getResources().getColor(R.color.white));
            day1Title.setVisibility(View.VISIBLE);
            day1Icon.setVisibility(View.GONE);
        }

        // UI code for Day 2 Reward
        if (UserSession.getPrefs("UserData").contains("day2")) {
            day2Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            day2Label.setTextColor(activity.getResources().getColor(R.color.black));
            day2Title.setVisibility(View.GONE);
            day2Icon.setVisibility(View.VISIBLE);
        } else {
            day2Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            day2Label.setTextColor(activity.getResources().getColor(R.color.white));
            day2Title.setVisibility(View.VISIBLE);
            day2Icon.setVisibility(View.GONE);
        }

        // UI code for Day 3 Reward
        if (UserSession.getPrefs("UserData").contains("day3")) {
            day3Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            day3Label.setTextColor(activity.getResources().getColor(R.color.black));
            day3Title.setVisibility(View.GONE);
            day3Icon.setVisibility(View.VISIBLE);
        } else {
            day3Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            day3Label.setTextColor(activity.getResources().getColor(R.color.white));
            day3Title.setVisibility(View.VISIBLE);
            day3Icon.setVisibility(View.GONE);
        }

        // UI code for Day 4 Reward
        if (UserSession.getPrefs("UserData").contains("day4")) {
            day4Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            day4Label.setTextColor(activity.getResources().getColor(R.color.black));
            day4Title.setVisibility(View.GONE);
            day4Icon.setVisibility(View.VISIBLE);
        } else {
            day4Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            day4Label.setTextColor(activity.getResources().getColor(R.color.white));
            day4Title.setVisibility(View.VISIBLE);
            day4Icon.setVisibility(View.GONE);
        }

        // UI code for Day 5 Reward
        if (UserSession.getPrefs("UserData").contains("day5")) {
            day5Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            day5Label.setTextColor(activity.getResources().getColor(R.color.black));
            day5Title.setVisibility(View.GONE);
            day5Icon.setVisibility(View.VISIBLE);
        } else {
            day5Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            day5Label.setTextColor(activity.getResources().getColor(R.color.white));
            day5Title.setVisibility(View.VISIBLE);
            day5Icon.setVisibility(View.GONE);
        }

        // UI code for Day 6 Reward
        if (UserSession.getPrefs("UserData").contains("day6")) {
            day6Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            day6Label.setTextColor(activity.getResources().getColor(R.color.black));
            day6Title.setVisibility(View.GONE);
            day6Icon.setVisibility(View.VISIBLE);
        } else {
            day6Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            day6Label.setTextColor(activity.getResources().getColor(R.color.white));
            day6Title.setVisibility(View.VISIBLE);
            day6Icon.setVisibility(View.GONE);
        }

        // UI code for Day 7 Reward
        if (UserSession.getPrefs("UserData").contains("day7")) {
            day7Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            day7Label.setTextColor(activity.getResources().getColor(R.color.black));
            day7Title.setVisibility(View.GONE);
            day7Icon.setVisibility(View.VISIBLE);
        } else {
            day7Label.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            day7Label.setTextColor(activity.getResources().getColor(R.color.white));
            day7Title.setVisibility(View.VISIBLE);
            day7Icon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh dialog on each call with a banner ad slot and a message holding the awarded
     * points. The OK button is the only way out because the dialog is not cancelable.
     */
    public void showRewardDialog(String point) {
        Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_spin);
        ActivityNavigator.prepare(this);
        FrameLayout NativeAdsContainer= dialog.findViewById(R.id.NativeContainar);
        ImageView imgAds = dialog.findViewById(R.id.banner_layout);
        new NativeAdLoader().loadBanner(this, NativeAdsContainer,imgAds);


        // The window background is made transparent so that only the layout's own shape shows.
        // This has to be set before show, while getWindow is already available from the Dialog
        // constructor.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelable set to false, the back key and outside taps do not close the dialog, so
        // the user must press OK.
        dialog.setCancelable(false);
        dialog.show();
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        // Views are looked up from the dialog, not the activity, because they belong to the
        // dialog's content layout set above.
        tvDescription.setText("You got " + point + " points! Press Ok.");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.animateClick(btnOk);
                UserSession.playSound(R.raw.click);
                // dismiss is the only close path, and it runs after the click animation and sound
                // have been started.
                dialog.dismiss();
            }
        });
    }

    /**
     * Hands back navigation entirely to ActivityNavigator.back and does not call super, so the
     * default finish happens only if that helper does it.
     */
    @Override
    public void onBackPressed() {
        ActivityNavigator.back(this);
    }

}
