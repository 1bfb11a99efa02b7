/*
 * Profile edit screen: fills image, name, mobile and email from UserSession, lets the user pick a
 * new image from the gallery, and on save writes all four values back to UserSession, the image as
 * a Base64 PNG from the inherited helper, then goes back. Saving is refused, with an error on the
 * email field, while the email is empty.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ActivityNavigator;

public class User_Detail extends SadiActivity {
    CircleImageView profileImage;
    ImageView saveButton;
    EditText nameEdit, mobileEdit, emailEdit;
    String userName, userEmail, userMobile;
    ImageView backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_mahiti);
        ActivityNavigator.prepareScreen(this);
        ActivityNavigator.finishScreenSetup(this);
        RelativeLayout ad_view = (RelativeLayout) findViewById(R.id.ad_view);

        backButton = (ImageView) findViewById(R.id.back);
        saveButton = (ImageView) findViewById(R.id.btnsave);

        profileImage = (CircleImageView) findViewById(R.id.profile_image);

        nameEdit = (EditText) findViewById(R.id.name);
        mobileEdit = (EditText) findViewById(R.id.mobnum);
        emailEdit = (EditText) findViewById(R.id.email);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });


        // Only a stored bitmap replaces the layout image; the save button later reads whatever
        // image is shown.
        if (UserSession.getProfileBitmap() != null) {
            profileImage.setImageBitmap(UserSession.getProfileBitmap());
        }
        nameEdit.setText(UserSession.getName());
        mobileEdit.setText(UserSession.getMobile());
        emailEdit.setText(UserSession.getEmail());

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.playSound(R.raw.click);
                Intent iGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is handled by the case 1 branch in onActivityResult.
                startActivityForResult(iGallery, 1);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The photo comes from the image view's current drawable, so what is saved is what
                // is on screen: the stored image, a newly picked one, or the layout default.
                Bitmap bitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
                userName = nameEdit.getText().toString();
                userEmail = emailEdit.getText().toString();
                userMobile = mobileEdit.getText().toString();

                // Only the email is checked; an empty name or mobile is saved as entered.
                if (!userEmail.equals("") && !userEmail.equals(null)) {
                    // Keys used are "photo", "name", "mobile" and "email"; the image is encoded
                    // only here, on save.
                    UserSession.putString("photo", encodeBitmapToBase64(bitmap));
                    UserSession.putString("name", userName);
                    UserSession.putString("mobile", userMobile);
                    UserSession.putString("email", userEmail);
                    // Goes back to the previous screen, such as the profile screen, whose onResume
                    // shows the saved values.
                    onBackPressed();
                } else {
                    emailEdit.setError("Please Enter Email Id");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    profileImage.setImageURI(selectedImage);
                }
                break;

            case 1:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    profileImage.setImageURI(selectedImage);
                }
                break;
        }
    }
}
