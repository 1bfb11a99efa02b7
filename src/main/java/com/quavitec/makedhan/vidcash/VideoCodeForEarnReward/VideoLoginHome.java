/*
 * Registration screen shown until the user has registered once. If the "register" flag in the
 * "testapp" preferences is "true", it goes straight to VideoBoardNewActivity. Otherwise it loads
 * ads, lets the user pick a profile photo from the gallery, and validates the form when register
 * is tapped. A valid form sets the flag and stores the photo as Base64 with name, mobile and email
 * in UserSession. It also grants 500 points for a six-character referral code and opens the board
 * screen.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoUIData.VideoBoardNewActivity;

import unnamed.ActivityNavigator;
import unnamed.NativeAdLoader;

public class VideoLoginHome extends SadiActivity {
    EditText userNameInput, phoneNumberInput, emailInput, passWordInput, referalCodeInput;
    ImageView photoView;
    TextView registerButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    int points = 0;
    PrefsHelper prefsHelper;
    /**
     * Minimum number of characters accepted in the phone field.
     */
    int phoneMinLength = 10;

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_log);

        prefsHelper = new PrefsHelper(this);
        prefs = getSharedPreferences("testapp", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The default "nil" means never registered; only the exact string "true" skips this
        // screen.
        if (prefs.getString("register", "nil").equals("true")) {
            Intent registerIntent = new Intent(VideoLoginHome.this, VideoBoardNewActivity.class);
            startActivity(registerIntent);
            finish();
            // return stops the rest of onCreate, so no ads or views are set up for an activity
            // that is already finishing.
            return;
        }

        ActivityNavigator.init(this);
        FrameLayout frameLayout = findViewById(R.id.ad_view);
        new NativeAdLoader().loadBanner(this, frameLayout);
        new NativeAdLoader().loadInterstitial(this);

        ImageView imgAds = findViewById(R.id.imgAds);
        FrameLayout nativeAdContainer = findViewById(R.id.NativeAdsContainer);
        new NativeAdLoader().loadNative(this, nativeAdContainer, imgAds);

        userNameInput = findViewById(R.id.user_name);
        phoneNumberInput = findViewById(R.id.phone_number);
        passWordInput = findViewById(R.id.pass_word);
        emailInput = findViewById(R.id.email);
        referalCodeInput = findViewById(R.id.referal_code);

        registerButton = findViewById(R.id.register);
        photoView = findViewById(R.id.imgpick);

        // Shows a previously stored profile image when UserSession has one.
        if (UserSession.getProfileBitmap() != null)
            photoView.setImageBitmap(UserSession.getProfileBitmap());


        photoView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSession.playSound(R.raw.click);

                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 1 routes the picked image to the case 1 branch in
                        // onActivityResult.
                        startActivityForResult(photoPickerIntent, 1);

                    }
                });

        registerButton.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Takes the bitmap currently shown, which is either the picked photo or
                        // whatever image the view started with.
                        Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                        String userName = userNameInput.getText().toString();
                        String phoneNumber = phoneNumberInput.getText().toString();
                        String passWord = passWordInput.getText().toString();
                        String email = emailInput.getText().toString();
                        String referalCode = referalCodeInput.getText().toString();

                        // Checks run in order: username, phone, password. The first failing field
                        // gets an error and later ones are not checked; for example, a 3-character
                        // name shows only the username error.
                        if (!userName.equals("") && userName.length() >= 4) {
                            // Requires at least phoneMinLength (10) characters in the phone field;
                            // the content itself is not checked.
                            if (!phoneNumberInput.equals("") && phoneNumberInput.length() >= phoneMinLength) {
                                // Password needs 8 or more characters.
                                if (!passWordInput.equals("") && passWord.length() >= 8) {
                                    // The flag is committed before the profile is saved, so from
                                    // here on later launches skip this screen.
                                    prefsEditor.putString("register", "true");
                                    prefsEditor.commit();

                                    UserSession.putString("photo", SadiActivity.encodeBitmapToBase64(bitmap));
                                    UserSession.putString("name", userName);
                                    UserSession.putString("mobile", phoneNumber);
                                    UserSession.putString("email", email);
                                    // Only the referral code's length is checked. Example: stored
                                    // points "200" become "700". A non-numeric stored value throws
                                    // here, before the next screen opens.
                                    if (referalCodeInput.getText().length() == 6) {
                                        points = Integer.parseInt(UserSession.getPoints());
                                        points = points + 500;
                                        UserSession.putString("point", "" + points);
                                        Toast.makeText(VideoLoginHome.this, "You get 500 coins", Toast.LENGTH_SHORT).show();
                                    }
                                    Intent registerIntent = new Intent(VideoLoginHome.this, VideoBoardNewActivity.class);
                                    VideoLoginHome.this.startActivity(registerIntent);
                                    // finish removes this screen, so back does not return to the
                                    // form.
                                    VideoLoginHome.this.finish();

                                } else {
                                    passWordInput.setError("Enter Atlist 8 Character ");
                                }


                            } else {
                                phoneNumberInput.setError("Enter Valid Phone Number");

                            }
                        } else {
                            userNameInput.setError("Enter Valid Username");

                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            // Code 0 is handled like the picker's code 1; no request in this class uses 0.
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    photoView.setImageURI(selectedImage);
                }


                break;
            case 1:
                // A cancelled pick leaves the current image unchanged.
                if (resultCode == RESULT_OK) {

                    Uri selectedImage = imageReturnedIntent.getData();
                    photoView.setImageURI(selectedImage);
                }


                break;
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
