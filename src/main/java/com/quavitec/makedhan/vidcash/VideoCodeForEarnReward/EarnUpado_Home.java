/*
 * Shows a redemption screen where each of six tiles sets a points threshold in requiredPoints and
 * then calls requestPayment with a rupee amount, so the field must be set before the call. With
 * enough stored points a form dialog opens. A non-empty contact number swaps that form for a
 * three-second progress dialog and then showSuccessDialog, which deducts the threshold from the
 * stored points and closes the screen once acknowledged. With too few points a full-screen "Sorry"
 * dialog with ads appears instead. The toolbar shows the stored name and profile bitmap, plus the
 * points balance, which is refreshed on every resume.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ActivityNavigator;
import unnamed.NativeAdLoader;

public class EarnUpado_Home extends SadiActivity implements View.OnClickListener {

    LinearLayout layout400, layout300, layout250, layout200, layout150, layout100;
    ImageView getPaymentButton, backButton, userImage;
    EditText emailInput, userNameInput, contactNumberInput, amountInput;
    TextView pointsToolbarText;
    CircleImageView profileImage;
    /**
     * selectedAmount is the payout shown in the dialogs. requiredPoints is the threshold that
     * onClick sets before requestPayment reads it.
     */
    int selectedAmount = 0, requiredPoints = 0;
    /**
     * Each dialog this screen opens is stored here in turn, so the anonymous listeners dismiss
     * whichever one was opened last.
     */
    Dialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_paisa);

        // Initialised before the UserSession reads below for the name, bitmap and points.
        UserSession.init("UserData");

        ActivityNavigator.loadBannerAd(EarnUpado_Home.this);
        ActivityNavigator.loadInterstitialAd(EarnUpado_Home.this);
        layout400 = findViewById(R.id.LL_400);
        layout300 = findViewById(R.id.LL_300);
        layout250 = findViewById(R.id.LL_250);
        layout200 = findViewById(R.id.LL_200);
        layout150 = findViewById(R.id.LL_150);
        layout100 = findViewById(R.id.LL_100);
        backButton = findViewById(R.id.back);

        layout400.setOnClickListener(this);
        layout300.setOnClickListener(this);
        layout250.setOnClickListener(this);
        layout200.setOnClickListener(this);
        layout150.setOnClickListener(this);
        layout100.setOnClickListener(this);
        backButton.setOnClickListener(this);


        profileImage = findViewById(R.id.profile_image);
        // The name is set once in onCreate, unlike the points, which refresh in onResume.
        TextView userNameToolbarText = findViewById(R.id.txtUserName);
        pointsToolbarText = findViewById(R.id.tvPointToolbar);

        userNameToolbarText.setText(UserSession.getName());

        // The bitmap is applied only when UserSession returns one; otherwise the layout's image
        // stays.
        if (UserSession.getProfileBitmap() != null) {
            profileImage.setImageBitmap(UserSession.getProfileBitmap());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the balance reflects changes made on other screens.
        pointsToolbarText.setText("" + UserSession.getPoints());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestPayment(int rate, Boolean dollarPayment) {
        selectedAmount = rate;
        // Example: with 12,000 stored points, the 100 tile (10,000 required) opens the form, while
        // the 150 tile (15,000 required) opens the Sorry dialog.
        if (Integer.parseInt(UserSession.getPoints()) >= requiredPoints) {
            dialog = new Dialog(EarnUpado_Home.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.payment_dialog);
            // The dialog is shown before its views are looked up; the views already exist once
            // setContentView has inflated the layout.
            dialog.show();

            userImage = dialog.findViewById(R.id.user_image);
            emailInput = dialog.findViewById(R.id.email_id);
            userNameInput = dialog.findViewById(R.id.user_name);
            amountInput = dialog.findViewById(R.id.amount);
            contactNumberInput = dialog.findViewById(R.id.contact_number);
            getPaymentButton = dialog.findViewById(R.id.get_payment);
            getPaymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the contact number is required; the email, name and amount fields are
                    // not read here.
                    if (!contactNumberInput.getText().toString().equals("") && !contactNumberInput.getText().toString().equals(null)) {
                        dialog.dismiss();
                        final ProgressDialog progressDialog = new ProgressDialog(EarnUpado_Home.this);
                        progressDialog.setMessage("Please Wait");
                        progressDialog.show();
                        // The Handler is created on the main thread here, so the delayed dismiss
                        // and the success dialog run on it after 3000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                showSuccessDialog(dollarPayment);
                            }
                        }, 3000);

                    } else {
                        Toast.makeText(EarnUpado_Home.this, "Please enter the contact number", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Every caller in onClick passes false, so the rupee sign is what appears.
            if (dollarPayment) {
                amountInput.setText(String.valueOf(selectedAmount) + " $");
            } else {
                amountInput.setText(String.valueOf(selectedAmount) + " ₹");
            }

        } else {
            dialog = new Dialog(EarnUpado_Home.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.bjp_dialog);

            ActivityNavigator.loadBannerAd(EarnUpado_Home.this);

            FrameLayout nativeAdContainer = dialog.findViewById(R.id.NativeContainar);
            ImageView bannerImage = dialog.findViewById(R.id.banner_layout);

            NativeAdLoader nativeAdLoader = new NativeAdLoader();
            nativeAdLoader.load(EarnUpado_Home.this, nativeAdContainer, bannerImage);
            Window window    = dialog.getWindow();

            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            LinearLayout linearLayout = dialog.findViewById(R.id.dialog_btn);
            ImageView logoImage = dialog.findViewById(R.id.dialog_image);
            TextView titleTextView = dialog.findViewById(R.id.dialog_title);
            TextView bodyTextView = dialog.findViewById(R.id.reward_text);

            logoImage.setImageResource(R.drawable.paisa_fail);
            titleTextView.setText("Sorry");
            bodyTextView.setText("You have not enough coins");

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSession.playSound(R.raw.click);
                    dialog.dismiss();
                }
            });

            // Called after setCancelable(false), this turns cancelability back on, so an outside
            // tap or back closes the dialog as well as the button.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }

    private void showSuccessDialog(Boolean isUSD) {
        // Deducts the threshold set by onClick and writes the result to both "point" and
        // "tempPoint": 12,000 points minus 10,000 leaves 2,000 in each.
        int point = Integer.parseInt(UserSession.getPoints()) - requiredPoints;
        UserSession.putString("point", String.valueOf(point));
        UserSession.putString("tempPoint", String.valueOf(point));
        dialog = new Dialog(EarnUpado_Home.this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bjp_dialog);
        Window window    = dialog.getWindow();
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        LinearLayout linearLayout = dialog.findViewById(R.id.dialog_btn);
        ImageView logoImage = dialog.findViewById(R.id.dialog_image);
        TextView titleTextView = dialog.findViewById(R.id.dialog_title);
        TextView bodyTextView = dialog.findViewById(R.id.reward_text);

        logoImage.setImageResource(R.drawable.bhajp);
        titleTextView.setText("Congratulations");
        if (isUSD) {
            // selectedAmount comes from requestPayment, so the 400 tile reads "400₹" here.
            bodyTextView.setText("You are going to receive " + selectedAmount + "$ in 2 business days");
        } else {
            bodyTextView.setText("You are going to receive " + selectedAmount + "₹ in 2 business days");
        }

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acknowledging the success closes this screen as well as the dialog.
                dialog.dismiss();
                finish();
            }
        });
        // As in requestPayment, this re-enables cancelling, so an outside tap dismisses the dialog
        // without finishing the activity.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Thresholds: 400 needs 35,000 points, 300 needs 25,000, 250 needs 20,000, 200 needs
        // 18,000, 150 needs 15,000 and 100 needs 10,000.
        switch (v.getId()) {


            case R.id.back:
                onBackPressed();
                break;

            case R.id.LL_400:
                requiredPoints = 35000;
                requestPayment(400, false);
                break;

            case R.id.LL_300:
                requiredPoints = 25000;
                requestPayment(300, false);
                break;
            case R.id.LL_250:
                requiredPoints = 20000;
                requestPayment(250, false);
                break;

            case R.id.LL_200:
                requiredPoints = 18000;
                requestPayment(200, false);
                break;
            case R.id.LL_150:
                requiredPoints = 15000;
                requestPayment(150, false);
                break;
            case R.id.LL_100:
                requiredPoints = 10000;
                requestPayment(100, false);
                break;

        }

    }
}
