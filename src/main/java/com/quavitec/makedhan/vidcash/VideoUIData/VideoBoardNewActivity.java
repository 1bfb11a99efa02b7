/*
 * Shows a dashboard with the user's name, phone, photo and points from UserSession, a native ad
 * slot, tiles that open other activities, and a horizontal strip of payment entries read from the
 * bundled paid_user.json asset. onCreate wires the views and listeners, loads and shuffles the
 * payment list, and starts a main-thread Handler loop that nudges the strip sideways. A scroll
 * listener spots the last item and rebinds the adapter so the strip starts again. onResume and
 * onPostResume refresh the header from UserSession, and onDestroy clears the Handler so no queued
 * scroll outlives the activity.
 */
package com.quavitec.makedhan.vidcash.VideoUIData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.MoneyLoanAmountType;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.EndlessScrollListener;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.EarnLoanCheck;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.NewVideoSplash;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.EarnMelvo_Vadhare_Coin;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.ProfileActivity;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.ShareAppForExtraCoin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PaymentAdapter;
import unnamed.PaymentUser;
import unnamed.ActivityNavigator;
import unnamed.NativeAdLoader;

/**
 * Implements View.OnClickListener so one onClick serves the nine tiles registered with this, while
 * adharAdLayout gets its own anonymous listener.
 */
public class VideoBoardNewActivity extends AppCompatActivity implements View.OnClickListener {

    public static int sliderType = 2;
    ImageView profileImage;
    TextView username;
    TextView userphoneno;
    private LinearLayout videoStatusLayout;
    private LinearLayout adharAdLayout;
    private LinearLayout luckySpinnerLayout;
    private LinearLayout dailyCheckLayout;
    private LinearLayout scratchCardLayout;
    private LinearLayout inviteLayout;
    private LinearLayout newOffersLayout;
    private LinearLayout myProfileLayout;
    LinearLayout freeLoanLayout;
    private LinearLayout getCoinLayout;
    private LinearLayoutManager layoutManager;
    PaymentAdapter paymentAdapter;
    private Activity activity;
    boolean firstLaunch = true;
    private RecyclerView paymentRecyclerView;
    private TextView pointsText;
    private long scrollDelay = 10L; // Adjust the scrolling speed in milliseconds
    /**
     * Only onLoadMore changes this list, appending a shuffled copy of its own contents each time.
     */
    private ArrayList<Object> shuffledList = new ArrayList<>();


    /**
     * Together with scrollDelay, the loop moves about 10 px every 10 ms, roughly 1000 px per
     * second, though postDelayed only promises a minimum delay.
     */
    private int scrollDistance = 10; // Adjust the scrolling distance in pixels
    /**
     * Created on the main looper in onCreate and shared by the scroll loop, the end-of-list reset
     * and onDestroy, whose removeCallbacksAndMessages(null) drops both kinds of pending runnable.
     */
    private Handler handler;
    /**
     * Filled once by loadPaymentList and handed to PaymentAdapter after shuffling, so the strip
     * shows that shuffled order.
     */
    public ArrayList<PaymentUser> paymentUserArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.class_earn_dashboard_new);
    activity = VideoBoardNewActivity.this;

      ActivityNavigator.prepare(this);
      ActivityNavigator.initialize(this);

        // Comes before every other UserSession call in this class.
        UserSession.init("UserData");
        // parseInt throws NumberFormatException unless getPoints returns a decimal integer string:
        // "120" passes, but "12.5" stops onCreate here.
        int points = Integer.parseInt(UserSession.getPoints());

        pointsText = findViewById(R.id.tvPoints);


        // Loading and showing use two separate NativeAdLoader instances; show receives the ad
        // container and the imgAds view.
        new NativeAdLoader().load(activity);
        ImageView imgAds = findViewById(R.id.imgAds);
        FrameLayout frameLayoutNativeAds = findViewById(R.id.NativeAdsContainer);
        new NativeAdLoader().show(activity, frameLayoutNativeAds, imgAds);

        videoStatusLayout = findViewById(R.id.llVideoStatus);
        adharAdLayout = findViewById(R.id.adharad);
        UserSession.animateClick(adharAdLayout);
        luckySpinnerLayout = findViewById(R.id.llLuckySpinner);
        dailyCheckLayout = findViewById(R.id.llDailyCheck);
        scratchCardLayout = findViewById(R.id.ll_ScratchCard);
        inviteLayout = findViewById(R.id.ll_Invite);
        newOffersLayout = findViewById(R.id.ll_NewOffers);
        myProfileLayout = findViewById(R.id.ll_MyProfile);
        freeLoanLayout = findViewById(R.id.freeloan);
        getCoinLayout = findViewById(R.id.llGetCoin);

        profileImage = findViewById(R.id.imgProfile);
        // The stored bitmap is applied only when present; otherwise the layout's own image stays.
        if (UserSession.getProfileBitmap()!= null)
        profileImage.setImageBitmap(UserSession.getProfileBitmap());

        username = findViewById(R.id.username);
        username.setText(UserSession.getName());

        userphoneno = findViewById(R.id.userphoneno);
        userphoneno.setText(UserSession.getMobile());

        videoStatusLayout.setOnClickListener(this);

        // This tile bypasses onClick and its network check: it animates, plays the click sound and
        // opens MoneyLoanAmountType whatever the connection.
        adharAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.animateClick(adharAdLayout);
                UserSession.playSound(R.raw.click);
                ActivityNavigator.open(activity, MoneyLoanAmountType.class, "false");
            }
        });

        luckySpinnerLayout.setOnClickListener(this);
        dailyCheckLayout.setOnClickListener(this);
        scratchCardLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        newOffersLayout.setOnClickListener(this);
        myProfileLayout.setOnClickListener(this);
        freeLoanLayout.setOnClickListener(this);
        getCoinLayout.setOnClickListener(this);

        paymentRecyclerView = findViewById(R.id.rvRecentPayment);



        // Set up layout manager
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal orientation is what lets smoothScrollBy(scrollDistance, 0) below move the
        // strip sideways.
        paymentRecyclerView.setLayoutManager(layoutManager);

        // Load payment data
        loadPaymentList();

        // setOnScrollListener sets a single listener, while addOnScrollListener below adds
        // another, so both this one and the end-of-list listener receive scroll events.
        paymentRecyclerView.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {

                // Copying before shuffling keeps the existing order intact: a list of 5 becomes
                // 10, with the second half in random order, and an empty list stays empty.
                ArrayList<Object> temporaryList = new ArrayList<>();
                temporaryList.addAll(shuffledList);
                Collections.shuffle(temporaryList);
                shuffledList.addAll(temporaryList);

            }
        });


        // The main looper runs every posted runnable on the UI thread, where the RecyclerView may
        // be touched.
        handler = new Handler(Looper.getMainLooper());
        final Runnable scrollRunnable = new Runnable() {
            @Override
            public void run() {
                paymentRecyclerView.smoothScrollBy(scrollDistance, 0);
                // Reposts itself, so scrolling goes on until the listener below or onDestroy clears
                // the handler.
                handler.postDelayed(this, scrollDelay);
            }
        };

        paymentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With 20 items the reset starts once position 19 is visible, before the strip
                // reaches its right edge. With no items both sides are -1, since NO_POSITION is
                // -1, so every scroll callback takes this path.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // Last item is displayed, restart the list from the beginning
                    handler.removeCallbacksAndMessages(null);
                    // Waits 1 s, resets the list, then resumes scrolling after another 1 s, about
                    // a 2 s pause at the end. A later callback drops the pending reset, so one
                    // reset and one scroll loop run at a time.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Detaching before reattaching the same adapter makes the RecyclerView
                            // drop its current views and bind the list afresh.
                            recyclerView.setAdapter(null);
                            recyclerView.setAdapter(paymentAdapter);
                            handler.postDelayed(scrollRunnable, 1000L);
                        }
                    }, 1000L);
                }
            }
        });

        // Start scrolling
        handler.postDelayed(scrollRunnable, 1000L);

        // The field starts true for every new instance, so this clears it on each creation,
        // including after a configuration change.
        if (firstLaunch) {
            firstLaunch = false;
        }
    }




    @Override
    public void onPostResume() {
        super.onPostResume();

        // onPostResume runs after onResume, so the points text set there is written again here,
        // and the parse throws on a non-integer value just as in onCreate.
        int points = Integer.parseInt(UserSession.getPoints());
        pointsText.setText("" + UserSession.getPoints());

        // Here and in onResume, animateClick runs on adharAdLayout on each resume without any
        // click.
        UserSession.animateClick(adharAdLayout);

    }

    @Override
    public void onClick(View v) {


        // When offline, only the toast shows, not even the click sound. When online, the sound
        // plays before the switch, so an id with no case gets only the sound.
        if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

            UserSession.playSound(R.raw.click);

            switch (v.getId()) {

                // Each case animates its own tile, checks the network again and opens one activity
                // through ActivityNavigator with the argument "false".
                case R.id.llVideoStatus:
                    UserSession.animateClick(videoStatusLayout);

                    if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, NewVideoSplash.class, "false");

                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.llGetCoin:
                    UserSession.animateClick(getCoinLayout);

                    if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, EarnHistoryActivity.class, "false");

                    } else if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, EarnHistoryActivity.class, "false");

                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.llLuckySpinner:
                    UserSession.animateClick(luckySpinnerLayout);

                    if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, EarnSpinWheelActivity.class, "false");

                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.llDailyCheck:
                    UserSession.animateClick(dailyCheckLayout);

                    if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, VideoDailyCheckIn.class, "false");

                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.ll_ScratchCard:
                    UserSession.animateClick(scratchCardLayout);

                    if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, EarnScratchCardActivity.class, "false");

                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                    break;


                case R.id.ll_Invite:
                    UserSession.animateClick(inviteLayout);

                    if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, ShareAppForExtraCoin.class, "false");

                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.ll_NewOffers:
                    UserSession.animateClick(newOffersLayout);

                    if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, EarnMelvo_Vadhare_Coin.class, "false");

                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.ll_MyProfile:
                    UserSession.animateClick(myProfileLayout);

                    if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, ProfileActivity.class, "false");

                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.freeloan:
                    UserSession.animateClick(freeLoanLayout);

                    if (UserSession.isNetworkAvailable(VideoBoardNewActivity.this)) {

                        ActivityNavigator.open(activity, EarnLoanCheck.class, "false");

                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                    break;


            }
        } else {
            Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow the call that starts the exit, which is why it
        // comes after super.onBackPressed.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the scroll loop and any pending reset so no runnable touches the RecyclerView
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the header on each return, so values changed in UserSession while another
        // activity was on top show without recreating this one.
        if (UserSession.getProfileBitmap()!= null)
            profileImage.setImageBitmap(UserSession.getProfileBitmap());

        username.setText(UserSession.getName());
        userphoneno.setText(UserSession.getMobile());

        pointsText.setText("" + UserSession.getPoints());

        UserSession.animateClick(adharAdLayout);
    }

    /**
     * Builds PaymentUser objects from the payed_user array, shuffles them, and only then attaches
     * the adapter and makes the strip visible. A missing key or malformed entry throws
     * JSONException and aborts the loop; the catch then leaves paymentAdapter null and the
     * visibility unchanged, with only the entries read so far in the list.
     */
    private void loadPaymentList() {
        try {
            String jsonData = readPaidUserJson();
            JSONObject jsonObject = new JSONObject(jsonData);
            // getJSONArray throws JSONException if the key is absent or not an array, which lands
            // in the catch below.
            JSONArray payedUserArray = jsonObject.getJSONArray("payed_user");

            for (int i = 0; i < payedUserArray.length(); i++) {
                PaymentUser paymentUser = new PaymentUser();
                JSONObject paymentItem = payedUserArray.getJSONObject(i);
                paymentUser.setName(paymentItem.getString("name"));
                paymentUser.setMobileNumber(paymentItem.getString("mobile_number"));
                paymentUser.setAmount(paymentItem.getString("amount"));
                paymentUser.setUserImage(paymentItem.getString("user_image"));
                paymentUser.setTransactionId(paymentItem.getString("transaction_id"));
                paymentUserArrayList.add(paymentUser);
            }

            // Shuffle the payment list

            Collections.shuffle(paymentUserArrayList);
            paymentAdapter = new PaymentAdapter(this, paymentUserArrayList);
            paymentRecyclerView.setAdapter(paymentAdapter);
            paymentRecyclerView.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole paid_user.json asset into a string, relying on available() reporting the
     * full length and a single read() filling the buffer. On IOException it returns null, which
     * loadPaymentList passes straight to the JSONObject constructor.
     */
    public String readPaidUserJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("paid_user.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decoding as UTF-8 means the asset must be UTF-8 encoded for non-ASCII names to come
            // through intact.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
