/*
 * Hosts the rewards screen. onCreate sets the layout, initialises and then prepares
 * ActivityNavigator, installs the toolbar as the action bar, and adds a RewardsFragment into the
 * viewpager container. It also asks for storage write permission on Android 6.0 and later. The
 * static active flag becomes true in onCreate and false only in onBackPressed, and
 * ActivityNavigator handles back presses.
 */
package com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.quavitec.makedhan.vidcash.R;

import unnamed.ActivityNavigator;
import unnamed.BaseActivity;
import unnamed.RewardsFragment;

public class MainActivity extends BaseActivity {
    private MainActivity self;
    public static boolean active = false;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_include_list_viewpager);
        active = true;


        ActivityNavigator.init(this);

        ActivityNavigator.prepare(this);




        RelativeLayout nativeAdslay = findViewById(R.id.RLBannerAdd);

        self = this;

        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        showFragment();
        boolean isPermission= requestStoragePermission();
    }

    public boolean requestStoragePermission() {
        // Runtime permissions start at API 23. Below that, manifest permissions are granted at
        // install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 comes back in onRequestPermissionsResult. A false return means
                // only that the dialog was started, not that access was refused.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            } else
                return true;
        } else
            return true;
    }

    public void showFragment() {

        // The transaction goes on the back stack, so popping the stack removes this fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.viewpager, RewardsFragment.newInstance()).addToBackStack(null).commit();

    }

    public void setupToolbar() {

        setSupportActionBar(toolbar);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays
        if (grantResults.length > 0) {
            int grant = grantResults[0];
        }
    }

    @Override
    public void onBackPressed() {
        active = false;
        // super.onBackPressed is not called, so ActivityNavigator.back alone decides what
        // back does.
        ActivityNavigator.back(this);
    }
}
