/*
 * Runs a three-reel slot game whose balances are kept as numeric strings in UserSession under the
 * keys "slot", "point", "tempPoint" and "Extratemp". onCreate fills each wheel with four image
 * items, sizes the wheels and frames from the screen metrics, and wires the buttons. A spin spends
 * one slot, starts all three wheels with random offsets and posts a delayed message. The wheels'
 * finish listeners store their resting indexes, and resultHandler reads those fields when the
 * message arrives to award points and show a dialog. Watching an ad adds a slot and 10 points, and
 * 50 points buy 5 slots.
 */
package com.quavitec.makedhan.vidcash.SlotMachine;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.MainAppController;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnHistoryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ActivityNavigator;
import unnamed.AdClosedListener;
import unnamed.AdHelper;
import unnamed.NativeAdLoader;

public class SlotMainActivity extends AppCompatActivity {
    SlotWheel wheel1, wheel2, wheel3;
    List<SlotItem> reel1Items, reel2Items, reel3Items;
    Button spinButton, slotCountButton;
    MediaPlayer pullSound;
    Random random;
    LinearLayout getMoreSlotLayout, watchAdsLayout;
    private TextView pointsText;
    ImageView likeImage, closeImage;
    TextView watchAdText;
    RelativeLayout frameLayout, mainFrameLayout, offerLayout;
    /**
     * Written only by the three wheel finish listeners and read only by resultHandler; until a
     * wheel reports again, each keeps the index from the previous spin (0 before any spin).
     */
    private int wheel1Result, wheel2Result, wheel3Result;
    /**
     * Milliseconds shared by all three wheels, so they stop together; it also times the result
     * message, which is sent 1000 ms later (4500 ms in total).
     */
    private final int scrollDuration = 3500;
    private final int baseOffset = 0;
    /**
     * Indexed by ReelItem.itemIndex, so valid indexes are 0 to 3. All three arrays hold the same
     * four drawables in the same order, so an index that matches across reels shows the same
     * picture.
     */
    private final int[] reel1Images = {R.drawable.girl1, R.drawable.girl2, R.drawable.girl3, R.drawable.girl4};
    private final int[] reel2Images = {R.drawable.girl1, R.drawable.girl2, R.drawable.girl3, R.drawable.girl4};
    private final int[] reel3Images = {R.drawable.girl1, R.drawable.girl2, R.drawable.girl3, R.drawable.girl4};

    /**
     * Besides the lifecycle, addPoints and the offer close button call this directly to refresh
     * the points label from the session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pointsText.setText("" + UserSession.getPoints());
    }

    /**
     * Adds the amount to both "point" and "tempPoint" and then refreshes the label. Example: point
     * "40", tempPoint "5", amount 10 stores "50" and "15". Integer.parseInt throws
     * NumberFormatException if either stored value is not a number.
     */
    public void addPoints(int amount) {
        int tempPoints = Integer.parseInt(UserSession.getTempPoint()) + amount;
        UserSession.putString("point", String.valueOf(Integer.parseInt(UserSession.getPoints()) + amount));
        UserSession.putString("tempPoint", String.valueOf(tempPoints));
        onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slot_main_activity_layout);

        // Must run before any UserSession getter in this method, such as the slot count read for
        // the label below.
        UserSession.init("UserData");

        offerLayout = findViewById(R.id.RL_Offer);
        closeImage = findViewById(R.id.ImgClose);
        pointsText = findViewById(R.id.tvPoints);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(makeTitleSpannable(getResources().getString(R.string.app_name)));
        }

        random = new Random();
        pullSound = MediaPlayer.create(this, R.raw.slot_level_pull);

        wheel1 = findViewById(R.id.wheel1);
        wheel2 = findViewById(R.id.wheel2);
        wheel3 = findViewById(R.id.wheel3);

        reel1Items = new ArrayList<>();
        reel2Items = new ArrayList<>();
        reel3Items = new ArrayList<>();

        // The first argument picks the reel's image array and the second picks the drawable index,
        // 0 to 3.
        reel1Items.add(new ReelItem(1, 0));
        reel1Items.add(new ReelItem(1, 1));
        reel1Items.add(new ReelItem(1, 2));
        reel1Items.add(new ReelItem(1, 3));

        wheel1.setSlotItems(reel1Items);

        reel2Items.add(new ReelItem(2, 0));
        reel2Items.add(new ReelItem(2, 1));
        reel2Items.add(new ReelItem(2, 2));
        reel2Items.add(new ReelItem(2, 3));

        wheel2.setSlotItems(reel2Items);

        reel3Items.add(new ReelItem(3, 0));
        reel3Items.add(new ReelItem(3, 1));
        reel3Items.add(new ReelItem(3, 2));
        reel3Items.add(new ReelItem(3, 3));

        wheel3.setSlotItems(reel3Items);

        wheel1.setNumberOfVisibleItems(2);
        wheel2.setNumberOfVisibleItems(2);
        wheel3.setNumberOfVisibleItems(2);

        // Each listener stores only the index the wheel reports when its scroll ends; the payout
        // check happens later in resultHandler.
        wheel1.setScrollFinishedListener(new SlotWheel.ScrollFinishedListener() {
            @Override
            public void onScrollFinished(int index) {
                wheel1Result = index;
            }
        });

        wheel2.setScrollFinishedListener(new SlotWheel.ScrollFinishedListener() {
            @Override
            public void onScrollFinished(int index) {
                wheel2Result = index;
            }
        });


        wheel3.setScrollFinishedListener(new SlotWheel.ScrollFinishedListener() {
            @Override
            public void onScrollFinished(int index) {
                wheel3Result = index;
            }
        });

        spinButton = findViewById(R.id.spin);

        slotCountButton = findViewById(R.id.SlotCount);
        getMoreSlotLayout = findViewById(R.id.LL_GetMoreSlot);
        watchAdsLayout = findViewById(R.id.llWatchVideoAds);
        watchAdText = findViewById(R.id.tvWatchVideoAd);

        // Sets the initial label; resultHandler and the offer close button refresh it later.
        slotCountButton.setText("Slot Left : " + UserSession.getSlotCount());

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With zero slots the offer layout opens instead of spinning. The stored count is
                // parsed on every click, so a non-numeric value throws here.
                if (Integer.parseInt(UserSession.getSlotCount()) != 0) {
                    // Any other button text shows the wait dialog instead of spinning.
                    if (spinButton.getText().toString().equals("Spin")) {
                        // Sound Manage
                        pullSound.start();

                        // Slot Count Manage
                        UserSession.putString("slot", String.valueOf(Integer.parseInt(UserSession.getSlotCount()) - 1));

                        // The button stays disabled until resultHandler handles the delayed
                        // message, so a second spin cannot start while the wheels are moving.
                        spinButton.setEnabled(false);

                        // nextInt(9) returns 0 to 8, so each wheel scrolls 8000 to 16000 in steps
                        // of 1000. For example, spinCount 3 gives 11000. Each wheel draws its own
                        // value, so the reels can stop on different items.
                        int spinCount = random.nextInt(9);
                        int spinnedItem = spinCount * 1000;

                        wheel1.startSpin(8000 + spinnedItem, scrollDuration);

                        spinCount = random.nextInt(9);
                        spinnedItem = spinCount * 1000;

                        wheel2.startSpin(8000 + spinnedItem, scrollDuration);

                        spinCount = random.nextInt(9);
                        spinnedItem = spinCount * 1000;

                        wheel3.startSpin(8000 + spinnedItem, scrollDuration);


                        // what = 0 is the only code resultHandler acts on. The delay is
                        // scrollDuration plus one second, after the wheels' scrolls are due to
                        // end.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        resultHandler.sendMessageDelayed(msg, (scrollDuration + 1000));


                    } else {
                        showWaitDialog();
                    }

                } else {
                    // OPen Offer Layout
                    offerLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        watchAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserSession.animateClick(watchAdsLayout);

                UserSession.playSound(R.raw.click);

                // When the ad closes, one slot is added and addPoints(10) raises both "point" and
                // "tempPoint" by 10 and refreshes the points label.
                AdHelper.showAd(SlotMainActivity.this, "false", new AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        UserSession.putString("slot", String.valueOf(Integer.parseInt(UserSession.getSlotCount()) + 1));

                        MainAppController.createButtonTextAnimator(watchAdsLayout, watchAdText).start();

                        addPoints(10);
                    }
                });
            }
        });

        getMoreSlotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserSession.animateClick(getMoreSlotLayout);

                UserSession.playSound(R.raw.click);

                // Needs at least 50 points, and exactly 50 is enough. Example: 60 points becomes
                // 10, and the slot count goes up by 5.
                if (Integer.parseInt(UserSession.getPoints()) < 50) {
                    Toast.makeText(SlotMainActivity.this, "You have not enough coins", Toast.LENGTH_SHORT).show();
                    return;
                }
                UserSession.putString("slot", String.valueOf(Integer.parseInt(UserSession.getSlotCount()) + 5));
                UserSession.putString("point", String.valueOf(Integer.parseInt(UserSession.getPoints()) - 50));

                Toast.makeText(SlotMainActivity.this, "You Got 5 Slot", Toast.LENGTH_SHORT).show();
            }
        });

        // Closing the offer refreshes both the slot label and, through onResume, the points label,
        // so purchases made while the offer was open become visible.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close Offer Layout
                offerLayout.setVisibility(View.GONE);
                slotCountButton.setText("Slot Left : " + UserSession.getSlotCount());
                onResume();
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Density rounded to the nearest whole pixel, used as the gap between wheels. For example,
        // density 2.75 gives (int) 3.25 = 3.
        int gapBetweenItems = (int) (getResources().getDisplayMetrics().density + 0.5f);
        int reelsWidth = (width * 95) / 100;
        int reelHeight = (height * 45) / 100;

        // Two gaps are removed before dividing, so three wheels plus two gaps fit in reelsWidth.
        // For example, width 1080 gives reelsWidth 1026 and wheelWidth (1026 - 6) / 3 = 340.
        int wheelWidth = (reelsWidth - gapBetweenItems * 2) / 3;

        // The existing LayoutParams objects are changed in place. Only wheel2 and wheel3 get a
        // left margin, which places one gap between each pair of wheels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wheel1.getLayoutParams();
        layoutParams.width = wheelWidth;
        layoutParams.height = reelHeight;

        layoutParams = (LinearLayout.LayoutParams) wheel2.getLayoutParams();
        layoutParams.width = wheelWidth;
        layoutParams.height = reelHeight;
        layoutParams.leftMargin = gapBetweenItems;

        layoutParams = (LinearLayout.LayoutParams) wheel3.getLayoutParams();
        layoutParams.width = wheelWidth;
        layoutParams.height = reelHeight;
        layoutParams.leftMargin = gapBetweenItems;

        //For Layout Changes
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();

        //define layout
        frameLayout = findViewById(R.id.rlFrame);
        mainFrameLayout = findViewById(R.id.rlMainFrame);
        likeImage = findViewById(R.id.imgLike);

        //set layout
        int frameWidth = displayWidth * 97 / 100;
        // Both frame sizes are percentages of the display width. For example, width 1080 gives a
        // frame of 1047 + 5 by 486 pixels.
        int frameHeight = displayWidth * 45 / 100;

        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(frameWidth + 5, frameHeight);
        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameLayout.setLayoutParams(frameParams);

        int mainFrameWidth = displayWidth * 95 / 100;
        // Unlike the frame above, the main frame's height is half the display height.
        int mainFrameHeight = displayHeight * 50 / 100;
        RelativeLayout.LayoutParams mainFrameParams = new RelativeLayout.LayoutParams(mainFrameWidth, mainFrameHeight);
        mainFrameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainFrameLayout.setLayoutParams(mainFrameParams);

        // The like image is 70% by 40% of the display width, centred horizontally, with a top
        // margin of 10% of the width.
        int imgWidth = displayWidth * 70 / 100;
        int imgHeight = displayWidth * 40 / 100;

        RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parameters.setMargins(0, (displayWidth * 10) / 100, 0, 0);
        likeImage.setLayoutParams(parameters);

        // Tapping the points total opens the earn history screen.
        pointsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityNavigator.open(SlotMainActivity.this, EarnHistoryActivity.class, "false");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player created in onCreate; pullSound must not be used after this.
        pullSound.release();
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity, the main thread. That lets it touch views directly. It checks triples first, then
     * wheels 1 and 2, then wheels 2 and 3. Because the checks form an else-if chain, each spin
     * earns at most one award.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                slotCountButton.setText("Slot Left : " + UserSession.getSlotCount());
                spinButton.setEnabled(true);
                // Only result values 1 to 4 count as a match. When all three wheels share one of
                // these values, this branch pays the highest prize.
                if ((wheel1Result == 1 && wheel2Result == 1 && wheel3Result == 1) ||
                        (wheel1Result == 2 && wheel2Result == 2 && wheel3Result == 2) ||
                        (wheel1Result == 3 && wheel2Result == 3 && wheel3Result == 3) ||
                        (wheel1Result == 4 && wheel2Result == 4 && wheel3Result == 4)) {

                    Random r = new Random();
                    // nextInt(15) returns 0 to 14, so the prize is 66 to 80 points. The same
                    // amount is added to "point" and "Extratemp" and shown in the dialog.
                    final int rand = r.nextInt(15) + 66;

                    UserSession.putString("point", "" + (Integer.parseInt(UserSession.getPoints()) + rand));
                    // "Extratemp" must already hold a number, or parseInt throws before the label
                    // and dialog update.
                    UserSession.putString("Extratemp", String.valueOf(Integer.parseInt(UserSession.getString("Extratemp")) + rand));
                    pointsText.setText("" + UserSession.getPoints());

                    // The dialog appears one second after the award. showResultDialog returns
                    // early if the activity is closing by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showResultDialog("" + rand);
                        }
                    }, 1000);

                    highlightMatch(1);
                } else if ((wheel1Result == 1 && wheel2Result == 1) || (wheel1Result == 2 && wheel2Result == 2) ||
                        (wheel1Result == 3 && wheel2Result == 3) || (wheel1Result == 4 && wheel2Result == 4)) {

                    // A pair on wheels 1 and 2 pays nextInt(11) + 20, which is 20 to 30 points.
                    Random r = new Random();
                    final int rand = r.nextInt(11) + 20;

                    UserSession.putString("point", "" + (Integer.parseInt(UserSession.getPoints()) + rand));
                    UserSession.putString("Extratemp", String.valueOf(Integer.parseInt(UserSession.getString("Extratemp")) + rand));
                    pointsText.setText("" + UserSession.getPoints());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showResultDialog("" + rand);
                        }
                    }, 1000);

                    highlightMatch(2);
                } else if ((wheel3Result == 1 && wheel2Result == 1) || (wheel3Result == 2 && wheel2Result == 2) ||
                        (wheel3Result == 3 && wheel2Result == 3) || (wheel3Result == 4 && wheel2Result == 4)) {

                    // Reached only when wheels 1 and 2 do not match. For example, results 2, 3, 3
                    // land here and pay 20 to 30 points.
                    Random r = new Random();
                    final int rand = r.nextInt(11) + 20;

                    UserSession.putString("point", "" + (Integer.parseInt(UserSession.getPoints()) + rand));
                    UserSession.putString("Extratemp", String.valueOf(Integer.parseInt(UserSession.getString("Extratemp")) + rand));
                    pointsText.setText("" + UserSession.getPoints());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showResultDialog("" + rand);
                        }
                    }, 1000);

                    highlightMatch(3);
                }

                //Animate spin button
                MainAppController.createButtonAnimator(spinButton).start();
            }
        }
    };

    /**
     * Called a second after the award. The finishing or destroyed check stops a dialog from being
     * shown for an activity that is closing.
     */
    public void showResultDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        //Play sound
        UserSession.playSound(R.raw.dialog);
        //Creating the dialog
        final Dialog dialog = new Dialog(SlotMainActivity.this, R.style.PopupDialog);
        //Setting the layout to the dialog
        dialog.setContentView(R.layout.layout_dialog_spin_new);

        FrameLayout nativeContainer = dialog.findViewById(R.id.NativeContainar);
        ImageView bannerImage = dialog.findViewById(R.id.banner_layout);

        //loadAd
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        // The native ad loader gets both the container and the banner image from this dialog's
        // layout to fill.
        nativeAdLoader.loadNativeAd(SlotMainActivity.this, nativeContainer, bannerImage);

        //Setting the background of the dialog
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        dialog.show();
        TextView textViewSpin = dialog.findViewById(R.id.tvDescription);
        Button buttonOk = dialog.findViewById(R.id.btnOk);

        // The text mentions a scratch card only when getScratchBySpin returns "0". The awarded
        // points are the same either way.
        if (UserSession.getScratchBySpin().equals("0")) {
            textViewSpin.setText("You won " + message + " points, and get 1 scratch card!");
        } else {
            textViewSpin.setText("You won " + message + " points!");
        }

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserSession.playSound(R.raw.click);

                UserSession.animateClick(buttonOk);

                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when the spin button's text is not "Spin". It stays cancelable, and OK simply
     * dismisses it.
     */
    public void showWaitDialog() {

        UserSession.playSound(R.raw.error);

        final Dialog dialog = new Dialog(SlotMainActivity.this, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_spin_timer);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        Button buttonOk = dialog.findViewById(R.id.btnOk);

        TextView textViewSpin = dialog.findViewById(R.id.tvDescription);
        textViewSpin.setText("Please wait until 30 seconds to finish.");

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * One TypefaceSpan covers the whole title. For example, a seven-character name is spanned from
     * 0 to 7.
     */
    public SpannableString makeTitleSpannable(String newTitle) {

        SpannableString spannableString = new SpannableString(newTitle);
        spannableString.setSpan(new TypefaceSpan(this), 0, newTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Values 1 to 3 choose a string resource, and any other value returns before any text is
     * built. The chosen text is put into the result_text template, and its first occurrence gets
     * the button start colour at 1.5 times its size. For example, if the chosen text sits at index
     * 4 with length 5, the span covers 4 to 9.
     */
    private void highlightMatch(int whichMatch) {

        Log.e("TAG", "MATCH" + whichMatch);

        Resources resources = getResources();
        String partialText = null;
        if (whichMatch == 1) {
            partialText = resources.getString(R.string.girl_one);
        } else if (whichMatch == 2) {
            partialText = resources.getString(R.string.girl_two);
        } else if (whichMatch == 3) {
            partialText = resources.getString(R.string.girl_three);
        } else {
            return;
        }

        String fullResultString = String.format(resources.getString(R.string.result_text), partialText);
        int start = fullResultString.indexOf(partialText, 0);
        int end = start + partialText.length();

        Spannable spannable = new SpannableString(fullResultString);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_start_color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Builds one reel cell: reel (1 to 3) selects an image array and itemIndex (0 to 3) selects
     * the drawable.
     */
    class ReelItem implements SlotItem {
        int itemIndex, reel;

        public ReelItem(int reel, int index) {
            this.reel = reel;
            itemIndex = index;
        }

        @Override
        public View createView() {
            View v;

            // Inflated with no parent, and a new view is returned on each call.
            v = getLayoutInflater().inflate(R.layout.slot_item_layout, null, false);
            ImageView image = v.findViewById(R.id.itemImage);

            // A reel number outside 1 to 3 leaves the image as the layout defines it, and an
            // itemIndex outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            if (reel == 1) {
                image.setImageResource(reel1Images[this.itemIndex]);
            } else if (reel == 2) {
                image.setImageResource(reel2Images[this.itemIndex]);
            } else if (reel == 3) {
                image.setImageResource(reel3Images[this.itemIndex]);
            }

            return v;
        }
    }
}
