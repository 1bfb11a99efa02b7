/*
 * Base activity whose onCreate adds nothing; screens that extend it, such as the edit-profile
 * screen, call its static helper to turn a bitmap into a Base64 string for storage.
 */
package com.quavitec.makedhan.vidcash.VideoCodeForEarnReward;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

public class SadiActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Compresses to PNG, where the quality value has no effect because PNG is lossless, then
     * Base64-encodes with DEFAULT flags, which break lines every 76 characters. The full string is
     * logged before return. A null bitmap throws.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream imageByteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageByteArrayOutputStream);
        byte[] imageByteArray = imageByteArrayOutputStream.toByteArray();
        String imageDataString = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
        Log.d("Image Log:", imageDataString);
        return imageDataString;
    }



}
